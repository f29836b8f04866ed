/*
 * Shows one vehicle's stoppages for a date range in a sortable table, opened from a stop-summary
 * row whose vehicle and dates arrive as intent extras. setupViews copies those extras into the
 * shared calFrom, calTo and filterType fields, builds the table and then calls loadStoppages.
 * loadStoppages fetches rows on an IO thread and fills the table on the main thread. A range
 * picked in the date dialog comes back through onActivityResult, which updates the same fields,
 * switches status to "Filter" and reloads. Tapping a row opens StoppageMapActivity with that row,
 * and the download menu exports the table's current rows to Excel or PDF.
 */
package welratec.trakzee.reports.stoppage

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.PopupMenu
import app.ui.ids.ViewIds
import com.welratec.report.overview.adapter.ReportTableView
import app.core.observer.ResponseObserver
import app.core.export.ExcelExporter
import app.core.export.PdfExporter
import app.network.ApiResponse
import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.detail.widget.CustomTextView
import com.welratec.report.detail.widget.CustomToolbar
import com.welratec.report.overview.FixTableLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import welratec.trakzee.extra.DateHelper
import welratec.trakzee.extra.ReportKeys
import welratec.trakzee.models.StopSummaryItem
import welratec.trakzee.models.StoppageDetailItem
import welratec.trakzee.util.ExportMenuHelper
import welratec.trakzee.widget.BaseActivity
import welratec.trakzee.widget.filter.ReportDateDialogFilter

class StoppageDetailActivity : BaseActivity() {

    /**
     * Null until setupViews builds it, so every use goes through a safe call.
     */
    private var table: ReportTableView<StoppageDetailItem>? = null
    private var vehicleId: Int = 0
    /**
     * Position of the chosen date range. It is passed to and back from the date dialog and feeds
     * the filter title, and defaults to 1.
     */
    private var filterType = 1
    private var vehicleNumber = ""
    /**
     * Sent as the last request argument. It starts as "Open" and stays "Filter" once the user
     * applies any date range.
     */
    private var status = "Open"

