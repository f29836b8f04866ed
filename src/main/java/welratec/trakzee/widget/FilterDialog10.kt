/*
 * Rent filter without the rent-status choice: on apply it sends the checked vehicle and branch ids
 * from the base dialog's adapters and an empty vehicle-model list.
 */
package welratec.trakzee.widget

import android.view.View
import com.dlsagroinfraventure.dlstracker.R

/** Filter of the rent summary and vehicle utilization reports: vehicles and branches. */
class FilterDialog10(activity: BaseActivity, themeResId: Int) : RentFilterDialog(activity, themeResId) {

    interface OnFilterListener {
        /** Comma lists of the checked ids; "" means all. No vehicle-model list is offered: "" (all). */
        fun onFilterApplied(groupOrVehicleIds: String?, branchIds: String, vehicleModelIds: String)
    }

    private var listener: OnFilterListener? = null

    init {
        // Hides the rent-status part of the shared layout, which only FilterDialog9 uses.
        findViewById<View>(R.id.rbRentStatus)!!.visibility = View.GONE
    }

    fun setOnFilterListener(listener: OnFilterListener) {
        this.listener = listener
    }

    override fun onApply() {
        listener?.onFilterApplied(vehicleAdapter.selectedIds, branchAdapter.selectedIds, "")
    }
}
