/*
 * Rent filter that adds a radio group of rent statuses to the base dialog. Each button's id is its
 * position in the status array. The checked id therefore goes to the listener as that position,
 * together with the checked vehicle and branch ids.
 */
package welratec.trakzee.widget

import android.widget.RadioButton
import android.widget.RadioGroup
import com.dlsagroinfraventure.dlstracker.R

/** Filter of the rent status report: vehicles, branches and one rent status of R.array.rent_status. */
class FilterDialog9(activity: BaseActivity, themeResId: Int) : RentFilterDialog(activity, themeResId) {

    interface FilterListener {
        /** [selectedFilterIndex] is the position of the chosen status in R.array.rent_status. */
        fun onFilterApplied(group: String?, branchIds: String, selectedFilterIndex: Int)
    }

    private var listener: FilterListener? = null
    /**
     * Set in a property initializer, which runs before the init block below that fills the group.
     */
    private val statusGroup = findViewById<RadioGroup>(R.id.rgRentStatus)!!

    init {
        activity.resources.getStringArray(R.array.rent_status).forEachIndexed { index, name ->
            statusGroup.addView(RadioButton(activity).apply {
                // The id equals the array position, so onApply can pass checkedRadioButtonId
                // straight through as the index.
                id = index
                text = name
            })
        }
        // The first status is checked by default.
        statusGroup.check(0)
    }

    /** Checks the status whose name is [name]. */
    fun setSelectedFilter(name: String) {
        val index = context.resources.getStringArray(R.array.rent_status).indexOf(name)
        // An unknown name leaves the current choice unchanged.
        if (index >= 0) statusGroup.check(index)
    }

    fun setFilterListener(listener: FilterListener) {
        this.listener = listener
    }

    override fun onApply() {
        listener?.onFilterApplied(vehicleAdapter.selectedIds, branchAdapter.selectedIds, statusGroup.checkedRadioButtonId)
    }
}
