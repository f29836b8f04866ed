/*
 * Shows a map screen that searches around one tracked vehicle for other vehicles, addresses or
 * points of interest within a radius set on a seek bar, and draws a driving route to whichever
 * result is tapped. setupViews runs once the map is ready: it reads the start point from the
 * arguments, wires the tabs, seek bar and marker taps, and starts the first search. Each search
 * draws the radius circle, calls the matching API and hands the results to showAddressResults or
 * showVehicleResults, which store them in markers and run RouteTask to draw one marker per result
 * on either a Google map or an osmdroid map. Tapping a result asks Google Directions or the OSM
 * routing service for a path. addRoute then draws it as a coloured polyline with a labelled
 * marker, keyed in markerCache by the result's position so that stale routes can be dropped on the
 * next search.
 */
package welratec.trakzee.main.findnearby

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.AsyncTask
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.material.tabs.TabLayout
import com.dlsagroinfraventure.dlstracker.R
import app.network.RequestParams
import app.core.observer.ResponseObserver
import app.core.listener.CheckSelectListener
import map.cluster.model.MapItemModel
import app.network.ApiResponse
import app.core.network.ApiService
import com.google.gson.JsonObject
import android.graphics.drawable.BitmapDrawable
import org.osmdroid.events.MapListener
import org.osmdroid.events.ScrollEvent
import org.osmdroid.events.ZoomEvent
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.FolderOverlay
import org.osmdroid.views.overlay.Marker
import com.google.gson.JsonArray
import com.google.gson.GsonBuilder
import com.google.maps.android.PolyUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.JavaNetCookieJar
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import com.google.maps.android.SphericalUtil
import io.reactivex.Observable
import io.reactivex.Observer
import java.net.CookieManager
import java.util.Hashtable
import java.util.Random
import java.util.concurrent.TimeUnit
import kotlin.math.sqrt
import kotlinx.android.synthetic.main.fragment_find_near_by.*
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import welratec.trakzee.extra.ImageHelper
import welratec.trakzee.extra.MapProvider
import welratec.trakzee.extra.VTSApplication
import welratec.trakzee.models.FindNearByAddress
import welratec.trakzee.models.FindNearByVehicle
import welratec.trakzee.models.PoiFindNearByItem
import welratec.trakzee.models.SpinnerItem
import welratec.trakzee.models.TooltipItem
import welratec.trakzee.models.WayPointItem
import welratec.trakzee.widget.BaseMapFragment
import welratec.trakzee.widget.ListPickerDialog

/**
 * A start point of latitude 0.0 in currentLatLng means no start point: each search trigger checks
 * latitude != 0.0 before drawing or querying.
 */
class FindNearByFragment : BaseMapFragment() {

    /**
     * Maps a result position written as "lat,lon" (the same format addRoute builds) to the
     * polyline drawn to it; the removeStale methods compare new results against these keys and
     * remove the polylines of results that no longer appear.
     */
    private val markerCache = Hashtable<String, Any?>()

    /**
     * The list RouteTask draws; it is replaced by filteredMarkers only when a response has at
     * least one result.
     */
    private var markers = ArrayList<MapItemModel>()
    /**
     * Holds the latest response; the map-change listener only redraws while this list is
     * non-empty.
     */
    private var filteredMarkers = ArrayList<MapItemModel>()
    /**
     * Route label markers added by addRoute.
     */
    private var markerOverlays = ArrayList<Any?>()
    private var circleOverlays = ArrayList<Any?>()
    /**
     * Route polylines; each is also referenced from markerCache, so both clearPolylineOverlays and
     * the stale-result pruning can remove the same line.
     */
    private var polylineOverlays = ArrayList<Any?>()

    /**
     * Origin of every search and route; it is (0,0) when the fragment had no arguments, which
     * disables searching.
     */
    private var currentLatLng: LatLng? = null
    /**
     * The vehicle the screen was opened for; its id and coordinates are sent with the searches,
     * and its angle is refreshed from vehicle results.
     */
    private var tooltipItem: TooltipItem? = null
    /**
     * Whole kilometres taken from sbRadius; once the bar moves, onProgressChanged keeps it at
     * least 1.
     */
    private var radiusKm = 0
    /**
     * POI category sent with POI searches; it is set from the first loaded category or from the
     * filter dialog choice.
     */
    private var categoryId = 0
    /**
     * 0 means none; otherwise RouteTask leaves out the result with this vehicle id, because
     * addRoute gives that result its own labelled marker.
     */
    private var selectedVehicleId = 0
    private var pendingRefresh = false

