/*
 * Shows the travel summary report as a sortable, searchable table. Rows come from MobileServiceApi
 * for the calFrom–calTo range and an optional vehicle, and go into a ReportTableView. onViewReady
 * runs setupViews, which builds the adapter and filter dialog, then either loads at once or opens
 * the filter first; onCreateOptionsMenu later binds the search view to that adapter. Both the
 * filter dialog and the date dialog's result store their choices in this fragment's fields and
 * call loadReport again. Menu items export the adapter's rows to PDF or Excel for the same range.
 */
package welratec.trakzee.reports.travelsummary

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView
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
import app.network.MobileServiceApi
import app.core.observer.ResponseObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import welratec.trakzee.extra.DateHelper
import welratec.trakzee.extra.ReportKeys
import welratec.trakzee.extra.TrackerUtils
import welratec.trakzee.models.TravelAndStopSummaryItem
import welratec.trakzee.widget.BaseReportFragment
import welratec.trakzee.widget.FilterDialog6
import welratec.trakzee.widget.MySearchView
import welratec.trakzee.widget.filter.ReportDateDialogFilter

class TravelSummaryFragment : BaseReportFragment(), FilterDialog6.FilterIntegration {

    override fun getLayoutId(): Int {
        return R.layout.fragment_master_report_main
    }

    /**
     * Created in setupViews, so it stays null until the view is ready.
     */
    private var filterDialog: FilterDialog6? = null

    /**
     * Stays null until onFilterApplied runs, and date-range reloads reuse whatever vehicle was
     * last chosen.
     */
    private var selectedVehicle: String? = null
    /**
     * Date-range choice passed to the date dialog and the detail screen and read back from the
     * dialog's result; it defaults to 1.
     */
    private var filterMode = 1
    /**
     * Assigned only in onCreateOptionsMenu, so the row click handler throws if it runs before the
     * menu exists.
     */
    private lateinit var searchView: MySearchView
    /**
     * Sent with every request: it is "Open" for the first load and becomes "Filter" once a vehicle
     * or date filter is applied.
     */
    private var reportStatus = "Open"

    /**
     * Null until setupViews runs, and every use goes through ?. so calls made earlier do nothing.
     */
    private var adapter: ReportTableView<TravelAndStopSummaryItem>? = null

    /**
     * Fetches rows on the io scheduler and delivers them on the main thread. Without a connection
     * it only shows the no-internet state and leaves the table as it was.
     */
    private fun loadReport(vehicleTypes: String?) {
        if (isInternetAvailable()) {
            showLoading()
            // Clears the old rows before the request, so a failed or empty response leaves the
            // table empty rather than stale.
            adapter?.clear()
            // Both ends of the range are sent with date and time down to seconds, taken from the
            // shared calendars.
            val fromDate = DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", calFrom.time)
            val toDate = DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", calTo.time)
            MobileServiceApi.getTravelSummary(
                sessionHelper.userId,
                sessionHelper.selectedProjectId,
                fromDate,
                toDate,
                vehicleTypes,
                reportStatus,
                sessionHelper.appLanguage
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :
                    ResponseObserver<ApiResponse<ArrayList<TravelAndStopSummaryItem>>>(this) {
                    override fun onResponse(response: ApiResponse<ArrayList<TravelAndStopSummaryItem>>) {
                        searchText = ""
                        val report = response.data
                        // Null data is skipped, and the table stays empty after the earlier clear.
                        if (report != null) {
                            adapter?.setItems(report)
                        }
                    }
                })
        } else {
            showNoInternet()
        }
    }

    /**
     * Only vehicleId is used; the name argument is ignored.
     */
    override fun onFilterApplied(name: String, vehicleId: String) {
        selectedVehicle = vehicleId
        // Rebuilding the options menu runs onCreateOptionsMenu again, which reassigns searchView.
        myContext.invalidateOptionsMenu()
        reportStatus = "Filter"
        loadReport(selectedVehicle)
    }

