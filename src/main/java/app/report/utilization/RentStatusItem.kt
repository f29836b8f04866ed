/*
 * Gson model of the rent status report. The reply object's rows list holds one RentStatusItem per
 * vehicle, and both the class and that list are Serializable. getTableRowData gives four cells and
 * getColumns gives four headers in the same order, with the vehicle name last.
 */
package app.report.utilization

import android.content.Context
import android.view.Gravity
import com.dlsagroinfraventure.dlstracker.R
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.interfaces.TableRowData
import com.welratec.report.overview.model.ReportRow
import java.io.Serializable

/** A vehicle's rent status row; the reply holds the rows in [rows]. */
class RentStatusItem : TableRowData, Serializable {
    @SerializedName("rows")
    var rows: ArrayList<RentStatusItem> = ArrayList()

    @SerializedName("item_id")
    var itemId: Int = 0

    /** The vehicle's name (the map screen's title). */
    @SerializedName("name")
    var Name: String = ""

    @SerializedName("company")
    var company: String = ""

    @SerializedName("branch")
    var branch: String = ""

    @SerializedName("status")
    var status: String = ""

    /**
     * Latitude and longitude are nullable, so a vehicle with no position stays null. It never
     * becomes 0.0, which would be a real point on the map.
     */
    @SerializedName("latitude")
    var latitude: Double? = null

    @SerializedName("longitude")
    var longitude: Double? = null

    /**
     * Cells are company, branch, status, then Name, to match getColumns. itemId and the
     * coordinates are carried on the row but are not shown.
     */
    override fun getTableRowData(): ArrayList<String> = arrayListOf(company, branch, status, Name)

    companion object {
        /** One header per cell of [getTableRowData]; company, branch and status sort. */
        @JvmStatic
        fun getColumns(context: Context): ArrayList<ReportRow> = arrayListOf(
            ReportRow(context.getString(R.string.company), 140, true, Gravity.START),
            ReportRow(context.getString(R.string.branch), 120, true, Gravity.START),
            ReportRow(context.getString(R.string.status), 100, true, Gravity.START),
            ReportRow(context.getString(R.string.vehicle), 120, false, Gravity.START)
        )
    }
}
