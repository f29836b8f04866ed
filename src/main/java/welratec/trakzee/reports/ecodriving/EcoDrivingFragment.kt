/*
 * Shows an eco-driving summary as a sortable table and reloads it from MobileServiceApi whenever
 * the date range or the company, branch, driver and rating filters change. setupViews builds the
 * filter dialog, the table adapter and the click handlers, then either loads at once or opens the
 * filter dialog. onCreateOptionsMenu later binds the search view to that adapter, so setupViews
 * must run first. A date change and a filter change both store their values in fields, set status
 * to "Filter" and call loadSummary, which swaps the table rows on success. Menu items export the
 * current rows to Excel or PDF, open the filter dialog or open scheduling.
 */
package welratec.trakzee.reports.ecodriving

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import app.ui.ids.ViewIds
import app.core.export.ExcelExporter
import app.core.export.PdfExporter
import app.network.ApiResponse
import app.network.MobileServiceApi
import app.core.observer.ResponseObserver
import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.detail.widget.CustomTextView
import com.welratec.report.detail.widget.CustomToolbar
import com.welratec.report.overview.adapter.ReportTableView
import com.welratec.report.overview.model.ReportRow
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.Calendar
import java.util.Comparator
import welratec.trakzee.extra.DateHelper
import welratec.trakzee.extra.ReportKeys
import welratec.trakzee.extra.TrackerUtils
import welratec.trakzee.models.EcoDrivingSummaryItem
import welratec.trakzee.widget.BaseReportFragment
import welratec.trakzee.widget.FilterDialog11
import welratec.trakzee.widget.MySearchView
import welratec.trakzee.widget.filter.ReportDateDialogFilter

class EcoDrivingFragment : BaseReportFragment() {

    /**
     * Date-range mode index sent to the date picker and read back from its result; the title text
     * is built from it together with calFrom and calTo.
     */
    private var filterMode = 1
    /**
     * Sent to the API as status; it stays "Open" only until the first date or filter change, and
     * every later load sends "Filter".
     */
    private var status = "Open"
    /**
     * This field and the three below hold the FilterDialog11 selections and are passed unchanged
     * to getEcoDrivingSummary; all are empty until the dialog is applied.
     */
    private var companyIds = ""
    private var branchIds = ""
    private var driverIds = ""
    private var ratingFilter = ""

    /**
     * Assigned in setupViews; onCreateOptionsMenu and the export items read it, so any access
     * before setupViews throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: ReportTableView<EcoDrivingSummaryItem.EcoDrivingSummary>
    private lateinit var filterDialog: FilterDialog11
    /**
     * Assigned only in onCreateOptionsMenu, so the row click handler that clears its focus relies
     * on the menu having been created.
     */
    private lateinit var searchView: MySearchView

    override fun getLayoutId(): Int = R.layout.fragment_master_report_main

    override fun onViewReady(rootView: View, bundle: Bundle?) {
        setToolbarTitle(getString(R.string.ECO_DRIVING), requireView().findViewById(ViewIds.toolbar))
        setupViews()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1015 is the request code of the date range picker
        if (requestCode == 1015 && resultCode == Activity.RESULT_OK) {
            // A missing date extra falls back to the current time, and a missing datePosition
            // falls back to mode 1.
            calFrom.timeInMillis = data!!.getLongExtra(ReportKeys.shared.fromDateKey, Calendar.getInstance().timeInMillis)
            calTo.timeInMillis = data.getLongExtra(ReportKeys.shared.toDateKey, Calendar.getInstance().timeInMillis)
            filterMode = data.getIntExtra(ReportKeys.shared.datePosition, 1)
            // Invalidating makes Android call onCreateOptionsMenu again, which re-inflates the
            // menu and rebinds searchView to the adapter.
            myContext.invalidateOptionsMenu()
            requireView().findViewById<CustomTextView>(ViewIds.tvDateFilterTitle).text = getDateFilterTitle(
                filterMode,
                calFrom,
                calTo
            )
            status = "Filter"
            loadSummary()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater)
        menuInflater.inflate(R.menu.menu_search_and_filter, menu)
        // The menu must contain menu_search with a MySearchView action view, otherwise this cast
        // throws.
        searchView = menu.findItem(R.id.menu_search)?.actionView as MySearchView
        searchView.setAdapter(adapter)
        // setupMenu gets the same "2811" value that the schedule item passes to
        // openScheduleDialog.
        setupMenu(menu, "2811")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Built for every selected item, though only the two export branches use it; both dates
        // are shown as day-month-year.
        val reportTitle =
            "${getString(R.string.duraion)} : ${getString(R.string.from)} ${
                DateHelper.formatDate("dd-MM-yyyy", calFrom.getTime())
            } ${getString(R.string.to)} ${DateHelper.formatDate("dd-MM-yyyy", calTo.getTime())}"

