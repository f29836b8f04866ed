/*
 * Shows a searchable, sortable table of one schedule command's history over a date range, loaded
 * from the API. onCreate sets the range to today from midnight to now, reads the command id from
 * the intent, builds the table adapter and loads the rows. The date button opens a filter dialog,
 * and its result updates calFrom, calTo and dateRangeIndex, then refreshes the title and reloads.
 * Each load clears the table, sends the request on an IO thread and fills the adapter on the main
 * thread, while the menu's search box filters the loaded rows.
 */
package welratec.trakzee.reports.schedulecommand

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.SearchView
import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.detail.widget.CustomTextView
import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.model.ReportRow
import app.core.observer.ResponseObserver
import com.welratec.report.overview.adapter.ReportTableView
import app.network.ApiResponse
import app.ui.ids.ViewIds
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import welratec.trakzee.extra.DateHelper
import welratec.trakzee.extra.ReportKeys
import welratec.trakzee.extra.TrackerUtils
import welratec.trakzee.models.ScheduleCommandHistoryItem
import welratec.trakzee.widget.BaseActivity
import welratec.trakzee.widget.filter.ReportDateDialogFilter
import java.util.Calendar

class ScheduleCommandHistoryActivity : BaseActivity() {

    private lateinit var adapter: ReportTableView<ScheduleCommandHistoryItem>
    /**
     * Stays 0 when the intent carries no "scheduleCommandId" extra, and is sent as is with every
     * request.
     */
    private var scheduleCommandId: Int = 0
    /**
     * Index into R.array.date_range_array, so it must stay within that array; 0 means a custom
     * range whose dates are shown in the title.
     */
    private var dateRangeIndex = 1
    private lateinit var searchView: SearchView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_master_report_detail)
        setupToolbar()

        // If opened at 14:30, the range becomes today 00:00:00 to 14:30.
        initCalendars()
        calFrom.set(Calendar.HOUR_OF_DAY, 0)
        calFrom.set(Calendar.MINUTE, 0)
        calFrom.set(Calendar.SECOND, 0)
        if (intent != null) {
            scheduleCommandId = intent.getIntExtra("scheduleCommandId", 0)
        }
        setToolbarTitle(getString(R.string.history))

        updateDateFilterTitle()
        val fixTableLayout = findViewById<FixTableLayout>(ViewIds.fixTableLayout)
        val headers = ScheduleCommandHistoryItem.getTitleItems(this)
        val dataItems = ArrayList<ScheduleCommandHistoryItem>()
        adapter = ReportTableView(fixTableLayout, headers, dataItems, getString(R.string.`object`))

        findViewById<AppCompatImageButton>(ViewIds.btnDateFilter).setOnClickListener {
            // Sends the current range and index so the dialog opens on them; 1015 must match the
            // check in onActivityResult.
            startActivityForResult(
                Intent(this, ReportDateDialogFilter::class.java)
                    .putExtra(
                        ReportKeys.shared.getFromDateKey(),
                        calFrom.time.time
                    ).putExtra(ReportKeys.shared.getToDateKey(), calTo.time.time)
                    .putExtra(ReportKeys.shared.getDatePosition(), dateRangeIndex),
                1015
            )
        }

        adapter.setColumnFormatters(arrayOf(ObjectNameExtractor()))
        // Clicking a header sorts the rows by that column; only columns 0 to 2 have an ordering.
        adapter.setOnHeaderClickListener { column, _, _ ->
            adapter.sort(column, SortColumnComparator(column))
        }

        loadHistory()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1015 && resultCode == Activity.RESULT_OK) {
            calFrom.timeInMillis = data!!.getLongExtra(
                ReportKeys.shared.getFromDateKey(), Calendar.getInstance().timeInMillis
            )
            calTo.timeInMillis = data.getLongExtra(
                ReportKeys.shared.getToDateKey(), Calendar.getInstance().timeInMillis
            )
            // Falls back to 1 if the dialog returns no index, the same as the starting value.
            dateRangeIndex = data.getIntExtra(
                ReportKeys.shared.getDatePosition(), 1
            )
            // Rebuilds the menu, so onCreateOptionsMenu runs again and makes a new search view and
            // listener.
            invalidateOptionsMenu()
            updateDateFilterTitle()
            loadHistory()
        }
    }

    private fun loadHistory() {
        // Empties the table first, so old rows are gone while the request runs, and stay gone if
        // it returns no data.
        adapter.clear()
        showLoading()
        apiService.getScheduleCommandHistory(
            sessionHelper.userId, scheduleCommandId,
            DateHelper.formatDate("yyyy-MM-dd HH:mm:ss", calFrom.time),
            DateHelper.formatDate("yyyy-MM-dd HH:mm:ss", calTo.time)
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<ApiResponse<ArrayList<ScheduleCommandHistoryItem>>>(this) {
                override fun onResponse(response: ApiResponse<ArrayList<ScheduleCommandHistoryItem>>) {
                    // Hides the loader before the rows are set, so a failure in setItems still
                    // hides it; that exception is printed and dropped.
                    hideLoading()
                    try {
                        searchText = ""
                        response.data?.let { adapter.setItems(it) }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
    }

    private fun updateDateFilterTitle() {
        // Index 0 shows the selected dates; any other index shows the range's name.
        val isDefault = dateRangeIndex != 0
        var title = DateHelper.formatMillis(
            "dd-MM-yyyy" + "  " + TrackerUtils.getTimeFormat(
                TrackerUtils.is24HourFormat()
            ),
            calFrom.timeInMillis
        )
        title += " - " + DateHelper.formatMillis(
            "dd-MM-yyyy" + "  " + TrackerUtils.getTimeFormat(
                TrackerUtils.is24HourFormat()
            ),
            calTo.timeInMillis
        )
        title = "[$title]"
        // The name is looked up even when the dates are shown instead.
        val filterName = resources.getStringArray(R.array.date_range_array)[dateRangeIndex]
        findViewById<CustomTextView>(ViewIds.tvDateFilterTitle).text = if (isDefault) filterName else title
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_search, menu)
        val menuItem = menu.findItem(R.id.menu_search)
        // searchView is only assigned here, and the listener's submit handler depends on it.
        searchView = menuItem.actionView as SearchView
        searchView.setOnQueryTextListener(SearchQueryListener())
        val searchEditPlate = searchView.findViewById<View>(R.id.search_plate)
        // Clears the search field's background when a view with that id is found.
        searchEditPlate?.background = null
        return true
    }

    /**
     * Filters on every keystroke as well as on submit; submit also drops focus from the search
     * box.
     */
    private inner class SearchQueryListener : SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(query: String): Boolean {
            adapter.filter.filter(query)
            searchView.clearFocus()
            return true
        }

        override fun onQueryTextChange(newText: String): Boolean {
            adapter.filter.filter(newText)
            return true
        }
    }

    // Lost members of this screen, written for the calls above.
    private var searchText = ""

    /** The range starts as now; onCreate then moves the start to midnight. */
    private fun initCalendars() {
        // Both ends start at the same instant.
        calTo.timeInMillis = System.currentTimeMillis()
        calFrom.timeInMillis = calTo.timeInMillis
    }
}