    private var filterDialog: ListPickerDialog? = null
    /**
     * Built once by createRetrofit and reused for every route request.
     */
    private var retrofit: Retrofit? = null
    private var imageHelper: ImageHelper? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_find_near_by
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getMapContainerId(): Int {
        return R.id.mapContainer
    }

    /**
     * Removes only the result markers; it runs before vehicle results are drawn and when the
     * radius is 0.
     */
    private fun resetMapState() {
        clearMapOverlays()
    }

    private fun drawSearchArea() {
        // radiusKm is whole kilometres; this converts it to metres for the circle and the corner
        // offsets.
        val rangeMeters = radiusKm * 1000.0
        // Needs currentLatLng to be set; any exception is printed and swallowed.
        try {
            circleOverlays.add(
                addCircle(
                    currentLatLng!!,
                    rangeMeters,
                    Color.RED,
                    ContextCompat.getColor(myContext, R.color.colorFindNearByGeofence)
                )
            )

            // Corners of the square around the search circle
            val topLeft = SphericalUtil.computeOffset(currentLatLng, sqrt(2.0) * rangeMeters, 225.0)
            // Offsetting by r·√2 along the diagonals reaches the corners of the square that
            // encloses the circle: heading 225 is south-west and heading 45 is north-east. For
            // radiusKm 5 the radius is 5000 m and the diagonal about 7071 m, so the corners lie
            // about 5000 m south and west, and 5000 m north and east, of the centre.
            val bottomRight = SphericalUtil.computeOffset(currentLatLng, sqrt(2.0) * rangeMeters, 45.0)
            val rectGeoPoints = ArrayList<LatLng>()
            rectGeoPoints.add(topLeft)
            rectGeoPoints.add(bottomRight)

            // Moves the camera to those two corners so the whole circle is on screen.
            fitBounds(150, rectGeoPoints, true)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Asks the server for vehicles within sbRadius.progress kilometres of the opened vehicle;
     * tooltipItem must be non-null here.
     */
    private fun loadVehicleResults() {
        if (isInternetAvailable()) {
            showLoading()
            apiService.getNearByVehicles(
                RequestParams.create(
                    *arrayOf(
                        Pair("user_id", sessionHelper.userId),
                        Pair("project_id", sessionHelper.selectedProjectId),
                        Pair("vehicle_id", tooltipItem?.vehicleId!!),
                        Pair(
                            "range", sbRadius.progress
                        )
                    )
                )
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<ApiResponse<ArrayList<FindNearByVehicle>>>(this) {

                    override fun onSuccess(response: ApiResponse<ArrayList<FindNearByVehicle>>) {
                        hideLoading()
                        // Clears the previous result markers before the new list is handled; a
                        // null data field leaves the map cleared and does nothing more.
                        resetMapState()
                        val subList: ArrayList<FindNearByVehicle>? = response.data
                        if (subList != null) {
                            if (subList.size > 0) {
                                showVehicleResults(subList)
                                if (tooltipItem != null) {
                                    // If the opened vehicle is among the results, its current
                                    // heading is copied into tooltipItem.
                                    for (it in subList) {
                                        if (it.vehicleId == tooltipItem?.vehicleId) {
                                            tooltipItem?.angle = it.angle.toString()
                                        }
                                    }
                                }
                            } else {
                                // No vehicles in range, so routes to earlier results are removed.
                                clearPolylineOverlays()
                            }
                        }
                    }
                })
        } else
            showNoInternet()
    }

    /**
     * Follows the same flow as loadVehicleResults but searches around tooltipItem's lat/lon; old
     * result markers are cleared later by the RouteTask that showAddressResults starts.
     */
    private fun loadAddressResults() {
        if (isInternetAvailable()) {
            showLoading()
            apiService
                .getNearByAddresses(
                    RequestParams.create(
                        *arrayOf(
                            Pair("user_id", sessionHelper.userId),
                            Pair("project_id", sessionHelper.selectedProjectId),
                            Pair("latitude", tooltipItem?.lat!!),
                            Pair("longitude", tooltipItem?.lon!!),
                            Pair("range", sbRadius.progress)
                        )
                    )
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<ApiResponse<ArrayList<FindNearByAddress>>>(
                    this
                ) {
                    override fun onSuccess(response: ApiResponse<ArrayList<FindNearByAddress>>) {
                        hideLoading()
                        val subList: ArrayList<FindNearByAddress>? = response.data
                        if (subList != null) {
                            if (subList.size > 0) {
                                showAddressResults(subList)
                            } else {
                                clearPolylineOverlays()
                            }
                        }
                    }
                })
        } else
            showNoInternet()
    }

    /**
     * Searches points of interest of categoryId around tooltipItem; the response uses the address
     * model, so it goes through showAddressResults.
     */
    private fun loadPoiResults() {
        if (isInternetAvailable()) {
            showLoading()
            apiService
                .getNearByPoi(
                    RequestParams.create(
                        *arrayOf(
                            Pair("project_id", sessionHelper.selectedProjectId),
                            Pair("user_id", sessionHelper.userId),
                            Pair("range", sbRadius.progress),
                            Pair("latitude", tooltipItem?.lat!!),
                            Pair("longitude", tooltipItem?.lon!!),
                            Pair("category_id", categoryId)
                        )
                    )
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<ApiResponse<ArrayList<FindNearByAddress>>>(
                    this
                ) {
                    override fun onSuccess(response: ApiResponse<ArrayList<FindNearByAddress>>) {
                        hideLoading()
                        val subList: ArrayList<FindNearByAddress>? = response.data
                        if (subList != null) {
                            if (subList.size > 0) {
                                showAddressResults(subList)
                            } else {
                                clearPolylineOverlays()
                            }
                        }
                    }
                })
        } else
            showNoInternet()
    }

    /**
     * Redraws every result in markers on whichever map is active. doInBackground does nothing, so
     * all the work runs on the main thread in onPreExecute and onPostExecute. A new instance is
     * created each time because an AsyncTask can run only once.
     */
    @SuppressLint("StaticFieldLeak")
    private inner class RouteTask : AsyncTask<Void, Void, Void>() {
        private var routePoints = ArrayList<LatLng>()
        private var bounds: LatLngBounds? = null

        override fun onPreExecute() {
            super.onPreExecute()
            // Only a Google map has a ClusterLayer; its visible region is captured here so that
            // results off screen are skipped. On osmdroid, bounds stays null and every result is
            // drawn.
            if (clusterManager() != null) {
                bounds = getBounds()
            }
            clearMapOverlays()
        }

        override fun doInBackground(vararg params: Void?): Void? {
            return null
        }

        override fun onPostExecute(v: Void?) {
            super.onPostExecute(v)
            try {
                clearMapOverlays()
                for (it in markers) {
                    // Skips the result a route was drawn to, because its labelled marker from
                    // addRoute stands in for it. Example: with selectedVehicleId 12 the model with
                    // vehicleId 12 is skipped; with 0 nothing is skipped.
                    if (selectedVehicleId == 0 || selectedVehicleId != it.vehicleId) {
                        addMarkerToBounds(
                            bounds,
                            it
                        )
                        routePoints.add(it.position)
                    }
                }

                if (clusterManager() != null) {
                    // Above zoom 14.6 the flag is switched off; at or below it, the flag is
                    // switched on.
                    if (currentZoom() > 14.6) {
                        markerController()?.setClusterEnabled(false)
                    } else {
                        markerController()?.setClusterEnabled(true)
                    }
                    clusterManager()?.cluster()
                } else {
                    // clearMapOverlays took the folder off the map, so adding it here puts it back
                    // exactly once per run.
                    mapView()!!.overlays.add(overlay())
                    setOverlayVisible(true)
                    overlay()?.cluster(
                        mapView()!!
                    )
                    mapView()!!.invalidate()
                }
                if (filteredMarkers.size == 0) {
                    pendingRefresh = false
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Waits through post until layFindNearBy is laid out, then pads the top of the map by its
     * height so camera fits keep results below the top sheet.
     */
    private fun applyMapPadding() {
        // Apply padding as per top sheet height
        layFindNearBy.post {
            val sheetHeight = layFindNearBy.height
            setMapPadding(0, sheetHeight, 0, 0)
        }
    }

    private fun clearMarkerOverlays() {
        markerOverlays.forEach {
            removeMarker(it)
        }
        markerOverlays.clear()
    }

    private fun clearCircleOverlays() {
        circleOverlays.forEach {
            removeCircle(it)
        }
        circleOverlays.clear()
    }

    /**
     * Removes every route line; markerCache is not touched here.
     */
    private fun clearPolylineOverlays() {
        polylineOverlays.forEach {
            removePolyline(it)
        }
        polylineOverlays.clear()
    }

    /**
     * Takes a new address or POI response. It prunes routes to positions that are no longer
     * returned, makes the response the drawn list and redraws. Any cached route resets
     * selectedVehicleId to 0, so every result is drawn again. An empty response clears the result
     * markers and leaves markers holding the previous results.
     */
    private fun showAddressResults(finalPoiResponse: ArrayList<FindNearByAddress>) {
        if (markerCache.size > 0) {
            selectedVehicleId = 0
        }
        removeStaleAddressMarkers(finalPoiResponse)
        filteredMarkers.clear()
        filteredMarkers.addAll(finalPoiResponse)
        if (filteredMarkers.size > 0) {
            markers.clear()
            markers.addAll(filteredMarkers)
            RouteTask().execute()
        } else {
            clearMapOverlays()
        }
    }

    /**
     * Walks the cache with an explicit iterator so entries can be removed during the loop. A key
     * survives only if some new result formats to exactly the same "lat,lon" string. Example: a
     * cached route to 12.5,77.1 is removed when no new result has lat 12.5 and lon 77.1.
     */
    private fun removeStaleAddressMarkers(newMarkers: ArrayList<FindNearByAddress>) {
        val iterator = markerCache.entries.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            val exists = newMarkers.any { "${it.lat},${it.lon}" == next.key }
            if (!exists) {
                removePolyline(next.value)
                iterator.remove()
            }
        }
    }

    /**
     * Does the same job as showAddressResults, for vehicle responses.
     */
    private fun showVehicleResults(finalPoiResponse: ArrayList<FindNearByVehicle>) {
        if (markerCache.size > 0) {
            selectedVehicleId = 0
        }
        removeStaleVehicleMarkers(finalPoiResponse)
        filteredMarkers.clear()
        filteredMarkers.addAll(finalPoiResponse)
        if (filteredMarkers.size > 0) {
            markers.clear()
            markers.addAll(filteredMarkers)
            RouteTask().execute()
        } else {
            clearMapOverlays()
        }
    }

    /**
     * Uses the same key comparison as removeStaleAddressMarkers, applied to vehicle results.
     */
    private fun removeStaleVehicleMarkers(newMarkers: ArrayList<FindNearByVehicle>) {
        val iterator = markerCache.entries.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            val exists = newMarkers.any { "${it.lat},${it.lon}" == next.key }
            if (!exists) {
                removePolyline(next.value)
                iterator.remove()
            }
        }
    }

    /**
     * Loads POI categories into the filter dialog, then runs the first POI search with the first
     * category; if no categories come back, nothing is searched.
     */
    private fun loadPoiTypes() {
        if (isInternetAvailable()) {
            showLoading()
            apiService
                .getPoiCategories(
                    RequestParams.create(
                        *arrayOf(
                            Pair("user_id", sessionHelper.userId),
                            Pair("project_id", sessionHelper.selectedProjectId),
                        )
                    )
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<ApiResponse<ArrayList<PoiFindNearByItem>>>(
                    this
                ) {
                    override fun onSuccess(response: ApiResponse<ArrayList<PoiFindNearByItem>>) {
                        hideLoading()
                        val list = ArrayList<SpinnerItem>()
                        if (!response.data.isNullOrEmpty()) {
                            response.data?.forEach {
                                // Ids are carried as strings in SpinnerItem and parsed back to Int
                                // when a category is chosen.
                                list.add(SpinnerItem(it.poiCategoryId.toString(), it.poiName))
                            }
                            // The first category is selected by default; index 0 is read
                            // straight away, so an empty list is skipped above.
                            rdTvPOIType.setValueText(list[0].spinnerText)

                            filterDialog?.setItems(list, list[0].spinnerId)
                            categoryId = list[0].spinnerId.toInt()
                            loadPoiResults()
                        }
                    }
                })
        } else
            showNoInternet()
    }

    /**
     * Draws one route and its label. The polyline is keyed by the destination's "lat,lon", so it
     * can be dropped once that result leaves the search. The label holds the vehicle number, the
     * distance in Km and the minutes followed by the mins_away string, for example "X - 3.46 Km /
     * 12 " plus that string. Then the result markers are redrawn, the padding is reapplied and the
     * camera fits the route.
     */
    fun addRoute(
        alLatLng: ArrayList<LatLng>, distance: String, minutes: String, model: MapItemModel
    ) {
        try {
            val random = Random()
            // Each colour channel is 0..199, so no route comes out near-white; every call picks a
            // new colour so that routes can be told apart.
            val polyLine = addPolyline(
                Color.argb(255, random.nextInt(200), random.nextInt(200), random.nextInt(200)), 5,
                alLatLng
            )
            polylineOverlays.add(polyLine)
            val vKey = "${model.position.latitude},${model.position.longitude}"
            markerCache[vKey] = polyLine

            var infoText = model.vehicleNumber + " - " + distance + " Km"
            infoText += " / "
            infoText += "$minutes ${getString(R.string.mins_away)}"

            val marker = addMarker(model.position, imageHelper!!.createModelMarker(infoText, model), 0.5f, 0.5f, 0f)
            markerOverlays.add(marker)
            RouteTask().execute()
            applyMapPadding()
            fitBounds(150, alLatLng, true)
        } catch (e: Exception) {
            // Any failure is logged; anything already added before the failure stays on the map.
            Log.e("Json exception", e.message, e)
        }
    }

    /**
     * Requests a driving route from the start point to the tapped result, using the service that
     * matches the configured map provider, and passes the path, distance and minutes to addRoute.
     * The loading indicator is hidden on both success and error.
     */
    private fun drawRoute(toolTipItem: MapItemModel, from: LatLng) {
        showLoading()
        val response: Observable<*>
        when (VTSApplication.getInstance().mapProvider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> {
                val fromParam: String = from.latitude.toString() + "," + from.longitude
                val toParam: String =
                    toolTipItem.position.latitude.toString() + "," + toolTipItem.position.longitude
                response = createRetrofit()
                    .create(ApiService::class.java)
                    .getGoogleDirections(
                        fromParam,
                        toParam,
                        "true",
                        "driving",
                        "true",
                        getString(R.string.google_maps_key)
                    )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                response.subscribe(object : Observer<WayPointItem> {
                    override fun onError(e: Throwable) {
                        this@FindNearByFragment.hideLoading()
                        e.message?.let { showMessage(it) }
                    }

                    override fun onComplete() {
                    }

                    override fun onNext(response: WayPointItem) {
                        this@FindNearByFragment.hideLoading()
                        // Only the first leg of the first route is read.
                        if (response.routes != null && response.routes.size > 0) {
                            val distance = response.routes[0].legs[0].distance.text
                            val mins = response.routes[0].legs[0].duration.text
                            val encodedString = response.routes[0].overviewPolyline.points
                            val list: MutableList<LatLng> =
                                PolyUtil.decode(encodedString)
                            // Appends the result's own position so the line ends exactly on its
                            // marker.
                            list.add(toolTipItem.position)
                            val alLatLng = ArrayList<LatLng>()
                            for (geoPoint in list) {
                                alLatLng.add(geoPoint)
                            }
                            addRoute(alLatLng, distance, mins, toolTipItem)
                        } else {
                            // With no routes, the service's error text is shown instead.
                            this@FindNearByFragment.showMessage(response.errorMessage)
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                    }
                })
            }

            MapProvider.MAP_PROVIDER_OSM -> {
                response = createRetrofit().create(ApiService::class.java)
                    .getOsmRoute(
                        "geojson", from.latitude, from.longitude,
                        toolTipItem.position.latitude, toolTipItem.position.longitude, "motorcar",
                        "mapnik"
                    )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

                response.subscribe(object : Observer<JsonObject> {
                    override fun onComplete() {
                    }

                    override fun onNext(response: JsonObject) {
                        this@FindNearByFragment.hideLoading()
                        // Without a "coordinates" key nothing is drawn.
                        if (response.has("coordinates")) {
                            val co = response["coordinates"]
                            val coArr = co.asJsonArray
                            val alLatLng = ArrayList<LatLng>()
                            for (element in coArr) {
                                val point = element as JsonArray
                                // GeoJSON stores each point as [longitude, latitude], so the
                                // indexes are swapped to build LatLng(lat, lon).
                                alLatLng.add(LatLng(point.get(1).asDouble, point.get(0).asDouble))
                            }
                            var distance = ""
                            var mins = ""
                            if (response.has("properties")) {
                                val objProperties = response["properties"].asJsonObject
                                // traveltime is in seconds and is truncated to whole minutes
                                // below. Example: "754" becomes 12, and a distance of 3.456
                                // becomes "3.46". Without properties, both values stay empty.
                                mins = objProperties["traveltime"].asString.toString()
                                distance = String.format("%.2f", objProperties["distance"].asDouble)
                                mins = TimeUnit.SECONDS.toMinutes(mins.toLong()).toString()
                            }
                            this@FindNearByFragment.addRoute(alLatLng, distance, mins, toolTipItem)
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onError(e: Throwable) {
                        this@FindNearByFragment.hideLoading()
                        e.message?.let { showMessage(it) }
                    }
                })
            }
        }
    }

    /**
     * The base URL follows the map provider but is used only when the instance is first built;
     * every later call returns the cached retrofit. The client waits up to 60 s to connect and to
     * read, and keeps cookies in an in-memory CookieManager.
     */
    private fun createRetrofit(): Retrofit {
        val routeAPIBaseUrl: String = when (VTSApplication.getInstance().mapProvider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> {
                "https://maps.googleapis.com/maps/api/directions/"
            }

            MapProvider.MAP_PROVIDER_OSM -> {
                "http://www.yournavigation.org/api/1.0/"
            }
        }
        if (retrofit == null) {
            val okHttpClient = OkHttpClient.Builder()
            val cookieManager = CookieManager()
            okHttpClient.readTimeout(60L, TimeUnit.SECONDS)
            okHttpClient.connectTimeout(60L, TimeUnit.SECONDS)
            okHttpClient.cookieJar(JavaNetCookieJar(cookieManager))
            retrofit = Retrofit.Builder()
                .baseUrl(routeAPIBaseUrl)
                .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setLenient().create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpClient.build())
                .build()
        }
        return retrofit!!
    }

    /**
     * Sets up the parts that do not need the map: the title, the radius label from the seek bar's
     * starting value, the image helper, the top padding and the POI category dialog. Listeners
     * that touch the map are attached later, in setupViews.
     */
    override fun onViewReady(rootView: View, savedInstanceState: Bundle?) {

        var title = myContext.getString(R.string.find_near_by)
        setToolbarTitle(title, toolbar)
        toolbar.setNavigationIcon(R.drawable.ic_close_new)

        initMap()

        radiusKm = sbRadius.progress
        tvRadius.text = ": $radiusKm Km"

        imageHelper = ImageHelper.getInstance(myContext)

        applyMapPadding()

        filterDialog = ListPickerDialog(myContext, R.style.FullScreenDialogFilter)
        filterDialog?.setDialogTitle(getString(R.string.near_by_poi_type))
        filterDialog?.setCheckSelectListener(object : CheckSelectListener {
            // Choosing a category clears results and routes, redraws the circle and searches that
            // category.
            override fun onCheckSelected(checkId: String, checkName: String) {
                rdTvPOIType.setValueText(checkName)
                categoryId = checkId.toInt()
                refreshMap(true)
                drawSearchArea()
                loadPoiResults()
            }
        })

        rdTvPOIType.setOnValueTextViewClick {
            val size = filterDialog?.getAdapter()?.getItems()?.size
            // The dialog opens only once categories have been loaded.
            if (size!! > 0) {
                filterDialog?.show()
            }
        }
    }

    /**
     * Runs from onMapReady, so markers and listeners are attached to a map that exists. The tap
     * and camera listeners go on first, then the start point is read from the arguments, and the
     * first search is posted to run after layout.
     */
    fun setupViews() {
        setOnMarkerClickListener { item: Any ->
            val tooltipModel = item as MapItemModel
            // A tapped vehicle result is marked as selected only while a search is active, while
            // any other kind of result always is. In both cases the route labels are cleared and a
            // route is requested from the start point.
            if (tooltipModel.markerType == "typeVehicle") {
                if (currentLatLng!!.latitude != 0.0 && radiusKm > 0) {
                    selectedVehicleId = tooltipModel.vehicleId
                }
            } else {
                selectedVehicleId = tooltipModel.vehicleId
            }
            clearMarkerOverlays()
            drawRoute(tooltipModel, currentLatLng!!)
        }

        setOnMapChangeListener {
            // After the user pans or zooms, results are redrawn so that the Google map shows those
            // inside the new visible area.
            if (filteredMarkers.size > 0) {
                if (currentLatLng!!.latitude != 0.0 && radiusKm > 0) {
                    RouteTask().execute()
                }
            }
        }

        val args = arguments
        if (args != null) {
            tooltipItem = args.getSerializable("toolTipModel") as TooltipItem
            currentLatLng = tooltipItem?.position
            tooltipItem?.vehicleId!!
        } else {
            // (0,0) marks a missing start point; the latitude checks below then skip drawing and
            // searching.
            currentLatLng = LatLng(0.0, 0.0)
        }

        // Set vehicle marker
        tooltipItem?.let {
            // Posted so it runs after layFindNearBy is laid out. It places the origin vehicle
            // rotated by its angle, clears old drawings, then searches the default tab.
            layFindNearBy.post({
                val vPosition = LatLng(it.lat!!, it.lon!!)
                val icon = imageHelper!!.createVehicleMarker(it.vehicleType, it.vehicleStatus, null, 0f)
                addMarker(vPosition, icon, 0.5f, 0.5f, it.angle!!.toFloat())
                refreshMap(true)

                if (currentLatLng!!.latitude != 0.0 && radiusKm > 0) {
                    drawSearchArea()
                    // true: on the POI tab, the categories are fetched first.
                    searchForSelectedTab(true)
                }
            }
           )
        }

        tabFindNearBy.addTab(tabFindNearBy.newTab().setText(getString(R.string.`object`)))
        tabFindNearBy.addTab(tabFindNearBy.newTab().setText(getString(R.string.address)))
        tabFindNearBy.addTab(tabFindNearBy.newTab().setText("POI"))
        tabFindNearBy.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(p0: TabLayout.Tab) {
            }

            override fun onTabUnselected(p0: TabLayout.Tab) {
            }

            override fun onTabSelected(selectedTab: TabLayout.Tab) {
                // The category card shows only on the POI tab (index 2); showing it changes the
                // sheet height, so the padding is applied again.
                if (selectedTab.position != 2) {
                    cardPOIType.visibility = View.GONE
                } else {
                    cardPOIType.visibility = View.VISIBLE
                    applyMapPadding()
                }
                // Each tab change resets the radius to 5 km, which also updates radiusKm through
                // onProgressChanged when online, and clears results and routes before searching.
                sbRadius.progress =  5
                refreshMap(true)
                if (currentLatLng!!.latitude != 0.0 ) {
                    drawSearchArea()
                    searchForSelectedTab(true)
                }
            }
        })

        sbRadius.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Releasing the bar clears results but keeps routes (refreshMap(false)), then searches
            // the current tab using the cached POI category.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                refreshMap(false)
                if (currentLatLng!!.latitude != 0.0 && radiusKm > 0) {
                    drawSearchArea()
                    searchForSelectedTab(false)
                }
            }

            override fun onStartTrackingTouch(p0: SeekBar) {
            }

            // Keeps the radius at least 1 km: a progress of 0 becomes 1. When offline, radiusKm is
            // left as it was and the bar is pushed back to it, so with radius 5 a drag to 8 snaps
            // back to 5.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, p2: Boolean) {
                if (isInternetAvailable()) {
                    radiusKm = if (progress < 1) {
                        1
                    } else {
                        progress
                    }
                    tvRadius.text = ": $radiusKm Km"
                }
                sbRadius.progress = radiusKm
            }
        })
    }

