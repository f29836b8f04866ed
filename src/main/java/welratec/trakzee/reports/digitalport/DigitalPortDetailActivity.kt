/*
 * Shows the digital port on/off events of one vehicle port over a date range in a sortable table,
 * and exports them to PDF or Excel. The launching intent supplies the summary row and the range,
 * after which the table is built and the first load is requested. Tapping a header sorts by that
 * column with ColumnComparator. The date button opens ReportDateDialogFilter under request code
 * 1015, and its result rewrites calFrom, calTo and filterType and reloads. Each load fetches on an
 * IO thread, then flattens every returned item's events into the rows on the main thread.
 */
package welratec.trakzee.reports.digitalport

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.PopupMenu
import app.network.ApiResponse
import app.core.observer.ResponseObserver
import app.core.export.ExcelExporter
import app.core.export.PdfExporter
import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.detail.widget.CustomTextView
import com.welratec.report.detail.widget.CustomToolbar
import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.model.ReportRow
import com.welratec.report.overview.adapter.ReportTableView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import welratec.trakzee.extra.DateHelper
import welratec.trakzee.extra.ReportKeys
import welratec.trakzee.models.DigitalPortDetailItem
import welratec.trakzee.models.DigitalPortSummaryItem
import welratec.trakzee.util.ExportMenuHelper
import welratec.trakzee.widget.BaseActivity
import welratec.trakzee.widget.filter.ReportDateDialogFilter

