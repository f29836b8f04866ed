/*
 * Shows the user's vehicles live on a map and polls the server every 30 seconds while the screen
 * is resumed. Each vehicle is drawn as a coloured, rotated dot on a Google map when googleMap is
 * set, otherwise on an osmdroid MapView. On each poll, fetchLiveData hands the response to
 * processLiveResponse, which merges the vehicles into hashtableLive and works out their headings.
 * refreshList then keeps the vehicles that pass the status filter and the per-vehicle checks in
 * filterChecks, and MarkerTask redraws them. The filter dialog, the group dialog, the search box
 * and the map-type dialog all lead back into refreshList. initViews must run first because it
 * creates the lateinit tables, and setupViews runs once the map reports ready.
 */
package app.dashboard

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.location.LocationManager
import android.os.AsyncTask
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import android.widget.ListView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModelProviders

import app.main.adapter.LiveSearchAdapter
import app.core.observer.ResponseObserver as BaseObserver
import app.network.ApiResponse
import app.main.viewmodel.GeofenceViewModel
import app.main.viewmodel.LocateMeViewModel

import com.dlsagroinfraventure.dlstracker.R
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.gson.Gson
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import com.welratec.report.detail.widget.CustomDialogBuilder as AlertDialogBuilder

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.Hashtable
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.provider.Settings
import androidx.core.content.ContextCompat
import org.osmdroid.events.MapListener
import org.osmdroid.events.ScrollEvent
import org.osmdroid.events.ZoomEvent
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.FolderOverlay
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.mylocation.GpsMyLocationProvider
import org.osmdroid.views.overlay.mylocation.MyLocationNewOverlay

import kotlinx.android.synthetic.main.fragment_live_tracking.*

import welratec.trakzee.extra.MapProvider
import welratec.trakzee.extra.TrackerUtils
import welratec.trakzee.extra.VTSApplication
import welratec.trakzee.extra.ImageHelper
import welratec.trakzee.main.SingleVehicleActivity
import welratec.trakzee.models.FilterLiveTrackingCheck
import welratec.trakzee.models.GeofenceDataBean
import welratec.trakzee.models.LiveTrackingItems
import welratec.trakzee.models.LiveTrackingModel
import welratec.trakzee.models.MapTypeBean
import welratec.trakzee.models.SpinnerItem
import welratec.trakzee.roomdatabase.entity.VehicleGroup
import welratec.trakzee.util.DialogUtils
import welratec.trakzee.widget.BaseMapFragment
import welratec.trakzee.widget.GroupFilterDialog
import welratec.trakzee.widget.LiveFilterDialog

class LiveTrackingFragment : BaseMapFragment(), LiveFilterDialog.OnFilterListener, GroupFilterDialog.OnGroupSelectListener {

    companion object {
        /**
         * Held in the companion object, so the chosen status is shared by every instance of this
         * fragment and outlives a recreated one. It is one of statusKeys, and "ALL" means no
         * status restriction.
         */
        private var statusFilter = "ALL"
    }

    /**
     * Latest model of each vehicle, keyed by vehicle id. processLiveResponse replaces an entry on
     * every poll and nothing here removes one, so a vehicle missing from a later response keeps
     * its last state.
     */
    private lateinit var hashtableLive: Hashtable<Int, LiveTrackingModel>
    /**
     * The vehicles that passed the current filters, rebuilt by refreshList. Its size decides
     * whether MarkerTask centres on one vehicle, fits several or clears the map.
     */
    private lateinit var alLiveTrackData: ArrayList<LiveTrackingModel>
    /**
     * A copy of alLiveTrackData, handed to the search adapter and walked by MarkerTask to draw
     * markers. It is created in initViews, and the !! uses in refreshList and MarkerTask rely on
     * that.
     */
    private var filteredTrackData: ArrayList<LiveTrackingModel>? = null
    /**
     * Last position seen for each vehicle id. It is compared with the next poll's position to
     * decide whether the vehicle moved.
     */
    private lateinit var htLastLatLng: Hashtable<Int, LatLng>
    /**
     * Last heading for each vehicle id, reused when a vehicle has not moved and the server reports
     * angle 0.
     */
    private lateinit var htPrevAngle: Hashtable<Int, Int>

    private var filterDialog: LiveFilterDialog? = null
    private var liveTrackingItems: LiveTrackingItems? = null
    private var searchAdapter: LiveSearchAdapter? = null
    private var spinnerDialog: GroupFilterDialog? = null
    /**
     * Positions of the filtered vehicles, filled alongside alLiveTrackData and passed to fitBounds
     * when more than one vehicle is shown.
     */
    private var vehiclePositions: ArrayList<LatLng>?=null
    /**
     * The poll subscription from startTimer, kept so onPause and onDestroyView can stop it.
     */
    private var timerDisposable: Disposable? = null
    private lateinit var rxPermissions: RxPermissions
    private lateinit var locateMeViewModel: LocateMeViewModel
    /**
     * False until the camera has been framed on the current vehicles. A filter change, reloadMap
     * or an empty result clears it, so the next draw reframes. While it stays true, later polls
     * keep the user's camera.
     */
    private var markersLoaded: Boolean = false


    /**
     * Label of the chosen status. It is prefixed to the vehicle count in the toolbar title as
     * label, " - ", count.
     */
    private var titleText = ""
    /**
     * Parallel to statusKeys. The filter dialog's position indexes both, so position 2 gives
     * R.string.idle here and "IDLE" there. The two arrays must keep the same order and length.
     */
    private val statusList = arrayOf(
            R.string.total,
            R.string.running,
            R.string.idle,
            R.string.stop,
            R.string.inactive,
            R.string.no_data
    )

