/*
 * Shows a searchable list of companies with a checkbox per row and keeps their checked state,
 * either as one chosen company id (single selection) or as an "isCompany" flag on each entry
 * (multi selection). setFilterItems loads the list and puts an "All" entry with id 0 in front. In
 * multi selection a checkbox change runs applySelection twice: on the visible items, then on
 * allItems, and only the second pass tells the child listener. The helpers then read the choice
 * back from allItems as a comma-separated id string, a count, an index or the "All" state.
 */
package app.adapter

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.ui.ids.ViewIds
import app.ui.extensions.onClick
import com.dlsagroinfraventure.dlstracker.R
import welratec.trakzee.models.FilterItems
import welratec.trakzee.models.VehicleData
import welratec.trakzee.widget.CustomCheckBox
import welratec.trakzee.widget.SearchableAdapter

class CompanyFilterAdapter2(private val mContext: Context) :
    SearchableAdapter<FilterItems>() {

    /**
     * Told of check changes from applySelection's second pass and, in single selection, of each
     * row click.
     */
    private var childCheckListener: AdapterListener? = null
    private var vehiclesListener: VehiclesChangeListener? = null
    private var singleSelection = false
    /**
     * Used only in single selection; its start value 0 is the id given to the "All" entry.
     */
    private var selectedCompanyId = 0
    /**
     * Changes only the checkbox's visibility; checked state and the click handling stay the same.
     */
    private var checkboxVisible = true

    /* ------------------------------------------------------------
     * Binding
     * ------------------------------------------------------------ */

    override fun getItemLayoutId(): Int = R.layout.lay_filter

    override fun onBindItem(itemView: View, item: FilterItems, position: Int) {

        // Removes the listener a recycled row may still hold, so setting the checked state below
        // cannot fire it.
        itemView.findViewById<CustomCheckBox>(ViewIds.ch_main).setOnCheckedChangeListener(null)
        itemView.findViewById<AppCompatTextView>(ViewIds.tv_name).text = item.companyName
        itemView.findViewById<CustomCheckBox>(ViewIds.ch_main).visibility =
            if (checkboxVisible) View.VISIBLE else View.GONE

        // In single selection a row is checked only when its id equals selectedCompanyId. In multi
        // selection the row shows the entry's own flag.
        itemView.findViewById<CustomCheckBox>(ViewIds.ch_main).isChecked =
            if (singleSelection) {
                item.companyId == selectedCompanyId
            } else {
                item.isCompany
            }

        itemView.findViewById<CustomCheckBox>(ViewIds.ch_main)
            .setOnCheckedChangeListener { _, isChecked ->
                if (singleSelection) {
                    // In single selection checking any row makes it the chosen one; the rebind
                    // then unchecks the previous choice.
                    selectedCompanyId = item.companyId
                    notifyDataSetChanged()
                } else {
                    item.isCompany = isChecked
                    // Applies the change to the visible list first without telling the child
                    // listener, then rebinds. The second pass on allItems also covers entries
                    // hidden by the search and tells the listener.
                    applySelection(
                        isChecked = isChecked,
                        hItem = item,
                        items = items,
                        notifyChild = false
                    )
                    notifyDataSetChanged()

                    applySelection(
                        isChecked = isChecked,
                        hItem = item,
                        items = allItems,
                        notifyChild = true
                    )
                }
            }

        itemView.onClick {
            // The listener gets the checkbox state as it reads in this view at the time of the
            // click, before the rebind happens.
            if (singleSelection) {
                selectedCompanyId = item.companyId
                notifyDataSetChanged()
                childCheckListener?.onChildChecked(
                    itemView.findViewById<CustomCheckBox>(ViewIds.ch_main).isChecked
                )
            } else {
                // Toggling the checkbox fires the listener set above, so a row tap in multi
                // selection takes the same path as a checkbox tap.
                itemView.findViewById<CustomCheckBox>(ViewIds.ch_main).isChecked =
                    !item.isCompany
            }
        }
    }

    /**
     * Counts the visible, possibly filtered, items and not allItems.
     */
    override fun getItemCount(): Int = items.size

    fun setChildCheckListener(onChildCheckChange: AdapterListener) {
        this.childCheckListener = onChildCheckChange
    }

    fun setSingleSelection(value: Boolean) {
        singleSelection = value
    }

    fun isSingleSelection(): Boolean = singleSelection

    // With the checkbox hidden a row click still toggles the row.
    fun setCheckboxVisible(visible: Boolean) {
        checkboxVisible = visible
    }

    fun selectCompany(companyId: Int) {
        selectedCompanyId = companyId
        notifyDataSetChanged()
    }

    /* ------------------------------------------------------------
     * Data Loading
     * ------------------------------------------------------------ */

    fun setFilterItems(filterItems: ArrayList<FilterItems>) {
        // Adds the "All" entry only when the list is not empty and does not already start with id
        // 0, so reloading a list that has one adds no second copy; the caller's list is changed in
        // place.
        if (filterItems.isNotEmpty() && filterItems[0].companyId != 0) {
            filterItems.add(
                0,
                FilterItems(
                    mContext.getString(R.string.all),
                    0,
                    true,
                    ArrayList()
                )
            )
        }

        replaceItems(filterItems)
        notifyDataSetChanged()
    }

    /* ------------------------------------------------------------
     * Selection Logic
     * ------------------------------------------------------------ */

    private fun applySelection(
        isChecked: Boolean,
        hItem: FilterItems,
        items: ArrayList<FilterItems>,
        notifyChild: Boolean
    ) {
        // A real company: sets its flag in allItems and works out whether "All" should be checked.
        // The else branch handles the "All" row itself.
        if (hItem.companyId != 0) {

            for (company in allItems) {
                if (company.companyId == hItem.companyId) {
                    company.isCompany = isChecked
                    company.vehicleData.forEach { vehicle ->
                        vehicle.isVehicle = vehicle.isVehicle
                    }
                    break
                }
            }

            // The "All" entry is checked only when every company is selected
            val isAllSelected =
                getSelectedCount() == allItems.count { it.companyId != 0 }

            // With "All" plus 3 companies and all 3 checked, the count is 3 and the number of
            // companies other than "All" is 3, so "All" becomes checked.
            items.find { it.companyId == 0 }?.let {
                it.isCompany = isAllSelected
            }

            // Checking a company checks all of its vehicles; unchecking it leaves the vehicle
            // flags as they are.
            if (isChecked) {
                hItem.vehicleData.forEach {
                    it.isVehicle = true
                }
            }

        } else {
            // The "All" row sets every entry of the given list, itself included, and each of their
            // vehicles to the new state.
            items.forEach { company ->
                company.isCompany = isChecked
                company.vehicleData.forEach { vehicle ->
                    vehicle.isVehicle = isChecked
                }
            }
        }

        // Passes the vehicles of the row that was tapped, even when the "All" row changed every
        // company.
        vehiclesListener?.onVehiclesChanged(hItem.vehicleData)

        if (notifyChild) {
            childCheckListener?.onChildChecked(isChecked)
        }
    }

    /* ------------------------------------------------------------
     * Helpers
     * ------------------------------------------------------------ */

    fun getSelectedIdsCsv(): String {
        // In single selection the result is the chosen id, which may be "0".
        return if (singleSelection) {
            selectedCompanyId.toString()
        } else {
            val sb = StringBuilder()
            // Joins the checked real companies in list order, e.g. companies 4 and 9 checked give
            // "4,9"; none checked gives "".
            allItems.forEach {
                if (it.companyId != 0 && it.isCompany) {
                    sb.append(
                        if (sb.isNotEmpty()) ",${it.companyId}"
                        else it.companyId
                    )
                }
            }
            sb.toString()
        }
    }

    /**
     * Finds "All" by its localized label, ignoring case, and not by id. Returns 0 when that entry
     * is checked and 1 otherwise.
     */
    fun getAllCompanyState(): Int {
        val index = allItems.indexOfFirst {
            it.companyName.equals(
                mContext.getString(R.string.all),
                ignoreCase = true
            ) && it.isCompany
        }
        return if (index == -1) 1 else 0
    }

    /**
     * Counts the ids in the CSV, e.g. "4,9" gives 2 and "" gives 0. In single selection the result
     * is always 1.
     */
    fun getSelectedCount(): Int {
        val split = getSelectedIdsCsv().split(",".toRegex())
            .dropLastWhile { it.isEmpty() }
            .toTypedArray()
        return if (!getSelectedIdsCsv().equals("", ignoreCase = true)) split.size else 0
    }

    fun getFirstSelectedIndex(): Int {
        // Returns an index into allItems, where 0 can be the "All" entry. When nothing is checked,
        // the -1 from indexOfFirst becomes 0.
        return allItems.indexOfFirst {
            it.companyId != 0 && it.isCompany
        }.coerceAtLeast(0)
    }

    fun resetFilter() {
        // Runs the base adapter's filter with an empty query.
        filter.filter("")
    }

    /**
     * The choice as one id string: in single selection the chosen id; otherwise "0" when every
     * company is checked, else the checked ids joined by commas ("" when none).
     */
    val selectedId: String
        get() = if (singleSelection || getAllCompanyState() != 0) getSelectedIdsCsv() else "0"

    /**
     * Puts back a choice made of one id: single selection chooses it; otherwise 0 checks every
     * company and any other id checks that company alone.
     */
    fun setSelectedId(companyId: Int) {
        if (singleSelection) return selectCompany(companyId)
        // With id 9 only company 9 is checked and "All" (id 0) is unchecked. With id 0 every
        // entry, "All" included, is checked.
        allItems.forEach { it.isCompany = companyId == 0 || it.companyId == companyId }
        notifyDataSetChanged()
    }

    /* ------------------------------------------------------------
     * Listeners
     * ------------------------------------------------------------ */

    interface AdapterListener {
        /**
         * Receives the state of the checkbox or row that changed.
         */
        fun onChildChecked(isChecked: Boolean)
    }

    interface VehiclesChangeListener {
        fun onVehiclesChanged(vehicleList: MutableList<VehicleData>)
    }
}
