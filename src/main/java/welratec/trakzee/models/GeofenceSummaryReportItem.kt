/*
 * Gson fills one summary row per vehicle and geofence. getTableRowData turns it into the five
 * display cells, and getTitleItems builds the matching header row. The two lists line up index by
 * index (object, total visit, geofence name, geofence type, driver), so a column added to one must
 * go in at the same place in the other. The vehicle and geofence ids are kept but never shown as
 * cells.
 */
package welratec.trakzee.models

import android.content.Context
import android.view.Gravity
import com.dlsagroinfraventure.dlstracker.R
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.interfaces.TableRowData
import com.welratec.report.overview.model.ReportRow
import java.io.Serializable

/** One vehicle's visits to one geofence in the geofence summary report. */
class GeofenceSummaryReportItem : TableRowData, Serializable {
    @SerializedName("vehicle_id")
    var vehicleId: Int = 0

    @SerializedName("geofence_id")
    var geofenceId: Int = 0

    @SerializedName("vehicle_no")
    var vehicleNo: String = ""

    /**
     * Kept as the server's string, so a missing key gives an empty cell rather than 0.
     */
    @SerializedName("total_visit")
    var totalVisit: String = ""

    @SerializedName("geofence_name")
    var geofenceName: String = ""

    @SerializedName("geofence_type")
    var geofenceType: String = ""

    @SerializedName("driver_name")
    var driverName: String = ""

    /** Cells in GeofenceReportFragment.SortComparator's column order. */
    override fun getTableRowData(): ArrayList<String> =
        arrayListOf(vehicleNo, totalVisit, geofenceName, geofenceType, driverName)

    companion object {
        @JvmStatic
        fun getTitleItems(context: Context): ArrayList<ReportRow> = arrayListOf(
            ReportRow(context.getString(R.string.master_object), 120, true, Gravity.START),
            ReportRow(context.getString(R.string.master_total_visit), 100, true, Gravity.END),
            ReportRow(context.getString(R.string.master_geofence_name), 140, true, Gravity.START),
            ReportRow(context.getString(R.string.master_geofence_type), 120, true, Gravity.START),
            ReportRow(context.getString(R.string.master_driver), 120, true, Gravity.START)
        )
    }
}
