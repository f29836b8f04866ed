/*
 * Shows a POI summary report as a fixed table. It fetches rows for the chosen date range and
 * vehicle from the API and puts them in a ReportTableView, where the user can sort, search, open a
 * detail screen, export to PDF or Excel, or schedule the report. setupViews builds the filter
 * dialog and the table, then either loads at once or opens the filter dialog, depending on
 * TrackerUtils.IS_AUTO_LOAD_REPORT. The date range returns from ReportDateDialogFilter through
 * onActivityResult, and the vehicle returns from FilterDialog6 through onFilterApplied. Both set
 * statusFilter to "Filter" and reload. The search view is created in onCreateOptionsMenu and bound
 * to the same adapter.
 */
package welratec.trakzee.reports.poisummary

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageButton

import app.ui.ids.ViewIds
import app.core.export.ExcelExporter
import app.core.export.PdfExporter
import app.network.ApiResponse
import app.core.observer.ResponseObserver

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
import welratec.trakzee.models.POISummaryItem
import welratec.trakzee.widget.BaseReportFragment
import welratec.trakzee.widget.FilterDialog6
import welratec.trakzee.widget.MySearchView
import welratec.trakzee.widget.filter.ReportDateDialogFilter

class PoiSummaryFragment : BaseReportFragment(), FilterDialog6.FilterIntegration {

    /**
     * Holds the displayed rows and is shared by sorting, search, row clicks and both exports. It
     * stays null until setupViews runs.
     */
    private var reportAdapter: ReportTableView<POISummaryItem>? = null

    private var dateFilterDialog: FilterDialog6? = null

    /**
     * Stays null until onFilterApplied sets it. While it is null and auto-load is off, loadData
     * opens the filter dialog instead of fetching.
     */
    private var vehicleId: String? = null
    /**
     * Stays 0 in this class and is sent unchanged with every request.
     */
    private var reportType = 0
    /**
     * Assigned only in onCreateOptionsMenu. The row click handler calls clearFocus on it, so the
     * options menu must already be created by then.
     */
    private lateinit var searchView: MySearchView
    /**
     * The date preset position that is sent to the date dialog, read back from it and used to
     * build the title. It starts at 1 and falls back to 1 when a result lacks the extra.
     */
    private var filterMode = 1
    private var statusFilter: String = "Open" // "Open" until a filter is applied, then "Filter"


    override fun getLayoutId(): Int {
        return R.layout.fragment_master_report_main
    }


