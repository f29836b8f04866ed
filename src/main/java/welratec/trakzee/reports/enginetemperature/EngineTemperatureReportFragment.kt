/*
 * Shows an engine temperature summary as a sortable table with one row per object, filtered by a
 * date range and an optional vehicle. `setupViews` builds the table adapter and the filter dialog
 * and wires the click handlers. It then either loads data at once or opens the filter dialog
 * first. The date range (`calFrom`/`calTo`), `filterOption`, `vehicleId` and `statusFilter` are
 * shared by the load call, the exports, the date dialog and the detail screen. Picking a vehicle
 * in the dialog or returning from the date dialog both switch `statusFilter` to "Filter" and
 * reload through `loadData`. The menu exports the current rows to Excel or PDF, and tapping a row
 * opens the detail activity.
 */
package welratec.trakzee.reports.enginetemperature

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.AppCompatImageButton

import app.core.observer.ResponseObserver
import app.core.export.ExcelExporter
import app.core.export.PdfExporter
import app.network.ApiResponse
import app.network.MobileServiceApi

import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.detail.widget.CustomTextView
import com.welratec.report.detail.widget.CustomToolbar
import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.ReportTableView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Calendar
import java.util.Comparator

import welratec.trakzee.extra.DateHelper
import welratec.trakzee.extra.ReportKeys
import welratec.trakzee.extra.TrackerUtils
import welratec.trakzee.models.EngineTempretureSummaryModel
import welratec.trakzee.widget.BaseReportFragment
import welratec.trakzee.widget.FilterDialog6
import welratec.trakzee.widget.MySearchView
import welratec.trakzee.widget.filter.ReportDateDialogFilter

/**
 * Implements FilterDialog6.FilterIntegration so the dialog can report a chosen vehicle back
 * through `onFilterApplied`.
 */
