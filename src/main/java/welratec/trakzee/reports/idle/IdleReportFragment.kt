/*
 * Shows the idle summary report: a sortable table with one row per vehicle, loaded from the server
 * for a chosen date range and vehicle selection, plus search, Excel and PDF export, filtering and
 * scheduling from the menu. The date range (calFrom, calTo), the date preset, the selected vehicle
 * ids and the status string are shared state. The date-picker result and the filter dialog
 * callback both update that state and then call loadData, which clears the table and refills it
 * from the response. Tapping a row opens IdleDetail with that row and the same range.
 * onCreateOptionsMenu hands the adapter to the search view, so it relies on setupViews having
 * already assigned it.
 */
package welratec.trakzee.reports.idle

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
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
import java.util.ArrayList
import java.util.Calendar
import welratec.trakzee.extra.DateHelper
import welratec.trakzee.extra.ReportKeys
import welratec.trakzee.extra.TrackerUtils
import welratec.trakzee.models.IdleSummaryItem
import welratec.trakzee.reports.ecodriving.BackClickListener
import welratec.trakzee.widget.BaseReportFragment
import welratec.trakzee.widget.FilterDialog6
import welratec.trakzee.widget.MySearchView
import welratec.trakzee.widget.filter.ReportDateDialogFilter

class IdleReportFragment : BaseReportFragment(), FilterDialog6.FilterIntegration {

    private lateinit var adapter: ReportTableView<IdleSummaryItem>

    /**
     * Date preset position sent to and read back from the date dialog; 1 is both the start value
     * and the fallback when the result has no position.
     */
    private var dateFilterType = 1
    private lateinit var filterDialog: FilterDialog6
    /**
     * Sent with every request; starts as "Open" and becomes "Filter" once a vehicle filter or a
     * date range has been applied.
     */
    private var status: String = "Open"

    /**
     * Ids string from the filter dialog, passed unchanged to the request; empty until a filter is
     * applied.
     */
    private var selectedVehicleIds: String = ""

    private lateinit var searchView: MySearchView

    override fun getLayoutId(): Int = com.dlsagroinfraventure.dlstracker.R.layout.fragment_master_report_main

    override fun onViewReady(rootView: View, savedInstanceState: Bundle?) {
        val title = myContext.getString(com.dlsagroinfraventure.dlstracker.R.string.idle)
        val toolbar = requireView().findViewById<CustomToolbar>(ViewIds.toolbar)
        setToolbarTitle(title, toolbar)
        setupViews()
    }

    private fun setupViews() {
        // The label starts from the range already held in calFrom and calTo, and is rebuilt
        // whenever the date dialog returns a result.
        requireView().findViewById<CustomTextView>(ViewIds.tvDateFilterTitle).text = getDateFilterTitle(dateFilterType,calFrom, calTo)

        // Create filter dialog FIRST (before loadData)
        filterDialog = FilterDialog6(myContext, com.dlsagroinfraventure.dlstracker.R.style.FullScreenDialogFilter)
        filterDialog.setIntegration(this@IdleReportFragment) // Set integration before loadData

        val table = requireView().findViewById<FixTableLayout>(ViewIds.fixTableLayout)
        adapter = ReportTableView(
            table,
            IdleSummaryItem.getTitleItems(myContext),
            ArrayList(),
            myContext.getString(com.dlsagroinfraventure.dlstracker.R.string.master_object)
        )
        adapter.setColumnFormatters(arrayOf(VehicleNoLabelProvider()))
        val datePickerButton = requireView().findViewById<AppCompatImageButton>(ViewIds.btnDateFilter)

        requireView().findViewById<CustomToolbar>(ViewIds.toolbar).setNavigationOnClickListener(
            BackClickListener.instance)
        // Each header tap sorts by that column's index; indexes above 3 compare as equal, so those
        // columns keep their current order.
        adapter.setOnHeaderClickListener { position, _, _ ->
            adapter.sort(position, IdleSortComparator(position))
        }
        adapter.setOnRowClickListener { position, _ ->
            if (isInternetAvailable()) {
                val idleSummaryItem = adapter.getItem(position)
                // The detail screen gets the tapped row plus the same from and to millis and
                // preset, so it covers the same range as this table.
                startActivity(Intent(activity, IdleDetail::class.java)
                    .putExtra("idleSummaryData",idleSummaryItem)
                    .putExtra(ReportKeys.shared.getFromDateKey(), calFrom.time.time)
                    .putExtra(ReportKeys.shared.getToDateKey(), calTo.time.time)
                    .putExtra(ReportKeys.shared.getDatePosition(),dateFilterType))
                // Search text, keyboard and search focus are reset before leaving this screen.
                searchText = ""
                TrackerUtils.hideKeyboard(activity,requireView().findViewById<CustomToolbar>(ViewIds.toolbar))
                searchView.clearFocus()
            }
            else
                showNoInternet()
        }
        datePickerButton.setOnClickListener {
            // Request code 1015 must match the check in onActivityResult; dates travel as epoch
            // milliseconds.
            startActivityForResult(
                Intent(myContext, ReportDateDialogFilter::class.java)
                    .putExtra(ReportKeys.shared.getFromDateKey(), calFrom.time.time)
                    .putExtra(ReportKeys.shared.getToDateKey(), calTo.time.time)
                    .putExtra(ReportKeys.shared.getDatePosition(),dateFilterType),1015)
        }
        // With auto-load on, the first load uses the empty vehicle selection; otherwise the filter
        // dialog opens and its onFilterApplied callback performs the first load.
        if(TrackerUtils.IS_AUTO_LOAD_REPORT) {
            loadData(selectedVehicleIds)
        } else{
            filterDialog.show()
        }
    }


