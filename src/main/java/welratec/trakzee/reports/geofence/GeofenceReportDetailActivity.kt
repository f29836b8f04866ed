/*
 * Shows the geofence detail report for one vehicle and one geofence as a sortable table that can
 * be exported. onCreate builds the toolbar, then setupViews reads the summary item, date range and
 * filter mode from the launching Intent, creates the table adapter and runs the first load.
 * loadReport formats calFrom and calTo, sends them with the ids and status, and fills the adapter
 * with numbered rows. A date filter dialog result changes the range, switches status to "Filter"
 * and reloads. The download menu exports the adapter's rows as PDF or Excel.
 */
package welratec.trakzee.reports.geofence

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import com.welratec.report.overview.adapter.ReportTableView as ReportTableAdapter
import app.core.export.ExcelExporter
import app.core.export.PdfExporter
import app.network.ApiResponse
import app.core.observer.ResponseObserver
import com.dlsagroinfraventure.dlstracker.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_master_report_detail.*
import welratec.trakzee.extra.DateHelper
import welratec.trakzee.extra.ReportKeys
import welratec.trakzee.models.GeofenceReportDetailItem
import welratec.trakzee.models.GeofenceSummaryReportItem
import welratec.trakzee.util.ExportMenuHelper
import welratec.trakzee.widget.BaseActivity
import welratec.trakzee.widget.filter.ReportDateDialogFilter
import java.util.Calendar

class GeofenceReportDetailActivity : BaseActivity() {
    private var vehicleId = 0
    private var geofenceId = 0
    private var adapter: ReportTableAdapter<GeofenceReportDetailItem>? = null
    /**
     * Sent to the date filter dialog and used for the range title. It falls back to 1 when the
     * Intent has no value.
     */
    private var filterMode = 1
    /**
     * Sent with every request. It reads "Open" until a filter result arrives and stays "Filter"
     * for all later loads.
     */
    private var status = "Open"
    /**
     * Only used to build the export subtitle in onOptionsItemSelected.
     */
    private var vehicleNo = ""

