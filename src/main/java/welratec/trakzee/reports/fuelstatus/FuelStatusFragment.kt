/*
 * Shows the fuel status report in a fixed table, with a filter dialog, text search, sortable
 * headers, Excel and PDF export and report scheduling. onViewReady hides the date filter controls
 * and calls setupViews, which builds the dialog and the table adapter and then either loads at
 * once or opens the dialog. loadReport sends the company, the calFrom–calTo range, vehicleId,
 * statusFilter and user to getFuelStatus on an IO thread and replaces the table rows on the main
 * thread. The filter dialog callback and the date screen result both change this shared state, set
 * statusFilter to "Filter" and reload.
 */
package welratec.trakzee.reports.fuelstatus

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import app.ui.ids.ViewIds
import com.welratec.report.overview.adapter.ReportTableView
import app.core.export.ExcelExporter
import app.core.export.PdfExporter
import app.network.ApiResponse
import app.core.observer.ResponseObserver
import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.detail.widget.CustomToolbar
import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.model.ReportRow
import com.welratec.report.overview.adapter.ReportTableView.ColumnFormatter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import welratec.trakzee.extra.DateHelper
import welratec.trakzee.extra.ReportKeys
import welratec.trakzee.extra.TrackerUtils
import welratec.trakzee.models.FuelStatusItem
import welratec.trakzee.widget.BaseReportFragment
import welratec.trakzee.widget.FilterDialog6
import welratec.trakzee.widget.MySearchView
import welratec.trakzee.widget.filter.ReportDateDialogFilter

class FuelStatusFragment : BaseReportFragment(), FilterDialog6.FilterIntegration {
    private var tableAdapter: ReportTableView<FuelStatusItem>? = null
    private var vehicleId: String? = null
    private var searchView: MySearchView? = null
    private var filterDialog: FilterDialog6? = null

    override fun getLayoutId() = R.layout.fragment_master_report_main

    override fun onViewReady(rootView: View, bundle: Bundle?) {
        val title = myContext.getString(R.string.FUEL_STATUS)
        setToolbarTitle(title, rootView.findViewById<CustomToolbar>(ViewIds.toolbar))

        // Hide the date filter title and button
        rootView.findViewById<TextView>(ViewIds.tvDateFilterTitle).visibility = View.GONE
        rootView.findViewById<ImageButton>(ViewIds.btnDateFilter).visibility = View.GONE

        setupViews()
    }

    private var filterType = 1
    /**
     * Sent as filterBy. It stays "Open" until a filter dialog or date screen result sets it to
     * "Filter", and nothing here sets it back.
     */
    private var statusFilter = "Open"  // Default status filter

    /**
     * Needs tableAdapter to exist before a response arrives, since results only reach the table
     * through it.
     */
    private fun loadReport(vehicleId: String?) {
        if (isInternetAvailable()) {
            showLoading()

            // Both ends of the range are formatted as day-month-year with 24-hour time to the
            // second. A null vehicleId is passed through as is.
            apiService.getFuelStatus(
                companyId = sessionHelper.companyId,
                fromDate = DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", calFrom.time),
                toDate = DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", calTo.time),
                vehicle = vehicleId,
                filterBy = statusFilter,
                userId = sessionHelper.userName
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<ApiResponse<ArrayList<FuelStatusItem>>>(this) {
                    override fun onSuccess(response: ApiResponse<ArrayList<FuelStatusItem>>) {
                        // The table and search text are cleared before the null check. A response
                        // with null data returns here and leaves the table empty.
                        tableAdapter?.clear()
                        searchText = ""
                        tableAdapter?.setItems(response.data ?: return)
                    }
                })
        } else {
            // No request is made, so the table keeps whatever rows it already shows.
            showNoInternet()
        }
    }

