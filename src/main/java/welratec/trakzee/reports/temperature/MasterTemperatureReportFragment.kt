/*
 * Shows a temperature summary per object in a sortable table, loaded from the API for a chosen
 * date range, vehicle filter and status value. The filter dialog callback and the date dialog
 * result each update the shared state (vehicleId, calFrom, calTo, filterType, statusFilter) and
 * then call loadReport. loadReport clears the table and fetches rows on an IO thread, then sets
 * them on the main thread. Tapping a row opens the detail screen with that row and the current
 * range. The menu offers filtering, PDF or Excel export of the loaded rows, and scheduling.
 */
package welratec.trakzee.reports.temperature

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.overview.adapter.ReportTableView
import app.core.export.ExcelExporter
import app.core.export.PdfExporter
import app.network.ApiResponse
import app.core.observer.ResponseObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.Calendar
import kotlinx.android.synthetic.main.fragment_master_report_main.*
import welratec.trakzee.extra.DateHelper
import welratec.trakzee.extra.ReportKeys
import welratec.trakzee.extra.TrackerUtils
import welratec.trakzee.models.MasterTemperatureSummaryItem
import welratec.trakzee.widget.BaseReportFragment
import welratec.trakzee.widget.FilterDialog6
import welratec.trakzee.widget.MySearchView
import welratec.trakzee.widget.filter.ReportDateDialogFilter

/**
 * Implements FilterDialog6.FilterIntegration so the dialog built in setupViews calls back into
 * onFilterApplied.
 */
class MasterTemperatureReportFragment() : BaseReportFragment(), FilterDialog6.FilterIntegration {
    private lateinit var adapter: ReportTableView<MasterTemperatureSummaryItem>
    private lateinit var searchView: MySearchView
    private lateinit var filterDialog: FilterDialog6
    /**
     * Starts empty and is replaced only by the filter dialog's selection; it is sent to the API as
     * the search value on every load.
     */
    private var vehicleId: String = ""
    /**
     * Date preset position exchanged with the date dialog and the detail screen; 1 is also the
     * fallback when the dialog result carries none.
     */
    private var filterType = 1
    /**
     * Sent to the API with each load; starts as "Open" and is switched to "Filter" after any
     * filter or date change, and is never set back.
     */
    private var statusFilter: String = "Open"

    /**
     * filterKey is ignored; only the vehicle id is kept for later loads and date changes.
     */
    override fun onFilterApplied(filterKey: String, vehicleId: String) {
        this.vehicleId = vehicleId
        // Asks the host to rebuild the options menu, so onCreateOptionsMenu runs again and rebinds
        // the search view.
        myContext.invalidateOptionsMenu()
        statusFilter = "Filter"
        loadReport(this.vehicleId)
    }

    override fun onViewReady(rootView: View, bundle: Bundle?) {
        val title = myContext.getString(R.string.TEMPERATURE_REPORT)
        setToolbarTitle(title, toolbar)
        setupViews()
    }

    override fun getLayoutId(): Int = R.layout.fragment_master_report_main

