/*
 * Lists rent status rows in a sortable, searchable table that can be exported to Excel or PDF. The
 * filter dialog opens first. Applying it stores the group, branch ids and rent option, switches
 * actionType to "Filter" and calls loadReport. loadReport fetches rows on the io scheduler and
 * fills the adapter on the main thread. The search view and both exporters use that same adapter,
 * so they act on whatever rows it holds. Tapping a row opens RentStatusDetailMapActivity for that
 * item.
 */
package welratec.trakzee.vor.reports.rentstatus

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import app.core.observer.ResponseObserver
import app.core.export.ExcelExporter
import app.core.export.PdfExporter
import app.network.ApiResponse
import com.welratec.report.overview.adapter.ReportTableView as ReportAdapter
import app.report.utilization.RentStatusItem
import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.overview.adapter.ReportTableView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_master_object_main.*
import welratec.trakzee.extra.DateHelper
import welratec.trakzee.extra.TrackerUtils
import welratec.trakzee.widget.BaseReportFragment
import welratec.trakzee.widget.FilterDialog9
import welratec.trakzee.widget.MySearchView

class RentStatusFragment : BaseReportFragment(), FilterDialog9.FilterListener, ReportAdapter.OnItemClickListener<RentStatusItem> {

    private lateinit var adapter: ReportAdapter<RentStatusItem>
    private var selectedGroup: String? = null
    private var selectedBranchIds: String? = null
    private var filterDialog: FilterDialog9? = null
    private var fromDashboard: Boolean = false
    private var rentFilter: String = "All"
    /**
     * Starts as "Open", becomes "Filter" once the user applies the dialog, and is never set back.
     */
    private var actionType: String = "Open"
    /**
     * Indexed by the dialog's selected position in onFilterApplied, so that position must stay
     * within 0 to 2.
     */
    private val rentOptions = arrayOf("All", "On Rent", "Available")


    override fun getLayoutId() = R.layout.fragment_master_object_main

    private fun loadReport() {
        // When the date range check fails, no request is made and the filter dialog is shown
        // again.
        if (isDateRangeValid()) {
            showLoading()
            // Cleared before the request so old rows don't stay on screen. The table stays empty
            // when the response carries no data.
            adapter.clear()
            apiService.getRentStatus(
                sessionHelper.companyId,
                selectedGroup,
                selectedBranchIds,
                rentFilter,
                actionType,
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<ApiResponse<RentStatusItem>>(this) {
                    override fun onResponse(response: ApiResponse<RentStatusItem>) {
                        sessionHelper.setMessage("")
                        response.data?.let { data ->
                            adapter.setItems(data.rows)
                        }
                    }
                })
        } else {
            filterDialog?.show()
        }
    }

    private fun setupViews() {
        // A missing argument reads as false, so the navigation icon is removed unless the fragment
        // was opened from the dashboard.
        fromDashboard = arguments?.getBoolean("isFromDashboard") ?: false
        if (!fromDashboard) {
            toolbar.navigationIcon = null
        }
        toolbar?.setNavigationOnClickListener { }

        filterDialog = FilterDialog9(myContext, R.style.FullScreenDialogFilter).apply {
            setSelectedFilter(requireContext().resources.getStringArray(R.array.rent_status)[0])
            setFilterListener(this@RentStatusFragment)
        }
        adapter = ReportAdapter(
            fixTableLayout,
            RentStatusItem.getColumns(myContext),
            arrayListOf(),
            myContext.getString(R.string.company),
            this
        ).apply {
            // Only the first column gets a formatter, and it shows the item's company.
            setColumnFormatters(
                arrayOf(
                    object : ReportTableView.ColumnFormatter<RentStatusItem> {
                        override fun apply(item: RentStatusItem) = item.company
                    },
                )
            )
            setOnHeaderClickListener { idx, col, type ->
                adapter.sort(
                    idx,
                    Comparator { o1, o2 ->
                        val v1: String
                        val v2: String
                        // Header 0 sorts by company, 1 by branch and 2 by status. The comparison
                        // ignores case, so "abc" sorts before "ABD". Any other index compares
                        // every pair as equal.
                        when (idx) {
                            0 -> {
                                v1 = o1.company
                                v2 = o2.company
                            }
                            1 -> {
                                v1 = o1.branch
                                v2 = o2.branch
                            }
                            2 -> {
                                v1 = o1.status
                                v2 = o2.status
                            }
                            else -> return@Comparator 0
                        }
                        v1.compareTo(v2, ignoreCase = true)
                    }
                )
            }
        }

        // Shown on first display, so no report loads until the user applies a filter.
        filterDialog?.show()
    }

    override fun onViewReady(rootView: View, savedInstanceState: Bundle?) {
        setToolbarTitle(getString(R.string.RENT_STATUS), toolbar)
        setupViews()
    }

    override fun onFilterApplied(group: String?, sBranchIds: String, selectedFilterIndex: Int) {
        selectedGroup = group
        selectedBranchIds = sBranchIds
        // Throws for an index outside 0 to 2. Index 2, for example, requests "Available".
        rentFilter = rentOptions[selectedFilterIndex]
        // Asks the host activity to rebuild its options menu after the filter changes.
        myContext.invalidateOptionsMenu()
        actionType = "Filter"
        loadReport()
    }

    override fun onItemClick(item: RentStatusItem) {
        // Passes the whole item as a Serializable extra under "dataItem", the key the map activity
        // reads.
        startActivity(
            Intent(myContext, RentStatusDetailMapActivity::class.java).putExtra(
                "dataItem",
                item
            )
        )
        sessionHelper.setMessage("")
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_search_and_filter, menu)
        val searchItem = menu.findItem(R.id.menu_search)
        // The cast to a non-null MySearchView throws if the search item is missing or its action
        // view has another type. The search view gets the table's adapter, so searching acts on
        // the loaded rows.
        val searchView = searchItem?.actionView as MySearchView

        //set adapter
        searchView.setAdapter(adapter)

        // The same identifier the schedule menu entry passes to openScheduleDialog.
        setupMenu(menu, "2743")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Built from calFrom and calTo in dd-MM-yyyy form and used as the duration line in both
        // exports.
        val durationText =
            myContext.getString(R.string.duration) + ": " + myContext.getString(R.string.from) + " " + DateHelper.formatDate(
                "dd-MM-yyyy",
                calFrom.time
            ) + " " + myContext.getString(R.string.to) + " " + DateHelper.formatDate(
                "dd-MM-yyyy",
                calTo.time
            )
        when (item.itemId) {
            R.id.menu_excel -> {
                // Exports adapter.items, the rows the table currently holds.
                ExcelExporter<RentStatusItem>(myContext).export(
                    myContext.getString(R.string.rent_status),
                    durationText,
                    RentStatusItem.getColumns(myContext),
                    adapter.items
                )
            }
            R.id.menu_pdf -> {
                PdfExporter<RentStatusItem>(myContext).export(
                    getString(R.string.rent_status),
                    durationText,
                    RentStatusItem.getColumns(myContext),
                    adapter.items
                )
            }
            R.id.menu_filter -> {
                TrackerUtils.hideKeyboard(myContext, toolbar)
                filterDialog?.show()
            }
            R.id.menu_schedule -> {
                openScheduleDialog("2743", isFromDateToDate = true)
            }
        }
        // Every menu item, handled here or not, returns the base class result.
        return super.onOptionsItemSelected(item)
    }
}
