/*
 * Shows per-vehicle utilization rows for one summary entry over a date range, and lets the user
 * sort, refilter by date, open playback for a row, or export the rows. onCreate sets the layout,
 * then setupReport reads the summary and range from the launching intent, starts the request and
 * builds the table. fetchData runs the request on an IO thread and hands the rows to the adapter
 * on the main thread. The date filter round-trips through ReportDateDialogFilter and
 * onActivityResult, which updates the range and fetches again; exports reuse whatever rows the
 * adapter holds.
 */
package welratec.trakzee.vor.reports.vehicleutilization

import android.app.Activity
import android.content.Intent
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
import app.core.network.ReportApi
import app.core.observer.ResponseObserver
import com.welratec.report.overview.adapter.ReportTableView as ReportTableAdapter
import app.report.utilization.VehicleUtilizationDetail
import app.report.utilization.VehicleUtilizationSummary
import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.detail.widget.CustomTextView
import com.welratec.report.detail.widget.CustomToolbar
import com.welratec.report.overview.FixTableLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import welratec.trakzee.extra.DateHelper
import welratec.trakzee.extra.ReportKeys
import welratec.trakzee.main.PlaybackActivity
import welratec.trakzee.util.ExportMenuHelper
import welratec.trakzee.widget.BaseActivity
import welratec.trakzee.widget.filter.ReportDateDialogFilter

class VehicleUtilizationDetailActivity : BaseActivity(), ReportTableAdapter.OnItemClickListener<VehicleUtilizationDetail> {

    /**
     * Null until setupReport builds it. Every use goes through ?., so earlier calls do nothing,
     * such as the clear in the first fetchData.
     */
    private var adapter: ReportTableAdapter<VehicleUtilizationDetail>? = null

    /**
     * Request ids copied from the summary in setupReport and never reassigned, while the date
     * range can change.
     */
    private var companyId = 0
    private var branchId = 0
    private var vehicleModelId = 0
    /**
     * Date preset index sent to and read back from the date dialog and forwarded to playback; it
     * defaults to 1 when an intent lacks it.
     */
    private var tabPosition = 0
    private var vehicleModel = ""
    /**
     * Sent with every request: empty for the first load, and set to "Filter" once the user applies
     * a date range.
     */
    private var filterText = ""
    /**
     * Assigned only in setupReport. onOptionsItemSelected reads it for the export heading, so
     * reading it before setupReport throws.
     */
    private lateinit var vehicleUtilizationItem: VehicleUtilizationSummary

    /**
     * Requests rows for the stored ids and range, with both dates formatted as yyyy-MM-dd
     * HH:mm:ss, plus the session user and time zone. Without a connection it only shows the
     * no-internet state.
     */
    private fun fetchData() {
        if (isInternetAvailable()) {
            adapter?.clear()
            showLoading()
            ReportApi.getVehicleUtilizationDetail(
                apiService,
                sessionHelper.userId,
                companyId,
                branchId,
                vehicleModelId,
                DateHelper.formatDate("yyyy-MM-dd HH:mm:ss", calFrom.time),
                DateHelper.formatDate("yyyy-MM-dd HH:mm:ss", calTo.time),
                filterText,
                sessionHelper.timeZone
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :
                    ResponseObserver<ApiResponse<VehicleUtilizationDetail>>(this) {
                    // Observed on the main thread, so this runs after setupReport has returned and
                    // the adapter exists. A null data field leaves the table as cleared.
                    override fun onSuccess(response: ApiResponse<VehicleUtilizationDetail>) {
                        response.data?.let { data ->
                            adapter?.setItems(data.utilizationDetails)
                        }
                    }
                })
        } else
            showNoInternet()
    }


