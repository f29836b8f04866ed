/*
 * Shows an RFID data report in a fixed table, loaded from the API for a date range, an optional
 * vehicle and a status string. setupViews builds the table adapter, the vehicle filter dialog and
 * the date button, then either loads at once or opens the vehicle filter, depending on
 * TrackerUtils.IS_AUTO_LOAD_REPORT. The vehicle filter callback and the date dialog result both
 * update shared state (vehicleId, calFrom/calTo, filterType, status) and call fetchRfidData again,
 * which replaces the table rows on success. The options menu attaches the search view to the same
 * adapter and exports its current rows to Excel or PDF. Header clicks sort the rows by the clicked
 * column.
 */
package welratec.trakzee.reports.rfid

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

import java.util.ArrayList
import java.util.Calendar
import java.util.Comparator

import com.welratec.report.overview.adapter.ReportTableView as ReportTable
import app.core.export.ExcelExporter
import app.core.export.PdfExporter
import app.network.ApiResponse
import app.core.observer.ResponseObserver

import welratec.trakzee.extra.DateHelper
import welratec.trakzee.extra.ReportKeys
import welratec.trakzee.extra.TrackerUtils
import welratec.trakzee.models.RFIDDataItem
import welratec.trakzee.widget.BaseReportFragment
import welratec.trakzee.widget.MySearchView
import welratec.trakzee.widget.FilterDialog6 as VehicleFilterDialog
import welratec.trakzee.widget.filter.ReportDateDialogFilter

class RfidDataReportFragment : BaseReportFragment(), VehicleFilterDialog.FilterIntegration {

    /**
     * Created in setupViews and null before that, which is why the callbacks reach it through ?.
     */
    private var adapter: ReportTable<RFIDDataItem>? = null
    /**
     * Assigned only in onCreateOptionsMenu, so it stays null until the menu has been built.
     */
    private var searchView: MySearchView? = null
    /**
     * Stays null until onFilterApplied runs, so an auto-load at startup sends a null vehicle id.
     */
    private var vehicleId: String? = null
    private var filterDialog: VehicleFilterDialog? = null
    /**
     * Date preset index sent to and read back from the date dialog; 1 is both the start value and
     * the fallback when the result lacks it.
     */
    private var filterType = 1

    override fun getLayoutId(): Int = R.layout.fragment_master_report_main

    override fun onViewReady(rootView: View, state: Bundle?) {
        val title = myContext.getString(R.string.RFID_DATA)
        setToolbarTitle(title, requireView().findViewById<CustomToolbar>(R.id.toolbar))
        setupViews()
    }

    /**
     * Sent with every request; it starts as "Open" and becomes "Filter" once either the vehicle
     * filter or the date dialog has been applied.
     */
    private var status = "Open"
    private fun setupViews() {

        requireView().findViewById<CustomToolbar>(R.id.toolbar).setNavigationOnClickListener { myContext.onBackPressed() }
        requireView().findViewById<CustomTextView>(R.id.tvDateFilterTitle).text =
            getDateFilterTitle(filterType, calFrom, calTo)
        filterDialog = VehicleFilterDialog(myContext, R.style.FullScreenDialogFilter)
        filterDialog!!.setIntegration(this)
        val tableLayout = requireView().findViewById<FixTableLayout>(R.id.fixTableLayout)
        adapter = ReportTable(
            tableLayout,
            RFIDDataItem.getTitleItems(myContext),
            arrayListOf(),
            myContext.getString(R.string.master_object)
        )
        // The formatter turns each row into its vehicleNumber text for the table.
        adapter!!.setColumnFormatters(arrayOf(VehicleNumberFormatter()))
        // The clicked column index goes to both the adapter and the comparator, so the
        // comparator's column cases must follow the title order from getTitleItems.
        adapter!!.setOnHeaderClickListener { col, _, _ ->
            adapter!!.sort(col, RfidSortComparator(col))
        }
        // Replaces the back navigation listener set above
        requireView().findViewById<CustomToolbar>(R.id.toolbar)
            .setNavigationOnClickListener { myContext.onBackPressed() }
        requireView().findViewById<AppCompatImageButton>(R.id.btnDateFilter).setOnClickListener {
            // The current range is passed in milliseconds along with filterType so the dialog
            // opens on the present choice; 1015 must match the check in onActivityResult.
            startActivityForResult(
                Intent(
                    myContext,
                    ReportDateDialogFilter::class.java
                )
                    .putExtra(ReportKeys.shared.fromDateKey, calFrom.time.time)
                    .putExtra(ReportKeys.shared.toDateKey, calTo.time.time)
                    .putExtra(ReportKeys.shared.datePosition, filterType),
                1015
            )
        }

        // Without auto-load nothing is fetched until the user applies the vehicle filter.
        if (TrackerUtils.IS_AUTO_LOAD_REPORT) {
            fetchRfidData(vehicleId)
        } else {
            filterDialog?.show()
        }
    }

