/*
 * Shows a per-vehicle AC misuse summary table for a date range and reloads it from
 * MobileServiceApi whenever the date range or vehicle filter changes. setupViews wires up the
 * toolbar, the date button, the vehicle filter dialog, sorting and row clicks, and then either
 * loads at once or opens the filter dialog. The date range comes back through onActivityResult,
 * and the vehicle choice comes through onFilterApplied. Both paths set filterMode to "Filter"
 * before calling loadReport, which clears the table and fills it on the main thread. The options
 * menu binds the search view to the adapter and exports the current rows to Excel or PDF.
 */
package welratec.trakzee.reports.acmisused

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import com.dlsagroinfraventure.dlstracker.R
import app.ui.ids.ViewIds
import app.network.ApiResponse
import app.network.MobileServiceApi
import com.welratec.report.detail.widget.CustomTextView
import com.welratec.report.detail.widget.CustomToolbar
import com.welratec.report.overview.adapter.ReportTableView
import app.core.observer.ResponseObserver
import app.core.export.ExcelExporter
import app.core.export.PdfExporter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import welratec.trakzee.extra.DateHelper
import welratec.trakzee.extra.ReportKeys
import welratec.trakzee.extra.TrackerUtils
import welratec.trakzee.models.AcMisusedSummaryItem
import welratec.trakzee.widget.BaseReportFragment
import welratec.trakzee.widget.FilterDialog6
import welratec.trakzee.widget.MySearchView
import welratec.trakzee.widget.filter.ReportDateDialogFilter

class AcMisusedSummaryFragment : BaseReportFragment(), FilterDialog6.FilterIntegration {
    /**
     * Date-range preset position, sent to and read back from the date dialog and the detail
     * screen; 1 is both the start value and the fallback when the result has no such extra.
     */
    private var filterType: Int = 1
    /**
     * Stays null until onFilterApplied runs, and it is passed to the API as it is.
     */
    private var vehicleId :String? = null
    private lateinit var adapter : ReportTableView<AcMisusedSummaryItem>
    private var filterDialog : FilterDialog6? = null
    private lateinit var searchView: MySearchView
    /**
     * Sent to the API with each request; it starts as "Open" and becomes "Filter" after the first
     * date or vehicle filter, and nothing here sets it back.
     */
    private var filterMode = "Open"

    override fun onViewReady(rootView: View, savedInstanceState: Bundle?) {
        setToolbarTitle(myContext.getString(R.string.AC_MISUSED_SUMMARY), requireView().findViewById(ViewIds.toolbar))
        setupViews()
    }

    private fun setupViews() {
        requireView().findViewById<CustomToolbar>(ViewIds.toolbar)?.setNavigationOnClickListener {
            myContext.onBackPressed()
        }
        val tvDateRange = requireView().findViewById<CustomTextView>(ViewIds.tvDateFilterTitle)
        // The title is built from the current preset and calendars, and onActivityResult rebuilds
        // it after each date change.
        tvDateRange.text = getDateFilterTitle(filterType, calFrom, calTo)

        filterDialog = FilterDialog6(myContext, R.style.FullScreenDialogFilter)
        filterDialog?.setIntegration(this)

        // The table starts with an empty list, and only loadReport fills it.
        this.adapter = ReportTableView(requireView().findViewById(ViewIds.fixTableLayout), AcMisusedSummaryItem.getTitleItems(myContext),
            arrayListOf(), myContext.getString(R.string.`object`))
        // The single formatter returns each row's vehicleNo.
        this.adapter.setColumnFormatters(arrayOf(VehicleNoProvider()))
        // This sets the back-navigation listener again, so the toolbar's navigation icon still
        // navigates back once setup finishes.
        requireView().findViewById<CustomToolbar>(ViewIds.toolbar)?.setNavigationOnClickListener { myContext.onBackPressed() }
        // A header click sorts by the clicked column's position, and SortComparator treats any
        // position above 6 as all rows equal.
        adapter.setOnHeaderClickListener { position, _, _ ->
            adapter.sort(position, SortComparator(position))
            Log.e("sort", "sort $position")
        }
        this.adapter.setOnRowClickListener { _, item ->
            if(isInternetAvailable()){
                // The detail screen gets the clicked item along with the same from, to and preset
                // values, so it covers the same period.
                startActivity(
                    Intent(activity, AcMisusedDetailActivity::class.java)
                        .putExtra("AcMisusedSummaryData", item)
                        .putExtra(ReportKeys.shared.fromDateKey, calFrom.timeInMillis)
                        .putExtra(ReportKeys.shared.toDateKey, calTo.timeInMillis)
                        .putExtra(ReportKeys.shared.datePosition, filterType)
                )
                // After the launch, the search text and keyboard focus are cleared so the list is
                // not left filtered or focused on return.
                searchText = ""
                TrackerUtils.hideKeyboard(activity, requireView().findViewById(ViewIds.toolbar))
                searchView.clearFocus()
            } else {
                showNoInternet()
            }
        }

        requireView().findViewById<AppCompatImageButton>(ViewIds.btnDateFilter).setOnClickListener {
            val calendarIntent = Intent(myContext, ReportDateDialogFilter::class.java)
                .putExtra(ReportKeys.shared.fromDateKey, calFrom.timeInMillis)
                .putExtra(ReportKeys.shared.toDateKey, calTo.timeInMillis)
                .putExtra(ReportKeys.shared.datePosition, filterType)
            // Request code 1015 must match the check in onActivityResult, or the chosen range is
            // ignored.
            startActivityForResult(calendarIntent, 1015)
        }

        // When auto-load is on, the first load runs with vehicleId still null; otherwise the user
        // picks a vehicle first and onFilterApplied triggers the load.
        if(TrackerUtils.IS_AUTO_LOAD_REPORT) loadReport(vehicleId) else filterDialog?.show()
    }

