/*
 * Lists alerts in a sortable, searchable table and can export them. The date range comes back from
 * ReportDateDialogFilter through onActivityResult, and the vehicle and type choices come from
 * FilterDialog8 through onFiltersSelected. loadAlerts fetches alerts for the company, dates,
 * vehicles and status into alFilter. applyCategoryFilter then narrows that list by typeIds and
 * hands the result to reportAdapter. When only the types change, the cached alFilter is filtered
 * again without a network call. The search view is bound to reportAdapter in onCreateOptionsMenu,
 * and PDF or Excel export takes whatever rows reportAdapter currently holds.
 */
package welratec.trakzee.reports.alert

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.overview.adapter.ReportTableView
import app.network.ApiResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_master_report_main.*
import app.core.observer.ResponseObserver
import app.core.export.ExcelExporter
import app.core.export.PdfExporter
import java.util.Calendar
import welratec.trakzee.extra.DateHelper
import welratec.trakzee.extra.ReportKeys
import welratec.trakzee.extra.TrackerUtils
import welratec.trakzee.models.AlertSummaryItem
import welratec.trakzee.models.AlertTypeBean
import welratec.trakzee.widget.BaseReportFragment
import welratec.trakzee.widget.FilterDialog8
import welratec.trakzee.widget.MySearchView
import welratec.trakzee.widget.filter.ReportDateDialogFilter

class AlertListFragment : BaseReportFragment(), FilterDialog8.IntegrationListener {
    private var reportAdapter: ReportTableView<AlertSummaryItem>? = null
    /**
     * Preset position of the date dialog, sent to it and read back from it. It falls back to 1
     * when the result lacks it.
     */
    private var filterType = 1
    /**
     * Sent as the status argument of getAlertSummary. It becomes "Filter" once the user picks
     * dates or vehicles.
     */
    private var statusLabel = "Open"
    private var vehicleIds: String? = null
    /**
     * Comma-separated categories to keep. Empty means every alert is shown.
     */
    private var typeIds = ""
    /**
     * The vehicle selection used for the last network load. onFiltersSelected compares against it
     * to decide between reloading and filtering locally.
     */
    private var lastVehicleIds: String? = null
    private lateinit var searchView: MySearchView
    private var filterDialog: FilterDialog8? = null
    /**
     * Full result of the last load, before category filtering.
     */
    lateinit var alFilter: ArrayList<AlertSummaryItem>
    private var isFromDashboard: Boolean = false

    private class VehicleNoMapper : ReportTableView.ColumnFormatter<AlertSummaryItem> {
        override fun apply(item: AlertSummaryItem): String {
            return item.vehicleNo
        }
    }

