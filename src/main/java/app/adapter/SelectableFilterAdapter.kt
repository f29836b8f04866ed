/*
 * Shows utilization items as a checkbox list headed by an "All" row with id 0, and keeps that row
 * in step with the others. Toggling a row updates the item, syncs the All state in both the items
 * and allItems lists, rebinds, and notifies the registered listener. selectedIds, selectedCount
 * and firstSelectedIndex are all derived on demand from allItems.
 */
package app.adapter

import android.content.Context
import android.view.View
import android.widget.CheckBox
import androidx.appcompat.widget.AppCompatTextView
import app.ui.ids.ViewIds
import app.ui.extensions.onClick
import app.ui.report.utilization.UtilizationItem
import com.dlsagroinfraventure.dlstracker.R
import welratec.trakzee.widget.CustomCheckBox
import welratec.trakzee.widget.SearchableAdapter

class SelectableFilterAdapter(private val mContext: Context): SearchableAdapter<UtilizationItem>()
{
    private var childCheckListener: SelectableCheckListener? = null

    /**
     * Comma-joined ids of checked rows in allItems, skipping the All row; for example, checked
     * rows 3 and 7 give "3,7".
     */
    val selectedIds: String
        get() {
            var selectedIDs = ""
            for (fence in allItems)
            {
                if (fence.id != 0 ) {
                    if (fence.selected) {
                        if (selectedIDs.isNotEmpty()) {
                            selectedIDs += "," + fence.id
                        } else {
                            selectedIDs += fence.id
                        }
                    }
                }
            }
            return selectedIDs
        }

    override fun getItemLayoutId() = R.layout.lay_filter

    override fun onBindItem(
        item: View,
        data: UtilizationItem,
        position: Int,
    ) {
        // Detached first, so setting isChecked for this data does not fire the listener left over
        // from the row this view showed before.
        item.findViewById<CustomCheckBox>(ViewIds.ch_main)!!.setOnCheckedChangeListener(null)
        item.findViewById<AppCompatTextView>(ViewIds.tv_name)!!.text = data.name
        item.findViewById<CheckBox>(ViewIds.ch_main)!!.isChecked = data.selected

        item.findViewById<CustomCheckBox>(ViewIds.ch_main)!!.setOnCheckedChangeListener { _, isChecked ->
            data.selected = isChecked

            // update all utilization item list
            applyCheckToList(isChecked, data, items)

            // then update the both views
            notifyDataSetChanged()

            // and the filter list
            applyCheckToList(isChecked, data, allItems)

            // report to callback class
            childCheckListener?.onItemCheckChanged()
        }

        // Tapping anywhere on the row flips the checkbox, which then runs the listener above.
        item.onClick {
            val chkMain = item.findViewById<CustomCheckBox>(ViewIds.ch_main)
            chkMain.isChecked = !data.selected
        }
    }

    private fun applyCheckToList(
        isChecked: Boolean,
        data: UtilizationItem,
        list: ArrayList<UtilizationItem>,
    ) {
        // Checking or unchecking All copies that state to every row of the list. Changing another
        // row only updates the All row, and nothing happens if the list has none.
        if (data.id != 0) {
            // The "All" row is excluded from selectedCount, so all rows count as checked when
            // selected equals the number of rows other than "All".
            val isAllChecked = selectedCount == allItems.count { it.id != 0 }

            // get "All" item from list
            val allOption = list.firstOrNull { it.id == 0 } ?: return
            allOption.selected = isAllChecked
        } else {
            list.forEach { it.selected = isChecked }
        }
    }

    fun setOnItemCheckListener(onChildCheckChange: SelectableCheckListener) {
        childCheckListener = onChildCheckChange
    }

    fun updateItems(item: ArrayList<UtilizationItem>){
        // Sorts by name ignoring case; a null name throws NullPointerException through the
        // comparator's !!.
        item.sortWith(SelectableNameComparator)
        replaceItems(item)

        notifyDataSetChanged()

        // All item
        if (item.size > 0 && item[0].id != 0) {
            val isAllChecked = selectedCount == allItems.size
            item.add(0, UtilizationItem(0, mContext.getString(R.string.all), isAllChecked))
        }
    }

    val selectedCount: Int
        get() {
            // Splitting "3,7" yields two entries; with nothing selected the method returns 0.
            val array: Array<String?> = selectedIds.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            return if (!selectedIds.equals("", ignoreCase = true)) array.size else 0
        }

    val firstSelectedIndex: Int
        get() {
            // Index into allItems of the first checked non-All row; 0 is returned both when none
            // is checked and when index 0 itself qualifies.
            for (i in 0 until allItems.size) {
                if (allItems[i].id != 0 && allItems[i].selected)
                    return i
            }
            return 0
        }

    fun clearFilter() {
        filter.filter("")
    }

    private object SelectableNameComparator: Comparator<UtilizationItem> {
        override fun compare(first: UtilizationItem, second: UtilizationItem): Int {
            return first.name!!.compareTo(second.name!!, ignoreCase = true)
        }
    }

    interface SelectableCheckListener {
        fun onItemCheckChanged()
    }
}