    private val statusKeys = arrayOf("ALL", "RUNNING", "IDLE", "STOP", "INACTIVE", "NODATA")
    /**
     * Per-vehicle visibility keyed by vehicle id. A vehicle with no entry is never shown, and
     * processLiveResponse adds new vehicles as checked. onFilterApplied replaces the whole table
     * with the dialog's one.
     */
    private var filterChecks: Hashtable<Int, FilterLiveTrackingCheck> = Hashtable()

    /**
     * True until the first successful live response. Only requests sent while it is true carry the
     * extra overview arguments.
     */
    private var showOverview = true

    /**
     * Asks for fine location through RxPermissions. A grant shows and follows the user's position.
     * A permanent denial, with no rationale left to show, offers to open the app's settings page.
     * A denial that can still show a rationale does nothing.
     */
    private fun requestLocationPermission() {
        rxPermissions.requestEach(Manifest.permission.ACCESS_FINE_LOCATION)
            .subscribe(object : Observer<Permission> {
                override fun onComplete() {

                }

                override fun onNext(permission: Permission) {
                    if (permission.granted) showMyLocation(true)
                    else if (!permission.shouldShowRequestPermissionRationale) {
                        DialogUtils.showConfirmDialogWithFlag(
                            myContext,
                            getString(R.string.gps_location_permission),
                            getString(R.string.you_must_enable_current_location_permission),
                            getString(R.string.go_to_settings),
                            getString(R.string.cancel),
                            false,
                            object :
                                DialogUtils.DialogActionListener {
                                override fun onNegative() {

                                }

                                override fun onPositive() {
                                    openAppSettings()
                                }

                            }
                        )
                    }
                }

                override fun onError(e: Throwable) {

                }

                override fun onSubscribe(d: Disposable) {

                }

            })
    }

