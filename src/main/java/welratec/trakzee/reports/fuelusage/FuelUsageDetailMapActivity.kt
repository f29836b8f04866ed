/*
 * Displays one fuel usage entry as a route on a map. onCreate reads the entry, vehicle id and
 * vehicle number from the launching intent, fills the start and end texts, and sets the inherited
 * calFrom and calTo window from the entry's start and reach times. Once the map is ready and a
 * connection is available, fetchFuelUsage requests the path for that window and collects the
 * points into alPath and boundsBuilder. addRouteOverlays then draws a polyline with start and end
 * markers, and the overlay handles are kept in fields so the next fetch can remove them first.
 */
package welratec.trakzee.reports.fuelusage

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.ids.ViewIds
import app.core.base.BaseMapActivity
import app.network.ApiResponse
import com.google.gson.JsonObject
import com.dlsagroinfraventure.dlstracker.R
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import welratec.trakzee.extra.DateHelper
import welratec.trakzee.extra.ImageHelper
import welratec.trakzee.extra.ReportKeys
import welratec.trakzee.models.FuelUsageDetailItem
import welratec.trakzee.models.PlayPathItem

/**
 * Shows the path of a single fuel usage entry on the map, with start and end markers.
 */
class FuelUsageDetailMapActivity : BaseMapActivity() {

    /**
     * Held only so setLocationText can resolve a color resource against this activity.
     */
    private lateinit var mContext: androidx.appcompat.app.AppCompatActivity

    private var vehicleNumber: String? = null
    private var vehicleId = 0
    private var panelHeight = 0

    private lateinit var fuelUsageDetail: FuelUsageDetailItem

    private lateinit var bsTrip: BottomSheetBehavior<*>
    /**
     * Path points in server order; the first and last entries become the start and end markers.
     */
    private lateinit var alPath: ArrayList<LatLng>
    private var boundsBuilder: LatLngBounds.Builder? = null
    private var mapIcons: ImageHelper? = null

    /**
     * Handles returned by addMarker and addPolyline, kept so fetchFuelUsage can remove the old
     * overlays before loading again; null until something has been drawn.
     */
    private var startMarker: Any? = null
    private var endMarker: Any? = null
    private var pathPolyline: Any? = null

