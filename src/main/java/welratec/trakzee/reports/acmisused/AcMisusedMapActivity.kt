/*
 * Plots one AC-misuse record on a map. onCreate reads the record and vehicle number from the
 * intent; once the base class reports the map is ready, onMapReady drops a marker at the record's
 * coordinates, centres the camera there and fills the location and duration labels. The layout
 * also serves a stoppage view, so its stoppage icon, time text and duration group are hidden here.
 */
package welratec.trakzee.reports.acmisused

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import app.core.base.BaseMapActivity
import com.dlsagroinfraventure.dlstracker.R
import com.google.android.gms.maps.model.LatLng
import kotlinx.android.synthetic.main.activity_stoppage_map.*
import welratec.trakzee.extra.ReportKeys
import welratec.trakzee.models.AcMisusedDetailItem

class AcMisusedMapActivity : BaseMapActivity() {
    /**
     * Set in onCreate from the "AcMisusedDetailData" extra; onMapReady reads it, so it relies on
     * onCreate having run first.
     */
    private lateinit var acMisusedDetailItem: AcMisusedDetailItem

    override fun getMapContainerId(): Int = R.id.mapContainer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stoppage_map)
        setupToolbar()

        intent?.let {
            acMisusedDetailItem = it.getSerializableExtra("AcMisusedDetailData") as AcMisusedDetailItem
            // A missing vehicle number gives an empty title.
            setToolbarTitle(it.getStringExtra(ReportKeys.shared.vehicleNoKey) ?: "")
        }
    }

    override fun onMapReady() {
        // Any exception here, including reading the record before it is set, is printed and the
        // remaining steps are skipped.
        try {
            // Add marker
            addMarker(
                LatLng(acMisusedDetailItem.lat, acMisusedDetailItem.lng),
                createMarkerBitmap()
            )

            // Move camera to position
            moveCamera(LatLng(acMisusedDetailItem.lat, acMisusedDetailItem.lng))

            // Show location and duration
            tvDataLocation.text = acMisusedDetailItem.location
            tvDurationLabel.text = getString(R.string.duration) + " - "
            tvDataDuration.text = acMisusedDetailItem.duration

            // Hide unused views
            ivStoppage.visibility = View.GONE
            tvDataTime.visibility = View.GONE
            groupDuration.visibility = View.GONE

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun createMarkerBitmap(): Bitmap {
        var drawable: Drawable? = ContextCompat.getDrawable(this, R.drawable.marker_point)
        // This blank 20x20 bitmap is what gets returned when the marker drawable cannot be loaded.
        var bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)

        drawable?.let {
            // Below API 21 the drawable is wrapped and mutated so setting its bounds does not
            // change state shared with other users of the resource.
            if (Build.VERSION.SDK_INT < 21) {
                drawable = androidx.core.graphics.drawable.DrawableCompat.wrap(it).mutate()
            } else {
                drawable = it
            }

            drawable?.let { d ->
                bitmap = Bitmap.createBitmap(d.intrinsicWidth, d.intrinsicHeight, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                d.setBounds(0, 0, canvas.width, canvas.height)
                d.draw(canvas)
            }
        }

        return bitmap
    }
}
