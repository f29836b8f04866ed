/*
 * Shows the fuel events of one vehicle over a time range as a sortable table, and lets the user
 * export the table or open one event on a map. The launching screen puts a summary item and the
 * from and to times in the intent. setupViews reads these, starts the request and builds the
 * table. The request result fills the table, header taps sort it with SortComparator, and row taps
 * open FuelEventMapActivity.
 */
package welratec.trakzee.reports.fuelevent

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.PopupMenu
import app.core.observer.ResponseObserver
import app.core.export.ExcelExporter
import app.core.export.PdfExporter
import app.network.ApiResponse
import com.welratec.report.overview.adapter.ReportTableView
import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.detail.widget.CustomTextView
import com.welratec.report.detail.widget.CustomToolbar
import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.model.ReportRow
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import welratec.trakzee.extra.ReportKeys
import welratec.trakzee.extra.DateHelper
import welratec.trakzee.models.FuelEventDetailItem
import welratec.trakzee.models.FuelEventSummaryItem
import welratec.trakzee.util.ExportMenuHelper
import welratec.trakzee.widget.BaseActivity

class FuelEventDetail : BaseActivity(), ReportTableView.OnItemClickListener<FuelEventDetailItem> {

    private var vehicleId: String = ""
    private var adapter: ReportTableView<FuelEventDetailItem>? = null

    /**
     * Sent unchanged as the status filter of every detail request; nothing in this screen changes
     * it.
     */
    private var status = "Open"
    /**
     * Set in setupViews from the intent extra, and read by onItemClick for the vehicle id and
     * number passed on to the map screen.
     */
    lateinit var itemSummary: FuelEventSummaryItem
    private fun loadDetails() {
        if (isInternetAvailable()) {
            adapter?.clear()
            showLoading()
            // The call runs on an IO thread and its result is posted to the main thread. So
            // onSuccess runs only after setupViews has returned and the adapter exists. Both ends
            // of the range are sent as text in day-month-year hour:minute:second form.
            apiService
                .getFuelEventDetailData(
                    sessionHelper.userId,
                    vehicleId = vehicleId,
                    startDate = DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", calFrom.time),
                    endDate = DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", calTo.time),
                    status = status,
                    languageId = sessionHelper.appLanguage
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :
                    ResponseObserver<ApiResponse<ArrayList<FuelEventDetailItem>>>(this) {
                    override fun onSuccess(response: ApiResponse<ArrayList<FuelEventDetailItem>>) {
                        try {
                            // A response with null data leaves the table empty; any exception
                            // while filling the table is printed, not thrown.
                            response.data?.let { tripDetailData ->
                                adapter?.setItems(tripDetailData)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
        } else {
            // Offline, no request is made and the table keeps whatever rows it already held.
            showNoInternet()
        }
    }

    private fun setupViews() {
        setupToolbar()
        intent?.let { intent ->
            itemSummary = intent.getSerializableExtra("fuelEventSummaryData") as FuelEventSummaryItem
            // A missing time extra falls back to 0, which puts that end of the range at the start
            // of the epoch.
            calFrom.timeInMillis = intent.getLongExtra(ReportKeys.shared.fromDateKey, 0)
            calTo.timeInMillis = intent.getLongExtra(ReportKeys.shared.toDateKey, 0)
            // The summary must arrive under "fuelEventSummaryData"; without it the cast above
            // fails before the vehicle id is read.
            vehicleId = itemSummary.vehicleId.toString()
            setToolbarTitle(itemSummary.vehicleNo)

        }
        // Runs before the adapter below is built, so the clear call inside does nothing on this
        // first load; the result still reaches the table through main-thread delivery.
        loadDetails()
        val titleRows = FuelEventDetailItem.getTitleItems(this)
        val dataList = ArrayList<FuelEventDetailItem>()
        // The table starts with an empty list, uses the action string for its action column, and
        // reports row taps to this activity.
        adapter = ReportTableView(
            findViewById<FixTableLayout>(R.id.fixTableLayout),
            titleRows,
            dataList,
            getString(R.string.action),
            this
        )
        // Tapping a column title sorts the table by that column
        adapter?.setOnHeaderClickListener { columnIndex, _, _ ->
            adapter?.sort(columnIndex, SortComparator(columnIndex))

        }
    }

    /**
     * The map screen reads the detail item under "fuelEventDetailData" and the vehicle number
     * under ReportKeys.shared.vehicleNoKey.
     */
    override fun onItemClick(item: FuelEventDetailItem) {
        // The tapped row travels as a Serializable extra, and the vehicle id and number come from
        // the summary rather than from the row.
        startActivity(Intent(this, FuelEventMapActivity::class.java).putExtra("fuelEventDetailData", item).putExtra(ReportKeys.shared.vehicleIdKey, itemSummary.vehicleId).putExtra(ReportKeys.shared.vehicleNoKey, itemSummary.vehicleNo).putExtra(ReportKeys.shared.fromDateKey, item.lat).putExtra(ReportKeys.shared.toDateKey, item.lng))

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_master_report_detail)
        // The date range comes fixed from the intent, so the date filter title and button are
        // hidden.
        findViewById<CustomTextView>(R.id.tvDateFilterTitle).visibility = View.GONE
        findViewById<AppCompatImageButton>(R.id.btnDateFilter).visibility = View.GONE
        setupViews()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_download, menu)
        menu?.let { setupMenu(it) }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_download) {
            ExportMenuHelper.showPopupMenu(
                this,
                R.menu.menu_pdf_excel,
                findViewById<CustomToolbar>(R.id.toolbar),
                Gravity.END
            )
                .setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
                    override fun onMenuItemClick(item: MenuItem): Boolean {
                        when (item.itemId) {

                            // Both exports use the same column titles as the table and write
                            // whatever rows the adapter holds when the menu item is tapped.
                            R.id.menu_excel -> {
                                val exporter = ExcelExporter<FuelEventDetailItem>(this@FuelEventDetail)
                                exporter.export(
                                    getString(R.string.fuel_event_detail),
                                    "",
                                    FuelEventDetailItem.getTitleItems(this@FuelEventDetail),
                                    adapter?.getItems()
                                    )
                            }

                            R.id.menu_pdf -> {
                                val exporter = PdfExporter<FuelEventDetailItem>(this@FuelEventDetail)
                                exporter.export(
                                    getString(R.string.fuel_event_detail),
                                    "",
                                    FuelEventDetailItem.getTitleItems(this@FuelEventDetail),
                                    adapter?.getItems()
                                )
                            }
                        }
                        return true
                    }
                })
        }
        // The download item only opens the popup here; the click is still passed to the base
        // class, and its result is returned.
        return super.onOptionsItemSelected(item)
    }
}
