/*
 * Shows a date-ranged system log table. setupViews builds the filter dialog, the table adapter and
 * the date button, then either loads at once or opens the filter first, depending on
 * IS_AUTO_LOAD_REPORT. The filter callback and the date dialog's result both update the request
 * fields and call loadData. loadData reads companyIds, vehicleIds, statusId, status and the
 * inherited calFrom/calTo. The menu's search view is attached to the adapter, and PDF and Excel
 * export write whatever rows the adapter currently holds, under the same date range.
 */
package welratec.trakzee.reports.systemlog

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import app.core.export.ExcelExporter
import app.core.export.PdfExporter
import app.core.observer.ResponseObserver
import app.network.ApiResponse
import app.ui.ids.ViewIds
import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.detail.widget.CustomTextView
import com.welratec.report.detail.widget.CustomToolbar
import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.ReportTableView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import welratec.trakzee.extra.DateHelper
import welratec.trakzee.extra.ReportKeys
import welratec.trakzee.extra.TrackerUtils
import welratec.trakzee.models.SystemLogReportItem
import welratec.trakzee.reports.ecodriving.BackClickListener
import welratec.trakzee.widget.BaseReportFragment
import welratec.trakzee.widget.FilterDialog5
import welratec.trakzee.widget.MySearchView
import welratec.trakzee.widget.filter.ReportDateDialogFilter

/**
 * System log report (drawer key 1288): the data strings the vehicles' devices sent over the chosen
 * range, one row per record, with its error status and when it was recorded and received.
 */
class SystemLogFragment : BaseReportFragment(), FilterDialog5.FilterApplyListener {

    private lateinit var adapter: ReportTableView<SystemLogReportItem>
    private lateinit var filterDialog: FilterDialog5
    private lateinit var searchView: MySearchView
    /**
     * Sent to the date dialog and to getDateFilterTitle, and replaced by the position the dialog
     * returns.
     */
    private var dateFilterType = 1
    /** "Open" until a filter or a date range is applied, then "Filter", as the sibling reports send. */
    private var status = "Open"
    /**
     * companyIds, vehicleIds and statusId stay at "", "" and 0 until onFilterApplied sets them.
     */
    private var companyIds = ""
    private var vehicleIds = ""
    private var statusId = 0

    override fun getLayoutId(): Int = R.layout.fragment_master_report_main

    override fun onViewReady(rootView: View, savedInstanceState: Bundle?) {
        setToolbarTitle(myContext.getString(R.string.system_log), requireView().findViewById(ViewIds.toolbar))
        setupViews()
    }

    private fun setupViews() {
        // Labels the range from the inherited calFrom and calTo before any data is loaded.
        requireView().findViewById<CustomTextView>(ViewIds.tvDateFilterTitle).text = getDateFilterTitle(dateFilterType, calFrom, calTo)
        filterDialog = FilterDialog5(myContext, R.style.FullScreenDialogFilter)
        filterDialog.setCallback(this)

        // Starts empty; loadData fills it.
        adapter = ReportTableView(
            requireView().findViewById<FixTableLayout>(ViewIds.fixTableLayout),
            SystemLogReportItem.getTitleItems(myContext),
            ArrayList(),
            myContext.getString(R.string.master_object)
        )
        requireView().findViewById<CustomToolbar>(ViewIds.toolbar).setNavigationOnClickListener(BackClickListener.instance)
        // Tapping a header sorts by that column through SystemLogComparator.
        adapter.setOnHeaderClickListener { position, _, _ ->
            adapter.sort(position, SystemLogComparator(position))
        }
        // Sends the current range and position; 1015 is the code that onActivityResult matches.
        requireView().findViewById<AppCompatImageButton>(ViewIds.btnDateFilter).setOnClickListener {
            startActivityForResult(
                Intent(myContext, ReportDateDialogFilter::class.java)
                    .putExtra(ReportKeys.shared.fromDateKey, calFrom.time.time)
                    .putExtra(ReportKeys.shared.toDateKey, calTo.time.time)
                    .putExtra(ReportKeys.shared.datePosition, dateFilterType), 1015)
        }
        // When auto-load is off, nothing is fetched until the user applies the filter dialog.
        if (TrackerUtils.IS_AUTO_LOAD_REPORT) {
            loadData()
        } else {
            filterDialog.show()
        }
    }

