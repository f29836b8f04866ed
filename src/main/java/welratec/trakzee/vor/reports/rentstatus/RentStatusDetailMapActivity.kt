/*
 * Shows one rent status record on a map. onCreate reads the RentStatusItem passed under
 * "dataItem", hides the stoppage detail panel and puts the item's Name in the toolbar. onMapReady
 * then places one marker at the item's coordinates and moves the camera there. selectedItem is the
 * only state the two callbacks share, so onMapReady depends on onCreate having stored it.
 */
package welratec.trakzee.vor.reports.rentstatus

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import app.ui.ids.ViewIds
import app.core.base.BaseMapActivity
import app.report.utilization.RentStatusItem
import com.dlsagroinfraventure.dlstracker.R
import com.google.android.gms.maps.model.LatLng

class RentStatusDetailMapActivity : BaseMapActivity() {

    private var selectedItem: RentStatusItem? = null

    override fun getMapContainerId(): Int = R.id.mapContainer

    override fun onMapReady() {
        try {
            // A null item, latitude or longitude throws here through !!, and the catch below only
            // prints it, so the map opens with no marker.
            val latitude = selectedItem?.latitude!!
            val longitude = selectedItem?.longitude!!
            val latLng = LatLng(latitude, longitude)
            val markerBitmap = createMarkerBitmap()
            addMarker(latLng, markerBitmap)
            moveCamera(latLng)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_alert_detail_map)
        setupToolbar()
        initMap()
        val layStoppageDetail = findViewById<ConstraintLayout>(ViewIds.layStoppageDetail)
        layStoppageDetail.visibility = View.GONE
        // The key must match the one RentStatusFragment puts. A missing extra makes this cast to a
        // non-null type throw.
        selectedItem = intent.getSerializableExtra("dataItem") as RentStatusItem
        setToolbarTitle(selectedItem?.Name!!)
    }

    /**
     * Draws marker_point at its intrinsic size into a new bitmap and returns it early from inside
     * let. The blank 20 by 20 bitmap made in also is returned only when the drawable is null.
     */
    private fun createMarkerBitmap(): Bitmap {
        return ContextCompat.getDrawable(this, R.drawable.marker_point).let { drawable ->
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).also { bitmap ->

                val wrapped = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    drawable?.let { DrawableCompat.wrap(it).mutate() }
                } else {
                    drawable
                }

                wrapped?.let {
                    val newBitmap = Bitmap.createBitmap(
                        it.intrinsicWidth,
                        it.intrinsicHeight,
                        Bitmap.Config.ARGB_8888
                    )
                    val canvas = Canvas(newBitmap)
                    it.setBounds(0, 0, canvas.width, canvas.height)
                    it.draw(canvas)
                    return newBitmap
                }
            }
        }
    }
}
