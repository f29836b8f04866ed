/*
 * Shows the fuel fill and drain summary report as a sortable, clickable table and reloads it
 * whenever the filter or date range changes. setupViews builds the filter dialog, the table
 * adapter and the date button, then either loads at once or opens the filter dialog first. The
 * dialog's onApply and the date picker's activity result both update shared fragment state and
 * call loadData. That state is companyIds, branchIds, vehicleIds, calFrom, calTo and periodType.
 * loadData then sends every value in that state as request parameters, and row clicks and exports
 * reuse the same range and items.
 */
package welratec.trakzee.reports.fuelfilldrain

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders

import app.core.export.ExcelExporter
import app.core.export.PdfExporter
import app.network.ApiResponse
import app.network.RequestParams as ParamsBuilder
import app.core.observer.ResponseObserver

import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.overview.adapter.ReportTableView
import com.welratec.report.overview.adapter.ReportTableView.ColumnFormatter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.Calendar
import java.util.Comparator

import kotlinx.android.synthetic.main.fragment_master_report_main.*

import welratec.trakzee.extra.DateHelper
import welratec.trakzee.extra.ReportKeys
import welratec.trakzee.extra.TrackerUtils
import welratec.trakzee.main.expense.filter2.FilterDialogViewModel
import welratec.trakzee.models.FuelFillDrainSummaryItem
import welratec.trakzee.widget.BaseReportFragment
import welratec.trakzee.widget.ExpenseFilterDialog
import welratec.trakzee.widget.MySearchView
import welratec.trakzee.widget.filter.ReportDateDialogFilter

class FuelFillDrainFragment : BaseReportFragment(), ExpenseFilterDialog.OnApplyListener {

    private lateinit var adapter: ReportTableView<FuelFillDrainSummaryItem>
    /**
     * The three id strings start empty and are sent unchanged in every request until the filter
     * dialog's onApply replaces them.
     */
    private var companyIds = ""
    private var branchIds = ""
    private var vehicleIds = ""
    /**
     * Passed to the date picker and to getDateFilterTitle, and also used as the fallback when the
     * picker's result carries no position extra.
     */
    private var periodType: Int = 1
    private var filterDialog: ExpenseFilterDialog? = null
    private lateinit var searchView: MySearchView

    override fun getLayoutId(): Int = R.layout.fragment_master_report_main

    override fun onViewReady(
        rootView: View,
        bundle: Bundle?
    ) {
        val title = myContext.getString(R.string.FILL_DRAIN_SUMMARY)
        setToolbarTitle(title, toolbar)
        setupViews()
    }

    /**
     * Must run before onCreateOptionsMenu reads adapter, because adapter is lateinit and reading
     * it unset throws.
     */
    private fun setupViews() {
        toolbar?.setNavigationOnClickListener {
            myContext.onBackPressed()
        }
        tvDateFilterTitle.text = getDateFilterTitle(periodType, calFrom, calTo)

        val aFilterViewModel =
            ViewModelProviders.of(this).get(FilterDialogViewModel::class.java)
        // The view model gets the fragment's API service and session before loadCompanyData, so
        // the company list loads with them in place.
        aFilterViewModel.remote = apiService
        aFilterViewModel.helper = sessionHelper
        aFilterViewModel.loadCompanyData()

        filterDialog = ExpenseFilterDialog(
            myContext,
            aFilterViewModel,
            R.style.FullScreenDialogFilter
        )
        // Registers this fragment as the dialog's apply listener, which is how onApply below gets
        // called.
        filterDialog!!.setIntegration(this)

        // This sets the back-navigation listener again, so the toolbar
        // navigation icon still leaves the screen once setup finishes.
        toolbar?.setNavigationOnClickListener { myContext.onBackPressed() }

        // The table starts with the model's column titles and an empty row list; rows arrive only
        // through setItems in loadData.
        adapter = ReportTableView(
            fixTableLayout,
            FuelFillDrainSummaryItem.getTitleItems(myContext),
            arrayListOf(),
            getString(R.string.`object`)
        )
        // The only formatter maps each item to its vehicleNumber string.
        adapter.setColumnFormatters(arrayOf(VehicleNumberExtractor()))
        adapter.setOnHeaderClickListener(SortOnColumnClick())
        adapter.setOnRowClickListener(ItemClickListener())

        btnDateFilter.setOnClickListener {
            // Request code 1015 must match the check in onActivityResult, or the picked range is
            // ignored. The current range goes out as epoch milliseconds so the picker can start
            // from it.
            startActivityForResult(
                Intent(myContext, ReportDateDialogFilter::class.java)
                    .putExtra(ReportKeys.shared.fromDateKey, calFrom.time.time)
                    .putExtra(ReportKeys.shared.toDateKey, calTo.time.time)
                    .putExtra(ReportKeys.shared.datePosition, periodType), 1015
            )
        }

        // With auto-load on, the first request uses the empty id strings; otherwise nothing loads
        // until the user applies the filter dialog.
        if (TrackerUtils.IS_AUTO_LOAD_REPORT)
            loadData()
        else
            filterDialog?.show()
    }