    private fun fetchRfidData(vehicleId: String?) {
        // With no connection no request is made and the current rows remain.
        if (isInternetAvailable()) {
            showLoading()
            // Both dates go as day-month-year with time to the second, so a range keeps its exact
            // hours.
            apiService.getRfidDataReport(
                sessionHelper.userId,
                DateHelper.formatDate(
                    "dd-MM-yyyy HH:mm:ss",
                    calFrom.time
                ),
                DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", calTo.time),
                vehicleId,
                status,
                sessionHelper.token
            )
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object :
                    ResponseObserver<ApiResponse<ArrayList<RFIDDataItem>>>(this@RfidDataReportFragment) {
                    override fun onSuccess(response: ApiResponse<ArrayList<RFIDDataItem>>) {
                        // Old rows and the search text are cleared first; if response.data is null
                        // the table is left empty.
                        adapter?.clear()
                        searchText = ""
                        response.data?.let { adapter?.setItems(it) }
                    }
                })
        } else {
            showNoInternet()
        }
    }

    override fun onFilterApplied(vehicleNo: String, vehicleId: String) {

        // Empties and collapses the search view before new data loads.
        searchView?.setQuery("", false)
        searchView?.clearFocus()
        if (!searchView?.isIconified!!) {
            searchView?.isIconified = true
        }

        this.vehicleId = vehicleId
        // Rebuilding the menu runs onCreateOptionsMenu again, which reassigns searchView and
        // attaches it to the adapter.
        myContext.invalidateOptionsMenu()
        status = "Filter"
        fetchRfidData(this.vehicleId)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Ignores other request codes and a cancelled dialog, so the range changes only on
        // RESULT_OK.
        if (requestCode == 1015 && resultCode == Activity.RESULT_OK) {
            // A missing extra falls back to the current time for either end of the range.
            calFrom.timeInMillis =
                data!!.getLongExtra(ReportKeys.shared.fromDateKey, Calendar.getInstance().timeInMillis)
            calTo.timeInMillis =
                data.getLongExtra(ReportKeys.shared.toDateKey, Calendar.getInstance().timeInMillis)
            filterType = data.getIntExtra(ReportKeys.shared.datePosition, 1)
            myContext.invalidateOptionsMenu()
            requireView().findViewById<CustomTextView>(R.id.tvDateFilterTitle).text =
                getDateFilterTitle(filterType, calFrom, calTo)
            status = "Filter"
            // Reloads with the vehicleId already chosen, so a date change keeps the vehicle
            // filter.
            fetchRfidData(vehicleId)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_search_and_filter, menu)
        val searchItem = menu.findItem(R.id.menu_search)
        searchView = searchItem.actionView as MySearchView
        searchView?.setAdapter(adapter)
        // The same code string is passed to openScheduleDialog below.
        setupMenu(menu, "1785")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the day part of each date is shown, in the form "<duration>: <from> dd-MM-yyyy <to>
        // dd-MM-yyyy", using the string resources.
        val duration =
            "${myContext.getString(R.string.duration)}: ${myContext.getString(R.string.from)} ${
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
            // Both exports write the adapter's current rows under the RFID summary title and the
            // same column titles.
            val exporter = ExcelExporter<RFIDDataItem>(myContext)
            exporter.export(
                myContext.getString(R.string.rfid_summary),
                duration,
                RFIDDataItem.getTitleItems(myContext),
                adapter?.getItems()
            )
        }

        R.id.menu_pdf -> {
            val exporter = PdfExporter<RFIDDataItem>(myContext)
            exporter.export(
                myContext.getString(R.string.rfid_summary),
                duration,
                RFIDDataItem.getTitleItems(myContext),
                adapter?.getItems()
            )
        }

        R.id.menu_filter -> {
            // Hides the keyboard before opening the vehicle filter dialog.
            TrackerUtils.hideKeyboard(myContext, requireView().findViewById<CustomToolbar>(R.id.toolbar))
            filterDialog?.show()
        }
            R.id.menu_schedule -> {
                openScheduleDialog("1785", null, true)
            }
            }
        // Every branch falls through here, so the value returned is the base class result even for
        // items handled above.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Gives each row's vehicleNumber as its display text; setColumnFormatters in setupViews
     * installs it.
     */
    class VehicleNumberFormatter : ReportTableView.ColumnFormatter<RFIDDataItem> {
        override fun apply(item: RFIDDataItem): String =
            item.vehicleNumber
    }

    /**
     * Orders rows by the text of one column, ignoring case.
     */
    private class RfidSortComparator(private val sortColumn: Int) : Comparator<RFIDDataItem> {
        override fun compare(a: RFIDDataItem, b: RFIDDataItem): Int {
            val aValue: String
            val bValue: String

            // Columns 0 to 5 map to vehicle number, tag, allocated to, time, location and step
            // in/out; any other index compares as equal.
            when (sortColumn) {
                0 -> {
                    aValue = a.vehicleNumber
                    bValue = b.vehicleNumber
                }
                1 -> {
                    aValue = a.rfidTag
                    bValue = b.rfidTag
                }
                2 -> {
                    aValue = a.allocatedTo
                    bValue = b.allocatedTo
                }
                3 -> {
                    // Times are compared as text, character by character, not as parsed dates.
                    aValue = a.time
                    bValue = b.time
                }
                4 -> {
                    aValue = a.location
                    bValue = b.location
                }
                5 -> {
                    aValue = a.stepInOut
                    bValue = b.stepInOut
                }
                else -> return 0
            }
            // For example "abc" against "ABD" gives a negative result, so "abc" sorts first.
            return aValue.compareTo(bValue, ignoreCase = true)
        }
    }
}
