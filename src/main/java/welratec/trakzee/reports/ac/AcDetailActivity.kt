/*
 * Shows one vehicle's AC detail rows in a sortable table, opened with an AcSummaryItem and a date
 * range passed in the starting intent. onCreate reads those extras, builds the ReportTableView
 * with no rows, then calls loadData, which requests rows from apiService on the io scheduler and
 * fills the table on the main thread. Tapping a header sorts by that column, tapping a row opens
 * AcDetailMapActivity, and the download menu exports the table's current items to PDF or Excel. A
 * result from the date dialog (request 1015) replaces the range and filter type, then reloads.
 */
package welratec.trakzee.reports.ac

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.detail.widget.CustomTextView
import com.welratec.report.detail.widget.CustomToolbar
import com.welratec.report.overview.FixTableLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.ui.ids.ViewIds
import app.core.observer.ResponseObserver
import app.core.export.ExcelExporter
import app.core.export.PdfExporter
import com.welratec.report.overview.adapter.ReportTableView
import app.network.ApiResponse
import welratec.trakzee.extra.DateHelper
import welratec.trakzee.extra.ReportKeys
import welratec.trakzee.models.AcDetailItem
import welratec.trakzee.models.AcSummaryItem
import welratec.trakzee.util.ExportMenuHelper
import welratec.trakzee.widget.BaseActivity
import welratec.trakzee.widget.filter.ReportDateDialogFilter
import java.util.Calendar

class AcDetailActivity : BaseActivity(), ReportTableView.OnItemClickListener<AcDetailItem> {

    private var vehicleId: Int = 0
    /**
     * Date filter position, defaulting to 1; it is read from the intent, shown through
     * getDateFilterTitle and sent back to the date dialog.
     */
    private var filterType: Int = 1
    /**
     * Sent as the status argument of getAcDetail; it starts as "Open" and becomes "Filter" once a
     * date dialog result arrives.
     */
    private var statusFilter = "Open"
    private var vehicleNo: String = ""

