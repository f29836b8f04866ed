/*
 * Shows the AC summary report as a sortable, searchable table and lets the user filter it, open a
 * row's detail screen, export it to Excel or PDF, or schedule it. setupViews builds the filter
 * dialog and the table adapter, then either loads at once or opens the filter dialog first. The
 * vehicle filter (onFilterApplied) and the date dialog result (onActivityResult) both set
 * reportStatus to "Filter" and call loadReport. loadReport clears the table and fills it from the
 * API response. The adapter and searchView are lateinit, so setupViews and onCreateOptionsMenu
 * must each run before any code that uses them.
 */
package welratec.trakzee.reports.ac

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import app.core.export.ExcelExporter
import app.core.export.PdfExporter
import app.network.ApiResponse
import app.core.observer.ResponseObserver
import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.overview.adapter.ReportTableView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import kotlinx.android.synthetic.main.fragment_master_report_main.*
import welratec.trakzee.extra.DateHelper
import welratec.trakzee.extra.ReportKeys
import welratec.trakzee.extra.TrackerUtils
import welratec.trakzee.models.AcSummaryItem
import welratec.trakzee.widget.BaseReportFragment
import welratec.trakzee.widget.FilterDialog6
import welratec.trakzee.widget.MySearchView
import welratec.trakzee.widget.filter.ReportDateDialogFilter

class AcSummaryFragment : BaseReportFragment(), FilterDialog6.FilterIntegration {

    /**
     * Created in setupViews and given this fragment as its integration, so applying a filter calls
     * back into onFilterApplied.
     */
    private var filterDialog: FilterDialog6? = null
    /**
     * Assigned only in setupViews; loadReport, sorting, searching and both exports all read it, so
     * none of them may run before setupViews.
     */
    private lateinit var adapter: ReportTableView<AcSummaryItem>
    /**
     * Assigned only in onCreateOptionsMenu, yet the row click handler calls clearFocus on it, so
     * the menu must be inflated before a row can be tapped.
     */
    private lateinit var searchView: MySearchView

    /**
     * Stays null until the filter dialog reports a choice, so an auto-load at start sends a null
     * vehicle to the API.
     */
    private var vehicleId: String? = null
    /**
     * Date preset index shared with the date dialog and the detail screen; it is replaced by the
     * value the dialog returns, which defaults to 1.
     */
    private var dateFilterType = 1
    /**
     * Sent as the report status; the first load uses "Open", and any later filter or date change
     * switches it to "Filter" for the rest of the fragment's life.
     */
    private var reportStatus = "Open"

    override fun getLayoutId(): Int = R.layout.fragment_master_report_main

