/*
 * Shows the ports listed in preferences, each with a label, a status colour and an icon, in a
 * horizontal or vertical layout. The list is read once at construction; when the selected project
 * id is 48, AC and FUEL are filtered out. setTooltip supplies the object the statuses are read
 * from, and until it is non-null rows keep their inflated text and icon. setLayoutId picks the
 * layout for every row, and both setters redraw everything.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.dlsagroinfraventure.dlstracker.R
import welratec.trakzee.extra.ImageHelper
import welratec.trakzee.extra.PreferencesManager
import welratec.trakzee.extra.TrackerUtils
import welratec.trakzee.models.TooltipItem
import java.util.Locale

class PortAdapter2(private val context: Context) :
    RecyclerView.Adapter<PortAdapter2.PortViewHolder>() {
    
    /**
     * For example, "IGNITION,AC,GPS," becomes [IGNITION, AC, GPS], or [IGNITION, GPS] for project
     * 48. Later changes to the preference are not picked up.
     */
    private val ports = 
        PreferencesManager.getInstance(context).portInfo.split(",")
        .dropLastWhile { it.isEmpty() }
        .filter { !(PreferencesManager.getInstance(context).selectedProjectId == 48 && 
            (it.equals("AC", true) || it.equals("FUEL", true))) }
        .toTypedArray()

    private val iconProvider = ImageHelper(context)
    private var tooltip: TooltipItem? = null
    private var layoutId = 0

    /**
     * Matches names case-insensitively; an unknown name gets an empty label.
     */
    private fun getPortLabel(port: String): String = when {
        port.lowercase(Locale.ENGLISH) == "ignition" -> context.getString(R.string.master_ign)
        port.lowercase(Locale.ENGLISH) == "ac" -> context.getString(R.string.ac)
        port.lowercase(Locale.ENGLISH) == "gps" -> context.getString(R.string.master_gps)
        port.lowercase(Locale.ENGLISH) == "door" -> context.getString(R.string.master_door)
        port.lowercase(Locale.ENGLISH) == "fuel" -> context.getString(R.string.master_fuel)
        port.lowercase(Locale.ENGLISH) == "power" -> context.getString(R.string.master_pwr)
        port.lowercase(Locale.ENGLISH) == "seatbelt" -> context.getString(R.string.master_seatbelt)
        else -> ""
    }

    /**
     * Compares case-insensitively: "on" maps to running, "off" to stop, and any other value to
     * nodata.
     */
    private fun getStatusColor(status: String): Int = when (status.lowercase(Locale.getDefault())) {
        "on" -> context.resources.getColor(R.color.running)
        "off" -> context.resources.getColor(R.color.stop)
        else -> context.resources.getColor(R.color.nodata)
    }

    fun setLayoutId(layout: Int) {
        layoutId = layout
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: PortViewHolder, position: Int) {
        val port = ports[position]
        // A blank entry is left unbound.
        if (port == "") return

        val isLastItem = position == ports.size - 1
        // Only the last row in the horizontal layout (view type 0) gets its params replaced with
        // WRAP_CONTENT and equal start and end margins.
        if (getItemViewType(position) == 0 && isLastItem) {
            val margin = context.resources.getDimension(R.dimen.port_margin_start_end).toInt()
            holder.container.layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(margin, 0, margin, 0)
            }
        }

        // The value from TrackerUtils.getPortName drives both the text colour and the icon choice.
        tooltip?.let { tp ->
            holder.textView.text = getPortLabel(port)
            holder.textView.setTextColor(getStatusColor(TrackerUtils.getPortName(port, tp)))
            holder.iconView.setImageDrawable(
                iconProvider.getPortDrawable(
                    port,
                    TrackerUtils.getPortName(port, tp)
                )
            )
        }
    }

    fun setTooltip(item: TooltipItem?) {
        tooltip = item
        notifyDataSetChanged()
    }

    /**
     * Also counts a single blank entry as empty.
     */
    fun isPortListEmpty(): Boolean = ports.isEmpty() || (ports.size == 1 && ports[0] == "")

    override fun getItemCount(): Int = ports.size

    /**
     * Every row reports layoutId as its view type, so after setLayoutId RecyclerView inflates new
     * holders from the matching layout.
     */
    override fun getItemViewType(position: Int): Int = layoutId

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PortViewHolder {
        val layout = if (viewType == 0) {
            R.layout.lay_port_list
        } else {
            R.layout.lay_vertical_port_list
        }
        return PortViewHolder(LayoutInflater.from(context).inflate(layout, parent, false))
    }

    inner class PortViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val iconView: AppCompatImageView = view.findViewById(R.id.iv_port)
        val textView: AppCompatTextView = view.findViewById(R.id.tv_port)
        val container: ViewGroup = view.findViewById(R.id.panel_main)
    }
}
