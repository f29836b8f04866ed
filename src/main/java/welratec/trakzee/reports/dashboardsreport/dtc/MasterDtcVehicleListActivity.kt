/*
 * Shows the vehicles of one DTC health level. onCreate builds an empty table, then requests
 * getDtcVehicles with the user id and the "healthType" extra and fills the table with the reply's
 * dtcData list.
 */
package welratec.trakzee.reports.dashboardsreport.dtc

import android.os.Bundle
import app.core.observer.ResponseObserver
import app.network.ApiResponse
import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.overview.adapter.ReportTableView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import welratec.trakzee.models.DtcVehicleItem
import welratec.trakzee.widget.BaseActivity

/**
 * The vehicles of one DTC health level ("healthType": critical / major / minor, as the dashboard
 * names it) with their fault count, read with getDtcVehicles.
 */
class MasterDtcVehicleListActivity : BaseActivity() {

    private lateinit var adapter: ReportTableView<DtcVehicleItem.DtcData>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_master_report_detail_with_toolbar)
        setupToolbar()
        // A missing title extra gives an empty title.
        setToolbarTitle(intent.getStringExtra("toolbarTitle") ?: "")
        adapter = ReportTableView(
            findViewById(R.id.fixTableLayout), DtcVehicleItem.DtcData.getTitleItems(this), ArrayList(),
            getString(R.string.master_object)
        )
        // The health type extra goes to the server as it is, null included. The call runs on the
        // io scheduler, and the result comes back on the main thread.
        apiService.getDtcVehicles(sessionHelper.userId, intent.getStringExtra("healthType"))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<ApiResponse<DtcVehicleItem>>(this) {
                override fun onSuccess(response: ApiResponse<DtcVehicleItem>) {
                    // A reply without data leaves the table empty.
                    response.data?.let { adapter.setItems(it.dtcData) }
                }
            })
    }
}
