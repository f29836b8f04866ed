package welratec.trakzee.reports.tripsummary

import android.os.Bundle
import androidx.appcompat.widget.AppCompatTextView
import app.core.base.BaseMapActivity
import com.dlsagroinfraventure.dlstracker.R
import welratec.trakzee.extra.ReportKeys
import welratec.trakzee.models.TripListItem

/**
 * One trip of the trip detail report: the vehicle number as title, the trip's start and end
 * places, times and travel duration under the map (the extras TripDetailActivity passes).
 */
class TripDetailMapActivity : BaseMapActivity() {

    private lateinit var tripData: TripListItem.TripData

    override fun getMapContainerId(): Int = R.id.mapContainer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stoppage_map)
        setupToolbar()
        tripData = intent.getSerializableExtra("tripDetailData") as TripListItem.TripData
        setToolbarTitle(intent.getStringExtra(ReportKeys.shared.vehicleNoKey) ?: "")
        findViewById<AppCompatTextView>(R.id.tvCount).text = tripData.tripNo.toString()
        findViewById<AppCompatTextView>(R.id.tvDataTime).text = "${tripData.startTime} - ${tripData.endTime}"
        findViewById<AppCompatTextView>(R.id.tvDataLocation).text = "${tripData.startLocation} - ${tripData.endLocation}"
        findViewById<AppCompatTextView>(R.id.tvDataDuration).text = tripData.travelDuration
    }
}
