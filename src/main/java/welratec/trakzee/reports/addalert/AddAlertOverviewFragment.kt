/*
 * Shows the session user's alerts in a table. The user can sort by column, search, filter by alert
 * type, export to PDF or Excel, and open an editor to add or edit an alert. setupViews builds the
 * adapter and filter dialog and starts the first fetch. fetchAddAlertList clears and reloads the
 * table and reapplies the saved search text; it then loads alert types if the dialog's filtered
 * count is zero. isInitialLoad controls whether the status and report parameters are sent: a
 * successful load clears it and a type selection sets it again.
 */
package welratec.trakzee.reports.addalert

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View

import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.detail.widget.CustomToolbar
import com.welratec.report.overview.adapter.ReportTableView

import app.ui.ids.ViewIds
import com.welratec.report.overview.adapter.ReportTableView as AddAlertAdapter
import app.core.export.ExcelExporter
import app.core.export.PdfExporter
import app.network.ApiResponse
import app.core.observer.ResponseObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import welratec.trakzee.extra.DateHelper
import welratec.trakzee.extra.TrackerUtils
import welratec.trakzee.models.AddAlertOverViewItem
import welratec.trakzee.models.AlertTypeBean
import welratec.trakzee.widget.AlertTypeFilterDialog
import welratec.trakzee.widget.BaseReportFragment
import welratec.trakzee.widget.MySearchView

class AddAlertOverviewFragment : BaseReportFragment(), AlertTypeFilterDialog.AlertTypeCallback {

