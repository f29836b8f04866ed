/*
 * Gson fills each idle period except its ordinal. getTableRowData joins the separate date and time
 * fields into single start and end cells, and getTitleItems supplies the five headers in the same
 * order. The coordinates are kept but never become cells.
 */
package welratec.trakzee.models

import android.content.Context
import android.view.Gravity
import com.dlsagroinfraventure.dlstracker.R
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.interfaces.TableRowData
import com.welratec.report.overview.model.ReportRow
import java.io.Serializable

/** One idle period of a vehicle in the idle detail report. */
class IdleDetailItem : TableRowData, Serializable {
    /** The row's ordinal, set by the screen (no JSON key). */
    var idleNo: String = "0"

    @SerializedName("start_date")
    var startDate: String = ""

    /**
     * Joined to its date with a space in getTableRowData, so date D and time T give the cell "D
     * T"; when both are missing, the cell is a single space.
     */
    @SerializedName("start_time")
    var startTime: String = ""

    @SerializedName("end_date")
    var endDate: String = ""

    @SerializedName("end_time")
    var endTime: String = ""

    @SerializedName("duration")
    var duration: String = ""

    @SerializedName("location")
    var location: String = ""

    @SerializedName("lat")
    var lat: Double = 0.0

    @SerializedName("lon")
    var lon: Double = 0.0

    /** Cells in IdleDetailComparator's column order. */
    override fun getTableRowData(): ArrayList<String> =
        arrayListOf(idleNo, "$startDate $startTime", "$endDate $endTime", duration, location)

    /**
     * The headers match getTableRowData index by index: order, start, end, duration, location.
     */
    companion object {
        @JvmStatic
        fun getTitleItems(context: Context): ArrayList<ReportRow> = arrayListOf(
            ReportRow(context.getString(R.string.master_idle_order), 80, true, Gravity.END),
            ReportRow(context.getString(R.string.master_start_time), 140, true, Gravity.CENTER),
            ReportRow(context.getString(R.string.master_end_time), 140, true, Gravity.CENTER),
            ReportRow(context.getString(R.string.master_duration), 100, true, Gravity.END),
            ReportRow(context.getString(R.string.master_location), 200, true, Gravity.START)
        )
    }
}
