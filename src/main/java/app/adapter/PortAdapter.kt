/*
 * Shows a fixed set of port names as a checklist that the user can tick and reorder by dragging.
 * setPortList rebuilds the list from a comma-separated selection and moves the selected ports to
 * the front. getSelectedPortNames reads the list back in its current order. Binding links each
 * row's checkbox to the model's isSelect flag and sends touches to a gesture detector: a tap
 * toggles the row and a long press hands the holder to PortDragListener. During a drag, onItemMove
 * reorders the same shared ports list, so the next getSelectedPortNames call reflects the new
 * order.
 */
package app.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.ids.ViewIds
import com.dlsagroinfraventure.dlstracker.R
import welratec.trakzee.extra.PreferencesManager
import welratec.trakzee.models.PortSettingModel
import welratec.trakzee.widget.itemtouch.ItemMoveCallback
import welratec.trakzee.widget.itemtouch.ItemTouchViewHolder
import welratec.trakzee.widget.itemtouch.PortDragListener
import java.util.Collections

class PortAdapter(
    private val context: Context,
    private val dragStartListener: PortDragListener
) : RecyclerView.Adapter<PortAdapter.PortSettingViewHolder>(), ItemMoveCallback {
    /**
     * Shared state that setPortList, onItemMove, binding and getSelectedPortNames all read or
     * change in place.
     */
    private val ports: MutableList<PortSettingModel> = ArrayList<PortSettingModel>()
    private val settings: PreferencesManager = PreferencesManager(context)

    init {
        PreferencesManager(context).screenRights
    }

    /**
     * Joins the names of ticked ports with commas, in display order, with no trailing comma; count
     * only records whether a name has been written yet. With IGNITION and GPS ticked the result is
     * "IGNITION,GPS", and with none ticked it is "". Every entry's isSelect must be non-null.
     */
    fun getSelectedPortNames(): String {
        val stringBuilder = StringBuilder()
        var count = 0
        for (i in ports.indices) {
            if (ports[i].isSelect!!) {
                if (count == 0) {
                    stringBuilder.append(ports[i].portName)
                    count++
                } else {
                    stringBuilder.append(",")
                    stringBuilder.append(ports[i].portName)
                }
            }
        }
        return stringBuilder.toString()
    }

    /**
     * Each name in portList is matched case-insensitively and swapped into the next front slot.
     * For example, "GPS,ignition" starts from IGNITION, AC, POWER, DOOR, GPS, FUEL, SEATBELT. GPS
     * swaps into slot 0, then IGNITION, now at slot 4, swaps into slot 1, giving GPS, IGNITION,
     * POWER, DOOR, AC, FUEL, SEATBELT. Names that match no port are skipped.
     */
    fun setPortList(portList: String) {
        // Trailing empty pieces are dropped, so "GPS," yields just ["GPS"].
        val getList = portList.split(",").dropLastWhile { it.isEmpty() }
        ports.clear()
        ports.add(PortSettingModel("IGNITION"))
        // When the selected project id is 48, the AC and FUEL entries are not added, so the list
        // has five ports instead of seven.
        if (settings.selectedProjectId != 48) {
            ports.add(PortSettingModel("AC"))
        }
        ports.add(PortSettingModel("POWER"))
        ports.add(PortSettingModel("DOOR"))
        ports.add(PortSettingModel("GPS"))
        if (settings.selectedProjectId != 48) {
            ports.add(PortSettingModel("FUEL"))
        }
        ports.add(PortSettingModel("SEATBELT"))

        var index = 0
        if (portList != "") {
            for (port: String in getList) {
                for (i in ports.indices) {
                    if (port.equals(ports[i].portName, ignoreCase = true)) {
                        ports[i].isSelect = true
                        Collections.swap(ports, i, index)
                        index++
                        break
                    }
                }
            }
        }
        // The whole list was rebuilt, so every row is redrawn.
        notifyDataSetChanged()
    }


    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: PortSettingViewHolder, position: Int) {
        val item = ports[position]
        // The old listener is removed before isChecked is set, so a recycled row does not write
        // this item's state into the model it was bound to before.
        holder.itemView.findViewById<AppCompatCheckBox>(ViewIds.checkbox)
            .setOnCheckedChangeListener(null)
        holder.itemView.findViewById<AppCompatCheckBox>(ViewIds.checkbox)!!.isChecked = item.isSelect!!
        // This listener is how the tap handler below updates the model: flipping the checkbox ends
        // up in item.isSelect.
        holder.itemView.findViewById<AppCompatCheckBox>(ViewIds.checkbox)
            .setOnCheckedChangeListener { _, isChecked ->
                item.isSelect = isChecked
            }
        var resourceId = 0
        // Names are matched exactly and in upper case, as setPortList creates them; each name
        // picks both the icon and the label.
        when (item.portName) {
            "IGNITION" -> {
                resourceId = R.drawable.ign_map
                holder.itemView.findViewById<TextView>(ViewIds.tvPortName)
                    .setText(R.string.ignition)
            }

            "AC" -> {
                resourceId = R.drawable.ac_map
                holder.itemView.findViewById<TextView>(ViewIds.tvPortName)!!.setText(R.string.ac)
            }

            "GPS" -> {
                resourceId = R.drawable.gps_map
                holder.itemView.findViewById<TextView>(ViewIds.tvPortName)!!.setText(R.string.gps)
            }

            "DOOR" -> {
                resourceId = R.drawable.door_map
                holder.itemView.findViewById<TextView>(ViewIds.tvPortName)!!.setText(R.string.master_door)
            }

            "FUEL" -> {
                resourceId = R.drawable.fuel_map
                holder.itemView.findViewById<TextView>(ViewIds.tvPortName)!!.setText(R.string.master_fuel)
            }

            "POWER" -> {
                resourceId = R.drawable.pwr_map
                holder.itemView.findViewById<TextView>(ViewIds.tvPortName)!!.setText(R.string.master_power)
            }

            "SEATBELT" -> {
                resourceId = R.drawable.seatbelt_map
                holder.itemView.findViewById<TextView>(ViewIds.tvPortName)!!.setText(R.string.master_seatbelt)
            }
        }

        val originalDrawable =
            ContextCompat.getDrawable(context, resourceId)
        // The icon is tinted by multiplying its pixels with color_dark.
        originalDrawable!!.colorFilter = PorterDuffColorFilter(
            ContextCompat.getColor(
                context,
                R.color.color_dark
            ),
            PorterDuff.Mode.MULTIPLY
        )
        holder.itemView.findViewById<ImageView>(ViewIds.imgPort)
            .setImageDrawable(originalDrawable)

        holder.itemView.findViewById<AppCompatCheckBox>(ViewIds.checkbox)!!.isChecked = item.isSelect!!

        // A new detector is created on every bind, so its callbacks capture this holder and this
        // item.
        val gestureDetector =
            GestureDetector(context, object : GestureDetector.OnGestureListener {
                // Returning true on down makes the touch listener return true for ACTION_DOWN, so
                // the rest of the gesture keeps reaching the detector.
                override fun onDown(e: MotionEvent): Boolean {
                    return true
                }

                override fun onShowPress(e: MotionEvent) {}
                // Flipping the checkbox fires the listener set above, so item.isSelect follows the
                // tap.
                override fun onSingleTapUp(e: MotionEvent): Boolean {
                    holder.itemView.findViewById<AppCompatCheckBox>(ViewIds.checkbox)!!.isChecked =
                        !holder.itemView.findViewById<AppCompatCheckBox>(ViewIds.checkbox)!!.isChecked
                    return true
                }

                override fun onScroll(
                    e1: MotionEvent,
                    e2: MotionEvent,
                    distanceX: Float,
                    distanceY: Float
                ): Boolean {

                    return false
                }

                // The holder is handed to the drag listener, which starts the drag that leads to
                // onItemMove calls.
                override fun onLongPress(e: MotionEvent) {
                    dragStartListener.onStartDrag(holder)
                }

                override fun onFling(
                    e1: MotionEvent,
                    e2: MotionEvent,
                    velocityX: Float,
                    velocityY: Float
                ): Boolean {
                    return false
                }

            })

        // Route touches through the gesture detector: tap toggles the checkbox, long press starts a drag
        holder.itemView.setOnTouchListener { _, event ->
            gestureDetector.onTouchEvent(event)
        }
    }

    /**
     * Swaps the two entries in ports and tells RecyclerView the row moved; it reports success
     * unconditionally.
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        // Move the item in the list
        Collections.swap(ports, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
        return true
    }

    override fun getItemCount(): Int {
        return ports.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PortSettingViewHolder {
        return PortSettingViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.lay_port_item,
                parent,
                false
            )
        )
    }

    /**
     * While a row is being dragged its background is light gray (onItemSelected), and onItemClear
     * sets it back to transparent.
     */
    class PortSettingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        ItemTouchViewHolder {
        override fun onItemSelected() {
            itemView.setBackgroundColor(Color.LTGRAY)
        }

        override fun onItemClear() {
            itemView.setBackgroundColor(Color.TRANSPARENT)
        }
    }
}
