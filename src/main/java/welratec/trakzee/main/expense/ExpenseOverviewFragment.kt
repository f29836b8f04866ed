/*
 * Shows a table of vehicle expenses for a date range and a company, branch and vehicle filter,
 * fetched through ExpenseDetailViewModel and drawn by a ReportTableView. onViewReady wires up the
 * view models, the adapter, the filter dialog and the click handlers, then starts the first load.
 * Every load goes through loadData, which clears the table, asks the view model for rows and shows
 * loading until the observer gets a result. The date screen (request 1015) and the filter dialog
 * (onFilterApply) update the shared filter fields before reloading, and an OK result from the
 * detail screen (request 2020) also reloads.
 */
package welratec.trakzee.main.expense

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.core.common.Resource
import app.ui.util.ErrorDialogHelper
import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.overview.adapter.ReportTableView
import java.util.Calendar
import kotlinx.android.synthetic.main.fragment_expense_overview.*
import welratec.trakzee.extra.ReportKeys
import welratec.trakzee.main.expense.filter2.FilterDialog
import welratec.trakzee.main.expense.filter2.FilterDialogViewModel
import welratec.trakzee.models.ExpenseOverViewItem
import welratec.trakzee.widget.BaseReportFragment
import welratec.trakzee.widget.MySearchView
import welratec.trakzee.widget.filter.ReportDateDialogFilter

class ExpenseOverviewFragment : BaseReportFragment(), FilterDialog.FilterApplyListener {

    lateinit var adapter: ReportTableView<ExpenseOverViewItem>
    private lateinit var expenseDetailModel: ExpenseDetailViewModel
    /**
     * Preset position sent to the date screen and read back from it; it falls back to 1 when the
     * result lacks it.
     */
    private var filterType = 1
    /**
     * These three values are sent with the first load, until onFilterApply replaces them.
     */
    private var companyId: Int = 0
    private var branchId: Int = 0
    private var vehicleIds: String = ""
    private lateinit var filterDialog:FilterDialog

    override fun getLayoutId(): Int {
        return R.layout.fragment_expense_overview
    }

    override fun onViewReady(rootView: View, savedInstanceState: Bundle?) {
        setToolbarTitle(getString(R.string.expense), toolbar)
        toolbar?.setNavigationOnClickListener { }
        tvDateFilterTitle.text = getDateFilterTitle(filterType, calFrom, calTo)
        // remote and helper must be set here, because loadData calls getVehicleExpense at the end
        // of this method.
        expenseDetailModel = ViewModelProviders.of(this).get(ExpenseDetailViewModel::class.java).apply {
            remote = this@ExpenseOverviewFragment.apiService
            helper = this@ExpenseOverviewFragment.sessionHelper
        }
        val items = ExpenseOverViewItem.getTitleItems(myContext)
        adapter = ReportTableView(fixTableLayout, items, ArrayList(), myContext.getString(R.string.vehicle))
        val filterModel = ViewModelProviders.of(this).get(FilterDialogViewModel::class.java).apply {
            remote = this@ExpenseOverviewFragment.apiService
            helper = this@ExpenseOverviewFragment.sessionHelper
        }
        // Company data starts loading now, so the dialog can fill its lists before it is first
        // shown.
        filterModel.loadCompanyData()
        filterDialog = FilterDialog(myContext, filterModel, R.style.FullScreenDialogFilter)
        filterDialog.setFilterListener(this)
        btnDateFilter.setOnClickListener {
            // Dates travel as epoch milliseconds, and request code 1015 must match the branch in
            // onActivityResult.
            startActivityForResult(Intent(myContext, ReportDateDialogFilter::class.java)
                .putExtra(ReportKeys.shared.fromDateKey, calFrom.time.time)
                .putExtra(ReportKeys.shared.toDateKey, calTo.time.time)
                .putExtra(ReportKeys.shared.datePosition, filterType), 1015)
        }
        // Row clicks and the add menu item share request 2020, so an OK result from either reloads
        // the table.
        adapter.setOnRowClickListener { position, data ->
            val intent = Intent(myContext, ExpenseDetailActivity::class.java)
            intent.putExtra("dataItem", data)
            startActivityForResult(intent, 2020)
        }
        // Sorts rows by each item's value at the clicked column index.
        adapter.setOnHeaderClickListener { position, _, _ ->
            adapter.sort(position, compareBy<ExpenseOverViewItem> { item -> item.getTableRowData()[position] })
        }
        expenseDetailModel.expenseOverview.observe(this, Observer {
            // Loading is hidden for every emitted state, but only Success and Failure change the
            // table or show an error.
            hideLoading()
            when (it) {
                is Resource.Success -> {
                    adapter.setItems(it.data)
                }
                is Resource.Failure -> {
                    ErrorDialogHelper.showError(it, myContext)
                }
            }
        })

        adapter.setColumnFormatters(arrayOf(VehicleNoFormatter()))

        loadData()
    }

    private fun loadData() {
        // Clearing first keeps old rows from staying on screen while the new request runs.
        adapter.clear()
        expenseDetailModel.getVehicleExpense(calFrom, calTo, companyId, branchId, vehicleIds)
        showLoading()
    }

    override fun onFilterApply(companyIds: String, branchIds: String, vehicleIds: String) {
        this.vehicleIds = vehicleIds
        // companyIds and branchIds must each hold a single integer, because toInt throws
        // otherwise.
        this@ExpenseOverviewFragment.companyId = companyIds.toInt()
        this@ExpenseOverviewFragment.branchId = branchIds.toInt()
        myContext.invalidateOptionsMenu()
        loadData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1015 -> {
                    // A null intent returns before anything changes, so no reload happens; missing
                    // date extras default to the current time.
                    calFrom.timeInMillis = data?.getLongExtra(ReportKeys.shared.fromDateKey, Calendar.getInstance().timeInMillis) ?: return
                    calTo.timeInMillis = data.getLongExtra(ReportKeys.shared.toDateKey, Calendar.getInstance().timeInMillis)
                    filterType = data.getIntExtra(ReportKeys.shared.datePosition, 1)
                    myContext.invalidateOptionsMenu()
                    tvDateFilterTitle.text = getDateFilterTitle(filterType, calFrom, calTo)
                }
                // Nothing needs updating, but the branch still falls through to loadData.
                2020 -> {

                }
                else -> return
            }
            // Reached only for request 1015 or 2020 with RESULT_OK.
            loadData()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_search_and_fliter_and_plus, menu)
        // Links the toolbar search box to the table adapter; the cast requires this menu's search
        // item to use MySearchView.
        val searchView = menu.findItem(R.id.menu_search).actionView as MySearchView
        searchView.setAdapter(adapter)

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_filter -> {
                filterDialog.show()
            }
            R.id.menu_add -> {
                startActivityForResult(Intent(myContext, ExpenseDetailActivity::class.java), 2020)
            }
        }
        // Both handled items still return the superclass result rather than true.
        return super.onOptionsItemSelected(item)
    }

    class VehicleNoFormatter : ReportTableView.ColumnFormatter<ExpenseOverViewItem> {
        /**
         * Supplies each row's vehicleNo as that column's text.
         */
        override fun apply(item: ExpenseOverViewItem): String? {
            return item.vehicleNo
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object
}
