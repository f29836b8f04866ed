/*
 * Shows a table of analog data summary rows for a date range, an optional vehicle and a filter
 * status, and lets the user sort, search, export or open a row's detail. New dates come back from
 * a dialog activity through onActivityResult, and a chosen vehicle comes through onFilterApplied.
 * Both update the shared fields calFrom, calTo, vehicleId and filterStatus and then call
 * loadReport, which clears the table and refills it from the API. setupViews must run before
 * onCreateOptionsMenu, because the search view is bound to the lateinit table adapter that
 * setupViews creates.
 */
package welratec.trakzee.reports.analogdata

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.AppCompatImageButton

import app.network.ApiResponse

import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.detail.widget.CustomTextView
import com.welratec.report.detail.widget.CustomToolbar
import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.ReportTableView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Calendar

import app.core.observer.ResponseObserver
import app.core.export.ExcelExporter
import app.core.export.PdfExporter

import welratec.trakzee.extra.DateHelper
import welratec.trakzee.extra.ReportKeys
import welratec.trakzee.extra.TrackerUtils
import welratec.trakzee.models.AnalogDataSummaryItem
import welratec.trakzee.widget.BaseReportFragment
import welratec.trakzee.widget.FilterDialog6
import welratec.trakzee.widget.MySearchView
import welratec.trakzee.widget.filter.ReportDateDialogFilter

class AnalogDataSummaryFragment : BaseReportFragment(), FilterDialog6.FilterIntegration {

    private lateinit var reportAdapter: ReportTableView<AnalogDataSummaryItem>
    /**
     * Null until a vehicle is chosen in the filter dialog, so the first request sends no vehicle.
     */
    private var vehicleId: String? = null
    private var filterDialog: FilterDialog6? = null
    private lateinit var searchView: MySearchView
    /**
     * Date range choice sent to and read back from the date dialog and passed on to the detail
     * screen; 1 is also the fallback when a result carries none.
     */
    private var filterType = 1

    /**
     * Sent to the API as it is; starts as Open and becomes Filter once the date dialog or the
     * vehicle filter has been applied.
     */
    private var filterStatus: String = "Open"