    // Called when filter is applied
    override fun onFilterApplied(deviceId: String, selectedIds: String) {
        selectedVehicleIds = selectedIds
        // The options menu is rebuilt after each filter change.
        myContext.invalidateOptionsMenu()
        status = "Filter"
        loadData(selectedVehicleIds)
    }

    /**
     * Existing rows are cleared before the request, so a failed or empty response leaves an empty
     * table rather than rows from the previous range.
     */
    private fun loadData(deviceIds: String) {
        if (isInternetAvailable()) {
            showLoading()
            if (adapter.getItemCount() > 0) {
                adapter.clear()
            }
            // Dates are sent as day-month-year with 24-hour time; the call runs on the io
            // scheduler and its result arrives on the main thread, where the adapter is changed.
            apiService.getIdleSummary(
                sessionHelper.userId, DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", calFrom.time),
                DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", calTo.time),
                deviceIds,
                status, sessionHelper.selectedProjectId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object :
                    ResponseObserver<ApiResponse<ArrayList<IdleSummaryItem>>>(this) {
                    override fun onResponse(response: ApiResponse<ArrayList<IdleSummaryItem>>) {
                        try {
                            searchText = ""
                            // A null data field leaves the table empty, because loadData has
                            // already cleared it.
                            response.data?.let {
                                adapter.setItems(it)
                            }
                        } catch (e: Exception) {
                            // Errors while filling the table are only printed, and the screen
                            // keeps whatever it showed.
                            e.printStackTrace()
                        }
                    }
                })
        } else {
            showNoInternet()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1015 && resultCode == Activity.RESULT_OK) {
            // If either extra is missing, that bound falls back to the current time; a RESULT_OK
            // with no intent throws at data!!.
            calFrom.timeInMillis = data!!.getLongExtra(ReportKeys.shared.getFromDateKey(), Calendar.getInstance().timeInMillis)
            calTo.timeInMillis = data.getLongExtra(ReportKeys.shared.getToDateKey(), Calendar.getInstance().timeInMillis)
            dateFilterType = data.getIntExtra(ReportKeys.shared.getDatePosition(),1)
            myContext.invalidateOptionsMenu() // Refresh menu
            requireView().findViewById<CustomTextView>(ViewIds.tvDateFilterTitle).text = getDateFilterTitle(dateFilterType,calFrom, calTo)
            status = "Filter"
            loadData(selectedVehicleIds)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_search_and_filter, menu)
        val searchItem = menu.findItem(R.id.menu_search)
        searchView = searchItem?.actionView as MySearchView
        searchView.setAdapter(adapter)
        setupMenu(menu, "1246")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The export header is built from string resources and the range, with dates at day
        // precision only.
        val dateRange = "${myContext.getString(com.dlsagroinfraventure.dlstracker.R.string.duration)}: ${myContext.getString(com.dlsagroinfraventure.dlstracker.R.string.from)} ${DateHelper.formatDate("dd-MM-yyyy", calFrom.time)} ${myContext.getString(com.dlsagroinfraventure.dlstracker.R.string.to)} ${DateHelper.formatDate("dd-MM-yyyy", calTo.time)}"

        when (item.itemId) {
            R.id.menu_excel -> {
                // Exports exactly the rows the adapter holds when the menu item is tapped.
                ExcelExporter<IdleSummaryItem>(myContext).export(
                    myContext.getString(R.string.idle_summary),
                    dateRange,
                    IdleSummaryItem.getTitleItems(myContext),
                    adapter.getItems()
                )
            }
            R.id.menu_pdf -> {
                PdfExporter<IdleSummaryItem>(myContext).export(
                    myContext.getString(R.string.idle_summary),
                    dateRange,
                    IdleSummaryItem.getTitleItems(myContext),
                    adapter.getItems()
                )
            }
            R.id.menu_filter -> {
                TrackerUtils.hideKeyboard(myContext,requireView().findViewById<CustomToolbar>(ViewIds.toolbar))
                filterDialog.show()
            }
            R.id.menu_schedule->{
                openScheduleDialog("1246", "1247")
            }
        }
        // The base result is returned for every item, including the items handled above.
        return super.onOptionsItemSelected(item)
    }
}
