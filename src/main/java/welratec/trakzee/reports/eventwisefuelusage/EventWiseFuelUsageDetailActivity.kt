/*
 * Shows one vehicle's fuel events for a date range that the launching screen supplies, and loads
 * the rows from the API into a sortable table that can be exported to Excel or PDF. onCreate hides
 * the date filter controls and calls initViews. initViews reads the intent extras into vehicleId,
 * objectNumber, calFrom and calTo, builds the adapter and then calls fetchReport. The adapter is
 * the shared state: the network response fills it, header clicks sort it, and both exports read
 * their rows from it.
 */
package welratec.trakzee.reports.eventwisefuelusage

import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.PopupMenu
import app.ui.ids.ViewIds
import app.core.export.ExcelExporter
import app.core.export.PdfExporter
import app.network.ApiResponse
import app.core.observer.ResponseObserver
import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.detail.widget.CustomTextView
import com.welratec.report.detail.widget.CustomToolbar
import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.ReportTableView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import welratec.trakzee.extra.DateHelper
import welratec.trakzee.extra.ReportKeys
import welratec.trakzee.models.EventWiseFuelUsageDetailModel
import welratec.trakzee.models.EventWiseFuelUsageSummaryModel
import welratec.trakzee.util.ExportMenuHelper
import welratec.trakzee.widget.BaseActivity

class EventWiseFuelUsageDetailActivity : BaseActivity() {

