/*
 * Shows alternator voltage details for one vehicle over a date range, as a two-page graph pager
 * above a sortable table. setupViews reads the vehicle and date range from the launching intent
 * and builds the pager and table. loadReport then fetches the data on an IO thread and handles the
 * result on the main thread, where it fills the table and stores detailModel. After the load, the
 * current graph page receives that model through pageChangeListener. Graph fragments live in a
 * companion list indexed by page position, which GraphPagerAdapter keeps in step with the pager. A
 * date filter result reloads with a new range, and the download menu exports the table rows to PDF
 * or Excel.
 */
package welratec.trakzee.reports.alternatorvoltage

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.core.export.ExcelExporter
import app.core.export.PdfExporter
import app.network.ApiResponse
import app.core.observer.ResponseObserver
import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.overview.adapter.ReportTableView
import kotlinx.android.synthetic.main.activity_master_report_obd_detail.*
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.Calendar
import java.util.Comparator
import welratec.trakzee.extra.DateHelper
import welratec.trakzee.extra.ReportKeys
import welratec.trakzee.models.AlternateVoltageDetailModel
import welratec.trakzee.models.AlternatorVoltageSummaryModel
import welratec.trakzee.reports.enginetemperature.EngineTemperatureGraphFragment
import welratec.trakzee.util.ExportMenuHelper
import welratec.trakzee.widget.BaseActivity

class AlternatorVoltageDetailActivity : BaseActivity() {
    private var vehicleId = 0
    private var objectNumber: String? = null
    private var redirectScreenId = ""
    /**
     * Sent as the statusFilter request argument: "Open" for the first load, then "Filter" once a
     * date filter result has been applied.
     */
    private var statusFilter = "Open"
    /**
     * Index of the graph page that is refilled after each load. onPageSelected updates it, and
     * loadReport resets it from the pager.
     */
    private var selectedPage = 0
    private lateinit var pagerAdapter: GraphPagerAdapter
    /**
     * Null until the first successful response; onPageSelected passes it to the fragment as it is,
     * even while still null.
     */
    private var detailModel: AlternateVoltageDetailModel? = null

    private lateinit var reportAdapter: ReportTableView<AlternateVoltageDetailModel.ReportGraphData>

    /**
     * These are static, so every instance of this activity shares them and they outlive it.
     * GraphPagerAdapter is a nested class, not an inner one, and can reach them only through here.
     */
    companion object {
        private lateinit var tabTitles: Array<String>
        private val graphFragments: ArrayList<EngineTemperatureGraphFragment> = arrayListOf()

        // Hands out the live list itself, so callers that add or replace entries change the shared
        // state.
        fun getFragments(): ArrayList<EngineTemperatureGraphFragment> {
            return graphFragments
        }
    }

    /**
     * tabTitles must be set before the pager adapter is attached, because getCount reads its size.
     * reportAdapter must exist before loadReport, which clears it.
     */
    private fun setupViews() {
        setupToolbar()

        val titles = arrayOf(
            getString(R.string.voltage_vs_RPM),
            getString(R.string.voltage_vs_time)
        )
        tabTitles = titles

        intent?.let {
            // The cast requires this extra to be present and to hold an
            // AlternatorVoltageSummaryModel.
            val detail = it.getSerializableExtra(ReportKeys.shared.engineTemperatureDetailData) as AlternatorVoltageSummaryModel
            vehicleId = detail.vehicleId
            objectNumber = detail.objectNumber
            redirectScreenId = detail.redirectScreenId

            // If a date extra is missing, the calendar is set to 0 milliseconds, the epoch.
            calFrom.timeInMillis = intent.getLongExtra(ReportKeys.shared.fromDateKey, 0)
            calTo.timeInMillis = intent.getLongExtra(ReportKeys.shared.toDateKey, 0)
            val datePosition = intent.getIntExtra(ReportKeys.shared.datePosition, 1)
            setToolbarTitle(objectNumber!!)
        }

        pagerAdapter = GraphPagerAdapter(supportFragmentManager)
        viewPagerGraph.adapter = pagerAdapter
        // With only two pages, a limit of 4 keeps both graph fragments alive, so positions stay
        // filled in graphFragments.
        viewPagerGraph.offscreenPageLimit = 4
        viewPagerGraph.addOnPageChangeListener(pageChangeListener)

        val titleArrayList = AlternateVoltageDetailModel.ReportGraphData.getTitleItems(this)
        val dataArrayList = arrayListOf<AlternateVoltageDetailModel.ReportGraphData>()
        val dateTitle = getString(R.string.time)
        reportAdapter = ReportTableView(fixTableLayout, titleArrayList, dataArrayList, dateTitle)
        loadReport()
        // The comparator always sorts ascending by column: 0 by timeMilli, 1 by voltage and 2 by
        // rpm. Any other column compares as equal.
        reportAdapter.setOnHeaderClickListener { columnIndex, order, sortingStatus ->
            reportAdapter.sort(columnIndex, object : Comparator<AlternateVoltageDetailModel.ReportGraphData> {
                override fun compare(o1: AlternateVoltageDetailModel.ReportGraphData, o2: AlternateVoltageDetailModel.ReportGraphData): Int {
                    return when (columnIndex) {
                        0 -> o1.timeMilli.compareTo(o2.timeMilli)
                        1 -> o1.voltage.compareTo(o2.voltage)
                        2 -> o1.rpm.compareTo(o2.rpm)
                        else -> 0
                    }
                }
            })
        }
    }

