/*
 * A SearchableAdapter of SpinnerItems in which each row is a check box and a name, and the row
 * with id "0" ticks or clears all the others. The ticks live on the SpinnerItem objects
 * themselves. onBindItem shows them, onItemChecked changes them and redraws, and the getters read
 * them back from allItems. setItems loads a list with its first ticks, setSelection and
 * restoreSelection reset the ticks from an id string, and getSelectionFor turns them back into
 * such a string.
 */
package app.ui.adapter

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.ui.extensions.onClick
import app.ui.ids.ViewIds
import com.dlsagroinfraventure.dlstracker.R
import welratec.trakzee.models.SpinnerItem
import welratec.trakzee.widget.CustomCheckBox
import welratec.trakzee.widget.SearchableAdapter

/**
 * Check list of SpinnerItems for MultiSelectionDialog; the row with id "0" stands for "All".
 */
class MultiSelectAdapter(private val mContext: Context) : SearchableAdapter<SpinnerItem>() {

    override fun getItemLayoutId(): Int = R.layout.lay_filter

    override fun onBindItem(v: View, item: SpinnerItem, index: Int) {
        val check = v.findViewById<CustomCheckBox>(ViewIds.ch_main)
        // Rows are recycled, so the previous item's listener is removed first. Otherwise setting
        // isChecked below would fire it for the wrong item.
        check.setOnCheckedChangeListener(null)
        v.findViewById<AppCompatTextView>(ViewIds.tv_name).text = item.spinnerText
        check.isChecked = item.isChecked
        check.setOnCheckedChangeListener { _, isChecked -> onItemChecked(item, isChecked) }
        // A tap anywhere on the row flips the box, and the change then goes through the listener
        // above.
        v.onClick { check.isChecked = !item.isChecked }
    }

    private fun onItemChecked(item: SpinnerItem, isChecked: Boolean) {
        if (item.spinnerId == "0") {
            // Ticking or clearing "All" sets every entry in items the same way, the "All" row
            // included.
            items.forEach { it.setChecked(isChecked) }
        } else {
            item.setChecked(isChecked)
            // After a single change, "All" is ticked exactly when no other item is unticked. For
            // example, clearing one of three items clears "All", and ticking the last unticked one
            // ticks it.
            val all = items.firstOrNull { it.spinnerId == "0" }
            all?.setChecked(items.none { it.spinnerId != "0" && !it.isChecked })
        }
        // The whole list is redrawn because one change may flip the "All" row or every row.
        notifyDataSetChanged()
    }

    /** Keeps the ticks the caller set on [list] and ticks the items whose ids are in [checkIds]. */
    fun setItems(list: ArrayList<SpinnerItem>, checkIds: String?) {
        // A null checkIds ticks nothing more. "1,4" ticks items 1 and 4, and items already ticked
        // stay ticked.
        val ids = checkIds?.split(",") ?: emptyList()
        list.forEach { if (it.spinnerId in ids) it.setChecked(true) }
        replaceItems(list)
    }

    /** Checks exactly the items whose ids are in the comma-separated [checkIds]. */
    fun setSelection(checkIds: String?) {
        // Empty parts are dropped, so "" or "3," leave no empty id to match.
        val ids = checkIds?.split(",")?.filter { it.isNotEmpty() } ?: emptyList()
        // Every item is set, so any id not listed is cleared.
        allItems.forEach { it.setChecked(ids.contains(it.spinnerId)) }
        notifyDataSetChanged()
    }

    fun restoreSelection(checkIds: String?) {
        setSelection(checkIds)
    }

    /**
     * Ids come in allItems order and include "0" when the All row is ticked.
     */
    fun getSelectedIds(): List<String> = allItems.filter { it.isChecked }.map { it.spinnerId }

    fun getSelectedItems(): List<String> = allItems.filter { it.isChecked }.map { it.spinnerText }

    /**
     * The checked ids, comma separated; with [keepPrevious] an empty check list keeps the ids last
     * applied (null), otherwise it gives "".
     */
    fun getSelectionFor(keepPrevious: Boolean): String? {
        val ids = getSelectedIds()
        // For example, ticked ids 2 and 5 give "2,5".
        if (ids.isEmpty() && keepPrevious) return null
        return ids.joinToString(",")
    }
}
