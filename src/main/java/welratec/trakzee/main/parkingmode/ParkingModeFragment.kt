/*
 * Shows the user's parking objects as a list and as markers on either a Google map or an osmdroid
 * map, and lets vehicles be switched in or out of a locally stored violation list. Once the map is
 * ready, a 30-second timer reloads the objects from the API. Each response replaces alData, is
 * copied into trackingModels, and is redrawn by MarkerLoadTask on the main thread. The Room
 * violation table is observed, so the ids of switched vehicles flow into the activity-scoped
 * ParkingViewModel, which the list adapter reads together with the search query. The view model
 * also keeps the selected position and the query across a rebuilt view.
 */
package welratec.trakzee.main.parkingmode

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import androidx.core.content.ContextCompat
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.FolderOverlay
import org.osmdroid.views.overlay.Marker
import welratec.trakzee.extra.ImageHelper
import android.content.res.Configuration
import android.os.AsyncTask
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.ParkingObjectAdapter
import app.network.ApiResponse
import app.core.observer.ResponseObserver
import app.common.viewmodel.ParkingViewModel
import com.dlsagroinfraventure.dlstracker.R
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_parking_map.*
import welratec.trakzee.models.ParkingObjectBean
import welratec.trakzee.roomdatabase.entity.ViolationEntity
import welratec.trakzee.widget.BaseMapFragment
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class ParkingModeFragment : BaseMapFragment(), ParkingObjectAdapter.ParkingItemListener {

    private var adapter: ParkingObjectAdapter? = null
    private var padding: Double = 0.0
    private var searchView: SearchView? = null
    /**
     * Set in onSubscribe of the refresh timer, so onDestroyView can stop further reloads.
     */
    private var disposable: Disposable? = null
    /**
     * False until the camera has been fitted to the current results; it is reset on an empty
     * response so the next non-empty one fits the camera again.
     */
    private var resultsSent: Boolean = false
    /**
     * The latest list from the server, which is handed to the adapter on every update.
     */
    private lateinit var alData: ArrayList<ParkingObjectBean>
    /**
     * The copy that MarkerLoadTask draws; it is cleared and refilled from alData on each non-empty
     * response.
     */
    private lateinit var trackingModels: ArrayList<ParkingObjectBean>
    private var routePoints: ArrayList<LatLng>? = null
    /**
     * Current filter text, passed to every adapter update so a refresh keeps the list filtered.
     */
    private var query: String = ""
    lateinit var mViewModel: ParkingViewModel
    override fun getLayoutId(): Int {
        return R.layout.fragment_parking_map
    }

    override fun getMapContainerId(): Int {
        return R.id.mapContainer
    }

    private fun observeVehicles() {
        // Room re-emits the whole table after each insert or delete done in onItemSwitched. Ids
        // are only added here and duplicates are skipped. An empty table returns early, so the
        // adapter is not updated.
        database.violationDao().getAll().observe(this, Observer { vehicles ->
            if (vehicles != null && !vehicles.isEmpty()) {
                for (vehicle in vehicles) {
                    if (!mViewModel.violationIds
                            .contains(vehicle.vehicleId)
                    )
                        mViewModel.violationIds.add(vehicle.vehicleId)
                }
                adapter?.updateData(alData, mViewModel.violationIds, query)
            }
        })
    }

    private fun loadParkingObjects() {
        // On success with non-null data, the markers are redrawn and the list is refreshed. Null
        // data leaves everything unchanged, and any exception thrown while handling the response
        // is only printed.
        apiService.getParkingObjects(sessionHelper.userId, null, null, null, null, 0)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<ApiResponse<ArrayList<ParkingObjectBean>>>(this) {
                override fun onSuccess(response: ApiResponse<ArrayList<ParkingObjectBean>>) {
                    try {
                        response.data?.let {
                            alData = it
                            if (alData.size > 0) {
                                trackingModels.clear()
                                trackingModels.addAll(alData)
                                MarkerLoadTask().execute()
                            } else {
                                clearMarkers()
                                resultsSent = false
                                showMessage(myContext.getString(R.string.no_vehicle_found))
                            }
                            adapter?.updateData(alData, mViewModel.violationIds, query)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
    }

    private fun setupViews() {
        val title = myContext.getString(R.string.parking)
        setToolbarTitle(title, toolbar)

        initMap()

        // These must be created before observeVehicles and the argument ids below touch them, and
        // before any load assigns to the lateinit lists.
        mViewModel.violationIds = ArrayList()
        alData = ArrayList()
        trackingModels = ArrayList()
        adapter = ParkingObjectAdapter(myContext, this)
        rvObject.layoutManager =
            LinearLayoutManager(myContext)
        rvObject.adapter = adapter

        observeVehicles()

        // Ids passed in under "violationObjectId" are appended after the reset, so they start out
        // marked even before Room reports them.
        arguments?.let { bundle ->
            val ids = bundle.getIntArray("violationObjectId")
            ids?.forEach {
                mViewModel.violationIds.add(it)
            }
        }

        toolbar.setNavigationOnClickListener(CloseNavigationListener)

    }

    // Reloads the parking objects every 30 seconds until the view is destroyed
    private fun startRefreshTimer() {
        try {
            // The initial delay of 0 makes the first load run right away; later loads follow every
            // 30000 ms on the main thread.
            Observable.interval(0, 30000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : io.reactivex.Observer<Long> {
                    override fun onSubscribe(d: Disposable) {
                        disposable = d
                    }

                    override fun onNext(timestamp: Long) {
                        loadParkingObjects()
                    }

                    // Errors end the timer silently: no further reloads happen until the map
                    // becomes ready again.
                    override fun onError(e: Throwable) {

                    }

                    override fun onComplete() {

                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onMapReady() {

        // whenMapReady runs the block at once, so data that arrived before the map was ready gets
        // drawn now.
        whenMapReady {
            if (alData.size > 0) {
                MarkerLoadTask().execute()
            }
        }

        // The origin serves as "no position chosen"; any other stored position was saved by
        // onItemClick.
        if (mViewModel.position != LatLng(0.0, 0.0)) {
            moveCamera(mViewModel.position)
        }

        setMapPadding(0, 0, 0, padding.toInt())

        refreshMap()

        // Started last, so the first reload comes after the map is set up.
        startRefreshTimer()
    }

    override fun onItemClick(position: Int, data: ParkingObjectBean) {
        moveCamera(data.position)
        // Stored in the activity-scoped view model so the selection outlives this fragment's view.
        mViewModel.position = data.position

        // The vehicle number is written into the query only while the search field is expanded;
        // clearing focus hides the keyboard either way.
        if (!searchView?.isIconified!!) {
            searchView?.setQuery(data.vehicleNumber, false)
        }
        searchView?.clearFocus()
    }

    override fun onItemSwitched(position: Int, data: ParkingObjectBean, flag: Boolean) {
        val entity = ViolationEntity()
        entity.vehicleId = data.vehicleId
        entity.vehicleNumber = data.vehicleNumber
        // Not moved yet: ParkingService sets the flag when the vehicle leaves this position.
        entity.flag = false
        entity.lat = data.lat
        entity.lon = data.lon
        entity.imeiNo = data.imeiNo

        // The database work runs on the io scheduler. An insert or delete reaches the list through
        // the Room observer in observeVehicles, not through this method.
        Observable.fromCallable {
            if (flag) {
                database.violationDao().insert(entity)
            } else {
                database.violationDao().delete(entity)
            }
        }
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    override fun onViewReady(rootView: View, savedInstanceState: Bundle?) {
        // Scoped to the activity, so violation ids, query and position persist when this fragment
        // is detached and attached again. It must be set before setupViews.
        mViewModel = ViewModelProviders.of(activity!!)[ParkingViewModel::class.java]
        setupViews()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Detaching and attaching destroys and recreates this fragment's view, so the layout is
        // inflated again for the new configuration.
        fragmentManager!!.beginTransaction().apply {
            detach(this@ParkingModeFragment)
            attach(this@ParkingModeFragment)
            commit()
        }
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_search, menu)
        val item = menu.findItem(R.id.menu_search)
        searchView = item.actionView as SearchView
        // Lets the expanded search field take the whole toolbar width.
        searchView?.maxWidth = Integer.MAX_VALUE
        searchView?.queryHint = myContext.getString(R.string.search)
        searchView?.setOnQueryTextListener(SearchQueryListener())

        val v: ImageView? = searchView?.findViewById(androidx.appcompat.R.id.search_close_btn)
        // Replaces the close button's default action: it only empties the text, and the field
        // stays expanded.
        v?.setOnClickListener {
            searchView?.setQuery("", false)
        }

        // A non-blank query saved in the view model is restored by expanding the search item and
        // refilling its text.
        if (!mViewModel.query.isBlank() && mViewModel.query != "") {
            val s = mViewModel.query
            item.expandActionView()
            searchView?.setQuery(s, false)
        }
    }

    private inner class SearchQueryListener : SearchView.OnQueryTextListener {

        override fun onQueryTextChange(newText: String): Boolean {
            // Kept in both the fragment and the view model, so periodic refreshes and a rebuilt
            // menu reuse it.
            query = newText
            mViewModel.query = newText
            adapter?.filter?.filter(newText)

            return true
        }

        override fun onQueryTextSubmit(query: String): Boolean {
            // Unlike a text change, a submit is not stored in the view model.
            this@ParkingModeFragment.query = query
            adapter?.filter?.filter(query)
            searchView?.clearFocus()

            return true
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposable?.dispose()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Attaches a fresh logging listener to the selected item each time it is chosen.
        item.setOnActionExpandListener(MenuExpandListener())
        return super.onOptionsItemSelected(item)
    }

    @SuppressLint("StaticFieldLeak")
    private inner class MarkerLoadTask : AsyncTask<Void, Void, Void>() {
        private var bounds: LatLngBounds? = null
        override fun doInBackground(vararg voids: Void?): Void? {
            return null
        }

        override fun onPreExecute() {
            super.onPreExecute()
            routePoints = ArrayList()
            // Bounds are captured only for the Google map. There, vehicles outside the visible
            // area are skipped when drawing, while the osmdroid map draws every vehicle.
            if (getClusterer() != null) {
                bounds = getBounds()
            }
            clearMarkers()
        }

        override fun onPostExecute(result: Void?) {
            super.onPostExecute(result)
            try {
                clearMarkers()

                for (trackingModel in trackingModels) {
                    addMarker(bounds, trackingModel)

                    // Every position is collected here, including skipped ones, so fitBounds
                    // covers all vehicles.
                    routePoints?.add(trackingModel.position)
                }
                if (getClusterer() != null) {
                    // Above zoom 14.6 the grouping flag is forced off; at 14.6 or below it follows
                    // the session setting.
                    if (currentZoom() > 14.6) {
                        overlayOf()?.isEnabled = false
                    } else {
                        overlayOf()?.isEnabled = sessionHelper.isCluster()
                    }
                    getClusterer()?.cluster()
                } else {
                    // clearMarkers has just removed this overlay, so it is on the map only once
                    // per pass.
                    mapView()!!.overlays.add(getOverlay())
                    setZoom(sessionHelper.isCluster())

                    getOverlay()?.cluster(mapView()!!)

                    mapView()!!.invalidate()
                }

                if (alData.size == 0) {
                    resultsSent = false
                    showMessage(myContext.getString(R.string.no_vehicle_found))
                }

                // Fits the camera only on the first drawn result, so the 30-second refreshes don't
                // move a map the user has panned.
                if (!resultsSent) {
                    resultsSent = true

                    fitBounds(200, routePoints!!, true)
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // The map one-offs this screen calls (lost with the first commit), restored here as in
    // LiveTrackingFragment: no clustering library in the build, so markers are drawn one by one.

    private val parkingMarkers = ArrayList<Any>()
    private val clusterLayer = ClusterLayer()
    private val markerOverlay = MarkerOverlay()

    /** The parking markers on the Google map; [isEnabled] is the grouping flag, [cluster] redraws nothing. */
    private inner class ClusterLayer {
        var isEnabled = true

        fun cluster() {}
    }

    /** The parking markers on the osmdroid map, one folder so they come and go together. */
    private inner class MarkerOverlay : FolderOverlay() {
        fun cluster(mapView: MapView) {
            mapView.invalidate()
        }
    }

    /**
     * Non-null only while a Google map exists; that is how callers choose between the Google
     * branch and the osmdroid branch.
     */
    private fun getClusterer(): ClusterLayer? = if (googleMap != null) clusterLayer else null

    private fun overlayOf(): ClusterLayer? = getClusterer()

    /**
     * Always returns the same folder; it is never null.
     */
    private fun getOverlay(): MarkerOverlay? = markerOverlay

    /**
     * Only stores the flag; the zoom level itself is not changed.
     */
    private fun setZoom(cluster: Boolean) {
        clusterLayer.isEnabled = cluster
    }

    /** The map is attached when this runs (onMapReady). */
    private fun whenMapReady(block: () -> Unit) {
        // Runs the block synchronously, with no waiting.
        block()
    }

    private fun refreshMap() {
        mapView()?.invalidate()
    }

    /** Draws one vehicle with its map icon; a vehicle outside [bounds] (when given) is skipped. */
    private fun addMarker(bounds: LatLngBounds?, model: ParkingObjectBean) {
        if (bounds != null && !bounds.contains(model.position)) return
        // The icon is chosen from the vehicle's type and status; if no drawable is found, no
        // marker is added.
        val drawable = ContextCompat.getDrawable(myContext, ImageHelper(myContext).getVehicleMapIcon(model.vehicleType, model.vehicleStatus)) ?: return
        // createBitmap rejects sizes of zero or less, and a drawable with no intrinsic size
        // reports -1; for example, a -1 by -1 drawable becomes a 1 by 1 bitmap.
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth.coerceAtLeast(1), drawable.intrinsicHeight.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        drawable.setBounds(0, 0, bitmap.width, bitmap.height)
        drawable.draw(Canvas(bitmap))
        val osm = mapView()
        // osmdroid markers go into the shared folder. Otherwise the base class's marker call is
        // used, and only a non-null result is kept for later removal.
        if (googleMap == null && osm != null) {
            val marker = Marker(osm)
            marker.position = GeoPoint(model.lat, model.lon)
            marker.icon = BitmapDrawable(resources, bitmap)
            marker.title = model.vehicleNumber
            markerOverlay.add(marker)
        } else {
            addMarker(model.position, bitmap)?.let { parkingMarkers.add(it) }
        }
    }

    private fun clearMarkers() {
        // Clears both map kinds, whichever is in use, so the same call serves either branch.
        // Removing the folder overlay means the next draw has to add it again.
        parkingMarkers.forEach { removeMarker(it) }
        parkingMarkers.clear()
        markerOverlay.items.clear()
        mapView()?.let {
            it.overlays.remove(markerOverlay)
            it.invalidate()
        }
    }
}
