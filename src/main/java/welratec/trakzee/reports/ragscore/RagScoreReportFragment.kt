/*
 * Shows a table of per-driver RAG score rows fetched from the API for a chosen date range, vehicle
 * selection and option ids. Setup builds the table adapter, the filter dialog and the date-filter
 * button, then either loads at once or opens the filter dialog. Filter choices arrive through
 * onFilterSelected and date choices through onActivityResult. Both store the selection, switch
 * status to "Filter" and call loadReport, which replaces the table rows on success. The options
 * menu binds a search view to the same adapter and offers filter, schedule, and Excel and PDF
 * export of the rows the adapter currently holds.
 */
package welratec.trakzee.reports.ragscore

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.detail.widget.CustomTextView
import com.welratec.report.detail.widget.CustomToolbar
import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.ReportTableView
import com.welratec.report.overview.model.ReportRow
import app.ui.ids.ViewIds
import com.welratec.report.overview.adapter.ReportTableView as RagScoreTableAdapter
import app.core.export.ExcelExporter
import app.core.export.PdfExporter
import app.network.ApiResponse
import app.core.observer.ResponseObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.Calendar
import welratec.trakzee.extra.DateHelper
import welratec.trakzee.extra.ReportKeys
import welratec.trakzee.extra.TrackerUtils
import welratec.trakzee.models.RagScoreItem
import welratec.trakzee.widget.BaseReportFragment
import welratec.trakzee.widget.FilterDialog3
import welratec.trakzee.widget.MySearchView
import welratec.trakzee.widget.filter.ReportDateDialogFilter

class RagScoreReportFragment : BaseReportFragment(), FilterDialog3.FilterIntegration {

    /**
     * Stays null until setupViews runs. The search view, the exports and the response handler all
     * read it through safe calls, so before setup they act on nothing.
     */
    private var adapter: RagScoreTableAdapter<RagScoreItem>? = null
    /**
     * Assigned only in onCreateOptionsMenu, so onFilterSelected needs the menu to have been
     * created first, or it throws an uninitialized-property error.
     */
    private lateinit var searchView: MySearchView
    private lateinit var filterDialog: FilterDialog3
    /**
     * Position of the chosen date preset, sent to and read back from the date dialog; 1 is both
     * the start value and the fallback when the dialog result lacks it.
     */
    private var dateFilterType = 1
    /**
     * Null until the filter dialog reports a choice, so an automatic load at setup sends null for
     * both ids.
     */
    private var vehicleIds: String? = null
    private var ragScoreIds: String? = null
    /**
     * Sent with every request. It is "Open" only for loads before any filter or date change, since
     * both change paths set it to "Filter" and nothing sets it back.
     */
    private var status = "Open"

    override fun getLayoutId() = R.layout.fragment_master_report_main

    override fun onViewReady(rootView: View, savedState: Bundle?) {
        val titleScr = myContext.getString(R.string.RAG_SCORE)

        setToolbarTitle(titleScr, requireView().findViewById<CustomToolbar>(ViewIds.toolbar))
        setupViews()
    }

