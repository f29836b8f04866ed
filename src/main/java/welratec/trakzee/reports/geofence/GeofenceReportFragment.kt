/*
 * Shows a geofence summary report in a sortable, searchable table and reloads it whenever the date
 * range or the vehicle filter changes. onViewReady builds the table adapter and the filter dialog,
 * then either loads the report at once or opens the vehicle filter. A new date range comes back
 * through onActivityResult under request code 1015, and a new vehicle arrives through
 * onFilterApplied. Both paths set status to "Filter" and call loadReport, which fetches on an IO
 * thread and fills the adapter on the main thread. The options menu attaches a search view to the
 * same adapter and exports the adapter's current rows to PDF or Excel.
 */
package welratec.trakzee.reports.geofence

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.AppCompatImageButton

import com.dlsagroinfraventure.dlstracker.R

import com.welratec.report.detail.widget.CustomTextView
import com.welratec.report.detail.widget.CustomToolbar
import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.ReportTableView

import app.ui.ids.ViewIds
import app.core.export.ExcelExporter
import app.core.export.PdfExporter
import app.network.ApiResponse
import app.core.observer.ResponseObserver

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.Calendar
import java.util.Comparator

import welratec.trakzee.extra.DateHelper
import welratec.trakzee.extra.ReportKeys
import welratec.trakzee.extra.TrackerUtils
import welratec.trakzee.models.GeofenceSummaryReportItem
import welratec.trakzee.widget.BaseReportFragment
import welratec.trakzee.widget.FilterDialog6
import welratec.trakzee.widget.MySearchView
import welratec.trakzee.widget.filter.ReportDateDialogFilter

class GeofenceReportFragment : BaseReportFragment(), FilterDialog6.FilterIntegration {

    private lateinit var filterDialog: FilterDialog6
    private lateinit var adapter: ReportTableView<GeofenceSummaryReportItem>

    /**
     * Date preset position sent to the date filter screen and read back from it. It defaults to 1,
     * and the same default is used when the result lacks the extra.
     */
    private var filterMode = 1
    /**
     * Sent to the API with every load. It starts as "Open" and is set to "Filter" after any user
     * filter change, and nothing here sets it back.
     */
    private var status = "Open"

    override fun getLayoutId(): Int = R.layout.fragment_master_report_main

    private lateinit var searchView: MySearchView
    /**
     * Stays null until onFilterApplied runs, and null is passed straight to the API, so an
     * auto-load runs with no vehicle selected.
     */
    private var selectedVehicleId: String? = null

    override fun onViewReady(rootView: View, savedInstanceState: Bundle?) {
        setToolbarTitle(myContext.getString(R.string.GEOFENCE_REPORT), requireView().findViewById(ViewIds.toolbar))
        setupViews()
    }

