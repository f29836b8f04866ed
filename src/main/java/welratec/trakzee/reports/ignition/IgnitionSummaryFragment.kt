/*
 * Shows a per-vehicle ignition summary report in a sortable, searchable table, with Excel, PDF and
 * schedule actions in the menu. The vehicle filter dialog, the date dialog result and auto-load
 * all end in loadSummary, which sends the current range, vehicle ids and statusFilter on an IO
 * thread and fills the adapter on the main thread. calFrom, calTo, filterType, vehicleIds and
 * statusFilter are shared state that is read by the request, the exports and the detail screen.
 * The adapter is lateinit, so it must be built in setupViews before the search view binds to it or
 * a load runs.
 */
package welratec.trakzee.reports.ignition

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import com.welratec.report.overview.adapter.ReportTableView as FilterableAdapter
import app.core.export.ExcelExporter
import app.core.export.PdfExporter
import app.network.ApiResponse
import app.network.MobileServiceApi
import app.core.observer.ResponseObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.dlsagroinfraventure.dlstracker.R
import kotlinx.android.synthetic.main.fragment_master_report_main.*
import welratec.trakzee.extra.DateHelper
import welratec.trakzee.extra.ReportKeys
import welratec.trakzee.extra.TrackerUtils
import welratec.trakzee.models.IgnitionSummaryItem
import welratec.trakzee.widget.BaseReportFragment
import welratec.trakzee.widget.MySearchView
import welratec.trakzee.widget.FilterDialog6 as VehicleFilterDialog
import welratec.trakzee.widget.filter.ReportDateDialogFilter
import java.util.ArrayList
import java.util.Calendar

class IgnitionSummaryFragment : BaseReportFragment(), VehicleFilterDialog.FilterIntegration {

    private lateinit var adapter: FilterableAdapter<IgnitionSummaryItem>
    private lateinit var searchView: MySearchView
    private var filterDialog: VehicleFilterDialog? = null
    /**
     * Stays null until the vehicle filter dialog is applied, so an auto-load sends null for the
     * vehicles.
     */
    private var vehicleIds: String? = null
    /**
     * Sent with each request; it changes from "Open" to "Filter" once the user applies a vehicle
     * or date filter, and it never changes back.
     */
    private var statusFilter = "Open"
    /**
     * Date preset position that is sent to and read back from the date dialog; it also picks the
     * header title.
     */
    private var filterType = 1

    override fun getLayoutId(): Int = R.layout.fragment_master_report_main

    override fun onViewReady(rootView: View, bundle: Bundle?) {
        val title = myContext.getString(R.string.IGNITION_SUMMARY)
        setToolbarTitle(title, toolbar)
        setupViews()
    }

    private fun setupViews() {
        toolbar.setNavigationOnClickListener { myContext.onBackPressed() }
        tvDateFilterTitle.text = getDateFilterTitle(filterType, calFrom, calTo)
        filterDialog = VehicleFilterDialog(myContext, R.style.FullScreenDialogFilter)
        filterDialog?.setIntegration(this)
        // Starts with an empty row list; rows arrive only through setItems in loadSummary.
        adapter = FilterableAdapter(fixTableLayout, IgnitionSummaryItem.getTitleItems(myContext), ArrayList(), myContext.getString(R.string.`object`))
        // The only column formatter here, VehicleNoExtractor, turns each row into its vehicleNo
        // string.
        adapter.setColumnFormatters(arrayOf(VehicleNoExtractor()))
        // Sets the back handler again, so the navigation icon still goes back after
        // this line.
        toolbar.setNavigationOnClickListener { myContext.onBackPressed() }
        // A header tap sorts by the tapped column; the column index picks the field in
        // SummarySortComparator.
        adapter.setOnHeaderClickListener { columnIndex, _, _ -> adapter.sort(columnIndex, SummarySortComparator(columnIndex)) }
        adapter.setOnRowClickListener { _, item ->
            if (isRequiredDataFilledIgnoreAllMissingVehicles()) {
                // Passes the same millisecond range and preset to the detail screen, so it covers
                // the period shown here.
                startActivity(Intent(activity, IgnitionDetailActivity::class.java).putExtra("ignitionSummaryData", item)
                    .putExtra(ReportKeys.fromDateKey, calFrom.time.time)
                    .putExtra(ReportKeys.toDateKey, calTo.time.time)
                    .putExtra(ReportKeys.datePosition, filterType))
                // Clears the search text and hides the keyboard so the table is not left filtered
                // when the user comes back.
                searchText = ""
                TrackerUtils.hideKeyboard(activity, toolbar)
                searchView.clearFocus()
            } else {
                showNoInternet()
            }
        }
        // 1015 is the request code handled in onActivityResult
        btnDateFilter.setOnClickListener {
            startActivityForResult(Intent(myContext, ReportDateDialogFilter::class.java)
                .putExtra(ReportKeys.fromDateKey, calFrom.time.time)
                .putExtra(ReportKeys.toDateKey, calTo.time.time)
                .putExtra(ReportKeys.datePosition, filterType), 1015)
        }
        // Loads at once when auto-load is on; otherwise no request goes out until the filter
        // dialog is applied.
        if (TrackerUtils.IS_AUTO_LOAD_REPORT) loadSummary(vehicleIds) else filterDialog?.show()
    }

