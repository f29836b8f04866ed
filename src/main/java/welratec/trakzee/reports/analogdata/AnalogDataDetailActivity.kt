/*
 * Shows the analog-port readings of one vehicle in a sortable table for a date range handed over
 * by the summary screen, and exports those rows as Excel or PDF. onCreate reads the summary item
 * and range from the intent, builds the table and then calls loadData, which fetches rows on an IO
 * thread and fills the table on the main thread. A date filter dialog result replaces the range,
 * switches the filter state and reloads. Exports take whatever rows the table holds at that
 * moment, in their current sort order.
 */
package welratec.trakzee.reports.analogdata

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.welratec.report.overview.adapter.ReportTableView
import app.core.export.ExcelExporter
import app.core.export.PdfExporter
import app.network.ApiResponse
import app.core.observer.ResponseObserver
import com.dlsagroinfraventure.dlstracker.R
import kotlinx.android.synthetic.main.activity_master_report_detail.*
import java.util.Calendar
import welratec.trakzee.extra.DateHelper
import welratec.trakzee.extra.ReportKeys
import welratec.trakzee.models.AnalogDataDetailItem
import welratec.trakzee.models.AnalogDataSummaryItem
import welratec.trakzee.util.ExportMenuHelper
import welratec.trakzee.widget.BaseActivity
import welratec.trakzee.widget.filter.ReportDateDialogFilter