    private fun setupViews() {
        requireView().findViewById<CustomTextView>(ViewIds.tvDateFilterTitle).text =
            getDateFilterTitle(filterMode, calFrom, calTo)


        // The dialog is created before the auto-load check because the else branch shows it, and
        // the menu_filter item reuses this same instance.
        filterDialog = FilterDialog6(myContext, R.style.FullScreenDialogFilter)
        filterDialog.setIntegration(this)

        val tableLayout: FixTableLayout = requireView().findViewById(ViewIds.fixTableLayout)

        // The table starts with an empty list, and rows arrive only through loadReport.
        adapter = ReportTableView(
            tableLayout,
            GeofenceSummaryReportItem.getTitleItems(myContext),
            ArrayList(),
            myContext.getString(R.string.master_object)
        )
        // The single formatter maps each row item to its vehicleNo for the table to render.
        adapter.setColumnFormatters(arrayOf<ReportTableView.ColumnFormatter<GeofenceSummaryReportItem>>(VehicleNoLabel()))
        val toolbar = requireView().findViewById<CustomToolbar>(ViewIds.toolbar)

        toolbar.setNavigationOnClickListener {

        }

        // 1015 is the request code of the date filter screen
        requireView().findViewById<AppCompatImageButton>(ViewIds.btnDateFilter).setOnClickListener {
            // Passes the current range and preset so the date screen opens on them. The result is
            // handled in onActivityResult under the same 1015 code.
            startActivityForResult(
                Intent(myContext, ReportDateDialogFilter::class.java)
                    .putExtra(ReportKeys.shared.getFromDateKey(), calFrom.timeInMillis)
                    .putExtra(ReportKeys.shared.getToDateKey(), calTo.timeInMillis)
                    .putExtra(ReportKeys.shared.getDatePosition(), filterMode),
                1015
            )
        }

        // Sorting
        fun sortColumn(columnIndex: Int) {

            // The header index is used directly as the comparator's sort key, so column order must
            // match the cases in SortComparator.
            adapter.sort(columnIndex, SortComparator(columnIndex))
        }

        adapter.setOnHeaderClickListener { index, _, _ ->
            sortColumn(index)
        }

        adapter.setOnRowClickListener { _, item ->
            startActivity(
                Intent(myContext, GeofenceReportDetailActivity::class.java)
                    .putExtra("geofenceReportData", item)
                    .putExtra(ReportKeys.shared.getFromDateKey(), calFrom.timeInMillis)
                    .putExtra(ReportKeys.shared.getToDateKey(), calTo.timeInMillis)
                    .putExtra(ReportKeys.shared.getDatePosition(), filterMode)
            )
            // searchView is assigned only in onCreateOptionsMenu, so this click handler relies on
            // the menu having been created first.
            searchText = ""
            TrackerUtils.hideKeyboard(activity, requireView().findViewById(ViewIds.toolbar))
            searchView.clearFocus()
        }

        // With auto-load on, the first request uses status "Open" and a null vehicle id. Otherwise
        // the user must pick a vehicle before anything loads.
        if (TrackerUtils.IS_AUTO_LOAD_REPORT) {
            loadReport(selectedVehicleId)
        } else {
            filterDialog.show()

        }
    }


    /* ---------- Filter dialog callback ---------- */
    override fun onFilterApplied(vehicleNo: String, vehicleId: String) {
        // The id is stored before loadReport so that later date changes reuse the same vehicle.
        selectedVehicleId = vehicleId
        myContext.invalidateOptionsMenu()
        status = "Filter"
        loadReport(selectedVehicleId)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only code 1015 is handled here, and any other request code is left to the superclass.
        when (requestCode) {
            1015 -> {
                // A cancelled date screen leaves the range and table unchanged and triggers no
                // reload.
                if (resultCode == Activity.RESULT_OK) {
                    // If a key is missing, that bound falls back to the current time.
                    calFrom.timeInMillis =
                        data!!.getLongExtra(
                            ReportKeys.shared.getFromDateKey(),
                            Calendar.getInstance().timeInMillis
                        )
                    calTo.timeInMillis =
                        data.getLongExtra(
                            ReportKeys.shared.getToDateKey(),
                            Calendar.getInstance().timeInMillis
                        )
                    filterMode = data.getIntExtra(
                        ReportKeys.shared.getDatePosition(),
                        1
                    )
                    myContext.invalidateOptionsMenu()
                    requireView().findViewById<CustomTextView>(ViewIds.tvDateFilterTitle).text =
                        getDateFilterTitle(filterMode, calFrom, calTo)
                    // A date change reloads with the vehicle last chosen in the filter dialog, or
                    // null if none was chosen.
                    status = "Filter"
                    loadReport(selectedVehicleId)
                }
            }
        }
    }

    /* ---------------- status change (Open / Filter) -------------- */

