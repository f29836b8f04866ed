/*
 * Shows one vehicle's temperature detail rows for a date range, with column sorting, a tap-through
 * to a single day, a date filter and PDF or Excel export. onCreate sets the layout, and setupViews
 * reads the summary row and the range from the intent, builds the table adapter and calls
 * loadData. loadData fetches rows on an IO thread and fills the adapter on the main thread. The
 * date filter dialog reports back through onActivityResult, which updates calFrom, calTo and
 * datePosition and loads again.
 */
package welratec.trakzee.reports.temperature

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.AppCompatImageButton
import app.ui.ids.ViewIds
import app.core.export.ExcelExporter
import app.core.export.PdfExporter
import app.network.ApiResponse
import app.network.MobileServiceApi
import app.core.observer.ResponseObserver
import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.detail.widget.CustomTextView
import com.welratec.report.detail.widget.CustomToolbar
import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.ReportTableView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import welratec.trakzee.extra.DateHelper
import welratec.trakzee.extra.ReportKeys
import welratec.trakzee.models.MasterTemperatureDetailItem
import welratec.trakzee.models.MasterTemperatureSummaryItem
import welratec.trakzee.util.ExportMenuHelper
import welratec.trakzee.widget.BaseActivity
import welratec.trakzee.widget.filter.ReportDateDialogFilter

class TemperatureDetailActivity : BaseActivity() {

    /**
     * Created in setupViews before the first loadData. loadData clears the adapter, so it must not
     * run before this lateinit field is set.
     */
    private lateinit var adapter: ReportTableView<MasterTemperatureDetailItem>
    /**
     * Sent with every request. It starts as "Open", becomes "Filter" once a date filter is
     * applied, and stays that way for later loads.
     */
    private var status: String = "Open"
    private var vehicleId = ""
    private var portId = 0
    var vehicleNo = ""
        private set
    /**
     * The preset the date filter dialog last selected. It is passed to the dialog and to
     * getDateFilterTitle, and is 1 when the extra is absent.
     */
    private var datePosition = 1