    /**
     * Sort order for a header click. Columns 0, 1, 2 and 4 compare text case-insensitively, with
     * null treated as empty. Column 3 compares millisecond values numerically. Any other column
     * treats all rows as equal.
     */
    private class ColumnComparator(private val column: Int) :
        Comparator<AlertSummaryItem> {
        override fun compare(
            o1: AlertSummaryItem,
            o2: AlertSummaryItem
        ): Int {
            val text1: String
            val text2: String
            when (column) {
                0 -> {
                    // A null value in the sorted column compares as empty text.
                    text1 = o1.vehicleNo ?: ""
                    text2 = o2.vehicleNo ?: ""
                }
                1 -> {
                    text1 = o1.connectedentity ?: ""
                    text2 = o2.connectedentity ?: ""
                }
                2 -> {
                    text1 = o1.alert ?: ""
                    text2 = o2.alert ?: ""
                }
                3 -> {
                    val t1 = o1.millisecond
                    val t2 = o2.millisecond
                    // For example, t1=5 and t2=9 gives -1, so the earlier alert sorts first.
                    return when {
                        t1 < t2 -> {
                            -1
                        }
                        t1 == t2 -> {
                            0
                        }
                        else -> {
                            1
                        }
                    }
                }
                4 -> {
                    text1 = o1.location ?: ""
                    text2 = o2.location ?: ""
                }
                else -> return 0
            }
            // With ignoreCase set, "abc" versus "ABD" compares 'c' to 'd' and returns a negative
            // value.
            return text1.compareTo(text2, true)
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_master_report_main

    override fun onViewReady(rootView: View, savedInstanceState: Bundle?) {
        val screenTitle = myContext.getString(R.string.ALERT)
        setToolbarTitle(screenTitle, toolbar)
        initFilterViews()
    }

    private fun initFilterViews() {
        // From the dashboard, the filter menu is hidden, alert types are not fetched and alerts
        // load right away.
        isFromDashboard = arguments?.getBoolean("isFromDashboard", false) ?: false
        alFilter = ArrayList()
        tvDateFilterTitle.text =
            getDateFilterTitle(filterType, calFrom, calTo)

        filterDialog = FilterDialog8(myContext, R.style.FullScreenDialogFilter).apply {
            setIntegration(this@AlertListFragment)
        }

        reportAdapter = ReportTableView<AlertSummaryItem>(
            fixTableLayout,
            AlertSummaryItem.getTitleItems(myContext),
            ArrayList(),
            myContext.getString(R.string.master_object)
        ).apply {
            setColumnFormatters(
                arrayOf<ReportTableView.ColumnFormatter<AlertSummaryItem>>(
                    VehicleNoMapper()
                )
            )
        }

        // Alert types only feed the filter dialog, which is not reachable from the dashboard.
        if (!isFromDashboard) loadAlertTypes()

        btnDateFilter.setOnClickListener {
            // Dates are passed as epoch milliseconds. The request code 1015 is the one
            // onActivityResult checks.
            startActivityForResult(
                Intent(myContext, ReportDateDialogFilter::class.java)
                    .putExtra(ReportKeys.shared.fromDateKey, calFrom.time.time)
                    .putExtra(ReportKeys.shared.toDateKey, calTo.time.time)
                    .putExtra(ReportKeys.shared.datePosition, filterType),
                1015
            )
        }

        // Each header click sorts the current rows by that column's ColumnComparator.
        reportAdapter?.setOnHeaderClickListener { column, _, _ ->
            reportAdapter?.sort(column, ColumnComparator(column))

        }

        reportAdapter?.setOnRowClickListener { _, item ->
            // Handle row click
            startActivity(
                Intent(activity, AlertDetailActivity::class.java)
                    .putExtra("alertData", item)
            )
            // Clears search state after a row opens AlertDetailActivity.
            searchText = ""
            TrackerUtils.hideKeyboard(activity, toolbar)
            searchView.clearFocus()
        }

        // Without auto-load, the filter dialog opens first, and the first load happens when its
        // selection comes back.
        if (isFromDashboard || TrackerUtils.IS_AUTO_LOAD_REPORT) {
            loadAlerts()
        } else {
            filterDialog?.show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1015 && resultCode == Activity.RESULT_OK) {
            // A missing extra defaults to the current time. data!! relies on an OK result always
            // carrying an intent.
            calFrom.timeInMillis = data!!.getLongExtra(ReportKeys.shared.fromDateKey, Calendar.getInstance().timeInMillis)
            calTo.timeInMillis = data.getLongExtra(ReportKeys.shared.toDateKey, Calendar.getInstance().timeInMillis)
            filterType = data.getIntExtra(ReportKeys.shared.datePosition, 1)
            // Rebuilding the menu runs onCreateOptionsMenu again, which binds the search view to
            // the adapter anew.
            myContext.invalidateOptionsMenu()
            tvDateFilterTitle.text = getDateFilterTitle(filterType, calFrom, calTo)
            statusLabel = "Filter"
            loadAlerts()
        }
    }

    override fun onFiltersSelected(
        companyIds: String,
        vehicleIds: String,
        typeIds: String
    ) {
        this.vehicleIds = vehicleIds
        this.typeIds = typeIds
        myContext.invalidateOptionsMenu()
        reportAdapter?.clear()
        // The first call always loads, because lastVehicleIds starts null. For example, picking
        // vehicles "5" and then changing only the types with "5" still selected just filters
        // alFilter again.
        if (lastVehicleIds != null && lastVehicleIds == vehicleIds) {
            applyCategoryFilter()
        } else {
            lastVehicleIds = vehicleIds
            statusLabel = "Filter"
            loadAlerts()
        }
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_search_and_filter, menu)
        // The search action view must be a MySearchView, or this cast throws.
        searchView = menu.findItem(R.id.menu_search)?.actionView as MySearchView
        val filterMenuItem = menu.findItem(R.id.menu_filter)
        filterMenuItem.isVisible = !isFromDashboard

        searchView.setAdapter(reportAdapter)
        setupMenu(menu, "2326")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // This is the subtitle passed to both exporters, with the dates formatted day-month-year.
        // It is built for every menu item, not only for exports.
        val dateRange = "${myContext.getString(R.string.duration)}: ${
            myContext.getString(
                R.string.from
            )
        } ${
            DateHelper.formatDate(
                "dd-MM-yyyy", calFrom.time
            )
        } ${myContext.getString(R.string.to)} ${
            DateHelper.formatDate(
                "dd-MM-yyyy", calTo.time
            )
        }"
        when (item.itemId) {
            R.id.menu_filter -> {
                TrackerUtils.hideKeyboard(myContext, toolbar)
                filterDialog?.show()
            }
            R.id.menu_schedule -> {
                openScheduleDialog("2326", "2327")
            }
            R.id.menu_pdf -> {
                PdfExporter<AlertSummaryItem>(myContext)
                    .export(myContext.getString(R.string.alert_status), dateRange,
                        AlertSummaryItem.getTitleItems(myContext), reportAdapter?.getItems())
            }
            R.id.menu_excel -> {
                ExcelExporter<AlertSummaryItem>(myContext)
                    .export(myContext.getString(R.string.alert_status), dateRange,
                        AlertSummaryItem.getTitleItems(myContext), reportAdapter?.getItems())
            }
        }
        // The base class still receives every item, including the ones handled above.
        return super.onOptionsItemSelected(item)
    }

