/*
 * Shows a vehicle utilization summary table and reloads it when the user applies the vehicle,
 * branch and model filter dialog or returns a range from the date filter activity. The filter ids,
 * inherited calFrom and calTo, durationType and reportStatus sit in fields and go into each
 * repository request. The filter dialog opens as soon as the views are set up, so no request is
 * sent until one of those two filter paths runs. Header taps sort the rows, the menu search view
 * gets the same adapter, Excel and PDF export take the adapter's current items, and a row tap
 * opens the detail activity with the current range.
 */
package welratec.trakzee.vor.reports.vehicleutilization

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import app.ui.ids.ViewIds
import app.core.export.ExcelExporter
import app.core.export.PdfExporter
import app.network.ApiResponse
import app.core.network.ReportRepository
import app.report.utilization.VehicleUtilizationSummary
import app.core.observer.ResponseObserver
import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.detail.widget.CustomTextView
import com.welratec.report.detail.widget.CustomToolbar
import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.ReportTableView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import welratec.trakzee.extra.DateHelper
import welratec.trakzee.extra.ReportKeys.shared as ReportKeys
import welratec.trakzee.extra.TrackerUtils
import welratec.trakzee.widget.BaseReportFragment
import welratec.trakzee.widget.FilterDialog10
import welratec.trakzee.widget.MySearchView
import welratec.trakzee.widget.filter.ReportDateDialogFilter

class VehicleUtilizationFragment : BaseReportFragment(), FilterDialog10.OnFilterListener {

    /**
     * Created in setupViews; every later use goes through a safe call.
     */
    private var tableAdapter: ReportTableView<VehicleUtilizationSummary>? = null
    /**
     * Sent as the status of each request; it starts as "Open", becomes "Filter" after either
     * filter path and is never set back.
     */
    private var reportStatus: String = "Open"
    /**
     * Date preset position that goes to the date filter activity and the detail activity and is
     * read back from the date filter's result; it defaults to 1 both here and when the result has
     * no value.
     */
    private var durationType: Int = 1
    private var filterDialog: FilterDialog10? = null
    /**
     * Set only in onFilterApplied, so until the dialog is applied all three ids are sent as null.
     */
    private var vehicleIds: String? = null
    private var vehicleModelIds: String? = null
    private var branchIds: String? = null

    override fun getLayoutId() = R.layout.fragment_master_report_main

    override fun onViewReady(rootView: View, savedInstanceState: Bundle?) {
        val title = getString(R.string.VEHICLE_UTILIZATION)
        // requireView is valid here because onViewReady receives the built root view.
        setToolbarTitle(title, requireView().findViewById(ViewIds.toolbar))
        setupViews()
    }

    private fun setupViews() {
        requireView().findViewById<CustomToolbar>(ViewIds.toolbar)?.setNavigationOnClickListener { }
        // The title is built from durationType and the inherited range, and it is rebuilt in
        // onActivityResult after the range changes.
        requireView().findViewById<CustomTextView>(ViewIds.tvDateFilterTitle).text =
            getDateFilterTitle(durationType, calFrom, calTo)

        // Built once and reused by the filter menu item, so the listener is registered a single
        // time.
        filterDialog = FilterDialog10(myContext, R.style.FullScreenDialogFilter).apply {
            setOnFilterListener(this@VehicleUtilizationFragment)
        }

        val tableLayout = requireView().findViewById<FixTableLayout>(ViewIds.fixTableLayout)
        // The same column list is passed again as titleItems to both exporters, so the headers
        // shown match the exported headers.
        val headers = VehicleUtilizationSummary.factory .getColumns(myContext)
        tableAdapter = ReportTableView(
            tableLayout,
            headers,
            ArrayList<VehicleUtilizationSummary>(),
            myContext.getString(R.string.company)
        ).apply {
            setColumnFormatters(arrayOf(ReportNameExtractor()))
            // The lambda reads the field rather than the apply receiver; the field is assigned
            // when apply returns, before any tap can arrive. Each tap sorts by the tapped column
            // index with a new comparator.
            setOnHeaderClickListener { index, _, _ ->
                tableAdapter?.sort(index, SummaryColumnComparator(index))
            }
            // The whole row goes in as an extra, so it must be a type putExtra accepts. The range
            // goes as epoch milliseconds under the same keys the date filter uses.
            setOnRowClickListener { _, item ->
                startActivity(
                    Intent(activity, VehicleUtilizationDetailActivity::class.java)
                        .putExtra("vehicleUtilizationData", item)
                        .putExtra(ReportKeys.fromDateKey, calFrom.time.time)
                        .putExtra(ReportKeys.toDateKey, calTo.time.time)
                        .putExtra(ReportKeys.datePosition, durationType)
                )
                // The inherited search text is cleared after the detail screen is launched.
                searchText = ""
            }
        }

        requireView().findViewById<AppCompatImageButton>(ViewIds.btnDateFilter).setOnClickListener {
            // 1015 is the request code checked in onActivityResult
            startActivityForResult(
                Intent(myContext, ReportDateDialogFilter::class.java)
                    .putExtra(ReportKeys.fromDateKey, calFrom.time.time)
                    .putExtra(ReportKeys.toDateKey, calTo.time.time)
                    .putExtra(ReportKeys.datePosition, durationType),
                1015
            )
        }

        // The dialog is shown last, so the adapter and listener exist before the user can apply a
        // filter.
        filterDialog?.show()
    }