class DigitalPortDetailActivity : BaseActivity() {
    private var vehicleId: Int = 0
    private var vehicleNo: String = ""
    private var portNo: String? = null
    /**
     * Index of the date preset, passed to and from the filter dialog and used for the range title;
     * it defaults to 1 when absent.
     */
    private var filterType: Int = 1
    /**
     * Null until initialize builds it, so every later use goes through a safe call.
     */
    private var tableAdapter: ReportTableView<DigitalPortDetailItem.Events>? = null
    /**
     * Sent as the last request argument: "Open" for the first load, then "Filter" from the first
     * applied date range for the rest of the activity.
     */
    private var statusFilter: String = "Open"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_master_report_detail)
        initialize()
    }

    /**
     * The adapter is created before loadEvents runs, so the response has a table to fill instead
     * of being dropped by the safe call.
     */
    private fun initialize() {
        setupToolbar()
        // Sets calFrom to the start of its day, but the intent values read below replace calFrom
        // whenever an intent is present.
        calFrom.set(Calendar.HOUR_OF_DAY, 0)
        calFrom.set(Calendar.MINUTE, 0)
        calFrom.set(Calendar.SECOND, 0)
        intent?.let {
            // The as-cast throws if the extra is missing or of another type, so the launcher must
            // put a DigitalPortSummaryItem.Ports under this key.
            val items = it.getSerializableExtra("digitalPortSummaryData") as DigitalPortSummaryItem.Ports
            vehicleId = items.vehicleId
            vehicleNo = items.vehicleNo
            portNo = items.portNo
            // A missing key yields 0, the epoch millisecond, rather than the current time.
            calFrom.timeInMillis = it.getLongExtra(ReportKeys.shared.fromDateKey, 0)
            calTo.timeInMillis = it.getLongExtra(ReportKeys.shared.toDateKey, 0)
            filterType = it.getIntExtra(ReportKeys.shared.datePosition, 1)
            setToolbarTitle(vehicleNo)
        }
        val tvDateFilterTitle: CustomTextView = findViewById(R.id.tvDateFilterTitle)
        tvDateFilterTitle.text = getDateFilterTitle(filterType, calFrom, calTo)
        val fixTableLayout: FixTableLayout = findViewById(R.id.fixTableLayout)
        // The same title rows are rebuilt later for both exporters, so headers and export columns
        // stay the same.
        val titleItems: ArrayList<ReportRow> = DigitalPortDetailItem.Events.getTitleItems(this)
        val rowItems = arrayListOf<DigitalPortDetailItem.Events>()
        val duration: String = getString(R.string.master_duration)
        tableAdapter = ReportTableView(fixTableLayout, titleItems, rowItems, duration)
        loadEvents(vehicleId, portNo)
        // A new comparator is made for the tapped column on each click, so sorting always uses
        // that column's field.
        tableAdapter?.setOnHeaderClickListener { columnIndex, _, _ ->
            tableAdapter?.sort(columnIndex, ColumnComparator(columnIndex))
        }
        val btnDateFilter: AppCompatImageButton = findViewById(R.id.btnDateFilter)
        btnDateFilter.setOnClickListener {
            // The request code 1015 must match the branch in onActivityResult, or the chosen range
            // is ignored.
            startActivityForResult(
                Intent(this@DigitalPortDetailActivity, ReportDateDialogFilter::class.java)
                    .putExtra(ReportKeys.shared.fromDateKey, calFrom.timeInMillis)
                    .putExtra(ReportKeys.shared.toDateKey, calTo.timeInMillis)
                    .putExtra(ReportKeys.shared.datePosition, filterType), 1015
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1015 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // The double-bang throws if the dialog returns OK with no intent, and a
                    // missing date key falls back to the current time.
                    calFrom.timeInMillis = data!!.getLongExtra(ReportKeys.shared.fromDateKey, Calendar.getInstance().timeInMillis)
                    calTo.timeInMillis = data.getLongExtra(ReportKeys.shared.toDateKey, Calendar.getInstance().timeInMillis)
                    filterType = data.getIntExtra(ReportKeys.shared.datePosition, 1)
                    // Makes the options menu rebuild through onCreateOptionsMenu after the range
                    // changes.
                    invalidateOptionsMenu()
                    val tvDateFilterTitle: CustomTextView = findViewById(R.id.tvDateFilterTitle)
                    tvDateFilterTitle.text = getDateFilterTitle(filterType, calFrom, calTo)

                    statusFilter = "Filter"
                    loadEvents(vehicleId, portNo)
                }
            }
        }
    }

    /**
     * Dates are sent in the "dd-MM-yyyy HH:mm:ss" pattern. The request runs on an IO thread and
     * the result is handled on the main thread, where the table can be updated.
     */
    private fun loadEvents(id: Int?, portNo: String?) {
        if (isInternetAvailable()) {
            showLoading()
            apiService.getDigitalPortDetail(
                sessionHelper.userId,
                id,
                portNo,
                DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", calFrom.time),
                DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", calTo.time),
                statusFilter
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<ApiResponse<ArrayList<DigitalPortDetailItem>>>(this@DigitalPortDetailActivity) {
                    override fun onSuccess(response: ApiResponse<ArrayList<DigitalPortDetailItem>>) {
                        try {
                            // Every returned item contributes all its events in order, so items
                            // holding 3 and 2 events give 5 rows.
                            val rowItems: ArrayList<DigitalPortDetailItem.Events> = arrayListOf()
                            val data = response.data
                            // Null data leaves the previous rows in place.
                            if (data != null) {
                                data.forEach {
                                    rowItems.addAll(it.events)
                                }
                                tableAdapter?.setItems(rowItems)
                            }
                        } catch (ex: Exception) {
                            // A failure while filling is only printed, and the table keeps its
                            // earlier rows.
                            ex.printStackTrace()
                        }
                    }
                })
        } else {
            // Offline, no request is made and only the loading indicator is hidden.
            hideLoading()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_download, menu)
        menu?.let { setupMenu(it) }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Built on every menu selection from the vehicle number, the "from" label, the start date,
        // the "to" label and the end date, joined by spaces.
        val reportSubtitle = vehicleNo + " " + getString(R.string.from) + " " + DateHelper.formatDate("dd-MM-yyyy", calFrom.time) + " " + getString(R.string.to) + " " + DateHelper.formatDate("dd-MM-yyyy", calTo.time)
        when (item.itemId) {
            R.id.menu_download -> {
                val toolbar: CustomToolbar = findViewById(R.id.toolbar)
                // The PDF/Excel popup is anchored to the toolbar's end edge.
                ExportMenuHelper.showPopupMenu(this@DigitalPortDetailActivity, R.menu.menu_pdf_excel, toolbar, Gravity.END).setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
                    override fun onMenuItemClick(it: MenuItem): Boolean {
                        when (it.itemId) {
                            R.id.menu_pdf -> {
                                // Exports whatever tableAdapter.getItems returns, passing null if
                                // the adapter was never set.
                                PdfExporter<DigitalPortDetailItem.Events>(this@DigitalPortDetailActivity).export(
                                    getString(R.string.digital_ports_daily_summary),
                                    reportSubtitle,
                                    DigitalPortDetailItem.Events.getTitleItems(this@DigitalPortDetailActivity),
                                    tableAdapter?.getItems()
                                )
                            }
                            R.id.menu_excel -> {
                                ExcelExporter<DigitalPortDetailItem.Events>(this@DigitalPortDetailActivity).export(
                                    getString(R.string.digital_ports_daily_summary),
                                    reportSubtitle,
                                    DigitalPortDetailItem.Events.getTitleItems(this@DigitalPortDetailActivity),
                                    tableAdapter?.getItems()
                                )
                            }
                        }
                        // Every popup choice, known or not, is reported as handled.
                        return true
                    }
                })
            }
        }
        // The download item also falls through to the default handling after the popup is shown.
        return super.onOptionsItemSelected(item)
    }
}