    private fun setupViews() {
        requireView().findViewById<CustomToolbar>(ViewIds.toolbar).setNavigationOnClickListener {
            myContext.onBackPressed()
        }
        // The title is filled from filterType and the calendar range even though onViewReady hid
        // it. onActivityResult refreshes it after a date change.
        requireView().findViewById<TextView>(ViewIds.tvDateFilterTitle).text = getDateFilterTitle(filterType, calFrom, calTo)

        // Initialize FilterDialog6
        filterDialog = FilterDialog6(myContext, R.style.FullScreenDialogFilter).apply {
            setIntegration(this@FuelStatusFragment)
        }

        val fixTableLayout = requireView().findViewById<FixTableLayout>(ViewIds.fixTableLayout)
        val prefixItems = FuelStatusItem.getTitleItems(myContext)
        // Starts empty. Rows arrive only through setItems in loadReport.
        val rows = ArrayList<FuelStatusItem>()

        tableAdapter = ReportTableView(
            fixTableLayout,
            prefixItems,
            rows,
            myContext.getString(R.string.master_object)
        ).apply {

            setColumnFormatters(
                arrayOf<ColumnFormatter<FuelStatusItem>>(
                    VehicleNumberMapper()
                )
            )

        }
        // The clicked column index goes straight to ColumnComparator, so header positions are read
        // with its 0–8 field mapping.
        tableAdapter?.setOnHeaderClickListener { column, _, _ ->
            tableAdapter?.sort(column, ColumnComparator<FuelStatusItem>(column))
        }
            // This replaces the back-navigation listener set above with one that also navigates
            // back.
            requireView().findViewById<CustomToolbar>(ViewIds.toolbar).setNavigationOnClickListener {
                myContext.onBackPressed()
            }
        // --- open the date filter screen when the date filter button is clicked ---
        val openFilterLauncher = requireView().findViewById<AppCompatImageButton>(ViewIds.btnDateFilter)
        openFilterLauncher.setOnClickListener {
            val intent = Intent(myContext, ReportDateDialogFilter::class.java)
                .putExtra(ReportKeys.shared.fromDateKey, calFrom.time.time)
                .putExtra(ReportKeys.shared.toDateKey, calTo.time.time)
                .putExtra(ReportKeys.shared.datePosition, filterType)
            // 1015 must match the request code checked in onActivityResult. The dates travel as
            // epoch milliseconds.
            startActivityForResult(intent, 1015)
        }

        // When auto-load is on, the first load runs with vehicleId still null and statusFilter
        // "Open". Otherwise nothing loads until the dialog applies a filter.
        if (TrackerUtils.IS_AUTO_LOAD_REPORT){
            loadReport(vehicleId)
        } else {
            filterDialog?.show()
        }
    }

    override fun onFilterApplied(vehicleName: String, vehicleId: String) {
        // Requires onCreateOptionsMenu to have set searchView first; a null searchView throws here
        // because of the non-null assertions.
        searchView!!.setQuery("", false);
        searchView!!.clearFocus();
        if (!searchView!!.isIconified) searchView!!.isIconified = true;
        
        this.vehicleId = vehicleId
        myContext.invalidateOptionsMenu()
        // Switches the request from the default status to the filtered query, and every later load
        // keeps it.
        statusFilter = "Filter"
        loadReport(this.vehicleId)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1015 && resultCode == Activity.RESULT_OK) {
            // With RESULT_OK, data is asserted non-null. A missing extra falls back to the current
            // time, or to 1 for filterType.
            calFrom.timeInMillis = data!!.getLongExtra(ReportKeys.shared.fromDateKey, Calendar.getInstance().timeInMillis)
            calTo.timeInMillis = data.getLongExtra(ReportKeys.shared.toDateKey, Calendar.getInstance().timeInMillis)
            filterType = data.getIntExtra(ReportKeys.shared.datePosition, 1)
            myContext.invalidateOptionsMenu()
            
            requireView().findViewById<TextView>(ViewIds.tvDateFilterTitle).text = getDateFilterTitle(filterType, calFrom, calTo)
            
            // Load report with new date range when returning from filter
            statusFilter = "Filter"
            // Reuses the vehicleId from the last applied filter, which may still be null.
            loadReport(vehicleId)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_search_and_filter, menu)
        searchView = menu.findItem(R.id.menu_search).actionView as MySearchView
        // Binds search to the adapter built in setupViews. tableAdapter is null until that runs.
        searchView?.setAdapter(tableAdapter)
        // "1443" is the same code that menu_schedule passes to openScheduleDialog.
        setupMenu(menu, "1443")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_filter -> {
                TrackerUtils.hideKeyboard(myContext, requireView().findViewById<CustomToolbar>(ViewIds.toolbar))
                filterDialog?.show()
            }
            R.id.menu_excel -> {
                // Exports the rows the adapter currently holds with an empty header. Rows is null
                // when there is no adapter.
                ExcelExporter<FuelStatusItem>(myContext).export(
                    myContext.getString(R.string.FUEL_STATUS),
                    header = "",
                    titleItems = FuelStatusItem.getTitleItems(myContext),
                    rows = tableAdapter?.getItems(),
                )
            }
            R.id.menu_pdf -> {
                PdfExporter<FuelStatusItem>(myContext).export(
                    myContext.getString(R.string.FUEL_STATUS),
                    header = "",
                    titleItems = FuelStatusItem.getTitleItems(myContext),
                    rows = tableAdapter?.getItems(),
                )
            }
            R.id.menu_schedule -> {
                openScheduleDialog("1443", isFromDateToDate = true)
            }
        }
        // Every item, handled or not, ends with the superclass result.
        return super.onOptionsItemSelected(item)
    }

}
