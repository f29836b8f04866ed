/*
 * Shows the event-wise fuel usage summary as a sortable table and lets the user filter, search,
 * export and schedule it. setupViews builds the table adapter and wires the header, row and date
 * controls, then either loads at once or opens the vehicle filter dialog. Every load goes through
 * fetchReport, which reads the shared state calFrom, calTo, selectedVehicleId and reportFilter.
 * The date screen's result and the vehicle filter callback both update that state and then call
 * fetchReport again. The options menu binds the search view to the adapter and exports whatever
 * rows the adapter currently holds.
 */
package welratec.trakzee.reports.eventwisefuelusage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import app.ui.ids.ViewIds
import app.network.ApiResponse
import app.core.export.ExcelExporter
import app.core.export.PdfExporter
import app.core.observer.ResponseObserver
import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.detail.widget.CustomTextView
import com.welratec.report.detail.widget.CustomToolbar
import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.ReportTableView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import welratec.trakzee.extra.DateHelper
import welratec.trakzee.extra.ReportKeys
import welratec.trakzee.extra.TrackerUtils
import welratec.trakzee.models.EventWiseFuelUsageSummaryModel
import welratec.trakzee.widget.BaseReportFragment
import welratec.trakzee.widget.FilterDialog6
import welratec.trakzee.widget.MySearchView
import welratec.trakzee.widget.filter.ReportDateDialogFilter
import java.util.Calendar

class EventWiseFuelUsageFragment : BaseReportFragment(), FilterDialog6.FilterIntegration {

    /**
     * Date range preset position, sent to and read back from the date screen; it defaults to 1
     * there too.
     */
    private var filterType = 1
    private lateinit var searchView: MySearchView
    /**
     * Sent to the API as the report mode; it starts as "Open" and becomes "Filter" after a date or
     * vehicle filter is applied, and nothing here sets it back.
     */
    private var reportFilter = "Open"
    private var adapter: ReportTableView<EventWiseFuelUsageSummaryModel>? = null
    /**
     * Stays null until the filter dialog reports a vehicle, so an auto-load first queries with no
     * vehicle.
     */
    private var selectedVehicleId: String? = null
    private var filterDialog: FilterDialog6? = null

    /**
     * Returns null while the fragment has no view, so callers that use !! need the view to exist.
     */
    private fun <T : View> findViewById(id: Int): T? = view?.findViewById(id)

    private fun setupViews() {
        val toolbar = findViewById<CustomToolbar>(ViewIds.toolbar)
        toolbar?.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }

        val tvDateFilterTitle = findViewById<CustomTextView>(ViewIds.tvDateFilterTitle)!!
        tvDateFilterTitle.text = getDateFilterTitle(filterType, calFrom, calTo)

        filterDialog = FilterDialog6(myContext, R.style.FullScreenDialogFilter)
        filterDialog?.setIntegration(this)

        val fixTableLayout = findViewById<FixTableLayout>(ViewIds.fixTableLayout)!!
        // Starts with an empty row list; fetchReport fills it later.
        adapter = ReportTableView(
            fixTableLayout, EventWiseFuelUsageSummaryModel.getTitleItems(myContext),
            arrayListOf(),
            myContext.getString(R.string.master_object)
        )
        // The only formatter given reduces each row to its object number string.
        adapter?.setColumnFormatters(
            arrayOf(ObjectNumberKeyExtractor())
        )

        // The header position doubles as the comparator's column index, so column order must match
        // the field order in ColumnComparator.
        adapter?.setOnHeaderClickListener { position, _, _ ->
            adapter?.sort(position, ColumnComparator(position))
        }

        // Passes the tapped row together with the current date range and preset to the detail
        // screen, then resets the search state.
        adapter?.setOnRowClickListener { position, item ->
            startActivity(
                Intent(
                    activity,
                    EventWiseFuelUsageDetailActivity::class.java
                ).putExtra(
                    ReportKeys.shared.eventWiseFuelUsage, item
                )
                    .putExtra(
                        ReportKeys.shared.fromDateKey,
                        calFrom.timeInMillis
                    )
                    .putExtra(
                        ReportKeys.shared.toDateKey,
                        calTo.timeInMillis
                    )
                    .putExtra(
                        ReportKeys.shared.datePosition,
                        filterType
                    )
            )
            searchText = ""
            TrackerUtils.hideKeyboard(
                activity,
                findViewById<CustomToolbar>(ViewIds.toolbar)
            )
            searchView.clearFocus()
        }

