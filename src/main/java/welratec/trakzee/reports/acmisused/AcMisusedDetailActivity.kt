/*
 * Shows the individual AC-misuse records for one vehicle chosen from a summary row, in a sortable
 * table, and lets the user export them or open one on a map. onCreate reads the summary item and
 * date range from the launching intent, builds the table and calls loadData. loadData fetches rows
 * for vehicleId between calFrom and calTo with the current status and fills the adapter on the
 * main thread. A date-dialog result rewrites the range, switches status to "Filter" and reloads.
 * The download menu exports the rows the adapter currently holds, and tapping a row opens
 * AcMisusedMapActivity.
 */
package welratec.trakzee.reports.acmisused

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.welratec.report.overview.adapter.ReportTableView
import app.core.observer.ResponseObserver
import app.core.export.ExcelExporter
import app.core.export.PdfExporter
import app.network.ApiResponse
import com.dlsagroinfraventure.dlstracker.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import kotlinx.android.synthetic.main.activity_master_report_detail.*
import welratec.trakzee.extra.ReportKeys
import welratec.trakzee.extra.DateHelper
import welratec.trakzee.models.AcMisusedDetailItem
import welratec.trakzee.models.AcMisusedSummaryItem
import welratec.trakzee.util.ExportMenuHelper
import welratec.trakzee.widget.BaseActivity
import welratec.trakzee.widget.filter.ReportDateDialogFilter

