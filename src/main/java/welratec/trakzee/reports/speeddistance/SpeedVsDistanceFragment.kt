/*
 * Shows a speed-vs-distance report as a sortable, searchable table for a chosen date range and
 * optional vehicle selection, with PDF/Excel export and scheduling. setupViews builds the filter
 * dialog and table adapter, then either loads at once or opens the filter dialog. The vehicle
 * filter callback (onFilterApplied) and the date picker result (onActivityResult, request code
 * 1015) both update the shared state (selectedVehicleId, calFrom/calTo, datePosition, status) and
 * then call loadReport. loadReport refills the adapter from the API, and the menu handlers search,
 * export or reopen the filter against that same adapter.
 */
package welratec.trakzee.reports.speeddistance

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import com.welratec.report.overview.adapter.ReportTableView as ReportTableAdapter
import app.core.export.ExcelExporter
import app.core.export.PdfExporter
import app.network.ApiResponse
import app.core.observer.ResponseObserver
import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.detail.widget.CustomTextView
import com.welratec.report.detail.widget.CustomToolbar
import com.welratec.report.overview.adapter.ReportTableView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import welratec.trakzee.extra.DateHelper
import welratec.trakzee.extra.ReportKeys
import welratec.trakzee.extra.TrackerUtils
import welratec.trakzee.models.SpeedVsDistanceItem
import welratec.trakzee.widget.BaseReportFragment
import welratec.trakzee.widget.FilterDialog6 as FilterDialog
import welratec.trakzee.widget.MySearchView
import welratec.trakzee.widget.filter.ReportDateDialogFilter
import java.util.Calendar

class SpeedVsDistanceFragment : BaseReportFragment(), FilterDialog.FilterIntegration {
    private var searchView: MySearchView? = null
    private var selectedVehicleId: String? = null
    /**
     * Created in setupViews; loading, header sorting, search and both exports all read or write
     * this one adapter.
     */
    private var adapter: ReportTableAdapter<SpeedVsDistanceItem>? = null
    private var filterDialog: FilterDialog? = null
    /**
     * Sent to the date dialog and read back from it; 1 is also the fallback when the result
     * carries no position.
     */
    private var datePosition = 1
    /**
     * Stays "Open" until a vehicle filter or date change sets it to "Filter"; it is passed
     * unchanged to the API call.
     */
    private var status = "Open"
    override fun getLayoutId() = R.layout.fragment_master_report_main

    override fun onViewReady(rootView: View, savedInstanceState: Bundle?) {
        val reportTitle = myContext.getString(R.string.SPEED_VS_DISTANCE)
        setToolbarTitle(reportTitle, requireView().findViewById(R.id.toolbar))
        setupViews()
    }

    private fun setupViews() {
        requireView().findViewById<CustomToolbar>(R.id.toolbar)
            .setNavigationOnClickListener { myContext.onBackPressed() }

        requireView().findViewById<CustomTextView>(R.id.tvDateFilterTitle).text =
            getDateFilterTitle(datePosition, calFrom, calTo)

        // Registering this fragment as the integration is what routes the dialog's choice back
        // into onFilterApplied.
        filterDialog = FilterDialog(myContext, R.style.FullScreenDialogFilter)
        filterDialog!!.setIntegration(this)

        // The table starts empty, and its headers come from the same getTitleItems call that the
        // exports use, so column order matches in both.
        adapter = ReportTableAdapter(
            requireView().findViewById(R.id.fixTableLayout),
            SpeedVsDistanceItem.getTitleItems(myContext), ArrayList(), myContext.getString(R.string.master_object)
        )
        // Only one formatter is supplied, and it maps each item to its vehicleNumber.
        adapter?.setColumnFormatters(arrayOf(
            ReportTableView.ColumnFormatter<SpeedVsDistanceItem> { item ->
                item.vehicleNumber
            }
        ))
        adapter!!.setOnHeaderClickListener { header, _, _ ->
            // Sorts the rows by the tapped column: text columns ignore case, the rest are numeric
            adapter!!.sort(header, Comparator<SpeedVsDistanceItem> { first, second ->
                when (header) {
                    // Header indices 0 to 12 follow the column order; any other index compares
                    // every pair as equal.
                    0 -> first.vehicleNumber.compareTo(second.vehicleNumber, ignoreCase = true)
                    1 -> first.driverName.compareTo(second.driverName, ignoreCase = true)
                    2 -> first.totalDistance.compareTo(second.totalDistance)
                    3 -> first.speed_0_20.compareTo(second.speed_0_20)
                    4 -> first.speed_21_40.compareTo(second.speed_21_40)
                    5 -> first.speed_41_60.compareTo(second.speed_41_60)
                    6 -> first.speed_61_80.compareTo(second.speed_61_80)
                    7 -> first.speed_81_100.compareTo(second.speed_81_100)
                    8 -> first.speed_101_120.compareTo(second.speed_101_120)
                    9 -> first.speed_121_140.compareTo(second.speed_121_140)
                    10 -> first.speed_141_160.compareTo(second.speed_141_160)
                    11 -> first.speed_161_180.compareTo(second.speed_161_180)
                    12 -> first.speed_181_200.compareTo(second.speed_181_200)
                    else -> 0
                }
            })
        }

        // This listener replaces the back-navigation listener set in setupViews, so the toolbar
        // navigation icon still goes back after setup.
        requireView().findViewById<CustomToolbar>(R.id.toolbar)
            .setNavigationOnClickListener { myContext.onBackPressed() }

        requireView().findViewById<AppCompatImageButton>(R.id.btnDateFilter)
            .setOnClickListener {
                // The request code 1015 must match the check in onActivityResult. The current
                // range goes out as epoch milliseconds.
                startActivityForResult(
                    Intent(myContext, ReportDateDialogFilter::class.java)
                        .putExtra(ReportKeys.fromDateKey, calFrom.time.time)
                        .putExtra(ReportKeys.toDateKey, calTo.time.time)
                        .putExtra(ReportKeys.datePosition, datePosition),
                    1015)
            }
        // On auto-load, selectedVehicleId is still null here, so the first request carries no
        // vehicle ids. Otherwise nothing loads until the filter dialog is applied.
        if (TrackerUtils.IS_AUTO_LOAD_REPORT) {
            loadReport(selectedVehicleId)
        } else {
            filterDialog?.show()
        }
    }

