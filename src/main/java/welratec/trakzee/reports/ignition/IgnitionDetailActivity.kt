/*
 * Shows one vehicle's ignition detail rows for a date range in a sortable table, opened with a
 * summary item and a date range passed in the intent. onCreate copies the intent extras into the
 * calFrom and calTo calendars, vehicleId and filterType, builds an empty table adapter and calls
 * loadReport. loadReport fetches rows on an IO thread and fills the adapter on the main thread. A
 * date-filter result with request code 1015 replaces the range, switches status from "Open" to
 * "Filter" and reloads. Tapping a row opens a map screen for that trip, and the download menu
 * exports the adapter's rows as PDF or Excel.
 */
package welratec.trakzee.reports.ignition

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View

import com.welratec.report.overview.adapter.ReportTableView as ReportTableAdapter
import app.core.observer.ResponseObserver
import app.core.export.ExcelExporter
import app.core.export.PdfExporter
import app.network.ApiResponse
import app.network.MobileServiceApi

import com.dlsagroinfraventure.dlstracker.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Calendar

import kotlinx.android.synthetic.main.activity_master_report_detail.*

import welratec.trakzee.extra.DateHelper
import welratec.trakzee.extra.ReportKeys
import welratec.trakzee.models.IgnitionDetailItem
import welratec.trakzee.models.IgnitionSummaryItem
import welratec.trakzee.util.ExportMenuHelper
import welratec.trakzee.widget.BaseActivity
import welratec.trakzee.widget.filter.ReportDateDialogFilter

