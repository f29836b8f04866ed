package welratec.trakzee.reports.dashboardsreport.dtc

import android.os.Bundle
import com.dlsagroinfraventure.dlstracker.R
import kotlinx.android.synthetic.main.activity_dashboard_drill_down.*
import welratec.trakzee.widget.BaseActivity

/** The vehicles of one DTC health level (critical / major / minor), opened from the dashboard. */
class MasterDtcVehicleListActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dashboard_drill_down)
        setupToolbar()
        setToolbarTitle(intent.getStringExtra("toolbarTitle") ?: "")
        tvDrillDownInfo.text = intent.getStringExtra("healthType") ?: ""
    }
}