    override fun onApply(
        companyIds: String,
        sBranchIds: String,
        sVehicleIds: String
    ) {
        this.companyIds = companyIds
        branchIds = sBranchIds
        vehicleIds = sVehicleIds
        // Rebuilds the options menu so onCreateOptionsMenu runs again after the selection changes.
        myContext.invalidateOptionsMenu()
        loadData()
    }

    private class VehicleNumberExtractor : ColumnFormatter<FuelFillDrainSummaryItem> {
        override fun apply(item: FuelFillDrainSummaryItem): String = item.vehicleNumber
    }

    /**
     * Without a connection this only shows the no-internet state and leaves the existing rows in
     * place.
     */
    private fun loadData() {
        if (isInternetAvailable()) {
            showLoading()
            // Rows are cleared before the request, so a failed or empty response leaves an empty
            // table rather than stale data.
            adapter.clear()
            apiService.request(
                ParamsBuilder.mapToJson(
                    "user_id" to sessionHelper.userId,
                    "project_id" to sessionHelper.selectedProjectId,
                    "company_id" to companyIds,
                    "branch_id" to branchIds,
                    "vehicle_id" to vehicleIds,
                    "from_date" to DateHelper.formatMillis(
                        "dd-MM-yyyy",
                        calFrom.timeInMillis
                    ),
                    "to_date" to DateHelper.formatMillis(
                        "dd-MM-yyyy",
                        calTo.timeInMillis
                    )
                )
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    object : ResponseObserver<ApiResponse<ArrayList<FuelFillDrainSummaryItem>>>(
                        this
                    ) {
                        override fun onSuccess(response: ApiResponse<ArrayList<FuelFillDrainSummaryItem>>) {
                            // The search text is reset before new rows are set. If response data
                            // is null, the table stays cleared.
                            searchText = ""
                            response.data?.let { adapter.setItems(it) }
                        }
                    })
        } else {
            showNoInternet()
        }

    }

    /**
     * Handles header clicks by sorting on the clicked column index. The type string and the header
     * view are not used.
     */
    inner class SortOnColumnClick : Function3<Int, String, TextView?, Unit> {
        override fun invoke(
            column: Int,
            type: String,
            columnView: TextView?
        ) {
            adapter.sort(column, ColumnComparator(column))
        }

        inner class ColumnComparator(private val column: Int) :
            Comparator<FuelFillDrainSummaryItem> {
            override fun compare(
                o1: FuelFillDrainSummaryItem,
                o2: FuelFillDrainSummaryItem
            ): Int {
                // Indexes 0 to 6 map to item fields. Those compared with the true flag are
                // compared as text ignoring case, while distance and fuelConsumed use their own
                // compareTo. Any other index returns 0 and leaves the order as it is.
                return when (column) {
                    0 -> o1.vehicleNumber.compareTo(o2.vehicleNumber, true)
                    1 -> o1.running.compareTo(o2.running, true)
                    2 -> o1.idle.compareTo(o2.idle, true)
                    3 -> o1.distance.compareTo(o2.distance)
                    4 -> o1.fuelConsumed.compareTo(o2.fuelConsumed)
                    5 -> o1.fill.compareTo(o2.fill, true)
                    6 -> o1.drain.compareTo(o2.drain, true)
                    else -> 0
                }
            }
        }
    }

