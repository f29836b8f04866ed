/*
 * Shows maintenance records from the API as a table that the user can sort and search. The request
 * is built from the session's user, language and selected project, plus a vehicle id string that
 * the filter dialog can replace. onViewReady builds the table and the dialog, then loads with the
 * initial vehicleIds. onFilterApplied and a RESULT_OK return from the detail screen both reload
 * with the stored vehicleIds. The menu's search view shares the table adapter, and the typed query
 * is saved in searchQuery before the detail screen opens, so it can be applied again after the
 * reload.
 */
package welratec.trakzee.reports.maintenance

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.ImageButton
import app.ui.ids.ViewIds
import com.welratec.report.overview.adapter.ReportTableView
import app.network.ApiResponse
import app.network.RequestParams
import app.core.observer.ResponseObserver
import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.detail.widget.CustomTextView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import welratec.trakzee.extra.TrackerUtils
import welratec.trakzee.models.MaintenanceDetailItem
import welratec.trakzee.widget.BaseActivity
import welratec.trakzee.widget.BaseReportFragment
import welratec.trakzee.widget.MySearchView
import welratec.trakzee.widget.FilterDialog6

class MaintenanceFragment : BaseReportFragment(), FilterDialog6.FilterIntegration {
    /**
     * Sent as vehicle_id on the first load; onFilterApplied replaces it, and later reloads reuse
     * it.
     */
    private var vehicleIds: String = "0"

    private var filterDialog: FilterDialog6? = null
    private lateinit var adapter: ReportTableView<MaintenanceDetailItem>
    private lateinit var searchView: MySearchView
    override fun getLayoutId(): Int {
        return R.layout.fragment_master_report_main
    }

    /**
     * Both detail-screen launches use this code, and onActivityResult compares against it to
     * decide whether to reload.
     */
    private val requestCode = 3003
    /**
     * Empty means there is no search to re-apply after a reload; it is only assigned when a detail
     * launch is chosen from the menu, so it stays set across later reloads.
     */
    private var searchQuery: String = ""
    override fun onViewReady(rootView: View, savedInstanceState: Bundle?) {
        setHasOptionsMenu(true)
        val title = myContext.getString(R.string.drawer_001110)
        setToolbarTitle(title,requireView().findViewById(ViewIds.toolbar))

        requireView().findViewById<CustomTextView>(ViewIds.tvDateFilterTitle).visibility = View.GONE
        requireView().findViewById<ImageButton>(ViewIds.btnDateFilter).visibility = View.GONE

        // Stays null when the fragment has no activity; the cast throws if the host activity is
        // not a BaseActivity.
        filterDialog = activity?.let { FilterDialog6(it as BaseActivity, R.style.FullScreenDialogFilter) }
        filterDialog?.setIntegration(this)
        // The table starts with no rows, and its columns come from
        // MaintenanceDetailItem.getTitleItems; activity!! throws if the fragment is detached.
        adapter = ReportTableView(requireView().findViewById(ViewIds.fixTableLayout), MaintenanceDetailItem.getTitleItems(activity!!) , ArrayList(), getString(R.string.vehicle))
        adapter.setColumnFormatters(arrayOf(VehicleNameGetter()))
        // Tapping header column i sorts the rows with the comparator branch for i.
        adapter.setOnHeaderClickListener { index, _, _ -> adapter.sort(index, MaintenanceSortComparator(index)) }
        loadMaintenanceList(vehicleIds)
    }

    private class VehicleNameGetter : ReportTableView.ColumnFormatter<MaintenanceDetailItem> {
        override fun apply(item: MaintenanceDetailItem): String {
            return item.vehicle
        }
    }

    /**
     * Only the vehicle selection is kept; companyIds is not used by this report's request.
     */
    override fun onFilterApplied(companyIds: String, vehicleIds: String) {
        this.vehicleIds = vehicleIds
        loadMaintenanceList(this.vehicleIds)
    }

