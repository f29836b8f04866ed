/*
 * Shows one vehicle's visits to one point of interest as a sortable table for a date range that
 * first comes from the launching intent. initViews reads the summary item and the range, builds
 * the table adapter and calls fetchPoiDetails. fetchPoiDetails loads rows from the API off the
 * main thread and numbers them before handing them to the adapter. The date button opens
 * ReportDateDialogFilter under request code 1015; its result updates calFrom, calTo and
 * filterType, switches statusLabel to Filter and fetches again. The download menu exports the
 * adapter's current rows to PDF or Excel, titled with the POI name and the range.
 */
package welratec.trakzee.reports.poisummary

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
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
import welratec.trakzee.extra.DateHelper
import welratec.trakzee.extra.ReportKeys
import welratec.trakzee.models.POIDetailItem
import welratec.trakzee.models.POISummaryItem
import welratec.trakzee.util.ExportMenuHelper
import welratec.trakzee.widget.BaseActivity
import welratec.trakzee.widget.filter.ReportDateDialogFilter
import java.util.ArrayList
import java.util.Calendar

class PoiDetailActivity : BaseActivity() {
    /**
     * Nullable until initViews builds it; every later use goes through ?., so calls made before
     * that do nothing.
     */
    private var adapter: ReportTableView<POIDetailItem>? = null
    private lateinit var poiItem: POISummaryItem
    /**
     * Date filter position sent to and read back from ReportDateDialogFilter and used for the
     * heading; it stays 1 when no extra is supplied.
     */
    private var filterType: Int = 1
    /**
     * Sent as the last API argument: Open for the first load, Filter after a date range is chosen
     * in the dialog.
     */
    private var statusLabel = "Open"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_master_report_detail)
        initViews()
    }

    private fun initViews() {
        setupToolbar()
        setupToolbar()
        val intent = intent
        poiItem = POISummaryItem()
        if (intent != null) {
            // Replaces the empty placeholder above with the item under poiSummaryData; a missing
            // date extra leaves that calendar at 0 millis.
            poiItem = intent.getSerializableExtra("poiSummaryData") as POISummaryItem
            calFrom.timeInMillis =
                intent.getLongExtra(ReportKeys.shared.getFromDateKey(), 0L)
            calTo.timeInMillis =
                intent.getLongExtra(ReportKeys.shared.getToDateKey(), 0L)
            filterType =
                intent.getIntExtra(ReportKeys.shared.getDatePosition(), 1)
        }
        setToolbarTitle(poiItem.poiName)
        supportActionBar?.subtitle = poiItem.vehicleNumber

        val tvTitle = findViewById<CustomTextView>(ViewIds.tvDateFilterTitle)
        tvTitle.text = getDateFilterTitle(filterType, calFrom, calTo)
        val fixTableLayout =
            findViewById<FixTableLayout>(ViewIds.fixTableLayout)
        // Starts with an empty row list under the header row from POIDetailItem.getTitleItem; rows
        // arrive only through fetchPoiDetails.
        adapter = ReportTableView<POIDetailItem>(
            fixTableLayout,
            POIDetailItem.getTitleItem(this),
            ArrayList(),
            getString(R.string.no)
        )

        fetchPoiDetails()

        // Tapping a header sorts by that column index with PoiSortComparator, so header positions
        // must line up with the comparator's cases 0 to 3.
        adapter?.setOnHeaderClickListener { position, _, _ ->
            adapter?.sort(
                position,
                PoiSortComparator(position)
            )
        }


        findViewById<AppCompatImageButton>(ViewIds.btnDateFilter).setOnClickListener {
            // Request code 1015 is matched in onActivityResult; the current range goes out as
            // epoch millis so the dialog opens on it.
            startActivityForResult(
                Intent(
                    this@PoiDetailActivity,
                    ReportDateDialogFilter::class.java
                ).putExtra(
                    ReportKeys.shared.getFromDateKey(), calFrom.time.time
                ).putExtra(ReportKeys.shared.getToDateKey(), calTo.time.time)
                    .putExtra(ReportKeys.shared.getDatePosition(), filterType),
                1015
            )
        }

    }

    private fun fetchPoiDetails() {
        if (isInternetAvailable()) {
            // Clears old rows before the request, so rows from the previous range are not shown
            // while the new range loads.
            adapter?.clear()
            showLoading()
            // Both bounds are sent as day-month-year with 24-hour time, together with the vehicle
            // and the POI of the summary row.
            apiService.getPOISummaryDetail(
                sessionHelper.userId,
                DateHelper.formatDate(
                    "dd-MM-yyyy HH:mm:ss",
                    calFrom.time
                ),
                DateHelper.formatDate(
                    "dd-MM-yyyy HH:mm:ss",
                    calTo.time
                ),
                poiItem.vehicleId,
                poiItem.poiId,
                statusLabel
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :
                    ResponseObserver<ApiResponse<ArrayList<POIDetailItem>>>(
                        this
                    ) {
                    // Runs on the main thread because of observeOn, so the adapter is updated
                    // directly; a null data field leaves the table empty.
                    public override fun onSuccess(response: ApiResponse<ArrayList<POIDetailItem>>) {
                        try {
                            response.data?.let { list ->
                                for (i in list.indices) {
                                    // Gives each row its 1-based position as text, so the third
                                    // row gets 3; sorting on column 0 parses this back to an int.
                                    list[i].poiNo = (i + 1).toString()
                                    list[i].setDateFormat(sessionHelper.userDateFormat)
                                }
                                adapter?.setItems(list)
                            }
                        } catch (e: Exception) {
                            // Errors while numbering or setting rows are only printed, and the
                            // adapter keeps whatever it held at that point.
                            e.printStackTrace()
                        }
                    }
                })
        } else {
            // When offline, no request is made and the table keeps its current rows.
            showNoInternet()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_download, menu)
        menu?.let {
            setupMenu(it)
        }
        // Returning true lets the inflated download menu be shown.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Rebuilt on each menu tap so the export title uses the latest range, in the form name
        // from dd-MM-yyyy to dd-MM-yyyy.
        val title =
            poiItem.poiName + " " + getString(R.string.from) + " " + DateHelper.formatDate(
                "dd-MM-yyyy",
                calFrom.time
            ) + " " +
                    getString(R.string.to) + " " + DateHelper.formatDate(
                "dd-MM-yyyy",
                calTo.time
            )
        if (item.itemId == R.id.menu_download) {
            val toolbar = findViewById<CustomToolbar>(ViewIds.toolbar)
            // Only the download item opens the PDF/Excel popup, anchored at the end of the
            // toolbar; an export runs when one of its entries is picked.
            ExportMenuHelper.showPopupMenu(this, R.menu.menu_pdf_excel, toolbar, Gravity.END)
                .setOnMenuItemClickListener(PopupMenu.OnMenuItemClickListener { item ->
                    val id = item.itemId
                    when (id) {
                        R.id.menu_pdf -> {
                            // Exports the adapter's current items under the same header row as the
                            // table; with a null adapter, null is passed as the items.
                            PdfExporter<POIDetailItem>(this).export(
                                getString(R.string.poi_visits), title,
                                POIDetailItem.getTitleItem(this), adapter?.getItems()
                            )
                        }

                        R.id.menu_excel -> {
                            ExcelExporter<POIDetailItem>(this).export(
                                getString(R.string.poi_visits), title,
                                POIDetailItem.getTitleItem(this), adapter?.getItems()
                            )
                        }
                    }
                    // Returns true for any popup item, so the click counts as handled.
                    true
                })

        }
        // Always returns the base class result, even after the popup has been shown.
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1015 && resultCode == RESULT_OK) {
            // A missing extra falls back to the current time here, not to 0 as it does at
            // start-up.
            calFrom.timeInMillis = data!!.getLongExtra(
                ReportKeys.shared.getFromDateKey(),
                Calendar.getInstance().timeInMillis
            )
            calTo.timeInMillis = data.getLongExtra(
                ReportKeys.shared.getToDateKey(),
                Calendar.getInstance().timeInMillis
            )
            this.filterType =
                data.getIntExtra(ReportKeys.shared.getDatePosition(), 1)
            // Makes the options menu be rebuilt through onCreateOptionsMenu.
            invalidateOptionsMenu()
            val tvTitle =
                findViewById<CustomTextView>(ViewIds.tvDateFilterTitle)
            tvTitle.text = getDateFilterTitle(filterType, calFrom, calTo)
            // From here on, every fetch sends Filter, including fetches after later filter
            // results.
            statusLabel = "Filter"
            fetchPoiDetails()
        }
    }
}