    /**
     * When offline, this only shows the no-internet state, leaving the table rows and detailModel
     * as they were.
     */
    private fun loadReport() {
        if (isInternetAvailable()) {
            reportAdapter.clear()
            showLoading()
            // Keep the page on screen so the post in onComplete refreshes that page after a
            // reload.
            selectedPage = viewPagerGraph.currentItem
            // Both range ends are sent as day-month-year with 24-hour time and seconds, and the
            // vehicle id is sent as text.
            apiService.getAlternateVoltageDetail(sessionHelper.token,
                DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", calFrom.time),
                DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", calTo.time),
                vehicleId.toString(),
                redirectScreenId, statusFilter = statusFilter, userId = sessionHelper.userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<ApiResponse<AlternateVoltageDetailModel>>(this) {
                    override fun onComplete() {
                        super.onComplete()
                        // Posted so the pager has attached its fragments before the current page
                        // gets its data. The listener is not called on the first page by itself,
                        // so this is what fills the current graph after each load.
                        viewPagerGraph.post { pageChangeListener.onPageSelected(selectedPage) }
                    }

                    override fun onSuccess(response: ApiResponse<AlternateVoltageDetailModel>) {
                        // Stored before the table is filled, so the page refresh posted from
                        // onComplete sees the new model.
                        detailModel = response.data!!
                        reportAdapter.setItems(response.data?.reportGraphData!!)
                    }
                })
        } else {
            showNoInternet()
        }
    }

    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        // Reads the fragment by position from graphFragments. This relies on instantiateItem
        // having already put the page's fragment at that index.
        override fun onPageSelected(position: Int) {
            selectedPage = position
            getFragments()[position].setGraphData(detailModel, tabTitles[position], position)
        }

        override fun onPageScrolled(position: Int, offset: Float, offsetPixels: Int) {

        }

        override fun onPageScrollStateChanged(state: Int) {

        }
    }

    class GraphPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getCount(): Int {
            return tabTitles.size
        }

        /**
         * FragmentPagerAdapter calls getItem only when the FragmentManager holds no fragment for
         * that position yet.
         */
        override fun getItem(position: Int): Fragment {
            // Adds a new fragment on every call instead of reusing one, so the list can grow past
            // the page count.
            val fragment = EngineTemperatureGraphFragment()
            graphFragments.add(fragment)
            return fragment
        }

        /**
         * super may return a fragment restored by the FragmentManager without calling getItem. The
         * loop pads the list until the position exists, and then that slot is set to the fragment
         * actually shown. For example, with an empty list and position 1, two entries are added
         * (size 0 to 2), and then index 1 is overwritten.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val createdFragment = super.instantiateItem(container, position) as EngineTemperatureGraphFragment
            while (getFragments().size <= position) getFragments().add(createdFragment)
            getFragments()[position] = createdFragment
            return createdFragment
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // result of the date filter screen
            1015 -> {
                if (resultCode == RESULT_OK) {
                    // Either date falls back to the current time if its extra is missing.
                    calFrom.timeInMillis = data?.getLongExtra(ReportKeys.shared.fromDateKey, Calendar.getInstance().timeInMillis)!!
                    calTo.timeInMillis = data.getLongExtra(ReportKeys.shared.toDateKey, Calendar.getInstance().timeInMillis)
                    val datePosition = data.getIntExtra(ReportKeys.shared.datePosition, 1)
                    // Rebuilds the options menu, so onCreateOptionsMenu and setupMenu run again
                    // after the filter change.
                    invalidateOptionsMenu()
                    statusFilter = "Filter"
                    loadReport()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before setupViews, which reaches views such as viewPagerGraph and
        // fixTableLayout through synthetic properties.
        setContentView(R.layout.activity_master_report_obd_detail)
        setupViews()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_download, menu)
        menu?.let { setupMenu(menu) }
        // Returning true makes the inflated menu visible.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Builds the export subtitle from objectNumber and the day-month-year dates of the current
        // range.
        val dateTitle = "$objectNumber ${getString(R.string.from)} ${DateHelper.formatDate("dd-MM-yyyy", calFrom.time)} ${getString(R.string.to)} ${DateHelper.formatDate("dd-MM-yyyy", calTo.time)}"
        if (item.itemId == R.id.menu_download) {
            // The popup is anchored to the toolbar at its end edge.
            ExportMenuHelper.showPopupMenu(this, R.menu.menu_pdf_excel, toolbar, Gravity.END)
                .setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
                    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
                        when (menuItem.itemId) {
                            R.id.menu_pdf -> {
                                // Exports whatever rows reportAdapter holds when the option is
                                // tapped, under the same column titles as the table.
                                PdfExporter<AlternateVoltageDetailModel.ReportGraphData>(this@AlternatorVoltageDetailActivity)
                                    .export(getString(R.string.alternator_voltage_detail), dateTitle, AlternateVoltageDetailModel.ReportGraphData.getTitleItems(this@AlternatorVoltageDetailActivity), reportAdapter.getItems())
                            }
                            R.id.menu_excel -> {
                                ExcelExporter<AlternateVoltageDetailModel.ReportGraphData>(this@AlternatorVoltageDetailActivity)
                                    .export(getString(R.string.alternator_voltage_detail), dateTitle, AlternateVoltageDetailModel.ReportGraphData.getTitleItems(this@AlternatorVoltageDetailActivity), reportAdapter.getItems())
                            }
                        }
                        // Returns true for any popup item, marking the click as handled.
                        return true
                    }
                })
        }
        // Every item, the download item included, is still passed to the base handler.
        return super.onOptionsItemSelected(item)
    }
}
