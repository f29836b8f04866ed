/*
 * Holds a full list and a shown list; the Filter narrows the shown list, and binding reads only
 * that. setItem resets both lists, so an earlier search is dropped until the filter runs again.
 * The duration's colour is picked from COLORS by activityType.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dlsagroinfraventure.dlstracker.R
import welratec.trakzee.models.VehicleTodayActivityItem

/**
 * Today's vehicles in one activity ([activityType] 0 running, 1 idle, 2 stop, 3 inactive): the
 * vehicle number and its time in that activity, coloured as the activity; [getFilter] keeps the
 * vehicles whose number contains the typed text.
 */
class VehicleActivityAdapter(private val context: Context, private val activityType: Int) :
    RecyclerView.Adapter<VehicleActivityAdapter.ViewHolder>(), Filterable {

    /**
     * The unfiltered list that every search starts from.
     */
    private var items: List<VehicleTodayActivityItem.ObjectDuration> = ArrayList()
    /**
     * Read by getItemCount and binding, and replaced by publishResults.
     */
    private var shownItems: List<VehicleTodayActivityItem.ObjectDuration> = ArrayList()

    fun setItem(list: List<VehicleTodayActivityItem.ObjectDuration>) {
        // Both lists point at the caller's list itself; it is not copied.
        items = list
        shownItems = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_vehicle_activity, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = shownItems[position]
        holder.tvVehicleNumber.text = item.vehicleNumber
        holder.tvDuration.text = item.duration
        // Clamped so no type can index past COLORS: 5 shows the inactive colour and -1 the running
        // one.
        holder.tvDuration.setTextColor(ContextCompat.getColor(context, COLORS[activityType.coerceIn(0, 3)]))
    }

    override fun getItemCount() = shownItems.size

    override fun getFilter(): Filter = object : Filter() {
        // Runs on the Filter's worker thread and only reads items.
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            // A null constraint becomes "", which every number contains, so all rows come back.
            val text = constraint?.toString().orEmpty()
            // Case is ignored, so "ab12" keeps "XAB123". A null number is read as "" and matches
            // only empty text.
            val found = items.filter { it.vehicleNumber.orEmpty().contains(text, ignoreCase = true) }
            return FilterResults().apply { values = found; count = found.size }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            // Runs on the main thread; the cast holds because performFiltering here always stores
            // a List.
            shownItems = results.values as List<VehicleTodayActivityItem.ObjectDuration>
            notifyDataSetChanged()
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvVehicleNumber: TextView = view.findViewById(R.id.tvVehicleNumber)
        val tvDuration: TextView = view.findViewById(R.id.tvDuration)
    }

    companion object {
        /**
         * Indexed by activityType, in the same order as the types.
         */
        private val COLORS = intArrayOf(R.color.running, R.color.idle, R.color.stop, R.color.inactive)
    }
}
