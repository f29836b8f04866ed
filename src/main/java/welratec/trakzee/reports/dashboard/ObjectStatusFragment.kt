/*
 * Shows a table of vehicles for one status, fetched from the dashboard API, and lets the user
 * search, filter, sort, export and open a single vehicle. Arguments set the starting tab and
 * dashboard mode, initViews builds the filter dialog and table adapter and runs the first load,
 * and the filter dialog's onApply calls loadData again. The fields status, vehicleIds and
 * lastAction hold the current query and go with every request. The adapter is lateinit, so
 * initViews must run before the options menu or any response uses it.
 */
package welratec.trakzee.reports.dashboard

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View

import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.detail.widget.CustomToolbar
import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.ReportTableView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import app.ui.ids.ViewIds
import com.welratec.report.overview.adapter.ReportTableView as ReportAdapter
import app.core.export.ExcelExporter
import app.core.export.PdfExporter
import app.network.ApiResponse
import app.core.observer.ResponseObserver

import welratec.trakzee.extra.ReportKeys
import welratec.trakzee.extra.TrackerUtils
import welratec.trakzee.main.SingleVehicleActivity
import welratec.trakzee.models.DashboardDetailItem
import welratec.trakzee.models.LiveTrackingModel
import welratec.trakzee.widget.BaseReportFragment
import welratec.trakzee.widget.FilterDialog
import welratec.trakzee.widget.MySearchView

class ObjectStatusFragment : BaseReportFragment(), FilterDialog.FilterListener {

    /**
     * Set from the "isFromDashboard" argument. When true the filter menu item is hidden and the
     * toolbar keeps its navigation icon.
     */
    private var fromDashboard: Boolean = false
    /**
     * Index into both statusTabs and the object_status string array. It comes from the arguments
     * at start and from the filter dialog afterwards.
     */
    private var tabPosition = 0
    /**
     * Position maps to the status string sent to the API, e.g. tabPosition 2 gives "IDLE".
     */
    private val statusTabs = arrayOf(
        "TOTAL",
        "RUNNING",
        "IDLE",
        "STOP",
        "INACTIVE",
        "NODATA",
    )


    private lateinit var adapter: ReportAdapter<DashboardDetailItem>
    private var filterDialog: FilterDialog? = null
    private var status: String = "TOTAL"  // "RUNNING", "IDLE", "STOP", "INACTIVE", "NODATA"
    /**
     * Stays null until a filter is applied and is passed to the API unchanged.
     */
    private var vehicleIds: String? = null
    /**
     * "Open" for the first load and "Filter" after any onApply, so the server can tell the two
     * kinds of request apart.
     */
    private var lastAction: String = "Open"


    override fun getLayoutId() = R.layout.fragment_master_object_main

    override fun onViewReady(rootView: View, savedInstanceState: Bundle?) {
        val title = myContext.getString(R.string.OBJECT_STATUS)
        setToolbarTitle(title, rootView.findViewById(ViewIds.toolbar))
        // Read before initViews, because initViews indexes both status arrays with this value.
        tabPosition = arguments?.getInt(ReportKeys.shared.tabPositionKey) ?: 0
        fromDashboard = arguments?.getBoolean("isFromDashboard", false) ?: false

        initViews()
    }

    /**
     * The reset flag and companyIds are ignored; the chosen position alone decides the new status.
     */
    override fun onApply(companyIds: String, vehicleIds: String, position: Int, reset: Boolean) {
        tabPosition = position
        this.vehicleIds = vehicleIds
        // Kept in the field so later menu actions and reloads use the filtered status.
        status = statusTabs[tabPosition]
        lastAction = "Filter"
        loadData(status, vehicleIds)
    }

    private fun initViews() {
        filterDialog = FilterDialog(myContext, R.style.FullScreenDialogFilter)
        filterDialog?.setIntegration(this)
        val objectStatusTabs = resources.getStringArray(R.array.object_status)

        // The dialog is preselected with the localized label at the same position as the status
        // being loaded.
        val preChecked = objectStatusTabs[tabPosition]
        filterDialog?.setSavedSelection(preChecked)

        val mTableView: FixTableLayout  = requireView().findViewById<FixTableLayout>(ViewIds.fixTableLayout)
        adapter = ReportAdapter(
            mTableView,
            DashboardDetailItem.getTitleItems(myContext),
            arrayListOf(),
            myContext.getString(R.string.object_name)
        )
        // Derived from tabPosition again, so a start from arguments and a filter choice both end
        // in a matching status.
        status = statusTabs[tabPosition]
        // The first column shows each row's vehicle number.
        adapter.setColumnFormatters(arrayOf(VehicleNumberLabel()))

        val toolbar: CustomToolbar? = view?.findViewById(ViewIds.toolbar)
        // The empty listener replaces any default navigation behaviour, so tapping the icon does
        // nothing.
        toolbar?.setNavigationOnClickListener { }


        adapter.setOnRowClickListener { _, row ->
            if (!row.vehiclestatus.contains("NODATA")) {
                val model = LiveTrackingModel()
                model.vehicleNumber = row.vehicleNumber
                model.vehicleId = row.vehicleId
                // Latitude and longitude arrive as strings and are parsed here before being placed
                // on the model.
                model.lat = row.lat.toDouble()
                model.lon = row.lon.toDouble()
                model.insertedTime = row.dataReceivedTime
                model.vehicletype = row.vehicletype
                model.vehicleStatus = row.vehiclestatus
                startActivity(
                    Intent(
                        myContext,
                        SingleVehicleActivity::class.java
                    ).putExtra("openTooltipModel", model)
                )
            } else {
                showMessage(getString(R.string.no_data))
            }
        }

        // Header click for sorting
        adapter.setOnHeaderClickListener { colIndex, _, _ ->
            // Project 48 has no AC column, so the columns after power sit one index lower.
            adapter.sort(colIndex, ColumnComparator(if (sessionHelper.selectedProjectId == 48 && colIndex >= 5) colIndex + 1 else colIndex))
        }

        // The first request runs with lastAction still "Open".
        loadData(status, vehicleIds)
    }

