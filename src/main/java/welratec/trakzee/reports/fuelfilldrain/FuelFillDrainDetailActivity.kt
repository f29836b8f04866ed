/*
 * Shows the fill and drain events of one vehicle. onCreate reads the tapped summary row and the
 * date range and builds an empty table. It then sends vehicle, project and range to
 * getFuelFillDrainDetail, and the reply's list fills the table. Only the day of each end of the
 * range reaches the server.
 */
package welratec.trakzee.reports.fuelfilldrain

import android.os.Bundle
import app.core.observer.ResponseObserver
import app.network.ApiResponse
import app.network.RequestParams
import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.overview.adapter.ReportTableView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import welratec.trakzee.extra.DateHelper
import welratec.trakzee.extra.ReportKeys
import welratec.trakzee.models.FuelFillDrainDetailItem
import welratec.trakzee.models.FuelFillDrainSummaryItem
import welratec.trakzee.widget.BaseActivity

/**
 * The fill and drain events of one vehicle (the summary row tapped in FuelFillDrainFragment) over
 * the summary's range, read with getFuelFillDrainDetail.
 */
class FuelFillDrainDetailActivity : BaseActivity() {

    private lateinit var adapter: ReportTableView<FuelFillDrainDetailItem>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_master_report_detail_with_toolbar)
        setupToolbar()
        // The summary row must be in the intent. Its vehicleId selects the events, and its
        // vehicleNumber titles the screen.
        val summary = intent.getSerializableExtra("FuelFillDrainSummaryData") as FuelFillDrainSummaryItem
        // A missing date extra keeps the calendar's current value instead of resetting it.
        calFrom.timeInMillis = intent.getLongExtra(ReportKeys.shared.fromDateKey, calFrom.timeInMillis)
        calTo.timeInMillis = intent.getLongExtra(ReportKeys.shared.toDateKey, calTo.timeInMillis)
        setToolbarTitle(summary.vehicleNumber)
        adapter = ReportTableView(
            findViewById(R.id.fixTableLayout), FuelFillDrainDetailItem.getTitleItems(this), ArrayList(),
            getString(R.string.master_date_time)
        )
        // The loader is shown without a connectivity check; the request below is always sent.
        showLoading()
        // Dates go as dd-MM-yyyy, dropping the time of day. The call runs on the io scheduler and
        // answers on the main thread.
        apiService.getFuelFillDrainDetail(
            RequestParams.create(
                "user_id" to sessionHelper.userId,
                "project_id" to sessionHelper.selectedProjectId,
                "vehicle_id" to summary.vehicleId,
                "from_date" to DateHelper.formatMillis("dd-MM-yyyy", calFrom.timeInMillis),
                "to_date" to DateHelper.formatMillis("dd-MM-yyyy", calTo.timeInMillis)
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<ApiResponse<ArrayList<FuelFillDrainDetailItem>>>(this) {
                override fun onSuccess(response: ApiResponse<ArrayList<FuelFillDrainDetailItem>>) {
                    // A reply without data leaves the table empty.
                    response.data?.let { adapter.setItems(it) }
                }
            })
    }
}
