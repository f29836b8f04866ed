/*
 * Wraps whichever map engine the stored preference picks, Google Maps or osmdroid, behind one set
 * of drawing and camera calls. The engine is fixed once, when the object is built. attach then
 * creates that engine's map and sets exactly one of googleMap or osmMapView. Every later call
 * tries the Google map first and falls back to the osmdroid view. Calls made before attach has set
 * a map do nothing, or return null, 0 or null bounds. Drawn items come back untyped and must be
 * passed back to remove to take them off.
 */
package welratec.trakzee.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.gson.Gson
import org.osmdroid.config.Configuration
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.util.BoundingBox
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.Overlay
import org.osmdroid.views.overlay.Polygon
import org.osmdroid.views.overlay.Polyline
import welratec.trakzee.extra.MapProvider
import welratec.trakzee.extra.PreferencesManager
import welratec.trakzee.models.MapTypeBean

/**
 * The map of a map screen, drawn by Google Maps or osmdroid as the session's default map says,
 * with provider-neutral markers, lines, circles and camera moves. Markers, lines and circles are
 * returned as the provider's own objects (`Any`) and handed back to remove them.
 */
internal class MapSupport(private val context: Context, private val prefs: PreferencesManager) {

    /** The provider of the session's default map: map id 1 is Google; none stored means OSM. */
    val provider: MapProvider = run {
        // Read once, so a provider stored later takes effect only on a new MapSupport.
        val stored = prefs.getMapProvider()
        // An empty preference skips parsing. A parsed bean with any mapId other than 1, such as 2,
        // also ends up as OSM below.
        val bean = if (stored.isEmpty()) null else Gson().fromJson(stored, MapTypeBean::class.java)
        if (bean != null && bean.mapId == 1) MapProvider.MAP_PROVIDER_GOOGLE else MapProvider.MAP_PROVIDER_OSM
    }

    /**
     * Set only by attach, and only once the Google map is ready. Null means either the OSM engine
     * or a map not yet ready.
     */
    var googleMap: GoogleMap? = null
        private set
    /**
     * Set by attach for the OSM engine, before onReady runs.
     */
    var osmMapView: MapView? = null
        private set

    /**
     * True as soon as either map exists. For osmdroid that is before the posted onReady has run.
     */
    val isReady: Boolean get() = googleMap != null || osmMapView != null