    override fun getMapContainerId(): Int = R.id.mapContainer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fuel_usage_detail_map)

        mContext = this
        setupToolbar()
        initMap()

        bsTrip = BottomSheetBehavior.from<View>(
            findViewById<ConstraintLayout>(ViewIds.panelTripVehicleTooltip)
        )
        // Posted so the peek height is read after layout, when panelPort has a measured height;
        // read earlier, it would be zero.
        findViewById<View>(ViewIds.panelPort).post {
            bsTrip.setPeekHeight(findViewById<View>(ViewIds.panelPort).height)
            // 4 is the collapsed state
            bsTrip.setState(4)
        }
        bsTrip.setHideable(true)
        // Passing null leaves the sheet with no state-change listener.
        bsTrip.setBottomSheetCallback(null)

        alPath = ArrayList()
        mapIcons = ImageHelper(this)

        intent?.let { i ->
            fuelUsageDetail = i.getSerializableExtra("tripDetailData") as FuelUsageDetailItem
            vehicleId = i.getIntExtra(ReportKeys.shared.vehicleIdKey, 0)
            vehicleNumber = i.getStringExtra(ReportKeys.shared.vehicleNoKey)

            // These two calendars define the time window that fetchFuelUsage formats and sends.
            calFrom.timeInMillis = fuelUsageDetail.startMillis
            calTo.timeInMillis = fuelUsageDetail.reachMillis

            showLocations()
        }

        // Requires the vehicle number extra; the !! throws if it was not supplied.
        setToolbarTitle(vehicleNumber!!)
        // The response callback calls include on this builder through !!, so it must be set before
        // any path arrives.
        boundsBuilder = LatLngBounds.Builder()

    }

    private fun showLocations() {
        try {
            setLocationText(
                findViewById(ViewIds.tvStartLocation),
                fuelUsageDetail.startTime,
                fuelUsageDetail.startLocation
            )
            setLocationText(
                findViewById(ViewIds.tvEndLocation),
                fuelUsageDetail.reachTime,
                fuelUsageDetail.reachLocation
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setLocationText(view: androidx.appcompat.widget.AppCompatTextView, time: String, location: String) {
        // For time "10:05" and location "Depot", the text is "10:05 Depot" and the span covers
        // indices 0 to 5, so only the time gets color_dark.
        val fullText = "$time $location"
        val spannable = android.text.Spannable.Factory.getInstance().newSpannable(fullText)
        val color = androidx.core.content.ContextCompat.getColor(mContext, R.color.color_dark)
        spannable.setSpan(
            android.text.style.ForegroundColorSpan(color),
            0, time.length,
            android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        view.setText(spannable, android.widget.TextView.BufferType.SPANNABLE)
    }

    override fun onMapReady() {
        // Posted so the height is taken after the panel has been laid out.
        findViewById<ConstraintLayout>(ViewIds.panelTripVehicleTooltip).post {
            panelHeight = findViewById<View>(ViewIds.panelPort).height
        }
        // Without a connection nothing is requested, and the map stays empty.
        if (isInternetAvailable()) fetchFuelUsage()
    }

    private fun fetchFuelUsage() {
        val fmt = "dd-MM-yyyy HH:mm:ss"
        val fromDate = DateHelper.formatDate(fmt, calFrom.time)
        val toDate = DateHelper.formatDate(fmt, calTo.time)

        android.util.Log.e("DATE", " Trip Detail Map fromDate :" + fromDate + "\n toDate" + toDate)

        // Clearing earlier overlays first keeps repeated fetches from stacking routes and markers.
        startMarker?.let { removeMarker(it) }
        endMarker?.let { removeMarker(it) }
        pathPolyline?.let { removePolyline(it) }

        showLoading(true)

        val line = apiService
        // The session's user id is sent as the first argument of the path request.
        val groupId = sessionHelper.userId

        line.getFuelUsagePath(groupId, vehicleId, fromDate, toDate)
            .enqueue(object : Callback<ApiResponse<ArrayList<JsonObject>>> {
                override fun onResponse(call: Call<ApiResponse<ArrayList<JsonObject>>>, response: Response<ApiResponse<ArrayList<JsonObject>>>) {
                    try {
                        showLoading(false)
                        val body = response.body()
                        // A null body or a non-success flag is reported as a server error, as is a
                        // null data list below.
                        if (body != null && body.isSuccess) {
                            alPath.clear()
                            val list = body.data
                            if (list != null) {
                                if (list.size > 0) {
                                    val item = list[0]
                                    // Only the first element is used; a missing "PATH" member
                                    // makes the next line throw, which the catch reports as
                                    // "error".
                                    val jsonArray = item.getAsJsonArray("PATH")
                                    // At least two points are needed for a route: a one-point or
                                    // empty path falls through to the no-data message.
                                    if (jsonArray.size() > 1) {
                                        for (i in 0 until jsonArray.size()) {
                                            val playPathItem = Gson().fromJson(jsonArray[i].toString(), PlayPathItem::class.java)
                                            alPath.add(playPathItem.position)
                                            boundsBuilder!!.include(playPathItem.position)
                                        }
                                        addRouteOverlays()
                                        // Returning here skips the no-data message below, which is
                                        // reached only when the list is empty or the path is too
                                        // short.
                                        return
                                    }
                                }
                                showMessage(getString(R.string.no_data))
                            } else showMessage(getString(R.string.oops_something_wrong_server))
                        } else showMessage(getString(R.string.oops_something_wrong_server))
                    } catch (e: Exception) {
                        e.printStackTrace()
                        showMessage("error")
                    }
                }

                override fun onFailure(call: Call<ApiResponse<ArrayList<JsonObject>>>, throwable: Throwable) {
                    showLoading(false)
                    // The "onFailure" suffix distinguishes transport failures from the
                    // server-error message shown for a bad response.
                    showMessage(getString(R.string.oops_something_wrong_server) + "onFailure")
                }
            })
    }

    private fun addRouteOverlays() {
        if (alPath.size > 0) {
            pathPolyline = addPolyline(-16776961, 6, alPath)
            // The polyline is assigned before this block, so if a marker icon is null and the !!
            // throws, the route stays drawn without that marker and without fitting the bounds.
            try {
                startMarker = addMarker(
                    alPath[0],
                    mapIcons?.createPlaybackMarker("start")!!,
                    0.0f, 1.0f, 0.0f
                )
                endMarker = addMarker(
                    alPath[alPath.size - 1],
                    mapIcons?.createPlaybackMarker("end")!!,
                    0.0f, 1.0f, 0.0f
                )
                fitBounds(150, alPath, true)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
