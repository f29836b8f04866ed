/*
 * Shows one trip on the map. onCreate fills the text fields from the TripData extra and copies the
 * trip's start and end into calFrom and calTo. onMapReady then requests the vehicle's encoded path
 * for that window, decodes it and draws the line with start and end markers. The range fields set
 * in onCreate are the only link between the two steps.
 */
package welratec.trakzee.reports.tripsummary

import android.graphics.Color
import android.os.Bundle
import androidx.appcompat.widget.AppCompatTextView
import app.core.base.BaseMapActivity
import app.core.observer.ResponseObserver
import app.network.ApiResponse
import com.dlsagroinfraventure.dlstracker.R
import com.google.maps.android.PolyUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import welratec.trakzee.extra.DateHelper
import welratec.trakzee.extra.ImageHelper
import welratec.trakzee.extra.ReportKeys
import welratec.trakzee.models.PathDataModel
import welratec.trakzee.models.TripListItem

/**
 * One trip of the trip detail report: the vehicle number as title, the trip's start and end
 * places, times and travel duration under the map (the extras TripDetailActivity passes), and the
 * trip's path from start to end marker, fetched for the vehicle over the trip's times as the
 * ignition map does.
 */
class TripDetailMapActivity : BaseMapActivity() {

    /**
     * Set once in onCreate from the intent and read only there.
     */
    private lateinit var tripData: TripListItem.TripData

    /**
     * Tells the base map screen which view of this layout holds the map.
     */
    override fun getMapContainerId(): Int = R.id.mapContainer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stoppage_map)
        setupToolbar()
        // The cast throws if the extra is missing or of another type, so callers must pass a
        // TripData under this key.
        tripData = intent.getSerializableExtra("tripDetailData") as TripListItem.TripData
        // A missing vehicle number gives an empty title.
        setToolbarTitle(intent.getStringExtra(ReportKeys.shared.vehicleNoKey) ?: "")
        findViewById<AppCompatTextView>(R.id.tvCount).text = tripData.tripNo.toString()
        findViewById<AppCompatTextView>(R.id.tvDataTime).text = "${tripData.startTime} - ${tripData.endTime}"
        findViewById<AppCompatTextView>(R.id.tvDataLocation).text = "${tripData.startLocation} - ${tripData.endLocation}"
        findViewById<AppCompatTextView>(R.id.tvDataDuration).text = tripData.travelDuration
        // These millisecond values are the window that onMapReady sends for the path.
        calFrom.timeInMillis = tripData.startMillis
        calTo.timeInMillis = tripData.endMillis
    }

    override fun onMapReady() {
        showLoading(true)
        // The session token, not the user id, goes with this request. A missing vehicle id extra
        // sends 0. The times are sent year first, to the second.
        apiService.getPathData(
            sessionHelper.token, intent.getIntExtra(ReportKeys.shared.vehicleIdKey, 0),
            DateHelper.formatDate("yyyy-MM-dd HH:mm:ss", calFrom.time),
            DateHelper.formatDate("yyyy-MM-dd HH:mm:ss", calTo.time)
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<ApiResponse<PathDataModel>>(this) {
                override fun onSuccess(response: ApiResponse<PathDataModel>) {
                    // The path arrives as one encoded polyline string. Missing data decodes from
                    // an empty string to no points.
                    val points = PolyUtil.decode(response.data?.pathData ?: "")
                    // An empty path draws nothing.
                    if (points.isNotEmpty()) {
                        val icons = ImageHelper(this@TripDetailMapActivity)
                        addPolyline(Color.BLUE, 6, points)
                        // The first decoded point is the trip start and the last is the end. A
                        // one-point path puts both markers on the same spot.
                        addMarker(points.first(), icons.createPlaybackMarker("start"), 0.0f, 1.0f, 0.0f)
                        addMarker(points.last(), icons.createPlaybackMarker("end"), 0.0f, 1.0f, 0.0f)
                        // Moves the camera so that every decoded point is in view.
                        fitBounds(150, points, true)
                    }
                }
            })
    }
}
