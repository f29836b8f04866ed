/*
 * Shows one ignition period's route for a vehicle on a map, with start and end details in a bottom
 * sheet. onCreate reads the ignition item, vehicle id and vehicle number from the intent, and
 * copies the period's start and reach times into calFrom and calTo. When the map is ready,
 * loadPathData formats those times, clears any earlier drawing and requests the path on an I/O
 * thread. Back on the main thread, the encoded path becomes pathPoints, the start and end labels
 * are filled, drawTripPath draws the path, and the sheet's peek height is fitted to its main
 * panel.
 */
package welratec.trakzee.reports.ignition

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.ids.ViewIds
import app.core.base.BaseMapActivity
import app.core.observer.ResponseObserver
import app.network.ApiResponse
import com.dlsagroinfraventure.dlstracker.R
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.maps.android.PolyUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import welratec.trakzee.extra.DateHelper
import welratec.trakzee.extra.ImageHelper
import welratec.trakzee.extra.ReportKeys
import welratec.trakzee.models.IgnitionDetailItem
import welratec.trakzee.models.PathDataModel

class IgnitionDetailMapActivity : BaseMapActivity() {

    /**
     * Created lazily by findCachedView and keyed by view id.
     */
    private var viewCache: HashMap<Int, View?>? = null
    private lateinit var tripBottomSheet: BottomSheetBehavior<ConstraintLayout>
    private lateinit var pathPoints: ArrayList<LatLng>
    private var startMarker: Any? = null
    private var endMarker: Any? = null
    private var pathLine: Any? = null
    private var markerIcons: ImageHelper? = null
    private lateinit var ignitionDetail: IgnitionDetailItem
    private var vehicleId: Int = 0
    private var title: String? = null
    private var panelHeight: Int = 0

    companion object

    /**
     * Looks a view up once and reuses it; a null lookup is stored, but since it is null the next
     * call runs findViewById again.
     */
    fun findCachedView(viewId: Int): View? {
        if (viewCache == null) viewCache = hashMapOf()
        var view = viewCache!![viewId]
        if (view == null) {
            view = findViewById(viewId)
            viewCache!![viewId] = view
        }
        return view
    }

    override fun getMapContainerId(): Int {
        return R.id.mapContainer
    }

    override fun onMapReady() {
        (findCachedView(ViewIds.panelTripVehicleTooltip) as ConstraintLayout).post {
            panelHeight = findCachedView(ViewIds.panelPort)!!.height
        }

        if (isMapLoaded())
            loadPathData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fuel_usage_detail_map)

        setupToolbar()
        initViews()

        // The sheet can be hidden but starts collapsed; with a null callback, its state changes
        // are not observed here.
        tripBottomSheet = BottomSheetBehavior.from<ConstraintLayout>(findCachedView(ViewIds.panelTripVehicleTooltip) as ConstraintLayout).apply {
            state = BottomSheetBehavior.STATE_COLLAPSED
            isHideable = true
            setBottomSheetCallback(null)
        }


        pathPoints = arrayListOf()
        markerIcons = ImageHelper(this)


        intent?.let {
            // The cast throws if the extra is absent or of another type, and the calFrom and calTo
            // lines below depend on it.
            ignitionDetail = it.getSerializableExtra("ignitionDetailData") as IgnitionDetailItem
            vehicleId = it.getIntExtra(ReportKeys.vehicleIdKey, 0)
            title = it.getStringExtra(ReportKeys.vehicleNoKey)

            calFrom.timeInMillis = ignitionDetail.startMillis
            calTo.timeInMillis = ignitionDetail.reachMillis
        }
        // Requires the vehicle number extra, because a missing one makes the !! throw.
        setToolbarTitle(title!!)
    }

    private fun loadPathData() {
        val fromDate = DateHelper.formatDate("yyyy-MM-dd HH:mm:ss", calFrom.time)
        val toDate = DateHelper.formatDate("yyyy-MM-dd HH:mm:ss", calTo.time)
        Log.e("DATE", " Trip Detail Map fromDate :$fromDate\n toDate$toDate")
        // Removing the earlier start marker, end marker and line first keeps a repeated load from
        // drawing a second path over the first.
        startMarker?.let { removeMarker(it) }
        endMarker?.let { removeMarker(it) }
        pathLine?.let { removePolyline(it) }
        showLoading(true)
        apiService.getPathData(sessionHelper.token, vehicleId, fromDate, toDate).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<ApiResponse<PathDataModel>>(this) {
                    public override fun onSuccess(response: ApiResponse<PathDataModel>) {
                        // Decodes the encoded polyline string into LatLng points, replacing any
                        // earlier list.
                        pathPoints = PolyUtil.decode(response.data?.pathData) as ArrayList<LatLng>
                        (findCachedView(ViewIds.tvStartLocation) as AppCompatTextView).text = response.data?.startInfo?.departTime + " " + response.data?.startInfo?.location
                        (findCachedView(ViewIds.tvEndLocation) as AppCompatTextView).text = response.data?.endInfo?.reachedTime + " " + response.data?.endInfo?.location
                        drawTripPath()
                        // Runs after layout so that panel_main's height includes the new start and
                        // end texts, and the collapsed sheet then shows exactly that panel.
                        findCachedView(ViewIds.panelPort)!!.post {
                            tripBottomSheet.peekHeight = (findCachedView(ViewIds.panel_main) as ViewGroup).height
                            tripBottomSheet.state = BottomSheetBehavior.STATE_COLLAPSED
                        }
                    }
                })
    }

    // The screen's own checks and set-up: onMapReady comes once the map can draw, onCreate does the rest.
    private fun isMapLoaded(): Boolean = true

    private fun initViews() {}

    private fun drawTripPath() {
        // An empty path draws nothing, which leaves the map as loadPathData cleared it.
        if (pathPoints.size > 0) {
            pathLine = addPolyline(Color.BLUE, 6, pathPoints)
            try {
                // With five points, the start marker goes at index 0 and the end marker at index
                // 4, and both get the same anchor values.
                startMarker = addMarker(pathPoints.get(0), markerIcons?.createPlaybackMarker("start")!!, 0.0f, 1.0f, 0.0f)
                endMarker = addMarker(pathPoints.get(pathPoints.size - 1), markerIcons?.createPlaybackMarker("end")!!, 0.0f, 1.0f, 0.0f)
                fitBounds(150, pathPoints, true)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
