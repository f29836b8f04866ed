package welratec.trakzee.reports.maintenance

import android.os.Bundle
import app.core.observer.ResponseObserver
import app.network.ApiResponse
import app.network.RequestParams
import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.overview.adapter.ReportTableView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import welratec.trakzee.extra.ReportKeys
import welratec.trakzee.models.MaintenanceDetailItem
import welratec.trakzee.widget.BaseActivity

/**
 * The maintenance records of one vehicle (opened from a vehicle's tooltip with its id and number)
 * or of every vehicle (opened from the maintenance report), read with getMaintenanceList.
 */
class MaintenanceDetailActivity : BaseActivity() {

    private lateinit var adapter: ReportTableView<MaintenanceDetailItem>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_master_report_detail_with_toolbar)
        setupToolbar()
        setToolbarTitle(intent.getStringExtra("vehicleNumber") ?: getString(R.string.drawer_001110))
        adapter = ReportTableView(
            findViewById(R.id.fixTableLayout), MaintenanceDetailItem.getTitleItems(this), ArrayList(),
            getString(R.string.vehicle)
        )
        showLoading()
        apiService.getMaintenanceList(
            RequestParams.create(
                "user_id" to sessionHelper.userId,
                "language_code" to sessionHelper.appLanguage,
                "vehicle_id" to (intent.getStringExtra(ReportKeys.shared.vehicleIdKey) ?: "0"),
                "project_id" to sessionHelper.selectedProjectId
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<ApiResponse<ArrayList<MaintenanceDetailItem>>>(this) {
                override fun onSuccess(response: ApiResponse<ArrayList<MaintenanceDetailItem>>) {
                    response.data?.let { adapter.setItems(it) }
                }
            })
    }
}