    // Orders rows by the clicked column index
    private class SortComparator(private val sortIndex: Int) : Comparator<AcMisusedSummaryItem> {
        /**
         * Column 0 compares vehicle numbers ignoring case, so "ab12" and "AB12" give 0, and
         * columns 1 to 6 use natural ordering.
         */
        override fun compare(left: AcMisusedSummaryItem, right: AcMisusedSummaryItem) : Int {
            return when (sortIndex) {
                0 -> left.vehicleNo.compareTo(right.vehicleNo, true)
                1 -> left.totalDuration.compareTo(right.totalDuration)
                2 -> left.noOfTimes.compareTo(right.noOfTimes)
                3 -> left.lngDuration.compareTo(right.lngDuration)
                4 -> left.avgDuration.compareTo(right.avgDuration)
                5 -> left.driver.compareTo(right.driver)
                6 -> if (left.imeiNo < right.imeiNo) -1 else if (left.imeiNo == right.imeiNo) 0 else 1
                else -> 0
            }
        }
    }

    private class VehicleNoProvider : ReportTableView.ColumnFormatter<AcMisusedSummaryItem> {
        override fun apply(item: AcMisusedSummaryItem): String {
            return item.vehicleNo
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_master_report_main
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1015) {
            if (resultCode == Activity.RESULT_OK) {
                // This branch runs only on RESULT_OK. A missing extra falls back to the current
                // time, so a result with neither extra gives a range that both starts and ends
                // now.
                calFrom.timeInMillis = data!!.getLongExtra(ReportKeys.shared.fromDateKey,Calendar.getInstance().timeInMillis)
                calTo.timeInMillis = data.getLongExtra(ReportKeys.shared.toDateKey,Calendar.getInstance().timeInMillis)
                filterType = data.getIntExtra(ReportKeys.shared.datePosition, 1)

                // Rebuilding the menu runs onCreateOptionsMenu again, which binds a fresh search
                // view to the adapter.
                myContext.invalidateOptionsMenu()
                val tvDateRange = requireView().findViewById<CustomTextView>(ViewIds.tvDateFilterTitle)
                tvDateRange.text = getDateFilterTitle(filterType, calFrom, calTo)
                filterMode = "Filter"
                loadReport(vehicleId)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_search_and_filter, menu)
        val searchItem = menu.findItem(R.id.menu_search)
        searchView = searchItem?.actionView as MySearchView
        searchView.setAdapter(adapter)
        // "1361" is also the first value passed to the schedule dialog.
        setupMenu(menu, "1361")
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Builds the export header as the localized "Duration: From … To …" with both dates in
        // dd-MM-yyyy format and no time part.
        val duration = myContext.getString(R.string.duration) + ": " + myContext.getString(R.string.from) + " " + DateHelper.formatDate("dd-MM-yyyy", calFrom.time) +
                " " + myContext.getString(R.string.to) + " " + DateHelper.formatDate("dd-MM-yyyy", calTo.time)
        when (item.itemId) {
            R.id.menu_schedule -> openScheduleDialog(
                "1361", "1363"
            )

            R.id.menu_filter -> {
                TrackerUtils.hideKeyboard(myContext, requireView().findViewById(ViewIds.toolbar))
                this.filterDialog?.show()
            }

            // Exports whatever the adapter holds at that moment, in its current sort order.
            R.id.menu_excel ->
                ExcelExporter<AcMisusedSummaryItem>(myContext).export(
                    myContext.getString(R.string.ac_misused_summary), duration, AcMisusedSummaryItem
                        .getTitleItems(myContext), this.adapter.getItems())

            R.id.menu_pdf ->
                PdfExporter<AcMisusedSummaryItem>(myContext).export(
                    myContext.getString(R.string.ac_misused_summary), duration, AcMisusedSummaryItem
                        .getTitleItems(myContext), adapter.getItems())

        }
        // The result is super's return value even for the items handled above.
        return super.onOptionsItemSelected(item)
    }

    override fun onFilterApplied(vehicleNo: String, vehicleId: String) {
        // The id is kept so later date changes reload for the same vehicle.
        this.vehicleId = vehicleId
        myContext.invalidateOptionsMenu()
        filterMode = "Filter"
        loadReport(this.vehicleId)
    }

    @SuppressLint("CheckResult")
    private fun loadReport(vehicleId: String?) {
        // When offline, the table keeps its rows and only the no-internet notice appears.
        if (isInternetAvailable()) {
            showLoading()
            // Clearing before the request means no stale rows stay visible while loading or after
            // a response with no data.
            this.adapter.clear()
            // Unlike the export header, the request sends both bounds with time to the second.
            MobileServiceApi.getAcMisusedSummary(
                sessionHelper.userId,
                sessionHelper.companyId,
                DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", calFrom.time),
                DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", calTo.time),
                vehicleId, filterMode,sessionHelper.userName
            ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()) 
            .subscribe(object : ResponseObserver<ApiResponse<ArrayList<AcMisusedSummaryItem>>>(this) {
                // A null data field leaves the table empty, because it was already cleared; either
                // way the search text is reset.
                override fun onResponse(response: ApiResponse<ArrayList<AcMisusedSummaryItem>>) {
                    searchText = ""
                    response.data?.let {
                        this@AcMisusedSummaryFragment.adapter.setItems(it)
                    }
                }
            })
        } else {
            showNoInternet()
        }
    }
}
