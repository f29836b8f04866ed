/*
 * Presents ExpenseItem rows as checkboxes, multi-select only, sorted by name with an id-0 "All"
 * row at the top. setSortedItems sorts and loads the list, then inserts All already checked when
 * every loaded row is selected. Each toggle sets the row's flag, updates the displayed list,
 * refreshes, then updates allItems and notifies OnChildrenChangedListener. The selection is read
 * back as comma-separated ids.
 */
package welratec.trakzee.main.expense.filter

import android.content.Context
import android.view.View
import app.ui.extensions.onClick
import com.dlsagroinfraventure.dlstracker.R
import kotlinx.android.synthetic.main.lay_filter.view.*
import welratec.trakzee.main.expense.model.ExpenseItem
import welratec.trakzee.widget.SearchableAdapter

class SortedFilterAdapter(private val mContext: Context) : SearchableAdapter<ExpenseItem>() {

    private var childCheckListener: OnChildrenChangedListener? = null

    fun setOnChildCheckChangeListener(onChildCheckChange: OnChildrenChangedListener) {
        this.childCheckListener = onChildCheckChange
    }

    override fun getItemLayoutId(): Int {
        return R.layout.lay_filter
    }

    override fun onBindItem(itemView: View, item: ExpenseItem, position: Int) {
        itemView.ch_main.setOnCheckedChangeListener(null)
        itemView.tv_name.text = item.name
        itemView.ch_main.isChecked = item.isSelected

        // After setting the flag, the displayed list is synced and refreshed, then allItems is
        // synced with isPrimary set.
        itemView.ch_main.setOnCheckedChangeListener { _, isChecked ->
            item.isSelected = isChecked
            setChildrenChecked(isChecked, item, items)
            notifyDataSetChanged()
            setChildrenChecked(isChecked, item, allItems, true)
            childCheckListener?.onChildrenChanged()
        }
        itemView.onClick {
            itemView.ch_main.isChecked = !item.isSelected
        }
    }

    /**
     * isPrimary is true only for the allItems pass, so this notification comes after both lists
     * are synced, in addition to the handler's own call.
     */
    private fun setChildrenChecked(isChecked: Boolean, item: ExpenseItem, list: ArrayList<ExpenseItem>, isPrimary: Boolean = false) {
        if (item.id != 0) {
            val totalSelected = getSelectedCount()
            // E.g. All plus 4 rows in allItems with 4 selected gives 4 == 5 - 1, checking All.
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
        if (isPrimary) childCheckListener?.onChildrenChanged()
    }

    /**
     * Sorts the caller's list in place before loading it. The count is taken before All is
     * inserted, so allItems.size still covers only real rows: 3 rows all selected gives 3 == 3.
     */
    fun setSortedItems(TestModels: ArrayList<ExpenseItem>) {
        TestModels.sortWith(NameComparator)
        replaceItems(list = TestModels)
        if (TestModels.size > 0 && TestModels[0].id != 0) {
            val isAllSelected = getSelectedCount() == allItems.size
            insertItem(0, ExpenseItem(mContext.getString(R.string.all), 0, isAllSelected))
        }
        notifyDataSetChanged()
    }

    fun getSelectedCount(): Int {
        val selectedIds = getSelectedIdsCsv().split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        // An empty CSV splits to no pieces after dropLastWhile, giving 0; "5,9" gives 2.
        return if (!getSelectedIdsCsv().equals("0", ignoreCase = true)) selectedIds.size else 0
    }

    /**
     * Ids follow allItems order, which is name order after setSortedItems, and the id-0 row is
     * skipped.
     */
    fun getSelectedIdsCsv(): String {
        val ids = StringBuilder()
        for (i in allItems) {
            if (i.id == 0) continue
            if (i.isSelected) {
                ids.append(if (ids.isNotEmpty()) ",${i.id}" else "${i.id}")
            }
        }
        return ids.toString()
    }

    /**
     * Returns 0 when nothing besides All is selected.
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

    /**
     * Orders by name ignoring case.
     */
    private object NameComparator : Comparator<ExpenseItem> {
        override fun compare(a: ExpenseItem, b: ExpenseItem): Int =
            a.name.compareTo(b.name, ignoreCase = true)
    }

    interface OnChildrenChangedListener {
        fun onChildrenChanged()
    }
}
