/*
 * Shows one driver's alert events for a date range in a sortable table, with PDF and Excel export.
 * onCreate sets the layout, then initialize reads the summary model and date range from the
 * launching intent, builds the table adapter and calls loadData. loadData runs the request on an
 * IO thread and fills the table on the main thread. The date button opens a dialog activity with
 * request code 1015, and its result changes the range, filterMode and status before reloading.
 * Header taps re-sort the loaded rows, and both exports write whatever adapter.items holds at that
 * moment.
 */
package welratec.trakzee.reports.driveralert

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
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
import welratec.trakzee.models.DriverAlertDetailModel
import welratec.trakzee.models.DriverAlertSummaryModel
import welratec.trakzee.util.ExportMenuHelper
import welratec.trakzee.widget.BaseActivity
import welratec.trakzee.widget.filter.ReportDateDialogFilter

class DriverAlertDetailActivity : BaseActivity() {

    /**
     * Assigned in initialize before the first loadData call, which relies on it already existing
     * because it clears the table.
     */
    private lateinit var adapter: ReportTableView<DriverAlertDetailModel>
    private var driverId = 0
    private var alarmCategoryId = 0
    private var companyId = 0
    /**
     * Date filter position: it is passed to the dialog, read back from its result, and used to
     * build the filter title.
     */
    private var filterMode = 1
    private var driverName = ""
    /**
     * Sent with every request; it starts as "Open" and becomes "Filter" once a date range is
     * chosen in the dialog, with no way back.
     */
    private var status = "Open"

