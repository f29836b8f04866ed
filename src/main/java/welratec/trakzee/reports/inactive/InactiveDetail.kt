/*
 * Shows one vehicle's inactive records for a date range as a sortable table, and lets the user
 * refilter the range, open a record on the map or export the table. onCreate reads the summary
 * item, range and filter type from the launching intent, builds the table, then calls loadReport.
 * loadReport fetches rows off the main thread and numbers them before display. Applying the date
 * dialog updates calFrom, calTo, dateFilterType and filterLabel in onActivityResult, then reloads.
 * The PDF and Excel exports reuse whatever rows the table currently holds.
 */
package welratec.trakzee.reports.inactive

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.PopupMenu
import androidx.core.view.GravityCompat
import com.welratec.report.overview.adapter.ReportTableView as ReportTableAdapter
import app.core.export.ExcelExporter
import app.core.export.PdfExporter
import app.network.ApiResponse
import app.core.observer.ResponseObserver
import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.detail.widget.CustomTextView
import com.welratec.report.detail.widget.CustomToolbar
import com.welratec.report.overview.FixTableLayout
import java.util.Calendar
import welratec.trakzee.extra.DateHelper
import welratec.trakzee.extra.ReportKeys
import welratec.trakzee.models.InactiveDetailItem
import welratec.trakzee.models.InactiveSummaryItem
import welratec.trakzee.util.ExportMenuHelper
import welratec.trakzee.widget.BaseActivity
import welratec.trakzee.widget.filter.ReportDateDialogFilter
import java.util.Comparator

@Suppress("RedundantOverride", "RedundantOverride", "NAME_SHADOWING", "NAME_SHADOWING")
class InactiveDetail : BaseActivity() {

    /**
     * Assigned once in onCreate, before any listener or loadReport touches it, so the safe calls
     * only matter if that step is skipped.
     */
    private var reportTable: ReportTableAdapter<InactiveDetailItem>? = null

