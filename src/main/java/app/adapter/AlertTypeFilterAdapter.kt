/*
 * Lets the user tick alert types in a searchable list, with the ticks stored on the AlertTypeBean
 * objects themselves. A row click flips one flag, redraws, then tells OnCountsChangedListener,
 * whose handler can read getSelectedIds and getSelectedCount for the new state.
 */
package app.adapter

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.ui.extensions.onClick
import app.ui.ids.ViewIds
import com.dlsagroinfraventure.dlstracker.R
import welratec.trakzee.models.AlertTypeBean
import welratec.trakzee.widget.CustomCheckBox
import welratec.trakzee.widget.SearchableAdapter

/**
 * Searchable multi-choice alert type list; each row's isCheck flag is its state.
 */
class AlertTypeFilterAdapter(private val mContext: Context) :
    SearchableAdapter<AlertTypeBean>() {

    /**
     * Optional; when none is set a tick still changes state, with no notice to anyone.
     */
    private var countsListener: OnCountsChangedListener? = null

    override fun getItemLayoutId(): Int = R.layout.lay_filter

    override fun onBindItem(itemView: View, item: AlertTypeBean, position: Int) {
        itemView.findViewById<AppCompatTextView>(ViewIds.tv_name).text = item.typeName
        itemView.findViewById<CustomCheckBox>(ViewIds.ch_main).isChecked = item.isCheck
        itemView.findViewById<CustomCheckBox>(ViewIds.ch_main).isClickable = false

        itemView.onClick {
            item.isCheck = !item.isCheck
            notifyDataSetChanged()
            // Called after the flag is flipped and the list redrawn, so the listener reads the new
            // counts.
            countsListener?.onCountsChanged()
        }
    }

    fun setOnCountsChangedListener(listener: OnCountsChangedListener) {
        countsListener = listener
    }

    fun updateItems(list: ArrayList<AlertTypeBean>) {
        replaceItems(list)
    }

    // Checked alert ids joined by commas; "" when none is checked.
    fun getSelectedIds(): String =
        allItems.filter { it.isCheck }.joinToString(",") { it.alertId.toString() }

    /**
     * Reads allItems, so rows hidden by a search still count, as they do in getSelectedIds.
     */
    fun getSelectedCount(): Int = allItems.count { it.isCheck }

    /**
     * Returns 0 both when the first visible row is checked and when none is; getSelectedCount
     * tells the two apart.
     */
    fun getFirstSelectedIndex(): Int = items.indexOfFirst { it.isCheck }.coerceAtLeast(0)

    fun clearSelection() {
        // Unchecks rows hidden by a search as well; the counts listener is not called here.
        allItems.forEach { it.isCheck = false }
        notifyDataSetChanged()
    }

    fun clearFilter() {
        // An empty query makes the filter show every row again.
        filter.filter("")
    }

    interface OnCountsChangedListener {
        fun onCountsChanged()
    }
}
