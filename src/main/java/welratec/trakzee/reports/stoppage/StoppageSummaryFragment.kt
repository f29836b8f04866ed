/*
 * Shows a per-vehicle stoppage summary table for a chosen date range and lets the user sort it,
 * search it, open a row's details and export it. Data flows from
 * MobileServiceApi.getStoppageSummary, run on the IO scheduler, into the ReportTableView adapter
 * on the main thread. The date range comes back from ReportDateDialogFilter through
 * onActivityResult with request code 1015, and the vehicle comes from FilterDialog6 through
 * onFilterApplied. Both paths set reportStatus to "Filter" and refetch using the stored calFrom,
 * calTo and selectedVehicleId. The search view is only assigned when the options menu is created,
 * so the row-click handler depends on the menu existing first.
 */
package welratec.trakzee.reports.stoppage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.detail.widget.CustomTextView
import com.welratec.report.detail.widget.CustomToolbar
import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.ReportTableView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.network.ApiResponse
import app.network.MobileServiceApi
import app.core.export.ExcelExporter
import app.core.export.PdfExporter
import app.core.observer.ResponseObserver
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import welratec.trakzee.extra.DateHelper
import welratec.trakzee.extra.ReportKeys
import welratec.trakzee.extra.TrackerUtils
import welratec.trakzee.models.StopSummaryItem
import welratec.trakzee.widget.BaseReportFragment
import welratec.trakzee.widget.FilterDialog6
import welratec.trakzee.widget.MySearchView
import welratec.trakzee.widget.filter.ReportDateDialogFilter

class StoppageSummaryFragment : BaseReportFragment(), FilterDialog6.FilterIntegration {
    private var tableAdapter: ReportTableView<StopSummaryItem>? = null
    private var selectedVehicleId: String? = null
    private var dateFilterDialog: FilterDialog6? = null
    /**
     * Date preset index that is sent to and read back from the date filter activity, defaulting to
     * 1, and used to build the date title.
     */
    private var filterMode = 1
    /**
     * Stays "Open" until either filter path runs, which switches it to "Filter"; it is sent with
     * every summary request.
     */
    private var reportStatus = "Open"
    /**
     * Assigned in onCreateOptionsMenu and read by the row-click handler, so a row click before the
     * menu is built would hit an uninitialised property.
     */
    private lateinit var searchView: MySearchView

    /**
     * Parses both values as HH:mm and compares the resulting dates, so "09:05" against "10:00"
     * gives a negative result and 09:05 sorts first.
     */
    private fun compareTimeStrings(time1: String, time2: String): Int {
        return try {
            val format = SimpleDateFormat("HH:mm", Locale.getDefault())
            // Any parse failure, such as a blank or malformed value, makes the two times compare
            // as equal, so sorting keeps going instead of throwing.
            format.parse(time1).compareTo(format.parse(time2))
        } catch (e: Exception) {
            0
        }
    }