class AcMisusedDetailActivity : BaseActivity(), ReportTableView.OnItemClickListener<AcMisusedDetailItem> {
    /**
     * Taken from the "AcMisusedSummaryData" extra in onCreate; later code dereferences it with !!,
     * so it must be set before the table or click handlers run.
     */
    private var summaryItem: AcMisusedSummaryItem? = null
    private var vehicleId = 0
    /**
     * Index of the chosen date preset; it is passed to and from the date dialog under datePosition
     * and used to build the filter title, defaulting to 1.
     */
    private var filterType = 1
    /**
     * Sent as the status parameter of every request; starts as "Open" and becomes "Filter" once a
     * date range is applied, staying so afterwards.
     */
    private var status = "Open"
    private var adapter: ReportTableView<AcMisusedDetailItem>? = null
    private var vehicleNo = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_master_report_detail)
        setupToolbar()

        tvDateFilterTitle.visibility = View.GONE
        btnDateFilter.visibility = View.GONE

        intent?.let {
            summaryItem = intent.getSerializableExtra("AcMisusedSummaryData") as AcMisusedSummaryItem
            vehicleId = summaryItem!!.vehicleId
            // A missing date extra gives 0L, so that calendar points at the epoch.
            calFrom.timeInMillis = it.getLongExtra(ReportKeys.shared.fromDateKey, 0L)
            calTo.timeInMillis = it.getLongExtra(ReportKeys.shared.toDateKey, 0L)
            filterType = intent.getIntExtra(ReportKeys.shared.datePosition, 1)
            vehicleNo = summaryItem!!.vehicleNo
        }

        tvDateFilterTitle.text = getDateFilterTitle(filterType, calFrom, calTo)
        setToolbarTitle(vehicleNo)
        Log.e("vehicle no", summaryItem!!.vehicleId.toString())

        // Setup table
        adapter = ReportTableView(
            fixTableLayout,
            AcMisusedDetailItem.getTitleItems(this),
            arrayListOf(),
            getString(R.string.no),
            this
        )
        // loadData must run after the adapter exists because it dereferences adapter with !!.
        loadData()

        // Setup sort
        adapter?.setOnHeaderClickListener { column, _, _ ->
            adapter?.sort(column, Comparator { o1, o2 ->
                when (column) {
                    // Column indices follow the order of AcMisusedDetailItem.getTitleItems;
                    // columns 1 to 4 compare as text ignoring case, so "10:00" sorts before
                    // "9:00". Any other column returns -1.
                    0 -> o1.no.compareTo(o2.no)
                    1 -> o1.fromTime.compareTo(o2.fromTime, ignoreCase = true)
                    2 -> o1.toTime.compareTo(o2.toTime, ignoreCase = true)
                    3 -> o1.duration.compareTo(o2.duration, ignoreCase = true)
                    4 -> o1.location.compareTo(o2.location, ignoreCase = true)
                    else -> -1
                }
            })
        }

        btnDateFilter.setOnClickListener {
            // The request code 1015 is checked again in onActivityResult to pick out this dialog's
            // result.
            startActivityForResult(
                Intent(this, ReportDateDialogFilter::class.java)
                    .putExtra(ReportKeys.shared.fromDateKey, calFrom.time.time)
                    .putExtra(ReportKeys.shared.toDateKey, calTo.time.time)
                    .putExtra(ReportKeys.shared.datePosition, filterType),
                1015
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1015 && resultCode == Activity.RESULT_OK) {
            // If the dialog omits a date, the current time is used instead; data is dereferenced
            // with !! whenever the result is RESULT_OK.
            calFrom.timeInMillis = data!!.getLongExtra(ReportKeys.shared.fromDateKey, Calendar.getInstance().timeInMillis)
            calTo.timeInMillis = data.getLongExtra(ReportKeys.shared.toDateKey, Calendar.getInstance().timeInMillis)
            filterType = data.getIntExtra(ReportKeys.shared.datePosition, 1)
            // Makes the system rebuild the options menu, running onCreateOptionsMenu again with
            // the new range in place.
            invalidateOptionsMenu()
            tvDateFilterTitle.text = getDateFilterTitle(filterType, calFrom, calTo)
            status = "Filter"
            loadData()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_download, menu)
        menu?.let { setupMenu(it) }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The export heading joins the vehicle number with the range in dd-MM-yyyy form, using the
        // localized from and to words between them.
        val title = "$vehicleNo ${getString(R.string.from)} ${DateHelper.formatDate("dd-MM-yyyy", calFrom.time)} ${getString(R.string.to)} ${DateHelper.formatDate("dd-MM-yyyy", calTo.time)}"

        if (item.itemId == R.id.menu_download) {
            ExportMenuHelper
                .showPopupMenu(this, R.menu.menu_pdf_excel, toolbar, Gravity.END)
                .setOnMenuItemClickListener { menuItem ->
                    when (menuItem.itemId) {
                        // Both exporters receive the same sheet name, heading, column titles and
                        // the adapter's current rows.
                        R.id.menu_excel -> ExcelExporter<AcMisusedDetailItem>(this).export(
                            getString(R.string.ac_misused_detail),
                            title,
                            AcMisusedDetailItem.getTitleItems(this),
                            adapter?.items
                        )
                        R.id.menu_pdf -> PdfExporter<AcMisusedDetailItem>(this).export(
                            getString(R.string.ac_misused_detail),
                            title,
                            AcMisusedDetailItem.getTitleItems(this),
                            adapter?.items
                        )
                    }
                    // Returns true for any popup item, so every choice counts as handled.
                    true
                }
        }

        // The result always comes from the base implementation, including after the export popup
        // is shown.
        return super.onOptionsItemSelected(item)
    }

    private fun loadData() {
        // Without a connection no request is made and the rows already in the table stay.
        if (!isInternetAvailable()) {
            showNoInternet()
            return
        }

        // Rows are cleared before the request so a reload does not show the previous range's data
        // while loading.
        if (adapter!!.itemCount > 0) {
            adapter!!.clear()
        }

        showLoading()
        // Dates go out as dd-MM-yyyy HH:mm:ss strings with the session user id and time zone; the
        // call runs on the IO scheduler and results arrive on the main thread.
        apiService
            .getAcMisusedDetail(
                userId = sessionHelper.userId,
                vehicleId = vehicleId,
                fromDate = DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", calFrom.time),
                toDate = DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", calTo.time),
                status = status,
                TimeZone = sessionHelper.timeZone
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<ApiResponse<ArrayList<AcMisusedDetailItem>>>(this) {
                override fun onResponse(response: ApiResponse<ArrayList<AcMisusedDetailItem>>) {
                    try {
                        // A null data field leaves the table empty after the earlier clear; errors
                        // while filling the adapter are only printed.
                        response.data?.let { adapter?.setItems(it) }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
    }

    override fun onItemClick(item: AcMisusedDetailItem) {
        // The record goes under "AcMisusedDetailData", the key AcMisusedMapActivity reads it from,
        // along with the vehicle id and number from the summary.
        startActivity(Intent(this, AcMisusedMapActivity::class.java)
            .putExtra("AcMisusedDetailData", item)
            .putExtra(ReportKeys.shared.vehicleIdKey, summaryItem!!.vehicleId)
            .putExtra(ReportKeys.shared.vehicleNoKey, summaryItem!!.vehicleNo)
            .putExtra(ReportKeys.shared.fromDateKey, item.lat)
            .putExtra(ReportKeys.shared.toDateKey, item.lng))
    }
}
