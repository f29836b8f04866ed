/*
 * Shows one AC on-period from the AC report on the shared stoppage map layout. onCreate reads the
 * serialized row and the vehicle number, and onMapReady fills the info panel once the base class
 * reports that the map is ready.
 */
package welratec.trakzee.reports.ac

import android.os.Bundle
import android.view.View
import app.core.base.BaseMapActivity
import com.dlsagroinfraventure.dlstracker.R
import kotlinx.android.synthetic.main.activity_stoppage_map.*
import welratec.trakzee.extra.ReportKeys
import welratec.trakzee.models.AcDetailItem

/**
 * One AC detail row on the map screen: the row carries no coordinates, so the panel shows where
 * the AC period started and ended and how long the AC was on.
 */
class AcDetailMapActivity : BaseMapActivity() {

    private lateinit var acDetailItem: AcDetailItem

    override fun getMapContainerId(): Int = R.id.mapContainer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stoppage_map)
        setupToolbar()
        // The row must be in the intent; it is read here so it is set before onMapReady uses it.
        acDetailItem = intent.getSerializableExtra("acDetailData") as AcDetailItem
        // A missing vehicle-number extra gives an empty title.
        setToolbarTitle(intent.getStringExtra(ReportKeys.shared.vehicleNoKey) ?: "")
    }

    override fun onMapReady() {
        // The stoppage marker icon of the shared layout has no meaning for an AC period.
        ivStoppage.visibility = View.GONE
        tvDataTime.text = acDetailItem.startTime + " - " + acDetailItem.endTime
        tvDataLocation.text = acDetailItem.startLocation + " - " + acDetailItem.endLocation
        tvDurationLabel.text = getString(R.string.duration) + " - "
        tvDataDuration.text = acDetailItem.onDuration
    }
}