    private fun loadData(objectId: String, port: Int) {
        // With no connection nothing is cleared or requested, so the table keeps its previous
        // rows.
        if (!isInternetAvailable()) return
        adapter.clear()
        showLoading()
        // Both ends of the range are sent as "dd-MM-yyyy HH:mm:ss" text, so the time of day goes
        // along with the date.
        val apiMethod = MobileServiceApi.getTemperatureDetail(
            sessionHelper.token,
            sessionHelper.companyId,
            DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", calFrom.time),
            DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", calTo.time),
            objectId,
            port,
            status,
            userId = sessionHelper.userId)

        apiMethod.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<ApiResponse<ArrayList<MasterTemperatureDetailItem>>>(this) {
                override fun onSuccess(response: ApiResponse<ArrayList<MasterTemperatureDetailItem>>) {
                    // A null data field leaves the table empty, because it was cleared before the
                    // request.
                    response.data?.let { items ->
                        adapter.setItems(items)
                    }
                }
            })
    }

    private fun setupViews() {
        setupToolbar()
        setupToolbar()
        intent?.let {
            (it.getSerializableExtra(ReportKeys.shared.temperatureSummaryData)
                    as MasterTemperatureSummaryItem).apply {
                vehicleId = this.objectId
                vehicleNo = this.objectName
                this@TemperatureDetailActivity.portId = this.portId
                // read but not used by this screen
                temperatureUnit
                distanceUnit
            }

            // A missing extra gives 0, which sets the calendar to the epoch.
            calFrom.timeInMillis = it.getLongExtra(ReportKeys.shared.fromDateKey, 0)
            calTo.timeInMillis = it.getLongExtra(ReportKeys.shared.toDateKey, 0)
            datePosition = it.getIntExtra(ReportKeys.shared.datePosition, 1)
        }

        findViewById<CustomTextView>(ViewIds.tvDateFilterTitle).text = getDateFilterTitle(datePosition, calFrom, calTo)
        setToolbarTitle(vehicleNo)
        // The adapter starts with an empty list and loadData fills it; R.string.master_date is the
        // title passed to it.
        adapter = ReportTableView(findViewById<FixTableLayout>(ViewIds.fixTableLayout), MasterTemperatureDetailItem.getTitleItems(this),
            ArrayList(), getString(R.string.master_date))

        loadData(vehicleId, portId)
        // Each header click builds a comparator for the clicked column index, so the indices in
        // DetailColumnComparator must line up with getTitleItems.
        adapter.setOnHeaderClickListener { col, _, _ ->
            adapter.sort(col, DetailColumnComparator(col))
        }

        adapter.setOnRowClickListener { pos, _ ->
            val item = adapter.getItem(pos)
            // The range goes on as "dd-MM-yyyy" strings, not the millisecond longs the date filter
            // gets, because the next screen reads these extras with getStringExtra.
            startActivity(
                Intent(this, TemperatureDetailSummaryActivity::class.java)
                    .putExtra(ReportKeys.shared.temperatureDetailData, item)
                    .putExtra(ReportKeys.shared.vehicleIdKey, vehicleId)
                    .putExtra(ReportKeys.shared.vehicleNoKey, vehicleNo)
                    .putExtra(ReportKeys.shared.fromDateKey, DateHelper.formatDate("dd-MM-yyyy", calFrom.time))
                    .putExtra(ReportKeys.shared.toDateKey, DateHelper.formatDate("dd-MM-yyyy", calTo.time))
            )
        }

        findViewById<AppCompatImageButton>(ViewIds.btnDateFilter).setOnClickListener {
            // The range is passed as epoch milliseconds. 1015 is the request code that
            // onActivityResult checks for.
            startActivityForResult(Intent(this, ReportDateDialogFilter::class.java).putExtra(
                ReportKeys.shared.fromDateKey, calFrom.time.time).putExtra(
                ReportKeys.shared.toDateKey, calTo.time.time)
                .putExtra(ReportKeys.shared.datePosition, datePosition), 1015
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 1015 && resultCode == Activity.RESULT_OK) {
            // A missing extra falls back to the current time.
            calFrom.timeInMillis = data!!.getLongExtra(ReportKeys.shared.fromDateKey, Calendar.getInstance().timeInMillis)
            calTo.timeInMillis = data.getLongExtra(ReportKeys.shared.toDateKey, Calendar.getInstance().timeInMillis)
            datePosition = data.getIntExtra(ReportKeys.shared.datePosition, 1)
            // Rebuilds the options menu after the range changes.
            invalidateOptionsMenu()
            findViewById<CustomTextView>(ViewIds.tvDateFilterTitle).text = getDateFilterTitle(datePosition, calFrom, calTo)
            status = "Filter"
            loadData(vehicleId, portId)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before setupViews, which looks up views by id.
        setContentView(R.layout.activity_master_report_summary)
        setupViews()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_download, menu)
        if (menu != null) setupMenu(menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Builds the export header from the vehicle number and the range. With vehicle "V1" it
        // reads "V1", then the from text, the calFrom date as dd-MM-yyyy, the to text and the
        // calTo date.
        val header = vehicleNo + " " + getString(R.string.from) + " " + DateHelper.formatDate("dd-MM-yyyy", calFrom.time) + " " +
                getString(R.string.to) + " " + DateHelper.formatDate("dd-MM-yyyy", calTo.time)
        when (item.itemId) {
            R.id.menu_download -> {
                ExportMenuHelper.showPopupMenu(this, R.menu.menu_pdf_excel, findViewById<CustomToolbar>(ViewIds.toolbar),
                    Gravity.END)
                    .setOnMenuItemClickListener {
                        when(it.itemId){
                            R.id.menu_pdf -> {
                                // Exports whatever adapter.getItems returns, under the titles from
                                // getTitleItems.
                                PdfExporter<MasterTemperatureDetailItem>(this).export(getString(R.string.temperature_detail), header, MasterTemperatureDetailItem.getTitleItems(this), adapter.getItems())
                            }
                            R.id.menu_excel -> {
                                ExcelExporter<MasterTemperatureDetailItem>(this).export(getString(R.string.temperature_detail), header, MasterTemperatureDetailItem.getTitleItems(this), adapter.getItems())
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
