/*
 * Shows an engine temperature detail report for one vehicle over a date range, as a sortable table
 * plus two graph pages in a ViewPager. setupViews reads the summary item and range from the
 * launching intent, then loadReport fetches the detail data, fills the table and, on completion,
 * pushes the data into the fragment of the selected page. A result with request code 1015 replaces
 * the range and reloads with filter mode "Filter". Tab titles and fragments live in the companion
 * object, so the nested adapter and the listener share them and they outlive one activity
 * instance; the menu exports the table rows as PDF or Excel.
 */
package welratec.trakzee.reports.enginetemperature

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.core.export.ExcelExporter
import app.core.export.PdfExporter
import app.network.ApiResponse
import app.core.observer.ResponseObserver
import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.detail.widget.CustomToolbar
import com.welratec.report.overview.adapter.ReportTableView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.Calendar
import kotlinx.android.synthetic.main.activity_master_report_obd_detail.*
import welratec.trakzee.extra.DateHelper
import welratec.trakzee.extra.ReportKeys
import welratec.trakzee.models.EngineTemperatureDetailModel
import welratec.trakzee.models.EngineTempretureSummaryModel
import welratec.trakzee.util.ExportMenuHelper
import welratec.trakzee.widget.BaseActivity

class EngineTemperatureDetailActivity : BaseActivity() {
    private lateinit var reportAdapter: ReportTableView<EngineTemperatureDetailModel.ReportGraphData>
    private var pagerAdapter: GraphPagerAdapter? = null
    /**
     * Index of the last selected graph page, replayed after each load so the visible page gets
     * fresh data.
     */
    private var selectedPage = 0
    private var objectNumber: String? = null
    private var vehicleId = 0
    private var detailModel: EngineTemperatureDetailModel? = null
    /**
     * Filled from the summary item in the intent and sent unchanged with every detail request.
     */
    private var redirectScreenId: String = ""
    /**
     * Sent as the filter mode of the request: "Open" for the first load, "Filter" once a date
     * range comes back from onActivityResult.
     */
    private var filterMode: String = "Open"

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1015 && resultCode == Activity.RESULT_OK) {
            // If an extra is missing, the bound falls back to the current time rather than keeping
            // the old value.
            calFrom.timeInMillis = data!!.getLongExtra(ReportKeys.shared.getFromDateKey(), Calendar.getInstance().timeInMillis)
            calTo.timeInMillis = data.getLongExtra(ReportKeys.shared.getToDateKey(), Calendar.getInstance().timeInMillis)
            data.getIntExtra(ReportKeys.shared.getDatePosition(), 1)
            // Rebuilds the options menu so onCreateOptionsMenu runs again for the new range.
            invalidateOptionsMenu()
            filterMode = "Filter"
            loadReport()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_master_report_obd_detail)
        setupViews()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_download, menu)
        menu?.let { setupMenu(it) }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Export subject, for example "AB12 from 01-03-2024 to 05-03-2024" with the localized from
        // and to words, built before the item check.
        val subject =
            "$objectNumber ${getString(R.string.from)} ${DateHelper.formatDate("dd-MM-yyyy", calFrom.time)} ${
                getString(R.string.to)
            } ${DateHelper.formatDate("dd-MM-yyyy", calTo.time)}"

        if (item.itemId == R.id.menu_download) {
            val optionsMenu: CustomToolbar = toolbar

            // The PDF/Excel popup is anchored to the toolbar at its end edge; both exporters get
            // the same title, subject, column titles and the current table rows, in whatever order
            // the last header sort left them.
            ExportMenuHelper.showPopupMenu(
                this,
                R.menu.menu_pdf_excel,
                optionsMenu,
                GravityCompat.END
            ).setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.menu_pdf -> {
                        val obdDetailPdfExporter =
                            PdfExporter<EngineTemperatureDetailModel.ReportGraphData>(this)
                        obdDetailPdfExporter.export(
                            getString(R.string.engine_temperature_detail),
                            subject,
                            EngineTemperatureDetailModel.ReportGraphData.getTitleItems(this),
                            reportAdapter.getItems()
                        )
                    }

                    R.id.menu_excel -> {
                        val obdDetailExcelExporter =
                            ExcelExporter<EngineTemperatureDetailModel.ReportGraphData>(this)
                        obdDetailExcelExporter.export(
                            getString(R.string.engine_temperature_detail),
                            subject,
                            EngineTemperatureDetailModel.ReportGraphData.getTitleItems(this),
                            reportAdapter.getItems()
                        )
                    }
                }
                // Any popup item counts as handled, even one matching neither branch.
                true
            }
        }
        // The download item is not consumed here; the result of the base class is returned for
        // every item.
        return super.onOptionsItemSelected(item)
    }

    private fun setupViews() {
        setupToolbar()

        // The intent extra is cast without a check, so it must hold an
        // EngineTempretureSummaryModel; objectNumber is then forced non-null for the title.
        intent?.let {
            val item =
                intent.getSerializableExtra(ReportKeys.shared.getEngineTemperatureData()) as EngineTempretureSummaryModel
            vehicleId = item.vehicleId
            objectNumber = item.objectNumber
            redirectScreenId = item.redirectScreenId
            // Unlike onActivityResult, missing date extras here fall back to 0 milliseconds.
            calFrom.timeInMillis = intent.getLongExtra(ReportKeys.shared.getFromDateKey(), 0)
            calTo.timeInMillis = intent.getLongExtra(ReportKeys.shared.getToDateKey(), 0)
            intent.getIntExtra(ReportKeys.shared.getDatePosition(), 1)
            setToolbarTitle(objectNumber!!)
        }

        // Must be set before the pager adapter is attached, since getCount reads this lateinit
        // array.
        tabTitles = arrayOf(
            getString(R.string.temperature_vs_load),
            getString(R.string.temperature_vs_time)
        )

        // The companion list survives earlier instances of this activity, so stale fragments are
        // dropped before the new adapter fills it.
        fragments.clear()
        pagerAdapter = GraphPagerAdapter(supportFragmentManager)
        viewPagerGraph.adapter = pagerAdapter
        // With only two pages, a limit of 4 keeps both fragments alive, so their slots in the list
        // stay filled.
        viewPagerGraph.offscreenPageLimit = 4
        viewPagerGraph.addOnPageChangeListener(pageChangeListener)

        // The table must exist before loadReport, which clears it and later sets its rows.
        reportAdapter = ReportTableView(
            fixTableLayout,
            EngineTemperatureDetailModel.ReportGraphData.getTitleItems(this),
            arrayListOf(),
            getString(R.string.time)
        )
        loadReport()
        // Header clicks sort by column: 0 by time in milliseconds, 1 by temperature, 2 by load;
        // any other column compares equal.
        reportAdapter.setOnHeaderClickListener { colIndex, _, _ ->
            val comparator =
                Comparator<EngineTemperatureDetailModel.ReportGraphData> { t1, t2 ->
                    when (colIndex) {
                        0 -> t1.timeMilli.compareTo(t2.timeMilli)
                        1 -> t1.temperature.compareTo(t2.temperature)
                        2 -> t1.load.compareTo(t2.load)
                        else -> 0
                    }
                }

            reportAdapter.sort(colIndex, comparator)
        }
    }

    /**
     * Without internet only the no-internet state is shown and the table keeps its rows.
     */
    private fun loadReport() {
        if (isInternetAvailable()) {
            reportAdapter.clear()
            showLoading()
            // Both bounds go out as "dd-MM-yyyy HH:mm:ss" strings, with the vehicle id as text.
            val request = apiService.getEngineTemperaturesDetail(
                sessionHelper.userId,
                DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", calFrom.time),
                DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", calTo.time),
                vehicleId.toString(),
                redirectScreenId,
                filterMode,
                sessionHelper.appLanguage
            )
            // The request runs on the IO scheduler and its callbacks run on the main thread, where
            // the table and pager may be touched.
            request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :
                    ResponseObserver<ApiResponse<EngineTemperatureDetailModel>>(this@EngineTemperatureDetailActivity) {
                    override fun onSuccess(response: ApiResponse<EngineTemperatureDetailModel>) {
                        // Both response.data and its reportGraphData are forced non-null; the
                        // model is kept for the graph pages.
                        detailModel = response.data!!
                        reportAdapter.setItems(response.data?.reportGraphData!!)
                    }

                    override fun onComplete() {
                        super.onComplete()
                        // Posted to the pager so the selected page gets detailModel after the
                        // table update, without a swipe.
                        viewPagerGraph.post { pageChangeListener.onPageSelected(selectedPage) }
                    }
                })
        } else {
            showNoInternet()
        }
    }

    class GraphPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            // Each call returns a new fragment. instantiateItem puts it into the list at position.
            return EngineTemperatureGraphFragment()
        }

        override fun getCount(): Int {
            // Page count follows the tab titles, two here.
            return tabTitles.size
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val fragment = super.instantiateItem(container, position) as EngineTemperatureGraphFragment
            // Pads the list with this fragment up to position, then stores it there; for example,
            // with an empty list and position 1 first, two entries are added and index 0 holds the
            // same fragment until position 0 is instantiated.
            while (fragments.size <= position) fragments.add(fragment)
            fragments[position] = fragment
            return fragment
        }
    }

    private val pageChangeListener = object : ViewPager.OnPageChangeListener {

        override fun onPageScrollStateChanged(state: Int) {

        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        }

        override fun onPageSelected(position: Int) {
            selectedPage = position
            // Hands the stored model, which may still be null before a load, with the page title
            // and index to the fragment at that position.
            fragments[position].setGraphData(detailModel, tabTitles[position], position)
        }
    }

    companion object {
        private lateinit var tabTitles: Array<String>
        /**
         * Filled by GraphPagerAdapter.instantiateItem and read by index in onPageSelected.
         */
        val fragments = ArrayList<EngineTemperatureGraphFragment>()
    }
}