    /**
     * Stores the dialog's choice and reloads. Invalidating the menu rebuilds it, so
     * onCreateOptionsMenu runs again and re-attaches the search view.
     */
    override fun onFilterApplied(companyIds: String, vehicleIds: String, statusId: Int, isFirstSelected: Boolean) {
        this.companyIds = companyIds
        this.vehicleIds = vehicleIds
        this.statusId = statusId
        myContext.invalidateOptionsMenu()
        status = "Filter"
        loadData()
    }

    private fun loadData() {
        if (isInternetAvailable()) {
            showLoading()
            adapter.clear()
            myContext.invalidateOptionsMenu()
            // Both ends of the range are sent as day-month-year with 24-hour time to the second,
            // along with status so the request carries "Open" or "Filter".
            apiService.getSystemLogReport(
                sessionHelper.userId, companyIds, vehicleIds,
                DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", calFrom.time),
                DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", calTo.time),
                statusId, status
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<ApiResponse<ArrayList<SystemLogReportItem>>>(this) {
                    // An exception while setting rows is printed rather than thrown, and leaves
                    // the table as it was cleared.
                    override fun onResponse(response: ApiResponse<ArrayList<SystemLogReportItem>>) {
                        try {
                            searchText = ""
                            response.data?.let { adapter.setItems(it) }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
        } else {
            showNoInternet()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1015 && resultCode == Activity.RESULT_OK) {
            // Missing extras fall back to the current time for both ends and to position 1, then
            // the title is redrawn and the report reloads with status "Filter".
            calFrom.timeInMillis = data!!.getLongExtra(ReportKeys.shared.fromDateKey, Calendar.getInstance().timeInMillis)
            calTo.timeInMillis = data.getLongExtra(ReportKeys.shared.toDateKey, Calendar.getInstance().timeInMillis)
            dateFilterType = data.getIntExtra(ReportKeys.shared.datePosition, 1)
            myContext.invalidateOptionsMenu()
            requireView().findViewById<CustomTextView>(ViewIds.tvDateFilterTitle).text = getDateFilterTitle(dateFilterType, calFrom, calTo)
            status = "Filter"
            loadData()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_search_and_filter, menu)
        // Re-attached on every rebuild of the menu, including those triggered by
        // invalidateOptionsMenu.
        searchView = menu.findItem(R.id.menu_search)?.actionView as MySearchView
        searchView.setAdapter(adapter)
        setupMenu(menu, "1288")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Built on every item tap and shared by both exports, as the localized duration label with
        // from and to dates (day-month-year).
        val dateRange = "${myContext.getString(R.string.duration)}: ${myContext.getString(R.string.from)} ${DateHelper.formatDate("dd-MM-yyyy", calFrom.time)} ${myContext.getString(R.string.to)} ${DateHelper.formatDate("dd-MM-yyyy", calTo.time)}"
        when (item.itemId) {
            R.id.menu_filter -> {
                TrackerUtils.hideKeyboard(myContext, requireView().findViewById(ViewIds.toolbar))
                filterDialog.show()
            }
            // PDF and Excel receive the same title, range and headers; only the writer differs.
            R.id.menu_pdf -> PdfExporter<SystemLogReportItem>(myContext).export(
                myContext.getString(R.string.system_log_report), dateRange,
                SystemLogReportItem.getTitleItems(myContext), adapter.getItems()
            )
            R.id.menu_excel -> ExcelExporter<SystemLogReportItem>(myContext).export(
                myContext.getString(R.string.system_log_report), dateRange,
                SystemLogReportItem.getTitleItems(myContext), adapter.getItems()
            )
            // Uses the same report key, 1288, that setupMenu received.
            R.id.menu_schedule -> openScheduleDialog("1288")
        }
        return super.onOptionsItemSelected(item)
    }
}