    private fun loadMaintenanceList(vehicleId: String) {
        if (isInternetAvailable()) {
            showLoading()
            // Clearing before the request means old rows are not shown while the new ones load or
            // if the call fails.
            adapter.clear()
            apiService.getMaintenanceList(
                RequestParams.create(
                    "user_id" to sessionHelper.userId,
                    "language_code" to sessionHelper.appLanguage,
                    "vehicle_id" to vehicleId,
                    "project_id" to sessionHelper.selectedProjectId
                )
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :
                    ResponseObserver<ApiResponse<ArrayList<MaintenanceDetailItem>>>(this) {
                    override fun onSuccess(response: ApiResponse<ArrayList<MaintenanceDetailItem>>) {
                        searchText = ""
                        val data = response.data
                        if (data != null) {
                            adapter.setItems(data)
                            // Re-apply the search text kept from before leaving for the detail screen
                            if (!searchQuery.equals("", ignoreCase = true)) {
                                // For example, if "ab" was typed before opening the detail screen,
                                // the reloaded list is narrowed to "ab" again.
                                adapter.getFilter().filter(searchQuery)
                            }
                        }
                    }
                })
        } else showNoInternet()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The qualified name is needed because the parameter shadows the field of the same name.
        if (requestCode == this@MaintenanceFragment.requestCode && resultCode == Activity.RESULT_OK) {
            loadMaintenanceList(vehicleIds)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_search_and_filter_and_maintenance, menu)
        val item = menu!!.findItem(R.id.menu_search)
        // The cast throws if the menu item's action view is not a MySearchView.
        searchView = item?.actionView as MySearchView
        searchView.setAdapter(adapter)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_filter -> {
                TrackerUtils.hideKeyboard(activity, view?.findViewById(ViewIds.toolbar))
                filterDialog?.show()
            }

            // Opens the detail screen in view mode (addMaintenance false), first saving the
            // current query.
            R.id.menu_recovery -> {
                searchQuery = searchView.query.toString()
                startActivityForResult(
                    Intent(myContext, MaintenanceDetailActivity::class.java)
                        .putExtra("addMaintenance", false)
                    , requestCode
                )
            }

            // The same launch with addMaintenance true; both return through onActivityResult with
            // the shared request code.
            R.id.menu_maintenance_add -> {
                searchQuery = searchView.query.toString()
                startActivityForResult(
                    Intent(myContext, MaintenanceDetailActivity::class.java)
                        .putExtra("addMaintenance", true)
                    , requestCode
                )
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Maps header index 0–9 to one field each; any other index compares as equal, so the sort
     * leaves the order of those rows to the sort itself.
     */
    private class MaintenanceSortComparator(private val index: Int) :
        Comparator<MaintenanceDetailItem> {
        override fun compare(o1: MaintenanceDetailItem, o2: MaintenanceDetailItem): Int {
            return when (index) {
                // Text columns ignore case, so "abc" vs "ABD" gives a negative result and "abc"
                // sorts first.
                0 -> o1.vehicle.compareTo(o2.vehicle, ignoreCase = true)
                1 -> o1.company.compareTo(o2.company, ignoreCase = true)
                2 -> o1.branch.compareTo(o2.branch, ignoreCase = true)
                3 -> o1.isVehicleInMaintenance.compareTo(o2.isVehicleInMaintenance)
                4 -> o1.maintenanceType.compareTo(o2.maintenanceType)
                // Dates are compared through their millisecond fields, so the order is
                // chronological rather than by display text.
                5 -> o1.maintenanceDateMillies.compareTo(o2.maintenanceDateMillies)
                6 -> o1.estimateRecoveryMillies.compareTo(o2.estimateRecoveryMillies)
                7 -> o1.recoveryDateMillies.compareTo(o2.recoveryDateMillies)
                8 -> o1.timeTaken.compareTo(o2.timeTaken, ignoreCase = true)
                9 -> o1.remark.compareTo(o2.remark, ignoreCase = true)
                else -> 0
            }
        }
    }
}