    private fun loadReport() {
        if (isInternetAvailable()) {
            // Clears the table before the request, so a failed, empty or null response leaves no
            // stale rows. When offline, the table is left as it was.
            adapter?.clear()
            // Sends both ends with seconds, so calFrom and calTo must already be set by setupViews
            // or onActivityResult.
            val fromDate = DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", calFrom.time)
            val toDate = DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", calTo.time)
            showLoading()
            apiService.getGeofenceDetail(sessionHelper.userId, vehicleId, geofenceId, fromDate, toDate, status, sessionHelper.userLevel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<ApiResponse<ArrayList<GeofenceReportDetailItem>>>(this) {
                    override fun onSuccess(response: ApiResponse<ArrayList<GeofenceReportDetailItem>>) {
                        try {
                            val reports = response.data
                            // With null data the table stays cleared.
                            if (reports != null) {
                                // Rows are numbered from 1 in the order the server returned them
                                reports.forEachIndexed { i, report -> report.geofenceNo = (i + 1).toString() }
                                adapter?.setItems(reports)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
        } else
            showNoInternet()
    }

    private fun setupViews() {
        // Without this extra, vehicleId and geofenceId stay 0 and the report still loads.
        if (intent.getSerializableExtra("geofenceReportData") != null) {
            val data = intent.getSerializableExtra("geofenceReportData") as GeofenceSummaryReportItem
            setToolbarTitle(data.geofenceName)
            supportActionBar?.subtitle = data.vehicleNo
            vehicleNo = data.vehicleNo
            vehicleId = data.vehicleId

            // A missing range extra gives 0 milliseconds, which is the epoch.
            calFrom.timeInMillis = intent.getLongExtra(ReportKeys.shared.fromDateKey, 0)
            calTo.timeInMillis = intent.getLongExtra(ReportKeys.shared.toDateKey, 0)
            geofenceId = data.geofenceId
            filterMode = intent.getIntExtra(ReportKeys.shared.datePosition, 1)
        }

        tvDateFilterTitle.text = getDateFilterTitle(filterMode, calFrom, calTo)

        // The adapter must exist before loadReport, because loadReport clears and fills it through
        // safe calls. Responses that arrive while it is null would be dropped.
        adapter = ReportTableAdapter(fixTableLayout, GeofenceReportDetailItem.getTitleItems(this), arrayListOf(), getString(R.string.master_no))
        loadReport()
        // Sort the table by the tapped column
        adapter?.setOnHeaderClickListener { column, _, _ ->
            adapter?.sort(column, GeofenceDetailComparator(column))
        }

        btnDateFilter.setOnClickListener {
            // Passes the current range and mode so the dialog opens on them. The result comes back
            // through onActivityResult under REQUEST_CODE_APPLY_FILTER.
            startActivityForResult(Intent(this@GeofenceReportDetailActivity, ReportDateDialogFilter::class.java)
                .putExtra(ReportKeys.shared.fromDateKey, calFrom.time.time)
                .putExtra(ReportKeys.shared.toDateKey, calTo.time.time)
                .putExtra(ReportKeys.shared.datePosition, filterMode),
                REQUEST_CODE_APPLY_FILTER)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_APPLY_FILTER && resultCode == Activity.RESULT_OK) {
            // A RESULT_OK reply is expected to carry an Intent. A missing date extra falls back to
            // the current time.
            calFrom.timeInMillis = data!!.getLongExtra(ReportKeys.shared.fromDateKey, Calendar.getInstance().timeInMillis)
            calTo.timeInMillis = data.getLongExtra(ReportKeys.shared.toDateKey, Calendar.getInstance().timeInMillis)
            filterMode = data.getIntExtra(ReportKeys.shared.datePosition, 1)
            // Rebuilds the options menu after the range changes.
            invalidateOptionsMenu()
            tvDateFilterTitle.text = getDateFilterTitle(filterMode, calFrom, calTo)
            status = "Filter"
            loadReport()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before setupViews touches its synthetic views.
        setContentView(R.layout.activity_master_report_detail)
        setupToolbar()
        setupToolbar()

        setupViews()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_download, menu)
        menu?.let { setupMenu(it) }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val fromDate = calFrom.time
        val toDate = calTo.time
        val fromDate1 = DateHelper.formatDate("dd-MM-yyyy", fromDate)
        val toDate1 = DateHelper.formatDate("dd-MM-yyyy", toDate)
        // Builds the export subtitle as vehicle number, the from label, the start date as
        // dd-MM-yyyy, the to label and the end date.
        val extraName = vehicleNo + " " + getString(R.string.from) + " " + fromDate1 + " " + getString(R.string.to) + " " + toDate1
        when (item.itemId) {
            R.id.menu_download -> {
                ExportMenuHelper
                    .showPopupMenu(this, R.menu.menu_pdf_excel, toolbar, Gravity.END)
                    .setOnMenuItemClickListener(PopupMenu.OnMenuItemClickListener {
                        when (it.itemId) {
                            R.id.menu_pdf -> {
                                // Exports the rows the adapter holds right now. If the adapter was
                                // never created, null is passed as the item list.
                                PdfExporter<GeofenceReportDetailItem>(this).export(getString(R.string.geofence_detail), extraName, GeofenceReportDetailItem.getTitleItems(this), adapter?.getItems())
                            }
                            R.id.menu_excel -> {
                                ExcelExporter<GeofenceReportDetailItem>(this).export(getString(R.string.geofence_detail), extraName, GeofenceReportDetailItem.getTitleItems(this), adapter?.getItems())
                            }
                        }
                        // Returning true marks the popup click as handled.
                        true
                    })
            }
        }
        // Every item, including download, also goes through the base class handling.
        return super.onOptionsItemSelected(item)
    }

    // Orders rows by column: 0 row number, 1 arrival time, 2 duration, 3 departure time
    private class GeofenceDetailComparator internal constructor(private val sortColumn: Int) : Comparator<GeofenceReportDetailItem> {
        override fun compare(item1: GeofenceReportDetailItem, item2: GeofenceReportDetailItem): Int {
            return when (sortColumn) {
                // Compares parsed numbers rather than text, so "10" sorts after "9" and not before
                // "2".
                0 -> item1.geofenceNo.toInt().compareTo(item2.geofenceNo.toInt())
                // Three-way comparison of the arrival Long values: smaller first, equal gives 0.
                1 -> if (item1.arrivalTimeMillies < item2.arrivalTimeMillies) {
                    -1
                } else {
                    if (item1.arrivalTimeMillies == item2.arrivalTimeMillies) 0 else 1
                }
                // Compares the duration text ignoring case, so "10 min" comes before "9 min"
                // because '1' is less than '9'.
                2 -> item1.duration.compareTo(item2.duration, true)
                3 -> if (item1.departureTimeMillies < item2.departureTimeMillies) {
                    -1
                } else {
                    if (item1.departureTimeMillies == item2.departureTimeMillies) 0 else 1
                }
                else -> 0
            }
        }
    }

    companion object {
        /**
         * onActivityResult uses this code to tell a date filter reply from other results.
         */
        private const val REQUEST_CODE_APPLY_FILTER = 1015
    }
}