    private fun setupViews() {
        requireView().findViewById<CustomToolbar>(ViewIds.toolbar).setNavigationOnClickListener { myContext.onBackPressed() }
        val tvDateFilterTitle: CustomTextView = requireView().findViewById(ViewIds.tvDateFilterTitle)
        // Shows the current range in the header before any data loads; onActivityResult refreshes
        // this text after a new pick.
        tvDateFilterTitle.text = getDateFilterTitle(dateFilterType, calFrom, calTo)

        filterDialog = FilterDialog3(myContext, R.style.FullScreenDialogFilter)
        filterDialog.setIntegration(this)

        val fixTableLayout: FixTableLayout = requireView().findViewById(ViewIds.fixTableLayout)
        val items = RagScoreItem.getTitleItems(myContext)
        val data = arrayListOf<RagScoreItem>()
        val colorDriver = myContext.getString(R.string.master_driver)
        // Starts with an empty list, so rows only appear once loadReport succeeds.
        adapter = RagScoreTableAdapter(fixTableLayout, items, data, colorDriver)

        // The driver-name formatter is the only column formatter registered.
        adapter?.setColumnFormatters(arrayOf(DriverNameFormatter()))
        // Clicking a column header sorts the table by that column
        adapter?.setOnHeaderClickListener { column, _, _ ->
            adapter?.sort(column, ColumnComparator(column))
        }
        // This sets the back-navigation listener again, so the toolbar's navigation icon still
        // navigates back.
        requireView().findViewById<CustomToolbar>(ViewIds.toolbar).setNavigationOnClickListener { myContext.onBackPressed() }
        // Passes the current range as millisecond extras and the preset as an int, so the dialog
        // opens on them. Request code 1015 is the one onActivityResult checks for.
        requireView().findViewById<AppCompatImageButton>(ViewIds.btnDateFilter).setOnClickListener {
            startActivityForResult(
                Intent(myContext, ReportDateDialogFilter::class.java)
                    .putExtra(ReportKeys.shared.fromDateKey, calFrom.time.time)
                    .putExtra(ReportKeys.shared.toDateKey, calTo.time.time)
                    .putExtra(ReportKeys.shared.datePosition, dateFilterType),
                1015
            )
        }

        // With auto-load on, the first request uses null ids and status "Open"; otherwise nothing
        // loads until the user confirms the filter dialog.
        if (TrackerUtils.IS_AUTO_LOAD_REPORT)
            loadReport(vehicleIds, ragScoreIds)
        else
            filterDialog.show()
    }

    override fun onFilterSelected(companyIds: String, vehicleIds: String, ragScoreIds: String) {
        // Clears and collapses the search so an old query does not carry over to the new result
        // set.
        searchView.setQuery("", false)
        searchView.clearFocus()
        if (!searchView.isIconified) searchView.isIconified = true
        this.vehicleIds = vehicleIds
        this.ragScoreIds = ragScoreIds
        // Rebuilding the menu runs onCreateOptionsMenu again, which inflates a fresh search view
        // and binds it to the adapter.
        myContext.invalidateOptionsMenu()

        status = "Filter"

        loadReport(vehicleIds, ragScoreIds)
    }