    override fun onFilterApplied(selectedFilter: String, vehicleIds: String) {
        this.vehicleIds = vehicleIds
        // Rebuilds the menu, which runs onCreateOptionsMenu again and binds a fresh search view to
        // the adapter.
        myContext.invalidateOptionsMenu()
        statusFilter = "Filter"
        loadSummary(vehicleIds)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled date dialog leaves the range and the table as they were.
        if (requestCode == 1015 && resultCode == Activity.RESULT_OK) {
            // Missing extras fall back to the current time, and the preset falls back to 1.
            calFrom.timeInMillis = data!!.getLongExtra(ReportKeys.fromDateKey, Calendar.getInstance().timeInMillis)
            calTo.timeInMillis = data.getLongExtra(ReportKeys.toDateKey, Calendar.getInstance().timeInMillis)
            filterType = data.getIntExtra(ReportKeys.datePosition, 1)
            myContext.invalidateOptionsMenu()
            statusFilter = "Filter"
            tvDateFilterTitle.text = getDateFilterTitle(filterType, calFrom, calTo)
            // Reloads with the last applied vehicle ids, so changing dates keeps the vehicle
            // filter.
            loadSummary(vehicleIds)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_search_and_filter, menu)
        val searchItem = menu.findItem(R.id.menu_search)
        searchView = searchItem?.actionView as MySearchView
        searchView.setAdapter(adapter)
        setupMenu(menu, "1427")
    }

    // The screen's own check before a detail opens or a request goes out: is the network there?
    private fun isRequiredDataFilledIgnoreAllMissingVehicles(): Boolean = isInternetAvailable()

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Built on every selection and used only by the two exports, for example "… from
        // dd-MM-yyyy to dd-MM-yyyy" with the current range.
        val duration = myContext.getString(R.string.duration) + ": " + myContext.getString(R.string.from) + " " + DateHelper.formatDate("dd-MM-yyyy", calFrom.time) + " " + myContext.getString(R.string.to) + " " + DateHelper.formatDate("dd-MM-yyyy", calTo.time)
        when (item.itemId) {
            R.id.menu_filter -> {
                TrackerUtils.hideKeyboard(myContext, toolbar)
                filterDialog?.show()
            }
            // Exports whatever rows the adapter holds now, under the same column titles the table
            // uses.
            R.id.menu_excel -> ExcelExporter<IgnitionSummaryItem>(myContext).export(myContext.getString(R.string.ignition_summary), duration, IgnitionSummaryItem.getTitleItems(myContext), adapter.getItems())
            R.id.menu_pdf -> PdfExporter<IgnitionSummaryItem>(myContext).export(myContext.getString(R.string.ignition_summary), duration, IgnitionSummaryItem.getTitleItems(myContext), adapter.getItems())
            R.id.menu_schedule -> openScheduleDialog("1427", "1428")
        }
        // Returns the superclass result for every item, including the handled ones.
        return super.onOptionsItemSelected(item)
    }

    private fun loadSummary(vi: String?) {
        if (isRequiredDataFilledIgnoreAllMissingVehicles()) {
            showLoading()
            // Empties the table before the request, so old rows are not shown while loading, and
            // stay gone if data comes back null.
            adapter.clear()
            // Both bounds go out with seconds in the "dd-MM-yyyy HH:mm:ss" format, together with
            // the session's user and project ids.
            MobileServiceApi.getIgnitionSummaryData(myContext, sessionHelper.userId,
                DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", calFrom.time),
                DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", calTo.time), vi, statusFilter, sessionHelper.selectedProjectId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<ApiResponse<ArrayList<IgnitionSummaryItem>>>(this@IgnitionSummaryFragment) {
                    override fun onSuccess(response: ApiResponse<ArrayList<IgnitionSummaryItem>>) {
                        // Resets the search text on each successful load, because the new rows
                        // replace the ones that were searched.
                        searchText = ""
                        response.data?.let { adapter.setItems(it) }
                    }
                })
        } else {
            showNoInternet()
        }
    }
}
