/*
 * Gson fills one row per vehicle. getTableRowData gives three cells (vehicle, axles, tires), and
 * getTitleItems gives the headers in the same order. Every field is a string, so counts show
 * exactly as the server sent them, and a missing one leaves its cell empty.
 */
package welratec.trakzee.models

import android.content.Context
import android.view.Gravity
import com.dlsagroinfraventure.dlstracker.R
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.interfaces.TableRowData
import com.welratec.report.overview.model.ReportRow
import java.io.Serializable

/** One vehicle's axles and tires in the tire allocation report. */
class VehicleTireAllocationTireSummaryModel : TableRowData, Serializable {
    /**
     * Held as a string, unlike the Int ids of the other reports, and not shown as a cell.
     */
    @SerializedName("vehicle_id")
    var vehicleId: String = ""

    @SerializedName("vehicle")
    var vehicle: String = ""

    @SerializedName("total_axles")
    var totalAxles: String = ""

    @SerializedName("total_tires")
    var totalTires: String = ""

    /** Cells in the column order of VehicleTireAllocationFragment.ColumnComparator. */
    override fun getTableRowData(): ArrayList<String> = arrayListOf(vehicle, totalAxles, totalTires)

    companion object {
        @JvmStatic
        fun getTitleItems(context: Context): ArrayList<ReportRow> = arrayListOf(
            ReportRow(context.getString(R.string.vehicle), 160, true, Gravity.START),
            ReportRow(context.getString(R.string.total_axles), 120, true, Gravity.END),
            ReportRow(context.getString(R.string.total_tires), 120, true, Gravity.END)
        )
    }
}
