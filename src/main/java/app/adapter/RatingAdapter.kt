/*
 * Lets the user tick eco-driving ratings, with the choice held by the flags on the
 * EcoDrivingSummary objects. A row click flips one flag and redraws. getSelectedValue turns the
 * flags into the string passed on, and setSelectedValue restores them from such a string, so the
 * two round-trip, including the "0" that stands for all.
 */
package app.adapter

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.ui.extensions.onClick
import app.ui.ids.ViewIds
import com.dlsagroinfraventure.dlstracker.R
import welratec.trakzee.models.EcoDrivingSummaryItem.EcoDrivingSummary
import welratec.trakzee.widget.CustomCheckBox
import welratec.trakzee.widget.SearchableAdapter

/**
 * Multi-choice list of the eco-driving ratings; each row's check flag is its state and its
 * filterValue is what the server gets. The selected value is "0" when every rating is checked.
 */
class RatingAdapter(private val mContext: Context) : SearchableAdapter<EcoDrivingSummary>() {

    private var listener: RatingSelectionListener? = null

    override fun getItemLayoutId(): Int = R.layout.lay_filter

    override fun onBindItem(itemView: View, item: EcoDrivingSummary, position: Int) {
        itemView.findViewById<AppCompatTextView>(ViewIds.tv_name).text = item.filterTitle
        itemView.findViewById<CustomCheckBox>(ViewIds.ch_main).isChecked = item.isCheck
        itemView.findViewById<CustomCheckBox>(ViewIds.ch_main).isClickable = false

        itemView.onClick {
            item.setCheck(!item.isCheck)
            // No callback follows a tap; the caller reads the choice through getSelectedValue.
            notifyDataSetChanged()
        }
    }

    fun setAdapterListener(listener: RatingSelectionListener) {
        this.listener = listener
    }

    fun setRatings(list: ArrayList<EcoDrivingSummary>) {
        replaceItems(list)
    }

    // Drops a search narrowing: every rating is shown again.
    fun clear() {
        // A new list, so the visible list and the full one stay separate objects.
        items = ArrayList(allItems)
        notifyDataSetChanged()
    }

    fun getSelectedValue(): String {
        val checked = allItems.filter { it.isCheck }
        // Example: ratings A, B and C all checked give "0"; A and C checked give their two
        // filterValues joined by a comma; none checked gives "".
        if (checked.isNotEmpty() && checked.size == allItems.size) return "0"
        return checked.joinToString(",") { it.filterValue }
    }

    // Checks the rows whose value is in the comma-separated list; "0" checks them all.
    fun setSelectedValue(value: String) {
        val values = value.split(",")
        // Example: "0" checks every row; "2,4" checks the rows whose filterValue is 2 or 4 and
        // unchecks the rest, hidden rows included.
        allItems.forEach { it.setCheck(value == "0" || values.contains(it.filterValue)) }
        notifyDataSetChanged()
    }

    interface RatingSelectionListener
}
