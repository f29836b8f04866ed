/*
 * Shows a table of per-vehicle inactivity summaries for a chosen date range and an optional
 * vehicle filter. Setup builds the table, the filter dialog and the click handlers, then either
 * loads at once or opens the filter dialog first. The date picker activity reports back through
 * onActivityResult and the filter dialog through onFilterApplied. Both update the shared range,
 * durationType, statusType and vehicleIds fields before calling loadSummary. Row clicks open a
 * detail screen with the same range, header clicks sort by column, and menu items export the rows
 * currently held by the adapter.
 */
package welratec.trakzee.reports.inactive

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.Toolbar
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
import welratec.trakzee.models.InactiveSummaryItem
import welratec.trakzee.reports.adas.FinishOnClickListener
import welratec.trakzee.widget.BaseReportFragment
import welratec.trakzee.widget.FilterDialog6
import welratec.trakzee.widget.MySearchView
import welratec.trakzee.widget.filter.ReportDateDialogFilter

class InactiveSummaryFragment : BaseReportFragment(), FilterDialog6.FilterIntegration {

    /**
     * Stays null until the filter dialog supplies ids, so an auto-load at startup sends null for
     * the vehicle list.
     */
    private var vehicleIds: String? = null
    /**
     * Assigned only in onCreateOptionsMenu; the row click handler uses it, so the menu must be
     * created before any row is clicked.
     */
    private lateinit var searchView: MySearchView
    private var dateFilterDialog: FilterDialog6? = null
    /**
     * Preset index passed to and returned from the date picker and used to build the title;
     * defaults to 1.
     */
    private var durationType = 1
    /**
     * Starts as "Open" and becomes "Filter" once the user applies a filter or picks a date range;
     * it is sent with every request.
     */
    private var statusType = "Open"
    /**
     * Null until setupViews runs, which is why every use goes through a safe call.
     */
    private var adapter: ReportTableView<InactiveSummaryItem>? = null

