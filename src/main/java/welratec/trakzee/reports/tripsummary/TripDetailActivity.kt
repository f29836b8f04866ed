/*
 * Shows one vehicle's trips for a date range in a sortable table, opens a map screen for a tapped
 * trip, and exports the rows to Excel or PDF. The vehicle and the first range arrive in the
 * launching intent. initViews stores them, builds the table and calls loadTrips, which fetches
 * trips on an IO thread, numbers them on the main thread and hands them to the table. A new range
 * from the date dialog comes back through onActivityResult, which updates calFrom, calTo and
 * filterType, switches filterMode and reloads. The fetch, the on-screen title, the dialog and the
 * export title all read calFrom and calTo.
 */
package welratec.trakzee.reports.tripsummary

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.welratec.report.overview.adapter.ReportTableView
import app.core.export.ExcelExporter
import app.core.export.PdfExporter
import app.network.ApiResponse
import app.core.observer.ResponseObserver
import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.overview.model.ReportRow
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import kotlinx.android.synthetic.main.activity_master_report_detail.*
import welratec.trakzee.extra.DateHelper
import welratec.trakzee.extra.ReportKeys
import welratec.trakzee.extra.TrackerUtils
import welratec.trakzee.models.TripListItem
import welratec.trakzee.models.TripSummaryItem
import welratec.trakzee.util.ExportMenuHelper
import welratec.trakzee.widget.BaseActivity
import welratec.trakzee.widget.filter.ReportDateDialogFilter

class TripDetailActivity : BaseActivity() {

