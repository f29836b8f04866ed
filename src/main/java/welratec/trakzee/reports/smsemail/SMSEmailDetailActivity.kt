/*
 * Shows a sortable table of SMS and email alert details for one vehicle over a date range taken
 * from intent extras. onCreate hides the date filter views, then setupReport reads the vehicle and
 * range, builds the table adapter and calls loadData. loadData runs the request on an IO thread
 * and fills the adapter on the main thread, and header clicks re-sort those rows. The download
 * menu exports whatever rows the adapter holds to Excel or PDF, with a subtitle built from the
 * vehicle number and date range.
 */
package welratec.trakzee.reports.smsemail

import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import com.welratec.report.overview.adapter.ReportTableView
import app.core.export.ExcelExporter
import app.core.export.PdfExporter
import app.network.ApiClient
import app.network.ApiResponse
import app.core.observer.ResponseObserver
import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.detail.widget.CustomTextView
import com.welratec.report.detail.widget.CustomToolbar
import com.welratec.report.overview.FixTableLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import welratec.trakzee.extra.DateHelper
import welratec.trakzee.extra.ReportKeys
import welratec.trakzee.models.SMSEmailDetailModel
import welratec.trakzee.models.SMSEmailSummayModel
import welratec.trakzee.util.ExportMenuHelper
import welratec.trakzee.widget.BaseActivity

class SMSEmailDetailActivity : BaseActivity() {

    private var vehicleId = 0
    /**
     * Only passed to getDateFilterTitle; nothing here changes it from 1.
     */
    private var mode = 1
    private var objectNumber = ""
    /**
     * Sent as the type argument of every detail request; nothing here reassigns it.
     */
    private var TypeId = "Open"
    /**
     * Assigned in setupReport before loadData runs; loadData, the header listener and both exports
     * read it, so none of them may run before setupReport.
     */
    private lateinit var adapter: ReportTableView<SMSEmailDetailModel>

    private fun setupReport() {
        setupToolbar()

        if (intent != null) {
            // The cast to a non-null type throws if this extra is missing or holds another type.
            val smsEmailSummaryData = intent.getSerializableExtra("travelSummaryData") as SMSEmailSummayModel
            vehicleId = smsEmailSummaryData.vehicleId
            objectNumber = smsEmailSummaryData.objectNumber
            // A missing date extra leaves the calendar at 0 millis, the epoch.
            calFrom.timeInMillis = intent.getLongExtra(ReportKeys.shared.fromDateKey, 0L)
            calTo.timeInMillis = intent.getLongExtra(ReportKeys.shared.toDateKey, 0L)
        }

        // Set even though onCreate has hidden this view.
        findViewById<CustomTextView>(R.id.tvDateFilterTitle).text =
            getDateFilterTitle(mode, calFrom, calTo)

        setToolbarTitle(objectNumber)

        val titleItems = SMSEmailDetailModel.getTitleItems(this)
        adapter = ReportTableView(
            findViewById<FixTableLayout>(R.id.fixTableLayout),
            titleItems,
            ArrayList(),
            getString(R.string.alert_type)
        )
        // Must follow the adapter assignment above, because loadData clears and fills it.
        loadData()

        // Sort the table by the clicked column
        adapter.setOnHeaderClickListener { columnIndex, _, _ ->
            adapter.sort(columnIndex, AlertColumnComparator(columnIndex))
        }
    }

    private fun loadData() {
        if (isInternetAvailable()) {
            showLoading()
            // Emptied before the request, so a null or failed response leaves the table blank
            // rather than showing old rows.
            adapter.clear()
            // Both ends of the range are sent with seconds, formatted as day-month-year
            // hour:minute:second.
            ApiClient.getSmsEmailDetail(
                apiService,
                null,
                vehicleId,
                DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", calFrom.time),
                DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", calTo.time),
                TypeId,
                null
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<ApiResponse<ArrayList<SMSEmailDetailModel>>>(this) {
                    override fun onSuccess(response: ApiResponse<ArrayList<SMSEmailDetailModel>>) {
                        try {
                            // A null data field leaves the table empty, and any exception while
                            // setting items is only printed.
                            response.data?.let {
                                adapter.setItems(it)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
        } else {
            // Without a connection nothing is cleared or requested, and the table keeps its
            // current rows.
            showNoInternet()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_master_report_detail)
        findViewById<CustomTextView>(R.id.tvDateFilterTitle).visibility = View.GONE
        findViewById<AppCompatImageButton>(R.id.btnDateFilter).visibility = View.GONE
        setupReport()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_download, menu)
        menu?.let { setupMenu(it) }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The result is the object number, then the localized words for from and to around the two
        // day-month-year dates.
        val subTitle = objectNumber + " " + getString(R.string.from) + " " +
                DateHelper.formatDate("dd-MM-yyyy", calFrom.time) + " " +
                getString(R.string.to) + " " +
                DateHelper.formatDate("dd-MM-yyyy", calTo.time)

        if (item.itemId == R.id.menu_download) {
            ExportMenuHelper.showPopupMenu(
                this,
                R.menu.menu_pdf_excel,
                findViewById<CustomToolbar>(R.id.toolbar),
                Gravity.END
            ).setOnMenuItemClickListener { menuItem ->
                when (menuItem.itemId) {
                    R.id.menu_excel -> {
                        // Exports the rows the adapter holds at click time, under the same titles
                        // as the table.
                        ExcelExporter<SMSEmailDetailModel>(this).export(
                            getString(R.string.sms_email_detail),
                            subTitle,
                            SMSEmailDetailModel.getTitleItems(this),
                            adapter.items
                        )
                    }
                    R.id.menu_pdf -> {
                        PdfExporter<SMSEmailDetailModel>(this).export(
                            getString(R.string.sms_email_detail),
                            subTitle,
                            SMSEmailDetailModel.getTitleItems(this),
                            adapter.items
                        )
                    }
                }
                // Every popup item is reported as handled, including ones matching neither export.
                true
            }
        }
        // Reached for every item, including the download item after its popup is shown.
        return super.onOptionsItemSelected(item)
    }
}
