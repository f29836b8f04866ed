/*
 * Shows the fuel event summary report in a fixed table, loading rows from the API for the chosen
 * date range, vehicle IDs and status. The date range comes back from ReportDateDialogFilter
 * through onActivityResult, and vehicles come from FilterDialog6 through onFilterApplied. Both
 * paths set status to "Filter" and call fetchReport, which clears the table and refills it on the
 * main thread. The lateinit adapter must be set by setupViews before onCreateOptionsMenu runs,
 * because the search view and the exports read it. Header clicks sort by column through
 * FuelEventComparator, and row clicks open FuelEventDetail with the row and the current range.
 */
package welratec.trakzee.reports.fuelevent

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
import app.network.ApiResponse
import app.core.export.ExcelExporter
import app.core.export.PdfExporter
import app.core.observer.ResponseObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import welratec.trakzee.extra.DateHelper
import welratec.trakzee.extra.ReportKeys
import welratec.trakzee.extra.TrackerUtils
import welratec.trakzee.models.FuelEventSummaryItem
import welratec.trakzee.widget.BaseReportFragment
import welratec.trakzee.widget.FilterDialog6
import welratec.trakzee.widget.MySearchView
import welratec.trakzee.widget.filter.ReportDateDialogFilter

class FuelEventSummaryFragment : BaseReportFragment(), FilterDialog6.FilterIntegration {
    private lateinit var adapter: ReportTableView<FuelEventSummaryItem>
    private lateinit var searchView: MySearchView

    /**
     * Vehicle IDs from the last FilterDialog6 apply; null until then, and sent to the API as they
     * are.
     */
    private var vehicleIds: String? = null
    private var filterDialog: FilterDialog6? = null

    /**
     * Date-range preset index exchanged with ReportDateDialogFilter through
     * ReportKeys.shared.datePosition. It is also used to build the date title text.
     */
    private var filterType = 1
    /**
     * Status sent with every request: "Open" for the first load, then "Filter" after any date or
     * vehicle filter is applied, and nothing here sets it back.
     */
    private var status = "Open"

    override fun getLayoutId(): Int = R.layout.fragment_master_report_main

