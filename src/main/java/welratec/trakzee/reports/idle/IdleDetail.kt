/*
 * Shows one vehicle's idle events in a pinned table and lets the user change the date range, sort,
 * open a row on a map or export the rows. onCreate reads the vehicle from the summary item in the
 * launching intent and the range and preset index from its extras. It then builds the table and
 * calls loadReportData, which fetches rows on an IO thread and fills the table on the main thread.
 * A range picked in ReportDateDialogFilter comes back through onActivityResult under request code
 * 1015, which updates calFrom, calTo and the title and loads again.
 */
package welratec.trakzee.reports.idle

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.model.ReportRow
import com.welratec.report.overview.adapter.ReportTableView
import app.network.MobileServiceApi
import app.core.export.ExcelExporter
import app.core.export.PdfExporter
import app.core.observer.ResponseObserver
import app.network.ApiResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_master_report_detail.*
import welratec.trakzee.extra.DateHelper
import welratec.trakzee.extra.ReportKeys
import welratec.trakzee.models.IdleDetailItem
import welratec.trakzee.models.IdleSummaryItem
import welratec.trakzee.util.ExportMenuHelper
import welratec.trakzee.widget.BaseActivity
import welratec.trakzee.widget.filter.ReportDateDialogFilter
import java.util.Calendar

class IdleDetail : BaseActivity() {
    /**
     * Taken from the summary item, sent with each report request and passed to the map screen.
     */
    private var vehicleId: Int = 0
    private var itemSummary: IdleSummaryItem? = null
    private var reportAdapter: ReportTableView<IdleDetailItem>? = null
    private var vehicleNo: String = ""
    /**
     * Index of the chosen date preset, 1 by default, passed to and returned from the date dialog.
     */
    private var filterType = 1
    // "Open" on the first load, "Filter" once a date range has been picked
    private var filterLabel = "Open"