    private fun loadReport(vehicleId: String?) {
        // An invalid range returns before the table is cleared, so the previous rows stay visible.
        if (!isDateRangeValid()) {
            showDateRangeError()
            return
        }

        requireView().findViewById<CustomTextView>(ViewIds.tvDateFilterTitle).text =
            getDateFilterTitle(filterMode, calFrom, calTo)

        // The table is cleared before the request, so if the response has null data the table
        // stays empty.
        adapter.clear()

        // Both bounds are sent as day-month-year text with a 24-hour time, including seconds.
        apiService.getGeofenceSummaryReportData(
            sessionHelper.userId,
            DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", calFrom.time),
            DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", calTo.time),
            vehicleId, status, sessionHelper.token
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<ApiResponse<ArrayList<GeofenceSummaryReportItem>>>(this@GeofenceReportFragment) {
                override fun onResponse(response: ApiResponse<ArrayList<GeofenceSummaryReportItem>>) {
                    try {
                        // searchText is reset on each response before the rows are replaced.
                        searchText = ""
                        response.data?.let { adapter.setItems(it) }
                    } catch (e: Exception) {
                        // Exceptions from setItems are printed and not rethrown, so the table may
                        // keep the cleared state.
                        e.printStackTrace()
                    }
                }
            })
    }

    /* ---------- Column formatters and Sort ---------- */
    class VehicleNoLabel : ReportTableView.ColumnFormatter<GeofenceSummaryReportItem> {
        override fun apply(item: GeofenceSummaryReportItem) = item.vehicleNo
    }

    /**
     * Maps header index to field: 0 vehicle number, 1 visit count, 2 geofence name, 3 geofence
     * type, 4 driver name.
     */
    class SortComparator(private val sortKey: Int) :
        Comparator<GeofenceSummaryReportItem> {
        override fun compare(
            o1: GeofenceSummaryReportItem,
            o2: GeofenceSummaryReportItem
        ): Int {

            return when (sortKey) {
                0 -> o1.vehicleNo.compareTo(o2.vehicleNo, true)
                // Visit counts are compared after toInt, so they order by numeric value.
                1 -> o1.totalVisit.toInt().compareTo(o2.totalVisit.toInt())
                2 -> o1.geofenceName.compareTo(o2.geofenceName, true)
                3 -> o1.geofenceType.compareTo(o2.geofenceType, true)
                // Text columns compare ignoring case. Any other index returns 0, so the sort
                // leaves those rows in their current relative order.
                4 -> o1.driverName.compareTo(o2.driverName, true)
                else -> 0
            }
        }
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        inflater.inflate(R.menu.menu_search_and_filter, menu)
        val item = menu.findItem(R.id.menu_search)
        // The non-null cast means the menu resource must contain a menu_search item with a
        // MySearchView action view.
        searchView = item?.actionView as MySearchView
        searchView.setAdapter(adapter)
        // The same "2317" string is also the first argument to openScheduleDialog, so the two
        // should be kept in step.
        setupMenu(menu, "2317")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Built on every menu selection but used only by the two exports. It shows dates without
        // times, such as "from 01-02-2024 to 07-02-2024".
        val filterData = "${myContext.getString(R.string.duration)}: " +
                "${myContext.getString(R.string.from)} ${DateHelper.formatDate("dd-MM-yyyy", calFrom.time)} " +
                "${myContext.getString(R.string.to)} ${DateHelper.formatDate("dd-MM-yyyy", calTo.time)}"
        when (item.itemId) {
            R.id.menu_filter -> {
                TrackerUtils.hideKeyboard(myContext, requireView().findViewById(ViewIds.toolbar))
                filterDialog.show()
            }

            R.id.menu_schedule -> {
                openScheduleDialog(
                    "2317",
                    "2318"
                )
            }

            R.id.menu_pdf -> {
                // Exports whatever rows the adapter holds at that moment, under the same title,
                // filter line and column headers as the Excel export.
                val exportTableToPdf = PdfExporter<GeofenceSummaryReportItem>(myContext)
                exportTableToPdf.export(
                    myContext.getString(R.string.geofence_history), filterData,
                    GeofenceSummaryReportItem.getTitleItems(myContext), adapter.getItems()
                )
            }

            R.id.menu_excel -> {
                val excelExporter = ExcelExporter<GeofenceSummaryReportItem>(myContext)
                excelExporter.export(
                    myContext.getString(R.string.geofence_history), filterData,
                    GeofenceSummaryReportItem.getTitleItems(myContext), adapter.getItems()
                )
            }
        }
        // The superclass result is returned even for items handled above.
        return super.onOptionsItemSelected(item)
    }
}