    /**
     * Clears the table before the request, so a failed or null response leaves it empty rather
     * than showing rows from an older range.
     */
    private fun loadData() {
        if (isInternetAvailable()) {
            showLoading()
            adapter.clear()
            // Both calendar bounds go out in the pattern dd-MM-yyyy HH:mm:ss, and the vehicle id
            // is read from the intent again on every call.
            apiService.getDriverAlertDetail(
                intent.getStringExtra(ReportKeys.shared.vehicleIdKey),
                driverId,
                DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", calFrom.time),
                DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", calTo.time),
                alarmCategoryId,
                companyId,
                status,
                timeZone = sessionHelper.timeZone,
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<ApiResponse<ArrayList<DriverAlertDetailModel>>>(this) {
                    override fun onResponse(response: ApiResponse<ArrayList<DriverAlertDetailModel>>) {
                        try {
                            // The response rows replace the table contents; a null data field
                            // leaves the table cleared.
                            response.data?.let { adapter.setItems(it) }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
        } else {
            // When offline, the table keeps its previous rows and no request is made.
            hideLoading()
        }
    }

    private fun initialize() {
        setupToolbar()

        // The summary extra is required: the non-null cast fails if it is missing or of another
        // type.
        intent?.let { it ->
            val data = intent.getSerializableExtra("DriverAlertSummaryData") as DriverAlertSummaryModel
            driverId = data.driverId
            driverName = data.driver
            alarmCategoryId = data.alarmCategoryId
            companyId = data.companyId
            // A missing date extra falls back to 0, which is the epoch.
            calFrom.timeInMillis = it.getLongExtra(ReportKeys.shared.fromDateKey, 0)
            calTo.timeInMillis = it.getLongExtra(ReportKeys.shared.toDateKey, 0)
            filterMode = it.getIntExtra(ReportKeys.shared.datePosition, 1)
        }

        tvDateFilterTitle.text = getDateFilterTitle(filterMode, calFrom, calTo)
        setToolbarTitle(driverName)
        val titleItems = DriverAlertDetailModel.getTitleItems(this)
        adapter = ReportTableView(
            fixTableLayout,
            titleItems,
            arrayListOf<DriverAlertDetailModel>(),
            getString(R.string.alert_generation_time)
        )
        // Must follow the adapter assignment above.
        loadData()

        btnDateFilter.setOnClickListener {
            val intent = Intent(this, ReportDateDialogFilter::class.java)
                .putExtra(ReportKeys.shared.fromDateKey, calFrom.time.time)
                .putExtra(ReportKeys.shared.toDateKey, calTo.time.time)
                .putExtra(ReportKeys.shared.datePosition, filterMode)
            // Request code 1015 must match the check in onActivityResult.
            startActivityForResult(intent, 1015)
        }

        adapter.setOnHeaderClickListener(SortHandler())
    }

    // Sorts the table rows by the tapped column.
    private inner class SortHandler : Function3<Int, String, TextView?, Unit> {
        override fun invoke(columnIndex: Int, sortKey: String, view: TextView?) {
            adapter.sort(
                columnIndex,
                ColumnComparator(columnIndex)
            )
        }

        private inner class ColumnComparator(val column: Int) :
            Comparator<DriverAlertDetailModel> {
            override fun compare(
                o1: DriverAlertDetailModel,
                o2: DriverAlertDetailModel,
            ): Int {
                // Columns 0 to 4 compare as text ignoring case, so "abc" against "ABD" is negative
                // because c comes before d. Columns 5 and 6 use the natural ordering of the sms
                // and email fields. Any other index reports every pair as equal.
                return when (column) {
                    0 -> o1.alertTime.compareTo(o2.alertTime, ignoreCase = true)
                    1 -> o1.location.compareTo(o2.location, ignoreCase = true)
                    2 -> o1.objectNumber.compareTo(o2.objectNumber, ignoreCase = true)
                    3 -> o1.alertInfo.compareTo(o2.alertInfo, ignoreCase = true)
                    4 -> o1.duration.compareTo(o2.duration, ignoreCase = true)
                    5 -> o1.sms.compareTo(o2.sms)
                    6 -> o1.email.compareTo(o2.email)
                    else -> 0
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled dialog or another request code leaves the range, status and table unchanged.
        if (requestCode == 1015 && resultCode == Activity.RESULT_OK) {
            // On RESULT_OK the result intent must be non-null, or the !! throws. A missing date
            // extra falls back to the current time.
            calFrom.timeInMillis =
                data!!.getLongExtra(ReportKeys.shared.fromDateKey, Calendar.getInstance().timeInMillis)
            calTo.timeInMillis =
                data.getLongExtra(ReportKeys.shared.toDateKey, Calendar.getInstance().timeInMillis)
            filterMode = data.getIntExtra(ReportKeys.shared.datePosition, 1)
            // Rebuilds the options menu after the range changes.
            invalidateOptionsMenu()
            tvDateFilterTitle.text = getDateFilterTitle(filterMode, calFrom, calTo)
            status = "Filter"
            loadData()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initialize, because initialize reaches views such as
        // fixTableLayout and btnDateFilter through the synthetic accessors.
        setContentView(R.layout.activity_master_report_detail)
        initialize()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_download, menu)
        menu?.let { setupMenu(it) }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The export title is the driver name plus localized from and to words around both dates
        // in dd-MM-yyyy, built on every menu tap.
        val title =
            driverName + " " + getString(R.string.from) + " " + DateHelper.formatDate(
                "dd-MM-yyyy",
                calFrom.time
            ) + " " + getString(R.string.to) + " " + DateHelper.formatDate(
                "dd-MM-yyyy",
                calTo.time
            )
        when (item.itemId) {
            R.id.menu_download -> {
                // The PDF/Excel popup is anchored to the toolbar at its end edge. Both choices
                // export the same heading, title and columns, taken from the rows currently in the
                // table.
                ExportMenuHelper.showPopupMenu(this, R.menu.menu_pdf_excel, toolbar, Gravity.END)
                    .setOnMenuItemClickListener {
                        when (it.itemId) {
                            R.id.menu_pdf -> {
                                PdfExporter<DriverAlertDetailModel>(this@DriverAlertDetailActivity).export(
                                    getString(R.string.driver_alert_detail),
                                    title,
                                    DriverAlertDetailModel.getTitleItems(this@DriverAlertDetailActivity),
                                    adapter.items
                                )
                            }

                            R.id.menu_excel -> {
                                ExcelExporter<DriverAlertDetailModel>(this@DriverAlertDetailActivity).export(
                                    getString(R.string.driver_alert_detail),
                                    title,
                                    DriverAlertDetailModel.getTitleItems(this@DriverAlertDetailActivity),
                                    adapter.items
                                )
                            }
                        }
                        // Marks the popup click as handled, whichever item was chosen.
                        true
                    }
            }
        }
        // Returns the superclass result for every item, including the download item.
        return super.onOptionsItemSelected(item)
    }
}
