/*
 * Shows one vehicle's readings for a single day chosen on the temperature detail screen, with
 * column sorting and PDF or Excel export. setupViews takes the day from the passed
 * MasterTemperatureDetailItem and the vehicle from string extras, titles the toolbar with the day,
 * builds the adapter and calls loadData. loadData requests that one day on an IO thread and fills
 * the table on the main thread.
 */
package welratec.trakzee.reports.temperature

import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import app.ui.ids.ViewIds
import com.welratec.report.overview.adapter.ReportTableView as TemperatureSummaryAdapter
import app.core.export.ExcelExporter
import app.core.export.PdfExporter
import app.network.ApiResponse
import app.network.MobileServiceApi
import app.core.observer.ResponseObserver
import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.detail.widget.CustomToolbar
import com.welratec.report.overview.FixTableLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import welratec.trakzee.extra.ReportKeys
import welratec.trakzee.models.MasterTemperatureDetailItem
import welratec.trakzee.models.MasterTemperatureDetailSummaryItem
import welratec.trakzee.util.ExportMenuHelper
import welratec.trakzee.widget.BaseActivity

class TemperatureDetailSummaryActivity : BaseActivity() {

    private lateinit var adapter: TemperatureSummaryAdapter<MasterTemperatureDetailSummaryItem>
    /**
     * Always "Open", because this screen has no date filter that could change it.
     */
    private val status: String = "Open"
    /**
     * Set in setupViews to the detail row's date: inside apply, the bare name date refers to the
     * item's property, not to this activity's field.
     */
    private lateinit var temperatureDate: String
    private var date = ""
    private var vehicleId = ""
    private var portId = 0
    private var vehicleNo = ""
    private var fromDate = ""
    private var toDate = ""

    private fun loadData(objectId: String, port: Int) {
        if (!isInternetAvailable()) return
        // Clears the table only when it already has rows.
        if (adapter.getItemCount() > 0) adapter.clear()
        showLoading()
        // The range covers the one selected day, from "$date 00:00:00" to "$date 23:59:59".
        val apiMethod = MobileServiceApi.getTemperatureDetailSummary(
            sessionHelper.token,
            sessionHelper.companyId,
            "$date 00:00:00",
            "$date 23:59:59",
            objectId,
            port,
            status,
            sessionHelper.userId
        )

        apiMethod.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<ApiResponse<ArrayList<MasterTemperatureDetailSummaryItem>>>(this) {
                override fun onSuccess(response: ApiResponse<ArrayList<MasterTemperatureDetailSummaryItem>>) {
                    try {
                        // Any exception thrown while passing rows to the adapter is printed and
                        // caught here, so the screen stays open with whatever the table holds.
                        response.data?.let { items ->
                            adapter.setItems(items)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
    }

    private fun setupViews() {
        setupToolbar()
        setupToolbar()

        intent?.let {
            val detailItem = (it.getSerializableExtra(ReportKeys.shared.temperatureDetailData)
                    as MasterTemperatureDetailItem).apply {
                temperatureDate = date
                this@TemperatureDetailSummaryActivity.portId = portId
            }
            // All four string extras must be present, as TemperatureDetailActivity supplies them;
            // if one is missing, !! throws.
            vehicleId = it.getStringExtra(ReportKeys.shared.vehicleIdKey)!!
            vehicleNo = it.getStringExtra(ReportKeys.shared.vehicleNoKey)!!
            fromDate = it.getStringExtra(ReportKeys.shared.fromDateKey)!!
            toDate =  it.getStringExtra(ReportKeys.shared.toDateKey)!!
            // date sets the request range and the export header. A row date "d" becomes the span
            // "d 00:00:00" to "d 23:59:59".
            date = detailItem.date
        }

        setToolbarTitle(temperatureDate)

        adapter = TemperatureSummaryAdapter(findViewById<FixTableLayout>(ViewIds.fixTableLayout), MasterTemperatureDetailSummaryItem.getTitleItems(this),
            ArrayList(), getString(R.string.master_time))

        // Runs after the adapter exists, because loadData reads its item count.
        loadData(vehicleId, portId)

        // Column indices reach row fields through DetailSummaryColumnComparator, so they must line
        // up with getTitleItems.
        adapter.setOnHeaderClickListener { col, _, _ ->
            adapter.sort(col, DetailSummaryColumnComparator(col))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_master_report_detail_summary)
        setupViews()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_download, menu)
        if (menu != null) setupMenu(menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The header repeats the one-day span sent to the server, not the fromDate and toDate
        // extras.
        val header = vehicleNo + " " + getString(R.string.from) + " $date 00:00:00 " +
                getString(R.string.to) + " $date 23:59:59"
        when (item.itemId) {
            R.id.menu_download -> {
                ExportMenuHelper.showPopupMenu(this, R.menu.menu_pdf_excel, findViewById<CustomToolbar>(ViewIds.toolbar),
                    Gravity.END)
                    .setOnMenuItemClickListener {
                        when(it.itemId){
                            R.id.menu_pdf -> {
                                PdfExporter<MasterTemperatureDetailSummaryItem>(this).export(getString(R.string.temperature_detail), header, MasterTemperatureDetailSummaryItem.getTitleItems(this), adapter.getItems())
                            }
                            R.id.menu_excel -> {
                                ExcelExporter<MasterTemperatureDetailSummaryItem>(this).export(getString(R.string.temperature_detail), header, MasterTemperatureDetailSummaryItem.getTitleItems(this), adapter.getItems())
                            }
                        }
                        true
                    }
            }
        }
        // After showing the popup, the call still goes on to the base handler for every menu item.
        return super.onOptionsItemSelected(item)
    }
}
