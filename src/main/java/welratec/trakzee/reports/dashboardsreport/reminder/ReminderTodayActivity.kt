/*
 * Shows one slice of the dashboard's reminders. The reply carries service and renewal reminders,
 * each split into over due and due soon. onSuccess picks one of the four lists from the two intent
 * extras, and the same two values also go to the server.
 */
package welratec.trakzee.reports.dashboardsreport.reminder

import android.os.Bundle
import app.core.observer.ResponseObserver
import app.network.ApiResponse
import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.overview.adapter.ReportTableView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import welratec.trakzee.models.ReminderTodayItem
import welratec.trakzee.widget.BaseActivity

/**
 * The service or renewal reminders ("reminderType": true for service) of one category
 * ("reminderCategory": 0 over due, 1 due soon), opened from the dashboard, read with
 * getTodayReminders.
 */
class ReminderTodayActivity : BaseActivity() {

    private lateinit var adapter: ReportTableView<ReminderTodayItem.ReminderData>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_master_report_detail_with_toolbar)
        setupToolbar()
        setToolbarTitle(intent.getStringExtra("toolbarTitle") ?: "")
        // A missing subtitle extra sets a null subtitle.
        supportActionBar?.subtitle = intent.getStringExtra("toolbarSubTitle")
        // Missing extras default to service reminders and category 0, the over due list.
        val isService = intent.getBooleanExtra("reminderType", true)
        val category = intent.getIntExtra("reminderCategory", 0)
        adapter = ReportTableView(
            findViewById(R.id.fixTableLayout), ReminderTodayItem.ReminderData.getTitleItems(this), ArrayList(),
            getString(R.string.master_object)
        )
        apiService.getTodayReminders(sessionHelper.userId, isService, category)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<ApiResponse<ReminderTodayItem>>(this) {
                override fun onSuccess(response: ApiResponse<ReminderTodayItem>) {
                    val reminders = if (isService) response.data?.serviceReminder else response.data?.renewalReminder
                    // Any category other than 0 picks due soon; for example, reminderType false
                    // and category 1 shows renewalReminder.dueSoon.
                    val rows = if (category == 0) reminders?.overDue?.reminderData else reminders?.dueSoon?.reminderData
                    // A null at any step of the chain leaves the table empty.
                    rows?.let { adapter.setItems(it) }
                }
            })
    }
}