    /**
     * Matched in onActivityResult, so only a RESULT_OK from the editor started here triggers a
     * reload.
     */
    private val requestCode = 1252
    private lateinit var searchView: MySearchView
    private lateinit var filterDialog: AlertTypeFilterDialog
    private lateinit var adapter: AddAlertAdapter<AddAlertOverViewItem>
    /**
     * Search text captured before the editor opens and reapplied to the adapter filter after the
     * next successful fetch, because that fetch replaces every row.
     */
    private var searchQuery: String = ""
    /**
     * Sent as the status parameter only while isInitialLoad is true. Opening a row sets it to
     * "Reset", and choosing alert types sets it to "Filter".
     */
    private var statusFilter = "Open"
    private var isInitialLoad = true
    /**
     * Ids from the filter dialog, passed as they are to the list request; null until the first
     * type selection arrives.
     */
    private var alertTypeIds: String? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_master_object_main
    }

    override fun onViewReady(rootView: View, savedInstanceState: Bundle?) {
        setupViews()
    }

    private fun setupViews() {
        setToolbarTitle(myContext.getString(com.dlsagroinfraventure.dlstracker.R.string.drawer_2258),requireView().findViewById(ViewIds.toolbar))
        adapter = AddAlertAdapter(
            requireView().findViewById(ViewIds.fixTableLayout),
            AddAlertOverViewItem.getTitleItems(myContext),
            ArrayList(),
            myContext.getString(com.dlsagroinfraventure.dlstracker.R.string.master_name)
        )
        filterDialog = AlertTypeFilterDialog(myContext, com.dlsagroinfraventure.dlstracker.R.style.FullScreenDialogFilter)
        filterDialog.setIntegration(this)
        // A header tap sorts by that column. AlertSortComparator orders only columns 0 and 1 and
        // treats every other column as equal.
        adapter.setOnHeaderClickListener { position, _, _ ->
            adapter.sort(position, AlertSortComparator(position))
        }
        // Editing an existing alert passes its alertId with isEditMode true. It also saves the
        // current search text so the reload after a successful edit can filter the same way.
        adapter.setOnRowClickListener { index, item ->
            if (isInternetAvailable()) {
                searchQuery = searchView.query.toString()
                val intent = Intent(myContext, AddAlertActivity::class.java).apply {
                    putExtra("alertId", item.alertId)
                    putExtra("isEditMode", true)
                }
                startActivityForResult(intent, requestCode)
                // The reload after the editor returns runs with isInitialLoad false unless a type
                // selection set it again, so the status parameter then goes as null.
                statusFilter = "Reset"
                searchText = ""

                TrackerUtils.hideKeyboard(activity, requireView().findViewById(ViewIds.toolbar))
                searchView.clearFocus()
            } else {
                showNoInternet()
            }
        }

        // The single formatter renders a row as its alertName.
        adapter.setColumnFormatters(
            arrayOf<ReportTableView.ColumnFormatter<AddAlertOverViewItem>>(
                AlertNameExtractor()
            )
        )

        requireView().findViewById<CustomToolbar>(ViewIds.toolbar).setNavigationOnClickListener { }
        // The first load runs with isInitialLoad true, so status "Open" and the report parameters
        // are sent.
        fetchAddAlertList()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            fetchAddAlertList()
        }
    }

    private fun fetchAddAlertList() {
        // Clearing first means that if the response carries no data, the table stays empty instead
        // of showing stale rows.
        adapter.clear()
        // The request runs on the IO scheduler and results arrive on the main thread, where the
        // adapter and dialog are touched.
        apiService.getAddAlertList(
            sessionHelper.userId,
            alertTypeIds,
            if (isInitialLoad) statusFilter else null,
            if(isInitialLoad) "2258" else null,
            if(isInitialLoad) "Overview" else null,
            if(isInitialLoad) sessionHelper.userName else null,
            if(isInitialLoad) 0.toString() else null

        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                ResponseObserver<ApiResponse<ArrayList<AddAlertOverViewItem>>>(this) {
                override fun onSuccess(response: ApiResponse<ArrayList<AddAlertOverViewItem>>) {
                    try {
                        // later loads go without the status and report parameters
                        isInitialLoad = false
                        searchText = ""
                        response.data?.let { data ->
                            adapter.setItems(data)
                        }
                        // setItems replaces the rows, so the saved query is reapplied; an empty
                        // query leaves all rows visible.
                        if (!searchQuery.equals("", ignoreCase = true)) {
                            adapter.filter.filter(searchQuery)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onComplete() {
                    super.onComplete()
                    // Types are requested after the list completes, and only while the dialog's
                    // filtered count is zero, so later reloads skip this call once that count is
                    // nonzero.
                    if (filterDialog.getFilteredCount() == 0) {
                        fetchAlertTypes()
                    }
                }
            })
    }

    private fun fetchAlertTypes() {
        showLoading()
        apiService.getAlertTypes(sessionHelper.userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<ApiResponse<ArrayList<AlertTypeBean>>>(this) {
                override fun onSuccess(response: ApiResponse<ArrayList<AlertTypeBean>>) {
                    try {
                        // A null data field leaves the dialog's type list unchanged.
                        response.data?.let {
                            filterDialog.setAlertTypes(it)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
    }

    /**
     * Callback from the filter dialog. It stores the chosen ids and sets isInitialLoad, so the
     * next request also sends status "Filter" and the report parameters.
     */
    override fun onTypeSelected(typeIds: String) {
        alertTypeIds = typeIds
        isInitialLoad = true
        // Invalidating the menu makes onCreateOptionsMenu run again, which binds a fresh search
        // view to the adapter.
        myContext.invalidateOptionsMenu()
        statusFilter = "Filter"
        searchText = ""
        // Without a connection nothing is fetched, but the new ids and isInitialLoad stay set, so
        // the next fetch uses them.
        if (isInternetAvailable()) {
            fetchAddAlertList()
        } else {
            showNoInternet()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_search_fliter_add_and_download, menu)

        val searchItem = menu.findItem(R.id.menu_search)
        // The cast throws if the menu has no search item or its action view is not a MySearchView,
        // because null cannot be cast to the non-null type.
        searchView =
            searchItem?.getActionView() as MySearchView
        searchView.setAdapter(adapter)

        menu.findItem(R.id.menu_add).setTitle(resources.getString(com.dlsagroinfraventure.dlstracker.R.string.add_alert))

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Built on every item selection from the base class's calFrom and calTo in dd-MM-yyyy
        // form; only the two export branches use it.
        val subtitle =
            "${myContext.getString(com.dlsagroinfraventure.dlstracker.R.string.duration)}: ${myContext.getString(com.dlsagroinfraventure.dlstracker.R.string.from)} ${
                DateHelper.formatDate("dd-MM-yyyy", calFrom.time)
            } ${myContext.getString(com.dlsagroinfraventure.dlstracker.R.string.to)} ${
                DateHelper.formatDate("dd-MM-yyyy", calTo.time)
            }"
        when (item.itemId) {
            R.id.menu_filter -> {
                TrackerUtils.hideKeyboard(myContext, requireView().findViewById(ViewIds.toolbar))
                filterDialog.show()
            }

            // Both exports use the same title, subtitle and header row, so PDF and Excel output
            // carry identical headings.
            R.id.menu_pdf -> {
                // Exports take adapter.items, which may differ from the rows the search
                // filter shows.
                PdfExporter<AddAlertOverViewItem>(myContext).export(
                    myContext.getString(com.dlsagroinfraventure.dlstracker.R.string.drawer_2258),
                    subtitle,
                    AddAlertOverViewItem.getTitleItems(myContext),
                    adapter.items
                )
            }

            R.id.menu_excel -> {
                ExcelExporter<AddAlertOverViewItem>(myContext).export(
                    myContext.getString(com.dlsagroinfraventure.dlstracker.R.string.drawer_2258),
                    subtitle,
                    AddAlertOverViewItem.getTitleItems(myContext),
                    adapter.items
                )
            }

            R.id.menu_add -> {
                if (isInternetAvailable()) {
                    // Saving the query here lets the reload after a successful add reapply the
                    // same search.
                    searchQuery = searchView.query.toString()
                    // No extras are passed, unlike the row click, so the editor opens without an
                    // alertId or isEditMode.
                    val intent = Intent(myContext, AddAlertActivity::class.java)
                    startActivityForResult(intent, requestCode)
                } else {
                    showNoInternet()
                }
            }
        }
        // Every item also goes to the superclass, including the ones handled above, and its result
        // is returned.
        return super.onOptionsItemSelected(item)
    }

    private class AlertNameExtractor : ReportTableView.ColumnFormatter<AddAlertOverViewItem> {
        override fun apply(value: AddAlertOverViewItem): String {
            return value.alertName
        }
    }

    /**
     * Column 0 compares alertName and column 1 compares alertType, ignoring case, so "beta" sorts
     * after "Alpha". Any other position returns 0 before any comparison is made.
     */
    private class AlertSortComparator(private val position: Int) :
        Comparator<AddAlertOverViewItem> {
        override fun compare(o1: AddAlertOverViewItem, o2: AddAlertOverViewItem): Int {
            val (v1, v2) = when (position) {
                0 -> o1.alertName to o2.alertName
                1 -> o1.alertType to o2.alertType
                else -> {
                    return 0
                }
            }
            return v1.compareTo(v2, ignoreCase = true)
        }
    }
}
