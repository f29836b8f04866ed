/*
 * Copies the time range from the intent into the inherited calFrom and calTo, then waits for the
 * map before asking for the encoded path of that vehicle and range. The reply fills the start and
 * end labels. When the path decodes to at least one point, it is drawn in blue and the camera is
 * fitted around it.
 */
package welratec.trakzee.main

import android.graphics.Color
import android.os.Bundle
import android.widget.TextView
import app.core.base.BaseMapActivity
import app.core.observer.ResponseObserver
import app.network.ApiResponse
import com.dlsagroinfraventure.dlstracker.R
import com.google.maps.android.PolyUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import welratec.trakzee.extra.DateHelper
import welratec.trakzee.extra.ReportKeys
import welratec.trakzee.models.PathDataModel

/**
 * Route playback of one vehicle between two times (extras vehicleId, from, to in ms): asks the
 * server for the path once the map is ready, draws it and shows where it started and ended.
 */
class PlaybackActivity : BaseMapActivity() {

    /**
     * Tells BaseMapActivity which view holds the map.
     */
    override fun getMapContainerId(): Int = R.id.mapContainer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stoppage_map)
        setupToolbar()
        setToolbarTitle(getString(R.string.playback))
        // A missing extra keeps the calendar's current value, so each end of the range falls back
        // to what calFrom or calTo already held.
        calFrom.timeInMillis = intent.getLongExtra(ReportKeys.shared.fromDateKey, calFrom.timeInMillis)
        calTo.timeInMillis = intent.getLongExtra(ReportKeys.shared.toDateKey, calTo.timeInMillis)
    }

    override fun onMapReady() {
        // Sent only once the map exists, so the reply can draw at once; a missing vehicle id is
        // sent as 0, and both times use the yyyy-MM-dd HH:mm:ss pattern.
        apiService.getPathData(
            sessionHelper.token,
            intent.getIntExtra(ReportKeys.shared.vehicleIdKey, 0),
            DateHelper.formatDate("yyyy-MM-dd HH:mm:ss", calFrom.time),
            DateHelper.formatDate("yyyy-MM-dd HH:mm:ss", calTo.time)
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<ApiResponse<PathDataModel>>(this) {
                override fun onSuccess(response: ApiResponse<PathDataModel>) {
                    // A reply without data leaves the labels and map untouched.
                    val path = response.data ?: return
                    findViewById<TextView>(R.id.tvDataTime).text =
                        "${path.startInfo?.departTime ?: ""} - ${path.endInfo?.reachedTime ?: ""}"
                    findViewById<TextView>(R.id.tvDataLocation).text =
                        "${path.startInfo?.location ?: ""} - ${path.endInfo?.location ?: ""}"
                    // A null path decodes from an empty string to no points; the labels are
                    // already set, but nothing is drawn.
                    val points = PolyUtil.decode(path.pathData ?: "")
                    if (points.isEmpty()) return
                    addPolyline(Color.BLUE, 6, points)
                    fitBounds(150, points, true)
                }
            })
    }
}
