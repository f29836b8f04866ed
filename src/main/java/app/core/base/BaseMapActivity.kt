/*
 * Forwards every map call to one lazily built MapSupport, which owns whichever map the session's
 * provider selects. Markers and lines come back as Any because their type depends on that
 * provider. The map is attached exactly once, either in onPostCreate or earlier through initMap.
 * The osmdroid view is resumed and paused with the screen.
 */
package app.core.base

import android.graphics.Bitmap
import android.os.Bundle
import android.view.ViewGroup
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import org.osmdroid.views.MapView
import welratec.trakzee.extra.MapProvider
import welratec.trakzee.widget.BaseActivity
import welratec.trakzee.widget.MapSupport

/**
 * Base of the screens showing one map: puts a Google map or an osmdroid map (the session's
 * default map provider) into [getMapContainerId] once the screen's layout is set, calls
 * [onMapReady], and draws markers, lines and camera moves on either map.
 */
abstract class BaseMapActivity : BaseActivity() {

    /**
     * Built on first use, so sessionHelper from BaseActivity is read then rather than while the
     * activity is being constructed.
     */
    private val map by lazy { MapSupport(this, sessionHelper) }

    val mapProvider: MapProvider get() = map.provider

    /** The Google map, once ready under the Google provider. */
    val googleMap: GoogleMap? get() = map.googleMap

    /** The osmdroid map, once ready under the OSM provider. */
    val osmMapView: MapView? get() = map.osmMapView

    /** The view group of the layout the map goes into. */
    abstract fun getMapContainerId(): Int

    /** Called once the map can be drawn on. */
    open fun onMapReady() {}

    /**
     * Stops a second attach when a subclass has already called initMap before onPostCreate runs.
     */
    private var mapAttached = false

    /** Puts the map into its container; done by the base after onCreate if the screen did not. */
    fun initMap() {
        if (mapAttached) return
        mapAttached = true
        // The container is found by id, so the layout must be set before this runs.
        map.attach(findViewById<ViewGroup>(getMapContainerId()), getMapContainerId(), supportFragmentManager) { onMapReady() }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        // onPostCreate comes after onCreate, by which time the subclass has set its layout.
        super.onPostCreate(savedInstanceState)
        initMap()
    }

    override fun onResume() {
        super.onResume()
        // The osmdroid view is resumed and paused together with the activity.
        map.osmMapView?.onResume()
    }

    override fun onPause() {
        // Paused before super.onPause, the reverse of the order in onResume.
        map.osmMapView?.onPause()
        super.onPause()
    }

    /** Places [bitmap] at [latLng], anchored at ([anchorU], [anchorV]) of the icon; returns the marker. */
    fun addMarker(latLng: LatLng, bitmap: Bitmap, anchorU: Float = 0.5f, anchorV: Float = 1.0f, rotation: Float = 0f): Any? =
        map.addMarker(latLng, bitmap, anchorU, anchorV, rotation)

    fun removeMarker(marker: Any) {
        // Takes the object that addMarker returned; the same remove call serves markers and lines.
        map.remove(marker)
    }

    /** Draws a [width]-pixel line of [color] through [points]; returns the line. */
    fun addPolyline(color: Int, width: Int, points: List<LatLng>): Any? = map.addPolyline(color, width, points)

    fun removePolyline(polyline: Any) {
        map.remove(polyline)
    }

    fun moveCamera(latLng: LatLng, zoom: Float = DEFAULT_ZOOM) {
        map.moveCamera(latLng, zoom)
    }

    /** Shows all [points], [padding] pixels from the map's edges. */
    fun fitBounds(padding: Int, points: List<LatLng>, animate: Boolean) {
        map.fitBounds(padding, points, animate)
    }

    companion object {
        /**
         * Used when moveCamera is called without a zoom.
         */
        const val DEFAULT_ZOOM = 16f
    }
}