    /**
     * Stays 0 unless the launching intent carries a summary item.
     */
    private var vehicleId = 0
    /**
     * Passed to the date dialog and to getDateFilterTitle; onActivityResult replaces it with the
     * dialog's choice.
     */
    private var dateFilterType = 1
    /**
     * Only assigned inside the intent check, so reading it when the intent is null would throw.
     */
    private lateinit var itemSummary: InactiveSummaryItem
    private var vehicleNo = ""
    /**
     * Sent as the last argument of getInactiveDetailData: "Open" for the first load, and "Filter"
     * once a date range has been applied.
     */
    private var filterLabel = "Open"


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_master_report_detail)

        setupToolbar()

        setupToolbar()

        if (intent != null) {
            // The cast throws if the extra is missing or of another type, so callers must always
            // pass the summary item.
            itemSummary =
                intent.getSerializableExtra("inactiveSummaryData") as InactiveSummaryItem
            vehicleId = itemSummary.vehicleId

            // A missing from or to extra falls back to 0 milliseconds.
            calFrom.timeInMillis =
                intent.getLongExtra(ReportKeys.shared.getFromDateKey(), 0)
            calTo.timeInMillis =
                intent.getLongExtra(ReportKeys.shared.getToDateKey(), 0)
            dateFilterType =
                intent.getIntExtra(ReportKeys.shared.getDatePosition(), 1)
            vehicleNo = itemSummary.vehicleNo
        }

        findViewById<CustomTextView>(R.id.tvDateFilterTitle).text =
            getDateFilterTitle(dateFilterType, calFrom, calTo)
        setToolbarTitle(vehicleNo)

        // Starts with an empty list, so the table exists before loadReport calls setItems.
        reportTable = ReportTableAdapter(
            findViewById<FixTableLayout>(R.id.fixTableLayout),
            InactiveDetailItem.getTitleItems(this),
            ArrayList(),
            getString(R.string.master_inactive_order)
        )

        loadReport()


        // Request code 1015 must match the check in onActivityResult. The current range is passed
        // in milliseconds so the dialog opens on it.
        findViewById<AppCompatImageButton>(R.id.btnDateFilter).setOnClickListener {
            startActivityForResult(
                Intent(
                    this, ReportDateDialogFilter::class.java
                ).putExtra(
                    ReportKeys.shared.getFromDateKey(),
                    calFrom.time.time
                )
                    .putExtra(
                        ReportKeys.shared.getToDateKey(),
                        calTo.time.time
                    )
                    .putExtra(ReportKeys.shared.getDatePosition(), dateFilterType), 1015
            )
        }

        // The clicked column index selects the case in SortComparator. Indexes above 4 leave the
        // order unchanged.
        reportTable?.setOnHeaderClickListener { columnPosition, _, _ -> // handle sort business logic here e.g by using Comparators
            reportTable?.sort(columnPosition, SortComparator<Any>(columnPosition))
        }

        // The tapped item is passed whole, so InactiveMapActivity needs no further request to show
        // it.
        reportTable?.setOnRowClickListener { row: Int, item: InactiveDetailItem -> // row click listener
            startActivity(
                Intent(
                    this@InactiveDetail,
                    InactiveMapActivity::class.java
                )
                    .putExtra(ReportKeys.shared.getVehicleNoKey(), vehicleNo)
                    .putExtra("inactiveDetailItem", item)
            )
        }
    }


    /**
     * Without a connection nothing is cleared or requested. Otherwise the table is emptied first,
     * so stale rows never sit beside a new range.
     */
    private fun loadReport() {
        if (isInternetAvailable()) {
            reportTable?.clear()
            showLoading()

            // Both range ends are sent in dd-MM-yyyy HH:mm:ss form. The call runs on the io
            // scheduler and its result is delivered on the main thread, where the table can be
            // updated.
            apiService.getInactiveDetailData(
                sessionHelper.userId,
                vehicleId,
                DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", calFrom.time),
                DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", calTo.time),
                filterLabel
            )
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object :
                    ResponseObserver<ApiResponse<java.util.ArrayList<InactiveDetailItem>>>(this) {
                    override fun onSuccess(response: ApiResponse<java.util.ArrayList<InactiveDetailItem>>) {
                        try {
                            val data = response.data
                            // A null data list leaves the table empty after the earlier clear.
                            if (data != null) {
                                // Rows get 1-based numbers in server order, so the third row gets
                                // "3". These numbers are the column 0 sort key and the marker
                                // label on the map.
                                for ((pos, item) in data.withIndex()) {
                                    item.inactiveNo = (pos + 1).toString()
                                }
                                reportTable?.setItems(data)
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
     * Compares two rows by the column given in sort_col, one case per table column.
     */
    private class SortComparator<T>(val sort_col: Int) : Comparator<InactiveDetailItem> {
        override fun compare(o1: InactiveDetailItem, o2: InactiveDetailItem): Int {
            when (sort_col) {
                // Parsing to Int makes "10" sort after "9", rather than between "1" and "2" as
                // text would.
                0 -> return o1.inactiveNo.toInt().compareTo(o2.inactiveNo.toInt())
                // Durations are compared as text, ignoring case, not as numeric lengths.
                1 -> return o1.incativeDuration.compareTo(
                    o2.incativeDuration,
                    true
                )
                // Date and time are joined with a space, and the joined text is compared ignoring
                // case.
                2 -> return "${o1.startDate} ${o1.startTime}".compareTo(
                    "${o2.startDate} ${o2.startTime}",
                    true
                )
                // Unlike the other text columns, location is compared case-sensitively.
                3 -> return o1.location.compareTo(o2.location)

                4 -> return "${o1.endDate} ${o1.endTime}".compareTo(
                    "${o2.endDate} ${o2.endTime}",
                    true
                )
                else -> return 0
            }
        }
    }

    /**
     * setupMenu runs only when the framework passes a non-null menu. Returning true shows the
     * menu.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_download, menu)
        menu?.let {
            setupMenu(it)
        }
        return true
    }

    /**
     * The export title joins the vehicle number, the localized from and to words and both range
     * dates in dd-MM-yyyy form.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val reportTitle = "$vehicleNo ${getString(R.string.from)} ${
            DateHelper.formatDate(
                "dd-MM-yyyy",
                calFrom.time
            )
        } ${getString(R.string.to)} ${DateHelper.formatDate("dd-MM-yyyy", calTo.time)}"
        if (item.itemId == R.id.menu_download) {
            // The popup is anchored at the end of the toolbar. Both choices export the table's
            // current rows under the same titles.
            ExportMenuHelper.showPopupMenu(this, R.menu.menu_pdf_excel, findViewById<CustomToolbar>(R.id.toolbar), GravityCompat.END)
                .setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
                    override fun onMenuItemClick(item: MenuItem?): Boolean {
                        when (item?.itemId) {
                            R.id.menu_pdf -> {
                                val exportPdf = PdfExporter<InactiveDetailItem>(this@InactiveDetail)
                                exportPdf.export(
                                    getString(R.string.inactive_detial_report),
                                    reportTitle,
                                    InactiveDetailItem.getTitleItems(this@InactiveDetail),
                                    reportTable?.getItems()

                                )
                            }
                            R.id.menu_excel -> {
                                val exportExcel = ExcelExporter<InactiveDetailItem>(this@InactiveDetail)
                                exportExcel.export(
                                    getString(R.string.inactive_detial_report),
                                    reportTitle,
                                    InactiveDetailItem.getTitleItems(this@InactiveDetail),
                                    reportTable?.getItems()

                                )
                            }
                        }
                        // Any popup choice is reported as handled, including ids that match
                        // neither case.
                        return true
                    }
                })
        }
        // Every item, including download, also reaches the superclass handler.
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //called when date filter is selected and user click apply button
        if (requestCode == 1015 && resultCode == RESULT_OK) {
            // The !! assumes an OK result always carries data. A missing extra falls back to the
            // current time.
            calFrom.timeInMillis = data!!.getLongExtra(
                ReportKeys.shared.getFromDateKey(),
                Calendar.getInstance().timeInMillis
            )
            calTo.timeInMillis = data.getLongExtra(
                ReportKeys.shared.getToDateKey(),
                Calendar.getInstance().timeInMillis
            )
            dateFilterType =
                data.getIntExtra(ReportKeys.shared.getDatePosition(), 1)
            // Rebuilds the options menu after the range changes.
            invalidateOptionsMenu()
            findViewById<CustomTextView>(R.id.tvDateFilterTitle).text =
                getDateFilterTitle(dateFilterType, calFrom, calTo)
            filterLabel = "Filter"
            // Refetches with the new range and the "Filter" label.
            loadReport()
        }
    }
}
