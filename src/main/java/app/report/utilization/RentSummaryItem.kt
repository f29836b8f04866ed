/*
 * Gson model of the rent summary report. The reply's itemList holds the rows, and each row gives
 * five table cells plus the ids and texts a detail screen needs. getTableRowData and getHeaderList
 * must stay aligned, because cell n is shown under header n.
 */
package app.report.utilization

import android.content.Context
import android.view.Gravity
import com.dlsagroinfraventure.dlstracker.R
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.interfaces.TableRowData
import com.welratec.report.overview.model.ReportRow
import java.io.Serializable

/** A rent summary row (five columns); the reply holds the rows in [itemList]. */
class RentSummaryItem : TableRowData, Serializable {
    @SerializedName("item_list")
    var itemList: ArrayList<RentSummaryItem> = ArrayList()

    @SerializedName("company_name")
    var companyName: String = ""

    /**
     * The second to fourth cells have generic names. getHeaderList shows them under branch,
     * vehicle model and vehicle.
     */
    @SerializedName("second_column_text")
    var secondColumnText: String = ""

    @SerializedName("third_column_text")
    var thirdColumnText: String = ""

    @SerializedName("fourth_column_text")
    var fourthColumnText: String = ""

    /**
     * Shown under the number-of-times-rented header as plain digits, so 3 becomes "3". It stays 0
     * when the JSON leaves it out.
     */
    @SerializedName("fifth_column_count")
    var fifthColumnCount: Int = 0

    /** The rent item and client the detail screen asks for. */
    @SerializedName("rent_item_id")
    var rentItemId: Int = 0

    @SerializedName("client_id")
    var clientId: Int = 0

    /** Texts of the detail screen's subtitle and export title. */
    @SerializedName("summary_title")
    var summaryTitle: String = ""

    /**
     * customerName, vehicleName and invoicePrefix travel with the row but are not among its cells.
     */
    @SerializedName("customer_name")
    var customerName: String = ""

    @SerializedName("vehicle_name")
    var vehicleName: String = ""

    @SerializedName("invoice_prefix")
    var invoicePrefix: String = ""

    /**
     * Only the fifth cell comes from a number. The other four are the strings exactly as received,
     * and they are empty when the JSON leaves them out.
     */
    override fun getTableRowData(): ArrayList<String> =
        arrayListOf(companyName, secondColumnText, thirdColumnText, fourthColumnText, fifthColumnCount.toString())

    companion object {
        /** One header per cell of [getTableRowData], in the same order (ColumnComparator's order). */
        @JvmStatic
        fun getHeaderList(context: Context): ArrayList<ReportRow> = arrayListOf(
            ReportRow(context.getString(R.string.company), 140, true, Gravity.START),
            ReportRow(context.getString(R.string.branch), 120, true, Gravity.START),
            ReportRow(context.getString(R.string.master_vehicle_model), 120, true, Gravity.START),
            ReportRow(context.getString(R.string.vehicle), 120, true, Gravity.START),
            ReportRow(context.getString(R.string.no_of_time_rented), 100, true, Gravity.END)
        )
    }
}