    /**
     * Null until initViews builds it, so every later use goes through a safe call.
     */
    private var adapter: ReportTableView<EventWiseFuelUsageDetailModel>? = null
    /**
     * Replaced by the summary model's vehicleId; sent to the API as text.
     */
    private var vehicleId: String = "0"
    /**
     * Used only to build the date filter title.
     */
    private var filterMode: Int = 1
    private var objectNumber: String = ""
    /**
     * Sent with every detail request; nothing in this class changes it.
     */
    private var status: String = "Open"

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_master_report_detail)
        // The title and button stay hidden because the date range comes from the launching screen
        // and is not picked here.
        findViewById<CustomTextView>(ViewIds.tvDateFilterTitle).visibility = View.GONE
        findViewById<AppCompatImageButton>(ViewIds.btnDateFilter).visibility = View.GONE
        initViews()
    }

    private fun initViews() {
        setupToolbar()
        setupToolbar()

        intent?.let {
            // The launching intent must carry this extra as an EventWiseFuelUsageSummaryModel;
            // otherwise the non-null cast throws.
            val summaryModel = it.getSerializableExtra(ReportKeys.shared.eventWiseFuelUsage) as EventWiseFuelUsageSummaryModel
            vehicleId = summaryModel.vehicleId.toString()
            objectNumber = summaryModel.objectNumber
            // A missing date extra defaults to 0, which sets the calendar to the epoch.
            calFrom.timeInMillis = it.getLongExtra(ReportKeys.shared.fromDateKey, 0)
            calTo.timeInMillis = it.getLongExtra(ReportKeys.shared.toDateKey, 0)
        }

        findViewById<CustomTextView>(ViewIds.tvDateFilterTitle).text =
            getDateFilterTitle(filterMode, calFrom, calTo)
        setToolbarTitle(objectNumber)

        // The table starts with no rows, and the column titles come from the model's title items.
        adapter = ReportTableView(
            findViewById<FixTableLayout>(ViewIds.fixTableLayout),
            EventWiseFuelUsageDetailModel.getTitleItems(this),
            arrayListOf(),
            getString(R.string.event)
        )

        fetchReport()
        // Each header click builds a comparator for the clicked column index, and the adapter
        // performs the sort.
        adapter?.setOnHeaderClickListener { position, _, _ -> adapter?.sort(position, ColumnComparator(position)) }
    }

    private fun fetchReport() {
        // When offline, no request is sent and the current rows stay on screen.
        if (isInternetAvailable()) {
            showLoading()
            // Old rows are cleared first, so a failed or empty response leaves the table empty.
            adapter?.clear()
            // Both bounds are sent with time of day, in the form dd-MM-yyyy HH:mm:ss.
            apiService.getEventWiseFuelUsageDetail(
                sessionHelper.userId,
                DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", calFrom.time),
                DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", calTo.time),
                vehicleId, status, sessionHelper.timeZone
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<ApiResponse<ArrayList<EventWiseFuelUsageDetailModel>>>(this) {
                    override fun onResponse(response: ApiResponse<ArrayList<EventWiseFuelUsageDetailModel>>) {
                        // A null data field adds no rows, and an exception thrown by setItems is
                        // printed rather than rethrown.
                        try { response.data?.let { adapter?.setItems(it) } }
                        catch (e: Exception) { e.printStackTrace() }
                    }
                })
        } else showNoInternet()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_download, menu)
        // The menu is set up only when the platform passes one.
        menu?.let { setupMenu(it) }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The subtitle is built for every selected item and shows only the dates, without times.
        val subtitle = "${objectNumber} ${getString(R.string.from)} " +
                "${DateHelper.formatDate("dd-MM-yyyy", calFrom.time)} ${getString(R.string.to)} " +
                "${DateHelper.formatDate("dd-MM-yyyy", calTo.time)}"
        if (item.itemId == R.id.menu_download) {
            // The popup opens from the end edge of the toolbar.
            ExportMenuHelper
                .showPopupMenu(this, R.menu.menu_pdf_excel, findViewById<CustomToolbar>(ViewIds.toolbar), Gravity.END)
                .setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
                    override fun onMenuItemClick(item: MenuItem): Boolean {
                        when (item.itemId) {
                            // The export uses the rows the adapter holds at the moment of the
                            // click, or null if there is no adapter.
                            R.id.menu_excel -> ExcelExporter<EventWiseFuelUsageDetailModel>(this@EventWiseFuelUsageDetailActivity).export(
                                getString(R.string.event_wise_fuel_usage_detail), subtitle,
                                EventWiseFuelUsageDetailModel.getTitleItems(this@EventWiseFuelUsageDetailActivity),
                                adapter?.getItems()
                            )
                            R.id.menu_pdf -> PdfExporter<EventWiseFuelUsageDetailModel>(this@EventWiseFuelUsageDetailActivity).export(
                                getString(R.string.event_wise_fuel_usage_detail), subtitle,
                                EventWiseFuelUsageDetailModel.getTitleItems(this@EventWiseFuelUsageDetailActivity),
                                adapter?.getItems()
                            )
                        }
                        // Every popup item counts as handled, including ones that match neither
                        // export.
                        return true
                    }
                })
        }
        // Super still runs after the download item, so the base activity's handling of other items
        // is kept.
        return super.onOptionsItemSelected(item)
    }

    // Orders rows by the clicked column: text columns ignore case, numeric columns compare as doubles.
    private class ColumnComparator(private val column: Int) : Comparator<EventWiseFuelUsageDetailModel> {
        override fun compare(o1: EventWiseFuelUsageDetailModel, o2: EventWiseFuelUsageDetailModel): Int =
            when (column) {
                // Passing true makes the comparison ignore case, so event times are ordered as
                // text rather than by parsed date.
                0 -> o1.event.compareTo(o2.event, true)
                1 -> o1.eventTime.compareTo(o2.eventTime, true)
                2 -> o1.location.compareTo(o2.location, true)
                // The strings are compared as numbers: "9.5" comes before "10", while plain text
                // ordering would put "10" first.
                3 -> o1.startFuel.toDouble().compareTo(o2.startFuel.toDouble())
                4 -> o1.refillVolume.toDouble().compareTo(o2.refillVolume.toDouble())
                5 -> o1.pilfrageVolume.toDouble().compareTo(o2.pilfrageVolume.toDouble())
                6 -> o1.endingFuel.toDouble().compareTo(o2.endingFuel.toDouble())
                7 -> o1.fuelUsage.toDouble().compareTo(o2.fuelUsage.toDouble())
                8 -> o1.distanceCovered.toDouble().compareTo(o2.distanceCovered.toDouble())
                else -> 0
            }
    }
}