    /** Puts the map into [containerId] and calls [onReady] once it can be drawn on. */
    fun attach(container: ViewGroup, containerId: Int, fragmentManager: FragmentManager, onReady: () -> Unit) {
        if (provider == MapProvider.MAP_PROVIDER_GOOGLE) {
            val fragment = SupportMapFragment.newInstance()
            // commitNow runs the replace synchronously instead of queueing it, so the fragment is
            // already added when getMapAsync is called.
            fragmentManager.beginTransaction().replace(containerId, fragment).commitNow()
            // googleMap is stored before onReady runs, so onReady can draw at once. The callback
            // comes on the main thread.
            fragment.getMapAsync { map ->
                googleMap = map
                onReady()
            }
        } else {
            // osmdroid's configuration must carry a user agent before the view loads tiles, so it
            // is set ahead of creating the MapView.
            Configuration.getInstance().userAgentValue = context.packageName
            val mapView = MapView(context)
            mapView.setTileSource(TileSourceFactory.MAPNIK)
            mapView.setMultiTouchControls(true)
            // The OSM view replaces whatever the container held and fills it in both directions.
            container.removeAllViews()
            container.addView(mapView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            osmMapView = mapView
            // Posting runs onReady on a later pass of the main loop, after attach has returned, as
            // the Google path also does.
            mapView.post { onReady() }
        }
    }

    fun addMarker(latLng: LatLng, bitmap: Bitmap, anchorU: Float, anchorV: Float, rotation: Float): Any? {
        // When the Google map exists, its marker is returned and the osmdroid code below never
        // runs.
        googleMap?.let { map ->
            return map.addMarker(
                MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                    .anchor(anchorU, anchorV).rotation(rotation)
            )
        }
        // If neither map is attached yet, nothing is drawn and null comes back.
        val mapView = osmMapView ?: return null
        val marker = Marker(mapView)
        marker.position = GeoPoint(latLng.latitude, latLng.longitude)
        // osmdroid takes a Drawable, so the bitmap is wrapped with the app's resources for screen
        // density.
        marker.icon = BitmapDrawable(context.resources, bitmap)
        marker.setAnchor(anchorU, anchorV)
        marker.rotation = rotation
        // osmdroid draws overlays in list order, so later items sit above earlier ones. invalidate
        // shows the new overlay without waiting for another redraw.
        mapView.overlays.add(marker)
        mapView.invalidate()
        return marker
    }

    fun addPolyline(color: Int, width: Int, points: List<LatLng>): Any? {
        googleMap?.let { map ->
            return map.addPolyline(PolylineOptions().addAll(points).color(color).width(width.toFloat()))
        }
        val mapView = osmMapView ?: return null
        val line = Polyline(mapView)
        line.setPoints(points.map { GeoPoint(it.latitude, it.longitude) })
        // The colour and width go on the line's outline paint. The width is treated as pixels in
        // both engines.
        line.outlinePaint.color = color
        line.outlinePaint.strokeWidth = width.toFloat()
        mapView.overlays.add(line)
        mapView.invalidate()
        return line
    }

    fun addCircle(center: LatLng, radiusMeters: Double, strokeColor: Int, fillColor: Int): Any? {
        googleMap?.let { map ->
            return map.addCircle(
                CircleOptions().center(center).radius(radiusMeters).strokeColor(strokeColor).fillColor(fillColor)
            )
        }
        val mapView = osmMapView ?: return null
        val circle = Polygon(mapView)
        // On osmdroid the circle is a polygon whose points lie the given number of metres around
        // the center.
        circle.points = Polygon.pointsAsCircle(GeoPoint(center.latitude, center.longitude), radiusMeters)
        circle.outlinePaint.color = strokeColor
        circle.fillPaint.color = fillColor
        mapView.overlays.add(circle)
        mapView.invalidate()
        return circle
    }

    /** Removes a marker, line or circle made by this map. */
    fun remove(item: Any) {
        // Dispatch is by runtime type, so the item must be one returned by this map's add methods.
        // Objects of any other type are ignored.
        when (item) {
            is com.google.android.gms.maps.model.Marker -> item.remove()
            is com.google.android.gms.maps.model.Polyline -> item.remove()
            is com.google.android.gms.maps.model.Circle -> item.remove()
            is Overlay -> osmMapView?.let {
                it.overlays.remove(item)
                it.invalidate()
            }
        }
    }

    fun clear() {
        // Removes every drawn item, including any added to the same map or overlay list by other
        // code.
        googleMap?.clear()
        osmMapView?.let {
            it.overlays.clear()
            it.invalidate()
        }
    }

    fun moveCamera(latLng: LatLng, zoom: Float) {
        googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom))
        osmMapView?.let {
            // osmdroid's controller takes a Double, so a zoom of 15.5f becomes 15.5.
            it.controller.setZoom(zoom.toDouble())
            it.controller.setCenter(GeoPoint(latLng.latitude, latLng.longitude))
        }
    }

    fun fitBounds(padding: Int, points: List<LatLng>, animate: Boolean) {
        // An empty list returns early, because a bounds builder with no points cannot build and
        // there is no box to zoom to.
        if (points.isEmpty()) return
        googleMap?.let { map ->
            val builder = LatLngBounds.Builder()
            points.forEach { builder.include(it) }
            // padding is in pixels, kept free on each side of the bounds.
            val update = CameraUpdateFactory.newLatLngBounds(builder.build(), padding)
            if (animate) map.animateCamera(update) else map.moveCamera(update)
        }
        osmMapView?.let {
            val box = BoundingBox.fromGeoPoints(points.map { p -> GeoPoint(p.latitude, p.longitude) })
            // osmdroid never returns from zoomToBoundingBox while the view has no room inside the
            // padding (before its first layout, or on a small view): wait for the layout, shrink the padding.
            val zoom = { v: MapView -> v.zoomToBoundingBox(box, animate, minOf(padding, minOf(v.width, v.height) / 4)) }
            // For example, padding 100 on a 300×160 view gives min(100, 160/4 = 40) = 40 pixels. A
            // view not yet laid out has width or height 0, so the zoom waits for the first-layout
            // callback and then runs once with the real size.
            if (it.width == 0 || it.height == 0) it.addOnFirstLayoutListener { _, _, _, _, _ -> zoom(it) }
            else zoom(it)
        }
    }

    fun currentZoom(): Float {
        googleMap?.let { return it.cameraPosition.zoom }
        // Returns 0f when no map is attached. osmdroid's double zoom is narrowed to float.
        return osmMapView?.zoomLevelDouble?.toFloat() ?: 0f
    }

    /** The part of the world on screen. */
    fun getBounds(): LatLngBounds? {
        googleMap?.let { return it.projection.visibleRegion.latLngBounds }
        val box = osmMapView?.boundingBox ?: return null
        // South and west form the first corner and north and east the second, as LatLngBounds
        // expects.
        return LatLngBounds(LatLng(box.latSouth, box.lonWest), LatLng(box.latNorth, box.lonEast))
    }

    fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        // Google applies the padding to the map's camera and controls. For osmdroid it is plain
        // view padding.
        googleMap?.setPadding(left, top, right, bottom)
        osmMapView?.setPadding(left, top, right, bottom)
    }
}