        when (item.itemId) {
            R.id.menu_excel -> {
                // Exports whatever rows the adapter holds at this moment, under the same column
                // titles as the table header; the PDF branch takes identical arguments.
                ExcelExporter<EcoDrivingSummaryItem.EcoDrivingSummary>(myContext).export(
                    myContext.getString(R.string.eco_driving),
                    reportTitle,
                    EcoDrivingSummaryItem.EcoDrivingSummary.getTitleItems(myContext),
                    adapter.getItems()
                )
            }
            R.id.menu_filter -> {
                TrackerUtils.hideKeyboard(myContext, requireView().findViewById(ViewIds.toolbar))
                filterDialog.show()
            }
            R.id.menu_pdf -> {
                PdfExporter<EcoDrivingSummaryItem.EcoDrivingSummary>(myContext).export(
                    myContext.getString(R.string.eco_driving),
                    reportTitle,
                    EcoDrivingSummaryItem.EcoDrivingSummary.getTitleItems(myContext),
                    adapter.getItems()
                )
            }
             R.id.menu_schedule -> {
                 openScheduleDialog("2811", "2812")
             }
            else -> {
            }
        }
        // Returns the superclass result even for the items handled above.
        return super.onOptionsItemSelected(item)
    }

    /**
     * When offline, only shows the no-internet message. Otherwise it sends the current date range,
     * filters and status, and replaces the table rows with the reply.
     */
    private fun loadSummary() {
        if (isInternetAvailable()) {
            showLoading()
            // Both dates go out as yyyy-MM-dd HH:mm:ss strings in 24-hour time, built from the
            // calendars' current millis.
            MobileServiceApi.getEcoDrivingSummary(
                userName = sessionHelper.userName,
                accountId = sessionHelper.userId,
                companyIds = companyIds,
                branchIds = branchIds,
                driverIds = driverIds,
                ratingFilter = ratingFilter,
                fromDate = DateHelper.formatMillis(
                    pattern = "yyyy-MM-dd HH:mm:ss",
                    millis = calFrom.timeInMillis
                ),
                toDate = DateHelper.formatMillis(
                    pattern = "yyyy-MM-dd HH:mm:ss",
                    millis = calTo.timeInMillis
                ),
                status = status,
                languageId = sessionHelper.appLanguage
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<ApiResponse<EcoDrivingSummaryItem>>(this) {
                    // The request runs on the io scheduler, and observeOn delivers this callback
                    // on the main thread, so the adapter is updated on the UI thread.
                    override fun onSuccess(response: ApiResponse<EcoDrivingSummaryItem>) {
                        hideLoading()
                        // When isSuccess is false, loading is hidden but the previous rows stay on
                        // screen.
                        if (response.isSuccess) {
                            adapter.clear()
                            // The cast assumes data holds an EcoDrivingSummaryItem whenever
                            // isSuccess is true.
                            adapter.setItems((response.data as EcoDrivingSummaryItem).ecoSummary)
                        }
                    }
                })
        } else {
            showNoInternet()
        }
    }

    private fun setupViews() {
        filterDialog = FilterDialog11(myContext, R.style.FullScreenDialogFilter)
        // The lambda parameters shadow the fields of the same names, so this. is needed to store
        // them. They must be stored before loadSummary, or the request would carry the old
        // filters.
        filterDialog.setOnApplyListener { companyIds, branchIds, driverIds, ratingFilter ->
            this.companyIds = companyIds
            this.branchIds = branchIds
            this.driverIds = driverIds
            this.ratingFilter = ratingFilter
            myContext.invalidateOptionsMenu()
            status = "Filter"
            loadSummary()
        }
        // Sets the title before any load, from the default mode 1 and the current calFrom and
        // calTo.
        requireView().findViewById<CustomTextView>(ViewIds.tvDateFilterTitle).text =
            getDateFilterTitle(filterMode, calFrom, calTo)
        // The table starts with an empty list; rows arrive only through loadSummary.
        adapter = ReportTableView(
            requireView().findViewById(ViewIds.fixTableLayout),
            EcoDrivingSummaryItem.EcoDrivingSummary.getTitleItems(myContext),
            ArrayList(),
            myContext.getString(R.string.driver)
        )
        // A single formatter that gives each row's driver name as its text.
        adapter.setColumnFormatters(arrayOf(object : ReportTableView.ColumnFormatter<EcoDrivingSummaryItem.EcoDrivingSummary> {
            override fun apply(rowData: EcoDrivingSummaryItem.EcoDrivingSummary): String {
                return rowData.driverName
            }
        }))
        // The header index picks the field to compare. For example, header 7 with running times of
        // 5000 and 9000 ms gives -1 for the 5000 ms row against the other. For indexes above 7,
        // every pair compares equal.
        adapter.setOnHeaderClickListener { i, _, _ ->
            adapter.sort(i, object : Comparator<EcoDrivingSummaryItem.EcoDrivingSummary> {
                override fun compare(
                    o1: EcoDrivingSummaryItem.EcoDrivingSummary,
                    o2: EcoDrivingSummaryItem.EcoDrivingSummary
                ): Int {
                    return when (i) {
                        // Only the driver name ignores case; every other column compares
                        // numerically.
                        0 -> o1.driverName.compareTo(o2.driverName, ignoreCase = true)
                        1 -> o1.rating.compareTo(o2.rating)
                        2 -> o1.noOfSpeeding.compareTo(o2.noOfSpeeding)
                        3 -> o1.noOfHarshDriving.compareTo(o2.noOfHarshDriving)
                        4 -> o1.noOfIdling.compareTo(o2.noOfIdling)
                        5 -> o1.totalViolation.compareTo(o2.totalViolation)
                        6 -> o1.distance.compareTo(o2.distance)
                        7 -> {
                            when {
                                o1.runningTimeMillis < o2.runningTimeMillis -> -1
                                o1.runningTimeMillis == o2.runningTimeMillis -> 0
                                else -> 1
                            }
                        }
                        else -> 0
                    }
                }
            })
        }
        // Opens the detail screen with the current date range only when online. It then clears
        // searchText, hides the keyboard and drops focus from the search view.
        adapter.setOnRowClickListener { _, item ->
            if (isInternetAvailable()) {
                startActivity(
                    Intent(
                        activity,
                        EcoDrivingDetailActivity::class.java
                    ).putExtra(
                        ReportKeys.shared.fromDateKey,
                        calFrom.timeInMillis
                    ).putExtra(
                        ReportKeys.shared.toDateKey,
                        calTo.timeInMillis
                    ).putExtra("ecoDrivingSummary", item)
                )
                searchText = ""
                TrackerUtils.hideKeyboard(
                    activity,
                    requireView().findViewById(ViewIds.toolbar)
                )
                searchView.clearFocus()
            } else {
                showNoInternet()
            }
        }
        // Column 5 is the index the comparator maps to totalViolation. This click opens the
        // violation screen without the internet check that row clicks make.
        adapter.setOnCellClickListener(5) { item ->
            startActivity(
                Intent(
                    activity,
                    EcoDrivingViolationActivity::class.java
                ).putExtra(
                    "ecoDrivingSummary",
                    item
                ).putExtra(ReportKeys.shared.fromDateKey, calFrom.timeInMillis)
                    .putExtra(ReportKeys.shared.toDateKey, calTo.timeInMillis)
            )
        }
        requireView().findViewById<AppCompatImageButton>(ViewIds.btnDateFilter)
            .setOnClickListener {
                // calFrom.time.time is the same millis value as timeInMillis; the picker's reply
                // comes back through onActivityResult.
                startActivityForResult(
                    Intent(
                        myContext,
                        ReportDateDialogFilter::class.java
                    ).putExtra(
                        ReportKeys.shared.fromDateKey,
                        calFrom.time.time
                    ).putExtra(
                        ReportKeys.shared.toDateKey,
                        calTo.time.time
                    ).putExtra(
                        ReportKeys.shared.datePosition,
                        filterMode
                    ), 1015
                )
            }
        // The navigation button finishes ReportActivity.instance through the shared listener.
        requireView().findViewById<CustomToolbar>(ViewIds.toolbar).setNavigationOnClickListener(
            BackClickListener.instance
        )
        // With auto-load off, the first request waits until the filter dialog is applied, so it is
        // sent with status "Filter" rather than "Open".
        if (TrackerUtils.IS_AUTO_LOAD_REPORT) {
            loadSummary()
        } else {
            filterDialog.show()
        }
    }

}
