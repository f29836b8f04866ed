/*
 * Lists parking objects with an icon, number, address, a park switch and a blinking background,
 * and gives clicks and switch changes to a ParkingItemListener. updateData keeps the caller's
 * selected-id list and item list, sorts the listed vehicles to the front and then runs the search
 * filter. The filter's publishResults step replaces the shown items and refreshes the list.
 * Binding reads selectedIds to decide the switch and blink state. Turning a switch off removes
 * that id from the same list the caller passed in.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Filter
import android.widget.Filterable
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.ids.ViewIds
import com.dlsagroinfraventure.dlstracker.R
import java.util.Locale
import welratec.trakzee.extra.ImageHelper
import welratec.trakzee.extra.PreferencesManager
import welratec.trakzee.models.ParkingObjectBean

class ParkingObjectAdapter(
    private val context: Context,
    private val listener: ParkingItemListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    /**
     * The shown rows. After a filter pass this is a new list built from allItems.
     */
    private var items: ArrayList<ParkingObjectBean> = ArrayList()

    /**
     * The full list the search filters from. It is the same object updateData received.
     */
    private var allItems: ArrayList<ParkingObjectBean> = ArrayList()
    /**
     * Holds the last query in lowercase.
     */
    private var searchText: String? = null
    private val iconHelper = ImageHelper(context)
    private var selectedIds: ArrayList<Int> = arrayListOf()
    private val appPrefs = PreferencesManager(context)

    fun updateData(
        items: ArrayList<ParkingObjectBean>,
        selectedIds: ArrayList<Int>,
        searchText: String
    ) {
        this.selectedIds = selectedIds
        this.items = items
        allItems = items
        // items and allItems point to one list, so this sort orders both. The sort is stable: with
        // selected ids [5], vehicles 3, 5, 7 become 5, 3, 7.
        items.sortWith(VehicleIdComparator(selectedIds))
        getFilter().filter(searchText)
    }

    override fun getFilter(): Filter {
        // Each call makes a new ObjectFilter.
        return ObjectFilter()
    }

    override fun getItemCount() = items.size

    /**
     * Each position gets its own view type, so RecyclerView never gives one row's holder to a
     * different position.
     */
    override fun getItemViewType(position: Int) = position

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        // The lambda keeps the position from this bind.
        holder.itemView.setOnClickListener {
            listener?.onItemClick(position, item)
        }

        holder.itemView.apply {
            findViewById<AppCompatTextView>(ViewIds.tvObjectNo)!!.text = item.vehicleNumber
            findViewById<AppCompatTextView>(ViewIds.tvAddress)!!.text = item.location
            findViewById<AppCompatImageView>(ViewIds.ivObject)!!.setImageDrawable(
                ContextCompat.getDrawable(
                    this@ParkingObjectAdapter.context, iconHelper.getVehicleMapIcon(
                        item.vehicleType,
                        item.vehicleStatus
                    )
                )
            )
            findViewById<SwitchCompat>(ViewIds.swPark)!!.setOnCheckedChangeListener(null)
            // A vehicle that is not stopped and not selected has its switch hidden and turned off.
            // Otherwise the switch shows whether the vehicle is in the violation table (selectedIds).
            if (!item.vehicleStatus.equals(
                    "stop",
                    ignoreCase = true
                ) && !selectedIds.contains(item.vehicleId)
            ) {
                findViewById<SwitchCompat>(ViewIds.swPark)!!.apply {
                    visibility = View.INVISIBLE
                    isEnabled = false
                    isChecked = false
                }
            } else {
                // Here the vehicle is stopped or selected. The switch is on only when the vehicle
                // is selected.
                findViewById<SwitchCompat>(ViewIds.swPark)!!.apply {
                    isEnabled = true
                    isChecked = selectedIds.contains(item.vehicleId)
                    visibility = View.VISIBLE
                }
            }


            // Loads a new animation each bind, so each selected row blinks with its own instance.
            val blink = AnimationUtils.loadAnimation(this@ParkingObjectAdapter.context, R.anim.blink)
            if (selectedIds.contains(item.vehicleId)) {
                findViewById<View>(ViewIds.bgBlink)!!.run {
                    alpha = 1f
                    startAnimation(blink)
                }
            } else {
                findViewById<View>(ViewIds.bgBlink)!!.run {
                    alpha = 0f
                    clearAnimation()
                    blink.cancel()
                    blink.reset()
                }
            }
            // Set after the switch state above, so binding never reports a change. Every later
            // toggle, on or off, goes to the listener.
            findViewById<SwitchCompat>(ViewIds.swPark)!!.setOnCheckedChangeListener { _, isChecked ->
                listener?.onItemSwitched(position, item, isChecked)
                if (!isChecked) {
                    findViewById<View>(ViewIds.bgBlink)!!.run {
                        alpha = 0f
                        clearAnimation()
                        blink.cancel()
                        blink.reset()
                    }
                    // A moving vehicle switched off is disabled, so it cannot be turned on again
                    // from this row.
                    if (!item.vehicleStatus.equals(
                            "stop",
                            ignoreCase = true
                        ) && selectedIds.contains(
                            item.vehicleId
                        )
                    ) {
                        findViewById<SwitchCompat>(ViewIds.swPark)!!.apply {
                            isEnabled = false
                            this.isChecked = false
                        }
                    }
                    // Changes the caller's list, so the next bind of a moving vehicle hides its
                    // switch. Turning the switch on does not add the id.
                    selectedIds.remove(item.vehicleId)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.lay_parking_object_item, parent, false)
        return ParkingViewHolder(view)
    }

    inner class ParkingViewHolder(view: View) : RecyclerView.ViewHolder(view)

    interface ParkingItemListener {
        fun onItemSwitched(position: Int, bean: ParkingObjectBean, checked: Boolean)
        fun onItemClick(position: Int, bean: ParkingObjectBean)
    }

    private inner class ObjectFilter : Filter() {
        /**
         * Android runs this on a worker thread and publishResults on the UI thread.
         */
        override fun performFiltering(constraint: CharSequence): FilterResults {
            searchText = constraint.toString().lowercase(Locale.getDefault())
            val results = FilterResults()
            // We implement here the filter logic
            val filteredList = ArrayList(allItems)
            if (constraint.isNullOrEmpty()) {
                // No filter implemented we return all the list
            } else {
                // We perform filtering operation
                filteredList.clear()
                val text = constraint.toString().lowercase(Locale.getDefault())
                for (pos in allItems.indices) {
                    // Match is case-insensitive in the default locale on number or address, e.g.
                    // "mh12" matches "MH12AB". Each row needs a non-null number and address.
                    if (allItems[pos].vehicleNumber?.lowercase(Locale.getDefault())!!
                            .contains(text) || allItems[pos].location!!.lowercase(Locale.getDefault())
                            .contains(text)
                    ) {
                        filteredList.add(allItems[pos])
                    }
                }
            }
            results.count = filteredList.size
            results.values = filteredList
            return results
        }

        override fun publishResults(constraint: CharSequence, results: FilterResults) {
            // After this, items is no longer the list that updateData received, but allItems still
            // is.
            items = results.values as ArrayList<ParkingObjectBean>
            notifyDataSetChanged()
        }
    }
}