    /**
     * Clears all search drawings and both result lists; with clearPath true the routes and their
     * cache are removed too, which happens on tab and category changes and on the first search.
     */
    private fun refreshMap(
        clearPath: Boolean
    ) {
        clearMarkerOverlays()
        clearCircleOverlays()
        if (clearPath) {
            markerCache.clear()
            clearPolylineOverlays()
        }
        clearMap()
        filteredMarkers.clear()
        markers.clear()
    }

    /**
     * Picks the loader for the selected tab: 0 vehicles, 1 addresses, 2 POI. On the POI tab only,
     * isNetworkCall decides whether categories are reloaded first (true) or categoryId is reused
     * (false). A radius of 0 only clears the result markers.
     */
    private fun searchForSelectedTab(isNetworkCall: Boolean) {
        if (radiusKm == 0) {
            resetMapState()
        } else if (isInternetAvailable()) {
            when (tabFindNearBy.selectedTabPosition) {
                0 -> loadVehicleResults()
                1 -> loadAddressResults()
                2 -> {
                    if (isNetworkCall) loadPoiTypes()
                    else loadPoiResults()
                }
            }
        } else {
            showMessage(myContext.getString(R.string.no_internet))
        }
    }

    // The map one-offs this screen calls (lost with the first commit), restored here as in
    // LiveTrackingFragment: no clustering library in the build, so markers are drawn one by one.

