/*
 * Shows the events of one tire picked in the summary list, in a sortable table with Excel and PDF
 * export. onCreate hides the date filter controls and calls initViews. initViews reads the
 * selected summary item and date range from the launching intent, starts the request and builds
 * the table adapter. The request runs on the IO scheduler and hands its list to the adapter on the
 * main thread. The export popup reads whatever rows the adapter holds at the moment of the click.
 */
package welratec.trakzee.reports.tireevent

import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.PopupMenu
import app.ui.ids.ViewIds
import app.core.export.ExcelExporter
import app.core.export.PdfExporter
import app.network.ApiResponse
import app.core.observer.ResponseObserver
import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.detail.widget.CustomTextView
import com.welratec.report.detail.widget.CustomToolbar
import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.ReportTableView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import welratec.trakzee.extra.ReportKeys
import welratec.trakzee.models.TireEventDetailItem
import welratec.trakzee.models.TireEventSummaryItem
import welratec.trakzee.util.ExportMenuHelper
import welratec.trakzee.widget.BaseActivity

class TireEventDetail : BaseActivity() {

    /**
     * Assigned from the launching intent in initViews; loadEvents reads its tireId, so it must be
     * set before the request is built.
     */
    lateinit var itemSummary: TireEventSummaryItem

    private var adapter: ReportTableView<TireEventDetailItem>? = null
    /**
     * Sent with every detail request; nothing in this class changes it from Open.
     */
    private var status:String? = "Open"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_master_report_detail)
        val tvDateFilterTitle = findViewById<CustomTextView>(ViewIds.tvDateFilterTitle)
        tvDateFilterTitle.visibility = View.GONE
        val btnDateFilter = findViewById<AppCompatImageButton>(ViewIds.btnDateFilter)
        btnDateFilter.visibility = View.GONE
        initViews()
    }

    /**
     * Inflates the download menu and lets the base activity set it up; returning true makes the
     * menu show.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_download, menu)
        if (menu != null) {
            setupMenu(menu)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_download) {
            val toolbarView = findViewById<CustomToolbar>(ViewIds.toolbar)
            // The popup is anchored to the end of the toolbar, and the chosen format exports the
            // rows the adapter holds when the item is clicked.
            ExportMenuHelper.showPopupMenu(this, R.menu.menu_pdf_excel, toolbarView, Gravity.END)
                .setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
                    override fun onMenuItemClick(item: MenuItem): Boolean {
                        when (item.itemId) {
                            R.id.menu_excel -> ExcelExporter<TireEventDetailItem>(this@TireEventDetail)
                                .export(getString(R.string.TIRE_EVENT_DETAIL),
                                    "",
                                    TireEventDetailItem.getTitleItems(this@TireEventDetail),
                                    adapter?.getItems())
                            R.id.menu_pdf -> PdfExporter<TireEventDetailItem>(this@TireEventDetail)
                                .export(getString(R.string.TIRE_EVENT_DETAIL),
                                    "",
                                    TireEventDetailItem.getTitleItems(this@TireEventDetail),
                                    adapter?.getItems())
                        }
                        return true
                    }
                })
        }
        return super.onOptionsItemSelected(item)
    }

    private fun initViews() {
        super.setupToolbar()
        val title = resources.getString(R.string.TIRE_EVENT_DETAIL)
        super.setToolbarTitle(title)
        // tireEventData must be present, because the non-null cast throws on a missing or
        // differently typed extra; absent date keys give 0 for both times.
        if (intent != null) {
           itemSummary = intent.getSerializableExtra("tireEventData") as TireEventSummaryItem
            super.calFrom.timeInMillis = intent.getLongExtra(ReportKeys.shared.fromDateKey, 0L)
            super.calTo.timeInMillis = intent.getLongExtra(ReportKeys.shared.toDateKey, 0L)
        }
        // loadEvents runs before the adapter exists, so its adapter?.clear() does nothing here;
        // the response is delivered through the main-thread scheduler to the adapter assigned
        // below.
        loadEvents()
        adapter = ReportTableView(findViewById<FixTableLayout>(ViewIds.fixTableLayout),
            TireEventDetailItem.getTitleItems(this),
            arrayListOf(),
            getString(R.string.event))
        // Each header click re-sorts the rows by the clicked column with DetailSortComparator.
        adapter?.setOnHeaderClickListener { columnIndex, type, view ->
            adapter?.sort(columnIndex, DetailSortComparator(columnIndex))
        }
    }

    private fun loadEvents() {
        // Without connectivity no request is sent and the base activity shows its no-internet
        // state.
        if (super.isInternetAvailable()) {
            super.showLoading(true)
            adapter?.clear()
            apiService
                .insertScheduleCommandData(itemSummary.tireId, status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<ApiResponse<ArrayList<TireEventDetailItem>>>(
                    this
                ) {
                    override fun onSuccess(response: ApiResponse<ArrayList<TireEventDetailItem>>) {
                        try {
                            // A null data field leaves the table as it is; exceptions while
                            // filling the table are printed, not rethrown.
                            response.data?.let {
                                adapter?.setItems(it)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
        } else {
            super.showNoInternet()
        }
    }
}
