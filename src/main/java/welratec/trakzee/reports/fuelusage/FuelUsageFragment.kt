/*
 * Shows the fuel usage summary as a sortable table and lets the user open a vehicle's detail
 * screen, export the table, or schedule the report. Setup builds the table and the vehicle filter
 * dialog, then either loads at once or opens the filter first. A new date range returns from a
 * dialog activity through onActivityResult, and the vehicle choice arrives through
 * onFilterApplied. Both switch reportMode to "Filter" and reload through loadSummary, which
 * fetches on an IO thread and fills the table on the main thread. calFrom, calTo, durationType and
 * vehicleId form the shared state passed to the server, the detail screen and the exporters.
 */
package welratec.trakzee.reports.fuelusage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View

import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.overview.adapter.ReportTableView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Calendar

import kotlinx.android.synthetic.main.fragment_master_report_main.*

import app.core.export.ExcelExporter
import app.core.export.PdfExporter
import app.network.ApiResponse
import app.core.observer.ResponseObserver

import welratec.trakzee.extra.DateHelper
import welratec.trakzee.extra.ReportKeys
import welratec.trakzee.extra.TrackerUtils
import welratec.trakzee.models.FuelUsageSummaryItem
import welratec.trakzee.widget.BaseReportFragment
import welratec.trakzee.widget.MySearchView
import welratec.trakzee.widget.FilterDialog6 as VehicleFilterDialog
import welratec.trakzee.widget.filter.ReportDateDialogFilter

/**
 * Registered as the filter dialog's integration in setupViews, so the dialog reports the chosen
 * vehicle back through onFilterApplied.
 */
class FuelUsageFragment : BaseReportFragment(), VehicleFilterDialog.FilterIntegration {
    /**
     * Null until setupViews runs; sorting, row clicks, search, loadSummary and both exports all go
     * through it.
     */
    private var summaryAdapter: ReportTableView<FuelUsageSummaryItem>? = null
    /**
     * Stays null until a filter is applied, so an automatic first load sends null as the search
     * value.
     */
    private var vehicleId: String? = null
    /**
     * Assigned only when the options menu is created, and onFilterApplied dereferences it with !!,
     * so the menu must be built before a filter is applied.
     */
    private var searchView: MySearchView? = null
    private var filterDialog: VehicleFilterDialog? = null
    /**
     * The date-range position sent to the date dialog and to the detail screen; it starts at 1,
     * which is also the fallback when the dialog result lacks it.
     */
    private var durationType = 1
    /**
     * Sent to the server with each request: "Open" for the first load, then "Filter" once a
     * vehicle or date filter is applied, and no code here resets it.
     */
    private var reportMode = "Open"

    override fun getLayoutId(): Int = R.layout.fragment_master_report_main

    override fun onViewReady(rootView: View, savedInstanceState: Bundle?) {
        val title = myContext.getString(R.string.FUEL_USAGE)
        setToolbarTitle(title, toolbar)
        setupViews()
    }

    private fun setupViews() {
        toolbar!!.setNavigationOnClickListener { myContext.onBackPressed() }
        // Shows the starting date range label; onActivityResult refreshes it when a new range
        // comes back.
        tvDateFilterTitle.text = getDateFilterTitle(durationType, calFrom, calTo)

        filterDialog = VehicleFilterDialog(myContext, R.style.FullScreenDialogFilter).apply {
            this.setIntegration(this@FuelUsageFragment)
        }

        // Initialize table adapter with columns
        summaryAdapter = ReportTableView<FuelUsageSummaryItem>(fixTableLayout, FuelUsageSummaryItem.getTitleItems(myContext), ArrayList(), myContext.getString(R.string.master_object)).apply {
            // A single formatter that supplies each row's vehicle number as its text.
            setColumnFormatters(arrayOf(VehicleNumberExtractor()))
            // Each header tap builds a comparator for the tapped column index, and the table view
            // then sorts its rows with it.
            setOnHeaderClickListener { column, _, _ -> summaryAdapter?.sort(column, ColumnComparator(column)) }
            setOnRowClickListener { position, _ ->
                if (isInternetAvailable()) {
                    try {
                        val listRow = summaryAdapter!!.getItem(position)
                        // Passes the row together with the same date range and durationType, so
                        // the detail screen works on the same time window.
                        startActivity(
                            Intent(activity, FuelUsageDetail::class.java)
                                .putExtra("FuelUsageSummaryData", listRow)
                                .putExtra(ReportKeys.fromDateKey, calFrom.time.time)
                                .putExtra(ReportKeys.toDateKey, calTo.time.time)
                                .putExtra(ReportKeys.datePosition, durationType)
                        )
                        // After the launch, clears the shared search text, hides the keyboard and
                        // removes focus from the search view.
                        searchText = ""
                        TrackerUtils.hideKeyboard(activity, toolbar)
                        searchView?.clearFocus()
                    } catch (e: Exception) {
                        // A failure while reading the row or starting the activity is only logged,
                        // and the tap then has no effect.
                        e.printStackTrace()
                    }
                } else showNoInternet()
            }
        }

        // Replaces the back-navigation listener set above
        toolbar!!.setNavigationOnClickListener { myContext.onBackPressed() }

        // Configure date filter button
        btnDateFilter.setOnClickListener {
            // Request code 1015 links this launch to the matching branch in onActivityResult, so
            // both places must use the same value.
            startActivityForResult(
                Intent(myContext, ReportDateDialogFilter::class.java)
                    .putExtra(ReportKeys.fromDateKey, calFrom.time.time)
                    .putExtra(ReportKeys.toDateKey, calTo.time.time)
                    .putExtra(ReportKeys.datePosition, durationType),
                1015
            )
        }

        // With automatic loading on, this fetches at once with vehicleId, which is still null
        // here; otherwise the user must first choose a vehicle in the filter dialog.
        if (TrackerUtils.IS_AUTO_LOAD_REPORT) loadSummary(vehicleId)
        else filterDialog?.show()
    }