class IgnitionDetailActivity : BaseActivity(), ReportTableAdapter.OnItemClickListener<IgnitionDetailItem> {
    private var summaryItem: IgnitionSummaryItem? = null
    private var reportAdapter: ReportTableAdapter<IgnitionDetailItem>? = null
    private var vehicleId: Int = 0
    /**
     * Date option position, 1 when the intent or dialog result lacks it; it goes to
     * getDateFilterTitle and back to the filter dialog.
     */
    private var filterType: Int = 1
    /**
     * Sent with every request; it stays "Open" until a date-filter result sets it to "Filter".
     */
    private var status: String = "Open"
    private var vehicleNo: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_master_report_detail)
        setupToolbar()
        setupViews()

        tvDateFilterTitle.visibility = View.GONE
        btnDateFilter.visibility = View.GONE

        intent?.apply {
            // The caller must supply "ignitionSummaryData", because a missing extra makes this
            // cast throw; vehicleId, vehicleNo and onItemClick all read from this item.
            summaryItem = getIntent().getSerializableExtra(
                "ignitionSummaryData"
            ) as IgnitionSummaryItem
            vehicleId = summaryItem!!.vehicleId
            // A missing date extra defaults to 0, so that calendar is set to the epoch start.
            calFrom.timeInMillis = getLongExtra(ReportKeys.fromDateKey, 0)
            calTo.timeInMillis = getLongExtra(ReportKeys.toDateKey, 0)
            filterType = getIntent().getIntExtra(ReportKeys.datePosition, 1)
        }

        tvDateFilterTitle.text =
            getDateFilterTitle(filterType, calFrom, calTo)

        vehicleNo = summaryItem!!.vehicleNo
        setToolbarTitle(vehicleNo)
        Log.e("vehicle no",summaryItem!!.vehicleId.toString())

        // The table starts with no rows, and loadReport's onSuccess fills it.
        reportAdapter = ReportTableAdapter(
            fixTableLayout, IgnitionDetailItem.getTitleItems(this),
            arrayListOf(), getString(R.string.status), this
        )
        // Sort rows by the tapped column; some columns compare ignoring case
        reportAdapter?.setOnHeaderClickListener { columnIndex, _, _ ->
            reportAdapter?.sort(columnIndex) { p0, p1 ->
                when (columnIndex) {
                    // Columns 0, 1, 3, 4 and 7 compare ignoring case, while 2, 5, 6 and 8 use
                    // plain compareTo; an index above 8 always returns -1.
                    0 -> p0.status.compareTo(p1.status, true)
                    1 -> p0.startTime.compareTo(p1.startTime, true)
                    2 -> p0.startLocation.compareTo(p1.startLocation)
                    3 -> p0.endTime.compareTo(p1.endTime, true)
                    4 -> p0.endLocation.compareTo(p1.endLocation, true)
                    5 -> p0.onDuration.compareTo(p1.onDuration)
                    6 -> p0.offDuration.compareTo(p1.offDuration)
                    7 -> p0.running.compareTo(p1.running, true)
                    8 -> p0.idle.compareTo(p1.idle)
                    else -> -1
                }
            }
        }
        // The first load uses the intent's range with status "Open".
        loadReport()

        btnDateFilter.setOnClickListener {
            startActivityForResult(
                Intent(
                    this,
                    ReportDateDialogFilter::class.java
                ).putExtra(ReportKeys.fromDateKey, calFrom.time.time)
                    .putExtra(ReportKeys.toDateKey, calTo.time.time)
                    .putExtra(ReportKeys.datePosition, filterType),
                1015
            )
        }
    }

    private fun loadReport() {
        if (isInternetAvailable()) {
            // Old rows are cleared before the request, so a failed or empty response leaves the
            // table blank instead of showing the previous range.
            if (reportAdapter!!.itemCount > 0) {
                reportAdapter!!.clear()
            }
            showLoading()
            // Both ends of the range are sent as "dd-MM-yyyy HH:mm:ss" text, in the session's time
            // zone and project.
            MobileServiceApi.getIgnitionDetail(
                sessionHelper.userId,
                sessionHelper.timeZone,
                vehicleId,
                DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", calFrom.time),
                DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", calTo.time),
                status,
                sessionHelper.selectedProjectId
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    object : ResponseObserver<ApiResponse<ArrayList<IgnitionDetailItem>>>(this) {
                        override fun onSuccess(response: ApiResponse<ArrayList<IgnitionDetailItem>>) {
                            try {
                                // A null data field leaves the table cleared, and any exception
                                // from setItems is printed and swallowed.
                                response.data?.let {
                                    reportAdapter?.setItems(it)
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

    // The screen's own set-up step; onCreate does the rest.
    private fun setupViews() {}

    /**
     * The map screen gets the row, the vehicle id and number, and the row's startMillis and
     * reachMillis as its from and to range rather than the report's range.
     */
    override fun onItemClick(item: IgnitionDetailItem) {
        startActivity(
            Intent(this, IgnitionDetailMapActivity::class.java)
                .putExtra("ignitionDetailData", item)
                .putExtra(ReportKeys.vehicleIdKey, summaryItem!!.vehicleId)
                .putExtra(ReportKeys.vehicleNoKey, summaryItem!!.vehicleNo)
                .putExtra(ReportKeys.fromDateKey, item.startMillis)
                .putExtra(ReportKeys.toDateKey, item.reachMillis)
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only an OK result from the date dialog is handled. If the dialog omits a date, that end
        // of the range becomes the current time.
        if (requestCode == 1015 && resultCode == Activity.RESULT_OK) {
            calFrom.timeInMillis =
                data!!.getLongExtra(ReportKeys.fromDateKey, Calendar.getInstance().timeInMillis)
            calTo.timeInMillis =
                data.getLongExtra(ReportKeys.toDateKey, Calendar.getInstance().timeInMillis)
            filterType = data.getIntExtra(ReportKeys.datePosition, 1)

            // Rebuilds the options menu for the new range.
            invalidateOptionsMenu()
            tvDateFilterTitle.text = getDateFilterTitle(filterType, calFrom, calTo)
            // After the first filter, this and every later load sends "Filter".
            status = "Filter"
            loadReport()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_download, menu)
        menu?.let { setupMenu(it) }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Joins vehicleNo, the from word, the from date, the to word and the to date with spaces,
        // and dates are shown as dd-MM-yyyy only, so the times drop out of the export title.
        val title =
            vehicleNo + " " + getString(R.string.from) + " " + DateHelper.formatDate(
                "dd-MM-yyyy",
                calFrom.time
            ) + " " + getString(
                R.string.to
            ) + " " + DateHelper.formatDate(
                "dd-MM-yyyy",
                calTo.time
            )
        // Only the download item opens the PDF/Excel popup, and every item, this one included,
        // still reaches the super call.
        if (item.itemId == R.id.menu_download) {

            ExportMenuHelper.showPopupMenu(
                this,
                R.menu.menu_pdf_excel,
                toolbar,
                Gravity.END
            ).setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.menu_pdf -> {
                        // Exports the rows the adapter holds at the moment of the tap, with the
                        // same column titles the table uses.
                        PdfExporter<IgnitionDetailItem>(this).export(
                            getString(R.string.ignition_detail),
                            title,
                            IgnitionDetailItem.getTitleItems(this),
                            reportAdapter?.getItems()
                        )
                    }

                    R.id.menu_excel -> {
                        ExcelExporter<IgnitionDetailItem>(this).export(
                            getString(R.string.ignition_detail),
                            title,
                            IgnitionDetailItem.getTitleItems(this),
                            reportAdapter?.getItems()
                        )
                    }
                }
                // The popup click counts as handled for any item, even one that is neither PDF nor
                // Excel.
                true
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
