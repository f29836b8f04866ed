/*
 * Gson fills one row per vehicle. getTableRowData yields its four cells (vehicle, total idle time,
 * longest idle time, idle count), and getTitleItems yields the headers in the same order. The
 * vehicle id is kept but not shown.
 */
package welratec.trakzee.models

import android.content.Context
import android.view.Gravity
import com.dlsagroinfraventure.dlstracker.R
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.interfaces.TableRowData
import com.welratec.report.overview.model.ReportRow
import java.io.Serializable

/** One vehicle's idling in the idle summary report. */
class IdleSummaryItem : TableRowData, Serializable {
    @SerializedName("vehicle_id")
    var vehicleID: Int = 0

    @SerializedName("vehicle_no")
    var vehicleNo: String = ""

    /**
     * Durations stay as the server's preformatted strings and are not parsed here.
     */
    @SerializedName("total_idle_time")
    var totalIdleTime: String = ""

    @SerializedName("max_idle_time")
    var maxIdleTime: String = ""

    /**
     * The count arrives as a string and defaults to "0", so a reply without it still shows 0
     * rather than an empty cell.
     */
    @SerializedName("total_no_of_idle")
    var totalNoOfIdle: String = "0"

    /** Cells in IdleSortComparator's column order. */
    override fun getTableRowData(): ArrayList<String> =
        arrayListOf(vehicleNo, totalIdleTime, maxIdleTime, totalNoOfIdle)

    companion object {
        @JvmStatic
        fun getTitleItems(context: Context): ArrayList<ReportRow> = arrayListOf(
            ReportRow(context.getString(R.string.master_object), 120, true, Gravity.START),
            ReportRow(context.getString(R.string.master_total_idle_time), 120, true, Gravity.END),
            ReportRow(context.getString(R.string.master_max_idle_time), 120, true, Gravity.END),
            ReportRow(context.getString(R.string.master_no_of_idle), 100, true, Gravity.END)
        )
    }
}
