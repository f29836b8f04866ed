/*
 * Shows a driver alert summary table for a chosen date range and vehicle, loading rows from the
 * API into a ReportTableView that can be sorted, searched and exported. Setup builds the table,
 * wires header sorting, row clicks to a detail screen and the date filter button, then either
 * loads data at once or opens the vehicle filter dialog. The vehicle filter dialog and the date
 * filter screen both change shared state (selected vehicle, the calFrom/calTo range, filterType,
 * statusFilter) and then call the same loader, so every reload uses the latest values of all of
 * them. The search view only exists once the options menu has been created.
 */
package welratec.trakzee.reports.driveralert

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
import welratec.trakzee.models.DriverAlertSummaryModel
import welratec.trakzee.widget.BaseReportFragment
import welratec.trakzee.widget.FilterDialog6
import welratec.trakzee.widget.MySearchView
import welratec.trakzee.widget.filter.ReportDateDialogFilter
import java.util.Calendar

class DriverAlertSummaryFragment : BaseReportFragment(), FilterDialog6.FilterIntegration {

    /**
     * Assigned only in onCreateOptionsMenu, so code that touches it must run after the menu has
     * been built.
     */
    private lateinit var searchView: MySearchView
    private var adapter: ReportTableView<DriverAlertSummaryModel>? = null
    private var filterDialog: FilterDialog6? = null
    /**
     * Date preset position, exchanged with the date filter and detail screens and used to build
     * the date title; it stays 1 until the date filter returns another value.
     */
    private var filterType: Int = 1
    /**
     * Stays null until the filter dialog applies a vehicle, so an auto-load at startup sends a
     * null vehicle id.
     */
    private var selectedVehicleId: String? = null
    /**
     * Sent to the API as the status parameter: "Open" until any vehicle or date filter is applied,
     * then "Filter" for every later request.
     */
    private var statusFilter: String = "Open"

    override fun onViewReady(rootView: View, savedInstanceState: Bundle?) {
        val title = myContext.getString(R.string.DRIVER_ALERT)
        setToolbarTitle(title, requireView().findViewById<CustomToolbar>(ViewIds.toolbar))
        setupViews()
    }

    private fun setupViews() {
        val toolbar = view?.findViewById<CustomToolbar>(ViewIds.toolbar)
        toolbar?.setNavigationOnClickListener { }

        val tvDateFilterTitle = requireView().findViewById<CustomTextView>(ViewIds.tvDateFilterTitle)
        tvDateFilterTitle.text = getDateFilterTitle(filterType, calFrom, calTo)
        filterDialog = FilterDialog6(myContext, R.style.FullScreenDialogFilter)
        filterDialog?.setIntegration(this)

        val fixTableLayout = requireView().findViewById<FixTableLayout>(ViewIds.fixTableLayout)
        // The table starts with an empty row list and is filled only by getDriverAlertSummaryList.
        adapter = ReportTableView(
            fixTableLayout,
            DriverAlertSummaryModel.getTitleItems(myContext),
            arrayListOf(),
            myContext.getString(R.string.driver),
        )

        // Only one formatter is given, which renders each row's driver name as text.
        adapter?.setColumnFormatters(
            arrayOf(
                DriverNameFunction(),
            ),
        )

        // Clicking a column header sorts the table by that column
        adapter?.setOnHeaderClickListener { i, _, _ ->
            adapter?.sort(
                i,
                DriverAlertComparator(i),
            )
        }

        // Passes the tapped row plus the current date range, preset and vehicle to the detail
        // screen, so it opens with the same filters as this table.
        adapter?.setOnRowClickListener { _, item ->
            startActivity(
                Intent(activity, DriverAlertDetailActivity::class.java).putExtra(
                    "DriverAlertSummaryData",
                    item,
                ).putExtra(ReportKeys.shared.fromDateKey, calFrom.time.time)
                    .putExtra(ReportKeys.shared.toDateKey, calTo.time.time)
                    .putExtra(ReportKeys.shared.datePosition, filterType)
                    .putExtra(ReportKeys.shared.vehicleIdKey, selectedVehicleId),
            )
            // Search is reset after leaving for the detail screen, so on return the search box is
            // not left focused with an old query.
            searchText = ""
            TrackerUtils.hideKeyboard(activity, view?.findViewById<CustomToolbar>(ViewIds.toolbar))
            searchView.clearFocus()
        }
        val btnDateFilter = requireView().findViewById<AppCompatImageButton>(ViewIds.btnDateFilter)
        btnDateFilter.setOnClickListener {
            // Request code 1015 must match the check in onActivityResult, or the chosen dates are
            // ignored.
            startActivityForResult(
                Intent(myContext, ReportDateDialogFilter::class.java)
                    .putExtra(ReportKeys.shared.fromDateKey, calFrom.time.time)
                    .putExtra(ReportKeys.shared.toDateKey, calTo.time.time)
                    .putExtra(ReportKeys.shared.datePosition, filterType),
                1015,
            )
        }

        // With auto-load off, nothing is fetched until the user applies the filter dialog.
        if (TrackerUtils.IS_AUTO_LOAD_REPORT) {
            getDriverAlertSummaryList(selectedVehicleId)
        } else {
            filterDialog?.show()
        }
    }

