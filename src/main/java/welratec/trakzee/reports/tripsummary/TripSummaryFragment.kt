/*
 * Shows a trip summary report as a sortable table, filled from the API for the chosen date range,
 * vehicle and status. Setup wires the toolbar, a vehicle filter dialog, the table adapter, row
 * taps that open a detail screen and a date-range picker launched for a result. The filter
 * callback and the date result both update the shared state (vehicleId, calFrom/calTo, filterType,
 * status) and then call loadTrips. loadTrips clears the table, fetches on an IO thread and fills
 * the adapter on the main thread. The options menu binds a search view to the adapter and exports
 * the current rows to Excel or PDF.
 */
package welratec.trakzee.reports.tripsummary

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import app.core.export.ExcelExporter
import app.core.export.PdfExporter
import app.network.ApiResponse
import app.core.observer.ResponseObserver
import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.overview.adapter.ReportTableView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import kotlinx.android.synthetic.main.fragment_master_report_main.*
import welratec.trakzee.extra.DateHelper
import welratec.trakzee.extra.ReportKeys
import welratec.trakzee.extra.TrackerUtils
import welratec.trakzee.models.TripSummaryItem
import welratec.trakzee.widget.BaseReportFragment
import welratec.trakzee.widget.FilterDialog6
import welratec.trakzee.widget.MySearchView
import welratec.trakzee.widget.filter.ReportDateDialogFilter

