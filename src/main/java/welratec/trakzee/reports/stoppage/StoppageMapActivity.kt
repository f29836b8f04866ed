/*
 * Places one stoppage row on a map with a marker and fills a detail panel with its location,
 * parking time, stop label and arrival. onCreate stores the row passed as "stoppageDetailData" in
 * stoppageItem. onMapReady reads it to draw the marker, centre the camera and set the panel views.
 * An access before onCreate sets it, or any failure while drawing, is caught and printed, leaving
 * the map partly filled.
 */
package welratec.trakzee.reports.stoppage

import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import app.ui.ids.ViewIds
import app.core.base.BaseMapActivity
import com.dlsagroinfraventure.dlstracker.R
import com.google.android.gms.maps.model.LatLng
import welratec.trakzee.extra.ImageHelper
import welratec.trakzee.models.StoppageDetailItem

class StoppageMapActivity : BaseMapActivity() {

    private lateinit var stoppageItem: StoppageDetailItem

    override fun getMapContainerId(): Int = R.id.mapContainer

    override fun onMapReady() {
        try {
            val imageHelper = ImageHelper(this)
            // The marker bitmap is built from the stop label, so numbered stops and labelled ones
            // such as start get different markers.
            val bmp = imageHelper.createPlaybackMarker(stoppageItem.stopNo)
            addMarker(LatLng(stoppageItem.lat, stoppageItem.lon), bmp)
            moveCamera(LatLng(stoppageItem.lat, stoppageItem.lon))

            val tvDataLocation = findViewById<AppCompatTextView>(ViewIds.tvDataLocation)
            tvDataLocation.text = stoppageItem.location

            val tvDataDuration = findViewById<AppCompatTextView>(ViewIds.tvDataDuration)
            tvDataDuration.text = stoppageItem.parking

            // Start, end and continue stops show only an icon, without a number
            val isImage = stoppageItem.stopNo.lowercase().contains("start", true) ||
                    stoppageItem.stopNo.lowercase().contains("end", true) ||
                    stoppageItem.stopNo.lowercase().contains("continue", true)
            val tvCount = findViewById<AppCompatTextView>(ViewIds.tvCount)
            tvCount.text = if(isImage) "" else stoppageItem.stopNo

            val ivStoppage = findViewById<ImageView>(ViewIds.ivStoppage)
            ivStoppage.setImageDrawable(imageHelper.getPlaybackFlagDrawable(stoppageItem.stopNo))

            val tvDataTime = findViewById<AppCompatTextView>(ViewIds.tvDataTime)
            // Arrival date and time are joined with a single space.
            tvDataTime.text = "${stoppageItem.arrivalDate} ${stoppageItem.arrivalTime}"
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stoppage_map)
        setupToolbar()
        // The cast is non-null, so the caller must always supply this extra.
        stoppageItem = intent.getSerializableExtra("stoppageDetailData") as StoppageDetailItem
        setToolbarTitle(getString(R.string.stoppage_preview))
    }
}
