package welratec.trakzee.reports.travelsummary

import android.os.Bundle
import android.widget.TextView
import app.core.observer.ResponseObserver
import app.network.ApiResponse
import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.ReportTableView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import welratec.trakzee.extra.DateHelper
import welratec.trakzee.extra.ReportKeys
import welratec.trakzee.models.TravelAndStopSummaryItem
import welratec.trakzee.models.TravelDetailItem
import welratec.trakzee.models.TravelDetailWithGraphItem
import welratec.trakzee.widget.BaseActivity

/**
 * Travel detail of one vehicle of the travel summary: its day-by-day travel over the summary's range.
 */
class TravelDetailActivity : BaseActivity() {

    private var adapter: ReportTableView<TravelDetailItem>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_master_report_detail_with_toolbar)
        setupToolbar()
        val item = intent.getSerializableExtra("travelSummaryData") as TravelAndStopSummaryItem
        calFrom.timeInMillis = intent.getLongExtra(ReportKeys.shared.fromDateKey, calFrom.timeInMillis)
        calTo.timeInMillis = intent.getLongExtra(ReportKeys.shared.toDateKey, calTo.timeInMillis)
        val position = intent.getIntExtra(ReportKeys.shared.datePosition, 1)
        setToolbarTitle(item.vehicleNumber)
        findViewById<TextView>(R.id.tvDateFilterTitle).text = getDateFilterTitle(position, calFrom, calTo)
        adapter = ReportTableView(
            findViewById<FixTableLayout>(R.id.fixTableLayout),
            TravelDetailItem.getTitleItems(this),
            ArrayList(),
            getString(R.string.date)
        )
        loadDetail(item.vehicleID.toString())
    }

    private fun loadDetail(vehicleId: String) {
        if (!isInternetAvailable()) {
            showNoInternet()
            return
        }
        apiService.getTravelDetail(
            sessionHelper.userId,
            vehicleId,
            DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", calFrom.time),
            DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", calTo.time)
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<ApiResponse<TravelDetailWithGraphItem>>(this) {
                override fun onSuccess(response: ApiResponse<TravelDetailWithGraphItem>) {
                    adapter?.setItems(response.data?.reportData ?: ArrayList())
                }
            })
    }
}
