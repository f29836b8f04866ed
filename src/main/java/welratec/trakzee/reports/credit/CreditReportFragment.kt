/*
 * Shows a credit report as a sortable table, filled from apiService.getCredit for the current date
 * range, status and optional vehicle id. The date range and period come back from
 * ReportDateDialogFilter through onActivityResult. The vehicle id comes from FilterDialog6 through
 * onFilterApplied. Both paths set status to "Filter" and reload. Header taps sort with
 * ColumnComparator, and menu items export the loaded rows or open a schedule dialog. The adapter
 * is created in setupViews, which runs from onViewReady, so loadReport must not be called before
 * that point.
 */
package welratec.trakzee.reports.credit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import app.core.export.ExcelExporter
import app.core.export.PdfExporter
import app.network.ApiResponse
import app.core.observer.ResponseObserver
import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.overview.adapter.ReportTableView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.Calendar
import kotlinx.android.synthetic.main.fragment_master_report_main.*
import welratec.trakzee.extra.DateHelper
import welratec.trakzee.extra.ReportKeys
import welratec.trakzee.extra.TrackerUtils
import welratec.trakzee.models.CreditItem
import welratec.trakzee.widget.BaseReportFragment
import welratec.trakzee.widget.FilterDialog6
import welratec.trakzee.widget.MySearchView
import welratec.trakzee.widget.filter.ReportDateDialogFilter

class CreditReportFragment : BaseReportFragment(), FilterDialog6.FilterIntegration {

    private var adapter: ReportTableView<CreditItem>? = null
    /**
     * Stays null until onFilterApplied sets it, and is passed as it stands to getCredit.
     */
    private var vehicleId: String? = null
    /**
     * This field is only assigned in onCreateOptionsMenu, so onFilterApplied, which dereferences
     * it with !!, needs the menu to exist first.
     */
    private var searchView: MySearchView? = null
    private var filterDialog: FilterDialog6? = null
    /**
     * Holds the date preset position that is sent to the date dialog and read back from it. The
     * value 1 is also the fallback when the result has no position.
     */
    private var period = 1
    /**
     * Sent as the status argument of getCredit. It is "Open" until the first date or vehicle
     * filter is applied, and "Filter" for every load after that.
     */
    private var status = "Open"

    private fun setupViews() {
        toolbar!!.setNavigationOnClickListener {
            myContext.onBackPressed()
        }
        tvDateFilterTitle.text = getDateFilterTitle(period, calFrom, calTo)
        filterDialog = FilterDialog6(myContext, R.style.FullScreenDialogFilter)
        filterDialog!!.setIntegration(this)

        adapter =
            ReportTableView(
                fixTableLayout,
                CreditItem.getTitleItems(myContext),
                ArrayList(),
                myContext.getString(R.string.master_credit_date)
            )
        // Sorts by the tapped column index. An index above 9 gives a comparator that returns -1
        // for every pair.
        adapter?.setOnHeaderClickListener { columnIndex: Int, _: String, _: TextView? ->
            adapter?.sort(columnIndex, ColumnComparator(columnIndex))
        }

        // Replaces the back navigation listener set above
        toolbar!!.setNavigationOnClickListener {
            myContext.onBackPressed()
        }

        btnDateFilter.setOnClickListener {
            startActivityForResult(
                Intent(
                    myContext,
                    ReportDateDialogFilter::class.java
                ).putExtra(ReportKeys.shared.getFromDateKey(), calFrom.time.time)
                    .putExtra(ReportKeys.shared.getToDateKey(), calTo.time.time)
                    .putExtra(ReportKeys.shared.getDatePosition(), period),
                CREDIT_REQUEST_CODE
            )
        }

        // With auto-load on, the first load runs with a null vehicle id. Otherwise the user picks
        // a vehicle first, and onFilterApplied then triggers the load.
        if (TrackerUtils.IS_AUTO_LOAD_REPORT) {
            loadReport(vehicleId)
        } else {
            filterDialog?.show()
        }
    }

