/*
 * Drives a checkbox list of ExpenseItem entries that can work with one selected id or with
 * per-item isSelected flags, selected by setSingleSelect. The row with id 0 stands for "All":
 * setFilterItems prepends it, and setChildrenChecked keeps it and the other rows consistent after
 * each toggle. Every change made in onBindItem's handlers is followed by a full refresh and a call
 * to OnChildCheckedListener.onChildChecked2. The selection is exported as a comma-separated id
 * string built from allItems.
 */
package welratec.trakzee.main.expense.filter

import android.content.Context
import android.view.View
import app.ui.extensions.onClick
import com.dlsagroinfraventure.dlstracker.R
import kotlinx.android.synthetic.main.lay_filter.view.*
import welratec.trakzee.main.expense.model.ExpenseItem
import welratec.trakzee.widget.SearchableAdapter

class SelectionFilterAdapter(
    private val mContext: Context
) : SearchableAdapter<ExpenseItem>() {

    private var singleSelect = false
    /**
     * Compared against item ids in single-select mode; 0 is also the id of the All row.
     */
    private var selectedId = 0
    private var childCheckListener: OnChildCheckedListener? = null

    fun setOnChildCheckChangeListener(onChildCheckChange: OnChildCheckedListener) {
        this.childCheckListener = onChildCheckChange
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemLayoutId(): Int {
        return R.layout.lay_filter
    }

    override fun onBindItem(itemView: View, item: ExpenseItem, position: Int) {
        // Clearing the listener before setting isChecked prevents the programmatic check from
        // triggering a toggle for a reused view.
        itemView.ch_main.setOnCheckedChangeListener(null)
        itemView.tv_name.text = item.name
        if (singleSelect) {
            itemView.ch_main.isChecked = item.id == selectedId
        } else {
            itemView.ch_main.isChecked = item.isSelected
        }

        // Multi-select toggles update the displayed items first, refresh, then mirror the change
        // into allItems so the CSV and count read the new state.
        itemView.ch_main.setOnCheckedChangeListener { _, isChecked ->
            if (singleSelect) {
                selectedId = item.id
                notifyDataSetChanged()
            } else {
                item.isSelected = isChecked
                setChildrenChecked(isChecked, item, items)
                notifyDataSetChanged()
                setChildrenChecked(isChecked, item, allItems)
            }
            childCheckListener?.onChildChecked2(isChecked)
        }
        // A multi-select tap inverts the checkbox, so all state changes go through the
        // checked-change handler; single-select taps set selectedId directly.
        itemView.onClick {
            if (singleSelect) {
                selectedId = item.id
                notifyDataSetChanged()
                childCheckListener?.onChildChecked2(itemView.ch_main.isChecked)
            } else {
                itemView.ch_main.isChecked = !item.isSelected
            }
        }
    }

    private fun setChildrenChecked(
        isChecked: Boolean, item: ExpenseItem, list: ArrayList<ExpenseItem>
    ) {
        // Selecting a normal row checks "All" only when all visible non-"All" rows are selected
        // (allItems.size - 1 of them). Toggling "All" applies its state to every row in the
        // list.
        if (item.id != 0) {
            // The count is taken from allItems after the current row's flag was set, so it already
            // includes this toggle.
            val totalSelected = getSelectedCount()
            val isAllChecked = totalSelected == allItems.size - 1
            for (i in list) {
                if (i.id == 0) {
                    i.isSelected = isAllChecked
                    break
                }
            }
        } else {
            for (i in list) {
                i.isSelected = isChecked
            }
        }
    }

    fun setSingleSelect(singleSelect: Boolean) {
        this.singleSelect = singleSelect
    }

    fun selectId(selectedId: Int) {
        this.selectedId = selectedId
        notifyDataSetChanged()
    }

    /**
     * The list passed in is modified: an item with id 0 and the R.string.all label is added at
     * index 0 unless the list is empty or already begins with id 0.
     */
    fun setFilterItems(filterItems: ArrayList<ExpenseItem>) {
        if (filterItems.size > 0 && filterItems[0].id != 0) {
            filterItems.add(0, ExpenseItem(mContext.getString(R.string.all), 0, true))
        }
        replaceItems(list = filterItems)
        notifyDataSetChanged()
    }


    /**
     * Splits the CSV on commas and drops a trailing empty piece, so an empty string counts 0 and
     * "2,8" counts 2.
     */
    fun getSelectedCount(): Int {
        val selectedIds = getSelectedIdsCsv().split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        return if (!getSelectedIdsCsv().equals("", ignoreCase = true)) selectedIds.size else 0
    }

    /**
     * Single-select mode returns selectedId alone; otherwise ids of selected non-All rows are
     * joined in allItems order.
     */
    fun getSelectedIdsCsv(): String {
        return if (singleSelect) {
            selectedId.toString()
        } else {
            val ids = StringBuilder()
            for (i in allItems) {
                if (i.id == 0) continue
                if (i.isSelected) {
                    ids.append(if (ids.isNotEmpty()) ",${i.id}" else "${i.id}")
                }
            }
            ids.toString()
        }
    }

    /**
     * Skips the id-0 row and returns its index within allItems, or 0 if nothing is selected.
     */
    fun findFirstSelectedIndex(): Int {
        for ((index, item) in allItems.withIndex()) {
            if (item.id == 0) continue
            if (item.isSelected) return index
        }
        return 0
    }

    /**
     * Passes an empty query to the adapter's filter.
     */
    fun clearFilter() {
        filter.filter("")
    }

    interface OnChildCheckedListener {
        fun onChildChecked2(childChecked: Boolean)
    }
}