    private fun loadAlerts() {
        // Without a connection, the table keeps its current rows and no request is made.
        if (!isInternetAvailable()) {
            showNoInternet()
            return
        }
        showLoading()
        reportAdapter?.clear()
        // Dates are sent with a time of day. vehicleIds stays null until the filter dialog first
        // reports a selection.
        apiService.getAlertSummary(
            sessionHelper.companyId,
            DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", calFrom.time),
            DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", calTo.time),
            vehicleIds, statusLabel, sessionHelper.userId
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<ApiResponse<ArrayList<AlertSummaryItem>>>(this@AlertListFragment) {
                override fun onResponse(res: ApiResponse<ArrayList<AlertSummaryItem>>) {
                    try {
                        // Replacing the list discards earlier results. When res.data is null, the
                        // table stays empty because it was cleared before the request.
                        alFilter = ArrayList()
                        val arrayList = res.data
                        if (arrayList != null) {
                            alFilter.addAll(arrayList)

                            applyCategoryFilter()
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            })
    }

    fun applyCategoryFilter(){
        // For example, typeIds "3,7" splits into "3" and "7", and only alerts whose category
        // equals one of them are kept. The pieces are not trimmed.
        val filteredList = if (typeIds.equals("", ignoreCase = true)) {
            ArrayList(alFilter)
        } else {
            val lastVehicleIdsArra = typeIds.split(",").toTypedArray()
            ArrayList(alFilter.filter { it.category in lastVehicleIdsArra })
        }
        // Handler() uses the current thread's looper, so setItems runs on a later pass of the main
        // loop.
        Handler().post {
            reportAdapter?.setItems(filteredList)
        }
    }

    private fun loadAlertTypes() {
        // Without a connection, the types are skipped silently and the dialog gets no list from
        // here.
        if (!isInternetAvailable()) return

        apiService.getAlertFilterData(sessionHelper.companyId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<ApiResponse<ArrayList<AlertTypeBean>>>(this@AlertListFragment) {

                override fun onResponse(res: ApiResponse<ArrayList<AlertTypeBean>>) {
                    try {
                        res.data?.let { list ->
                            list.forEach { it.isCheck = true }
                            filterDialog?.setAlertTypes(list)
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            })
    }
}