    private fun setupViews() {

        val toolbar = requireView().findViewById<CustomToolbar>(ViewIds.toolbar)
        toolbar?.setNavigationOnClickListener { }
        requireView().findViewById<TextView>(ViewIds.tvDateFilterTitle).text =
            getDateFilterTitle(filterMode, calFrom, calTo)
        filterDialog = FilterDialog6(myContext, R.style.FullScreenDialogFilter)
        filterDialog?.setIntegration(this)

        val fixTableLayout =
            requireView().findViewById<FixTableLayout>(ViewIds.fixTableLayout)
        // Starts with an empty row list; rows arrive only through setItems in loadReport.
        adapter = ReportTableView<TravelAndStopSummaryItem>(
            fixTableLayout,
            TravelAndStopSummaryItem.getTitleItems(myContext),
            ArrayList(),
            myContext.getString(R.string.master_object)
        )
        adapter?.setColumnFormatters(arrayOf(VehicleNumberLabelProvider()))
        // Tapping a column header sorts the table by that column
        adapter?.setOnHeaderClickListener { position, _, _ ->
            adapter?.sort(
                position,
                ColumnComparator(position)

            )
        }
        // Opens the detail screen with the tapped row plus the current range as epoch milliseconds
        // and filterMode, so it can show the same period.
        adapter?.setOnRowClickListener { _, item ->
            this@TravelSummaryFragment.startActivity(
                Intent(
                    this@TravelSummaryFragment.activity,
                    TravelDetailActivity::class.java
                )
                    .putExtra(
                        "travelSummaryData",
                        item
                    )
                    .putExtra(ReportKeys.shared.fromDateKey, calFrom.time.time)
                    .putExtra(ReportKeys.shared.toDateKey, calTo.time.time)
                    .putExtra(ReportKeys.shared.datePosition, filterMode)
            )

            // After navigating, the search state is reset: text cleared, keyboard hidden and
            // search focus dropped.
            searchText = ""
            TrackerUtils.hideKeyboard(
                activity,
                requireView().findViewById(ViewIds.toolbar)
            )
            searchView.clearFocus()
        }
        requireView().findViewById<AppCompatImageButton>(ViewIds.btnDateFilter).setOnClickListener {
            val intent = Intent(myContext, ReportDateDialogFilter::class.java)
                .putExtra(ReportKeys.shared.fromDateKey, calFrom.time.time)
                .putExtra(ReportKeys.shared.toDateKey, calTo.time.time)
                .putExtra(ReportKeys.shared.datePosition, filterMode)
            // Request code 1015 is the one onActivityResult checks before reading the new range.
            startActivityForResult(intent, 1015)

        }
        // With auto-load on, the report loads right away for the initial range and no vehicle;
        // otherwise the user picks a filter first.
        if (TrackerUtils.IS_AUTO_LOAD_REPORT) {
            loadReport(selectedVehicle)
        } else {
            filterDialog?.show()
        }

    }

    override fun onViewReady(rootView: View, savedInstanceState: Bundle?) {
        val vehicleTypeReportName = myContext.getString(R.string.TRAVEL_SUMMARY)
        // The title is set before setupViews, which may start loading at once.
        setToolbarTitle(vehicleTypeReportName, requireView().findViewById<CustomToolbar>(ViewIds.toolbar))
        setupViews()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled date dialog leaves the range, filterMode and reportStatus unchanged.
        if (requestCode == 1015 && resultCode == Activity.RESULT_OK) {
            // data!! throws if the result comes back without an intent; missing extras fall back
            // to the current time, and filterMode falls back to 1.
            calFrom.timeInMillis = data!!.getLongExtra(
                ReportKeys.shared.fromDateKey,
                Calendar.getInstance().timeInMillis
            )
            calTo.timeInMillis = data.getLongExtra(
                ReportKeys.shared.toDateKey,
                Calendar.getInstance().timeInMillis
            )
            filterMode = data.getIntExtra(
                ReportKeys.shared.datePosition,
                1
            )
            myContext.invalidateOptionsMenu()
            requireView().findViewById<CustomTextView>(ViewIds.tvDateFilterTitle).text =
                getDateFilterTitle(filterMode, calFrom, calTo)
            // The reload keeps the last selected vehicle, so the date change and the vehicle
            // filter combine.
            reportStatus = "Filter"
            loadReport(selectedVehicle)
        }

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_search_and_filter, menu)
        setupMenu(menu, "1228")
        val menuSearch = menu.findItem(R.id.menu_search)
        // A missing search item or a different action view type makes this cast throw.
        searchView = menuSearch?.actionView as MySearchView
        searchView.setAdapter(adapter)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // Label shared by both exports, giving the range as dates without times, in the form
        // "<duration>: <from> <date> <to> <date>".
        val duration =
            myContext.getString(R.string.duration) + ": " + myContext.getString(R.string.from) + " " + DateHelper.formatDate(
                "dd-MM-yyyy",
                calFrom.time
            ) + " " + myContext.getString(
                R.string.to
            ) + " " + DateHelper.formatDate("dd-MM-yyyy", calTo.time)

        when (item.itemId) {

            R.id.menu_pdf -> {
                // Exports whatever rows the adapter currently holds, under the same column titles
                // as the table.
                PdfExporter<TravelAndStopSummaryItem>(myContext).export(
                    myContext.getString(R.string.travel_summary),
                    duration,
                    TravelAndStopSummaryItem.getTitleItems(myContext),
                    adapter?.getItems()
                )
            }
            R.id.menu_excel -> {
                ExcelExporter<TravelAndStopSummaryItem>(myContext).export(
                    myContext.getString(R.string.travel_summary),
                    duration,
                    TravelAndStopSummaryItem.getTitleItems(myContext),
                    adapter?.getItems()
                )
            }
            R.id.menu_filter -> {
                TrackerUtils.hideKeyboard(
                    myContext,
                    requireView().findViewById(ViewIds.toolbar)
                )
                filterDialog?.show()
            }
            R.id.menu_schedule -> {
                openScheduleDialog(
                    "1228",
                    "1229"
                )
            }
        }

        // Handled items still return the superclass result, and no branch returns true itself.
        return super.onOptionsItemSelected(item)

    }
}