    /**
     * The three ids are stored before loadReport runs, so the request reads the new values. The
     * menu is invalidated so it is rebuilt.
     */
    override fun onFilterApplied(
        vehicleIds: String?,
        branchIds: String,
        vehicleModelIds: String
    ) {
        this.vehicleIds = vehicleIds
        this.branchIds = branchIds
        this.vehicleModelIds = vehicleModelIds
        myContext.invalidateOptionsMenu()
        reportStatus = "Filter"
        loadReport()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only this fragment's request code with RESULT_OK is handled; a cancelled result keeps
        // the old range and sends no request.
        if (requestCode == 1015 && resultCode == Activity.RESULT_OK) {
            // A missing extra falls back to the current time, so a result with neither date gives
            // a range from now to now.
            calFrom.timeInMillis = data!!.getLongExtra(ReportKeys.fromDateKey, Calendar.getInstance().timeInMillis)
            calTo.timeInMillis = data.getLongExtra(ReportKeys.toDateKey, Calendar.getInstance().timeInMillis)
            durationType = data.getIntExtra(ReportKeys.datePosition, 1)
            myContext.invalidateOptionsMenu()
            requireView().findViewById<CustomTextView>(ViewIds.tvDateFilterTitle).text =
                getDateFilterTitle(durationType, calFrom, calTo)
            reportStatus = "Filter"
            loadReport()
        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The text is built on every menu selection but is used only by the two export branches;
        // it joins the localized duration, from and to labels with both dates in dd-MM-yyyy.
        val filters =
            "${myContext.getString(R.string.duration)}: " + "${myContext.getString(R.string.from)} ${
                DateHelper.formatDate(
                    "dd-MM-yyyy",
                    calFrom.time
                )
            } ${myContext.getString(R.string.to)} ${
                DateHelper.formatDate(
                    "dd-MM-yyyy",
                    calTo.time
                )
            }"

        when (item.itemId) {
            R.id.menu_filter -> {
                TrackerUtils.hideKeyboard(
                    myContext,
                    requireView().findViewById(ViewIds.toolbar)
                )
                filterDialog?.show()
            }

            R.id.menu_excel -> {
                // Rows come straight from the adapter, so the export holds whatever the table
                // holds at that moment.
                ExcelExporter<VehicleUtilizationSummary>(myContext).export(
                    title = myContext.getString(R.string.vehicle_utilization),
                    header = filters,
                    titleItems = VehicleUtilizationSummary.factory .getColumns(myContext),
                    rows = tableAdapter?.items
                )
            }

            R.id.menu_pdf -> {
                PdfExporter<VehicleUtilizationSummary>(myContext).export(
                    title = getString(R.string.vehicle_utilization),
                    header = filters,
                    titleItems = VehicleUtilizationSummary.factory .getColumns(myContext),
                    rows = tableAdapter?.items
                )
            }

            // The same "2741" id is passed to setupMenu when the menu is created.
            R.id.menu_schedule -> openScheduleDialog("2741", "2742")
        }

        // The super result is returned even for items handled above.
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_search_and_filter, menu)
        (menu.findItem(R.id.menu_search)?.actionView as MySearchView).setAdapter(tableAdapter)
        setupMenu(menu, "2741")
    }

    private fun loadReport() {
        // If the range fails the check, only the error is shown, and the table and loading state
        // stay unchanged.
        if (isDateRangeValid()) {
            showLoading()
            // The old rows are cleared before the request, so the table stays empty if the
            // response has no data.
            tableAdapter?.clear()
            ReportRepository.getVehicleUtilizationSummary(
                apiService,
                userId = sessionHelper.userId,
                from = DateHelper.formatDate(
                    "yyyy-MM-dd HH:mm:ss",
                    calFrom.time
                ),
                to = DateHelper.formatDate(
                    "yyyy-MM-dd HH:mm:ss",
                    calTo.time
                ),
                vehicleIds = vehicleIds,
                branchIds = branchIds,
                vehicleModelIds = vehicleModelIds,
                status = reportStatus
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<ApiResponse<VehicleUtilizationSummary>>(this) {
                    override fun onSuccess(response: ApiResponse<VehicleUtilizationSummary>) {
                        // The search text is reset before new rows are set.
                        searchText = ""
                        val _data = response.data
                        if (_data != null) {
                            tableAdapter?.setItems(_data.utilizationSummaries)
                        }
                    }
                })
        } else showDateRangeError()
    }

}
