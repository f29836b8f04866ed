/*
 * Lists branches in a searchable list that works as single choice by default and as multi-choice
 * after setMultiSelect(true). A row click either makes the tapped branch the only checked one or
 * flips it, redraws, then tells Listener. getSelectedId turns the flags into the string passed on,
 * and setSelectedId restores a choice from one number. setCheckboxVisible and setMultiSelect take
 * effect only on the next bind, so set them before the list is shown or call refresh().
 */
package app.adapter

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.ui.extensions.onClick
import app.ui.ids.ViewIds
import com.dlsagroinfraventure.dlstracker.R
import welratec.trakzee.models.BranchItem
import welratec.trakzee.widget.CustomCheckBox
import welratec.trakzee.widget.SearchableAdapter

/**
 * Searchable branch list. Each row's isBranch flag holds its state; a row click selects that
 * branch alone. The selected id is "0" when every branch is selected.
 */
class BranchFilterAdapter(private val mContext: Context) :
    SearchableAdapter<BranchItem>() {

    private var listener: Listener? = null
    private var checkboxVisible = true
    /**
     * False means a row click leaves exactly one branch checked.
     */
    private var multiSelect = false

    override fun getItemLayoutId(): Int = R.layout.lay_filter

    override fun onBindItem(itemView: View, item: BranchItem, position: Int) {
        itemView.findViewById<AppCompatTextView>(ViewIds.tv_name).text = item.branchName
        itemView.findViewById<CustomCheckBox>(ViewIds.ch_main).visibility =
            if (checkboxVisible) View.VISIBLE else View.GONE
        itemView.findViewById<CustomCheckBox>(ViewIds.ch_main).isClickable = false
        itemView.findViewById<CustomCheckBox>(ViewIds.ch_main).isChecked = item.isBranch

        itemView.onClick {
            if (multiSelect) item.setBranch(!item.isBranch)
            else allItems.forEach { it.setBranch(it === item) }
            notifyDataSetChanged()
            listener?.onBranchSelected()
        }
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    // With multi-select a row click toggles that row instead of choosing it alone.
    fun setMultiSelect(multiSelect: Boolean) {
        this.multiSelect = multiSelect
    }

    // A single choice can be put back from one id; a multi-select list cannot.
    val isSelectable: Boolean
        get() = !multiSelect

    fun setCheckboxVisible(visible: Boolean) {
        checkboxVisible = visible
    }

    fun setItems(list: ArrayList<BranchItem>) {
        replaceItems(list)
    }

    fun refresh() {
        notifyDataSetChanged()
    }

    fun getSelectedCount(): Int = allItems.count { it.isBranch }

    fun hasSelectedItem(): Boolean = getSelectedCount() > 0

    fun getSelectedId(): String {
        // Example: three branches all checked give "0"; two of the three give their ids, such as
        // "4,7", in list order. An empty list gives "" rather than "0".
        if (allItems.isNotEmpty() && getSelectedCount() == allItems.size) return "0"
        return allItems.filter { it.isBranch }.joinToString(",") { it.branchId }
    }

    fun setSelectedId(branchId: Int) {
        // branchId is a String while the argument is an Int, hence the toString. Passing 0 checks
        // every branch, matching the "0" that getSelectedId returns when all are selected.
        allItems.forEach { it.setBranch(branchId == 0 || it.branchId == branchId.toString()) }
        notifyDataSetChanged()
    }

    /**
     * Position in the visible list of the first checked branch; 0 when none is checked.
     */
    fun getSelectedPosition(): Int = items.indexOfFirst { it.isBranch }.coerceAtLeast(0)

    interface Listener {
        fun onBranchSelected()
    }
}
