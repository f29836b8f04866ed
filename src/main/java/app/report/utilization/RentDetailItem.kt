/*
 * Gson model of the rent detail report, with each field filled from the JSON name in its
 * @SerializedName. The reply object carries the rows list, and each row gives eight table cells
 * through getTableRowData. getTableColumns gives the eight matching headers, so the cell list and
 * the header list must keep the same length and order.
 */
package app.report.utilization

import android.content.Context
import android.view.Gravity
import com.dlsagroinfraventure.dlstracker.R
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.interfaces.TableRowData
import com.welratec.report.overview.model.ReportRow

/** A rent invoice row of the rent detail report; the reply holds the rows in [rows]. */
class RentDetailItem : TableRowData {
    /**
     * Set on the reply object. A row object keeps this empty default when its JSON has no rows
     * key.
     */
    @SerializedName("rows")
    var rows: ArrayList<RentDetailItem> = ArrayList()

    @SerializedName("invoice_no")
    var invoiceNo: Int = 0

    @SerializedName("vehicle")
    var vehicle: String = ""

    @SerializedName("driver")
    var driver: String = ""

    @SerializedName("customer")
    var customer: String = ""

    @SerializedName("amount")
    var amount: Double = 0.0

    @SerializedName("start_date")
    var startDate: String = ""

    @SerializedName("end_date")
    var endDate: String = ""

    @SerializedName("duration")
    var duration: Double = 0.0

    /**
     * Numbers are turned into text with toString and are not rounded or formatted, so amount
     * 1500.0 shows as "1500.0" and duration 2.5 shows as "2.5".
     */
    override fun getTableRowData(): ArrayList<String> = arrayListOf(
        invoiceNo.toString(), vehicle, driver, customer, amount.toString(), startDate, endDate, duration.toString()
    )

    /**
     * Text columns align START, the dates align CENTER, and amount and duration align END. Every
     * column passes true in the third argument.
     */
    companion object {
        /** One header per cell of [getTableRowData], in RentDetailActivity.ColumnComparator's order. */
        @JvmStatic
        fun getTableColumns(context: Context): ArrayList<ReportRow> = arrayListOf(
            ReportRow(context.getString(R.string.invoice_no), 100, true, Gravity.START),
            ReportRow(context.getString(R.string.vehicle), 120, true, Gravity.START),
            ReportRow(context.getString(R.string.driver), 120, true, Gravity.START),
            ReportRow(context.getString(R.string.customer), 120, true, Gravity.START),
            ReportRow(context.getString(R.string.amount), 100, true, Gravity.END),
            ReportRow(context.getString(R.string.start_date), 140, true, Gravity.CENTER),
            ReportRow(context.getString(R.string.end_date), 140, true, Gravity.CENTER),
            ReportRow(context.getString(R.string.duration), 100, true, Gravity.END)
        )
    }
}