    private fun loadStoppages() {
        if (!isInternetAvailable()) {
            showNoInternet()
            return
        }

        showLoading()
        // Clearing before the request means a response with null data, or one whose rows fail to
        // set, leaves the table empty rather than showing the previous range.
        table?.clear()

        apiService.getTripSummary(
            sessionHelper.userId,
            vehicleId,
            DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", calFrom.time),
            DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", calTo.time),
            status
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<ApiResponse<ArrayList<StoppageDetailItem>>>(this) {
                override fun onResponse(response: ApiResponse<ArrayList<StoppageDetailItem>>) {
                    try {
                        // Only non-null data replaces the rows. An exception from setItems is
                        // printed and the cleared table stays as it is.
                        response.data?.let { data ->
                            table?.setItems(data)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_master_report_detail)
        setupViews()
    }

    private fun setupViews() {
        setupToolbar()

        intent?.let {
            // The non-null cast means callers must always pass the summary item under
            // "stoppageSummaryData". Missing date extras fall back to 0 millis, and a missing
            // position falls back to 1.
            val param =
                intent.getSerializableExtra("stoppageSummaryData") as StopSummaryItem
            vehicleId = param.vehicleID
            vehicleNumber = param.vehicleNumber
            calFrom.timeInMillis = it.getLongExtra(ReportKeys.shared.fromDateKey, 0L)
            calTo.timeInMillis = it.getLongExtra(ReportKeys.shared.toDateKey, 0L)
            filterType = intent.getIntExtra(ReportKeys.shared.datePosition, 1)
        }

        val tvDateFilterTitle = findViewById<CustomTextView>(ViewIds.tvDateFilterTitle)
        // This must run after the extras are read, since the title depends on filterType and both
        // calendars.
        tvDateFilterTitle.text = getDateFilterTitle(filterType, calFrom, calTo)

        setToolbarTitle(vehicleNumber)

        val tableLayout = findViewById<FixTableLayout>(ViewIds.fixTableLayout)
        table = ReportTableView(
            tableLayout,
            StoppageDetailItem.getTitleItems(this),
            arrayListOf(),
            getString(R.string.master_stop_no)
        )

        // This runs only after the table exists. Earlier, the safe calls on a null table would
        // silently drop the fetched rows.
        loadStoppages()
        val btnDateFilter = findViewById<AppCompatImageButton>(ViewIds.btnDateFilter)
        btnDateFilter.setOnClickListener {
            // Request code 1015 must match the check in onActivityResult. The current range is
            // passed in epoch millis so the dialog can preselect it.
            startActivityForResult(
                Intent(
                    this,
                    ReportDateDialogFilter::class.java
                )
                    .putExtra(ReportKeys.shared.fromDateKey, calFrom.time.time)
                    .putExtra(ReportKeys.shared.toDateKey, calTo.time.time)
                    .putExtra(ReportKeys.shared.datePosition, filterType),
                1015
            )
        }

        // In column 0, "end" rows sort first, then numbered stops numerically, then other labels.
        // For example, 3, end, start, 1 becomes end, 1, 3, start.
        table?.setOnHeaderClickListener { column, _, _ ->
            table?.sort(column, StoppageDetailComparator(column))
        }

        // "stoppageDetailData" is the key StoppageMapActivity reads and casts back to
        // StoppageDetailItem.
        table?.setOnRowClickListener { position, reportRow ->
            startActivity(
                Intent(
                    this@StoppageDetailActivity,
                    StoppageMapActivity::class.java
                ).putExtra(ReportKeys.shared.vehicleNoKey, vehicleNumber)
                    .putExtra("stoppageDetailData", reportRow)
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled dialog or any other request code keeps the current range and rows unchanged.
        if (requestCode == 1015 && resultCode == RESULT_OK) {
            data!!.let {
                // Missing extras default to the current time rather than 0.
                calFrom.timeInMillis =
                    it.getLongExtra(ReportKeys.shared.fromDateKey, Calendar.getInstance().timeInMillis)
                calTo.timeInMillis =
                    it.getLongExtra(ReportKeys.shared.toDateKey, Calendar.getInstance().timeInMillis)
                filterType = data.getIntExtra(ReportKeys.shared.datePosition, 1)
                // This rebuilds the options menu after the range changes.
                invalidateOptionsMenu()
                val tvDateFilterTitle = findViewById<CustomTextView>(ViewIds.tvDateFilterTitle)
                tvDateFilterTitle.text = getDateFilterTitle(filterType, calFrom, calTo)
                status = "Filter"
                loadStoppages()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_download, menu)
        menu?.let { setupMenu(it) }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Built for every menu item, e.g. "<vehicle> <from> dd-MM-yyyy <to> dd-MM-yyyy", and used
        // as the export title.
        val strExportTitle =
            vehicleNumber + " " + getString(R.string.from) + " " + DateHelper.formatDate(
                "dd-MM-yyyy",
                calFrom.time
            ) + " " + getString(R.string.to) + " " + DateHelper.formatDate(
                "dd-MM-yyyy",
                calTo.time
            )

        if (item.itemId == R.id.menu_download) {
            val toolbar = findViewById<CustomToolbar>(ViewIds.toolbar)
            // The PDF/Excel popup is anchored to the toolbar's end edge.
            ExportMenuHelper.showPopupMenu(
                this,
                R.menu.menu_pdf_excel,
                toolbar,
                Gravity.END
            )
                .setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
                    override fun onMenuItemClick(it: MenuItem): Boolean {
                        when (it.itemId) {
                            R.id.menu_excel -> {
                                // Exports use the same header titles as the table and its current,
                                // possibly sorted, items.
                                ExcelExporter<StoppageDetailItem>(this@StoppageDetailActivity).export(
                                    getString(R.string.stoppage_detail),
                                    strExportTitle,
                                    StoppageDetailItem.getTitleItems(this@StoppageDetailActivity),
                                    table?.items
                                )
                            }
                            R.id.menu_pdf -> {
                                PdfExporter<StoppageDetailItem>(this@StoppageDetailActivity).export(
                                    getString(R.string.stoppage_detail),
                                    strExportTitle,
                                    StoppageDetailItem.getTitleItems(this@StoppageDetailActivity),
                                    table?.items
                                )
                            }
                        }
                        // Any popup item counts as handled, even one matching neither branch.
                        return true
                    }
                })
        }
        // Falls through to the superclass for every item, including the download item after its
        // popup is shown.
        return super.onOptionsItemSelected(item)
    }
}
