/*
 * Shows the rent detail rows behind one rent summary entry in a sortable table, with a date filter
 * and Excel or PDF export. The summary item and the date range arrive as intent extras and are
 * copied into fields, which then drive the request that loadReport sends; the rows that come back
 * fill reportTable. A range picked in the date dialog returns through onActivityResult, which
 * updates calFrom, calTo and the preset, switches statusFilter and reloads. Header taps sort the
 * rows through ColumnComparator, and the download menu exports whatever rows the table holds,
 * labelled by getSubTitle.
 */
package welratec.trakzee.vor.reports.rentsummary

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import app.ui.ids.ViewIds
import app.core.export.ExcelExporter
import app.core.export.PdfExporter
import app.network.ApiResponse
import app.report.utilization.RentDetailItem
import app.report.utilization.RentSummaryItem
import app.core.observer.ResponseObserver
import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.detail.widget.CustomTextView
import com.welratec.report.detail.widget.CustomToolbar
import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.ReportTableView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import welratec.trakzee.extra.DateHelper
import welratec.trakzee.extra.ReportKeys
import welratec.trakzee.util.ExportMenuHelper
import welratec.trakzee.widget.BaseActivity
import welratec.trakzee.widget.filter.ReportDateDialogFilter
import java.util.Calendar
import java.util.Comparator