    /**
     * The intent values must be read before the title and the fetch use them. The adapter is built
     * after fetchData starts, which works only because rows arrive later on the main thread.
     */
    private fun setupReport() {
        setupToolbar()
        intent?.let {
            // The cast throws if the summary extra is missing, since null cannot become a non-null
            // VehicleUtilizationSummary.
            vehicleUtilizationItem =
                intent.getSerializableExtra("vehicleUtilizationData") as VehicleUtilizationSummary

            companyId = vehicleUtilizationItem.companyId
            branchId = vehicleUtilizationItem.branchId
            vehicleModelId = vehicleUtilizationItem.vehicleModelId
            vehicleModel = vehicleUtilizationItem.vehicleModel
            // A missing date extra sets the calendar to epoch millisecond 0, not to now.
            calFrom.timeInMillis =
                it.getLongExtra(ReportKeys.shared.fromDateKey, 0L)
            calTo.timeInMillis =
                it.getLongExtra(ReportKeys.shared.toDateKey, 0L)
            tabPosition = it.getIntExtra(ReportKeys.shared.datePosition, 1)
        }

        val tvDateFilterTitle = findViewById<CustomTextView>(ViewIds.tvDateFilterTitle)
        tvDateFilterTitle.text = getDateFilterTitle(tabPosition, calFrom, calTo)
        setToolbarTitle(vehicleModel)
        fetchData()


        val tableView = findViewById<FixTableLayout>(ViewIds.fixTableLayout)


        // Starts from an empty list, with columns from the detail factory. Passing this activity
        // as the listener routes row taps to onItemClick.
        adapter = ReportTableAdapter<VehicleUtilizationDetail>(
            tableView,
            VehicleUtilizationDetail.factory.getColumns(this),
            ArrayList(),
            getString(R.string.vehicle),
            this
        )

        val btnDateFilter = findViewById<AppCompatImageButton>(ViewIds.btnDateFilter)
        btnDateFilter.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // 1015 is the request code answered in onActivityResult
                startActivityForResult(
                    Intent(this@VehicleUtilizationDetailActivity, ReportDateDialogFilter::class.java)
                        .putExtra(ReportKeys.shared.fromDateKey, calFrom.time.time)
                        .putExtra(ReportKeys.shared.toDateKey, calTo.time.time)
                        .putExtra(ReportKeys.shared.datePosition, tabPosition),
                    1015
                )
            }
        },)



        adapter?.setColumnFormatters(
            arrayOf(ItemIdExtractor())
        )

        // Each header click sorts by that column index. ColumnComparator treats all rows as equal
        // for indices above 6.
        adapter?.setOnHeaderClickListener { colIndex, colName, view ->
            adapter?.sort(colIndex, ColumnComparator(colIndex))
        }
    }

    /**
     * Opens playback over the row's own playback window instead of the report range, but keeps the
     * date preset.
     */
    override fun onItemClick(item: VehicleUtilizationDetail) {
        if (isInternetAvailable()) {
            val intent = Intent(this, PlaybackActivity::class.java)
            intent.putExtra(ReportKeys.shared.vehicleIdKey, item.vehicleId)
            intent.putExtra(ReportKeys.shared.speedUnitKey, item.speedUnit)
            intent.putExtra(ReportKeys.shared.vehicleTypeKey, item.vehicleType)
            intent.putExtra(ReportKeys.shared.fromDateKey, item.playbackStartMillis)
            intent.putExtra(ReportKeys.shared.toDateKey, item.playbackEndMillis)
            intent.putExtra(ReportKeys.shared.datePosition, tabPosition)
            intent.putExtra("fromTripDetail", true)
            startActivity(intent)
        } else
            showNoInternet()

    }

    /**
     * Only the date dialog's OK result changes anything. A cancel or another request code leaves
     * the range and rows as they are.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 1015) {
            if (resultCode == Activity.RESULT_OK) {

                // data!! assumes an OK result always carries an intent. A missing date extra falls
                // back to the current time, unlike the 0 used in setupReport.
                calFrom.timeInMillis = data!!.getLongExtra(
                    ReportKeys.shared.fromDateKey,
                    Calendar.getInstance().timeInMillis
                )
                calTo.timeInMillis = data.getLongExtra(
                    ReportKeys.shared.toDateKey,
                    Calendar.getInstance().timeInMillis
                )

                tabPosition = data.getIntExtra(ReportKeys.shared.datePosition, 1)

                // Makes the system call onCreateOptionsMenu again, which reruns setupMenu.
                invalidateOptionsMenu()

                val tvDateFilterTitle = findViewById<CustomTextView>(ViewIds.tvDateFilterTitle)
                tvDateFilterTitle.text = getDateFilterTitle(tabPosition, calFrom, calTo)

                // Set before fetchData so that this request and later ones carry it.
                filterText = "Filter"
                fetchData()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before setupReport, because setupReport looks up views in it.
        setContentView(R.layout.activity_master_report_detail)
        setupReport()
    }

    /**
     * Returning true shows the inflated download menu; setupMenu is skipped when the menu is null.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_download, menu)
        menu?.let {
            setupMenu(menu)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Rebuilt on every selection as company - branch -- model - from dd-MM-yyyy to dd-MM-yyyy,
        // with the from and to words taken from string resources.
        val tripDetailHeading = "${vehicleUtilizationItem.company} - " +
                "${vehicleUtilizationItem.branch} -- " +
                "${vehicleUtilizationItem.vehicleModel} - " +
                "${getString(R.string.from)} ${
                    DateHelper.formatDate(
                        "dd-MM-yyyy",
                        calFrom.time
                    )
                } " +
                "${getString(R.string.to)} ${DateHelper.formatDate("dd-MM-yyyy", calTo.time)}"


        when (item.itemId) {

            R.id.menu_download -> {


                // Download does not export at once: it shows a PDF/Excel popup anchored at the end
                // of the toolbar, and the chosen item runs the matching exporter.
                ExportMenuHelper
                    .showPopupMenu(this, R.menu.menu_pdf_excel, findViewById<CustomToolbar>(ViewIds.toolbar), Gravity.END)
                    .apply {
                        setOnMenuItemClickListener(object :
                            PopupMenu.OnMenuItemClickListener {
                            override fun onMenuItemClick(item: MenuItem?): Boolean {
                                // Both exporters get the same title, heading and columns, plus the
                                // adapter's current items, which are null if the adapter was never
                                // built.
                                when (item?.itemId) {
                                    R.id.menu_excel -> {
                                        ExcelExporter<VehicleUtilizationDetail>(this@VehicleUtilizationDetailActivity)
                                            .export(
                                                this@VehicleUtilizationDetailActivity.getString(
                                                    R.string.vehicle_utilization_detail
                                                ),
                                                header = tripDetailHeading,
                                                titleItems = VehicleUtilizationDetail.factory.getColumns(this@VehicleUtilizationDetailActivity),
                                                rows = adapter?.items
                                            )
                                    }

                                    R.id.menu_pdf -> {
                                        PdfExporter<VehicleUtilizationDetail>(this@VehicleUtilizationDetailActivity)
                                            .export(
                                                this@VehicleUtilizationDetailActivity.getString(
                                                    R.string.vehicle_utilization_detail
                                                ),
                                                header = tripDetailHeading,
                                                titleItems = VehicleUtilizationDetail.factory.getColumns(this@VehicleUtilizationDetailActivity),
                                                rows = adapter?.items
                                            )
                                    }
                                }
                                // Marks every popup click as handled, including ids other than the
                                // two exporters.
                                return true
                            }
                        })
                    }


            }

        }
        // The base implementation still receives the item even after the popup is shown, including
        // the download id.
        return super.onOptionsItemSelected(item)
    }


}
