/*
 * Shows a table of digital port summary rows for a chosen date range, fetched from the API and
 * flattened so that every port row carries its parent vehicle's number and id. onViewReady sets
 * the title, then initViews wires up the table, the filter dialog, the date picker and row clicks,
 * and either fetches at once or opens the filter dialog. A new date range arrives through
 * onActivityResult and a vehicle choice through onFilterApplied. Both set status to "Filter" and
 * refetch. calFrom, calTo, filterOption, vehicleId and status are shared state read by
 * fetchReport, the detail intent and the export actions.
 */
package welratec.trakzee.reports.digitalport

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
import com.welratec.report.overview.adapter.ReportTableView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import app.network.ApiResponse
import app.ui.ids.ViewIds
import app.core.observer.ResponseObserver
import app.core.export.ExcelExporter
import app.core.export.PdfExporter
import welratec.trakzee.extra.DateHelper
import welratec.trakzee.extra.ReportKeys
import welratec.trakzee.extra.TrackerUtils
import welratec.trakzee.models.DigitalPortSummaryItem
import welratec.trakzee.widget.BaseReportFragment
import welratec.trakzee.widget.FilterDialog6
import welratec.trakzee.widget.MySearchView
import welratec.trakzee.widget.filter.ReportDateDialogFilter

class DigitalPortFragment : BaseReportFragment(), FilterDialog6.FilterIntegration {

    private lateinit var adapter: ReportTableView<DigitalPortSummaryItem.Ports>
    private lateinit var searchView: MySearchView
    private lateinit var filterDialog: FilterDialog6
    /**
     * Index of the date preset. It is sent to the date dialog, read back from its result, and
     * passed on to the detail screen. It defaults to 1.
     */
    private var filterOption: Int = 1
    /**
     * Stays null until onFilterApplied stores a vehicle, and is passed to the API unchanged.
     */
    private var vehicleId: String? = null
    /**
     * Starts as "Open" and becomes "Filter" after any date or vehicle filter is applied. It is
     * sent with every summary request.
     */
    private var status = "Open"

    override fun onViewReady(rootView: View, bundle: Bundle?) {
        setToolbarTitle(myContext.getString(R.string.digital_port_summary), requireView().findViewById(ViewIds.toolbar))
        initViews()
    }