    /**
     * Called by the filter dialog. It empties and collapses the search view so no earlier query
     * stays applied, stores the vehicle id, rebuilds the menu and reloads in filter mode.
     */
    override fun onFilterApplied(selection: String, vehicleId: String) {
        searchView!!.setQuery("", false)
        searchView!!.clearFocus()
        if (!searchView!!.isIconified) searchView!!.isIconified = true
        this.vehicleId = vehicleId
        myContext.invalidateOptionsMenu()
        reportMode = "Filter"
        loadSummary(this.vehicleId)
    }

    /**
     * The parameter carries the vehicle id to filter by, or null, and it hides the inherited
     * searchText field of the same name inside this method.
     */
    private fun loadSummary(searchText: String?) {
        if (isInternetAvailable()) {
            showLoading()
            // The request runs on the IO scheduler and its result is delivered on the main thread,
            // because onSuccess changes the table views.
            apiService.getFuelUsageSummary(
                sessionHelper.userId,
                DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", calFrom.time),
                DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", calTo.time),
                searchText, reportMode,
                sessionHelper.selectedProjectId
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<ApiResponse<ArrayList<FuelUsageSummaryItem>>>(this) {
                    override fun onSuccess(response: ApiResponse<ArrayList<FuelUsageSummaryItem>>) {
                        // The table is cleared before it is filled, so a response with null data
                        // leaves it empty instead of showing the earlier results.
                        summaryAdapter!!.clear()
                        // The qualifier reaches the fragment's searchText instead of the parameter
                        // with the same name.
                        this@FuelUsageFragment.searchText = ""
                        response.data?.let { summaryAdapter?.setItems(it) }
                    }
                })
        } else showNoInternet()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_search_and_filter, menu)
        // Connects the search view to the table adapter; searchView stays null until this runs.
        menu.findItem(R.id.menu_search).actionView.let {
            searchView = it as MySearchView
            searchView?.setAdapter(summaryAdapter)
        }
        setupMenu(menu, "1970")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Only a successful result from the date dialog is handled, so cancelling keeps the
            // old range; a missing extra falls back to the current time for each end.
            1015 -> if (resultCode == Activity.RESULT_OK) {
                calFrom.timeInMillis = data!!.getLongExtra(ReportKeys.fromDateKey, Calendar.getInstance().timeInMillis)
                calTo.timeInMillis = data.getLongExtra(ReportKeys.toDateKey, Calendar.getInstance().timeInMillis)
                durationType = data.getIntExtra(ReportKeys.datePosition, 1)
                // The menu and the label are refreshed before the reload with the current vehicle
                // in filter mode.
                myContext.invalidateOptionsMenu()
                tvDateFilterTitle.text = getDateFilterTitle(durationType, calFrom, calTo)
                reportMode = "Filter"
                loadSummary(vehicleId)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Builds the export header from the localized duration, from and to labels around the two
        // day-month-year dates, and both exporters share it.
        var headerMessage = buildString {
            append(myContext.getString(R.string.duration))
            append(": ")
            append(myContext.getString(R.string.from))
            append(" ")
            append(DateHelper.formatDate("dd-MM-yyyy", calFrom.time))
            append(" ")
            append(myContext.getString(R.string.to))
            append(" ")
            append(DateHelper.formatDate("dd-MM-yyyy", calTo.time))
        }
        when (item.itemId) {
            R.id.menu_pdf -> {
                // Exports the rows the table holds now under the same column titles; if the
                // adapter is not set, a null list is passed on.
                PdfExporter<FuelUsageSummaryItem>(myContext)
                    .export(myContext.getString(R.string.fuel_usage_summary), headerMessage, FuelUsageSummaryItem.getTitleItems(myContext), summaryAdapter?.getItems())
            }
            R.id.menu_excel -> {
                ExcelExporter<FuelUsageSummaryItem>(myContext)
                    .export(myContext.getString(R.string.fuel_usage_summary), headerMessage, FuelUsageSummaryItem.getTitleItems(myContext), summaryAdapter?.getItems())
            }
            R.id.menu_schedule -> openScheduleDialog("1970", "1971")
            R.id.menu_filter -> {
                // Hides the keyboard before the filter dialog is shown.
                TrackerUtils.hideKeyboard(myContext, toolbar)
                filterDialog?.show()
            }
        }
        // Always hands on to the base class, whichever item was handled here.
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
