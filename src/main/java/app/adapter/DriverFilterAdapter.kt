/*
 * Lets the user pick drivers from a searchable list, one at a time unless setMultiSelect(true) is
 * called. Every read and write goes through each driver's check flag. The row click sets the flags
 * and notifies DriverSelectionListener, setSelectedId restores them from one number, and
 * selectedId, selectedCount and selectedIndex read them back. setCheckable only hides the check
 * box; tapping a row still changes the selection.
 */
package app.adapter

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.ui.extensions.onClick
import app.ui.ids.ViewIds
import com.dlsagroinfraventure.dlstracker.R
import welratec.trakzee.models.DriverItem
import welratec.trakzee.widget.CustomCheckBox
import welratec.trakzee.widget.SearchableAdapter

/**
 * Searchable driver list. Each row's check flag holds its state. In single choice (the default) a
 * row click selects that driver alone; with multi-select it toggles the row. The selected id is
 * "0" when every driver is checked.
 */
class DriverFilterAdapter(private val mContext: Context) :
    SearchableAdapter<DriverItem.Driver>() {

    private var listener: DriverSelectionListener? = null
    /**
     * Controls only whether the box is visible; the selection logic ignores it.
     */
    private var checkable = true
    private var multiSelect = false

    override fun getItemLayoutId(): Int = R.layout.lay_filter

    override fun onBindItem(itemView: View, item: DriverItem.Driver, position: Int) {
        itemView.findViewById<AppCompatTextView>(ViewIds.tv_name).text = item.driverName
        itemView.findViewById<CustomCheckBox>(ViewIds.ch_main).visibility =
            if (checkable) View.VISIBLE else View.GONE
        itemView.findViewById<CustomCheckBox>(ViewIds.ch_main).isChecked = item.isCheck
        itemView.findViewById<CustomCheckBox>(ViewIds.ch_main).isClickable = false

        itemView.onClick {
            if (multiSelect) {
                item.setCheck(!item.isCheck)
            } else {
                // Compares by identity, so exactly the tapped object ends up checked, and rows
                // hidden by a search are unchecked too.
                allItems.forEach { it.setCheck(it === item) }
            }
            notifyDataSetChanged()
            // Fired after the flags change and the list redraws, so the listener sees the new
            // selection.
            listener?.onDriverSelected()
        }
    }

    fun setAdapterListener(listener: DriverSelectionListener) {
        this.listener = listener
    }

    fun setCheckable(checkable: Boolean) {
        this.checkable = checkable
    }

    fun setMultiSelect(multiSelect: Boolean) {
        this.multiSelect = multiSelect
    }

    // A single choice can be put back from one id; a multi-select list cannot.
    val isSelectable: Boolean
        get() = !multiSelect

    fun setDrivers(list: ArrayList<DriverItem.Driver>) {
        replaceItems(list)
    }

    fun refresh() {
        notifyDataSetChanged()
    }

    val selectedId: String
        get() {
            // Example: drivers 2, 5 and 9 all checked give "0"; with 5 and 9 checked the result is
            // "5,9". A list holding a single checked driver also gives "0".
            if (allItems.isNotEmpty() && selectedCount() == allItems.size) return "0"
            return allItems.filter { it.isCheck }.joinToString(",") { it.driverId.toString() }
        }

    // 0 checks every driver.
    fun setSelectedId(driverId: Int) {
        // Setting 0 on a non-empty list makes selectedId read back "0". An id that is not in the
        // list leaves every driver unchecked.
        allItems.forEach { it.setCheck(driverId == 0 || it.driverId == driverId) }
        notifyDataSetChanged()
    }

    fun selectedCount(): Int = allItems.count { it.isCheck }

    // Index of the first checked row in the visible list (0 when none).
    fun selectedIndex(): Int = items.indexOfFirst { it.isCheck }.coerceAtLeast(0)

    /**
     * Returns the checked count, the same value as selectedCount.
     */
    fun getListSize(): Int = selectedCount()

    /**
     * Never null, because it is selectedIndex; it is 0 when no visible row is checked.
     */
    val singleItemPosition: Int?
        get() = selectedIndex()

    interface DriverSelectionListener {
        fun onDriverSelected()
    }
}