class AnalogDataDetailActivity : BaseActivity() {
    private lateinit var adapter: ReportTableView<AnalogDataDetailItem>
    private var summaryItem: AnalogDataSummaryItem? = null
    private var vehicleId = 0
    private var aiPortId = 0
    private var vehicleNo = ""
    /**
     * Position of the chosen date preset, handed to the filter dialog and to getDateFilterTitle; 1
     * is used when no value was passed.
     */
    private var filterType = 1
    /**
     * Sent as-is with every detail request: "Open" until a date filter result is accepted, then
     * "Filter".
     */
    private var filterState = "Open"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_master_report_detail)
        setupToolbar()
        tvDateFilterTitle.visibility = View.GONE
        btnDateFilter.visibility = View.GONE
        if (intent != null) {
            // The summary row supplies the vehicle and AI port ids that every later request uses.
            summaryItem =
                intent.getSerializableExtra("AnalogDataSummaryData") as AnalogDataSummaryItem
            vehicleId = summaryItem!!.vehicleId
            aiPortId = summaryItem!!.aiPortId
            // If the caller passes no range, both bounds default to 0 milliseconds.
            calFrom.timeInMillis = intent.getLongExtra(ReportKeys.shared.fromDateKey, 0)
            calTo.timeInMillis = intent.getLongExtra(ReportKeys.shared.toDateKey, 0)
            filterType = intent.getIntExtra(ReportKeys.shared.datePosition, 1)
        }
        tvDateFilterTitle.text = getDateFilterTitle(filterType, calFrom, calTo)
        vehicleNo = summaryItem!!.vehicleNo
        setToolbarTitle(vehicleNo)
        Log.e("vehicle no", summaryItem!!.vehicleId.toString())
        // The table starts empty and only gets rows when loadData succeeds.
        adapter = ReportTableView(
            fixTableLayout, AnalogDataDetailItem.getTitleItems(this), arrayListOf(), getString(
                R.string.ai_port_no
            )
        )
        // Sort rows by the column whose header was clicked
        adapter.setOnHeaderClickListener { column, _, _ ->
            adapter.sort(column, ColumnComparator(column))
        }
        // Must run after the adapter is built, because loadData reads and clears the lateinit
        // adapter.
        loadData()
        btnDateFilter.setOnClickListener {
            // 1015: request code of the date filter dialog
            startActivityForResult(
                Intent(
                    this,
                    ReportDateDialogFilter::class.java
                ).putExtra(ReportKeys.shared.fromDateKey, calFrom.time.time)
                    .putExtra(ReportKeys.shared.toDateKey, calTo.time.time)
                    .putExtra(ReportKeys.shared.datePosition, filterType), 1015
            )
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_download, menu)
        if (menu != null) {
            setupMenu(menu)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Title placed on exported files: the vehicle number, the from and to labels, and both
        // bounds formatted as dd-MM-yyyy.
        val header = (vehicleNo + " " + getString(R.string.from) + " "
                + DateHelper.formatDate("dd-MM-yyyy", calFrom.time) + " " + getString(R.string.to)
                + " " + DateHelper.formatDate("dd-MM-yyyy", calTo.time))
        if (item.itemId == R.id.menu_download) {
            ExportMenuHelper.showPopupMenu(
                this,
                R.menu.menu_pdf_excel,
                toolbar,
                Gravity.END
            ).setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.menu_excel -> {
                        // Exports adapter.getItems(), so a header-click sort made earlier carries
                        // into the file.
                        ExcelExporter<AnalogDataDetailItem>(this@AnalogDataDetailActivity).export(
                            getString(R.string.analog_detail),
                            header,
                            AnalogDataDetailItem.getTitleItems(this@AnalogDataDetailActivity),
                            adapter.getItems()
                        )
                    }
                    R.id.menu_pdf -> {
                        PdfExporter<AnalogDataDetailItem>(this@AnalogDataDetailActivity).export(
                            getString(R.string.analog_detail),
                            header,
                            AnalogDataDetailItem.getTitleItems(this@AnalogDataDetailActivity),
                            adapter.getItems()
                        )
                    }
                }
                // Returning true marks the popup click as handled.
                true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1015 matches the request code used when the filter dialog is opened; a cancelled dialog
        // leaves the range unchanged.
        if (requestCode == 1015 && resultCode == Activity.RESULT_OK) {
            // If the dialog returns no bound, the current time is used in its place.
            calFrom.timeInMillis = data!!.getLongExtra(
                ReportKeys.shared.fromDateKey,
                Calendar.getInstance().timeInMillis
            )
            calTo.timeInMillis = data.getLongExtra(
                ReportKeys.shared.toDateKey,
                Calendar.getInstance().timeInMillis
            )
            filterType = data.getIntExtra(
                ReportKeys.shared.datePosition,
                1
            )
            // Forces onCreateOptionsMenu to run again so the menu is rebuilt for the new range.
            invalidateOptionsMenu()
            tvDateFilterTitle.text = getDateFilterTitle(filterType, calFrom, calTo)
            filterState = "Filter"
            loadData()
        }
    }

    private fun loadData() {
        if (isInternetAvailable()) {
            // Old rows are cleared before the request, so a failed or empty response leaves the
            // table empty rather than showing the previous range.
            if (adapter.getItemCount() > 0) {
                adapter.clear()
            }
            showLoading()
            // The range goes out with seconds precision in dd-MM-yyyy HH:mm:ss form, together with
            // the user, vehicle, port, filter state and selected project.
            apiService.getAnalogDataDetail(
                sessionHelper.userId,
                vehicleId,
                DateHelper.formatDate(
                    "dd-MM-yyyy HH:mm:ss", calFrom.time
                ),
                DateHelper.formatDate(
                    "dd-MM-yyyy HH:mm:ss", calTo.time
                ),
                aiPortId,
                filterState,
                sessionHelper.selectedProjectId
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :
                    ResponseObserver<ApiResponse<ArrayList<AnalogDataDetailItem>>>(this) {
                    override fun onSuccess(response: ApiResponse<ArrayList<AnalogDataDetailItem>>) {
                        try {
                            val list = response.data
                            // A response without data adds nothing; the table stays as cleared
                            // above.
                            if (list != null) {
                                adapter.setItems(list)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
        } else {
            // Without a connection nothing is cleared or requested, and the current rows stay on
            // screen.
            showNoInternet()
        }
    }
}