    inner class ItemClickListener : Function2<Int, FuelFillDrainSummaryItem, Unit> {
        override fun invoke(
            row: Int,
            data: FuelFillDrainSummaryItem
        ) {
            // The detail screen opens only when a connection is available. It receives the clicked
            // item and the same from and to milliseconds used for the summary request.
            if (isInternetAvailable())
                startActivity(
                    Intent(
                        myContext,
                        FuelFillDrainDetailActivity::class.java
                    )
                        .putExtra("FuelFillDrainSummaryData", data)
                        .putExtra(
                            ReportKeys.shared.fromDateKey,
                            calFrom.timeInMillis
                        )
                        .putExtra(
                            ReportKeys.shared.toDateKey,
                            calTo.timeInMillis
                        )
                )
            else
                showNoInternet()
        }
    }


    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK reply to request 1015 is handled. data is asserted non-null here, so a
        // successful result without an intent throws.
        if (requestCode == 1015) {
            if (resultCode == RESULT_OK) {
                // Missing date extras fall back to the current time, and a missing position falls
                // back to 1.
                calFrom.timeInMillis = data!!.getLongExtra(
                    ReportKeys.shared.fromDateKey,
                    Calendar.getInstance().timeInMillis
                )
                calTo.timeInMillis = data.getLongExtra(
                    ReportKeys.shared.toDateKey,
                    Calendar.getInstance().timeInMillis
                )
                periodType =
                    data.getIntExtra(ReportKeys.shared.datePosition, 1)
                myContext.invalidateOptionsMenu()
                // The title is refreshed from the new period and range before the reload, so the
                // header matches the request that follows.
                tvDateFilterTitle.text = getDateFilterTitle(
                    periodType,
                    calFrom,
                    calTo
                )
                loadData()
            }
        }
    }

    override fun onCreateOptionsMenu(
        menu: Menu,
        inflater: MenuInflater
    ) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(
            R.menu.menu_search_and_filter,
            menu
        )
        // The search view is bound to the same adapter as the table, which is why adapter must
        // already exist here.
        searchView = menu.findItem(R.id.menu_search)
            ?.actionView as MySearchView
        searchView.setAdapter(adapter)
        // The same "2903" value is passed to openScheduleDialog below, so the two must be kept in
        // step.
        setupMenu(menu, "2903")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Built on every menu selection from the current calFrom and calTo in dd-MM-yyyy form,
        // though only the two exports use it.
        val dateRange =
            "${myContext.getString(R.string.duration)}: ${myContext.getString(R.string.from)} ${DateHelper.formatDate(
                "dd-MM-yyyy",
                calFrom.time
            )} ${myContext.getString(R.string.to)} ${DateHelper.formatDate(
                "dd-MM-yyyy",
                calTo.time
            )}"
        when (item.itemId) {
            R.id.menu_filter -> {
                TrackerUtils.hideKeyboard(
                    myContext,
                    toolbar
                )
                filterDialog?.show()
            }

            R.id.menu_excel -> {
                // Both exporters receive the adapter's current items along with the model's column
                // titles, the report title and the date range line.
                ExcelExporter<FuelFillDrainSummaryItem>(myContext).export(
                    myContext.getString(R.string.fill_drain_summary),
                    dateRange,
                    FuelFillDrainSummaryItem.getTitleItems(myContext),
                    adapter.getItems()
                )
            }

            R.id.menu_pdf -> {
                PdfExporter<FuelFillDrainSummaryItem>(myContext).export(
                    myContext.getString(R.string.fill_drain_summary),
                    dateRange,
                    FuelFillDrainSummaryItem.getTitleItems(myContext),
                    adapter.getItems()
                )
            }

            R.id.menu_schedule -> openScheduleDialog("2903")
        }
        // The superclass result is always returned, even for the items handled above.
        return super.onOptionsItemSelected(item)
    }
}
