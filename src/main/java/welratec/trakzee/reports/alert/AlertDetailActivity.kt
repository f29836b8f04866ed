/*
 * Shows one alert on a map, with its details filled into the screen's text and image views.
 * onCreate reads the alert from the launching intent before the map callback needs it. onMapReady
 * then places a marker drawn by createMarkerBitmap, moves the camera there and fills in the views.
 */
package welratec.trakzee.reports.alert

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.dlsagroinfraventure.dlstracker.R
import com.google.android.gms.maps.model.LatLng
import com.welratec.report.detail.widget.CustomTextView
import app.core.base.BaseMapActivity
import app.core.base.MapHelper
import welratec.trakzee.models.AlertSummaryItem

class AlertDetailActivity : BaseMapActivity() {
    /**
     * Set from the "alertData" extra in onCreate, which AlertListFragment adds when a table row is
     * tapped.
     */
    private lateinit var alertSummaryItem: AlertSummaryItem
    override fun getMapContainerId(): Int = R.id.mapContainer
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_alert_detail_map)
        setupToolbar()
        initMap()
        // The cast throws if the extra is missing or is not an AlertSummaryItem.
        alertSummaryItem = intent.getSerializableExtra("alertData") as AlertSummaryItem
        val title = getString(R.string.alert_preview)
        setToolbarTitle(title)
    }
    override fun onMapReady() {
        // A null lat or lon makes the !! throw here. The exception is only printed, so no marker
        // is added and no view below is filled.
        try {
            val lat = alertSummaryItem.lat
            val lon = alertSummaryItem.lon
            val location = LatLng(lat!!, lon!!)
            MapHelper.addMarker(this, location, createMarkerBitmap())
            moveCamera(location)
            val tvAddress = findViewById<TextView>(R.id.tvDataLocation)
            tvAddress.text = alertSummaryItem.location
            val tvTime = findViewById<TextView>(R.id.tvDataTime)
            tvTime.text = alertSummaryItem.alertDate
            // For alerts the count and duration fields are left blank.
            findViewById<TextView>(R.id.tvCount).text = ""
            findViewById<TextView>(R.id.tvDataDuration).text = ""
            val tvAlertType = findViewById<CustomTextView>(R.id.tvDurationLabel)
            tvAlertType.text = alertSummaryItem.connectedentity
            val ivStoppage = findViewById<ImageView>(R.id.ivStoppage)
            ivStoppage.setImageResource(R.drawable.ic_alert_detail_map)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Returns the marker icon drawn at the drawable's own size. If the resource cannot be loaded,
     * it returns the empty 20x20 bitmap made below.
     */
    private fun createMarkerBitmap() : Bitmap {
        val vectorDrawable= ContextCompat.getDrawable(this, R.drawable.ic_alert_playback)
        val bm: Bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)
        if (vectorDrawable != null) {
            // Below API 21 the drawable is wrapped and mutated, so drawing it does not change
            // state shared with other users of the same resource.
            val drawable = if (Build.VERSION.SDK_INT < 21) {
                DrawableCompat.wrap(vectorDrawable).mutate()
            } else vectorDrawable

            if (drawable != null) {
                val bitmap= Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                val drawableCanvas = drawable
                // The bounds match the bitmap, so a 48x48 drawable fills a 48x48 bitmap from (0,0)
                // to (48,48).
                drawableCanvas.setBounds(0, 0, canvas.width, canvas.height)
                drawableCanvas.draw(canvas)
                return bitmap
            }
        }
        return bm
    }
}
