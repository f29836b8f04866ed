/*
 * Lists one driver's eco-driving violations in a sortable table with PDF and Excel export.
 * onCreate reads the summary row and the date range from the intent into the base class's calFrom
 * and calTo, builds the table and calls loadDetail. loadDetail sends the driver's pId and the
 * range to getEcoDrivingDetail and fills the table on success. The export header uses the same
 * driver name and range, so the file states the period its rows came from.
 */
package welratec.trakzee.reports.ecodriving

import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.PopupMenu
import app.core.export.ExcelExporter
import app.core.export.PdfExporter
import app.core.observer.ResponseObserver
import app.network.ApiResponse
import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.detail.widget.CustomToolbar
import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.ReportTableView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import welratec.trakzee.extra.DateHelper
import welratec.trakzee.extra.ReportKeys
import welratec.trakzee.models.EcoDrivingDetailItem
import welratec.trakzee.models.EcoDrivingDetailItem.EcoDrivingDetail
import welratec.trakzee.models.EcoDrivingSummaryItem
import welratec.trakzee.util.ExportMenuHelper
import welratec.trakzee.widget.BaseActivity

/**
 * The violations of one driver (the eco-driving summary row handed over as "ecoDrivingSummary")
 * over the summary's date range, one row per violation, sortable and exportable.
 */
class EcoDrivingDetailActivity : BaseActivity() {

    private lateinit var summary: EcoDrivingSummaryItem.EcoDrivingSummary
    /**
     * Set in onCreate; the sort, load and export code reach it through safe calls.
     */
    private var adapter: ReportTableView<EcoDrivingDetail>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_master_report_detail_with_toolbar)
        // The range is the one the summary was loaded with, so the date filter is hidden.
        findViewById<View>(R.id.tvDateFilterTitle).visibility = View.GONE
        findViewById<View>(R.id.btnDateFilter).visibility = View.GONE
        setupToolbar()
        // The summary row must be in the intent. Its pId selects the driver for the request, and
        // its driverName titles the screen and the export.
        summary = intent.getSerializableExtra("ecoDrivingSummary") as EcoDrivingSummaryItem.EcoDrivingSummary
        // A missing date extra leaves the calendar at time 0, the epoch.
        calFrom.timeInMillis = intent.getLongExtra(ReportKeys.shared.fromDateKey, 0L)
        calTo.timeInMillis = intent.getLongExtra(ReportKeys.shared.toDateKey, 0L)
        setToolbarTitle(summary.driverName)
        adapter = ReportTableView(
            findViewById<FixTableLayout>(R.id.fixTableLayout),
            EcoDrivingDetail.getTitleItems(this),
            ArrayList(),
            getString(R.string.master_date_time)
        )
        // Columns: date, location, violation, type, duration, penalty.
        adapter?.setOnHeaderClickListener { column, _, _ ->
            adapter?.sort(column, Comparator { o1, o2 ->
                when (column) {
                    // Dates sort by their millisecond value, not by the text shown.
                    0 -> o1.timemillis.compareTo(o2.timemillis)
                    1 -> o1.location.compareTo(o2.location, ignoreCase = true)
                    2 -> o1.violation.compareTo(o2.violation, ignoreCase = true)
                    3 -> o1.type.compareTo(o2.type, ignoreCase = true)
                    // Duration compares as text; the else branch sorts column 5, and any other
                    // index, by penalty.
                    4 -> o1.duration.compareTo(o2.duration, ignoreCase = true)
                    else -> o1.penalty.compareTo(o2.penalty)
                }
            })
        }
        loadDetail()
    }

    private fun loadDetail() {
        // Without a connection the loader is never shown and the table stays empty.
        if (!isInternetAvailable()) {
            showNoInternet()
            return
        }
        showLoading()
        // Sends full "yyyy-MM-dd HH:mm:ss" timestamps from both calendars, the fixed "Open" value
        // and the app language. Results arrive on the main thread.
        apiService.getEcoDrivingDetail(
            sessionHelper.userId,
            summary.pId,
            DateHelper.formatMillis("yyyy-MM-dd HH:mm:ss", calFrom.timeInMillis),
            DateHelper.formatMillis("yyyy-MM-dd HH:mm:ss", calTo.timeInMillis),
            "Open",
            sessionHelper.appLanguage
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<ApiResponse<EcoDrivingDetailItem>>(this) {
                override fun onSuccess(response: ApiResponse<EcoDrivingDetailItem>) {
                    // A reply without data leaves the table empty.
                    response.data?.let { adapter?.setItems(it.ecoDrivingDetails) }
                }
            })
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_download, menu)
        // setupMenu from the base class gets the inflated menu, and returning true shows it.
        menu?.let { setupMenu(it) }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_download) {
            // The header reads as the driver name, the localized "from", the start day, "to" and
            // the end day. Each day is formatted as dd-MM-yyyy, so the time of day is dropped.
            val header = summary.driverName + " " + getString(R.string.from) + " " +
                DateHelper.formatDate("dd-MM-yyyy", calFrom.time) + " " + getString(R.string.to) + " " +
                DateHelper.formatDate("dd-MM-yyyy", calTo.time)
            // The download item opens a PDF/Excel popup anchored at the toolbar's end; an export
            // runs only when one of its items is picked.
            ExportMenuHelper.showPopupMenu(this, R.menu.menu_pdf_excel, findViewById<CustomToolbar>(R.id.toolbar), Gravity.END)
                .setOnMenuItemClickListener(PopupMenu.OnMenuItemClickListener { menuItem ->
                    when (menuItem.itemId) {
                        R.id.menu_pdf -> PdfExporter<EcoDrivingDetail>(this).export(
                            getString(R.string.eco_driving), header, EcoDrivingDetail.getTitleItems(this), adapter?.getItems()
                        )
                        R.id.menu_excel -> ExcelExporter<EcoDrivingDetail>(this).export(
                            getString(R.string.eco_driving), header, EcoDrivingDetail.getTitleItems(this), adapter?.getItems()
                        )
                    }
                    // Every popup click counts as handled, including items that match neither
                    // case.
                    true
                })
        }
        return super.onOptionsItemSelected(item)
    }
}
