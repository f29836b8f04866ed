/*
 * Gson fills one row per vehicle. getTableRowData gives four cells (vehicle, inactive count, total
 * and longest inactive time), and getTitleItems gives the headers in the same order, so both must
 * change together. The vehicle id is not shown.
 */
package welratec.trakzee.models

import android.content.Context
import android.view.Gravity
import com.dlsagroinfraventure.dlstracker.R
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.interfaces.TableRowData
import com.welratec.report.overview.model.ReportRow
import java.io.Serializable

/** One vehicle's inactive periods in the inactive summary report. */
class InactiveSummaryItem : TableRowData, Serializable {
    @SerializedName("vehicle_id")
    var vehicleId: Int = 0

    @SerializedName("vehicle_no")
    var vehicleNo: String = ""

    /**
     * Unlike the idle count, this is an Int that becomes text only for its cell: 3 becomes "3",
     * and a missing key shows "0".
     */
    @SerializedName("total_no_of_inactive")
    var totalNoOfInactive: Int = 0

    @SerializedName("total_inactive_time")
    var totalInactiveTime: String = ""

    @SerializedName("max_inactive_time")
    var maxInactiveTime: String = ""

    /** Cells in ColumnComparator's column order. */
    override fun getTableRowData(): ArrayList<String> =
        arrayListOf(vehicleNo, totalNoOfInactive.toString(), totalInactiveTime, maxInactiveTime)

    companion object {
        @JvmStatic
        fun getTitleItems(context: Context): ArrayList<ReportRow> = arrayListOf(
            ReportRow(context.getString(R.string.master_object), 120, true, Gravity.START),
            ReportRow(context.getString(R.string.master_no_of_inactive), 100, true, Gravity.END),
            ReportRow(context.getString(R.string.master_total_inactive_time), 120, true, Gravity.END),
            ReportRow(context.getString(R.string.master_max_inactive_time), 120, true, Gravity.END)
        )
    }
}