    override fun onViewReady(rootView: View, savedInstanceState: Bundle?) {
        val title = myContext.getString(R.string.FUEL_EVENT_SUMMARY)
        val toolbar = requireView().findViewById<CustomToolbar>(R.id.toolbar)
        setToolbarTitle(title, toolbar)
        setupViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1015 is the request code btnDateFilter uses to launch ReportDateDialogFilter; cancelled
        // results change nothing.
        if (requestCode == 1015 && resultCode == Activity.RESULT_OK) {
            data!!.let {
                // Missing extras fall back to the current time and preset 1.
                calFrom.timeInMillis = it.getLongExtra(ReportKeys.shared.fromDateKey, Calendar.getInstance().timeInMillis)
                calTo.timeInMillis = it.getLongExtra(ReportKeys.shared.toDateKey, Calendar.getInstance().timeInMillis)
                filterType = it.getIntExtra(ReportKeys.shared.datePosition, 1)
                // Rebuilding the menu runs onCreateOptionsMenu again, which inflates a new search
                // view and binds it to the same adapter.
                myContext.invalidateOptionsMenu()
                requireView().findViewById<CustomTextView>(R.id.tvDateFilterTitle).text =
                    getDateFilterTitle(filterType, calFrom, calTo)
                status = "Filter"
                fetchReport(vehicleIds)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_search_and_filter, menu)
        val menuItem = menu.findItem(R.id.menu_search)
        // The cast throws if the search item or its action view is missing.
        val searchViewItem = menuItem?.actionView as MySearchView
        searchView = searchViewItem
        searchView.setAdapter(adapter)
        setupMenu(menu, "1447")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Built on each menu click, so exports label the range now held in calFrom and calTo, by
        // day only without times.
        val extraInfo = "${myContext.getString(R.string.duration)}: " +
                "${myContext.getString(R.string.from)} ${DateHelper.formatDate("dd-MM-yyyy", calFrom.time)} " +
                "${myContext.getString(R.string.to)} ${DateHelper.formatDate("dd-MM-yyyy", calTo.time)}"
        when (item.itemId) {
            R.id.menu_excel -> {
                // Both exports write adapter.getItems(), the rows the table holds at that moment,
                // under the same column titles as the table.
                ExcelExporter<FuelEventSummaryItem>(myContext).export(
                    myContext.getString(R.string.fuel_event_summary),
                    extraInfo,
                    FuelEventSummaryItem.getTitleItems(myContext),
                    adapter.getItems()
                )
            }

            R.id.menu_schedule -> {
                openScheduleDialog("1447", "1448")
            }

            R.id.menu_pdf -> {
                PdfExporter<FuelEventSummaryItem>(myContext).export(
                    myContext.getString(R.string.fuel_event_summary),
                    extraInfo,
                    FuelEventSummaryItem.getTitleItems(myContext),
                    adapter.getItems()
                )
            }

            R.id.menu_filter -> {
                TrackerUtils.hideKeyboard(myContext, requireView().findViewById<CustomToolbar>(R.id.toolbar))
                filterDialog?.show()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The ids argument is not used; only vehicleIds feeds the request.
     */
    override fun onFilterApplied(ids: String, vehicleIds: String) {
        this.vehicleIds = vehicleIds
        myContext.invalidateOptionsMenu()
        status="Filter"
        fetchReport(this.vehicleIds)
    }

    private fun setupViews() {
        val toolbar = requireView().findViewById<CustomToolbar>(R.id.toolbar)
        toolbar.setNavigationOnClickListener { myContext.onBackPressed() }
        val tvDateFilterTitle = requireView().findViewById<CustomTextView>(R.id.tvDateFilterTitle)
        tvDateFilterTitle.text =
            getDateFilterTitle(filterType, calFrom, calTo)


        filterDialog = FilterDialog6(myContext, R.style.FullScreenDialogFilter)
        filterDialog?.setIntegration(this)

        val fixTableLayout = requireView().findViewById<FixTableLayout>(R.id.fixTableLayout)

        adapter = ReportTableView(
            fixTableLayout, FuelEventSummaryItem.getTitleItems(myContext), ArrayList(),
            myContext.getString(R.string.`object`)
        )
        // Set the column formatter for VehicleNo
        val vehicleNoFormatter = VehicleNoExtractor()
        adapter.setColumnFormatters(arrayOf<ReportTableView.ColumnFormatter<FuelEventSummaryItem>>(vehicleNoFormatter))

        // Sets the back-press listener on the toolbar again, so the toolbar's navigation button
        // goes back.
        requireView().findViewById<CustomToolbar>(R.id.toolbar).setNavigationOnClickListener { myContext.onBackPressed() }

        // The clicked column position is also the comparator choice, so position 4 sorts by
        // distance and 0 by vehicle number.
        adapter.setOnHeaderClickListener { position, _, _ ->
            adapter.sort(position, FuelEventComparator(position))
        }
        adapter.setOnRowClickListener { position, item ->
            if (isInternetAvailable()) {
                // The detail screen gets the row plus the current range and preset, so it opens on
                // the same period as this list.
                startActivity(
                    Intent(activity, FuelEventDetail::class.java).putExtra(
                        "fuelEventSummaryData",
                        item
                    )
                        .putExtra(ReportKeys.shared.fromDateKey, calFrom.timeInMillis)
                        .putExtra(ReportKeys.shared.toDateKey, calTo.timeInMillis)
                        .putExtra(ReportKeys.shared.datePosition, filterType)
                )
                // After the launch, the search text is reset and the keyboard and search focus are
                // dropped.
                searchText = ""
                TrackerUtils.hideKeyboard(activity, requireView().findViewById<CustomToolbar>(R.id.toolbar))
                searchView.clearFocus()

            } else {
                showNoInternet()
            }
        }


        val btnDateFilter = requireView().findViewById<AppCompatImageButton>(R.id.btnDateFilter)
        btnDateFilter.setOnClickListener {
            // Sends the current range and preset so the dialog opens on them.
            startActivityForResult(
                Intent(myContext, ReportDateDialogFilter::class.java)
                    .putExtra(ReportKeys.shared.fromDateKey, calFrom.timeInMillis)
                    .putExtra(ReportKeys.shared.toDateKey, calTo.timeInMillis)
                    .putExtra(ReportKeys.shared.datePosition, filterType), 1015
            )
        }


        // With auto-load off, nothing is fetched until the user applies the vehicle filter dialog.
        if (TrackerUtils.IS_AUTO_LOAD_REPORT) {
            fetchReport(vehicleIds)
        } else {
            filterDialog?.show()
        }
    }

    private fun fetchReport(cids: String?) {
        if (isInternetAvailable()) {
            showLoading()
            // Clearing before the request leaves the table empty while loading, and also if the
            // call fails or returns no data.
            adapter.clear()
            val newApi = apiService
            // Dates are sent with seconds, unlike the day-only export label.
            val single = newApi.getFuelEventSummaryData(
                sessionHelper.userId,
                DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", calFrom.time),
                DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", calTo.time),
                cids,
                status,
                sessionHelper.token
            )
            // The request runs on the IO scheduler and the response is handled on the main thread,
            // where the adapter can update views.
            single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                object : ResponseObserver<ApiResponse<ArrayList<FuelEventSummaryItem>>>(this) {
                    override fun onResponse(response: ApiResponse<ArrayList<FuelEventSummaryItem>>) {
                        searchText = ""
                        val result = response.data
                        // Null data leaves the table cleared.
                        if (result != null) {
                            adapter.setItems(result)
                        }
                    }
                }
            )
        } else {
            // Offline, the table is not cleared and keeps its previous rows.
            showNoInternet()
        }
    }
}
