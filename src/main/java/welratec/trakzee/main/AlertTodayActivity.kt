/*
 * Shows today's alerts of one alert type in a report table. The title and the category id arrive
 * as intent extras. The table starts empty, and a single request fills it when its response
 * arrives.
 */
package welratec.trakzee.main

import android.os.Bundle
import app.core.observer.ResponseObserver
import app.network.ApiResponse
import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.overview.adapter.ReportTableView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import welratec.trakzee.models.TodayAlertItem
import welratec.trakzee.widget.BaseActivity

/**
 * Today's alerts of one alert type (the dashboard's alert list row: its name as the title, its
 * id as "alertCategoryId"), read with getTodayAlerts.
 */
class AlertTodayActivity : BaseActivity() {

    private lateinit var adapter: ReportTableView<TodayAlertItem.AlertData>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_master_report_detail_with_toolbar)
        setupToolbar()
        setToolbarTitle(intent.getStringExtra("alert_type") ?: "")
        // Created with an empty list so the header titles appear at once, before the request
        // returns.
        adapter = ReportTableView(
            findViewById(R.id.fixTableLayout), TodayAlertItem.AlertData.getTitleItems(this), ArrayList(),
            getString(R.string.master_object)
        )
        // The request runs on an IO thread and its result is delivered on the main thread, where
        // changing the adapter is allowed; a response with null data leaves the table empty.
        apiService.getTodayAlerts(sessionHelper.userId, intent.getStringExtra("alertCategoryId"))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<ApiResponse<TodayAlertItem>>(this) {
                override fun onSuccess(response: ApiResponse<TodayAlertItem>) {
                    response.data?.let { adapter.setItems(it.alertData) }
                }
            })
    }
}
