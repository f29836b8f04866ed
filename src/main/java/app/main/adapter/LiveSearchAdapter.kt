/*
 * Backs a filterable drop-down of vehicles. setData stores the full list, the Filter narrows it on
 * a background thread, and publishResults swaps in the shown list on the UI thread and redraws.
 */
package app.main.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import welratec.trakzee.models.LiveTrackingModel
import java.util.ArrayList

/** Drop-down of the live map's search: the shown vehicles whose number contains the typed text. */
class LiveSearchAdapter(private val context: Context) : BaseAdapter(), Filterable {

    private var allItems: List<LiveTrackingModel> = ArrayList()
    private var shownItems: List<LiveTrackingModel> = ArrayList()

    fun setData(items: List<LiveTrackingModel>) {
        // Copies the list, so later changes to the caller's list do not show. It also resets the
        // shown rows to the full list.
        allItems = ArrayList(items)
        shownItems = allItems
    }

    fun getModel(position: Int): LiveTrackingModel = shownItems[position]

    override fun getCount(): Int = shownItems.size

    override fun getItem(position: Int): Any = shownItems[position]

    override fun getItemId(position: Int): Long = shownItems[position].vehicleId.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Reuses a recycled row when one is offered. The cast below holds because the root view of
        // simple_list_item_1 is a TextView.
        val view = convertView ?: LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false)
        (view as TextView).text = shownItems[position].vehicleNumber
        return view
    }

    override fun getFilter(): Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val text = constraint?.toString().orEmpty()
            // Matches substrings regardless of case: "ab" finds "KA01AB1234". An empty or null
            // query keeps every vehicle, and a vehicle without a number matches only the empty
            // query.
            val found = allItems.filter { it.vehicleNumber.orEmpty().contains(text, true) }
            return FilterResults().apply {
                values = found
                count = found.size
            }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // Falls back to the full list when the results carry no list.
            shownItems = (results?.values as? List<LiveTrackingModel>) ?: allItems
            notifyDataSetChanged()
        }
    }
}