    override fun getLayoutId(): Int = R.layout.fragment_master_report_main
    override fun onViewReady(rootView: View, savedInstanceState: Bundle?) {
        setToolbarTitle(
            myContext.getString(R.string.inactive_summary),
            requireView().findViewById<CustomToolbar>(ViewIds.toolbar)
        )
        setupViews()
    }
    private fun setupViews() {
        // Shows the current range as the title above the table.
        requireView().findViewById<CustomTextView>(ViewIds.tvDateFilterTitle).text =
            getDateFilterTitle(durationType, calFrom, calTo)
        dateFilterDialog = FilterDialog6(myContext, R.style.FullScreenDialogFilter).apply {
            setIntegration(this@InactiveSummaryFragment)
        }
        // The table starts empty; rows arrive only through loadSummary.
        adapter = ReportTableView<InactiveSummaryItem>(
            requireView().findViewById<FixTableLayout>(ViewIds.fixTableLayout),
            InactiveSummaryItem.getTitleItems(myContext),
            arrayListOf(),
            myContext.getString(R.string.master_object)
        ).apply {
            // Registers one formatter, which returns the vehicle number of a row.
            setColumnFormatters(arrayOf(VehicleNoExtractor()))
        }
        requireView().findViewById<Toolbar?>(ViewIds.toolbar)?.setNavigationOnClickListener(FinishOnClickListener)
        requireView().findViewById<AppCompatImageButton>(ViewIds.btnDateFilter).setOnClickListener {
            // The picker gets the current range and preset, and REQUEST_DATE routes its result
            // back to onActivityResult.
            startActivityForResult(Intent(myContext, ReportDateDialogFilter::class.java)
                .putExtra(ReportKeys.shared.fromDateKey, calFrom.time.time)
                .putExtra(ReportKeys.shared.toDateKey, calTo.time.time)
                .putExtra(ReportKeys.shared.datePosition, durationType), REQUEST_DATE)
        }
        // The detail screen opens only for a valid range and gets the row and the same range and
        // preset as the summary.
        adapter?.setOnRowClickListener { _, item ->
            if (isDateRangeValid()) {
                startActivity(Intent(activity, InactiveDetail::class.java)
                    .putExtra("inactiveSummaryData", item)
                    .putExtra(ReportKeys.shared.fromDateKey, calFrom.time.time)
                    .putExtra(ReportKeys.shared.toDateKey, calTo.time.time)
                    .putExtra(ReportKeys.shared.datePosition, durationType))
                // After the detail screen opens, the search text is reset and the keyboard and
                // search focus are dropped.
                searchText = ""
                TrackerUtils.hideKeyboard(
                    activity,
                    requireView().findViewById<CustomToolbar>(ViewIds.toolbar)
                )
                searchView.clearFocus()
            } else {
                showDateRangeError()
            }
        }
        // Sort the table by the clicked header column
        adapter?.setOnHeaderClickListener { columnIndex, _, _ ->
            adapter?.sort(columnIndex, ColumnComparator(columnIndex))
        }
        // When auto-load is off, nothing is fetched until the user applies a filter or picks a
        // date.
        if (TrackerUtils.IS_AUTO_LOAD_REPORT) {
            loadSummary(vehicleIds)
        } else {
            dateFilterDialog?.show()
        }
    }
    /**
     * The carid argument is ignored; only the id list is kept and used for the reload.
     */
    override fun onFilterApplied(carid: String, vehicleIds: String) {
        statusType = "Filter"
        this.vehicleIds = vehicleIds
        loadSummary(this.vehicleIds)
    }
    private fun loadSummary(vehicleIds: String?) {
        if (isDateRangeValid()) {
            showLoading()
            // Old rows are removed before the request, so only the new response fills the table,
            // and the menu is rebuilt.
            adapter?.clear()
            myContext.invalidateOptionsMenu()
            // Both ends of the range are sent as day-month-year with a 24-hour time.
            apiService.getInactiveSummary(
                sessionHelper.userId,
                DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", calFrom.time),
                DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", calTo.time),
                vehicleIds, statusType, sessionHelper.token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<ApiResponse<ArrayList<InactiveSummaryItem>>>(this@InactiveSummaryFragment) {
                    override fun onResponse(response: ApiResponse<ArrayList<InactiveSummaryItem>>) {
                        try {
                            searchText = ""
                            // A null data field leaves the table empty, since it was cleared
                            // before the request; exceptions are only printed.
                            response.data?.let { adapter?.setItems(it) }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
        } else {
            showDateRangeError()
        }
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == REQUEST_DATE && resultCode == Activity.RESULT_OK) {
            // If an extra is missing, the current time is used instead.
            calFrom.timeInMillis =
                intent!!.getLongExtra(ReportKeys.shared.fromDateKey, Calendar.getInstance().timeInMillis)
            calTo.timeInMillis =
                intent.getLongExtra(ReportKeys.shared.toDateKey, Calendar.getInstance().timeInMillis)
            // Falls back to preset 1 when the picker returns no index.
            durationType = intent.getIntExtra(ReportKeys.shared.datePosition, 1)
            myContext.invalidateOptionsMenu()
            // A picked range counts as a filter, so the next request sends "Filter".
            statusType = "Filter"
            requireView().findViewById<CustomTextView>(ViewIds.tvDateFilterTitle).text =
                getDateFilterTitle(durationType, calFrom, calTo)
            loadSummary(vehicleIds)
        }
    }
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_search_and_filter, menu)
        searchView = menu.findItem(R.id.menu_search)?.actionView as MySearchView
        // Links the search box to the adapter, so typed text works on the table rows.
        searchView.setAdapter(adapter)
        setupMenu(menu, "1328")
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The export subtitle uses dates only, without the time of day used in the request.
        val fromToDate = myContext.getString(R.string.duration) + ": " + myContext.getString(R.string.from) + " " + DateHelper.formatDate(
            "dd-MM-yyyy",
            calFrom.time) + " " + myContext.getString(R.string.to) + " " + DateHelper.formatDate(
            "dd-MM-yyyy",
            calTo.time
        )
        when (item.itemId) {
            R.id.menu_schedule -> openScheduleDialog(
                "1328",
                "1327"
            )
            // Exports whatever rows the adapter holds at that moment, which is null if the adapter
            // was never built.
            R.id.menu_excel -> ExcelExporter<InactiveSummaryItem>(myContext).export(
                myContext.getString(R.string.inactive_report),
                fromToDate,
                InactiveSummaryItem.getTitleItems(myContext),
                adapter?.getItems()
            )
            R.id.menu_pdf -> PdfExporter<InactiveSummaryItem>(myContext).export(
                myContext.getString(R.string.inactive_report),
                fromToDate,
                InactiveSummaryItem.getTitleItems(myContext),
                adapter?.getItems()
            )
            R.id.menu_filter -> {
                TrackerUtils.hideKeyboard(
                    myContext, requireView().findViewById<CustomToolbar>(
                        ViewIds.toolbar))
                dateFilterDialog?.show()
            }
        }
        // Returns the superclass result, whether or not one of the items above was handled.
        return super.onOptionsItemSelected(item)
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Request code that links the date picker's result to this fragment.
         */
        private const val REQUEST_DATE = 1015
    }
}
