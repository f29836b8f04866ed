/*
 * Shows a vehicle tire summary report as a sortable, searchable table, loaded from the API either
 * right away or after the user picks filters. onViewReady builds the filter dialog and the table
 * adapter. A filter choice or auto-load calls loadTireSummary, which clears the table and fills it
 * from the response on the main thread. The one adapter field is shared by the table, the menu's
 * search view, the header sort and the PDF and Excel exports, so setupViews must run before the
 * menu or an export touches it. Tapping a row opens TireEvents with that row's model as the
 * "dataItem" extra.
 */
package welratec.trakzee.reports.vehicletireallocation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.detail.widget.CustomToolbar
import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.ReportTableView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.core.export.ExcelExporter
import app.core.export.PdfExporter
import app.network.ApiResponse
import app.network.RequestParams
import app.core.observer.ResponseObserver
import welratec.trakzee.extra.TrackerUtils
import welratec.trakzee.models.VehicleTireAllocationTireSummaryModel
import welratec.trakzee.widget.BaseReportFragment
import welratec.trakzee.widget.MySearchView
import welratec.trakzee.widget.VehicleFilterDialog

class VehicleTireAllocationFragment : BaseReportFragment() {

    /**
     * Created in setupViews and read by the search view and both export actions, which take
     * whatever rows it holds at that moment.
     */
    private lateinit var adapter: ReportTableView<VehicleTireAllocationTireSummaryModel>
    private lateinit var filterDialog: VehicleFilterDialog

    override fun getLayoutId() = R.layout.fragment_master_object_main

    override fun onViewReady(rootView: View, bundle: Bundle?) {
        val title = myContext.getString(R.string.vehicle_tire)
        setToolbarTitle(title, requireView().findViewById(R.id.toolbar))

        setupViews()
    }
    private fun setupViews() {
        filterDialog =
            VehicleFilterDialog(myContext,R.style.FullScreenDialogFilter)

        // A filter choice rebuilds the options menu and reloads the report, sending the first
        // value as company_id and the second as branch_id.
        filterDialog.setSelectionListener { companyIds, branchIds ->
            myContext.invalidateOptionsMenu()
            loadTireSummary(companyIds, branchIds)
        }

        val fixTableLayout = requireView().findViewById<FixTableLayout>(R.id.fixTableLayout)
        adapter = ReportTableView(
            fixTableLayout,
            VehicleTireAllocationTireSummaryModel.getTitleItems(myContext),
            arrayListOf(),
            myContext.getString(R.string.vehicle)
        )
        // Registers VehicleLabelProvider, which reads each row's vehicle field.
        adapter.setColumnFormatters(arrayOf(VehicleLabelProvider()))
        // A header tap sorts by that column's index, and ColumnComparator decides which indexes
        // actually change the order.
        adapter.setOnHeaderClickListener { col, _, view ->
            adapter.sort(col, ColumnComparator(col))
        }
        adapter.setOnRowClickListener { position, data ->
            TrackerUtils.hideKeyboard(
                activity,
                requireView().findViewById(R.id.toolbar)
            )

            startActivity(
                Intent( myContext,TireEvents::class.java)
                    .putExtra("dataItem", data)
            )
        }
        requireView().findViewById<CustomToolbar>(R.id.toolbar).setNavigationOnClickListener {
            (it.context as Activity).onBackPressed()
        }
        // With auto-load on, the report loads once with both filters at their "0" defaults;
        // otherwise nothing loads until the filter dialog reports a choice.
        if (TrackerUtils.IS_AUTO_LOAD_REPORT) {
            loadTireSummary()
        } else {
            filterDialog.show()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_search_and_filter, menu)

        (menu.findItem(R.id.menu_search)?.actionView as MySearchView).setAdapter(adapter)

        // setupMenu and openScheduleDialog below are given the same report code.
        setupMenu(menu, "2927")
    }

    /**
     * Every branch falls through to the superclass call, so the return value is whatever the base
     * fragment reports for the item, handled or not.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_filter -> {
                TrackerUtils.hideKeyboard(
                    myContext,
                    requireView().findViewById(R.id.toolbar)
                )
                filterDialog.show()
            }
            // Both exports take the title row from the model and the adapter's current rows, with
            // an empty second text argument.
            R.id.menu_pdf -> PdfExporter<VehicleTireAllocationTireSummaryModel>(
                myContext
            ).export(
                myContext.getString(R.string.vehicle_tire), "",
                VehicleTireAllocationTireSummaryModel.getTitleItems(myContext),
                adapter.getItems()
            )
            R.id.menu_excel -> ExcelExporter<VehicleTireAllocationTireSummaryModel>(
                myContext
            ).export(
                myContext.getString(R.string.vehicle_tire), "",
                VehicleTireAllocationTireSummaryModel.getTitleItems(myContext),
                adapter.getItems()
            )
            R.id.menu_schedule -> openScheduleDialog("2927", isFromDateToDate = true)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    class VehicleLabelProvider : ReportTableView.ColumnFormatter<VehicleTireAllocationTireSummaryModel> {
        override fun apply(item: VehicleTireAllocationTireSummaryModel): String {
            return item.vehicle
        }
    }


    /**
     * Orders rows by the tapped column: 0 by vehicle name ignoring case, so "bus 2" comes before
     * "Bus 3", 1 by totalAxles and 2 by totalTires; any other index returns 0, so every pair
     * compares equal.
     */
    class ColumnComparator(
        private val col: Int
    ) : Comparator<VehicleTireAllocationTireSummaryModel> {
        override fun compare(
            o1: VehicleTireAllocationTireSummaryModel,
            o2: VehicleTireAllocationTireSummaryModel
        ): Int {
            return when (col) {
                0 -> o1.vehicle.compareTo(o2.vehicle, true)
                1 -> {
                    o1.totalAxles.compareTo(o2.totalAxles)
                }
                2 -> {
                    o1.totalTires.compareTo(o2.totalTires)
                }
                else -> 0
            }
        }
    }

    /**
     * Both parameters default to "0" for the auto-load path, and vehicle_id is always sent empty.
     * The adapter is cleared before the request goes out, so the old rows are gone even if the
     * call then fails.
     */
    private fun loadTireSummary(companySelected: String="0", deviceSelected: String="0") {
        if (isInternetAvailable()) {
            adapter.clear()
            showLoading()
            apiService.getVehicleTireSummary(
                RequestParams.of(
                    "project_id" to sessionHelper.selectedProjectId,
                    "user_id" to sessionHelper.userId,
                    "company_id" to companySelected,
                    "vehicle_id" to "",
                    "branch_id" to deviceSelected
                )
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<ApiResponse<ArrayList<VehicleTireAllocationTireSummaryModel>>>(this) {
                    override fun onSuccess(response: ApiResponse<ArrayList<VehicleTireAllocationTireSummaryModel>>) {
                        // A response with null data leaves the table empty, since it was cleared
                        // before the request.
                        response.data?.let { adapter.setItems(it) }
                    }
                })
        } else {
            // Without a connection no request is made and the table keeps its current rows.
            showNoInternet()
        }
    }
}
