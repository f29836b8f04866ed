/*
 * Hosts a map in a report screen and forwards every drawing call to one MapSupport, which is built
 * lazily from the host screen and the session. onViewCreated attaches the map to the container
 * view once, and the map calls onMapReady when it can be drawn on. The add methods return handles
 * of type Any? that must be passed back to the matching remove method. Under the osmdroid
 * provider, resume, pause and view destruction are passed on to the map view. The attach guard is
 * cleared when the view is destroyed, so a recreated view attaches again.
 */
package welratec.trakzee.widget

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import org.osmdroid.views.MapView
import welratec.trakzee.extra.MapProvider

/**
 * Base of the map screens of the main tabs: a report screen (see [BaseReportFragment]) whose
 * layout holds a Google map or an osmdroid map (the session's default map provider) in
 * [getMapContainerId], with markers, lines, circles, camera moves and the visible bounds.
 */
abstract class BaseMapFragment : BaseReportFragment() {

    /**
     * Built on first use from myContext, so it can only be touched after the fragment is attached.
     */
    private val map by lazy { MapSupport(myContext, sessionHelper) }
    private var mapAttached = false

    val mapProvider: MapProvider get() = map.provider

    /** The Google map, once ready under the Google provider. */
    val googleMap: GoogleMap? get() = map.googleMap

    /** The view group of the layout the map goes into. */
    abstract fun getMapContainerId(): Int

    /** Called once the map can be drawn on. */
    open fun onMapReady() {}

    /** Puts the map into its container; done by the base after [onViewReady] if the screen did not. */
    fun initMap() {
        // Guards against attaching twice, since both a subclass's onViewReady and this base may
        // call initMap; requireView throws when there is no view yet, so this is only valid
        // between onViewCreated and onDestroyView.
        if (mapAttached) return
        mapAttached = true
        map.attach(requireView().findViewById<ViewGroup>(getMapContainerId()), getMapContainerId(), childFragmentManager) { onMapReady() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super, whose onViewReady may already have attached the map; in that case this
        // returns at once.
        initMap()
    }

    override fun onResume() {
        super.onResume()
        map.osmMapView?.onResume()
    }

    override fun onPause() {
        // The osmdroid view is paused before the fragment's own pause and resumed after its
        // resume, so the view stays active only within the fragment's resumed span.
        map.osmMapView?.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        map.osmMapView?.onDetach()
        // Cleared so that the next view created for this fragment attaches the map again instead
        // of returning early.
        mapAttached = false
        super.onDestroyView()
    }

    /** The osmdroid map, once ready under the OSM provider. */
    fun mapView(): MapView? = map.osmMapView

    /**
     * Returns the handle that removeMarker takes. The anchors are fractions of the bitmap and
     * default to bottom-centre (0.5, 1.0), so the point sits under the bitmap's lower middle.
     */
    fun addMarker(latLng: LatLng, bitmap: Bitmap, anchorU: Float = 0.5f, anchorV: Float = 1.0f, rotation: Float = 0f): Any? =
        map.addMarker(latLng, bitmap, anchorU, anchorV, rotation)

    /** A null handle (nothing was drawn) is ignored. */
    fun removeMarker(marker: Any?) {
        map.remove(marker ?: return)
    }

    fun addPolyline(color: Int, width: Int, points: List<LatLng>): Any? = map.addPolyline(color, width, points)

    fun removePolyline(polyline: Any?) {
        map.remove(polyline ?: return)
    }

    fun addCircle(center: LatLng, radiusMeters: Double, strokeColor: Int, fillColor: Int): Any? =
        map.addCircle(center, radiusMeters, strokeColor, fillColor)

    fun removeCircle(circle: Any?) {
        map.remove(circle ?: return)
    }

    /** Removes every marker, line and circle. */
    fun clearMap() {
        map.clear()
    }

    fun moveCamera(latLng: LatLng, zoom: Float = DEFAULT_ZOOM) {
        map.moveCamera(latLng, zoom)
    }

    fun fitBounds(padding: Int, points: List<LatLng>, animate: Boolean) {
        map.fitBounds(padding, points, animate)
    }

    fun currentZoom(): Float = map.currentZoom()

    /** The part of the world on screen, or null before the map is ready. */
    fun getBounds(): LatLngBounds? = map.getBounds()

    fun setMapPadding(left: Int, top: Int, right: Int, bottom: Int) {
        map.setPadding(left, top, right, bottom)
    }

    companion object {
        /**
         * Zoom level used by moveCamera when the caller gives none.
         */
        const val DEFAULT_ZOOM = 16f
    }
}
