/*
 * Lists the tire events of one vehicle. onCreate titles the screen with the vehicle and builds an
 * empty table, then checks the connection. It then sends the project id, user id and vehicle id to
 * getTireEvents and puts the returned rows in the table. The request runs once each time the
 * screen is created; nothing here reloads it.
 */
package welratec.trakzee.reports.vehicletireallocation

import android.os.Bundle
import app.core.observer.ResponseObserver
import app.network.ApiResponse
import app.network.RequestParams
import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.overview.adapter.ReportTableView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import welratec.trakzee.models.TireEventsModel
import welratec.trakzee.models.VehicleTireAllocationTireSummaryModel
import welratec.trakzee.widget.BaseActivity

/**
 * The tires of one vehicle (the row tapped in the vehicle tire report, extra "dataItem") with the
 * events recorded for each, read with getTireEvents.
 */
class TireEvents : BaseActivity() {

    /**
     * lateinit works because the table is built before any request can return and call onSuccess.
     */
    private lateinit var adapter: ReportTableView<TireEventsModel>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_master_report_detail_with_toolbar)
        setupToolbar()
        // The cast throws if the "dataItem" extra is missing or of another type.
        val vehicle = intent.getSerializableExtra("dataItem") as VehicleTireAllocationTireSummaryModel
        setToolbarTitle(vehicle.vehicle)
        // The table is built before the connection check, so the title and column headers show
        // even offline.
        adapter = ReportTableView(
            findViewById(R.id.fixTableLayout), TireEventsModel.getTitleItems(this), ArrayList(),
            getString(R.string.total_tire_event)
        )
        // Offline, nothing is fetched and the table stays empty.
        if (!isInternetAvailable()) {
            showNoInternet()
            return
        }
        showLoading()
        // The three ids are sent as named request parameters. The project comes from the session,
        // not from the tapped row.
        apiService.getTireEvents(
            RequestParams.create(
                "project_id" to sessionHelper.selectedProjectId,
                "user_id" to sessionHelper.userId,
                "vehicle_id" to vehicle.vehicleId
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<ApiResponse<ArrayList<TireEventsModel>>>(this) {
                override fun onSuccess(response: ApiResponse<ArrayList<TireEventsModel>>) {
                    // A response without data leaves the table empty.
                    response.data?.let { adapter.setItems(it) }
                }
            })
    }
}
