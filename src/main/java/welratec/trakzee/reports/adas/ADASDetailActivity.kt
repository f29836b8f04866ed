/*
 * Shows the ADAS event rows behind one summary entry as a sortable table, opens a map for a tapped
 * row and exports the rows as PDF or Excel. onCreate sets the layout, then setupContent reads the
 * summary row and date range from the intent, builds the table and calls loadData, whose result
 * fills the table once the request returns on the main thread. summaryId and driverName come from
 * the intent and are shared across the class: summaryId picks the rows to fetch, and driverName
 * titles the screen, heads the export text and goes with a tapped row to ADASDetailMapActivity.
 * Exports read the adapter's current items, so they follow any sorting done by header taps.
 */
package welratec.trakzee.reports.adas

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem

import androidx.appcompat.widget.PopupMenu

import app.core.observer.ResponseObserver
import app.core.export.ExcelExporter
import app.core.export.PdfExporter
import app.network.ApiResponse
import com.welratec.report.overview.adapter.ReportTableView

import com.dlsagroinfraventure.dlstracker.R

import kotlinx.android.synthetic.main.activity_master_report_detail_with_toolbar.*

import welratec.trakzee.extra.DateHelper
import welratec.trakzee.extra.ReportKeys
import welratec.trakzee.models.ADASDetailModel
import welratec.trakzee.models.ADASDetailModel.AdasEventDetail
import welratec.trakzee.models.ADASSummaryModel
import welratec.trakzee.util.ExportMenuHelper
import welratec.trakzee.widget.BaseActivity

class ADASDetailActivity : BaseActivity(), ReportTableView.OnItemClickListener<AdasEventDetail> {


    /**
     * Id of the summary row whose events are fetched; it stays empty until setupContent reads the
     * intent.
     */
    private var summaryId = ""
    private var driverName = ""
    /**
     * Sent with summaryId in the detail request; nothing in this class changes it.
     */
    private var status = "Open"
    /**
     * Null until setupContent builds it; loadData, the header listener and both exports check for
     * null before using it.
     */
    private var adapter: ReportTableView<AdasEventDetail>? = null

    protected override fun onCreate(b: Bundle?) {
        super.onCreate(b)
        setContentView(R.layout.activity_master_report_detail_with_toolbar)
        setupContent()
    }

    private fun setupContent() {
        setupToolbar()
        setFilter()
        if (intent != null) {
            val aDASSummaryData =
                intent.getSerializableExtra("adasSummaryData") as ADASSummaryModel.AdasEventSummary
            summaryId = aDASSummaryData.pId
            // A missing from or to extra falls back to 0L, the epoch start, and that date then
            // appears in the export text.
            calFrom.setTimeInMillis(
                intent.getLongExtra(
                    ReportKeys.shared.fromDateKey,
                    0L
                )
            )
            calTo.setTimeInMillis(
                intent.getLongExtra(
                    ReportKeys.shared.toDateKey,
                    0L
                )
            )
            driverName = aDASSummaryData.driver
        }
        setFilterInfo(driverName)
        // The table must exist before loadData runs, since the response is written into it; it
        // starts with an empty list and passes row taps back to onItemClick.
        adapter = ReportTableView(
            fixTableLayout,
            AdasEventDetail.getTitleItems(
                this
            ),
            ArrayList(),
            getString(R.string.`object`),
            this
        )
        loadData()
        if (adapter != null) {
            // The listener is set after loadData is called but still before any response can
            // arrive, because results are delivered on the main thread, which is busy running
            // onCreate.
            adapter!!.setOnHeaderClickListener { column, _, _ ->
                if (adapter != null) {
                    // Each header tap sorts the rows by the tapped column index with
                    // EventDetailComparator.
                    adapter!!.sort(
                        column,
                        ADASDetailActivity.EventDetailComparator(column)
                    )
                }
            }
        }
    }

    private fun loadData() {
        // Without a connection no request is made and the table stays empty.
        if (isInternetAvailable()) {
            showLoading()
            val api = apiService.getAdasEventDetail(
                summaryId,
                status
            )
            // The request runs on an IO thread and its callbacks run on the main thread, so
            // onSuccess can touch the table views directly.
            api.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<ApiResponse<ADASDetailModel>>(this) {
                    override fun onSuccess(response: ApiResponse<ADASDetailModel>) {
                        try {
                            val adasDetailModel =
                                response.data
                            // A response without data leaves the table as it was; exceptions while
                            // filling it are only logged.
                            if (adasDetailModel != null) {
                                if (adapter != null) {
                                    adapter!!.setItems(adasDetailModel.adasEventDetail)
                                }
                            }
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                    }
                })
        } else {
            showNoInternet()
        }
    }

