/*
 * Shows one ADAS event on a map. onCreate sets the layout and reads the event row from the intent
 * into item. onMapReady, called by the base map class, places a marker at the event's coordinates,
 * centres the camera there and fills the location and time fields. onMapReady relies on item
 * having already been set from the intent in onCreate.
 */
package welratec.trakzee.reports.adas

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.dlsagroinfraventure.dlstracker.R
import com.google.android.gms.maps.model.LatLng

import app.core.base.BaseMapActivity

import kotlinx.android.synthetic.main.activity_adasdetail_map.*

import welratec.trakzee.models.ADASDetailModel.AdasEventDetail

class ADASDetailMapActivity : BaseMapActivity() {


    private lateinit var item: AdasEventDetail
    /**
     * Tells the base map class which view holds the map.
     */
    override fun getMapContainerId(): Int {
        return R.id.mapContainer
    }

    override fun onMapReady() {
        // Any failure here, such as an unset row or a missing view, is only logged, so the screen
        // stays open.
        try {
            addMarker(
                LatLng(item.lat, item.lng),
                createMarkerBitmap()
            )
            moveCamera(LatLng(item.lat, item.lng))
            tvDataLocation.setText(item.location)
            // The time reads as the start and end joined by " -- ".
            tvDataTime.setText(item.eventStartTime + " -- " + item.eventEndTime)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    override fun onCreate(b: Bundle?) {
        super.onCreate(b)
        setContentView(R.layout.activity_adasdetail_map)
        loadIntentData()
    }

    private fun loadIntentData() {
        setupToolbar()
        if (intent != null) {
            item =
                intent.getSerializableExtra("adasDetailData") as AdasEventDetail
            val content = getString(R.string.adas_preview)
            setToolbarTitle(content)
        }
        // This layout's stoppage detail panel is hidden for ADAS events.
        layStoppageDetail.setVisibility(View.GONE)
    }

    /**
     * Renders the marker_point drawable into a bitmap at its own intrinsic size; if the drawable
     * can't be loaded, a blank 20 by 20 bitmap is returned instead.
     */
    private fun createMarkerBitmap(): Bitmap {
        val markerBitmap: Bitmap =
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)
        var markerIcon = ContextCompat.getDrawable(
            this,
            R.drawable.marker_point
        )
        if (markerIcon != null) {
            if (Build.VERSION.SDK_INT < 21) {
                // Below API 21 the drawable is wrapped and mutated, so drawing it does not change
                // state shared with other uses of the same resource.
                markerIcon = DrawableCompat.wrap(markerIcon).mutate()

            }
            if ((markerIcon != null)) {
                val bitmap =
                    Bitmap.createBitmap(
                        markerIcon.getIntrinsicWidth(),
                        markerIcon.getIntrinsicHeight(),
                        Bitmap.Config.ARGB_8888
                    )
                val canvas = Canvas(bitmap)
                // The bounds match the canvas, so the drawable fills the whole bitmap.
                markerIcon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight())
                markerIcon.draw(canvas)
                return bitmap
            }
        }
        return markerBitmap
    }
}
