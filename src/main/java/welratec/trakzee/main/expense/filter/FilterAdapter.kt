/*
 * Shows ExpenseItem rows as checkboxes, in either single-select mode, where one selectedId marks
 * the checked row, or multi-select mode, where each item's isSelected flag holds its state. A row
 * with id 0 acts as an "All" switch: setFilterItems inserts it, toggling it sets every row, and
 * toggling any other row recomputes it. The handlers set in onBindItem change this state, refresh
 * the list and then notify OnChildCheckChangeListener. Callers read the outcome through
 * getSelectedIdsCsv or getSelectedCount. The mode is read on every bind and toggle, so changing it
 * takes effect at the next refresh.
 */
package welratec.trakzee.main.expense.filter

import android.content.Context
import android.view.View
import app.ui.extensions.onClick
import com.dlsagroinfraventure.dlstracker.R
import kotlinx.android.synthetic.main.lay_filter.view.*
import welratec.trakzee.main.expense.model.ExpenseItem
import welratec.trakzee.widget.SearchableAdapter

class FilterAdapter(private val mContext: Context): SearchableAdapter<ExpenseItem>() {

    private var singleSelect = false
    private var selectedId = 0
    private var childCheckListener: OnChildCheckChangeListener? = null

    fun setOnChildCheckChangeListener(onChildCheckChange: OnChildCheckChangeListener) {
        this.childCheckListener = onChildCheckChange
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemLayoutId(): Int {
        return R.layout.lay_filter
    }

    override fun onBindItem(itemView: View, item: ExpenseItem, position: Int) {
        // Detaching the old listener first keeps the isChecked assignments below from firing a
        // recycled row's handler for another item.
        itemView.ch_main.setOnCheckedChangeListener(null)
        itemView.tv_name.text = item.name
        if (singleSelect) {
            itemView.ch_main.isChecked = item.id == selectedId
        } else {
            itemView.ch_main.isChecked = item.isSelected
        }

        // In multi-select mode the displayed list is updated and refreshed before allItems is, and
        // the listener hears of it after both; in single-select mode the refresh unchecks the
        // previously selected row.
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
            childCheckListener?.onChildChecked(isChecked)
        }
        // In multi-select mode a tap flips the checkbox, which runs the handler above.
        itemView.onClick {
            if (singleSelect) {
                selectedId = item.id
                notifyDataSetChanged()
                childCheckListener?.onChildChecked(itemView.ch_main.isChecked)
            } else {
                itemView.ch_main.isChecked = !item.isSelected
            }
        }
    }

    /**
     * getSelectedCount skips the id-0 row, hence the comparison with size - 1: with All plus 3
     * rows in allItems and 3 selected, 3 == 4 - 1, so All is checked.
     */
    private fun setChildrenChecked(isChecked: Boolean, item: ExpenseItem, list: ArrayList<ExpenseItem>) {
        if (item.id != 0) {
            val totalSelected = getSelectedCount()
            var isAllChecked = totalSelected == allItems.size - 1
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
     * Inserts into the caller's own list, and only when it is non-empty and does not already start
     * with id 0.
     */
    fun setFilterItems(filterItems: ArrayList<ExpenseItem>) {
        if (filterItems.size > 0 && filterItems[0].id != 0) {
            filterItems.add(0, ExpenseItem(mContext.getString(R.string.all), 0, true))
        }
        replaceItems(list = filterItems)
        notifyDataSetChanged()
    }


    /**
     * "4,7,9" gives 3 and an empty CSV gives 0; in single-select mode the CSV is one id, so the
     * count is 1.
     */
    fun getSelectedCount(): Int {
        val selectedIds = getSelectedIdsCsv().split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        return if (!getSelectedIdsCsv().equals("", ignoreCase = true)) selectedIds.size else 0
    }

    /**
     * Reads allItems, not the displayed rows, skips id 0 and joins selected ids, e.g. "3,5".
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
     * Index into allItems; returns 0 when no non-All row is selected.
     */
    fun findFirstSelectedIndex(): Int {
        for ((index, item) in allItems.withIndex()) {
            if (item.id == 0) continue
            if (item.isSelected) return index
        }
        return 0
    }

    fun clearFilter() {
        filter.filter("")
    }

    interface OnChildCheckChangeListener {
        fun onChildChecked(childChecked: Boolean)
    }
}
