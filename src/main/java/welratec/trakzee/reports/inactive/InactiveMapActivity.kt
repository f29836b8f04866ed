/*
 * Shows one inactive record from the detail table on a map. onCreate reads the record from the
 * intent. When the map is ready, onMapReady places a marker labelled with the row number at the
 * record's coordinates and centres the camera there. It then fills the panel with the record's
 * duration, location, number and start time, with a stoppage icon tinted in the inactive colour.
 */
package welratec.trakzee.reports.inactive

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.dlsagroinfraventure.dlstracker.R
import com.google.android.gms.maps.model.LatLng
import com.welratec.report.detail.widget.CustomTextView
import app.core.base.BaseMapActivity
import welratec.trakzee.extra.ImageHelper
import welratec.trakzee.models.InactiveDetailItem

class InactiveMapActivity : BaseMapActivity() {

    private lateinit var inactiveDetailItem: InactiveDetailItem

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stoppage_map)

        setupToolbar()

        setupToolbar()

        // The cast throws if the extra is absent. onMapReady relies on this lateinit field being
        // set here.
        inactiveDetailItem = intent.getSerializableExtra("inactiveDetailItem") as InactiveDetailItem

        setToolbarTitle(getString(R.string.inactive_preview))
    }

    /**
     * Tells the base map activity which view holds the map.
     */
    override fun getMapContainerId(): Int {
        return R.id.mapContainer
    }

    override fun onMapReady() {

        try {

            val markerHelper = ImageHelper(this)

            // The marker bitmap shows the record's row number.
            val bitmap =
                markerHelper.createInactiveStoppageMarker(inactiveDetailItem.inactiveNo)

            addMarker(
                LatLng(inactiveDetailItem.lat, inactiveDetailItem.lng), bitmap
            )
            moveCamera(LatLng(inactiveDetailItem.lat, inactiveDetailItem.lng))

            findViewById<AppCompatTextView>(R.id.tvDataDuration).text = inactiveDetailItem.incativeDuration
            findViewById<AppCompatTextView>(R.id.tvDataLocation).text = inactiveDetailItem.location
            findViewById<CustomTextView>(R.id.tvDurationLabel).text = getString(R.string.inactive_playback)
            findViewById<AppCompatTextView>(R.id.tvCount).text = inactiveDetailItem.inactiveNo
            var draw =
                ContextCompat.getDrawable(this, R.drawable.bg_playback_stoppage)
            // MULTIPLY blends the drawable with the inactive colour rather than replacing its
            // pixels.
            draw?.setColorFilter(PorterDuffColorFilter(ContextCompat.getColor(this, R.color.inactive), PorterDuff.Mode.MULTIPLY))
            findViewById<ImageView>(R.id.ivStoppage).setImageDrawable(draw)

            findViewById<AppCompatTextView>(R.id.tvDataTime).text =
                "${inactiveDetailItem.startDate} ${inactiveDetailItem.startTime}"
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
