/*
 * Shows the fuel usage for each trip of one vehicle in a sortable table. The vehicle and the date
 * range come from the launching intent. onCreate must read that intent before it builds the table
 * adapter and calls loadFuelData, because the request uses vehicleId and fills that adapter.
 * Tapping a row opens a map screen for that trip's time window, and the download menu exports the
 * adapter's rows to Excel or PDF. The inherited calFrom and calTo calendars, together with
 * filterType and filterStatus, are shared by the request, the date title, the export title and the
 * date dialog.
 */
package welratec.trakzee.reports.fuelusage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.PopupMenu
import com.welratec.report.overview.adapter.ReportTableView as FuelUsageAdapter
import app.core.export.ExcelExporter
import app.core.export.PdfExporter
import app.network.ApiResponse
import app.network.MobileServiceApi
import app.core.observer.ResponseObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.detail.widget.CustomTextView
import com.welratec.report.detail.widget.CustomToolbar
import welratec.trakzee.extra.DateHelper
import welratec.trakzee.extra.ReportKeys
import welratec.trakzee.models.FuelUsageDetailItem
import welratec.trakzee.models.FuelUsageSummaryItem
import welratec.trakzee.util.ExportMenuHelper
import welratec.trakzee.widget.BaseActivity
import welratec.trakzee.widget.filter.ReportDateDialogFilter
import java.util.Calendar

class FuelUsageDetail : BaseActivity(), FuelUsageAdapter.OnItemClickListener<FuelUsageDetailItem> {

    /**
     * Assigned in onCreate from the "FuelUsageSummaryData" extra; it is lateinit, so reading it
     * before that point throws.
     */
    private lateinit var summaryItem: FuelUsageSummaryItem
    private var vehicleId: String? = null
    private lateinit var adapter: FuelUsageAdapter<FuelUsageDetailItem>
    /**
     * Date preset position, passed to getDateFilterTitle and to the date dialog, which may hand
     * back a new one.
     */
    private var filterType: Int = 1
    /**
     * Sent to the server as the status argument; it becomes "Filter" once the date dialog returns
     * a range.
     */
    private var filterStatus: String = "Open"
    /**
     * Used both as the toolbar title and as the first word of the export title.
     */
    private var vehicleNumber = ""