class EngineTemperatureReportFragment : BaseReportFragment(),
    FilterDialog6.FilterIntegration {
    private var adapter: ReportTableView<EngineTempretureSummaryModel>? = null
    private var filterDialog: FilterDialog6? = null
    /**
     * Stays null until a filter is applied, so an automatic first load sends a null vehicle id.
     */
    private var vehicleId: String? = null
    /**
     * Date preset position. It is sent to the date dialog and the detail screen, and it is
     * replaced by the value the date dialog returns.
     */
    private var filterOption = 1
    private lateinit var searchView: MySearchView
    /**
     * Sent with every request. It is "Open" for a first automatic load and becomes "Filter" once
     * the user applies either the vehicle filter or the date filter.
     */
    private var statusFilter = "Open"

    /**
     * Column formatter that shows an item's `objectNumber`. It is the only formatter given to the
     * adapter.
     */
    class ObjectNumberFunction : ReportTableView.ColumnFormatter<EngineTempretureSummaryModel> {
        override fun apply(item: EngineTempretureSummaryModel): String {
            return item.objectNumber
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_master_report_main
    }

    override fun onViewReady(rootView: View, savedInstanceState: Bundle?) {
        val title = myContext.getString(R.string.ENGINE_TEMPERATURE)
        val toolbar = requireView().findViewById<CustomToolbar>(R.id.toolbar)
        setToolbarTitle(title, toolbar)

        setupViews()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_search_and_filter, menu)

        val searchItem: MenuItem? = menu.findItem(R.id.menu_search)
        searchView = searchItem?.actionView as MySearchView
        // The search view filters the adapter held at the moment the menu is created.
        searchView.setAdapter(adapter)

        setupMenu(menu, "2678")

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Rebuilt on every menu selection from the current range. It reads as the localized
        // "duration: from <start> to <end>", with both dates in dd-MM-yyyy form, and is used as
        // the subtitle of both exports.
        val strDuration =
            myContext.getString(R.string.duration) + ": " + myContext.getString(
                R.string.from
            ) + " " + DateHelper.formatDate(
                "dd-MM-yyyy",
                calFrom.time
            ) + " " + myContext.getString(R.string.to) + " " + DateHelper.formatDate(
                "dd-MM-yyyy",
                calTo.time
            )
        when (item.itemId) {

            R.id.menu_excel -> {

                val excelExporter = ExcelExporter<EngineTempretureSummaryModel>(myContext)
                val title = myContext.getString(R.string.engine_temperature_summary)
                // The export covers adapter.items, which is passed as null if the table
                // was never set up.
                excelExporter.export(
                    title,
                    strDuration,
                    EngineTempretureSummaryModel.getTitleItems(myContext),
                    adapter?.items
                )
            }

            // Same inputs as the Excel export: title, duration line, column titles and the current
            // adapter rows.
            R.id.menu_pdf -> {
                val pdfCreator = PdfExporter<EngineTempretureSummaryModel>(myContext)
                val title = myContext.getString(R.string.engine_temperature_summary)
                pdfCreator.export(
                    title,
                    strDuration,
                    EngineTempretureSummaryModel.getTitleItems(myContext),
                    adapter?.items
                )
            }
            // Opens the schedule dialog with this report's two fixed codes. The first code is the
            // same one passed to `setupMenu`.
            R.id.menu_schedule -> openScheduleDialog(
                "2678",
                "2679"
            )

            R.id.menu_filter -> {
                TrackerUtils.hideKeyboard(myContext, requireView().findViewById(R.id.toolbar))
                filterDialog?.show()
            }
            else -> {
            }
        }
        // The super result is returned for every item, including the ones handled above.
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun setupViews() {
        val toolbar = requireView().findViewById<CustomToolbar>(R.id.toolbar)
        toolbar?.setNavigationOnClickListener(View.OnClickListener { requireActivity().onBackPressed() })

        val tvDate = requireView().findViewById<CustomTextView>(R.id.tvDateFilterTitle)
        // The header text shows the preset and range in effect when the view is built.
        // `onActivityResult` refreshes it later.
        tvDate.text = getDateFilterTitle(filterOption, calFrom, calTo)

        //Filter dialog
        filterDialog = FilterDialog6(myContext, R.style.FullScreenDialogFilter)
        filterDialog?.setIntegration(this)

        val fixTableLayout: FixTableLayout = requireView().findViewById(R.id.fixTableLayout)
        // The table starts with no rows and is filled by `loadData`.
        adapter = ReportTableView<EngineTempretureSummaryModel>(
            fixTableLayout,
            EngineTempretureSummaryModel.getTitleItems(myContext),
            ArrayList(), myContext.getString(R.string.master_object)
        )
        adapter?.setColumnFormatters(arrayOf(ObjectNumberFunction()))
        // Sort by the clicked column
        adapter?.setOnHeaderClickListener { position , type, textView ->
            adapter?.sort(position, object : Comparator<EngineTempretureSummaryModel> {
                // Maps the clicked header position to a field. Positions 0, 2 and 3 compare as
                // text ignoring case, and positions 1 and 4–7 use their fields' own `compareTo`.
                override fun compare(
                    o1: EngineTempretureSummaryModel, o2: EngineTempretureSummaryModel): Int {
                    when(position){
                        0 -> return o1.objectNumber.compareTo(o2.objectNumber, true)
                        1 -> return o1.distance.compareTo(o2.distance)
                        2 -> return o1.running.compareTo(o2.running, true)
                        3 -> return o1.idle.compareTo(o2.idle, true)
                        4 -> return o1.maxTemperature.compareTo(o2.maxTemperature)
                        5 -> return o1.minTemperature.compareTo(o2.minTemperature)
                        6 -> return o1.noAboveIdeal.compareTo(o2.noAboveIdeal)
                        7 -> return o1.noBelowIdeal.compareTo(o2.noBelowIdeal)
                    }
                    // Any other position compares every pair as equal.
                    return 0
                }
            })
        }
        // Passes the clicked item plus the current range and preset to the detail activity, so it
        // opens with the same period.
        adapter?.setOnRowClickListener { position, item ->
            val intent =
                Intent(activity, EngineTemperatureDetailActivity::class.java)
                    .putExtra(ReportKeys.shared.getEngineTemperatureData(), item)
                    .putExtra(ReportKeys.shared.getFromDateKey(), calFrom.timeInMillis)
                    .putExtra(ReportKeys.shared.getToDateKey(), calTo.timeInMillis)
                    .putExtra(ReportKeys.shared.getDatePosition(), filterOption)
            startActivity(intent)
            // Clears the search text and its focus when leaving for the detail screen.
            searchText = ""
            TrackerUtils.hideKeyboard(activity, requireView().findViewById(R.id.toolbar))
            searchView.clearFocus()
        }

        val filterButton = requireView().findViewById<AppCompatImageButton>(R.id.btnDateFilter)
        filterButton.setOnClickListener {
            val intent = Intent(myContext, ReportDateDialogFilter::class.java)
                .putExtra(ReportKeys.shared.getFromDateKey(), calFrom.timeInMillis)
                .putExtra(ReportKeys.shared.getToDateKey(), calTo.timeInMillis)
                .putExtra(ReportKeys.shared.getDatePosition(), filterOption)

            // Request code 1015 is the one `onActivityResult` checks for.
            startActivityForResult(intent, 1015)
        }

        //Handle dialog
        if (TrackerUtils.IS_AUTO_LOAD_REPORT) {
            loadData(vehicleId)

        } else {
            filterDialog?.show()
        }
    }


    override fun onFilterApplied(filterName: String, vehicleId: String) {
        this.vehicleId = vehicleId
        // Refreshes the options menu after the vehicle changes.
        myContext.invalidateOptionsMenu()
        statusFilter = "Filter"
        loadData(vehicleId)
    }

    /**
     * Despite its name, `statusId` receives `vehicleId` from every caller. Both range ends are
     * sent with seconds precision.
     */
    private fun loadData(statusId: String?) {
        if (isInternetAvailable()) {
            showLoading()
            // Rows are cleared before the request, so the table stays empty if the call fails or
            // returns no data.
            adapter?.clear()
            // Runs the request on the IO scheduler and delivers the result on the main thread,
            // where the adapter may be changed.
            MobileServiceApi.getEngineTemperaturesSummary(
                sessionHelper.companyId,
                sessionHelper.userId,
                DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", calFrom.time),
                DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", calTo.time),
                statusId,
                statusFilter,
                sessionHelper.selectedProjectId
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<ApiResponse<ArrayList<EngineTempretureSummaryModel>>>(this) {
                    override fun onSuccess(response: ApiResponse<ArrayList<EngineTempretureSummaryModel>>) {
                        searchText = ""
                        // A null `data` leaves the table empty after the clear above.
                        response.data?.let { adapter?.setItems(it) }
                    }
                })
        } else {
            // Offline, no request is made and the current rows are left as they are.
            showNoInternet()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1015 -> if (resultCode == Activity.RESULT_OK) {
                // A missing extra falls back to the current time for that end of the range.
                calFrom.timeInMillis =
                    data!!.getLongExtra(ReportKeys.shared.getFromDateKey(), Calendar.getInstance().timeInMillis)
                calTo.timeInMillis =
                    data.getLongExtra(ReportKeys.shared.getToDateKey(), Calendar.getInstance().timeInMillis)
                // Falls back to preset 1, the same as the field's initial value.
                filterOption = data.getIntExtra(ReportKeys.shared.getDatePosition(), 1)
                myContext.invalidateOptionsMenu()

                // Updates the header to match the returned range.
                val textView = requireView().findViewById<CustomTextView>(R.id.tvDateFilterTitle)
                textView.text = getDateFilterTitle(filterOption, calFrom, calTo)

                statusFilter = "Filter"
                // Reloads with the previously chosen vehicle, which is still null if none was ever
                // picked.
                loadData(vehicleId)
            }
        }

    }
}