    override fun onViewReady(rootView: View, savedInstanceState: Bundle?) {
        setToolbarTitle(myContext.getString(R.string.AC_SUMMARY), toolbar)
        setupViews();
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun setupViews() {
        toolbar?.setNavigationOnClickListener {
            myContext.onBackPressed()
        }
        // Shows the current range in the header before any data loads, built from the preset and
        // calFrom/calTo.
        tvDateFilterTitle.text = getDateFilterTitle(dateFilterType, calFrom, calTo)
        filterDialog = FilterDialog6(myContext, R.style.FullScreenDialogFilter)
        filterDialog?.setIntegration(this)
        // The table starts with no rows; loadReport supplies them through setItems.
        adapter = ReportTableView(
            fixTableLayout,
            AcSummaryItem.getTitleItems(myContext),
            ArrayList(),
            myContext.getString(R.string.`object`)
        )
        // Supplies the vehicle number as the text of the first, fixed column.
        adapter.setColumnFormatters(arrayOf(VehicleNoTitleProvider()))
        toolbar?.setNavigationOnClickListener(View.OnClickListener { myContext.onBackPressed() })
        // A header tap passes the column index to SortComparator; indexes above 10 make every pair
        // compare equal.
        adapter.setOnHeaderClickListener { field, _, _ ->
            adapter.sort(field, SortComparator(field))
            Log.e("sort", "sort $field")
        }
        // The detail screen receives the row plus the same from/to instants and preset, so it
        // covers the same window as this table.
        adapter.setOnRowClickListener { _, item ->
            if (isDateRangeValid()) {
                startActivity(
                    Intent(activity, AcDetailActivity::class.java)
                        .putExtra("acSummaryData", item)
                        .putExtra(ReportKeys.shared.fromDateKey, calFrom.time.time)
                        .putExtra(ReportKeys.shared.toDateKey, calTo.time.time)
                        .putExtra(ReportKeys.shared.datePosition, dateFilterType)
                )
                // Clears the search and hides the keyboard so this screen returns without a stale
                // query.
                searchText = ""
                TrackerUtils.hideKeyboard(activity, toolbar)
                searchView.clearFocus()
            } else {
                showDateRangeError()
            }
        }
        btnDateFilter.setOnClickListener {
            // Request code 1015 is the value onActivityResult checks to recognise this dialog's
            // result.
            startActivityForResult(
                Intent(myContext, ReportDateDialogFilter::class.java)
                    .putExtra(ReportKeys.shared.fromDateKey, calFrom.time.time)
                    .putExtra(ReportKeys.shared.toDateKey, calTo.time.time)
                    .putExtra(ReportKeys.shared.datePosition, dateFilterType), 1015
            )
        }
        // With auto-load on, the report loads at once with a null vehicle; otherwise the user must
        // pick a filter first.
        if (TrackerUtils.IS_AUTO_LOAD_REPORT) {
            loadReport(vehicleId)
        } else {
            filterDialog?.show()
        }
    }

    /**
     * Only the vehicle id is kept; companyIds is not used.
     */
    override fun onFilterApplied(companyIds: String, vehicleId: String) {
        this.vehicleId = vehicleId
        myContext.invalidateOptionsMenu()
        reportStatus = "Filter"
        loadReport(this.vehicleId)
    }

    /**
     * Does nothing except show the range error when the dates fail validation. Otherwise it shows
     * loading, empties the table, sends the dates with seconds, runs the call on the io scheduler
     * and handles the result on the main thread.
     */
    private fun loadReport(vehicleId: String?) {
        if (isDateRangeValid()) {
            showLoading()
            adapter.clear()
            apiService.getAcSummary(
                sessionHelper.userId,
                DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", calFrom.time),
                DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", calTo.time),
                vehicleId,
                reportStatus,
                sessionHelper.timeZone
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :
                    ResponseObserver<ApiResponse<ArrayList<AcSummaryItem>>>(this@AcSummaryFragment) {
                    override fun onResponse(response: ApiResponse<ArrayList<AcSummaryItem>>) {
                        searchText = ""
                        // A response with null data leaves the table empty, since it was cleared
                        // before the request.
                        response.data?.let {
                            adapter.setItems(it)
                        }
                    }
                })
        } else {
            showDateRangeError()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Both exports share this header, which gives the range as whole days (dd-MM-yyyy) even
        // though loads send times.
        val headerText =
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
                // Exports whatever rows the adapter's getItems returns at this moment.
                ExcelExporter<AcSummaryItem>(myContext).export(
                    myContext.getString(R.string.ac_summary),
                    headerText,
                    AcSummaryItem.getTitleItems(myContext),
                    adapter.getItems()
                )
            }
            R.id.menu_filter -> {
                TrackerUtils.hideKeyboard(myContext, toolbar)
                filterDialog?.show()
            }
            R.id.menu_pdf -> {
                PdfExporter<AcSummaryItem>(myContext).export(
                    myContext.getString(R.string.ac_summary),
                    headerText,
                    AcSummaryItem.getTitleItems(myContext),
                    adapter.getItems()
                )
            }
            R.id.menu_schedule ->{
                openScheduleDialog("1429",  "1430")
            }
        }
        // Every item, handled here or not, still goes on to the superclass.
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_search_and_filter, menu)
        val searchItem = menu.findItem(R.id.menu_search)
        // The menu must hold a menu_search item whose action view is a MySearchView; otherwise
        // this cast throws.
        searchView = searchItem?.actionView as MySearchView
        searchView.setAdapter(adapter)
        setupMenu(menu, "1429")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Missing extras fall back to the current time for both ends and to preset 1; data itself
        // is asserted non-null.
        if (requestCode == 1015 && resultCode == Activity.RESULT_OK) {
            calFrom.timeInMillis =
                data!!.getLongExtra(ReportKeys.shared.fromDateKey, Calendar.getInstance().timeInMillis)
            calTo.timeInMillis =
                data.getLongExtra(ReportKeys.shared.toDateKey, Calendar.getInstance().timeInMillis)
            dateFilterType = data.getIntExtra(ReportKeys.shared.datePosition, 1)
            myContext.invalidateOptionsMenu()
            tvDateFilterTitle.text =
                getDateFilterTitle(dateFilterType, calFrom, calTo)
            reportStatus = "Filter"
            loadReport(vehicleId)
        }
    }

    /**
     * Column formatter that returns the row's vehicle number.
     */
    class VehicleNoTitleProvider : ReportTableView.ColumnFormatter<AcSummaryItem> {
        override fun apply(item: AcSummaryItem): String {
            return item.vehicleNo
        }
    }

    /**
     * Orders rows by the tapped column: text columns ignore case, and the two distance columns are
     * parsed as numbers. For example, "9.5" sorts before "10", while a plain string compare would
     * put "10" first.
     */
    class SortComparator(private val field: Int) : Comparator<AcSummaryItem> {
        override fun compare(o1: AcSummaryItem, o2: AcSummaryItem): Int {
            return when (field) {
                0 -> o1.vehicleNo.compareTo(o2.vehicleNo, true)
                // A distance that fails to parse becomes null, and compareValues places null
                // before any number.
                1 -> compareValues(o1.onDistance.toDoubleOrNull(), o2.onDistance.toDoubleOrNull())
                2 -> o1.onDuration.compareTo(o2.onDuration)
                3 -> o1.onTimes.compareTo(o2.onTimes)
                4 -> compareValues(o1.offDistance.toDoubleOrNull(), o2.offDistance.toDoubleOrNull())
                5 -> o1.offDuration.compareTo(o2.offDuration)
                6 -> o1.offTimes.compareTo(o2.offTimes)
                7 -> o1.running.compareTo(o2.running)
                8 -> o1.idle.compareTo(o2.idle)
                9 -> o1.driver.compareTo(o2.driver, true)
                10 -> o1.currentStatus.compareTo(o2.currentStatus, true)
                else -> 0
            }
        }
    }
}
