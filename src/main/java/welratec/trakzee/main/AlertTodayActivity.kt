package welratec.trakzee.main

import android.os.Bundle
import com.dlsagroinfraventure.dlstracker.R
import kotlinx.android.synthetic.main.activity_dashboard_drill_down.*
import welratec.trakzee.widget.BaseActivity

/** Today's alerts of one alert type, opened from the dashboard's alert list. */
class AlertTodayActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dashboard_drill_down)
        setupToolbar()
        setToolbarTitle(intent.getStringExtra("alert_type") ?: "")
        tvDrillDownInfo.text = intent.getStringExtra("alertCategoryId") ?: ""
    }
}
