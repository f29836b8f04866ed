/*
 * Shows one fuel event from the detail table as a single marker on a map, with its location text.
 * onCreate reads the event and the vehicle number from the intent. When the map is ready,
 * onMapReady places a marker drawn from a drawable resource and centres the camera on it. It also
 * hides the stoppage and duration views of the shared layout.
 */
package welratec.trakzee.reports.fuelevent

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import app.core.base.BaseMapActivity
import com.dlsagroinfraventure.dlstracker.R
import com.google.android.gms.maps.model.LatLng
import com.welratec.report.detail.widget.CustomTextView
import welratec.trakzee.extra.ReportKeys
import welratec.trakzee.models.FuelEventDetailItem

class FuelEventMapActivity : BaseMapActivity() {

    private fun createMarkerBitmap(): Bitmap {
        // If the drawable resource cannot be loaded, this blank 20 by 20 bitmap is returned as it
        // is.
        var bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)
        val drawable = ContextCompat.getDrawable(this, R.drawable.marker_point)
        drawable?.let {
            // Below API 21 the drawable is wrapped and mutated, so changes made through it do not
            // reach other users of the same resource.
            val markerDrawable: Drawable = if (Build.VERSION.SDK_INT < 21)
                DrawableCompat.wrap(it).mutate()
            else
                it
            bitmap = Bitmap.createBitmap(
                markerDrawable.intrinsicWidth,
                markerDrawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            // The bounds match the bitmap, so the drawable fills it exactly at its intrinsic size.
            markerDrawable.setBounds(0, 0, canvas.width, canvas.height)
            markerDrawable.draw(canvas)
        }
        return bitmap
    }

    override fun getMapContainerId() = R.id.mapContainer

    override fun onMapReady() {
        // If any step throws, the exception is printed and none of the steps after it run.
        try {
            addMarker(
                LatLng(
                    fuelEventDetailItem.lat,
                    fuelEventDetailItem.lng
                ), createMarkerBitmap()
            )
            moveCamera(LatLng(fuelEventDetailItem.lat, fuelEventDetailItem.lng))
            findViewById<AppCompatTextView>(R.id.tvDataLocation).text = fuelEventDetailItem.location
            findViewById<CustomTextView>(R.id.tvDurationLabel).text = getString(R.string.duration) + " - "
            findViewById<ImageView>(R.id.ivStoppage).visibility = View.GONE
            findViewById<AppCompatTextView>(R.id.tvDataTime).visibility = View.GONE
            findViewById<Group>(R.id.groupDuration).visibility = View.GONE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Set in onCreate from the extra that FuelEventDetail.onItemClick writes under
     * "fuelEventDetailData".
     */
    private lateinit var fuelEventDetailItem: FuelEventDetailItem

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stoppage_map)
        setupToolbar()
        intent?.let { intentData ->
            fuelEventDetailItem =
                intentData.getSerializableExtra("fuelEventDetailData") as FuelEventDetailItem
            setToolbarTitle(intentData.getStringExtra(ReportKeys.shared.vehicleNoKey) ?: "")
        }
    }
}