    override fun getLayoutId() = R.layout.fragment_master_report_main


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1015 matches the request code used by the date filter button, so only that dialog's OK
        // result changes the range.
        if (requestCode == 1015 && resultCode == Activity.RESULT_OK) {
            // A missing extra falls back to the current time, making that end of the range now.
            calFrom.timeInMillis = data!!.getLongExtra(
                ReportKeys.shared.fromDateKey,
                Calendar.getInstance().timeInMillis
            )
            calTo.timeInMillis =
                data.getLongExtra(
                    ReportKeys.shared.toDateKey,
                    Calendar.getInstance().timeInMillis
                )
            filterType = data.getIntExtra(ReportKeys.shared.datePosition, 1)
            // Makes the options menu be rebuilt, which runs onCreateOptionsMenu again and rebinds
            // the search view.
            myContext.invalidateOptionsMenu()
            requireView().findViewById<CustomTextView>(R.id.tvDateFilterTitle).text = getDateFilterTitle(filterType, calFrom, calTo)
            filterStatus = "Filter"
            loadReport(vehicleId)
        }
    }

    override fun onViewReady(rootView: View, savedInstanceState: Bundle?) {
        val titleText = myContext.getString(R.string.ANALOG_SUMMARY)
        setToolbarTitle(titleText, requireView().findViewById<CustomToolbar>(R.id.toolbar))
        setupViews()
    }

    private fun loadReport(vehicleId: String?) {
        if (isInternetAvailable()) {
            showLoading()
            // Cleared before the request so old rows are not shown while loading; if the response
            // has null data, the table stays empty.
            reportAdapter.clear()

            // Both bounds go out with second precision, as day-month-year followed by 24-hour
            // time.
            apiService.getAnalogDataSummary(
                sessionHelper.userId,
                DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", calFrom.time),
                DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", calTo.time),
                vehicleId,
                filterStatus,
                sessionHelper.selectedProjectId
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :
                    ResponseObserver<ApiResponse<ArrayList<AnalogDataSummaryItem>>>(this@AnalogDataSummaryFragment) {
                    override fun onSuccess(  response: ApiResponse<ArrayList<AnalogDataSummaryItem>>) {
                        // Clears the stored search text each time new rows arrive.
                        searchText = ""
                        response.data?.let {
                            reportAdapter.setItems(it)
                        }
                    }
                })
        } else showNoInternet()
    }

     private fun setupViews() {
        requireView().findViewById<CustomToolbar>(R.id.toolbar)?.setNavigationOnClickListener { myContext.onBackPressed() }
        requireView().findViewById<CustomTextView>(R.id.tvDateFilterTitle).text = getDateFilterTitle(filterType, calFrom, calTo)
        filterDialog = FilterDialog6(myContext, R.style.FullScreenDialogFilter)
        filterDialog?.setIntegration(this)

        // Headers come from the item's title list, and the table starts with no rows until
        // loadReport fills it.
        reportAdapter = ReportTableView(
           requireView().findViewById<FixTableLayout>(R.id.fixTableLayout),
            AnalogDataSummaryItem.getTitleItems(myContext),
            ArrayList(),
            myContext.getString(R.string.`object`)
        )
        // One formatter, which labels rows by each item's vehicle number.
        reportAdapter.setColumnFormatters(
            arrayOf(VehicleNoLabelProvider())
        )
        // Replaces the back navigation listener set above
        requireView().findViewById<CustomToolbar>(R.id.toolbar)?.setNavigationOnClickListener { myContext.onBackPressed() }
        // Each header tap re-sorts the rows currently held by the tapped column, using a
        // comparator built for that column.
        reportAdapter.setOnHeaderClickListener { col, dir, view ->
            reportAdapter.sort(col, SummaryColumnComparator(col))
            Log.e("sort", "sort $col")
        }
        // Opens the detail screen with the tapped item plus the same date range and range choice,
        // so it can query the same period. This relies on searchView, which exists only after the
        // menu has been created.
        reportAdapter.setOnRowClickListener { position, item ->
            if (isInternetAvailable()) {
                startActivity(
                    Intent(activity, AnalogDataDetailActivity::class.java)
                        .putExtra("AnalogDataSummaryData", item)
                        .putExtra(ReportKeys.shared.fromDateKey, calFrom.time.time)
                        .putExtra(ReportKeys.shared.toDateKey, calTo.time.time)
                        .putExtra(ReportKeys.shared.datePosition, filterType)
                )
                searchText = ""
                TrackerUtils.hideKeyboard(
                    activity,
                    requireView().findViewById<CustomToolbar>(R.id.toolbar)
                )
                searchView.clearFocus()
            } else {
                showNoInternet()
            }
        }

        // The request code 1015 here is the one checked in onActivityResult.
        requireView().findViewById<AppCompatImageButton>(R.id.btnDateFilter).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    startActivityForResult(
                        Intent(myContext, ReportDateDialogFilter::class.java)
                            .putExtra(
                                ReportKeys.shared.fromDateKey,
                                calFrom.time.time
                            )
                            .putExtra(ReportKeys.shared.toDateKey, calTo.time.time)
                            .putExtra(ReportKeys.shared.datePosition, filterType)
                        , 1015
                    )
                }
            })
        // With auto-load off, nothing is fetched until the user applies the filter dialog, which
        // calls onFilterApplied.
        if (TrackerUtils.IS_AUTO_LOAD_REPORT)
            loadReport(vehicleId)
        else
            filterDialog?.show()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_search_and_filter, menu)
        setupMenu(menu, "1397")
        // Binding the adapter again on every menu rebuild keeps search tied to the table after
        // invalidateOptionsMenu.
        searchView = menu.findItem(R.id.menu_search)?.actionView as MySearchView
        searchView.setAdapter(reportAdapter)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Built on each menu tap with day precision only: the duration label, the from label and
        // start day, then the to label and end day, passed to both exporters.
        val duration = myContext.getString(R.string.duration) + ": " +
                myContext.getString(R.string.from) + " " + DateHelper.formatDate("dd-MM-yyyy", calFrom.time) + " " +
                myContext.getString(R.string.to) + " " + DateHelper.formatDate("dd-MM-yyyy", calTo.time)

        when (item.itemId) {
            R.id.menu_excel -> {
                val excelExporter =
                    ExcelExporter<AnalogDataSummaryItem>(myContext)
                // Exports the rows the table currently holds, in their current order.
                excelExporter.export(
                    myContext.getString(R.string.analog_summary),
                    duration,
                    AnalogDataSummaryItem.getTitleItems(myContext),
                    reportAdapter.getItems()
                )
            }
            R.id.menu_filter -> {
                TrackerUtils.hideKeyboard(
                    myContext,
                    requireView().findViewById<CustomToolbar>(R.id.toolbar)
                )
                filterDialog?.show()
            }
            R.id.menu_pdf -> {
                val pdfExporter =
                    PdfExporter<AnalogDataSummaryItem>(myContext)
                pdfExporter.export(
                    myContext.getString(R.string.analog_summary),
                    duration,
                    AnalogDataSummaryItem.getTitleItems(myContext),
                    reportAdapter.getItems()
                )
            }
            R.id.menu_schedule -> {
                // Uses the same first identifier that onCreateOptionsMenu passes to setupMenu.
                openScheduleDialog("1397", "1398")
            }
        }
        // Every item falls through to the superclass, so its return value decides whether the
        // selection counts as handled.
        return super.onOptionsItemSelected(item)
    }

    override  fun onFilterApplied(
        selectVehicle: String,
        vehicleId: String
    ) {
        // Kept in the field so that a later date-dialog result reloads this same vehicle.
        this.vehicleId = vehicleId
        myContext.invalidateOptionsMenu()
        // A vehicle choice also switches the status sent to the API from Open to Filter.
        filterStatus = "Filter"
        loadReport(vehicleId)
    }
}
