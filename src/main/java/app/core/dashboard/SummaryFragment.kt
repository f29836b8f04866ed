/*
 * Once the view is ready, asks the server for the dashboard on the io scheduler and fills one text
 * view with the formatted summary on the main thread. Without a connection it shows the
 * no-internet state and sends nothing.
 */
package app.core.dashboard

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.core.observer.ResponseObserver
import app.network.ApiResponse
import com.dlsagroinfraventure.dlstracker.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import welratec.trakzee.models.DashboardModel
import welratec.trakzee.widget.BaseReportFragment

/**
 * Tab 0 for user levels 1-3: the dashboard's fleet counts (total, running, idle, stop, inactive,
 * no data) and today's alert count, as plain lines.
 */
open class SummaryFragment : BaseReportFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_summary

    override fun onViewReady(rootView: View, savedInstanceState: Bundle?) {
        if (!isInternetAvailable()) {
            showNoInternet()
            return
        }
        // The user id and sub-action come from the session.
        apiService.getDashboardData(sessionHelper.userId, sessionHelper.getSubAction())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<ApiResponse<DashboardModel>>(this) {
                override fun onSuccess(response: ApiResponse<DashboardModel>) {
                    // The reply may arrive after the view is gone, or without data; in either case
                    // nothing is drawn.
                    val data = response.data ?: return
                    val view = view ?: return
                    val status = data.objectStatus
                    // Missing counts show as 0. The arguments must stay in the order the
                    // start_summary placeholders expect.
                    view.findViewById<TextView>(R.id.tvSummary).text = getString(
                        R.string.start_summary,
                        status?.total ?: 0, status?.running ?: 0, status?.idle ?: 0, status?.stop ?: 0,
                        status?.inactive ?: 0, status?.nodata ?: 0, data.alerts
                    )
                }
            })
    }
}