class RentDetailActivity : BaseActivity() {
    private var reportTable: ReportTableView<RentDetailItem>? = null
    private var rentItemId: Int = 0
    private var clientId: Int = 0
    /**
     * Set only in initViews from the intent, so getSubTitle and the export menu depend on
     * initViews having run first.
     */
    private lateinit var rentSummaryItem: RentSummaryItem
    /**
     * Index of the chosen date preset, handed to the date dialog and read back from it; 1 when no
     * extra is given.
     */
    private var dateFilterType = 1
    /**
     * Sent with every request; it starts as Open, becomes Filter once a range is applied from the
     * dialog, and is never set back.
     */
    private var statusFilter = "Open"
    /**
     * Used both as the toolbar subtitle and inside the export title.
     */
    private var summaryTitle: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_master_report_detail)
        initViews()
    }

    /**
     * Reads the intent, fills the date header, builds the empty table, starts the first load, then
     * wires the date button, the invoice formatter and header sorting.
     */
    private fun initViews() {
        setupToolbar()
        intent?.let {
            // The cast needs a RentSummaryItem under this key; the id, client id and title below
            // all come from it.
            rentSummaryItem = intent.getSerializableExtra("rentSummaryData") as RentSummaryItem
            rentItemId = rentSummaryItem.rentItemId
            clientId = rentSummaryItem.clientId
            summaryTitle = rentSummaryItem.summaryTitle
            // A missing extra sets the time to 0 milliseconds rather than keeping the calendar's
            // existing value.
            calFrom.timeInMillis =
                it.getLongExtra(ReportKeys.shared.fromDateKey, 0)
            calTo.timeInMillis =
                it.getLongExtra(ReportKeys.shared.toDateKey, 0)
            dateFilterType = intent.getIntExtra(
                ReportKeys.shared.datePosition,
                1
            )
        }
        val dateTitle =
            findViewById<CustomTextView>(ViewIds.tvDateFilterTitle)
        dateTitle.text = getDateFilterTitle(dateFilterType, calFrom, calTo)

        supportActionBar?.subtitle = summaryTitle

        // Initialize report table
        val fixTableLayout =
            findViewById<FixTableLayout>(ViewIds.fixTableLayout)
        // Starts with an empty list; rows only ever arrive through loadReport.
        reportTable = ReportTableView(
            fixTableLayout,
            RentDetailItem.getTableColumns(this@RentDetailActivity),
            arrayListOf(),
            getString(R.string.invoice_no)
        )

        loadReport()
        findViewById<AppCompatImageButton>(ViewIds.btnDateFilter)
            .setOnClickListener {
                // The current range and preset go into the dialog so it opens on them; the request
                // code must match the check in onActivityResult.
                startActivityForResult(
                    Intent(
                        this@RentDetailActivity,
                        ReportDateDialogFilter::class.java
                    )
                        .putExtra(ReportKeys.shared.fromDateKey, calFrom.time.time)
                        .putExtra(ReportKeys.shared.toDateKey, calTo.time.time)
                        .putExtra(ReportKeys.shared.datePosition, dateFilterType),
                    0x3f7
                )
            }

        // Registered after loadReport starts; the response is delivered through the main thread
        // scheduler, so it reaches the table after initViews finishes.
        reportTable?.setColumnFormatters(arrayOf(InvoiceNoExtractor()))
        reportTable?.setOnHeaderClickListener(ColumnSortHandler())

    }

    private fun loadReport() {
        // Returning here skips the clear below, so any rows already shown stay on screen.
        if (!isInternetAvailable()) {
            showNoInternet()
            return
        }

        // Clearing first means a response with null data leaves the table empty instead of showing
        // the previous range.
        reportTable?.clear()
        // Both ends are sent with full time of day, taken straight from calFrom and calTo.
        val startDate = DateHelper.formatDate("yyyy-MM-dd HH:mm:ss", calFrom.time)
        val endDate = DateHelper.formatDate("yyyy-MM-dd HH:mm:ss", calTo.time)
        showLoading()
        apiService.getRentDetail(
            sessionHelper.userId,
            rentItemId,
            clientId,
            startDate,
            endDate,
            statusFilter,
            sessionHelper.userName
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<ApiResponse<RentDetailItem>>(this) {
                override fun onResponse(response: ApiResponse<RentDetailItem>) {
                    // Only non-null data replaces the rows; otherwise nothing is set.
                    response.data?.let {
                        reportTable?.setItems(it.rows)
                    }
                }
            })

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled dialog or any other request code leaves range, preset and rows unchanged.
        if (requestCode == 0x3f7 && resultCode == Activity.RESULT_OK) {
            // If the dialog omits a date, that end falls back to the current moment.
            calFrom.timeInMillis = data!!.getLongExtra(
                ReportKeys.shared.fromDateKey,
                Calendar.getInstance().timeInMillis
            )
            calTo.timeInMillis = data.getLongExtra(
                ReportKeys.shared.toDateKey,
                Calendar.getInstance().timeInMillis
            )
            dateFilterType = data.getIntExtra(
                ReportKeys.shared.datePosition,
                1
            )
            // Rebuilds the options menu, so onCreateOptionsMenu and setupMenu run again with the
            // new range.
            invalidateOptionsMenu()
            val dateTitle =
                findViewById<CustomTextView>(ViewIds.tvDateFilterTitle)
            dateTitle.text = getDateFilterTitle(dateFilterType, calFrom, calTo)
            statusFilter = "Filter"
            loadReport()
        }
    }

    // Custom formatter for invoice number
    class InvoiceNoExtractor :
        ReportTableView.ColumnFormatter<RentDetailItem> {
        /**
         * The invoice number column shows invoiceNo as its plain string form.
         */
        override fun apply(row: RentDetailItem): String {
            return row.invoiceNo.toString()
        }
    }

    // Custom sort handler
    private inner class ColumnSortHandler :
        Function3<Int, String, TextView, Unit> {
        /**
         * The column name and header view are ignored; a new comparator is built for the tapped
         * index on each tap.
         */
        override fun invoke(columnIndex: Int, columnName: String, header: TextView) {
            reportTable?.sort(columnIndex, ColumnComparator(columnIndex))
        }
    }

    // Comparator for sorting by different columns
    private class ColumnComparator(private val columnIndex: Int) :
        Comparator<RentDetailItem> {
        override fun compare(
            a: RentDetailItem,
            b: RentDetailItem
        ): Int {
            // Columns 1, 2, 3, 5 and 6 compare text ignoring case, so "abc" and "ABC" tie; 0 and 4
            // use natural order; any index above 7 treats every pair as equal.
            return when (columnIndex) {
                0 -> a.invoiceNo.compareTo(b.invoiceNo)
                1 -> a.vehicle.compareTo(b.vehicle, ignoreCase = true)
                2 -> a.driver.compareTo(b.driver, ignoreCase = true)
                3 -> a.customer.compareTo(b.customer, ignoreCase = true)
                4 -> a.amount.compareTo(b.amount)
                5 -> a.startDate.compareTo(b.startDate, ignoreCase = true)
                6 -> a.endDate.compareTo(b.endDate, ignoreCase = true)
                // Values are compared after toInt, so two durations that convert to the same Int
                // tie.
                7 -> a.duration.toInt().compareTo(b.duration.toInt())
                else -> 0
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_download, menu)
        // setupMenu gets the menu only after the download item is inflated into it.
        menu?.let { setupMenu(it) }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Built on every tap, so the title always carries the range currently applied.
        val title = getSubTitle()
        if (item.itemId == R.id.menu_download) {
            val toolbar = findViewById<CustomToolbar>(ViewIds.toolbar)
            // The popup opens at the toolbar's end edge, and its listener decides between the two
            // exports.
            ExportMenuHelper.showPopupMenu(this@RentDetailActivity,
                R.menu.menu_pdf_excel,
                toolbar,
                Gravity.END
            )
                .setOnMenuItemClickListener { menuItem ->
                    when (menuItem.itemId) {
                        // Excel and PDF receive the same heading, title and column set as the
                        // table, plus whatever rows it holds when the item is tapped.
                        R.id.menu_excel -> ExcelExporter<RentDetailItem>(this@RentDetailActivity).export(
                            getString(R.string.rent_detail),
                            title,
                            RentDetailItem.getTableColumns(
                                this@RentDetailActivity
                            ),
                            reportTable?.items,
                        )
                        R.id.menu_pdf -> {
                            PdfExporter<RentDetailItem>(this).export(
                                getString(R.string.rent_detail),
                                title,
                                RentDetailItem.getTableColumns(this@RentDetailActivity),
                                reportTable?.items,
                            )
                        }
                    }
                    // Returning true marks the popup click as handled for both choices.
                    true
                }
        }
        // Super is called for every item, including the download item handled above.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Yields customer - vehicle -- prefix - summary title - then the from and to words from
     * resources, each followed by its date in dd-MM-yyyy.
     */
    private fun getSubTitle(): String {
        return StringBuilder()
            .append(rentSummaryItem.customerName)
            .append(" - ")
            .append(rentSummaryItem.vehicleName)
            .append(" -- ")
            .append(rentSummaryItem.invoicePrefix)
            .append(" - ")
            .append(summaryTitle)
            .append(" - ").append(getString(R.string.from)).append(" ").append(
                DateHelper.formatDate(
                    "dd-MM-yyyy",
                    calFrom.time
                )
            ).append(" ")
            .append(getString(R.string.to)).append(" ").append(
                DateHelper.formatDate(
                    "dd-MM-yyyy",
                    calTo.time
                )
            )
            .toString()
    }
}