    private fun loadReport(vehicleId: String?) {
        // If the range check fails, no request is sent and showNoInternet is called instead.
        if (isDateRangeValid()) {
            showLoading()
            // Old rows are cleared before the request. The !! throws if the adapter has not been
            // created yet.
            if (adapter?.itemCount!! > 0) adapter?.clear()

            // Both range ends are sent with time of day. The request runs on the io scheduler, and
            // the result is observed on the main thread so onSuccess can update the adapter.
            apiService.getCredit(
                sessionHelper.getSelectedDataBase(),
                DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", calFrom.time),
                DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", calTo.time),
                status,
                sessionHelper.sppValue,
                vehicleId
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(object :
                    ResponseObserver<ApiResponse<ArrayList<CreditItem>>>(this) {
                    override fun onSuccess(response: ApiResponse<ArrayList<CreditItem>>) {
                        // Clears the stored sort column, because the new rows arrive unsorted.
                        sessionHelper.setSortColumn("")
                        val data = response.data
                        // When the response has no data, the table stays empty because it was
                        // cleared before the request.
                        data?.let {
                            adapter?.setItems(it)
                        }
                    }
                })
        } else {
            showNoInternet()
        }
    }

    override fun onViewReady(rootView: View, bundle: Bundle?) {
        val title = myContext.getString(R.string.CREDIT_REPORT)
        setToolbarTitle(title, toolbar)
        setupViews()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_master_report_main
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CREDIT_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // With RESULT_OK the intent is assumed to be present. A missing from or to extra
                // falls back to the current time.
                calFrom.timeInMillis = data!!.getLongExtra(
                    ReportKeys.shared.getFromDateKey(),
                    Calendar.getInstance().timeInMillis
                )
                calTo.timeInMillis = data.getLongExtra(
                    ReportKeys.shared.getToDateKey(),
                    Calendar.getInstance().timeInMillis
                )
                period = data.getIntExtra(ReportKeys.shared.getDatePosition(), 1)

                // Invalidating the menu makes onCreateOptionsMenu run again, which reassigns
                // searchView.
                myContext.invalidateOptionsMenu()
                tvDateFilterTitle.text = getDateFilterTitle(period, calFrom, calTo)
                status = "Filter"
                loadReport(vehicleId)
            }
        }
    }

    override fun onFilterApplied(vehicleGroupName: String, vehicleId: String) {
        // The search is reset so that a leftover query does not hide rows from the new load.
        searchView!!.setQuery("", false)
        searchView!!.clearFocus()
        if (!searchView!!.isIconified) {
            searchView!!.isIconified = true
        }
        this.vehicleId = vehicleId
        myContext.invalidateOptionsMenu()
        status = "Filter"
        loadReport(this.vehicleId)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_search_and_filter, menu)
        searchView = menu.findItem(R.id.menu_search).actionView as MySearchView
        searchView?.setAdapter(adapter)
        // Uses the same id that the schedule menu item passes to openScheduleDialog.
        setupMenu(menu, "2459")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The filter item is handled apart from the when block below. Its handling still continues
        // to the dateRange line and the super call.
        if (item.itemId == R.id.menu_filter) {
            TrackerUtils.hideKeyboard(myContext, searchView)
            filterDialog!!.show()
        }
        // Built for every menu tap, and used as the subtitle line in both exports, for example
        // "Duration: From 01-03-2024 To 05-03-2024" with the localized words.
        val dateRange = "${myContext.getString(R.string.duration)}: ${myContext.getString(R.string.from)} ${DateHelper.formatDate("dd-MM-yyyy", calFrom.time)} ${myContext.getString(R.string.to)} ${DateHelper.formatDate("dd-MM-yyyy", calTo.time)}"
        when (item.itemId) {
            // Exports whatever rows the adapter holds at the time of the tap, under the same
            // column titles the table uses.
            R.id.menu_excel -> ExcelExporter<CreditItem>(myContext).export(myContext.getString(R.string.CREDIT_REPORT), dateRange, CreditItem.getTitleItems(myContext), adapter?.getItems())
            R.id.menu_pdf -> PdfExporter<CreditItem>(myContext).export(myContext.getString(R.string.CREDIT_REPORT), dateRange, CreditItem.getTitleItems(myContext), adapter?.getItems())
            R.id.menu_schedule -> openScheduleDialog("2459")
        }
        // The parent's result is returned even for items handled above.
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * Matched in onActivityResult to pick out results from the date filter activity.
         */
        const val CREDIT_REQUEST_CODE = 1015
    }
}
