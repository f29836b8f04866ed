package welratec.trakzee.reports.dashboardsreport.reminder

import android.os.Bundle
import com.dlsagroinfraventure.dlstracker.R
import kotlinx.android.synthetic.main.activity_dashboard_drill_down.*
import welratec.trakzee.widget.BaseActivity

/** The service or renewal reminders of one category (over due / due soon), opened from the dashboard. */
class ReminderTodayActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dashboard_drill_down)
        setupToolbar()
        setToolbarTitle(intent.getStringExtra("toolbarTitle") ?: "")
        supportActionBar?.subtitle = intent.getStringExtra("toolbarSubTitle")
        tvDrillDownInfo.text = intent.getIntExtra("reminderCategory", 0).toString()
    }
}