    override fun onItemClick(item: AdasEventDetail) {
        // The tapped row goes to the map screen under the same key that screen reads back, along
        // with the driver's name.
        startActivity(
            Intent(
                this,
                ADASDetailMapActivity::class.java
            ).putExtra("adasDetailData", item).putExtra("driverName", driverName)
        )
    }

    // Orders rows by the clicked column: 0 vehicle, 1 start time, 2 end time, 3 duration.
    class EventDetailComparator(private val sortType: Int) : Comparator<AdasEventDetail?> {
        override fun compare(o1: AdasEventDetail?, o2: AdasEventDetail?): Int {
            if (sortType == 0) {
                return (o1!!.vehicleNumber.compareTo(o2!!.vehicleNumber, ignoreCase = true))
            } else if (sortType == 1) {
                // The longs are compared by hand to give -1, 0 or 1, the same results as
                // Long.compare.
                return if (o1!!.eventStartMillis < o2!!.eventStartMillis) -1 else if (o1.eventStartMillis == o2.eventStartMillis) 0 else 1
            } else if (sortType == 2) {
                return if (o1!!.eventEndMillis < o2!!.eventEndMillis) -1 else if (o1.eventEndMillis == o2.eventEndMillis) 0 else 1
            } else if (sortType == 3) {
                // Duration is compared as the span from start time to end time, in millis.
                val d1 = o1!!.eventEndMillis - o1.eventStartMillis
                val d2 = o2!!.eventEndMillis - o2.eventStartMillis
                // For example, a row running from 1000 to 4000 (3000) against one running from
                // 2000 to 4500 (2500) yields 1, so in ascending order the shorter event comes
                // first.
                return if (d1 < d2) -1 else if (d1 == d2) 0 else 1
            }
            return -1
        }
    }

    // The detail keeps the summary's date range, so the date filter views are hidden.
    private fun setFilter() {
        findViewById<android.view.View>(R.id.tvDateFilterTitle)?.visibility = android.view.View.GONE
        findViewById<android.view.View>(R.id.btnDateFilter)?.visibility = android.view.View.GONE
    }

    // The driver the rows belong to is the screen's title.
    private fun setFilterInfo(info: String) {
        setToolbarTitle(info)
    }

    private fun showMenuLocation(menu: Menu) {
        setupMenu(menu)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // The download action comes from menu_download; the base class's setupMenu then works on
        // the inflated menu, and returning true keeps the menu shown.
        menuInflater.inflate(R.menu.menu_download, menu)
        if (menu != null) {
            showMenuLocation(menu)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Export subtitle: the driver name, the from label, the start date as dd-MM-yyyy, the to
        // label and the end date; it is built on every item selection, not only for downloads.
        val content =
            driverName + " " + getString(R.string.from) + " " + DateHelper.formatDate(
                "dd-MM-yyyy",
                calFrom.getTime()
            ) + " " + getString(
                R.string.to
            ) + " " + DateHelper.formatDate("dd-MM-yyyy", calTo.getTime())
        if (item.getItemId() == R.id.menu_download) {
            // The download item opens a PDF/Excel popup anchored at the toolbar's end; the popup
            // listener returns true to mark its click as handled.
            ExportMenuHelper.showPopupMenu(this, R.menu.menu_pdf_excel, toolbar, Gravity.END)
                .setOnMenuItemClickListener(
                    PopupMenu.OnMenuItemClickListener { item ->
                        if (item.getItemId() == R.id.menu_pdf) {
                            // Both exporters get the same title, subtitle and column headers, plus
                            // the adapter's current, possibly sorted, rows, or null when the table
                            // was never built.
                            PdfExporter<AdasEventDetail>(this@ADASDetailActivity).export(
                                getString(R.string.adas_detail),
                                content,
                                AdasEventDetail.getTitleItems(this),
                                (if (adapter != null) adapter!!.getItems() else null)
                            )
                        } else if (item.getItemId() == R.id.menu_excel) {
                            val excelExporter = ExcelExporter<AdasEventDetail>(this@ADASDetailActivity)
                            excelExporter.export(
                                getString(R.string.adas_detail),
                                content,
                                AdasEventDetail.getTitleItems(this),
                                (if (adapter != null) adapter!!.getItems() else null)
                            )
                        }
                        true
                    }
                )
        }
        // Every item, the download one included, is still passed to the base class, and its result
        // is returned.
        return super.onOptionsItemSelected(item)
    }
}
