/*
 * Shows the rent summary report as a sortable table and reloads it whenever the filter dialog or
 * the date range screen returns new criteria. setupViews builds the table and wires header
 * sorting, row taps and the date button, then opens the filter dialog at once, so the first load
 * waits for the user's first filter choice. onFilterApplied and onActivityResult each store their
 * criteria in fields, set the status to "Filter" and call loadReport. loadReport sends every
 * stored criterion with the rent summary request and fills the table on the main thread. The menu
 * exports whatever rows the table currently holds to PDF or Excel.
 */
package welratec.trakzee.vor.reports.rentsummary

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import app.network.ApiResponse
import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.ReportTableView
import app.report.utilization.RentSummaryItem
import app.core.observer.ResponseObserver
import app.core.export.ExcelExporter
import app.core.export.PdfExporter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_master_report_main.*
import welratec.trakzee.extra.DateHelper
import welratec.trakzee.extra.ReportKeys
import welratec.trakzee.extra.TrackerUtils
import welratec.trakzee.widget.MySearchView
import welratec.trakzee.widget.filter.ReportDateDialogFilter
import welratec.trakzee.widget.FilterDialog10
import welratec.trakzee.widget.BaseReportFragment
import java.util.ArrayList
import java.util.Calendar

class RentSummaryFragment : BaseReportFragment(),
    FilterDialog10.OnFilterListener {

    /**
     * Header sorting, the menu's search view, both exporters and loadReport all work on this one
     * table instance.
     */
    private var adapter: ReportTableView<RentSummaryItem>? = null
    /**
     * This is the date range choice passed to and read back from the date screen. It defaults to
     * 1, the same fallback used when the result lacks it.
     */
    private var durationType: Int = 1
    /**
     * These three filter criteria stay null until the filter dialog is first applied, and they are
     * passed to the request as they are.
     */
    private var selectedGroup: String? = null
    private var branchIds: String? = null
    private var vehicleModelIds: String? = null
    private var filterDialog: FilterDialog10? = null
    /**
     * This status is sent with every request. It starts as "Open", becomes "Filter" after any
     * filter or date change, and is never set back here.
     */
    private var reportStatus: String = "Open"

    override fun onViewReady(rootView: View, savedInstanceState: Bundle?) {
        setToolbarTitle(getString(R.string.RENT_SUMMARY), toolbar)
        setupViews()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_master_report_main
    }

    private fun setupViews() {
        toolbar?.setNavigationOnClickListener { }
        // The title shows the current range before any data has loaded.
        tvDateFilterTitle.text = getDateFilterTitle(durationType, calFrom, calTo)

        filterDialog = FilterDialog10(myContext, R.style.FullScreenDialogFilter)
        filterDialog?.setOnFilterListener(this)

        // requireView only succeeds once the view exists, which holds here because this runs from
        // onViewReady.
        val reportTableLayout = requireView().findViewById<FixTableLayout>(R.id.fixTableLayout)
        adapter = ReportTableView(
            reportTableLayout,
            RentSummaryItem.getHeaderList(myContext),
            ArrayList(),
            myContext.getString(R.string.company)
        )
        // Only one formatter is given.
        adapter?.setColumnFormatters(arrayOf(ItemLabelFormatter()))
        // Sorts the rows by the tapped column
        adapter?.setOnHeaderClickListener { column, _, _ ->
            adapter?.sort(column, ColumnComparator(column))
        }
        // The tapped row and the current range and duration type are passed on, so the detail
        // screen covers the same period as this table.
        adapter?.setOnRowClickListener { _, data ->
            startActivity(Intent(activity, RentDetailActivity::class.java)
                .putExtra("rentSummaryData", data)
                .putExtra(ReportKeys.shared.fromDateKey, calFrom.timeInMillis)
                .putExtra(ReportKeys.shared.toDateKey, calTo.timeInMillis)
                .putExtra(ReportKeys.shared.datePosition, durationType)
            )
            // The inherited search text is reset when leaving for the detail screen.
            searchText = ""
        }
        
        requireView().findViewById<AppCompatImageButton>(R.id.btnDateFilter).setOnClickListener {
            // Request code 1015 must match the check in onActivityResult, or the chosen range is
            // ignored.
            startActivityForResult(Intent(myContext, ReportDateDialogFilter::class.java)
                .putExtra(ReportKeys.shared.fromDateKey, calFrom.timeInMillis)
                .putExtra(ReportKeys.shared.toDateKey, calTo.timeInMillis)
                .putExtra(ReportKeys.shared.datePosition, durationType), 1015)
        }

        // The dialog opens immediately. Because nothing loads until a filter or date result
        // arrives, the table stays empty until then.
        filterDialog?.show()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The subtitle reads as the duration label, then "from" and "to" labels, with both dates
        // in dd-MM-yyyy form. It is built for every menu tap, even for items that do not use it.
        val duration = myContext.getString(R.string.duration) + ": " + myContext.getString(
            R.string.from
        ) + " " + DateHelper.formatDate(
            "dd-MM-yyyy",
            calFrom.time
        ) + " " + myContext.getString(
            R.string.to
        ) + " " + DateHelper.formatDate("dd-MM-yyyy", calTo.time)
        when (item.itemId) {
            R.id.menu_schedule -> {
                openScheduleDialog("2741", "2742")
            }

            R.id.menu_pdf -> {
                // Only the rows the table holds now are exported, so a search or sort in effect
                // shapes the output. A null adapter passes null.
                PdfExporter<RentSummaryItem>(
                    myContext
                ).export(
                    getString(R.string.rent_summary),
                    duration,
                    RentSummaryItem.getHeaderList(myContext),
                    adapter?.getItems()
                )
            }

            R.id.menu_excel -> {
                ExcelExporter<RentSummaryItem>(myContext).export(
                    myContext.getString(R.string.rent_summary),
                    duration,
                    RentSummaryItem.getHeaderList(myContext),
                    adapter?.getItems()
                )
            }

            R.id.menu_filter -> {
                TrackerUtils.hideKeyboard(myContext, toolbar)
                filterDialog?.show()
            }
        }
        // The superclass result is returned even for the items handled above.
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_search_and_filter, menu)
        (menu.findItem(R.id.menu_search)?.actionView as MySearchView).setAdapter(adapter)
        
        setupMenu(menu, "2738")
    }

    override fun onFilterApplied(
        truckGroupIds: String?,
        sBranchIds: String,
        sVehicleModelIds: String
    ) {
        this.selectedGroup = truckGroupIds
        this.branchIds = sBranchIds
        this.vehicleModelIds = sVehicleModelIds
        
        // This rebuilds the options menu so it reflects the new filter state.
        myContext.invalidateOptionsMenu()
        reportStatus = "Filter"
        loadReport()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from the date screen is handled, so a cancelled date screen keeps the
        // old range and does not reload.
        if (requestCode == 1015 && resultCode == Activity.RESULT_OK) {
            // A missing extra falls back to the current time for that end of the range, and to 1
            // for the duration type.
            calFrom.timeInMillis = data!!.getLongExtra(ReportKeys.shared.fromDateKey, Calendar.getInstance().timeInMillis)
            calTo.timeInMillis = data.getLongExtra(ReportKeys.shared.toDateKey, Calendar.getInstance().timeInMillis)
            durationType = data.getIntExtra(ReportKeys.shared.datePosition, 1)
            myContext.invalidateOptionsMenu()
            tvDateFilterTitle.text = getDateFilterTitle(durationType, calFrom, calTo)
            reportStatus = "Filter"
            loadReport()
        }
    }

    /**
     * Loads only for a valid range (to not before from); otherwise shows the range error. The table
     * is cleared first so old rows never sit beside new ones.
     */
    private fun loadReport() {
        if (isDateRangeValid()) {
            // This drops the synthetic view cache so later view accesses look the views up again.
            clearFindViewByIdCache()
            adapter?.clear()
            // Both range ends are sent as "yyyy-MM-dd HH:mm:ss". Filter fields that are still null
            // are sent as null.
            apiService.getRentSummary(
                sessionHelper.userId, DateHelper.formatDate("yyyy-MM-dd HH:mm:ss", calFrom.time), DateHelper.formatDate(
                    "yyyy-MM-dd HH:mm:ss", calTo.time
                )
                ,selectedGroup,branchIds,vehicleModelIds,reportStatus
            ).subscribeOn(
                Schedulers.io()
            )
                .observeOn(AndroidSchedulers.mainThread()).subscribe(object :
                    ResponseObserver<ApiResponse<RentSummaryItem>>(
                        this
                    ) {
                    // The search text is reset on every response. A response with null data leaves
                    // the table empty, because it was cleared before the request.
                    override fun onResponse(response: ApiResponse<RentSummaryItem>) {
                        searchText = ""
                        response.data?.let {
                            adapter?.setItems(it.itemList)
                        }
                    }
                })
        } else
            showDateRangeError()

    }
}