    /**
     * Must run before the menu is created, because onCreateOptionsMenu hands the lateinit adapter
     * to the search view and would throw if it were unset.
     */
    private fun setupViews() {
        tvDateFilterTitle.text = getDateFilterTitle(filterType, calFrom, calTo)
        filterDialog = FilterDialog6(myContext, R.style.FullScreenDialogFilter).apply {
            setIntegration(this@MasterTemperatureReportFragment)
        }

        adapter = ReportTableView<MasterTemperatureSummaryItem>(
            fixTableLayout,
            MasterTemperatureSummaryItem.getTitleItems(myContext),
            arrayListOf(),
            myContext.getString(R.string.master_object)
        ).apply {
            // The formatted column's text comes from ObjectNameProvider, that is, the item's
            // objectName.
            setColumnFormatters(arrayOf(ObjectNameProvider()))
            // The header position is used directly as SortComparator's index, so the header order
            // must match the comparator's cases 0 to 6.
            setOnHeaderClickListener { position, _, _ ->
                sort(position, SortComparator(position))
            }

            setOnRowClickListener { position, _ ->
                val item = adapter.getItem(position)
                // Passes the tapped item plus the same range and preset, so the detail screen
                // covers the same period as the table.
                startActivity(
                    Intent(activity, TemperatureDetailActivity::class.java)
                        .putExtra(
                            ReportKeys.shared.getTemperatureSummaryData(),
                            item
                        ).putExtra(ReportKeys.shared.getFromDateKey(), calFrom.timeInMillis)
                        .putExtra(ReportKeys.shared.getToDateKey(), calTo.timeInMillis)
                        .putExtra(ReportKeys.shared.getDatePosition(), filterType)
                )
                // After leaving for the detail screen, the search text is reset and the keyboard
                // and search focus are dropped.
                searchText = ""
                TrackerUtils.hideKeyboard(activity, toolbar)
                searchView.clearFocus()
            }
        }

        toolbar.setNavigationOnClickListener { activity!!.onBackPressed() }
        btnDateFilter.setOnClickListener {
            // 1015 is the request code handled in onActivityResult
            startActivityForResult(
                Intent(myContext, ReportDateDialogFilter::class.java)
                    .putExtra(ReportKeys.shared.getFromDateKey(), calFrom.timeInMillis)
                    .putExtra(ReportKeys.shared.getToDateKey(), calTo.timeInMillis)
                    .putExtra(ReportKeys.shared.getDatePosition(), filterType)
            , 1015)
        }
        // With auto load off, nothing is fetched here and the user must first apply a filter from
        // the dialog.
        if (TrackerUtils.IS_AUTO_LOAD_REPORT)
            loadReport(vehicleId)
        else
            filterDialog.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the date dialog's request code with RESULT_OK changes state; a cancelled dialog
        // keeps the previous range.
        if (requestCode == 1015 && resultCode == Activity.RESULT_OK) {
            // RESULT_OK is assumed to carry data; missing extras fall back to the current time for
            // both bounds, giving a zero-length range.
            calFrom.timeInMillis = data!!.getLongExtra(ReportKeys.shared.getFromDateKey(),
                Calendar.getInstance().timeInMillis)
            calTo.timeInMillis = data.getLongExtra(ReportKeys.shared.getToDateKey(),
                Calendar.getInstance().timeInMillis)
            filterType = data.getIntExtra(ReportKeys.shared.getDatePosition(), 1)
            statusFilter = "Filter"
            myContext.invalidateOptionsMenu()
            tvDateFilterTitle.text = getDateFilterTitle(filterType, calFrom, calTo)
            loadReport(vehicleId)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_search_and_filter, menu)
        // The inflated menu must hold menu_search with a MySearchView action view; otherwise the
        // cast throws.
        searchView = menu.findItem(R.id.menu_search)?.actionView as MySearchView
        searchView.setAdapter(adapter)
        // "1611" is the same code the schedule action passes as its first argument.
        setupMenu(menu, "1611")
    }

    /**
     * searchedValue is sent as the vehicle filter; when auto load is off, this call only reopens
     * the filter dialog.
     */
    private fun loadReport(searchedValue: String) {
        if (TrackerUtils.IS_AUTO_LOAD_REPORT) {
            showLoading()
            // Clearing first keeps old rows from showing while the new request runs, and leaves
            // the table empty if nothing usable comes back.
            if (adapter.itemCount > 0)
                adapter.clear()

            tvDateFilterTitle.text = getDateFilterTitle(filterType, calFrom, calTo)

            // Both bounds are sent as "dd-MM-yyyy HH:mm:ss" text, together with the session token
            // and the user id.
            apiService.getTemperatureSummary(
                sessionHelper.token,
                DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", calFrom.time),
                DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", calTo.time),
                searchedValue,
                statusFilter,
                sessionHelper.userId
            ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<ApiResponse<ArrayList<MasterTemperatureSummaryItem>?>>(this) {
                    override fun onResponse(response: ApiResponse<ArrayList<MasterTemperatureSummaryItem>?>) {
                        try {
                            searchText = ""
                            // Null data leaves the already cleared table empty; a non-null list
                            // replaces the rows.
                            response.data?.let { _list ->
                                adapter.setItems(_list)
                            }
                        } catch (e: Exception) {
                            // Errors while setting rows are only logged, so the table can stay
                            // empty without any message.
                            e.printStackTrace()
                        }
                    }
                })
        } else {
            filterDialog.show()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var titleReport: String? = null
        // Builds the export subtitle as localized "duration: from dd-MM-yyyy to dd-MM-yyyy". It
        // has day precision only, although the request uses seconds.
        titleReport =
            myContext.getString(R.string.duration) + ": " + myContext.getString(R.string.from) + " " + DateHelper.formatDate(
                "dd-MM-yyyy",
                calFrom.time
            ) + " " + myContext.getString(R.string.to) + " " + DateHelper.formatDate(
                "dd-MM-yyyy",
                calTo.time
            )
        when (item.itemId) {
            R.id.menu_filter -> {
                TrackerUtils.hideKeyboard(
                    myContext,
                    toolbar
                )
                filterDialog.show()
            }
            // Exports whatever rows the adapter holds at that moment, with the same column titles
            // as the table.
            R.id.menu_pdf -> PdfExporter<MasterTemperatureSummaryItem>(myContext).export(myContext.getString(R.string.temperature_summary), titleReport, MasterTemperatureSummaryItem.getTitleItems(myContext), adapter.getItems())
            R.id.menu_excel -> ExcelExporter<MasterTemperatureSummaryItem>(myContext).export(myContext.getString(R.string.temperature_summary), titleReport, MasterTemperatureSummaryItem.getTitleItems(myContext), adapter.getItems())
            R.id.menu_schedule -> {
                openScheduleDialog("1611", "1612")
            }
        }
        // Super is called for every item, including the ones handled above, and its result is what
        // gets returned.
        return super.onOptionsItemSelected(item)
    }
}