    /**
     * Set from the intent in onCreate; the later !! reads assume that extra was supplied.
     */
    private var summaryItem: AcSummaryItem? = null
    private var adapter: ReportTableView<AcDetailItem>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_master_report_detail)

        setupToolbar()

        // The date title and button are hidden here, yet the title text is still set below and the
        // button still gets a click listener.
        findViewById<CustomTextView>(ViewIds.tvDateFilterTitle).visibility = View.GONE
        findViewById<AppCompatImageButton>(ViewIds.btnDateFilter).visibility = View.GONE

        // Casting to the non-null AcSummaryItem throws if the "acSummaryData" extra is missing;
        // missing date extras fall back to 0 millis.
        intent?.let { intent ->
            summaryItem = intent.getSerializableExtra("acSummaryData") as AcSummaryItem
            vehicleId = summaryItem!!.vehicleId
            calFrom.timeInMillis = intent.getLongExtra(ReportKeys.shared.fromDateKey, 0)
            calTo.timeInMillis = intent.getLongExtra(ReportKeys.shared.toDateKey, 0)
            filterType = intent.getIntExtra(ReportKeys.shared.datePosition, 1)
        }

        findViewById<CustomTextView>(ViewIds.tvDateFilterTitle).apply {
            text = getDateFilterTitle(filterType, calFrom, calTo)
        }

        // Kept in a field because both the toolbar title and the export subtitle use it.
        vehicleNo = summaryItem!!.vehicleNo
        setToolbarTitle(vehicleNo)
        Log.e("vehicle no", summaryItem!!.vehicleId.toString())

        // The table starts with an empty list and this activity as its row click listener;
        // loadData fills it later.
        adapter = ReportTableView(
            findViewById<FixTableLayout>(ViewIds.fixTableLayout),
            AcDetailItem.getTitleItems(this@AcDetailActivity),
            ArrayList(),
            getString(R.string.status),
            this
        ).apply {
            setOnHeaderClickListener(SortHeaderListener())
        }

        // Must run after the adapter is built, since loadData dereferences adapter with !!.
        loadData()

        findViewById<AppCompatImageButton>(ViewIds.btnDateFilter).setOnClickListener {
            // 1015 is the request code handled in onActivityResult
            startActivityForResult(
                Intent(this, ReportDateDialogFilter::class.java)
                    .putExtra(ReportKeys.shared.fromDateKey, calFrom.time.time)
                    .putExtra(ReportKeys.shared.toDateKey, calTo.time.time)
                    .putExtra(ReportKeys.shared.datePosition, filterType),
                1015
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
        // Built on every menu selection, as vehicle number, localized "from", start date as
        // dd-MM-yyyy, localized "to", end date, each separated by a space.
        val subtitle = vehicleNo + " " + getString(R.string.from) + " " + DateHelper.formatDate(
            "dd-MM-yyyy",
            calFrom.time
        ) + " " + getString(R.string.to) + " " + DateHelper.formatDate("dd-MM-yyyy", calTo.time)

        // The PDF/Excel popup opens only for the download item; every selection still falls
        // through to the superclass result.
        if (item.itemId == R.id.menu_download) {
            ExportMenuHelper.showPopupMenu(
                this,
                R.menu.menu_pdf_excel,
                findViewById<CustomToolbar>(ViewIds.toolbar),
                Gravity.END
            ).setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.menu_pdf -> {
                        // Exports whatever the adapter holds now, so a header sort changes the row
                        // order in the file.
                        PdfExporter<AcDetailItem>(this).export(
                            getString(R.string.ac_detail),
                            subtitle,
                            AcDetailItem.getTitleItems(this),
                            adapter?.items
                        )
                    }
                    R.id.menu_excel -> {
                        ExcelExporter<AcDetailItem>(this).export(
                            getString(R.string.ac_detail),
                            subtitle,
                            AcDetailItem.getTitleItems(this),
                            adapter?.items
                        )
                    }
                }
                // Returns true for any popup item, consuming the click.
                return@setOnMenuItemClickListener true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    private fun loadData() {
        if (isInternetAvailable()) {
            // Rows are cleared before the request so the old range's rows are not shown while
            // loading.
            if (adapter!!.getItemCount() > 0) adapter!!.clear()
            showLoading()
            // Both ends of the range are sent as "dd-MM-yyyy HH:mm:ss" text, with an empty string
            // as the final argument.
            apiService.getAcDetail(
                sessionHelper.userId,
                vehicleId,
                DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", calFrom.time),
                DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", calTo.time),
                statusFilter, ""
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<ApiResponse<ArrayList<AcDetailItem>>>(this) {
                    override fun onResponse(response: ApiResponse<ArrayList<AcDetailItem>>) {
                        try {
                            // A null data field leaves the table empty after the earlier clear;
                            // exceptions from setItems are only printed.
                            response.data?.let {
                                adapter?.setItems(it)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
        } else {
            showNoInternet()
        }
    }

    /**
     * Implemented as a Function3 so it can be passed to setOnHeaderClickListener; only the column
     * index is used.
     */
    private inner class SortHeaderListener :
        Function3<Int, String, TextView?, Unit> {

        override fun invoke(index: Int, title: String, headerTextView: TextView?) {
            // A new comparator is built for the tapped column on each header tap.
            adapter?.sort(index, SortComparator(index))
        }

        private inner class SortComparator(private val column: Int) : Comparator<AcDetailItem> {
            override fun compare(o1: AcDetailItem, o2: AcDetailItem): Int {
                // The column index picks the field: status, the two times and end location compare
                // as strings ignoring case, the durations use their own compareTo, and any other
                // index returns -1.
                return when (column) {
                    0 -> o1.status.compareTo(o2.status, ignoreCase = true)
                    1 -> o1.startTime.compareTo(o2.startTime, ignoreCase = true)
                    2 -> o1.startLocation.compareTo(o2.startLocation)
                    3 -> o1.endTime.compareTo(o2.endTime, ignoreCase = true)
                    4 -> o1.endLocation.compareTo(o2.endLocation, ignoreCase = true)
                    5 -> o1.onDuration.compareTo(o2.onDuration)
                    6 -> o1.offDuration.compareTo(o2.offDuration)
                    else -> -1
                }
            }
        }
    }

    /**
     * The map screen gets this row's startMillis and reachMillis as its from and to range, not the
     * list's range.
     */
    override fun onItemClick(item: AcDetailItem) {
        startActivity(
            Intent(this, AcDetailMapActivity::class.java)
                .putExtra("acDetailData", item)
                .putExtra(ReportKeys.shared.vehicleIdKey, summaryItem!!.vehicleId)
                .putExtra(ReportKeys.shared.vehicleNoKey, summaryItem!!.vehicleNo)
                .putExtra(ReportKeys.shared.fromDateKey, item.startMillis)
                .putExtra(ReportKeys.shared.toDateKey, item.reachMillis)
        )
    }

    /**
     * The intent parameter shadows the activity's own intent, so the reads below come from the
     * dialog's result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        if (requestCode == 1015 && resultCode == RESULT_OK) {

            // Missing date extras fall back to the current time rather than to 0.
            calFrom.timeInMillis =
                intent!!.getLongExtra(
                    ReportKeys.shared.fromDateKey,
                    Calendar.getInstance().timeInMillis
                )
            calTo.timeInMillis =
                intent.getLongExtra(
                    ReportKeys.shared.toDateKey,
                    Calendar.getInstance().timeInMillis
                )

            filterType = intent.getIntExtra(ReportKeys.shared.datePosition, 1)
            // Rebuilds the options menu after the range changes.
            invalidateOptionsMenu()

            findViewById<CustomTextView>(ViewIds.tvDateFilterTitle).apply {
                text = getDateFilterTitle(filterType, calFrom, calTo)
            }

            // Set before loadData so the reload sends "Filter" in place of "Open".
            statusFilter = "Filter"
            loadData()
        }

    }
}
