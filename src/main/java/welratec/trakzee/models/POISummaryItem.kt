/*
 * Gson fills one row per vehicle and POI. getTableRowData gives the five cells (vehicle, visits,
 * POI name, POI type, driver), and getTitleItems gives the headers in the same order, so a new
 * column goes into both at the same index. The POI and vehicle ids are kept but never shown.
 */
package welratec.trakzee.models

import android.content.Context
import android.view.Gravity
import com.dlsagroinfraventure.dlstracker.R
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.interfaces.TableRowData
import com.welratec.report.overview.model.ReportRow
import java.io.Serializable

/** One vehicle's visits to one POI in the POI summary report. */
class POISummaryItem : TableRowData, Serializable {
    @SerializedName("poi_id")
    var poiId: Int = 0

    @SerializedName("poi_name")
    var poiName: String = ""

    @SerializedName("poi_type")
    var poiType: String = ""

    @SerializedName("vehicle_id")
    var vehicleId: Int = 0

    /**
     * Read from vehicle_number, whereas the geofence summary reads vehicle_no.
     */
    @SerializedName("vehicle_number")
    var vehicleNumber: String = ""

    @SerializedName("driver_name")
    var driverName: String = ""

    /**
     * The visit count stays a string, so a missing key leaves the cell empty.
     */
    @SerializedName("visited")
    var visited: String = ""

    /** Cells in PoiSummaryFragment.ColumnComparator's column order. */
    override fun getTableRowData(): ArrayList<String> =
        arrayListOf(vehicleNumber, visited, poiName, poiType, driverName)

    companion object {
        @JvmStatic
        fun getTitleItems(context: Context): ArrayList<ReportRow> = arrayListOf(
            ReportRow(context.getString(R.string.master_object), 120, true, Gravity.START),
            ReportRow(context.getString(R.string.master_visited), 100, true, Gravity.END),
            ReportRow(context.getString(R.string.master_poi_name), 140, true, Gravity.START),
            ReportRow(context.getString(R.string.master_poi_type), 120, true, Gravity.START),
            ReportRow(context.getString(R.string.master_driver), 120, true, Gravity.START)
        )
    }
}