class TripSummaryFragment : BaseReportFragment(),
    FilterDialog6.FilterIntegration {

    /**
     * Stays null until the filter dialog reports a vehicle; it is passed to the API unchanged,
     * null included.
     */
    private var vehicleId: String? = null
    private lateinit var searchView: MySearchView
    private var filterDialog: FilterDialog6? = null
    /**
     * Date-range preset index, sent to and read back from the date dialog; 1 matches the fallback
     * used when the result carries no position.
     */
    private var filterType = 1
    /**
     * Sent to the API as the status argument, so a first auto-load asks for "Open"; both filter
     * paths switch it to "Filter" before reloading.
     */
    private var status = "Open"

    /**
     * Assigned in setupViews; any use before that throws, because the property is lateinit.
     */
    private lateinit var adapter: ReportTableView<TripSummaryItem>

    override fun getLayoutId() = R.layout.fragment_master_report_main

    override fun onViewReady(rootView: View, savedInstanceState: Bundle?) {
        val title = myContext.getString(R.string.TRIP_SUMMARY)
        setToolbarTitle(title, toolbar)
        setupViews()
    }

    private fun setupViews() {
        toolbar?.setNavigationOnClickListener {
            myContext.onBackPressed()
        }
        // Shows the default range until the date dialog returns a new one.
        tvDateFilterTitle.text = getDateFilterTitle(filterType, calFrom, calTo)
        filterDialog = FilterDialog6(
            myContext,
            R.style.FullScreenDialogFilter)
        filterDialog?.setIntegration(this)

        // Starts with no rows; loadTrips supplies them after each successful request.
        adapter = ReportTableView(
            fixTableLayout,
            TripSummaryItem.getTitleItems(myContext),
            arrayListOf(),
            myContext.getString(R.string.`object`)
        )
        adapter.setColumnFormatters(arrayOf(
            VehicleNoExtractor())
        )
        // Sorts by the tapped header's index, so SortComparator's column numbers must follow the
        // order of getTitleItems.
        adapter.setOnHeaderClickListener { columnIndex, _, _ ->
            adapter.sort(
                columnIndex, SortComparator(
                    columnIndex
                )
            )
            Log.e("sort","sort "+columnIndex)
        }
        // The detail screen gets the tapped row plus the current range and preset, so both screens
        // use the same period; an invalid range shows an error instead.
        adapter.setOnRowClickListener { _: Int, item: TripSummaryItem ->
            if (isDateRangeValid()) {
                startActivity(
                    Intent(activity, TripDetailActivity::class.java)
                        .putExtra("tripSummaryData",item)
                        .putExtra(
                            ReportKeys.shared.fromDateKey,
                            calFrom.time.time
                        )
                        .putExtra(
                            ReportKeys.shared.toDateKey,
                            calTo.time.time
                        )
                        .putExtra(
                            ReportKeys.shared.datePosition,
                            filterType
                        )
                )
                searchText = ""
                TrackerUtils.hideKeyboard(activity, toolbar)
                searchView.clearFocus()
            }
            else {
                showDateRangeError()
            }
        }
        // Request code 1015 must match the branch in onActivityResult, or the picked range is
        // ignored.
        btnDateFilter.setOnClickListener {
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
                    filterType
                ),
                1015
            )
        }
        // Without auto-load, the filter dialog opens first, and the load waits for
        // onFilterApplied.
        if (TrackerUtils.IS_AUTO_LOAD_REPORT) {
            loadTrips(vehicleId)
        } else {
            filterDialog?.show()
        }
    }

    /**
     * The display name is ignored; only the id is stored and used for the reload.
     */
    override fun onFilterApplied(name: String, vehicleId: String) {
        this.vehicleId = vehicleId
        myContext.invalidateOptionsMenu()
        this.status="Filter"
        loadTrips(this.vehicleId)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only code 1015 is handled, and only with RESULT_OK, so a cancelled picker leaves the
        // range, preset and table unchanged.
        when (requestCode) {
            1015 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // A missing extra falls back to the current time, so a result without dates
                    // makes both ends "now".
                    calFrom.timeInMillis =
                        data!!.getLongExtra(
                            ReportKeys.shared.fromDateKey,
                            Calendar.getInstance().timeInMillis
                        )
                    calTo.timeInMillis =
                        data.getLongExtra(
                            ReportKeys.shared.toDateKey,
                            Calendar.getInstance().timeInMillis
                        )
                    filterType = data.getIntExtra(
                        ReportKeys.shared.datePosition,
                        1
                    )
                    myContext.invalidateOptionsMenu()
                    // The title is refreshed before reloading so it matches the range being
                    // requested.
                    tvDateFilterTitle.text = getDateFilterTitle(filterType, calFrom, calTo)
                    this.status="Filter"
                    loadTrips(vehicleId)
                }
            }
        }
    }

    private fun loadTrips(vehicleId:String?) {
        // An invalid range shows the error and leaves the current rows in place; nothing is
        // cleared or requested.
        if (isDateRangeValid()) {
            showLoading()
            // Cleared before the request, so old rows never show under the new filter while
            // loading, and a failed call leaves the table empty.
            adapter.clear()
    // Both ends are sent as two-digit day-month-year plus 24-hour time with seconds; the same
    // vehicleId, status and project id pick the rows.
    apiService.getTripSummary(
                sessionHelper.userId,
                DateHelper.formatDate(
                    "dd-MM-yyyy HH:mm:ss",
                    calFrom.time
                ),
                DateHelper.formatDate(
                    "dd-MM-yyyy HH:mm:ss",
                    calTo.time
                ),
                vehicleId,
                status,
                sessionHelper.selectedProjectId
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :
                    ResponseObserver<ApiResponse<ArrayList<TripSummaryItem>>>(this) {
                    // Null data leaves the already cleared table empty; the search text is reset
                    // either way.
                    override fun onSuccess(response: ApiResponse<ArrayList<TripSummaryItem>>) {
                        searchText = ""
                        response.data?.let {
                            adapter.setItems(it)
                        }
                    }
                })
        }
        else {
            showDateRangeError()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_search_and_filter, menu)
        // The same "1374" code is passed to openScheduleDialog below.
        setupMenu(menu, "1374")

        // The menu is rebuilt after each invalidateOptionsMenu call, so the search view is
        // re-created and re-bound each time.
        val searchItem = menu.findItem(R.id.menu_search)
        searchView = searchItem?.actionView as MySearchView
        searchView.setAdapter(adapter)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Export subtitle: the duration label with both ends as day-month-year only, dropping the
        // time of day used for the request.
        val title =
            "${myContext.getString(R.string.duration)}: ${myContext.getString(R.string.from)} " +
                    "${
                        DateHelper.formatDate(
                            "dd-MM-yyyy",
                            calFrom.time
                        )
                    } ${myContext.getString(R.string.to)} ${
                        DateHelper.formatDate(
                            "dd-MM-yyyy",
                            calTo.time
                        )
                    }"


        when (item.itemId) {
            R.id.menu_excel -> {
                // Exports whatever adapter.getItems returns at that moment, with the same column
                // titles as the table.
                ExcelExporter<TripSummaryItem>(myContext).export(
                    myContext.getString(R.string.trip_summary),
                    title,
                    TripSummaryItem.getTitleItems(myContext),
                    adapter.getItems()
                )
            }
            R.id.menu_pdf -> {
                PdfExporter<TripSummaryItem>(myContext).export(
                    myContext.getString(R.string.trip_summary),
                    title,
                    TripSummaryItem.getTitleItems(myContext),
                    adapter.getItems()
                )
            }
            R.id.menu_filter -> {
                TrackerUtils.hideKeyboard( myContext, toolbar)
                filterDialog?.show()
            }
            R.id.menu_schedule -> {
                openScheduleDialog("1374", "1362")
            }

        }
        // Returns the superclass result for every item, handled ones included.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Column indexes map to fields: 0 vehicle number and 3 duration compare as text ignoring case,
     * 1 trips and 4 alerts by their own ordering.
     */
    class SortComparator(private val columnIndex: Int) :
        Comparator<TripSummaryItem> {
        override fun compare(item1: TripSummaryItem, item2: TripSummaryItem): Int {
            return when (columnIndex) {
                0 -> item1.vehicleNo.compareTo(item2.vehicleNo, true)
                1 -> item1.totalTrips.compareTo(item2.totalTrips)
                // Distance is parsed before comparing, so "10.5" sorts after "9.8", which plain
                // text order would reverse.
                2 -> item1.distance.toDouble().compareTo(item2.distance.toDouble())
                3 -> item1.duration.compareTo(item2.duration, true)
                4 -> item1.alerts.compareTo(item2.alerts)
                else -> 0
            }
        }

    }

    /**
     * Formats a row's cell as its vehicle number, unchanged.
     */
    class VehicleNoExtractor : ReportTableView.ColumnFormatter<TripSummaryItem> {
        override fun apply(item: TripSummaryItem): String {
            return item.vehicleNo
        }

    }
}