    /**
     * Fetches only when auto-load is on or a vehicle is chosen; otherwise it prompts for a filter.
     * Rows are cleared before the request so old rows are not shown while loading. Both dates use
     * the "dd-MM-yyyy HH:mm:ss" format, the call runs on the io scheduler, and results come back
     * on the main thread because they update the table.
     */
    private fun loadData() {
        if (TrackerUtils.IS_AUTO_LOAD_REPORT || vehicleId != null) {
            showLoading()
            reportAdapter?.clear()
            apiService.getPOISummaryReport(
                sessionHelper.companyId,
                DateHelper.formatDate(
                    "dd-MM-yyyy HH:mm:ss",
                    calFrom.time
                ),
                DateHelper.formatDate(
                    "dd-MM-yyyy HH:mm:ss",
                    calTo.time
                ),
                vehicleId,
                reportType,
                statusFilter,
                sessionHelper.userLevel
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                object :
                    ResponseObserver<ApiResponse<ArrayList<POISummaryItem>>>(this) {

                    override fun onSuccess(response: ApiResponse<ArrayList<POISummaryItem>>) {
                        try {
                            // Resets the stored search text before new rows arrive.
                            searchText = ""
                            val allData = response.data
                            // A null payload leaves the table empty, since it was cleared before
                            // the request.
                            if (allData != null) {
                                reportAdapter?.setItems(allData)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
        } else {
            dateFilterDialog?.show()
        }
    }

    private fun setupViews() {
        // Registers this fragment as the integration, so the dialog's selection reaches
        // onFilterApplied.
        dateFilterDialog = FilterDialog6(myContext, R.style.FullScreenDialogFilter)
        dateFilterDialog?.setIntegration(this)
        requireView().findViewById<CustomTextView>(ViewIds.tvDateFilterTitle).text = getDateFilterTitle(filterMode, calFrom, calTo)

        val fixTableLayout = requireView().findViewById<FixTableLayout>(ViewIds.fixTableLayout)
        // Starts with an empty list; rows are added later by loadData.
        reportAdapter = ReportTableView(
            fixTableLayout,
            POISummaryItem.getTitleItems(myContext),
            ArrayList(),
            getString(R.string.`object`)
        )

        // A single formatter that renders each item by its vehicleNumber.
        reportAdapter?.setColumnFormatters(arrayOf(
            object : ReportTableView.ColumnFormatter<POISummaryItem> {
                override fun apply(item: POISummaryItem): String? {
                    return item.vehicleNumber
                }
            }))

        requireView().findViewById<CustomToolbar>(ViewIds.toolbar)
            .setNavigationOnClickListener { }

        // Sorts by the tapped column using ColumnComparator. The sortType argument is not passed
        // on.
        reportAdapter?.setOnHeaderClickListener { columnIndex: Int, sortType: String, view: TextView? ->
            reportAdapter?.sort(columnIndex, ColumnComparator(columnIndex)
            )
        }

        // Passes the item together with the current range and preset, so the detail screen covers
        // the same period.
        reportAdapter?.setOnRowClickListener { position: Int, item: POISummaryItem ->
            startActivity(
                Intent(activity, PoiDetailActivity::class.java)
                    .putExtra("poiSummaryData", item)
                    .putExtra(ReportKeys.shared.toDateKey, calTo.timeInMillis)
                    .putExtra(ReportKeys.shared.fromDateKey, calFrom.timeInMillis)
                    .putExtra(ReportKeys.shared.datePosition, filterMode)
            )
            // Clear searchView
            searchText = ""

            TrackerUtils.hideKeyboard(
                activity,
                requireView().findViewById<CustomToolbar>(ViewIds.toolbar)
            )
            searchView.clearFocus()
        }

        // Opens the date picker with request code 1015, which onActivityResult must match.
        requireView().findViewById<AppCompatImageButton>(ViewIds.btnDateFilter).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                startActivityForResult(
                    Intent(myContext, ReportDateDialogFilter::class.java)
                        .putExtra(
                            ReportKeys.shared.fromDateKey,
                            calFrom.time.time
                        )
                        .putExtra(ReportKeys.shared.toDateKey, calTo.time.time)
                        .putExtra(ReportKeys.shared.datePosition, filterMode), 1015
                )
            }
        })

        // The first load: it fetches directly or asks the user for a filter.
        if (TrackerUtils.IS_AUTO_LOAD_REPORT) {
            loadData()
        } else {
            dateFilterDialog?.show()
        }
    }

    override fun onViewReady(rootView: View, savedInstanceState: Bundle?) {
        setToolbarTitle(
            resources.getString(R.string.poi_summary),
            requireView().findViewById<CustomToolbar>(ViewIds.toolbar)
        )
        setupViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Stores the chosen vehicle, marks the request as filtered and reloads. Once a vehicle is set,
     * later loadData calls always fetch.
     */
    override fun onFilterApplied(type: String, vehicleItem: String) {
        vehicleId = vehicleItem
        myContext.invalidateOptionsMenu()
        statusFilter = "Filter"
        loadData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1015 && resultCode == Activity.RESULT_OK) {
            // A missing extra defaults to the current time, so for example a missing from-date
            // gives a range that starts now.
            calFrom.timeInMillis = data?.getLongExtra(
                ReportKeys.shared.fromDateKey,
                Calendar.getInstance().timeInMillis
            )!!
            calTo.timeInMillis =
                data.getLongExtra(ReportKeys.shared.toDateKey, Calendar.getInstance().timeInMillis)
            filterMode = data.getIntExtra(ReportKeys.shared.datePosition, 1)
            myContext.invalidateOptionsMenu()
            requireView().findViewById<CustomTextView>(ViewIds.tvDateFilterTitle).text = getDateFilterTitle(filterMode, calFrom, calTo)
            statusFilter = "Filter"
            loadData()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(
            R.menu.menu_search_and_filter,
            menu
        )

        // Binding the adapter lets typed queries filter the table rows. "2316" is the same id that
        // the schedule item uses.
        val menuItem = menu?.findItem(R.id.menu_search)
        searchView = menuItem?.actionView as MySearchView
        searchView.setAdapter(reportAdapter)
        super.setupMenu(menu, "2316")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_filter -> {
                TrackerUtils.hideKeyboard(
                    myContext,
                    requireView().findViewById<CustomToolbar>(ViewIds.toolbar)
                )
                dateFilterDialog?.show()
            }
            // Exports whatever rows the adapter currently holds, with the same column titles as
            // the table.
            R.id.menu_pdf -> {
                PdfExporter<POISummaryItem>(
                    myContext
                ).export(
                    getString(R.string.poi_visits),
                    "",
                    POISummaryItem.getTitleItems(myContext),
                    reportAdapter?.getItems()
                )
            }
            R.id.menu_excel -> {
                ExcelExporter<POISummaryItem>(
                    myContext
                ).export(
                    getString(R.string.poi_visits),
                    "",
                    POISummaryItem.getTitleItems(myContext),
                    reportAdapter?.getItems()
                )
            }
            R.id.menu_schedule -> openScheduleDialog("2316", "0")
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Maps each header index to a field: 0 vehicle, 1 visited, 2 POI name, 3 POI type, 4 driver.
     * Text columns compare ignoring case, and any other index returns 0.
     */
    private class ColumnComparator(private val columnIndex: Int) : Comparator<POISummaryItem> {
        override fun compare(o1: POISummaryItem, o2: POISummaryItem): Int {
            return when (columnIndex) {
                0 -> o1.vehicleNumber.compareTo(o2.vehicleNumber, true)
                // Compares visited as integers, so "9" sorts before "10" even though a text
                // comparison would put "10" first. A non-numeric value throws
                // NumberFormatException.
                1 -> Integer.parseInt(o1.visited).compareTo(Integer.parseInt(o2.visited))
                2 -> o1.poiName.compareTo(
                    o2.poiName,
                    ignoreCase = true
                )
                3 -> o1.poiType.compareTo(
                    o2.poiType,
                    ignoreCase = true
                )
                4 -> o1.driverName.compareTo(
                    o2.driverName,
                    ignoreCase = true
                )
                else -> 0
            }
        }
    }
}
