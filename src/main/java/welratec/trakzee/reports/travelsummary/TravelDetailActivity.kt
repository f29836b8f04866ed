/*
 * Shows one vehicle's travel detail. onCreate reads the tapped summary row and the range extras
 * into calFrom, calTo and position, builds an empty table, wires header sorting and the date
 * button, then calls loadDetail. loadDetail sends the vehicle id and the range to getTravelDetail
 * and fills the table with the returned rows. When the range dialog is accepted, onActivityResult
 * overwrites the same three range fields, updates the label and loads again. The download menu
 * exports whatever rows the table holds at that moment.
 */
package welratec.trakzee.reports.travelsummary

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.core.export.ExcelExporter
import app.core.export.PdfExporter
import app.core.observer.ResponseObserver
import app.network.ApiResponse
import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.ReportTableView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import welratec.trakzee.extra.DateHelper
import welratec.trakzee.extra.ReportKeys
import welratec.trakzee.models.TravelAndStopSummaryItem
import welratec.trakzee.models.TravelDetailItem
import welratec.trakzee.models.TravelDetailWithGraphItem
import welratec.trakzee.util.ExportMenuHelper
import welratec.trakzee.widget.BaseActivity
import welratec.trakzee.widget.filter.ReportDateDialogFilter

/**
 * Travel detail of one vehicle of the travel summary: its day-by-day travel over the summary's range
 * (another range from the date button), sortable by column, exported to PDF or Excel.
 */
class TravelDetailActivity : BaseActivity() {

    /**
     * Null only until onCreate builds the table. Sorting, loading and exporting reach it through
     * safe calls.
     */
    private var adapter: ReportTableView<TravelDetailItem>? = null
    /**
     * The summary row's vehicle id as text, sent with every detail request.
     */
    private var vehicleId = ""
    /**
     * The toolbar shows it, and it leads the title of an exported file.
     */
    private var vehicleNo = ""
    /**
     * Index of the chosen preset range; 0 means a custom range. 1 is the fallback whenever the
     * extra is missing.
     */
    private var position = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_master_report_detail_with_toolbar)
        setupToolbar()
        // The cast throws if the extra is missing or of another type, so callers must always pass
        // the summary row under this key.
        val item = intent.getSerializableExtra("travelSummaryData") as TravelAndStopSummaryItem
        // A missing extra falls back to the current value, which is the base default of midnight
        // today for the start and now for the end.
        calFrom.timeInMillis = intent.getLongExtra(ReportKeys.shared.fromDateKey, calFrom.timeInMillis)
        calTo.timeInMillis = intent.getLongExtra(ReportKeys.shared.toDateKey, calTo.timeInMillis)
        position = intent.getIntExtra(ReportKeys.shared.datePosition, 1)
        vehicleId = item.vehicleID.toString()
        vehicleNo = item.vehicleNumber
        setToolbarTitle(item.vehicleNumber)
        findViewById<TextView>(R.id.tvDateFilterTitle).text = getDateFilterTitle(position, calFrom, calTo)
        adapter = ReportTableView(
            findViewById<FixTableLayout>(R.id.fixTableLayout),
            TravelDetailItem.getTitleItems(this),
            ArrayList(),
            getString(R.string.date)
        )
        // Each header tap sorts with a fresh TravelDetailComparator for the tapped column. The
        // listener's other two arguments are not used.
        adapter?.setOnHeaderClickListener { column, _, _ ->
            adapter?.sort(column, TravelDetailComparator(column))
        }
        // Passes the current range and preset to the dialog so it opens on them. Its answer comes
        // back to onActivityResult under REQUEST_DATE_FILTER.
        findViewById<View>(R.id.btnDateFilter).setOnClickListener {
            startActivityForResult(
                Intent(this, ReportDateDialogFilter::class.java)
                    .putExtra(ReportKeys.shared.fromDateKey, calFrom.time.time)
                    .putExtra(ReportKeys.shared.toDateKey, calTo.time.time)
                    .putExtra(ReportKeys.shared.datePosition, position), REQUEST_DATE_FILTER
            )
        }
        // Runs only after the adapter exists, because the response is written into it.
        loadDetail()
    }

    private fun loadDetail() {
        // With no connection, no request is sent and the table keeps whatever rows it already had.
        if (!isInternetAvailable()) {
            showNoInternet()
            return
        }
        // Clears the old rows first, so rows from the previous range are never shown while a new
        // request runs.
        adapter?.clear()
        // Both ends of the range are sent to the second, in day-month-year order, together with
        // the user id and the vehicle id.
        apiService.getTravelDetail(
            sessionHelper.userId,
            vehicleId,
            DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", calFrom.time),
            DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", calTo.time)
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<ApiResponse<TravelDetailWithGraphItem>>(this) {
                override fun onSuccess(response: ApiResponse<TravelDetailWithGraphItem>) {
                    // Only reportData of the response goes into the table. A missing data object
                    // or list leaves the table empty.
                    adapter?.setItems(response.data?.reportData ?: ArrayList())
                }
            })
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_download, menu)
        // setupMenu is called without a screen code, so the schedule item is always hidden here.
        if (menu != null) setupMenu(menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Rebuilt on every menu tap from the vehicle number and the current range, as dates
        // without times.
        val reportTitle = "$vehicleNo ${getString(R.string.from)} ${
            DateHelper.formatDate("dd-MM-yyyy", calFrom.time)
        } ${getString(R.string.to)} ${DateHelper.formatDate("dd-MM-yyyy", calTo.time)}"
        if (item.itemId == R.id.menu_download) {
            // The popup opens under the toolbar, aligned to its end. The listener is attached
            // after the popup is already showing.
            ExportMenuHelper.showPopupMenu(this, R.menu.menu_pdf_excel, findViewById<Toolbar>(R.id.toolbar), Gravity.END).setOnMenuItemClickListener { menuItem ->
                when (menuItem.itemId) {
                    // Both formats use the travel summary string as the report name, the same
                    // column titles and the rows the table holds at the time of the choice.
                    R.id.menu_excel -> ExcelExporter<TravelDetailItem>(this).export(getString(R.string.travel_summary), reportTitle, TravelDetailItem.getTitleItems(this), adapter?.getItems())
                    R.id.menu_pdf -> PdfExporter<TravelDetailItem>(this).export(getString(R.string.travel_summary), reportTitle, TravelDetailItem.getTitleItems(this), adapter?.getItems())
                }
                // Returning true marks the popup choice as handled.
                true
            }
        }
        // Every item, including download, is still passed on to the base handler.
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an accepted dialog that carries data changes anything. A cancel leaves the range,
        // the label and the rows as they were.
        if (requestCode == REQUEST_DATE_FILTER && resultCode == Activity.RESULT_OK && data != null) {
            calFrom.timeInMillis = data.getLongExtra(ReportKeys.shared.fromDateKey, calFrom.timeInMillis)
            calTo.timeInMillis = data.getLongExtra(ReportKeys.shared.toDateKey, calTo.timeInMillis)
            // A missing position resets to 1 rather than keeping the old value.
            position = data.getIntExtra(ReportKeys.shared.datePosition, 1)
            findViewById<TextView>(R.id.tvDateFilterTitle).text = getDateFilterTitle(position, calFrom, calTo)
            loadDetail()
        }
    }

    companion object {
        /**
         * Request code that ties the range dialog's result back to this screen.
         */
        private const val REQUEST_DATE_FILTER = 1015
    }
}