    /**
     * searchView is assigned only in onCreateOptionsMenu, so this callback relies on the options
     * menu having been created first.
     */
    override fun onFilterApplied(vehicleName: String, vehicleId: String) {
        // Clears and collapses the search box so an old query is not left showing over the newly
        // loaded rows.
        searchView!!.setQuery("", false)
        searchView!!.clearFocus()
        if(!searchView!!.isIconified)
            searchView!!.isIconified = true

        selectedVehicleId = vehicleId
        // Rebuilding the menu re-runs onCreateOptionsMenu, which creates a fresh search view and
        // binds it to the adapter again.
        myContext.invalidateOptionsMenu()
        status = "Filter"
        loadReport(selectedVehicleId)
    }

    /**
     * Without a connection no request is made and the current rows stay. Otherwise the rows are
     * cleared before the call, so a response without data leaves the table empty.
     */
    private fun loadReport(selectedVehicleIds: String?) {
        if(isInternetAvailable()) {
            showLoading()
            if(adapter!!.itemCount>0)
                adapter!!.clear()

            // Both range ends are formatted with seconds as "dd-MM-yyyy HH:mm:ss". The user id and
            // time zone come from the session.
            apiService.getSpeedVSDistance(sessionHelper.userId, fromDate = DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", calFrom.time), toDate = DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", calTo.time)
                ,vehicleIds = selectedVehicleIds, status, timeZone = sessionHelper.timeZone)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : ResponseObserver<ApiResponse<ArrayList<SpeedVsDistanceItem>>>(this) {
                        override fun onResponse(response: ApiResponse<ArrayList<SpeedVsDistanceItem>>) {
                            // Resets the inherited search text on every response, so the new rows
                            // are not held to a stale filter.
                            searchText = ""
                            response.data?.let { adapter?.setItems(it) }
                        }
                    })
        } else{
            showNoInternet()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_search_and_filter, menu)
        val searchItem = menu.findItem(R.id.menu_search)
        searchView = searchItem.actionView as MySearchView
        searchView?.setAdapter(adapter)
        // The same "1259" id is passed to openScheduleDialog below.
        setupMenu(menu, "1259")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled date dialog, or any other request code, leaves the range, position and
        // status unchanged.
        if (requestCode == 1015 && resultCode == Activity.RESULT_OK) {
            // If an extra is missing, the bound falls back to the current time.
            calFrom.timeInMillis =
                data!!.getLongExtra(ReportKeys.fromDateKey, Calendar.getInstance().timeInMillis)
            calTo.timeInMillis =
                data.getLongExtra(ReportKeys.toDateKey, Calendar.getInstance().timeInMillis)
            datePosition = data.getIntExtra(ReportKeys.datePosition, 1)

            myContext.invalidateOptionsMenu()
            requireView().findViewById<CustomTextView>(R.id.tvDateFilterTitle).text =
                getDateFilterTitle(datePosition, calFrom, calTo)

            status = "Filter"
            loadReport(selectedVehicleId)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Built on every menu selection, including filter and schedule. The "dd-MM-yyyy" pattern
        // drops the time of day from the heading.
        val dataDuration =
            "${myContext.getString(R.string.duration)}: ${myContext.getString(R.string.from)} " +
                    "${DateHelper.formatDate("dd-MM-yyyy", calFrom.time)} " +
                    "${myContext.getString(R.string.to)} " +
                    DateHelper.formatDate("dd-MM-yyyy", calTo.time)
        when (item.itemId) {
            R.id.menu_pdf -> {
                // Exports whatever the adapter holds right now, in its current sort order; the
                // items are null if setupViews has not run.
                PdfExporter<SpeedVsDistanceItem>(myContext).export(
                    myContext.getString(R.string.SPEED_VS_DISTANCE),
                    dataDuration,
                    SpeedVsDistanceItem.getTitleItems(myContext), adapter?.getItems()
                )
            }
            R.id.menu_excel -> {
                ExcelExporter<SpeedVsDistanceItem>(myContext).export(
                    myContext.getString(R.string.SPEED_VS_DISTANCE),
                    dataDuration,
                    SpeedVsDistanceItem.getTitleItems(myContext),
                    adapter?.getItems()
                )
            }
            R.id.menu_filter -> {
                // The keyboard is hidden first so it does not sit over the full-screen filter
                // dialog.
                TrackerUtils.hideKeyboard(myContext, requireView().findViewById(R.id.toolbar))
                filterDialog?.show()
            }
            R.id.menu_schedule -> {
                // isFromDateToDate is passed as true for this report.
                openScheduleDialog("1259", isFromDateToDate = true)
            }
        }
        // The superclass result is returned even for the items handled above.
        return super.onOptionsItemSelected(item)
    }
}