    /**
     * With no connection it only calls showNoInternet and keeps the old rows. Otherwise it empties
     * the table first, so a failed or empty response leaves no stale rows. Both dates are sent in
     * "dd-MM-yyyy HH:mm:ss" form.
     */
    private fun loadFuelData() {
        if (isInternetAvailable()) {
            if (adapter.itemCount > 0)
                adapter.clear()
            showLoading()
            MobileServiceApi.getFuelUsageDetail(
                sessionHelper.getBaseUrl(), sessionHelper.userId, vehicleId,
                DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", calFrom.time),
                DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", calTo.time),
                filterStatus, sessionHelper.selectedProjectId
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :
                    ResponseObserver<ApiResponse<ArrayList<FuelUsageDetailItem>>>(this) {
                    override fun onSuccess(response: ApiResponse<ArrayList<FuelUsageDetailItem>>) {

                        try {
                            // A null data field leaves the table empty. Any exception thrown while
                            // setting the rows is caught and printed, so it does not crash the
                            // screen.
                            response.data?.let { adapter.setItems(it) }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                })
        } else {
            showNoInternet()
        }
    }

    /**
     * The map screen gets the tapped row plus a time window from that row's startMillis to its
     * reachMillis, so it covers only this trip. The summary's vehicleId must be numeric text,
     * because toInt() throws otherwise.
     */
    override fun onItemClick(item: FuelUsageDetailItem) {
        startActivity(
            Intent(this, FuelUsageDetailMapActivity::class.java)
                .putExtra("tripDetailData", item)
                .putExtra(ReportKeys.shared.vehicleIdKey, summaryItem.vehicleId.toInt())
                .putExtra(ReportKeys.shared.vehicleNoKey, summaryItem.vehicleNumber)
                .putExtra(ReportKeys.shared.fromDateKey, item.startMillis)
                .putExtra(ReportKeys.shared.toDateKey, item.reachMillis)
        )
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1015 is the same request code that the date-filter button uses when it opens
        // ReportDateDialogFilter.
        when (requestCode) {
            // Result of the date filter dialog
            1015 -> if (resultCode == Activity.RESULT_OK) {
                // Asserts that a RESULT_OK reply carries an intent; a null intent throws here.
                data!!
                // If the dialog omits a date extra, that end of the range falls back to the
                // current time.
                calFrom.timeInMillis =
                    data.getLongExtra(ReportKeys.shared.fromDateKey, Calendar.getInstance().timeInMillis)
                calTo.timeInMillis =
                    data.getLongExtra(ReportKeys.shared.toDateKey, Calendar.getInstance().timeInMillis)
                filterType = data.getIntExtra(ReportKeys.shared.datePosition, 1)
                // Rebuilds the options menu so it reflects the new range before the reload.
                invalidateOptionsMenu()
                findViewById<CustomTextView>(R.id.tvDateFilterTitle).text =
                    getDateFilterTitle(filterType, calFrom, calTo)
                filterStatus = "Filter"
                loadFuelData()
            }

        }
    }

    /**
     * Order matters here: the intent is read before the date title and the toolbar title are set,
     * and the adapter exists before the first loadFuelData call.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_master_report_detail)

        setupToolbar()
        initViews()

        // The date title and the filter button are hidden. The button's click listener is still
        // attached below, but it can't be tapped while hidden.
        findViewById<CustomTextView>(R.id.tvDateFilterTitle).visibility = View.GONE
        findViewById<AppCompatImageButton>(R.id.btnDateFilter).visibility = View.GONE

        intent?.let {
            // Casting a missing extra (null) to the non-null FuelUsageSummaryItem type throws, so
            // the launching screen must always supply this extra.
            summaryItem = intent.getSerializableExtra("FuelUsageSummaryData") as FuelUsageSummaryItem
            vehicleId = summaryItem.vehicleId
            // A missing date extra becomes 0L, the Unix epoch, for that end of the range.
            calFrom.timeInMillis = it.getLongExtra(ReportKeys.shared.fromDateKey, 0L)
            calTo.timeInMillis = it.getLongExtra(ReportKeys.shared.toDateKey, 0L)
            filterType = intent.getIntExtra(ReportKeys.shared.datePosition, 1)
        }
        findViewById<CustomTextView>(R.id.tvDateFilterTitle).text = getDateFilterTitle(filterType, calFrom, calTo)
        vehicleNumber = summaryItem.vehicleNumber
        setToolbarTitle(vehicleNumber)
        Log.e("vehicle no", summaryItem.vehicleId)

        // Starts with an empty list. loadFuelData fills it, and the header row comes from
        // getTitleItems. This activity is passed as the row-click listener, which routes taps to
        // onItemClick.
        adapter = FuelUsageAdapter(
            findViewById(R.id.fixTableLayout),
            FuelUsageDetailItem.getTitleItems(this),
            arrayListOf(),
            getString(R.string.master_start_time),
            this
        )
        adapter.setOnHeaderClickListener(SortHeaderListener())
        loadFuelData()

        findViewById<AppCompatImageButton>(R.id.btnDateFilter).setOnClickListener {
            startActivityForResult(
                Intent(this, ReportDateDialogFilter::class.java)
                    .putExtra(ReportKeys.shared.fromDateKey, calFrom.time.time)
                    .putExtra(ReportKeys.shared.toDateKey, calTo.time.time)
                    .putExtra(ReportKeys.shared.datePosition, filterType),
                1015
            )
        }
    }

    // The screen's own set-up step; everything it needs is done in onCreate.
    private fun initViews() {}

    /**
     * Returning true makes the inflated download menu visible; setupMenu then adjusts it.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_download, menu)
        menu?.let { setupMenu(it) }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // Built as vehicle number, the "from" string, the from date, the "to" string and the to
        // date, with dates in dd-MM-yyyy form and single spaces between parts.
        val exportTitle =
                vehicleNumber + " " + getString(R.string.from) + " " +
                DateHelper.formatDate("dd-MM-yyyy", calFrom.time) + " " +
                getString(R.string.to) + " " +
                DateHelper.formatDate("dd-MM-yyyy", calTo.time)


        // The popup anchors to the toolbar's end edge, and each choice exports whatever rows the
        // adapter holds at that moment.
        if (item.itemId == R.id.menu_download) {
            ExportMenuHelper
                    .showPopupMenu(this, R.menu.menu_pdf_excel, findViewById<CustomToolbar>(R.id.toolbar), Gravity.END)
                    .setOnMenuItemClickListener(PopupMenu.OnMenuItemClickListener { item ->
                        when (item.itemId) {
                            R.id.menu_excel -> {
                                ExcelExporter<FuelUsageDetailItem>(this).export(
                                        getString(R.string.Fuel_usage_detail),
                                        exportTitle,
                                        FuelUsageDetailItem.getTitleItems(this),
                                        adapter.getItems()
                                )
                            }
                            R.id.menu_pdf -> {
                                PdfExporter<FuelUsageDetailItem>(this).export(
                                        getString(R.string.Fuel_usage_detail),
                                        exportTitle,
                                        FuelUsageDetailItem.getTitleItems(this),
                                        adapter.getItems()
                                )
                            }
                        }
                        // Consumes every popup click, including ones that match neither export
                        // item.
                        return@OnMenuItemClickListener true
                    })
        }


        // Reached for every item, including download, so the return value always comes from the
        // base class.
        return super.onOptionsItemSelected(item)
    }

    // Sorts the table by the column whose header was clicked
    private inner class SortHeaderListener : (Int, String, TextView) -> Unit {

        /**
         * Only the column position is used; the header text and view are ignored.
         */
        override fun invoke(columnPosition: Int, item: String, header: TextView) {

            adapter.sort(columnPosition, ColumnComparator(columnPosition))
        }

        // Text columns compare ignoring case; fuel values compare as plain strings
        inner class ColumnComparator(private val column: Int) :
            Comparator<FuelUsageDetailItem> {
            override fun compare(
                left: FuelUsageDetailItem,
                right: FuelUsageDetailItem
            ): Int {
                // Columns 0, 1, 3, 4, 7 and 10 use compareTo with ignoreCase true, so "Depot" and
                // "depot" compare equal. The fuel, distance and mileage columns use the natural
                // compareTo of their type. Any position above 10 gets -1 for every pair.
                return when (column) {
                    0 -> left.startTime.compareTo(right.startTime, true)
                    1 -> left.startLocation.compareTo(right.startLocation, true)
                    2 -> left.startFuel.compareTo(right.startFuel)
                    3 -> left.reachTime.compareTo(right.reachTime, true)
                    4 -> left.reachLocation.compareTo(right.reachLocation, true)
                    5 -> left.endingFuel.compareTo(right.endingFuel)
                    6 -> left.distance.compareTo(right.distance)
                    7 -> left.idle.compareTo(right.idle, true)
                    8 -> left.fuelUsed.compareTo(right.fuelUsed)
                    9 -> left.fuelMileage.compareTo(right.fuelMileage)
                    10 -> left.fuelHour.compareTo(right.fuelHour, true)
                    else -> -1
                }
            }
        }
    }


}