    /**
     * Only vehicleId is stored; vId is not used here.
     */
    override fun onFilterApplied(
        vId: String,
        vehicleId: String,
    ) {
        selectedVehicleId = vehicleId
        // Rebuilds the options menu so it reflects the new filter state.
        myContext.invalidateOptionsMenu()
        statusFilter = "Filter"
        getDriverAlertSummaryList(selectedVehicleId)
    }

    override fun getLayoutId(): Int = R.layout.fragment_master_report_main

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or unrelated results leave the range, preset and table unchanged.
        if (requestCode == 1015 && resultCode == Activity.RESULT_OK) {
            // A missing extra falls back to the current time for that end of the range, and a
            // missing preset falls back to 1.
            calFrom.timeInMillis = data!!.getLongExtra(ReportKeys.shared.fromDateKey, Calendar.getInstance().timeInMillis)
            calTo.timeInMillis = data.getLongExtra(ReportKeys.shared.toDateKey, Calendar.getInstance().timeInMillis)
            filterType = data.getIntExtra(ReportKeys.shared.datePosition, 1)
            myContext.invalidateOptionsMenu()

            val tvDateFilterTitle = requireView().findViewById<CustomTextView>(ViewIds.tvDateFilterTitle)
            tvDateFilterTitle.text = getDateFilterTitle(filterType, calFrom, calTo)
            statusFilter = "Filter"
            getDriverAlertSummaryList(selectedVehicleId)
        }
    }

    override fun onCreateOptionsMenu(
        menu: Menu,
        inflater: MenuInflater,
    ) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_search_and_filter, menu)
        val searchItem = menu.findItem(R.id.menu_search)
        searchView = searchItem?.actionView as MySearchView
        // Binds search to the adapter, which is already set by onViewReady, so search works on the
        // loaded rows.
        searchView.setAdapter(adapter)

        setupMenu(menu, "2329")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Built on every menu tap from the current range, e.g. calFrom 1 March and calTo 5 March
        // give "…from 01-03-2024 to 05-03-2024" in the localized words, used as the export
        // subtitle.
        val dateDisplay = myContext.getString(R.string.duration) + ": " +
                myContext.getString(R.string.from) + " " +
                DateHelper.formatDate("dd-MM-yyyy", calFrom.time) + " " +
                myContext.getString(R.string.to) + " " +
                DateHelper.formatDate("dd-MM-yyyy", calTo.time)
        when (item.itemId) {
            // Excel and PDF exports both take the adapter's current items, so they contain
            // whatever rows the table holds now.
            R.id.menu_excel -> {
                val exporter = ExcelExporter<DriverAlertSummaryModel>(myContext)
                exporter.export(
                    myContext.getString(R.string.driver_alert_summary),
                    dateDisplay,
                    DriverAlertSummaryModel.getTitleItems(myContext),
                    adapter?.items,
                )
            }

            R.id.menu_pdf -> {
                val exporter = PdfExporter<DriverAlertSummaryModel>(myContext)
                exporter.export(
                    myContext.getString(R.string.driver_alert_summary),
                    dateDisplay,
                    DriverAlertSummaryModel.getTitleItems(myContext),
                    adapter?.items,
                )
            }

            R.id.menu_schedule -> openScheduleDialog("2329", "2333")

            R.id.menu_filter -> {
                TrackerUtils.hideKeyboard(myContext, view?.findViewById<CustomToolbar>(ViewIds.toolbar))
                filterDialog?.show()
            }
        }
        // Always defers to the superclass result, so handled items are not reported as consumed
        // here.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Requests use the full date and time of calFrom and calTo, while export titles show only the
     * date.
     */
    private fun getDriverAlertSummaryList(vehicleId: String?) {
        if (isInternetAvailable()) {
            showLoading()
            // The table is emptied before the request, so if the call fails or returns no data the
            // table stays empty rather than showing rows from the previous filter.
            adapter?.clear()
            // The request runs on the IO scheduler and its result is delivered on the main thread,
            // where the adapter is safe to update.
            apiService
                .getDriverAlertSummary(
                    sessionHelper.userId,
                    DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", calFrom.time),
                    DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", calTo.time),
                    vehicleId,
                    statusFilter,
                    sessionHelper.selectedProjectId,
                ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<ApiResponse<ArrayList<DriverAlertSummaryModel>>>(this) {
                    override fun onSuccess(result: ApiResponse<ArrayList<DriverAlertSummaryModel>>) {
                        // Resets the search text so the new rows are not matched against an old
                        // query.
                        searchText = ""
                        result.data?.let { adapter?.setItems(it) }
                    }
                })
        } else {
            // Without a connection the current rows are kept and no request is made.
            showNoInternet()
        }
    }
}