    private var vehicleId = 0
    private var vehicleType = ""
    private var vehicleNo = ""
    private var speedUnit = ""
    /**
     * Filled in initViews and passed to the map screen together with the full speedUnit.
     */
    private var splitPrefix = ""
    /**
     * Date position reported by the date dialog, used for the title and sent back to the dialog;
     * it defaults to 1 when no value is given.
     */
    private var filterType = 1
    /**
     * Null until initViews builds it, so every use goes through a safe call.
     */
    private var reportAdapter: ReportTableView<TripListItem.TripData>? = null
    /**
     * Sent to the trip API: "Open" for the first load, and "Filter" after a range has been picked
     * in the dialog.
     */
    private var filterMode = "Open"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_master_report_detail)
        // Must follow setContentView, because initViews reaches views of that layout through
        // synthetic properties.
        initViews()
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
    }

    private fun initViews() {
        setupToolbar()
        setupToolbar()
        intent?.let {
            // The launching intent has to carry a TripSummaryItem under this key, because a
            // missing extra fails the non-null cast.
            val item = it.getSerializableExtra("tripSummaryData") as TripSummaryItem
            vehicleId = item.vehicleId
            vehicleType = item.vehicleType
            vehicleNo = item.vehicleNo
            speedUnit = item.spedUnit.toString()
            // A missing from or to extra leaves that calendar at 0 milliseconds.
            calFrom.timeInMillis = it.getLongExtra(ReportKeys.shared.fromDateKey, 0)
            calTo.timeInMillis = it.getLongExtra(ReportKeys.shared.toDateKey, 0)
            filterType = it.getIntExtra(ReportKeys.shared.datePosition, 1)
        }
        supportActionBar?.subtitle = vehicleNo
        tvDateFilterTitle.text = getDateFilterTitle(filterType, calFrom, calTo)
        // part of the speed unit before the first "/", empty when there is no "/"
        splitPrefix = if (speedUnit.contains("/")) speedUnit.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0] else ""
        val fixTable = fixTableLayout
        val setupTitles = TripListItem.TripData.getTitleItems(this)
        val setupContent = arrayListOf<TripListItem.TripData>()
        // The table starts empty and is filled only when the loadTrips response arrives.
        reportAdapter = ReportTableView(fixTable, setupTitles, setupContent, getString(R.string.master_no))
        loadTrips()
        reportAdapter?.setOnRowClickListener { row, item ->
            if (isInternetAvailable()) {
                // Trips that lack a positive start time or end time do nothing when tapped.
                if (item.startMillis > 0 && item.endMillis > 0) {
                    val nextIntent = Intent(applicationContext, TripDetailMapActivity::class.java)
                        .putExtra("tripDetailData", item)
                        .putExtra(ReportKeys.shared.vehicleIdKey, vehicleId)
                        .putExtra(ReportKeys.shared.vehicleNoKey, vehicleNo)
                        .putExtra(ReportKeys.shared.vehicleTypeKey, vehicleType)
                        .putExtra(ReportKeys.shared.speedUnitKey, speedUnit)
                        .putExtra(ReportKeys.shared.speedUnitFirstKey, splitPrefix)
                    startActivity(nextIntent)
                }
            } else {
                showNoInternet()
            }
        }
        // The comparator chooses its field by this column index, so the header titles need to
        // match TripDataComparator's indices 0–7.
        reportAdapter?.setOnHeaderClickListener { row, sort, sequence ->
            reportAdapter?.sort(row, TripDataComparator(row))
        }
        btnDateFilter.setOnClickListener {
            // The chosen range comes back in onActivityResult under REQUEST_DATE_FILTER.
            startActivityForResult(
                Intent(this, ReportDateDialogFilter::class.java)
                    .putExtra(ReportKeys.shared.fromDateKey, calFrom.time.time)
                    .putExtra(ReportKeys.shared.toDateKey, calTo.time.time)
                    .putExtra(ReportKeys.shared.datePosition, filterType), REQUEST_DATE_FILTER
            )
        }
    }

    private fun loadTrips() {
        TrackerUtils.hideKeyboard(this, toolbar)
        if (isInternetAvailable()) {
            // Old rows are cleared before the request, so a failed or empty response leaves the
            // table empty.
            reportAdapter?.clear()
            // The API gets both ends of the range as dd-MM-yyyy HH:mm:ss strings.
            val fromDate = DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", calFrom.time)
            val toDate = DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", calTo.time)
            showLoading()
            apiService.getTripDetail(sessionHelper.userId, vehicleId, fromDate, toDate, filterMode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<ApiResponse<ArrayList<TripListItem>>>(this) {
                    override fun onResponse(response: ApiResponse<ArrayList<TripListItem>>) {
                        val tripDetailData = arrayListOf<TripListItem.TripData>()
                        // The counter runs across all days instead of restarting for each one:
                        // with 3 trips on the first day and 2 on the next, the numbers are 1–3 and
                        // then 4–5.
                        var index = 1//for trip number
                        response.data?.let { data ->
                            data.forEach { item ->
                                item.tripData.forEachIndexed { tripIndex, tripData ->
                                    tripData.tripNo = index++
                                    tripData.tripDate = item.date
                                    tripDetailData.add(tripData)
                                }
                            }
                            // Runs only when data is present; a null data leaves the table empty
                            // after the earlier clear.
                            reportAdapter?.setItems(tripDetailData)
                        }
                    }
                })
        } else {
            showNoInternet()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_download, menu)
        if (menu != null) setupMenu(menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Export heading made of the vehicle number followed by the from and to dates in
        // dd-MM-yyyy.
        val reportTitle = "$vehicleNo ${getString(R.string.from)} ${
            DateHelper.formatDate("dd-MM-yyyy", calFrom.time)
        } ${getString(R.string.to)} ${DateHelper.formatDate("dd-MM-yyyy", calTo.time)}"

        if (item.itemId == R.id.menu_download) {
            // The export runs later, when a popup entry is picked, and writes whatever rows the
            // table holds at that moment.
            ExportMenuHelper.showPopupMenu(this, R.menu.menu_pdf_excel, toolbar, Gravity.END).setOnMenuItemClickListener { menuItem ->
                when (menuItem.itemId) {
                    R.id.menu_excel -> ExcelExporter<TripListItem.TripData>(this).export(getString(R.string.trip_detail_summary), reportTitle, TripListItem.TripData.getTitleItems(this@TripDetailActivity), reportAdapter?.getItems())
                    R.id.menu_pdf -> PdfExporter<TripListItem.TripData>(this).export(getString(R.string.trip_detail_summary), reportTitle, TripListItem.TripData.getTitleItems(this@TripDetailActivity), reportAdapter?.getItems())
                }
                true
            }
        }
        // Reached for every item, the download item included.
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_DATE_FILTER && resultCode == Activity.RESULT_OK) {
            // RESULT_OK is assumed to come with an intent, and a missing date extra falls back to
            // the current time.
            calFrom.timeInMillis = data!!.getLongExtra(ReportKeys.shared.fromDateKey, Calendar.getInstance().timeInMillis)
            calTo.timeInMillis = data.getLongExtra(ReportKeys.shared.toDateKey, Calendar.getInstance().timeInMillis)
            filterType = data.getIntExtra(ReportKeys.shared.datePosition, 1)
            invalidateOptionsMenu()
            (findViewById<View>(R.id.tvDateFilterTitle) as TextView).text =
                getDateFilterTitle(filterType, calFrom, calTo)
            // Once the dialog has been used, this and every later load send "Filter".
            filterMode = "Filter"
            loadTrips()
        }
    }


    companion object {
        /**
         * Request code that ties the date dialog's result to the check in onActivityResult.
         */
        private const val REQUEST_DATE_FILTER = 1015
    }
}
