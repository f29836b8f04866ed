package welratec.trakzee.reports.fuelevent

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.PopupMenu
import app.ui.base.ResponseObserver
import app.ui.export.ExcelExporter
import app.ui.export.PdfExporter
import app.network.ApiResponse
import app.ui.table.ReportTableAdapter
import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.detail.widget.CustomTextView
import com.welratec.report.detail.widget.CustomToolbar
import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.model.ReportRow
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import welratec.trakzee.extra.Constants
import welratec.trakzee.extra.DateHelper
import welratec.trakzee.models.FuelEventDetailItem
import welratec.trakzee.models.FuelEventSummaryItem
import welratec.trakzee.util.ExportMenuHelper
import welratec.trakzee.widget.BaseActivity

class FuelEventDetail : BaseActivity(), ReportTableAdapter.OnRowClickListener {

    private var vehicleId: String = ""
    private var adapter: ReportTableAdapter? = null

    /**
     * Status filter passed unchanged to the detail request.
     */
    private var status = "Open"
    lateinit var itemSummary: FuelEventSummaryItem
    /**
     * Clears the table before each request so rows from an earlier query are never mixed with the
     * new result; without a network connection nothing is cleared or requested.
     */
    private fun loadDetails() {
        if (isNetworkConnected) {
            adapter?.clearData()
            showLoader()
            apiService()
                .getFuelEventDetailData(
                    preferenceHelper.sessionId,
                    vehicleId = vehicleId,
                    startDate = DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", fromCalendar.time),
                    endDate = DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", toCalendar.time),
                    status = status,
                    languageId = preferenceHelper.languageId
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :
                    ResponseObserver<ApiResponse<ArrayList<FuelEventDetailItem>>>(this) {
                    override fun onSuccess(response: ApiResponse<ArrayList<FuelEventDetailItem>>) {
                        try {
                            // A null data payload leaves the table as it is; only a non-null list
                            // replaces the rows.
                            response.getData()?.let { tripDetailData ->
                                adapter?.setTableData(tripDetailData)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
        } else {
            showInternetError()
        }
    }

    private fun setupViews() {
        hideToolbarFilters()
        showDownloadButton()
        // The summary item must have been put under "fuelEventSummaryData" by the caller; a
        // missing or different extra makes this cast throw.
        intent?.let { intent ->
            itemSummary = intent.getSerializableExtra("fuelEventSummaryData") as FuelEventSummaryItem
            // A missing date extra falls back to 0, which puts that calendar at the epoch.
            fromCalendar.timeInMillis = intent.getLongExtra(Constants.fromDateKey, 0)
            toCalendar.timeInMillis = intent.getLongExtra(Constants.toDateKey, 0)
            vehicleId = itemSummary.vehicleId.toString()
            setToolbarTitle(itemSummary.vehicleNo)

        }
        loadDetails()
        val titleRows = FuelEventDetailItem.getTitleItems(this)
        val dataList = ArrayList<ReportRow>()
        adapter = ReportTableAdapter(
            findViewById<FixTableLayout>(R.id.fixTableLayout),
            titleRows,
            dataList,
            getString(R.string.action),
            this
        )
        // Tapping a column title sorts the table by that column
        adapter?.setOnTitleClickListener { columnIndex, _, _ ->
            adapter?.sortData(columnIndex, SortComparator(columnIndex))

        }
    }

    /**
     * The map screen reads the detail item under "fuelEventDetailData" and the vehicle number
     * under Constants.VEHICLE_NO.
     */
    override fun onRowClick(item: FuelEventDetailItem) {
        startActivity(Intent(this, FuelEventMapActivity::class.java).putExtra("fuelEventDetailData", item).putExtra(Constants.vehicleIdKey, itemSummary.vehicleId).putExtra(Constants.VEHICLE_NO, itemSummary.vehicleNo).putExtra(Constants.fromDateKey, item.lat).putExtra(Constants.toDateKey, item.lng))

    }

    /**
     * The date filter controls are hidden because this screen always uses the range handed over by
     * the summary screen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_master_report_detail)
        // Both views must exist in activity_master_report_detail or findViewById returns null and
        // this line throws.
        findViewById<CustomTextView>(R.id.tvDateFilterTitle).visibility = View.GONE
        findViewById<AppCompatImageButton>(R.id.btnDateFilter).visibility = View.GONE
        setupViews()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_download, menu)
        menu?.let { addConnectionStatusActionView(it) }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The export popup is anchored to the toolbar at its end edge; both formats export the
        // rows currently held by the adapter, in their current sorted order.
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

                            R.id.menu_excel -> {
                                val exporter = ExcelExporter(this@FuelEventDetail)
                                exporter.exportReport(
                                    reportName = getString(R.string.fuel_event_detail),
                                    subtitle = "",
                                    titleRows = FuelEventDetailItem.getTitleItems(this@FuelEventDetail),
                                    rows = adapter?.getTableData()
                                    )
                            }

                            R.id.menu_pdf -> {
                                val exporter = PdfExporter(this@FuelEventDetail)
                                exporter.exportReport(
                                    reportName = getString(R.string.fuel_event_detail),
                                    subtitle = "",
                                    titleRows = FuelEventDetailItem.getTitleItems(this@FuelEventDetail),
                                    rows = adapter?.getTableData()
                                )
                            }
                        }
                        // Returns true for any popup item, so the click is treated as handled even
                        // when it matches neither format.
                        return true
                    }
                })
        }
        return super.onOptionsItemSelected(item)
    }
}