    // Load data via the API service using RxJava
    fun loadData(status: String, vehicleIds: String?) {
        // When offline, the method returns before showLoading, so no loading indicator is left on
        // screen.
        if (!isInternetAvailable()) {
            showMessage(myContext.getString(R.string.no_internet))
            return
        }
        showLoading()
        apiService.getDashboardData(
            sessionHelper.userName,
            status,
            vehicleIds,
            false,
            lastAction,
            sessionHelper.userId,
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<ApiResponse<ArrayList<DashboardDetailItem>>>(this) {
                override fun onResponse(resp: ApiResponse<ArrayList<DashboardDetailItem>>) {
                    try {
                        // Rebuilds the options menu, which hands the search view the adapter
                        // again.
                        myContext.invalidateOptionsMenu()
                        // The table is emptied only when it already holds rows.
                        if (adapter.itemCount > 0) {
                            adapter.clear()
                        }
                        // If the response has no data, the table stays empty after the clear.
                        resp.data?.let { adapter.setItems(it) }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
    }

    // Formatter returning the vehicle number of a row
    class VehicleNumberLabel : ReportTableView.ColumnFormatter<DashboardDetailItem> {
        override fun apply(item: DashboardDetailItem): String {
            return item.vehicleNumber
        }
    }

    // Compares rows by the clicked column
    class ColumnComparator(private val sortKey: Int) : Comparator<DashboardDetailItem> {
        override fun compare(a: DashboardDetailItem, b: DashboardDetailItem): Int {
            return when (sortKey) {
                // Text columns compare case-insensitively.
                0 -> a.vehicleNumber.compareTo(b.vehicleNumber, true)
                1 -> a.vehiclestatus.compareTo(b.vehiclestatus, true)
                // Speed is compared as a number. A value that fails to parse becomes null, and
                // compareValues puts null before any number.
                2 -> compareValues(a.speed.toDoubleOrNull(), b.speed.toDoubleOrNull())
                3 -> a.ignition.compareTo(b.ignition, true)
                4 -> a.power.compareTo(b.power, true)
                5 -> a.ac.compareTo(b.ac, true)
                6 -> a.gps.compareTo(b.gps, true)
                // Battery compares by the value from sortedBatteryPercentage, not by the raw text.
                7 -> a.sortedBatteryPercentage().compareTo(b.sortedBatteryPercentage())
                8 -> a.dataReceivedTime.compareTo(b.dataReceivedTime, true)
                9 -> a.location.compareTo(b.location, true)
                else -> 0
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_search_and_filter, menu)
        val searchItem = menu.findItem(R.id.menu_search)
        val searchViewAndroidActionBar = searchItem?.actionView as MySearchView
        // Filtering is offered only when the screen was not opened from the dashboard.
        menu.findItem(R.id.menu_filter).isVisible = !fromDashboard

        // The search view filters the same adapter that the table and the exports read.
        searchViewAndroidActionBar.setAdapter(adapter)

        val toolbar: CustomToolbar = requireView().findViewById(ViewIds.toolbar)
        toolbar.setNavigationOnClickListener { }

        // Outside dashboard mode the navigation icon is removed entirely.
        if(!fromDashboard){
            toolbar.setNavigationIcon(null)
        }

        // The same identifier is passed to openScheduleDialog below.
        setupMenu(menu, "2347")

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_excel -> {
                val exporter = ExcelExporter<DashboardDetailItem>(myContext)
                // Exports the rows the adapter holds now, under the same column titles as the
                // table.
                exporter.export(myContext.getString(R.string.OBJECT_STATUS), "", DashboardDetailItem.getTitleItems(myContext), adapter.getItems())
            }
            R.id.menu_filter -> {
                TrackerUtils.hideKeyboard(myContext, requireView().findViewById(ViewIds.toolbar))
                filterDialog?.show()
            }
            R.id.menu_pdf -> {
                val exporter = PdfExporter<DashboardDetailItem>(myContext)
                exporter.export(myContext.getString(R.string.OBJECT_STATUS), "", DashboardDetailItem.getTitleItems(myContext), adapter.getItems())
            }
            R.id.menu_schedule -> {
                openScheduleDialog("2347", isFromDateToDate = true)
            }
        }
        // The base class result is returned for every item, including those handled above.
        return super.onOptionsItemSelected(item)
    }
}
