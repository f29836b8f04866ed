/*
 * Shows a reminder status report as a sortable, searchable table filled from the API for a date
 * range and user-chosen filters, with Excel and PDF export and scheduling from the options menu.
 * onViewReady calls initViews, which builds the filter dialog and table adapter and then either
 * loads at once or opens the filter dialog. The filter dialog's onApply and the date picker result
 * both store the new criteria in fields, switch actionType to "Filter" and call
 * fetchReminderStatus, which replaces the table rows on success. onApply uses searchView, which is
 * only assigned in onCreateOptionsMenu, so the menu must be created before a filter is applied.
 */
package welratec.trakzee.reports.reminderstatus

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View

import com.welratec.report.overview.adapter.ReportTableView as ReportTableAdapter
import app.core.export.ExcelExporter
import app.core.export.PdfExporter
import app.network.ApiResponse
import app.core.observer.ResponseObserver

import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.overview.adapter.ReportTableView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.Comparator

import kotlinx.android.synthetic.main.fragment_master_report_main.*

import welratec.trakzee.extra.DateHelper
import welratec.trakzee.extra.ReportKeys
import welratec.trakzee.extra.TrackerUtils
import welratec.trakzee.models.ReminderStatusItem
import welratec.trakzee.widget.BaseReportFragment
import welratec.trakzee.widget.MySearchView
import welratec.trakzee.widget.ReminderStatusFilterDialog
import welratec.trakzee.widget.filter.ReportDateDialogFilter

class ReminderStatusFragment : BaseReportFragment(), ReminderStatusFilterDialog.ClickIntegration {

    private lateinit var filterDialog: ReminderStatusFilterDialog
    private var searchView: MySearchView? = null
    private lateinit var adapter: ReportTableAdapter<ReminderStatusItem>

    /**
     * These three ids stay null until onApply sets them, so a first automatic load sends nulls to
     * the API.
     */
    private var vehicleIds: String? = null
    private var statusIds: String? = null
    private var maintenanceIds : String? = null

    /**
     * Sent with every request; it starts as "Open" and becomes "Filter" after the first applied
     * filter or date change, with nothing setting it back.
     */
    private var actionType: String = "Open"
    override fun getLayoutId(): Int {
        return R.layout.fragment_master_report_main
    }

    override fun onViewReady(rootView: View, savedInstanceState: Bundle?) {
        setToolbarTitle(myContext.getString(R.string.REMINDER_STATUS), toolbar)
        // The date filter title and button are hidden, so the range in calFrom and calTo is used
        // as the base class holds it.
        tvDateFilterTitle.visibility = View.GONE
        btnDateFilter.visibility = View.GONE
        initViews()
    }

    /**
     * Date preset position exchanged with the date dialog and passed to getDateFilterTitle; 1 is
     * also the fallback when the dialog returns no position.
     */
    private var dateFilterType = 1

    private fun initViews() {

        toolbar!!.setNavigationOnClickListener { myContext.onBackPressed() }
        tvDateFilterTitle.text =
            getDateFilterTitle(dateFilterType, calFrom, calTo)
        filterDialog = ReminderStatusFilterDialog(myContext, R.style.FullScreenDialogFilter)
        filterDialog.setClickIntegration(this)

        adapter = ReportTableAdapter(
            fixTableLayout,
            ReminderStatusItem.getTitleItems(myContext),
            ArrayList(),
            myContext.getString(R.string.master_object)
        )

        adapter.apply {

            setColumnFormatters(arrayOf(
                VehicleNumberSelector()
            ))

            // A header click sorts the rows with a comparator bound to the clicked column index.
            setOnHeaderClickListener { index, _, _ ->
                sort(index, ColumnComparator(index))
            }
        }

        // Sets the back navigation again, as above
        toolbar!!.setNavigationOnClickListener { myContext.onBackPressed() }
        // Both dates travel as epoch milliseconds, the form onActivityResult reads back.
        btnDateFilter.setOnClickListener {
            val intent = Intent(myContext, ReportDateDialogFilter::class.java)
                .putExtra(ReportKeys.shared.getFromDateKey(), calFrom.time.time)
                .putExtra(ReportKeys.shared.getToDateKey(), calTo.time.time)
                .putExtra(ReportKeys.shared.getDatePosition(), dateFilterType)
            // Request code 1015 must match the check in onActivityResult, or the chosen range is
            // ignored.
            startActivityForResult(intent, 1015)
        }
        // With auto-load on, the report is fetched with the current (possibly null) vehicle ids;
        // otherwise the user must apply a filter first.
        if (TrackerUtils.IS_AUTO_LOAD_REPORT) {
            fetchReminderStatus(vehicleIds)
        } else {
            filterDialog.show()
        }
    }

    private fun fetchReminderStatus(vIds: String?) {
        if (isInternetAvailable()) {
            showLoading()
            // Both ends of the range are sent as text in the dd-MM-yyyy HH:mm:ss pattern.
            val from_date = DateHelper.formatDate(
                "dd-MM-yyyy HH:mm:ss",
                calFrom.time
            )
            val to_date =
                DateHelper.formatDate(
                    "dd-MM-yyyy HH:mm:ss",
                    calTo.time
                )
            // Only the vehicle ids come in as a parameter; status and maintenance ids are read
            // from the fields set by onApply.
            apiService.getReminderStatus(
                sessionHelper.companyId,
                statusIds,
                maintenanceIds,
                from_date,
                to_date,
                vIds,
                actionType,
                sessionHelper.userId
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<ApiResponse<ArrayList<ReminderStatusItem>>>(this) {
                    // Runs on the main thread because of observeOn, so the adapter can be changed
                    // here. Rows are cleared and the search text reset before new items are set;
                    // if data is null the table is left empty.
                    override fun onSuccess(response: ApiResponse<ArrayList<ReminderStatusItem>>) {
                        adapter.clear()
                        searchText = ""
                        response.data?.let { adapter.setItems(it) }
                    }
                })
        } else {
            showNoInternet()
        }
    }