        findViewById<AppCompatImageButton>(ViewIds.btnDateFilter)!!.setOnClickListener {
            // Request code 1015 must match the check in onActivityResult, or the chosen dates are
            // never applied.
            startActivityForResult(
                Intent(myContext, ReportDateDialogFilter::class.java)
                    .putExtra(
                        ReportKeys.shared.fromDateKey,
                        calFrom.timeInMillis
                    )
                    .putExtra(
                        ReportKeys.shared.toDateKey,
                        calTo.timeInMillis
                    )
                    .putExtra(
                        ReportKeys.shared.datePosition,
                        filterType
                    ),
                1015
            )
        }
        // When auto-load is off, nothing is fetched until the user confirms the filter dialog.
        if (TrackerUtils.IS_AUTO_LOAD_REPORT) fetchReport(selectedVehicleId) else filterDialog?.show()
    }


    private fun fetchReport(vehicleId: String?) {
        // With no connection it only hides the loader, and the table keeps its previous rows.
        if (isInternetAvailable()) {
            showLoading()
            // Rows are cleared before the request, so a response with null data leaves the table
            // empty.
            adapter?.clear()
            // Both bounds are sent with date and time to the second, for example 05-03-2024
            // 00:00:00.
            apiService.getEventWiseFuelUsageSummary(
                sessionHelper.userId,
                DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", calFrom.time),
                DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", calTo.time),
                vehicleId,
                reportFilter,
                sessionHelper.selectedProjectId
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :
                    ResponseObserver<ApiResponse<ArrayList<EventWiseFuelUsageSummaryModel>>>(
                        this
                    ) {
                    // Runs on the main thread because of observeOn, so touching the adapter here
                    // is allowed.
                    override fun onSuccess(response: ApiResponse<ArrayList<EventWiseFuelUsageSummaryModel>>) {
                        searchText = ""
                        response.data?.let {
                            adapter?.setItems(it)
                        }
                    }
                })
        } else {
            hideLoading()
        }
    }

    override fun onViewReady(rootView: View, savedInstanceState: Bundle?) {
        setToolbarTitle(
            myContext.getString(R.string.EVENT_WISE_FUEL_USAGE),
            findViewById<CustomToolbar>(ViewIds.toolbar)!!
        )
        setupViews()
    }

    override fun getLayoutId() = R.layout.fragment_master_report_main

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1015 && resultCode == Activity.RESULT_OK) {
            // A missing extra falls back to the current time, which would make the range end at
            // now.
            calFrom.timeInMillis = data!!.getLongExtra(
                ReportKeys.shared.fromDateKey,
                Calendar.getInstance().timeInMillis
            )
            calTo.timeInMillis = data.getLongExtra(
                ReportKeys.shared.toDateKey,
                Calendar.getInstance().timeInMillis
            )
            filterType = data.getIntExtra(
                ReportKeys.shared.datePosition,
                1
            )
            // Rebuilding the menu runs onCreateOptionsMenu again, which rebinds the search view to
            // the adapter.
            myContext.invalidateOptionsMenu()
            val tvDateFilterTitle = findViewById<CustomTextView>(ViewIds.tvDateFilterTitle)!!
            tvDateFilterTitle.text = getDateFilterTitle(filterType, calFrom, calTo)
            reportFilter = "Filter"
            fetchReport(selectedVehicleId)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_search_and_filter, menu)
        val menuItem = menu.findItem(R.id.menu_search)
        // The cast throws if the search item has no MySearchView action view.
        searchView = menuItem?.actionView as MySearchView
        searchView.setAdapter(adapter)
        // The same "2576" is passed to openScheduleDialog below.
        setupMenu(menu, "2576")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Built on every menu tap, as a date-only heading such as "from 01-03-2024 to 05-03-2024",
        // for the export header.
        val duration = "${myContext.getString(R.string.duration)}: ${myContext.getString(R.string.from)} ${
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
            R.id.menu_filter -> {
                TrackerUtils.hideKeyboard(
                    myContext,
                    findViewById<CustomToolbar>(ViewIds.toolbar)
                )
                filterDialog?.show()
            }
            R.id.menu_pdf -> {
                // Exports only the rows the adapter holds at this moment, so a report that was
                // never loaded gives no rows.
                PdfExporter<EventWiseFuelUsageSummaryModel>(myContext).export(
                    myContext.getString(R.string.event_wise_fuel_usage_summary),
                    duration,
                    EventWiseFuelUsageSummaryModel.getTitleItems(myContext),
                    adapter?.getItems()
                )
            }
            R.id.menu_excel -> {
                ExcelExporter<EventWiseFuelUsageSummaryModel>(myContext).export(
                    myContext.getString(R.string.event_wise_fuel_usage_summary),
                    duration,
                    EventWiseFuelUsageSummaryModel.getTitleItems(myContext),
                    adapter?.getItems()
                )
            }
            R.id.menu_schedule -> {
                openScheduleDialog("2576", "2580")
            }
        }
        // Always returns the superclass result, even for items handled above.
        return super.onOptionsItemSelected(item)
    }

    override fun onFilterApplied(
        vehicleName: String,
        vehicleId: String
    ) {
        // The new vehicle replaces any earlier one, while the date range stays as it was.
        selectedVehicleId = vehicleId
        myContext.invalidateOptionsMenu()
        reportFilter = "Filter"
        fetchReport(selectedVehicleId)
    }

}
