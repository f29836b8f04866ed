/*
 * Builds a radio group of six statuses in code. statusNames and statusKeys are in the same order,
 * so one index picks both a label and the key used to count vehicles. Button ids are index + 1,
 * and Apply sends id − 1, the position, together with the check table last passed to updateFilter
 * (null before any call), then closes.
 */
package welratec.trakzee.widget

import android.app.Dialog
import android.content.Context
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import com.dlsagroinfraventure.dlstracker.R
import welratec.trakzee.models.FilterLiveTrackingCheck
import welratec.trakzee.models.LiveTrackingItems
import java.util.Hashtable

/**
 * Status filter of the live map: one choice per vehicle status with the server's count, and
 * Apply, which hands the chosen position (total, running, idle, stop, inactive, no data) and the
 * per-vehicle checks back to the map.
 */
class LiveFilterDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    interface OnFilterListener {
        fun onFilterApplied(position: Int, hashtable: Hashtable<Int, FilterLiveTrackingCheck>?)
    }

    private val statusNames = intArrayOf(R.string.total, R.string.running, R.string.idle, R.string.stop, R.string.inactive, R.string.no_data)
    private val statusKeys = arrayOf("ALL", "RUNNING", "IDLE", "STOP", "INACTIVE", "NODATA")
    private val rgStatus = RadioGroup(context)
    private var listener: OnFilterListener? = null
    private var checks: Hashtable<Int, FilterLiveTrackingCheck>? = null

    init {
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        statusNames.forEachIndexed { index, name ->
            val button = RadioButton(context)
            // Ids start at 1 because check(1) below and the − 1 in Apply depend on it; for
            // example, idle is index 2 and id 3.
            button.id = index + 1
            button.text = context.getString(name)
            rgStatus.addView(button)
        }
        // Total is chosen by default.
        rgStatus.check(1)
        root.addView(rgStatus)
        val apply = Button(context)
        apply.setText(R.string.apply)
        apply.setOnClickListener {
            listener?.onFilterApplied(rgStatus.checkedRadioButtonId - 1, checks)
            dismiss()
        }
        root.addView(apply)
        setContentView(root)
    }

    fun setListener(listener: OnFilterListener) {
        this.listener = listener
    }

    /** Takes the map's per-vehicle checks and shows each status with its count. */
    fun updateFilter(checks: Hashtable<Int, FilterLiveTrackingCheck>, items: LiveTrackingItems?) {
        this.checks = checks
        // Without items the table is still stored, and the labels keep their last counts.
        if (items == null) return
        // Each label becomes the name plus its count, for example "Running (12)" when the RUNNING
        // key counts 12 vehicles.
        statusNames.forEachIndexed { index, name ->
            (rgStatus.getChildAt(index) as RadioButton).text =
                context.getString(name) + " (" + items.getVehicleCountByStatus(statusKeys[index]) + ")"
        }
    }
}