    class VehicleNumberSelector : ReportTableView.ColumnFormatter<ReminderStatusItem> {
        override fun apply(item: ReminderStatusItem): String {
            return item.vehicleNumber
        }
    }

    // Orders rows by the clicked column; texts are compared ignoring case
    class ColumnComparator(private val columnIndex: Int) : Comparator<ReminderStatusItem> {
        /**
         * Columns 0 to 4 and 6 to 10 compare text ignoring case, column 5 uses its own compareTo,
         * and any other index returns -1 for every pair.
         */
        override fun compare(item: ReminderStatusItem, item2: ReminderStatusItem): Int {
            return when (columnIndex) {
                0 -> item.vehicleNumber.compareTo(item2.vehicleNumber, ignoreCase = true)
                1 -> item.maintenanceType.compareTo(item2.maintenanceType, ignoreCase = true)
                2 -> item.statusName.compareTo(item2.statusName, ignoreCase = true)
                3 -> item.description.compareTo(item2.description, ignoreCase = true)
                4 -> item.lastMaintenanceDate.compareTo(item2.lastMaintenanceDate, ignoreCase = true)
                5 -> item.lastMaintenanceMileage.compareTo(item2.lastMaintenanceMileage)
                6 -> item.lastMaintenanceWorkHour.compareTo(item2.lastMaintenanceWorkHour, ignoreCase = true)
                7 -> item.remainingMileage.compareTo(item2.remainingMileage, ignoreCase = true)
                8 -> item.remainingDays.compareTo(item2.remainingDays, ignoreCase = true)
                9 -> item.remainingWorkHour.compareTo(item2.remainingWorkHour, ignoreCase = true)
                10 -> item.notification.compareTo(item2.notification, ignoreCase = true)
                else -> -1
            }
        }
    }

    /**
     * The search view is cleared and collapsed first so the new rows are not hidden by an earlier
     * query. The menu is then rebuilt and the stored criteria used for a fresh fetch.
     */
    override fun onApply(
        companyIds: String,
        vehicleIds: String,
        maintenanceIds :String,
        statusIds: String,
    ) {
        searchView!!.setQuery("", false)
        searchView!!.clearFocus()
        if (!searchView!!.isIconified) {
            searchView!!.isIconified = true
        }
        this.vehicleIds = vehicleIds
        this.maintenanceIds = maintenanceIds
        this.statusIds = statusIds
        myContext.invalidateOptionsMenu()
        actionType = "Filter"

        fetchReminderStatus(this.vehicleIds)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1015 && resultCode == Activity.RESULT_OK) {
            // The result intent is assumed present; a missing date extra falls back to the current
            // time, so a dialog that returns no dates gives a range of now to now.
            calFrom.timeInMillis = data!!.getLongExtra(
                ReportKeys.shared.getFromDateKey(),
                java.util.Calendar.getInstance().timeInMillis
            )
            calTo.timeInMillis = data.getLongExtra(
                ReportKeys.shared.getToDateKey(),
               java.util.Calendar.getInstance().timeInMillis
            )
            dateFilterType =
                data.getIntExtra(ReportKeys.shared.getDatePosition(), 1)
            // The menu is rebuilt and the title refreshed before the reload, which uses the
            // vehicle ids stored by the last onApply.
            myContext.invalidateOptionsMenu()
            tvDateFilterTitle.text =
                getDateFilterTitle(dateFilterType, calFrom, calTo)
            actionType = "Filter"
            fetchReminderStatus(vehicleIds)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_search_and_filter, menu)
        val searchItem: MenuItem = menu.findItem(R.id.menu_search)
        // The search view is given the adapter so typing filters the table rows; "2055" here is
        // the same report code passed to the schedule dialog.
        searchView = searchItem.actionView as MySearchView
        searchView?.setAdapter(adapter)
        setupMenu(menu, "2055")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Each export writes the rows the adapter currently holds, under the same title items
            // the table uses.
            R.id.menu_excel -> {
                val excel = ExcelExporter<ReminderStatusItem>(myContext)
                val titleItems = ReminderStatusItem.getTitleItems(myContext)
                excel.export(myContext.getString(R.string.REMINDER_STATUS), "", titleItems, adapter.getItems())
            }
            R.id.menu_pdf -> {
                val pdf = PdfExporter<ReminderStatusItem>(myContext)
                val titleItems = ReminderStatusItem.getTitleItems(myContext)
                pdf.export(myContext.getString(R.string.REMINDER_STATUS), "", titleItems, adapter.getItems())
            }
            R.id.menu_filter -> {
                TrackerUtils.hideKeyboard(
                    myContext,
                    toolbar
                )
                filterDialog.show()
            }
            R.id.menu_schedule -> {
                openScheduleDialog("2055", isFromDateToDate = true)
            }
        }
        // Every menu choice still falls through to the base class result, so handled items are not
        // reported as consumed here.
        return super.onOptionsItemSelected(item)
    }
}