    private fun initViews() {
        requireView().findViewById<CustomTextView>(ViewIds.tvDateFilterTitle).text =
            getDateFilterTitle(filterOption, calFrom, calTo)
        filterDialog = FilterDialog6(myContext, R.style.FullScreenDialogFilter)
        filterDialog.setIntegration(this)

        // The table starts with no rows. Its column titles come from the same getTitleItems call
        // that the PDF and Excel exports use.
        adapter = ReportTableView(
            requireView().findViewById(ViewIds.fixTableLayout),
            DigitalPortSummaryItem.Ports.getTitleItems(myContext),
            arrayListOf(), myContext.getString(R.string.master_object)
        )
        // A single formatter that renders a row by its vehicleNo.
        adapter.setColumnFormatters(arrayOf(
            VehicleNoFormatter()
        ))
        val toolbar = requireView().findViewById<CustomToolbar>(ViewIds.toolbar)
        toolbar?.setNavigationOnClickListener { }

        requireView().findViewById<AppCompatImageButton>(ViewIds.btnDateFilter).setOnClickListener {
            val intent = Intent(myContext, ReportDateDialogFilter::class.java)
                .putExtra(ReportKeys.shared.fromDateKey, calFrom.time.time)
                .putExtra(ReportKeys.shared.toDateKey, calTo.time.time)
                .putExtra(ReportKeys.shared.datePosition, filterOption)
            // Request code 1015 must match the check in onActivityResult, where the returned range
            // and preset are applied.
            startActivityForResult(intent, 1015)
        }

        // The detail screen opens only when the device is online. It receives the current range,
        // the preset and the clicked Ports row.
        adapter.setOnRowClickListener { idx, item ->
            try {
                if (isInternetAvailable()) {
                    val intent = Intent(activity, DigitalPortDetailActivity::class.java)
                    intent.putExtra(
                        ReportKeys.shared.fromDateKey, calFrom.timeInMillis
                    ).putExtra(ReportKeys.shared.toDateKey, calTo.timeInMillis)
                        .putExtra("digitalPortSummaryData", item)
                        .putExtra(
                            ReportKeys.shared.datePosition,
                            filterOption
                        )
                    startActivity(intent)
                    // searchView is set only in onCreateOptionsMenu. If the menu has not been
                    // created yet, this lateinit access throws after startActivity has already
                    // run, and the catch below absorbs the exception.
                    searchText = ""
                    TrackerUtils.hideKeyboard(activity, requireView().findViewById(ViewIds.toolbar))
                    searchView.clearFocus()
                } else {
                    showNoInternet()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Sorts by the clicked column index through PortComparator. Indexes above 5 compare as
        // equal, so they leave the row order unchanged.
        adapter.setOnHeaderClickListener { col, _, _ ->
            adapter.sort(
                col,
                PortComparator(col)
            )
        }
        // With auto-load on, the first fetch uses the current vehicleId, which is still null at
        // that point. Otherwise the user must pick a filter first.
        if (TrackerUtils.IS_AUTO_LOAD_REPORT)
            fetchReport(vehicleId)
        else
            filterDialog.show()
    }

    /**
     * When offline, this only shows the no-internet message and the table keeps its rows. When
     * online, the table is cleared and the menu refreshed before the request. Dates are sent as
     * "dd-MM-yyyy HH:mm:ss". The call runs on the io scheduler and the result is handled on the
     * main thread.
     */
    private fun fetchReport(vehicleId: String?) {
        if (isInternetAvailable()) {
            showLoading()
            adapter.clear()
            myContext.invalidateOptionsMenu()

            apiService.getDigitalPortSummary(
                sessionHelper.userId,
                DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", calFrom.time),
                DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", calTo.time),
                vehicleId, status, sessionHelper.timeZone
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :
                    ResponseObserver<ApiResponse<ArrayList<DigitalPortSummaryItem>>>(this) {
                    override fun onResponse(response: ApiResponse<ArrayList<DigitalPortSummaryItem>>) {
                        try {
                            searchText = ""
                            val list = arrayListOf<DigitalPortSummaryItem.Ports>()
                            // Flattens the summaries into one row list and stamps each port with
                            // its parent's vehicleNo and vehicleId. For example, two vehicles with
                            // 3 and 2 ports give 5 rows. Null data gives an empty table.
                            response.data?.forEach { summary ->
                                summary.ports.forEach {
                                    it.vehicleNo = summary.vehicleNo
                                    it.vehicleId = summary.vehicleId
                                    list.add(it)
                                }
                            }
                            adapter.setItems(list)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
        } else showNoInternet()
    }

    /**
     * Keeps the chosen vehicle for later date changes as well. filterName does not affect the
     * request.
     */
    override fun onFilterApplied(filterName: String, vehicleId: String) {
        this.vehicleId = vehicleId
        myContext.invalidateOptionsMenu()
        status = "Filter"
        fetchReport(this.vehicleId)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_master_report_main
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 1015 with RESULT_OK is handled. The data!! assertion throws if an OK result
        // comes with no intent. Missing extras fall back to the current time and preset 1.
        if (requestCode == 1015 && resultCode == Activity.RESULT_OK) {
            calFrom.timeInMillis = data!!.getLongExtra(
                ReportKeys.shared.fromDateKey, Calendar.getInstance().timeInMillis
            )
            calTo.timeInMillis = data.getLongExtra(
                ReportKeys.shared.toDateKey, Calendar.getInstance().timeInMillis
            )
            filterOption = data.getIntExtra(
                ReportKeys.shared.datePosition, 1
            )
            myContext.invalidateOptionsMenu()
            requireView().findViewById<CustomTextView>(ViewIds.tvDateFilterTitle).text =
                getDateFilterTitle(filterOption, calFrom, calTo)
            status = "Filter"
            fetchReport(vehicleId)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_search_and_filter, menu)
        // If the search item is missing, the null result cannot be cast to MySearchView and an
        // exception is thrown. setAdapter reads the lateinit adapter, so initViews must have run
        // before this.
        searchView = menu.findItem(R.id.menu_search)?.actionView as MySearchView
        searchView.setAdapter(adapter)

        // The same "1285" is passed first to openScheduleDialog below.
        setupMenu(menu, "1285")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // A date-only range line used as the subtitle for both exports. It is built for every menu
        // selection, not only for exports.
        val durationInfo =
            "${myContext.getString(R.string.duration)}: ${myContext.getString(R.string.from)} ${
                DateHelper.formatDate(
                    "dd-MM-yyyy", calFrom.time
                )
            } ${myContext.getString(R.string.to)} ${
                DateHelper.formatDate(
                    "dd-MM-yyyy", calTo.time
                )
            }"
        when (item.itemId) {
            R.id.menu_filter -> {
                TrackerUtils.hideKeyboard(myContext, requireView().findViewById(ViewIds.toolbar))
                filterDialog.show()
            }
            // Exports whatever rows the adapter holds right now, so the export reflects any sort
            // already applied.
            R.id.menu_pdf -> PdfExporter<DigitalPortSummaryItem.Ports>(myContext).export(
                myContext.getString(R.string.digital_port_summary_report),
                durationInfo,
                DigitalPortSummaryItem.Ports.getTitleItems(myContext),
                adapter.getItems()
            )
            R.id.menu_excel -> ExcelExporter<DigitalPortSummaryItem.Ports>(myContext).export(
                myContext.getString(R.string.digital_port_summary_report),
                durationInfo,
                DigitalPortSummaryItem.Ports.getTitleItems(myContext),
                adapter.getItems()
            )
            R.id.menu_schedule -> openScheduleDialog(
                "1285", "1286"
            )
        }
        // Every branch falls through to the super call, so the return value comes from the base
        // class even for items handled here.
        return super.onOptionsItemSelected(item)
    }
}