    private fun loadReportData() {
        if (isInternetAvailable()) {
            // Rows from the previous range are removed before loading, so the table never mixes
            // two ranges; the adapter is created in onCreate before the first call.
            if (reportAdapter!!.itemCount > 0) reportAdapter!!.clear()
            showLoading()
            // Both ends of the range are sent as dd-MM-yyyy HH:mm:ss, followed by the current
            // filterLabel.
            val request = MobileServiceApi.getIdleDetailSummaryReport(
                apiService,
                sessionHelper.userId,
                vehicleId,
                DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", calFrom.time),
                DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", calTo.time),
                filterLabel
            )
            // The request runs on the IO scheduler, and the result is handled on the main thread
            // because setItems updates views.
            request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<ApiResponse<ArrayList<IdleDetailItem>>>(this) {
                    override fun onSuccess(response: ApiResponse<ArrayList<IdleDetailItem>>) {
                        try {
                            val result = response.data
                            // A null data field leaves the table empty, since it was already
                            // cleared; with three rows, idleNo becomes "1", "2" and "3",
                            // restarting on each load.
                            result?.let {
                                // Number the rows in the order they were received
                                it.forEachIndexed { index, idleDetailItem ->
                                    idleDetailItem.idleNo = (index + 1).toString()
                                }
                                reportAdapter?.setItems(it)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
        } else {
            // Without a connection no request is made and the current rows are kept.
            showNoInternet()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a confirmed result for the 1015 request started from btnDateFilter is handled; a
        // cancelled dialog changes nothing.
        if (requestCode == 1015 && resultCode == RESULT_OK) {
            data!!
            // A missing extra falls back to the current time.
            calFrom.timeInMillis = data.getLongExtra(ReportKeys.shared.fromDateKey, Calendar.getInstance().timeInMillis)
            calTo.timeInMillis = data.getLongExtra(ReportKeys.shared.toDateKey, Calendar.getInstance().timeInMillis)

            filterType = data.getIntExtra(ReportKeys.shared.datePosition, 1)
            invalidateOptionsMenu()
            tvDateFilterTitle.text = getDateFilterTitle(filterType, calFrom, calTo)
            // From now on, requests send "Filter" instead of "Open".
            filterLabel = "Filter"
            loadReportData()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_master_report_detail)
        setupToolbar()
        setupToolbar()
        intent?.let {
            // A missing date extra gives 0, the epoch start, for that end of the range.
            itemSummary = it.getSerializableExtra("idleSummaryData") as IdleSummaryItem
            vehicleId = itemSummary!!.vehicleID
            vehicleNo = itemSummary!!.vehicleNo
            calFrom.timeInMillis = it.getLongExtra(ReportKeys.shared.fromDateKey, 0)
            calTo.timeInMillis = it.getLongExtra(ReportKeys.shared.toDateKey, 0)
            filterType = it.getIntExtra(ReportKeys.shared.datePosition, 1)
        }
        tvDateFilterTitle.text = getDateFilterTitle(filterType, calFrom, calTo)
        setToolbarTitle(vehicleNo)

        val pinnedTableLayout: FixTableLayout = findViewById(R.id.fixTableLayout)
        val titleItems = IdleDetailItem.getTitleItems(this)
        val itemList = ArrayList<IdleDetailItem>()
        val noRecordFound: String = getString(R.string.master_idle_order)
        // The table starts with the title row, an empty list and the master_idle_order string as
        // its no-record text.
        reportAdapter = ReportTableView(pinnedTableLayout, titleItems, itemList, noRecordFound)

        loadReportData()
        // The clicked header position is the column index that IdleDetailComparator uses.
        reportAdapter?.setOnHeaderClickListener { position, _, _ ->
            reportAdapter!!.sort(position, IdleDetailComparator(position))
        }
        btnDateFilter.setOnClickListener {
            // The current range and preset are sent so the dialog opens on them; its result
            // arrives in onActivityResult.
            startActivityForResult(Intent(this, ReportDateDialogFilter::class.java)
                .putExtra(ReportKeys.shared.fromDateKey, calFrom.time.time)
                .putExtra(ReportKeys.shared.toDateKey, calTo.time.time)
                .putExtra(ReportKeys.shared.datePosition, filterType), 1015)
        }
        // The row goes under the "idleDetailItem" key, which IdleMapActivity reads.
        reportAdapter?.setOnRowClickListener { reportRow, dataItem ->
            startActivity(Intent(this, IdleMapActivity::class.java)
                    .putExtra(ReportKeys.shared.vehicleNoKey, vehicleId)
                    .putExtra("idleDetailItem", dataItem))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_download, menu)
        menu?.let {
            setupMenu(it)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val preferenceDateFormat = "dd-MM-yyyy"
        // The vehicle number, the localised "from" and "to" words and both dates as dd-MM-yyyy
        // form the export subtitle.
        val location = vehicleNo +
                " ${getString(R.string.from)} " +
                DateHelper.formatDate(preferenceDateFormat, calFrom.time) +
                " ${getString(R.string.to)} " +
                DateHelper.formatDate(preferenceDateFormat, calTo.time)
        // Download opens a PDF or Excel popup anchored at the toolbar's end; choosing either marks
        // the click as handled.
        if (item.itemId == R.id.menu_download) {
            ExportMenuHelper.showPopupMenu(this, R.menu.menu_pdf_excel, toolbar, Gravity.END)
                .setOnMenuItemClickListener { exportItem ->
                    when (exportItem.itemId) {
                        R.id.menu_excel -> {
                            // Exports the rows the adapter holds at that moment, under the same
                            // column titles as the table.
                            ExcelExporter<IdleDetailItem>(this).export(getString(R.string.idle_detail_summary), location, IdleDetailItem.getTitleItems(this), reportAdapter?.getItems())
                        }
                        R.id.menu_pdf -> {
                            PdfExporter<IdleDetailItem>(this).export(getString(R.string.idle_detail_summary), location, IdleDetailItem.getTitleItems(this), reportAdapter?.getItems())
                        }
                    }
                    true
                }
        }
        return super.onOptionsItemSelected(item)
    }
}