    // Fetch summary
    private fun fetchSummary(vehicleId: String?) {
        // When offline, no request is made and the table is not cleared, so the previous rows stay
        // visible.
        if (isInternetAvailable()) {
            showLoading()
            // Clears the table before the request so rows from the previous range or vehicle are
            // not shown alongside the new ones.
            tableAdapter?.clear()
            // Sends both ends of the range with seconds in dd-MM-yyyy HH:mm:ss format, plus the
            // current report status and project id.
            MobileServiceApi.getStoppageSummary(
                sessionHelper.getBaseUrl(),
                sessionHelper.userId,
                DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", calFrom.time),
                DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", calTo.time),
                vehicleId,
                reportStatus,sessionHelper.selectedProjectId
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<ApiResponse<ArrayList<StopSummaryItem>>>(this) {
                    override fun onSuccess(response: ApiResponse<ArrayList<StopSummaryItem>>) {
                        try {
                            // Resets searchText before new rows arrive; if data is null the table
                            // stays empty because it was already cleared.
                            searchText = ""
                            response.data?.let { tableAdapter?.setItems(it) }
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }
                })
        } else {
            showNoInternet()
        }
    }

    // Initialize views and setup
    private fun setupViews() {

        requireView().findViewById<CustomTextView>(R.id.tvDateFilterTitle)!!.text =
            getDateFilterTitle(filterMode, calFrom, calTo)

        // The fragment registers itself as the dialog's integration, so a vehicle picked there
        // comes back through onFilterApplied.
        dateFilterDialog = FilterDialog6(myContext, R.style.FullScreenDialogFilter)
        dateFilterDialog?.setIntegration(this)
        val fixTableLayout = requireView().findViewById<FixTableLayout>(R.id.fixTableLayout)

        tableAdapter = ReportTableView(
            fixTableLayout,
            StopSummaryItem.getTitleItems(myContext),
            ArrayList(),
            myContext.getString(R.string.master_object),
        )



        // Supplies the text shown for the vehicle number column.
        tableAdapter?.setColumnFormatters(arrayOf(VehicleNumberLabel()))

        requireView().findViewById<CustomToolbar>(R.id.toolbar)!!.setNavigationOnClickListener { }

        // Opens the date filter activity pre-filled with the current range and mode; 1015 is the
        // request code that onActivityResult checks.
        requireView().findViewById<AppCompatImageButton>(R.id.btnDateFilter)!!.setOnClickListener {
                startActivityForResult(
                    Intent(myContext, ReportDateDialogFilter::class.java)
                        .putExtra(ReportKeys.shared.fromDateKey, calFrom.time.time)
                        .putExtra(ReportKeys.shared.toDateKey, calTo.time.time)
                        .putExtra(ReportKeys.shared.datePosition, filterMode), 1015
                )
            }

        // f is the clicked column index, and it selects the comparison used for that column.
        tableAdapter?.setOnHeaderClickListener { f, s, view ->
            // Custom sorting per column
            tableAdapter?.sort(f, object : Comparator<StopSummaryItem> {
                override fun compare(s1: StopSummaryItem, s2: StopSummaryItem): Int {
                    return when (f) {
                        0 -> s1.vehicleNumber.compareTo(s2.vehicleNumber, ignoreCase = true) // Vehicle No (String)
                        // Compares as integers rather than text, so "3" sorts before "12", where a
                        // string comparison would put "12" first.
                        1 -> s1.totalstop.toInt().compareTo(s2.totalstop.toInt())   // Total Stops (String)
                        2 -> compareTimeStrings(s1.stoptime, s2.stoptime) // Stoppage Time (String)
                        3 -> compareTimeStrings(s1.maxStop, s2.maxStop) // Maximum Stop (String)
                        4 -> s1.maxspeed.toDouble().compareTo(s2.maxspeed.toDouble())     // Max Speed
                        5 -> s1.alert.toInt().compareTo(s2.alert.toInt())             // Alerts (String)
                        else -> 0
                    }
                }
            })
        }

        // Passes the tapped item together with the same range and mode, so the detail screen
        // covers the same period.
        tableAdapter?.setOnRowClickListener { _, data ->
            // --- Navigation to detail screen ---
            startActivity(
                Intent(activity, StoppageDetailActivity::class.java)
                    .putExtra("stoppageSummaryData", data)
                    .putExtra(ReportKeys.shared.fromDateKey, calFrom.time.time)
                    .putExtra(ReportKeys.shared.toDateKey, calTo.time.time)
                    .putExtra(ReportKeys.shared.datePosition, filterMode)
            )

            // Resets the search state after navigating away so the list is not left filtered when
            // the user comes back.
            searchText = ""
            TrackerUtils.hideKeyboard(activity, requireView().findViewById<CustomToolbar>(R.id.toolbar))
            searchView.clearFocus()
        }
        // Load right away, or ask for a vehicle first
        if (TrackerUtils.IS_AUTO_LOAD_REPORT) {
            // On the first load selectedVehicleId is still null unless a vehicle was picked
            // earlier.
            fetchSummary(selectedVehicleId)
        } else {
            dateFilterDialog?.show()
        }
    }

    // Initialize screen
    override fun onViewReady(rootView: View, savedInstanceState: Bundle?) {
        setToolbarTitle(
            myContext.getString(R.string.STOPPAGE_SUMMARY),
            requireView().findViewById<CustomToolbar>(R.id.toolbar)!!
        )
        setupViews()
    }

    // Vehicle selection callback
    override fun onFilterApplied(vehicleName: String, vehicleId: String) {
        // Stores the vehicle so that later date changes reuse it when they refetch.
        selectedVehicleId = vehicleId
        reportStatus = "Filter"
        myContext.invalidateOptionsMenu()
        fetchSummary(selectedVehicleId)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_master_report_main
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code or a cancelled result leaves the range unchanged; missing extras
        // fall back to the current time and mode 1.
        if (requestCode == 1015 && resultCode == Activity.RESULT_OK) {
            calFrom.timeInMillis = data!!.getLongExtra(
                ReportKeys.shared.fromDateKey,
                Calendar.getInstance().timeInMillis
            )
            calTo.timeInMillis = data.getLongExtra(
                ReportKeys.shared.toDateKey,
                Calendar.getInstance().timeInMillis
            )
            // Mode and title are refreshed before the fetch so the header matches the range being
            // requested.
            filterMode = data.getIntExtra(ReportKeys.shared.datePosition, 1)
            myContext.invalidateOptionsMenu()
            requireView().findViewById<CustomTextView>(R.id.tvDateFilterTitle)!!.setText(
                getDateFilterTitle(
                    filterMode,
                    calFrom,
                    calTo
                )
            )
            reportStatus = "Filter"
            // Refetches with the newly returned range and the previously chosen vehicle, if any.
            fetchSummary(selectedVehicleId)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_search_and_filter, menu)
        // Setup search view
        val searchItem = menu.findItem(R.id.menu_search)
        // The menu's search action view is cast to MySearchView and linked to the table adapter so
        // that typed text can act on the table rows.
        val searchView = searchItem?.actionView
        this.searchView = searchView as MySearchView
        this.searchView.setAdapter(tableAdapter)
        setupMenu(
            menu,
            "1217"
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Builds the report subtitle from localized labels and both dates in dd-MM-yyyy form; the
        // Excel and PDF exports both use it.
        val dateRange = StringBuilder()
            .append(myContext.getString(R.string.duration))
            .append(": ")
            .append(myContext.getString(R.string.from))
            .append(" ")
            .append(DateHelper.formatDate("dd-MM-yyyy", calFrom.time))
            .append(" ")
            .append(myContext.getString(R.string.to))
            .append(" ")
            .append(DateHelper.formatDate("dd-MM-yyyy", calTo.time))
            .toString()

        when (item.itemId) {
            R.id.menu_excel -> {
                // Exports whatever rows the adapter currently holds, with the same column titles
                // as the table.
                ExcelExporter<StopSummaryItem>(myContext).export(
                    myContext.getString(R.string.stoppage_summary),
                    dateRange,
                    StopSummaryItem.getTitleItems(myContext),
                    tableAdapter?.items,
                )
            }

            R.id.menu_pdf -> {
                PdfExporter<StopSummaryItem>(myContext).export(
                    myContext.getString(R.string.stoppage_summary),
                    dateRange,
                    StopSummaryItem.getTitleItems(myContext),
                    tableAdapter?.items
                )
            }

            R.id.menu_filter -> {
                TrackerUtils.hideKeyboard(
                    myContext,
                    requireView().findViewById<CustomToolbar>(R.id.toolbar)
                )
                // Hides the keyboard first so the vehicle dialog is not covered by it.
                dateFilterDialog?.show()
            }

            R.id.menu_schedule -> {
                openScheduleDialog(
                    "1217",
                    "1218"
                )
            }
        }

        // Returns the superclass result even for the items handled above.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Column formatter that returns the vehicle number as the cell text for its row.
     */
    class VehicleNumberLabel : ReportTableView.ColumnFormatter<StopSummaryItem> {
        override fun apply(data: StopSummaryItem) = data.vehicleNumber
    }


}
