/*
 * Loads the geofences for the signed-in user into one sortable, searchable table and refetches
 * them whenever a different status is picked. onViewReady builds the status dialog and the table
 * adapter, then starts the first load. Later reloads only come from onStatusSelected. The status
 * field is the only request state; every load clears the table first and refills it from the
 * response. Header sorting and the toolbar search work on the rows already held by the adapter and
 * never start a new request.
 */
package welratec.trakzee.reports.geofencemanage

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.ImageButton
import app.core.observer.ResponseObserver
import app.network.ApiResponse
import app.ui.ids.ViewIds
import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.detail.widget.CustomTextView
import com.welratec.report.overview.adapter.ReportTableView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import welratec.trakzee.extra.TrackerUtils
import welratec.trakzee.models.GeofenceBean
import welratec.trakzee.widget.BaseReportFragment
import welratec.trakzee.widget.MySearchView
import welratec.trakzee.widget.StatusFilterDialog

/**
 * Geofence management (settings drawer key 1206): the geofences of the user's companies as a
 * table, searchable by name and narrowed by the status picked in StatusFilterDialog (0 is All).
 */
class GeofenceListFragment : BaseReportFragment(), StatusFilterDialog.StatusCallback {
    /** The status sent with the request; the filter dialog replaces it. */
    private var status: Int = 0

    /**
     * Built in onViewReady. Until then the ?. calls make the filter menu item a no-op.
     */
    private var filterDialog: StatusFilterDialog? = null
    /**
     * Assigned in onViewReady. loadGeofences, the header sort and the menu's search view all use
     * it, so they must run after that point.
     */
    private lateinit var adapter: ReportTableView<GeofenceBean>

    override fun getLayoutId(): Int {
        return R.layout.fragment_master_report_main
    }

    override fun onViewReady(rootView: View, savedInstanceState: Bundle?) {
        // Without this call, onCreateOptionsMenu is not called, and the search and filter items
        // never appear.
        setHasOptionsMenu(true)
        setToolbarTitle(myContext.getString(R.string.drawer_1206), requireView().findViewById(ViewIds.toolbar))

        // The list has no date range.
        requireView().findViewById<CustomTextView>(ViewIds.tvDateFilterTitle).visibility = View.GONE
        requireView().findViewById<ImageButton>(ViewIds.btnDateFilter).visibility = View.GONE

        // setIntegration(this) routes the dialog's choice back to onStatusSelected.
        filterDialog = StatusFilterDialog(myContext, R.style.FullScreenDialogFilter)
        filterDialog?.setIntegration(this)
        // Starts with an empty list. loadGeofences supplies the rows once the request succeeds.
        adapter = ReportTableView(requireView().findViewById(ViewIds.fixTableLayout), GeofenceBean.getTitleItems(myContext), ArrayList(), getString(R.string.master_geofence_name))
        // Only one formatter is given, and it returns geofenceName through GeofenceNameGetter.
        adapter.setColumnFormatters(arrayOf(GeofenceNameGetter()))
        // Tapping a header sorts by that column's index. For example, tapping column 2 orders the
        // rows by fenceType.
        adapter.setOnHeaderClickListener { index, _, _ -> adapter.sort(index, GeofenceSortComparator(index)) }
        loadGeofences()
    }

    private class GeofenceNameGetter : ReportTableView.ColumnFormatter<GeofenceBean> {
        override fun apply(item: GeofenceBean): String {
            return item.geofenceName
        }
    }

    /**
     * Stores the chosen status and reloads at once, so the table always matches the last choice.
     */
    override fun onStatusSelected(status: Int) {
        this.status = status
        loadGeofences()
    }

    /**
     * When offline, nothing is cleared and the previous rows stay on screen. Online, the table is
     * emptied before the request, so a null data field leaves it empty.
     */
    private fun loadGeofences() {
        if (isInternetAvailable()) {
            showLoading()
            adapter.clear()
            apiService.getGeofenceManagementList(sessionHelper.userId, status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<ApiResponse<ArrayList<GeofenceBean>>>(this) {
                    override fun onSuccess(response: ApiResponse<ArrayList<GeofenceBean>>) {
                        val data = response.data
                        if (data != null) {
                            adapter.setItems(data)
                        }
                    }
                })
        } else showNoInternet()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // The inflated menu also has export and schedule items, which are removed straight after.
        inflater.inflate(R.menu.menu_search_and_filter, menu)
        // The list has no export or schedule.
        menu.removeItem(R.id.menu_pdf)
        menu.removeItem(R.id.menu_excel)
        menu.removeItem(R.id.menu_schedule)
        (menu.findItem(R.id.menu_search)?.actionView as? MySearchView)?.setAdapter(adapter)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_filter) {
            // Hides the keyboard before the dialog covers the screen, for example after typing in
            // the search.
            TrackerUtils.hideKeyboard(activity, view?.findViewById(ViewIds.toolbar))
            filterDialog?.show()
        }
        // The super call runs for every item, including the filter item.
        return super.onOptionsItemSelected(item)
    }

    /** Index follows the columns of GeofenceBean.getTitleItems; text compares ignoring case. */
    private class GeofenceSortComparator(private val index: Int) : Comparator<GeofenceBean> {
        override fun compare(o1: GeofenceBean, o2: GeofenceBean): Int {
            return when (index) {
                // Indexes 0 to 2 map to name, category and type. Any other index returns 0, so
                // that column does not reorder the rows.
                0 -> o1.geofenceName.compareTo(o2.geofenceName, ignoreCase = true)
                1 -> o1.fenceCategory.compareTo(o2.fenceCategory, ignoreCase = true)
                2 -> o1.fenceType.compareTo(o2.fenceType, ignoreCase = true)
                else -> 0
            }
        }
    }
}