    /**
     * Checked in initViews. If either permission is missing, an explanation dialog comes before
     * the request.
     */
    private val storagePermissions = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )

    /**
     * Fetches the user's geofences off the main thread, stores them on the host activity and asks
     * it to refresh them once it is ready. Without a connection only the no-internet message is
     * shown. Exceptions while storing are printed, not rethrown.
     */
    private fun loadGeofences() {
        if (isInternetAvailable()) {
            apiService.getGeofences(sessionHelper.userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<ApiResponse<ArrayList<GeofenceDataBean>>>(this) {
                    override fun onSuccess(response: ApiResponse<ArrayList<GeofenceDataBean>>) {
                        try {
                            // A null data field leaves the stored list as it was, but the refresh
                            // below still runs.
                            response.data?.let {
                                myContext.setGeofenceList(it)
                            }
                            myContext.runWhenReady {
                                myContext.refreshGeofences()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                })
        } else {
            showNoInternet()
        }
    }

    /**
     * Forces a camera reframe on the next draw, passes the current checks and counts back to the
     * filter dialog, then rebuilds the visible vehicles.
     */
    private fun applyFilterChange() {
        markersLoaded = false
        filterDialog?.updateFilter(filterChecks, liveTrackingItems)
        // Rebuild the visible list
        refreshList()
    }

    /**
     * Rebuilds alLiveTrackData and vehiclePositions from every vehicle in hashtableLive. With
     * statusFilter "ALL" in any letter case, a vehicle needs only a checked entry in filterChecks.
     * Otherwise its vehicleStatus must also equal the filter exactly, so with filter "STOP" a
     * checked vehicle in "IDLE" is skipped. A non-empty result is copied into filteredTrackData,
     * given to the search adapter and drawn by MarkerTask. An empty one only clears the markers.
     */
    private fun refreshList() {
        try {
            if (vehiclePositions != null) vehiclePositions?.clear() else vehiclePositions= ArrayList()
            val keys = hashtableLive.keys
            alLiveTrackData.clear()
            keys.forEach { key ->
                val model = hashtableLive.get(key)
                val checkItem = filterChecks[key]

                if (statusFilter.equals("ALL", true)) {
                    if (checkItem?.isChecked == true) {
                        // Hashtable holds no null values, so the model of a key taken from its own
                        // key set is present here.
                        alLiveTrackData.add(model!!)
                        vehiclePositions?.add(model.position)
                    }
                } else if (model != null && model.vehicleStatus == statusFilter) {
                    if (checkItem?.isChecked == true) {
                        vehiclePositions?.add(model.position)
                        alLiveTrackData.add(model)
                    }
                }
            }

            if (alLiveTrackData.size > 0) {
                // filteredTrackData is refilled in place, so the adapter and MarkerTask keep
                // working on the same list object.
                if (filteredTrackData != null) {
                    filteredTrackData?.clear()
                    filteredTrackData?.addAll(alLiveTrackData)
                }
                searchAdapter?.setData(filteredTrackData!!)
                searchAdapter?.notifyDataSetChanged()
                // Redraw markers on map
                MarkerTask().execute()
            } else {
                clearMapMarkers()
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * Polls the live data with no initial delay and then every 30000 ms, handling each tick on the
     * main thread. A tick fetches only when online. onResume starts the poll and onPause stops it,
     * so polling happens only while the screen is in the foreground.
     */
    private fun startTimer() {
        try {
            Observable.interval(0, 30000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Long> {
                    override fun onSubscribe(d: Disposable) {
                        // subscribe() with an Observer returns nothing, so the Disposable is taken
                        // here and saved for disposeTimer.
                        timerDisposable = d
                    }

                    override fun onNext(t: Long) {
                        try {
                            Log.e("TIME", "CALL_TIME_LIVE_TRACKING")
                            if (isInternetAvailable()) {
                                fetchLiveData()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onComplete() {
                        Log.e("TIME", "Call : onComplete")
                    }

                    override fun onError(e: Throwable) {
                        Log.e("TIME", "Call : ${e.message}")
                    }

                })
        }catch (e: Exception){
            e.printStackTrace()
        }

    }

    /**
     * Stops the poll. The field is not cleared, but disposing an already disposed RxJava
     * subscription has no effect, so onPause followed by onDestroyView does no harm.
     */
    private fun disposeTimer() {
        if (timerDisposable != null) {
            timerDisposable!!.dispose()
        }

    }

    /**
     * Great-circle distance in metres by the haversine formula, using an Earth radius of 6371 km.
     * The argument order is both latitudes, then both longitudes. Two points 0.001 degrees of
     * latitude apart give dLat and c of about 1.745e-5 rad, so about 111 m.
     */
    private fun distanceMeters(lat1: Double, lat2: Double, lng1: Double, lng2: Double): Double {
        val dLat = Math.toRadians(lat2 - lat1)
        val dLng = Math.toRadians(lng2 - lng1)
        val a = sin(dLat / 2.0) * sin(dLat / 2.0) +
                cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) *
                sin(dLng / 2.0) * sin(dLng / 2.0)
        val c = 2.0 * atan2(sqrt(a), sqrt(1.0 - a))
        // Squaring and taking the root returns the absolute value, so the result is never
        // negative. processLiveResponse only tests it against zero.
        return Math.sqrt((6371 * c * 1000).pow(2.0))
    }

    /**
     * Shows or hides every item of the menu except item itself, which is compared by identity.
     */
    private fun setMenuItemsVisibleFor(menu: Menu, item: MenuItem, visible: Boolean) {
        val size = menu.size()
        for (i in 0 until size) {
            val menuItem = menu.getItem(i)
            if (menuItem === item) continue
            menuItem.isVisible = visible
        }
    }

    /**
     * Turns each geofence's points into LatLngs and draws it through drawGeofencesFor. A null list
     * or a colour string that Color.parseColor rejects throws inside the loop. The exception is
     * caught here, so the geofences after it are not drawn.
     */
    private fun drawGeofences(listGeofences: ArrayList<GeofenceDataBean>?) {
        try {
            listGeofences!!.forEach {
                val shapeType = it.geotype
                var polyLinePoints = ArrayList<LatLng>()
                val radius = it.region
                it.geopoint.forEach { points ->
                    polyLinePoints.add(LatLng(points.lat, points.lon))
                }
                drawGeofencesFor(
                        polyLinePoints,
                        radius.toDouble(),
                        shapeType,
                        it.fillColor,
                        it.strokeColor
                )
            }
        }catch (e: Exception){
            e.printStackTrace()
        }

    }

    /**
     * Redraws the filtered vehicles. Its background step is empty, so all the work runs on the
     * main thread in onPreExecute and onPostExecute. On the Google map, only vehicles inside the
     * camera bounds taken before the draw are added, and handleEvent runs the task again after
     * camera moves. On osmdroid the bounds stay null and every vehicle goes into markerOverlay.
     */
    @SuppressLint("StaticFieldLeak")
    private inner class MarkerTask : AsyncTask<Void, Void, Void>() {
        /**
         * Stays null on osmdroid, which makes drawMarker skip its bounds check.
         */
        private var bounds: LatLngBounds?=null

        override fun onPreExecute() {
            super.onPreExecute()
            if (getClusterRenderer() != null) {
                bounds = getBounds()
            }
            // Markers are cleared here and again in onPostExecute, so each draw starts from an
            // empty set of vehicle markers.
            clearMapMarkers()
        }

        override fun doInBackground(vararg params: Void?): Void? {
            return null
        }

        override fun onPostExecute(result: Void?) {
            super.onPostExecute(result)
            try {
                clearMapMarkers()
                filteredTrackData!!.forEach { currentMarker ->
                    drawMarker(bounds, currentMarker)
                }

                if (getClusterRenderer() != null) {
                    // Above zoom 14.6 grouping is turned off whatever the setting. At 14.6 or
                    // below, the session's cluster setting decides.
                    if (currentZoom() > 14.6) getClusterManager()?.setClusterEnabled(false)
                    else getClusterManager()?.setClusterEnabled(sessionHelper.isCluster())
                    getClusterRenderer()?.cluster()
                } else {
                    // clearMapMarkers detached the folder overlay, so it is added back before the
                    // map is redrawn.
                    mapView()!!.overlays.add(getMarkerOverlay())
                    setMarkersOnMap(sessionHelper.isCluster())
                    getMarkerOverlay()?.cluster(mapView()!!)
                    mapView()!!.invalidate()
                }

                if (alLiveTrackData.size == 0) {
                    markersLoaded = false
                    showMessage(myContext.getString(R.string.no_vehicle_found))
                }
                // Frames the camera only on the first draw after a reset. A single vehicle is
                // centred, and several are fitted into view with 200 padding. Later draws leave
                // the camera where the user put it.
                if (!markersLoaded) {
                    markersLoaded = true
                    if (alLiveTrackData.size == 1) {
                        moveCamera(alLiveTrackData[0].position)
                    } else if (alLiveTrackData.size > 0) {
                        fitBounds(200, vehiclePositions!!, true)

                    } else {
                        clearMap()
                    }
                } else {
                    clearMapState()
                }
            }catch (e:Exception){
                e.printStackTrace()
            }

        }
    }

    /**
     * Merges one live response into the fragment's state. Each vehicle's filter entry gets its new
     * status, with new vehicles starting checked. Its heading is worked out, and its model
     * replaces the old one in hashtableLive. Then the visible list, the title count and the filter
     * dialog are refreshed. liveTrackingItems keeps the whole response so per-status counts can be
     * read later, and a null data field only hides the loader.
     */
    private fun processLiveResponse(b: ApiResponse<LiveTrackingItems>) {
        try {
            liveTrackingItems = b.data
            val response = b.data
            if (response != null) {
                response.vehicleList.forEach { live ->
                    if (filterChecks.containsKey(live.vehicleId)) {
                        val item = filterChecks[live.vehicleId]
                        // Only the status is updated, so a vehicle the user unchecked stays
                        // unchecked across polls.
                        item!!.vehicleStatus = live.vehicleStatus
                    } else {
                        filterChecks[live.vehicleId] =
                            FilterLiveTrackingCheck("${live.vehicleId}", true, live.vehicleStatus)
                    }
                    try {
                        var currentAngle = live.angle
                        // Derive the heading from the last known position once the vehicle has moved
                        if (htLastLatLng.containsKey(live.vehicleId)) {
                            val previousPosition = htLastLatLng.get(live.vehicleId)
                            val distanceFarAway = distanceMeters(
                                    previousPosition!!.latitude, live.lat,
                                    previousPosition.longitude, live.lon
                            )
                            // Any movement replaces the server's angle with the bearing from the
                            // previous to the new position. A negative bearing is wrapped, so -90
                            // becomes 270.
                            if (distanceFarAway > 0) {
                                val prevLatLng = htLastLatLng.get(live.vehicleId)
                                currentAngle =
                                    TrackerUtils.getBearing(prevLatLng, live.position).toInt()
                                if (currentAngle < 0) {
                                    currentAngle += 360
                                }
                                htPrevAngle.put(live.vehicleId, currentAngle)
                            } else {
                                // A stationary vehicle reported with angle 0 keeps its last
                                // heading, which its first sighting stored.
                                if (currentAngle == 0) {
                                    val lastAngle = htPrevAngle.get(live.vehicleId)
                                    currentAngle = lastAngle!!
                                }
                                if (currentAngle < 0) {
                                    currentAngle += 360
                                }
                            }
                        } else {
                            htPrevAngle.put(live.vehicleId, currentAngle)
                        }
                        // Stored after the comparison, so the next poll measures from this
                        // position.
                        htLastLatLng.put(live.vehicleId, live.position)
                        live.angle = currentAngle
                    } catch (e: Exception) {
                        // An angle failure is only logged. The vehicle is still stored below with
                        // the angle it has.
                        Log.e("AngleProblem", e.message)
                    }
                    hashtableLive.put(live.vehicleId, live)
                }

                refreshList()
                if (liveTrackingItems != null)
                    // Shows the chosen status label and the response's count for that status, for
                    // example the running label followed by " - 5".
                    setTitleCount(titleText + " - " + liveTrackingItems?.getVehicleCountByStatus(statusFilter))
                filterDialog?.updateFilter(filterChecks, liveTrackingItems)
            }
            hideLoading()
        } catch (e: Exception) {
            showMessage("error")
            e.printStackTrace()
        }
    }

    /**
     * Runs from onMapReady. It clears old overlays and redraws after map moves. Marker taps open
     * SingleVehicleActivity. If GPS is on, the user's location is shown without moving the camera.
     * It then observes locate-me requests and the geofence list before loading the geofences.
     */
    fun setupViews() {
        spinnerDialog?.reset()
        resetOverlays()
        // Redraws only when something passed the filters, since MarkerTask draws the filtered
        // list.
        handleEvent { if (alLiveTrackData.size > 0) MarkerTask().execute() }

        handleItemClick { item ->
            startActivity(
                Intent(
                    myContext,
                    SingleVehicleActivity::class.java
                ).putExtra("openTooltipModel", item as LiveTrackingModel)
            )
        }

        val locationManager =
            myContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager

        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
            showMyLocation(false)

        // Without fine location the user first sees an explanation dialog, and only its button
        // starts the permission request.
        ivLocateMe.setOnClickListener {
            if (!TrackerUtils.hasPermissions(
                    myContext,
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
                )
            ) {
                DialogUtils.showSingleButtonDialog(
                    myContext,
                    getString(R.string.gps_location_permission),
                    getString(R.string.you_must_enable_current_location_permission),
                    getString(R.string.allow),
                    false,
                    object :
                        DialogUtils.SingleActionListener {
                        override fun onConfirm() {
                            requestLocationPermission()
                        }
                    }
                )
            } else showMyLocation(true)
        }

        // A true value shows the user's position: through showMyLocation on the Google provider,
        // otherwise through locateMeOnOsm. initViews set the value to false, so registering this
        // observer does not act on an old request.
        locateMeViewModel.getLocateMe()
            .observe(viewLifecycleOwner, androidx.lifecycle.Observer<Boolean> {
                if (it) {
                    if (VTSApplication.getInstance().getMapProvider() == MapProvider.MAP_PROVIDER_GOOGLE)
                        showMyLocation(true)
                    else
                        locateMeOnOsm()
                }
            })

        // The geofence list comes from a view model scoped to the host activity, so both share it.
        // Each emission removes all drawn geofences before drawing the new ones, and an empty list
        // just leaves the map without geofences.
        ViewModelProviders.of(myContext).get(GeofenceViewModel::class.java)
            .getGeofenceList().observe(viewLifecycleOwner, androidx.lifecycle.Observer<ArrayList<GeofenceDataBean>> {
                clearGeofences()
                if (it.size > 0) {
                    drawGeofences(it)
                }
            })

        loadGeofences()

    }

    /**
     * One shared listener that only dismisses its dialog, used for the map-type dialog's cancel
     * button.
     */
    private object DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface?, i: Int) {
            di?.dismiss()
        }
    }

    /**
     * Requests the live positions for the session's user. Only requests made while showOverview is
     * true carry the fixed overview arguments; later ones send nulls in those places. The result
     * is handled on the main thread by processLiveResponse.
     */
    fun fetchLiveData() {
        if (isInternetAvailable()) {
            apiService.getLiveTracking(
                sessionHelper.userId,
                if (showOverview) "Open" else null,
                if (showOverview) "2032" else null,
                if (showOverview) "Overview" else null,
                if (showOverview) 0 else null,
                if (showOverview) 0.toString() else null
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<ApiResponse<LiveTrackingItems>>(this) {
                    override fun onSuccess(response: ApiResponse<LiveTrackingItems>) {
                        try {
                            // The flag is cleared only on success, so a failed first request is
                            // retried with the overview arguments on the next tick.
                            showOverview = false
                            sessionHelper.setSubAction("From Tree")
                            processLiveResponse(response)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                })
        } else {
            showNoInternet()
        }
    }

    /**
     * Sets up the state the other methods rely on: the map, the lateinit tables, the two dialogs
     * with this fragment as listener, RxPermissions and the locate-me view model. It must run
     * before refreshList or processLiveResponse, which touch the lateinit tables.
     */
    fun initViews() {
        initMap()
        this@LiveTrackingFragment.titleText = getString(R.string.total)
        hashtableLive = Hashtable()
        alLiveTrackData = ArrayList()
        filteredTrackData = ArrayList()
        htLastLatLng = Hashtable()
        htPrevAngle = Hashtable()
        setToolbarTitle("", toolbar)
        filterDialog =
            LiveFilterDialog(myContext, R.style.FullScreenDialogFilter)
        filterDialog!!.setListener(this)
        spinnerDialog =
                GroupFilterDialog(myContext, R.style.FullScreenDialogFilter)
        spinnerDialog!!.setListener(this)

        rxPermissions = RxPermissions(myContext)
        // If either storage permission is missing, the user gets an explanation dialog, and the
        // request starts only from its button.
        if (!TrackerUtils.hasPermissions(myContext, storagePermissions)) {
            DialogUtils.showSingleButtonDialog(
                myContext,
                getString(R.string.storage_permission),
                getString(R.string.storage_permission_application),
                getString(R.string.allow),
                false,
                object : DialogUtils.SingleActionListener {
                    override fun onConfirm() {
                        rxPermissions.requestEach(*storagePermissions).subscribe()
                    }
                }
            )
        }

        locateMeViewModel = ViewModelProviders
            .of(myContext).get(LocateMeViewModel::class.java)
        locateMeViewModel.getLocateMe().value = false
    }

    /**
     * Called by the filter dialog. position picks both the status key and its label, so position 3
     * filters "STOP" under R.string.stop. The dialog's table replaces filterChecks before the list
     * is rebuilt and the camera reframed, and a null table makes the !! throw.
     */
    override fun onFilterApplied(position: Int, hashtable: Hashtable<Int, FilterLiveTrackingCheck>?) {
        filterChecks = hashtable!!
        statusFilter = statusKeys[position]
        titleText = myContext.getString(statusList[position])
        if (liveTrackingItems != null)
            setTitleCount(
                (titleText + " - " +
                        liveTrackingItems?.getVehicleCountByStatus(statusFilter))
                )
        applyFilterChange()
    }

    override fun onViewReady(rootView: View, savedInstanceState: Bundle?) {
        initViews()
        initMap()
    }

    /**
     * checkId "0" checks every group and an empty id unchecks all. Anything else is read as
     * comma-separated group ids, so "3,7" unchecks all and then checks groups 3 and 7. The
     * database work runs on an io thread, and the host activity refreshes its geofences on the
     * main thread afterwards. A failure is dropped by the empty onError, and the dialog is
     * dismissed at once without waiting.
     */
    override fun onGroupSelected(checkId: String) {
        (Observable.fromCallable(Callable<Unit> {
            when (checkId) {
                "0" -> {
                    database.groupDao().setAllChecked(true)
                }
                "" -> {
                    database.groupDao().setAllChecked(false)
                }
                else -> {
                    database.groupDao().setAllChecked(false)
                    database.groupDao().setChecked(true, checkId.split(","))
                }
            }
        })).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Unit> {
                override fun onComplete() {

                }

                override fun onSubscribe(p0: Disposable) {

                }

                override fun onError(p0: Throwable) {

                }

                override fun onNext(p0: Unit) {
                    myContext.refreshGeofences()
                }

            })
        spinnerDialog?.dismiss()
    }

    /**
     * Builds the toolbar search: a full-width SearchView whose suggestions come from
     * LiveSearchAdapter, which refreshList keeps fed with the filtered vehicles. It also wires the
     * map-type button from the provider JSON saved in the session.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_live_tracking, menu)
        val searchItem: MenuItem? = menu.findItem(R.id.menu_search)
        val searchView = menu.findItem(R.id.menu_search)!!.actionView as SearchView
        searchView.maxWidth = Integer.MAX_VALUE
        val searchAutoComplete: AutoCompleteTextView = searchView.findViewById(androidx.appcompat.R.id.search_src_text)
        searchAutoComplete.threshold = 0
        searchAutoComplete.setDropDownBackgroundResource(android.R.color.transparent)
        searchAutoComplete.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
        searchAutoComplete.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        val backgroundView: View = searchView.findViewById(androidx.appcompat.R.id.search_plate)
        backgroundView.background = null
        searchView.queryHint = myContext.getString(R.string.search)
        searchAdapter = LiveSearchAdapter(myContext)
        searchAutoComplete.setAdapter(searchAdapter)
        // Drops the suggestions 4.6 dp below the field, converted to pixels for this screen. On a
        // density of 2.0 that is 9.2 px, truncated to 9.
        searchAutoComplete.dropDownVerticalOffset = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            4.6f,
            myContext.resources.displayMetrics
        ).toInt()
        val layout: View? = searchView.findViewById(searchAutoComplete.dropDownAnchor)
        // Each time the anchor is laid out again, the dropdown width is reset to the full screen
        // width.
        layout?.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            val screenWidth = myContext.resources.displayMetrics.widthPixels
            searchAutoComplete.dropDownWidth = screenWidth
        }

        // Picking a suggestion hides the keyboard, puts the vehicle number in the box and opens
        // SingleVehicleActivity. The model goes under "openTooltipModel", the same extra that
        // marker taps use.
        searchAutoComplete.onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, id ->
                TrackerUtils.hideKeyboard(myContext, searchView)
                val itemModel = searchAdapter?.getModel(position) as LiveTrackingModel
                searchView.setQuery(itemModel.vehicleNumber, true)
                startActivity(
                    Intent(
                        myContext,
                        SingleVehicleActivity::class.java
                    ).putExtra("openTooltipModel", itemModel)
                )
            }

        // Opening the search hides the other menu items, and the expand and collapse callbacks
        // below make them visible again.
        searchView.setOnSearchClickListener { v -> setMenuItemsVisibleFor(menu, searchItem!!, false) }

        if (searchItem != null) searchItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                setMenuItemsVisibleFor(menu, searchItem,true)
                return true
            }

            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                setMenuItemsVisibleFor(menu, searchItem,true)
                return true
            }

        })

        // Gson yields null for empty or missing JSON. In that case the map-type button is not made
        // visible here and its click does nothing.
        val bean: MapTypeBean? = Gson().fromJson(
            sessionHelper.getMapProvider(),
            MapTypeBean::class.java
        )
        if (bean != null && bean.getTypes().size > 0) {
            ivMapType.visibility = View.VISIBLE
        }

        ivMapType.setOnClickListener {
            if (bean != null) {
                // The row whose type id equals the saved mapTypePosition is pre-selected,
                // otherwise the first row. mapTypePosition holds a type id, not a list index.
                val listItems: Array<String?> = arrayOfNulls<String?> (bean.getTypes().size)
                val size: Int = bean.getTypes().size
                var checkedItem: Int = 0
                for (i in 0 until size) {
                    listItems[i] = bean.getTypes().get(i).getTypeName()
                    if (bean.getTypes().get(i).getTypeId() == sessionHelper.mapTypePosition) {
                        sessionHelper.setMapTypePosition(bean.getTypes().get(i).getTypeId())
                        checkedItem = i
                    }
                }

                val builder: AlertDialog.Builder = AlertDialogBuilder(context!!, R.style.MyDialogStyle)
                builder.setCancelable(false)
                builder.setTitle(getString(R.string.map_type))
                builder.setSingleChoiceItems(listItems, checkedItem, null)
                builder.setPositiveButton(getString(R.string.save),
                    object : DialogInterface.OnClickListener {
                        // Saves the type id of the checked row, then removes all overlays and
                        // redraws vehicles and geofences through reloadMap.
                        override fun onClick(di: DialogInterface?, i: Int) {
                            val listView: ListView = (di as AlertDialog).listView
                            val pos: Int = listView.getCheckedItemPosition()
                            sessionHelper.setMapTypePosition(bean.getTypes().get(pos).getTypeId())
                            resetOverlays()
                            reloadMap()
                            di.dismiss()
                        }
                    })
                builder.setNegativeButton(getString(R.string.cancel), DismissClickListener)
                builder.show()
            }
        }
    }

    /**
     * The filter item opens the status filter dialog. The more item reads the checked groups on an
     * io thread, then observes all groups. It fills the group dialog with an "All" entry, whose id
     * "0" onGroupSelected treats as check-all, followed by one entry per group.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.getItemId()) {
            R.id.menu_filter -> {
                filterDialog?.show()
            }
            R.id.menu_more -> {
                Observable.fromCallable(Callable { database.groupDao().getCheckedGroups() })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer<List<VehicleGroup>?> { b ->
                        database.groupDao().getAllGroups().observe(this, androidx.lifecycle.Observer<List<VehicleGroup>> { groupList: List<VehicleGroup> ->
                            val items: ArrayList<SpinnerItem> = ArrayList<SpinnerItem>()

                            val spinnerItemAll = SpinnerItem()
                            spinnerItemAll.setSpinnerId("0")
                            spinnerItemAll.setSpinnerText("All")
                            spinnerItemAll.setImageId(-1)

                            // "All" is ticked only when the checked count equals the group count,
                            // for example 5 of 5.
                            if (b != null && b.size == groupList.size) {
                                spinnerItemAll.setChecked(true)
                            }

                            items.add(spinnerItemAll)

                            for (group in groupList) {
                                val spinnerItem = SpinnerItem()
                                spinnerItem.setSpinnerId(group.getGroupId().toString())
                                spinnerItem.setSpinnerText(group.getGroupName())
                                spinnerItem.setImageId(ImageHelper.getInstance(myContext).getAddObjectIcon(group.getIconType()))
                                spinnerItem.setChecked(group.isChecked())

                                items.add(spinnerItem)
                            }

                            spinnerDialog?.setItems(items)
                        })
                        // The dialog is shown at once, and its items are set whenever the observed
                        // group list emits.
                        spinnerDialog?.show()
                    })

            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        disposeTimer()
    }

    override fun onResume() {
        super.onResume()
        startTimer()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        try {
            disposeTimer()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The cluster option changed. Markers are removed, the new setting is stored and the vehicles
     * are redrawn from the current data without a new request.
     */
    override fun onClusterChanged(aBoolean: Boolean) {
        removeAllMarkers()
        setMarkersOnMap(aBoolean)
        refreshList()
    }

    /**
     * A display option changed, so the vehicles are redrawn from the current data without a new
     * request.
     */
    override fun onDisplayOptionChanged(aBoolean: Boolean) {
        removeAllMarkers()
        refreshList()
    }

    /**
     * Resets the group dialog, removes every marker and geofence, and redraws with a camera
     * reframe through reloadMap.
     */
    override fun onRefresh() {
        spinnerDialog?.reset()
        resetOverlays()
        reloadMap()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_live_tracking
    }

    override fun getMapContainerId(): Int {
        return R.id.map_container
    }

    // The map one-offs this screen calls (lost with the first commit), restored here.

    private val vehicleMarkers = ArrayList<Any>()
    /**
     * Objects returned by addCircle and addPolyline for drawn geofences, kept so clearGeofences
     * can remove them. vehicleMarkers does the same for addMarker results.
     */
    private val geofenceShapes = ArrayList<Any>()
    /**
     * One instance each for the life of the fragment. getClusterRenderer hands clusterLayer out
     * only when a Google map exists.
     */
    private val clusterLayer = ClusterLayer()
    private val markerOverlay = MarkerOverlay()
    /**
     * Set by handleEvent and handleItemClick. The osmdroid listeners read these fields when an
     * event fires.
     */
    private var onMapEvent: (() -> Unit)? = null
    private var onItemClick: ((Any) -> Unit)? = null
    /**
     * Created on the first osmdroid location request and reused afterwards.
     */
    private var myLocationOverlay: MyLocationNewOverlay? = null

    /**
     * The vehicle markers on the Google map. Near markers are not grouped (no clustering library
     * in the build): [cluster] leaves every marker drawn on its own.
     */
    private inner class ClusterLayer {
        private var enabled = true

        fun setClusterEnabled(enabled: Boolean) {
            this.enabled = enabled
        }

        fun cluster() {}
    }

    /** The vehicle markers on the osmdroid map, one folder so they come and go together. */
    private inner class MarkerOverlay : FolderOverlay() {
        /**
         * On osmdroid this only redraws the map, so the folder's markers appear.
         */
        fun cluster(mapView: MapView) {
            mapView.invalidate()
        }
    }

    /**
     * Callback from BaseMapFragment once a map is usable. The map-dependent wiring in setupViews
     * waits for it.
     */
    override fun onMapReady() {
        setupViews()
    }

    /**
     * Null on osmdroid, which is how MarkerTask tells the two map kinds apart.
     */
    private fun getClusterRenderer(): ClusterLayer? = if (googleMap != null) clusterLayer else null

    private fun getClusterManager(): ClusterLayer? = getClusterRenderer()

    private fun getMarkerOverlay(): MarkerOverlay? = markerOverlay

    /**
     * Only stores the flag on clusterLayer. No marker is touched.
     */
    private fun setMarkersOnMap(cluster: Boolean) {
        clusterLayer.setClusterEnabled(cluster)
    }

    /** Draws one vehicle: a dot in its status colour, turned to its heading, opening the vehicle when tapped. */
    private fun drawMarker(bounds: LatLngBounds?, model: LiveTrackingModel) {
        // A vehicle outside the bounds captured by MarkerTask is skipped, and null bounds draw
        // every vehicle.
        if (bounds != null && !bounds.contains(model.position)) return
        val bitmap = statusDot(model.vehicleStatus)
        val osm = mapView()
        // osmdroid is used only when no Google map exists. Otherwise addMarker draws the dot
        // anchored at its centre (0.5, 0.5) and rotated by the heading.
        if (googleMap == null && osm != null) {
            val marker = Marker(osm)
            marker.position = GeoPoint(model.lat, model.lon)
            marker.icon = BitmapDrawable(resources, bitmap)
            marker.rotation = model.angle.toFloat()
            marker.title = model.vehicleNumber
            marker.setOnMarkerClickListener { _, _ ->
                onItemClick?.invoke(model)
                true
            }
            markerOverlay.add(marker)
        } else {
            val marker = addMarker(model.position, bitmap, 0.5f, 0.5f, model.angle.toFloat()) ?: return
            (marker as? com.google.android.gms.maps.model.Marker)?.tag = model
            vehicleMarkers.add(marker)
        }
    }

    /**
     * A filled circle 24 dp across, coloured by status. Any other status, including "NODATA" or
     * null, is grey. On a density of 2.0 the bitmap is 48 by 48 pixels, with a 24 px radius around
     * its centre.
     */
    private fun statusDot(status: String?): Bitmap {
        val color = when (status) {
            "RUNNING" -> R.color.running
            "IDLE" -> R.color.idle
            "STOP" -> R.color.stop
            "INACTIVE" -> R.color.inactive
            else -> android.R.color.darker_gray
        }
        val size = (24 * resources.displayMetrics.density).toInt()
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = ContextCompat.getColor(myContext, color)
        Canvas(bitmap).drawCircle(size / 2f, size / 2f, size / 2f, paint)
        return bitmap
    }

    /**
     * Removes the Google markers through removeMarker, empties the osmdroid folder and detaches it
     * from the map. MarkerTask attaches it again after drawing.
     */
    private fun clearMapMarkers() {
        vehicleMarkers.forEach { removeMarker(it) }
        vehicleMarkers.clear()
        markerOverlay.items.clear()
        mapView()?.let {
            it.overlays.remove(markerOverlay)
            it.invalidate()
        }
    }

    private fun removeAllMarkers() {
        clearMapMarkers()
    }

    /** After a refresh that keeps the user's camera: nothing further to put back. */
    private fun clearMapState() {
        mapView()?.invalidate()
    }

    /** A geofence: a circle round its one point, else the closed outline through its points. */
    private fun drawGeofencesFor(points: ArrayList<LatLng>, radius: Double, shapeType: Int, fillColor: String, strokeColor: String) {
        // A geofence with no points is skipped.
        if (points.isEmpty()) return
        val stroke = Color.parseColor(strokeColor)
        // One point is a circle of the given radius. More points are drawn as a width-3 polyline
        // closed by repeating the first point, so [A, B, C] becomes [A, B, C, A].
        val shape = if (points.size == 1) addCircle(points[0], radius, stroke, Color.parseColor(fillColor))
        else addPolyline(stroke, 3, points + points[0])
        if (shape != null) geofenceShapes.add(shape)
    }

    /**
     * Geofence shapes go through removeMarker too, the same call used for vehicle markers.
     */
    private fun clearGeofences() {
        geofenceShapes.forEach { removeMarker(it) }
        geofenceShapes.clear()
    }

    /**
     * Removes every vehicle marker and geofence. Geofences come back only when the list is emitted
     * or refreshed again.
     */
    private fun resetOverlays() {
        clearMapMarkers()
        clearGeofences()
    }

    private fun setTitleCount(title: String) {
        toolbar.title = title
    }

    /** [block] runs when the user has moved or zoomed the map. */
    private fun handleEvent(block: () -> Unit) {
        onMapEvent = block
        // On Google the redraw fires after a camera change settles. On osmdroid only zoom events
        // trigger it, and scrolls return false without redrawing.
        googleMap?.setOnCameraIdleListener { onMapEvent?.invoke() }
        mapView()?.addMapListener(object : MapListener {
            override fun onScroll(event: ScrollEvent?): Boolean = false

            override fun onZoom(event: ZoomEvent?): Boolean {
                onMapEvent?.invoke()
                return false
            }
        })
    }

    /** [block] gets the vehicle whose marker was tapped. */
    private fun handleItemClick(block: (Any) -> Unit) {
        onItemClick = block
        // Returning true consumes the tap, so the Google map skips its default marker behaviour.
        // Markers without a model tag are ignored.
        googleMap?.setOnMarkerClickListener { marker ->
            marker.tag?.let { block(it) }
            true
        }
    }

    @SuppressLint("MissingPermission")
    private fun showMyLocation(moveCamera: Boolean) {
        // Without fine location nothing is shown, so callers ask for the permission first.
        if (!TrackerUtils.hasPermissions(myContext, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION))) return
        // On the Google map the built-in location layer is switched on, and the osmdroid path is
        // not reached.
        googleMap?.let {
            it.isMyLocationEnabled = true
            return
        }
        val osm = mapView() ?: return
        // The overlay is created and added to the map once, then reused on later calls.
        val overlay = myLocationOverlay ?: MyLocationNewOverlay(GpsMyLocationProvider(myContext), osm).also {
            myLocationOverlay = it
            osm.overlays.add(it)
        }
        overlay.enableMyLocation()
        // Following moves the camera with the user's position. A call with false only shows the
        // position.
        if (moveCamera) overlay.enableFollowLocation()
    }

    private fun locateMeOnOsm() {
        showMyLocation(true)
    }

    /** Draws the vehicles and geofences again (after the map type or the groups changed). */
    private fun reloadMap() {
        // Clearing the flag makes the next draw reframe the camera on the vehicles.
        markersLoaded = false
        refreshList()
        myContext.refreshGeofences()
    }

    /**
     * Opens the system page with this app's details, reached after a permanent location denial so
     * the user can grant it there.
     */
    private fun openAppSettings() {
        startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", myContext.packageName, null))
        )
    }

}
