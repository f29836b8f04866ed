/*
 * Shows one idle row on a map with a numbered marker and a details panel. onCreate reads the row
 * from the "idleDetailItem" extra. onMapReady uses it to place the marker at its latitude and
 * longitude, moves the camera there and fills the location, duration, count and start time views.
 * So the row must be set in onCreate before onMapReady runs.
 */
package welratec.trakzee.reports.idle

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.dlsagroinfraventure.dlstracker.R
import com.google.android.gms.maps.model.LatLng
import app.core.base.BaseMapActivity
import app.core.base.MapHelper
import kotlinx.android.synthetic.main.activity_stoppage_map.*
import welratec.trakzee.extra.ImageHelper
import welratec.trakzee.models.IdleDetailItem

class IdleMapActivity : BaseMapActivity() {

    private var item: IdleDetailItem? = null

    /**
     * Gives BaseMapActivity the id of the view that holds the map.
     */
    override fun getMapContainerId(): Int {
        return R.id.mapContainer
    }

    override fun onMapReady() {
        try {
            // The marker bitmap carries the row's idleNo, matching the number in the table.
            val bitmap = ImageHelper(this).createIdleStoppageMarker(item!!.idleNo)

            MapHelper.addMarker(this, LatLng(item!!.lat, item!!.lon), bitmap)

            moveCamera(LatLng(item!!.lat, item!!.lon))

            tvDataLocation.text = item!!.location
            tvDataDuration.text = item!!.duration
            tvDurationLabel.text = getString(R.string.idle_playback)
            tvCount.text = item!!.idleNo

            val drawable: Drawable? = ContextCompat.getDrawable(this, R.drawable.bg_playback_stoppage)
            drawable?.let {
                // The stoppage background is tinted with the idle colour by multiplying.
                it.colorFilter = PorterDuffColorFilter(ContextCompat.getColor(this, R.color.idle), PorterDuff.Mode.MULTIPLY)
            }
            ivStoppage.setImageDrawable(drawable)
            tvDataTime.text = item!!.startDate +" "+ item!!.startTime
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stoppage_map)
        setupToolbar()
        setupToolbar()
        item = intent.getSerializableExtra("idleDetailItem") as IdleDetailItem
        setToolbarTitle(getString(R.string.idle_preview))
    }
}