    /**
     * When offline, it shows the no-internet state and returns, leaving the current rows as they
     * were; otherwise it shows loading and starts the request.
     */
    private fun loadReport(vehicleIds: String?, options: String?) {
        if (!isInternetAvailable()) {
            showNoInternet()
            return
        }
        showLoading()
        // Both ends of the range are sent as "dd-MM-yyyy HH:mm:ss" text. The request runs on the
        // IO scheduler, and its result is delivered on the main thread, where the adapter can be
        // changed.
        apiService.getRagScore(
            sessionHelper.userId,
            DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", calFrom.getTime()),
            DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", calTo.getTime()),
            vehicleIds,
            options,
            status,
            sessionHelper.token
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<ApiResponse<ArrayList<RagScoreItem>?>>(this) {
                override fun onSuccess(response: ApiResponse<ArrayList<RagScoreItem>?>) {
                    // Rows are cleared before the null check, so a response with null data leaves
                    // an empty table rather than the previous rows.
                    adapter?.clear()
                    sessionHelper.setMessage("")
                    response.data?.let { data -> adapter?.setItems(data) }
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results from other request codes and cancelled dialogs are ignored, so the range and
        // preset stay as they were.
        if (requestCode == 1015 && resultCode == Activity.RESULT_OK) {
            // If an extra is missing, that bound falls back to the current time. For example, a
            // result carrying only a from date gives a range ending now.
            calFrom.timeInMillis = data!!.getLongExtra(
                ReportKeys.shared.fromDateKey,
                Calendar.getInstance().timeInMillis
            )
            calTo.timeInMillis = data.getLongExtra(
                ReportKeys.shared.toDateKey,
                Calendar.getInstance().timeInMillis
            )
            dateFilterType = data.getIntExtra(
                ReportKeys.shared.datePosition,
                1
            )
            myContext.invalidateOptionsMenu()
            val tvDateFilterTitle: CustomTextView = requireView().findViewById(ViewIds.tvDateFilterTitle)
            tvDateFilterTitle.text = getDateFilterTitle(dateFilterType, calFrom, calTo)

            // Uses the same reload path as onFilterSelected, reusing the last vehicle and option
            // ids.
            status = "Filter"
            loadReport(vehicleIds, ragScoreIds)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_search_and_filter, menu)
        val searchMenuItem = menu.findItem(R.id.menu_search)
        // Replaces the earlier search view each time the menu is rebuilt; setAdapter lets the
        // search work against the table's rows.
        searchView = searchMenuItem.actionView as MySearchView
        searchView.setAdapter(adapter)
        // The same "2205" code is passed to openScheduleDialog below.
        setupMenu(menu, "2205")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Joins the duration label, the from label, the from date, the to label and the to date;
        // dates use dd-MM-yyyy without time. Exports place this text beside the title.
        val filters =
            "${myContext.getString(R.string.duration)}: ${myContext.getString(R.string.from)} ${DateHelper.formatDate("dd-MM-yyyy", calFrom.time)} ${
                myContext.getString(
                    R.string.to
                )
            } ${DateHelper.formatDate("dd-MM-yyyy", calTo.time)}"

        val title = myContext.getString(R.string.RAG_SCORE)
        val items = RagScoreItem.getTitleItems(myContext)

        when (item.itemId) {
            R.id.menu_filter -> {
                TrackerUtils.hideKeyboard(myContext, requireView().findViewById<CustomToolbar>(ViewIds.toolbar))
                filterDialog.show()
            }
            R.id.menu_schedule -> {
                openScheduleDialog("2205", isFromDateToDate = true)
            }
            R.id.menu_excel -> {
                // Exports whatever rows the adapter holds now rather than fetching again; with no
                // adapter, the list passed is null.
                ExcelExporter<RagScoreItem>(myContext).export(title, filters, items, adapter?.getItems())
            }
            R.id.menu_pdf -> {
                PdfExporter<RagScoreItem>(myContext).export(title, filters, items, adapter?.getItems())
            }
        }
        return super.onOptionsItemSelected(item)
    }

    // Orders rows by the given column index; text columns compare ignoring case
    private class ColumnComparator(private val column: Int) : Comparator<RagScoreItem> {
        /**
         * Columns 0, 3 and 11 compare text fields, and the other listed columns use their fields'
         * natural order. For example, sorting on column 1 places a row with a lower totalScore
         * before a higher one.
         */
        override fun compare(o1: RagScoreItem, o2: RagScoreItem): Int {
            return when (column) {
                0 -> {
                    o1.driverName.compareTo(o2.driverName, true)
                }

                1 -> {
                    o1.totalScore.compareTo(o2.totalScore)
                }

                2 -> {
                    o1.distance.compareTo(o2.distance)
                }

                3 -> {
                    o1.drivingTime.compareTo(o2.drivingTime, true)
                }

                4 -> {
                    o1.harshAccelOccurrences.compareTo(o2.harshAccelOccurrences)
                }

                5 -> {
                    o1.harshAccelViolationScore.compareTo(o2.harshAccelViolationScore)
                }

                6 -> {
                    o1.harshBreakOccurrences.compareTo(o2.harshBreakOccurrences)
                }

                7 -> {
                    o1.decelerationViolationScore.compareTo(o2.decelerationViolationScore)
                }

                8 -> {
                    o1.harshCorneringOccurrences.compareTo(o2.harshCorneringOccurrences)
                }

                9 -> {
                    o1.harshCorneringViolationScore.compareTo(o2.harshCorneringViolationScore)
                }

                10 -> {
                    o1.highestSpeed.compareTo(o2.highestSpeed)
                }

                11 -> {
                    o1.overSpeedingTime.compareTo(o2.overSpeedingTime, true)
                }

                12 -> {
                    o1.overspeed.compareTo(o2.overspeed)
                }

                13 -> {
                    o1.overSpeedingViolationScore.compareTo(o2.overSpeedingViolationScore)
                }

                else -> -1
            }
        }
    }

    /**
     * Its text is the driverName field, unchanged.
     */
    private class DriverNameFormatter : ReportTableView.ColumnFormatter<RagScoreItem> {
        override fun apply(item: RagScoreItem): String {
            return item.driverName
        }
    }
}