    private val resultMarkers = ArrayList<Any>()
    private val clusterLayer = ClusterLayer()
    private val markerOverlay = MarkerOverlay()
    private var onItemClick: ((Any) -> Unit)? = null
    private var onMapChange: (() -> Unit)? = null

    /** The result markers on the Google map; near markers are not grouped (no clustering library). */
    private inner class ClusterLayer {
        /**
         * Set by RouteTask from the zoom level.
         */
        private var enabled = true

        fun setClusterEnabled(enabled: Boolean) {
            this.enabled = enabled
        }

        /**
         * Draws nothing, since addMarkerToBounds has already placed the result markers one by one.
         */
        fun cluster() {}
    }

    /** The result markers on the osmdroid map, one folder so they come and go together. */
    private inner class MarkerOverlay : FolderOverlay() {
        /**
         * Only asks osmdroid to repaint, so markers added to the folder appear.
         */
        fun cluster(mapView: MapView) {
            mapView.invalidate()
        }
    }

    override fun onMapReady() {
        setupViews()
    }

    /**
     * Non-null only while a Google map exists; RouteTask uses this to choose between the Google
     * and osmdroid branches.
     */
    private fun clusterManager(): ClusterLayer? = if (googleMap != null) clusterLayer else null

    private fun markerController(): ClusterLayer? = clusterManager()

