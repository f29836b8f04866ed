/*
 * Lists the user's objects in a sortable, searchable table that can be exported to PDF or Excel.
 * onViewReady builds the filter dialog and the table, then makes the first load with company and
 * device type "0". Each choice in the filter dialog stores the pair and loads again. loadObjects
 * clears the table, rebuilds the options menu and asks getObjectOverview for rows, which replace
 * the table contents on success. The search view and both exports work on the same adapter.
 */
package welratec.trakzee.reports.addobject

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.ImageButton
import app.core.export.ExcelExporter
import app.core.export.PdfExporter
import app.core.observer.ResponseObserver
import app.network.ApiResponse
import app.ui.ids.ViewIds
import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.detail.widget.CustomTextView
import com.welratec.report.overview.adapter.ReportTableView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import welratec.trakzee.extra.TrackerUtils
import welratec.trakzee.models.AddObjectOverview
import welratec.trakzee.widget.BaseReportFragment
import welratec.trakzee.widget.FilterDialog4
import welratec.trakzee.widget.MySearchView

/**
 * Settings drawer entry 2253: the user's objects (vehicles and their devices), one table row per
 * object. FilterDialog4 narrows the list to one company and one device type.
 */
class AddObjectOverviewFragment : BaseReportFragment() {

    /** "0" (all) until the filter dialog hands over a choice. */
    private var companyId: String = "0"
    /**
     * Sent with companyId on every request; it also starts at "0".
     */
    private var deviceTypeId: String = "0"

    private lateinit var filterDialog: FilterDialog4
    /**
     * Created in onViewReady; the search view, the header sort and both exports all act on this
     * one adapter.
     */
    private lateinit var adapter: ReportTableView<AddObjectOverview>
    private lateinit var searchView: MySearchView

    override fun getLayoutId(): Int {
        return R.layout.fragment_master_report_main
    }

    override fun onViewReady(rootView: View, savedInstanceState: Bundle?) {
        setHasOptionsMenu(true)
        setToolbarTitle(myContext.getString(R.string.drawer_2253), requireView().findViewById(ViewIds.toolbar))

        // The list has no date range, so the date filter title and button are hidden.
        requireView().findViewById<CustomTextView>(ViewIds.tvDateFilterTitle).visibility = View.GONE
        requireView().findViewById<ImageButton>(ViewIds.btnDateFilter).visibility = View.GONE

        filterDialog = FilterDialog4(myContext, R.style.FullScreenDialogFilter)
        // The dialog hands back the chosen company and device type ids. Storing them before
        // loadObjects makes the new request use them.
        filterDialog.setBranchListener { companyId, deviceTypeId ->
            this.companyId = companyId
            this.deviceTypeId = deviceTypeId
            loadObjects()
        }

        adapter = ReportTableView(
            requireView().findViewById(ViewIds.fixTableLayout),
            AddObjectOverview.getTitleItems(myContext),
            arrayListOf(), myContext.getString(R.string.master_object)
        )
        // Each formatter turns a row into one string: the vehicle number and the IMEI number.
        adapter.setColumnFormatters(arrayOf(ObjectNameGetter(), ImeiGetter()))
        // A header tap sorts by that column, and the index picks the field in
        // ObjectSortComparator; for example, index 2 sorts by IMEI.
        adapter.setOnHeaderClickListener { index, _, _ -> adapter.sort(index, ObjectSortComparator(index)) }
        // The first load runs with both ids still at "0".
        loadObjects()
    }

    private fun loadObjects() {
        // Without a connection nothing is cleared, so the rows of the last load stay.
        if (isInternetAvailable()) {
            showLoading()
            // The table is emptied first, so a failed call leaves no stale rows.
            adapter.clear()
            // Rebuilds the options menu, so onCreateOptionsMenu runs again and binds a fresh
            // search view to the adapter.
            myContext.invalidateOptionsMenu()
            // Arguments in order: user, company, device type, this screen's drawer key and the
            // selected project. The call runs on the io scheduler and its result comes back on the
            // main thread.
            apiService.getObjectOverview(
                sessionHelper.userId, companyId, deviceTypeId, "2253", sessionHelper.selectedProjectId
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :
                    ResponseObserver<ApiResponse<ArrayList<AddObjectOverview>>>(this) {
                    override fun onSuccess(response: ApiResponse<ArrayList<AddObjectOverview>>) {
                        // The search text is reset before the new rows go in. Null data leaves the
                        // table empty, as it was cleared above.
                        searchText = ""
                        response.data?.let { adapter.setItems(it) }
                    }
                })
        } else showNoInternet()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_search_and_filter, menu)
        // The search item's action view is cast to MySearchView, which then filters this same
        // adapter.
        searchView = menu.findItem(R.id.menu_search)?.actionView as MySearchView
        searchView.setAdapter(adapter)
        // An overview of the user's own objects, not a report: nothing to schedule.
        menu.findItem(R.id.menu_schedule)?.isVisible = false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_filter -> {
                // Hides any open keyboard, such as one raised by the search view, before the
                // full-screen dialog shows.
                TrackerUtils.hideKeyboard(myContext, requireView().findViewById(ViewIds.toolbar))
                filterDialog.show()
            }
            // Both exports take the screen title, an empty subtitle, the column titles and the
            // adapter's current rows.
            R.id.menu_pdf -> PdfExporter<AddObjectOverview>(myContext).export(
                myContext.getString(R.string.drawer_2253), "",
                AddObjectOverview.getTitleItems(myContext), adapter.getItems()
            )
            R.id.menu_excel -> ExcelExporter<AddObjectOverview>(myContext).export(
                myContext.getString(R.string.drawer_2253), "",
                AddObjectOverview.getTitleItems(myContext), adapter.getItems()
            )
        }
        // Every item, handled or not, goes on to the base class, and its answer is returned.
        return super.onOptionsItemSelected(item)
    }

    private class ObjectNameGetter : ReportTableView.ColumnFormatter<AddObjectOverview> {
        override fun apply(item: AddObjectOverview): String = item.vehicleNumber
    }

    private class ImeiGetter : ReportTableView.ColumnFormatter<AddObjectOverview> {
        override fun apply(item: AddObjectOverview): String = item.imeiNumber
    }

    /**
     * Index follows the column order of AddObjectOverview.getTitleItems: text columns compare
     * ignoring case, the KYC column by its status number.
     */
    private class ObjectSortComparator(private val index: Int) : Comparator<AddObjectOverview> {
        /**
         * Indexes outside 0 to 9 return 0, so every pair counts as equal.
         */
        override fun compare(o1: AddObjectOverview, o2: AddObjectOverview): Int {
            return when (index) {
                0 -> o1.vehicleNumber.compareTo(o2.vehicleNumber, ignoreCase = true)
                1 -> o1.plateNumber.compareTo(o2.plateNumber, ignoreCase = true)
                2 -> o1.imeiNumber.compareTo(o2.imeiNumber, ignoreCase = true)
                3 -> o1.simNumber.compareTo(o2.simNumber, ignoreCase = true)
                4 -> o1.deviceType.compareTo(o2.deviceType, ignoreCase = true)
                5 -> o1.timeZone.compareTo(o2.timeZone, ignoreCase = true)
                6 -> o1.createdDate.compareTo(o2.createdDate, ignoreCase = true)
                7 -> o1.installationDate.compareTo(o2.installationDate, ignoreCase = true)
                8 -> o1.sensor.compareTo(o2.sensor, ignoreCase = true)
                9 -> o1.kycStatus.compareTo(o2.kycStatus)
                else -> 0
            }
        }
    }
}