    private fun overlay(): MarkerOverlay? = markerOverlay

    private fun setOverlayVisible(visible: Boolean) {
        markerOverlay.isEnabled = visible
    }

    /** Removes the result markers (the search circle and the routes stay). */
    private fun clearMapOverlays() {
        // Taking the folder off mapView.overlays lets RouteTask add it back once per run without
        // duplicates.
        resultMarkers.forEach { removeMarker(it) }
        resultMarkers.clear()
        markerOverlay.items.clear()
        mapView()?.let {
            it.overlays.remove(markerOverlay)
            it.invalidate()
        }
    }

    /** Draws one result with its icon and number; a result outside [bounds] (when given) is skipped. */
    private fun addMarkerToBounds(bounds: LatLngBounds?, model: MapItemModel) {
        if (bounds != null && !bounds.contains(model.position)) return
        val bitmap = imageHelper!!.createModelMarker(model.vehicleNumber, model)
        val osm = mapView()
        // The osmdroid branch runs only when there is no Google map. Each marker calls onItemClick
        // itself, because it has no Google tag to be read back.
        if (googleMap == null && osm != null) {
            val marker = Marker(osm)
            marker.position = GeoPoint(model.position.latitude, model.position.longitude)
            marker.icon = BitmapDrawable(resources, bitmap)
            marker.title = model.vehicleNumber
            marker.setOnMarkerClickListener { _, _ ->
                onItemClick?.invoke(model)
                // Returning true marks the tap as handled.
                true
            }
            markerOverlay.add(marker)
        } else {
            // The model is stored as the marker's tag so that the Google tap handler can hand it
            // back; if addMarker returns null, the result is not drawn.
            val marker = addMarker(model.position, bitmap, 0.5f, 0.5f, 0f) ?: return
            (marker as? com.google.android.gms.maps.model.Marker)?.tag = model
            resultMarkers.add(marker)
        }
    }

    /** [block] gets the result whose marker was tapped. */
    private fun setOnMarkerClickListener(block: (Any) -> Unit) {
        onItemClick = block
        // Markers without a tag, such as the starting vehicle and the route labels, are ignored;
        // returning true stops the Google map's default tap handling.
        googleMap?.setOnMarkerClickListener { marker ->
            marker.tag?.let { block(it) }
            true
        }
    }

    /** [block] runs when the user has moved or zoomed the map. */
    private fun setOnMapChangeListener(block: () -> Unit) {
        onMapChange = block
        // On the Google map every camera move ends in an idle callback; on osmdroid only zoom
        // events call back, and scrolls do not.
        googleMap?.setOnCameraIdleListener { onMapChange?.invoke() }
        mapView()?.addMapListener(object : MapListener {
            override fun onScroll(event: ScrollEvent?): Boolean = false

            override fun onZoom(event: ZoomEvent?): Boolean {
                onMapChange?.invoke()
                return false
            }
        })
    }

    companion object {
    }
}
