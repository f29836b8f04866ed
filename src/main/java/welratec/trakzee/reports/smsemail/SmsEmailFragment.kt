/*
 * Shows an SMS and email summary as a sortable, searchable table for a chosen date range and
 * optional vehicle, loaded from the API. setupViews builds the table, the filter dialog and the
 * date button, then either loads at once or opens the filter dialog. The filter callback and the
 * date picker result both change the shared state (vehicleId, calFrom, calTo, filterType,
 * statusFilter) and then reload through loadSummary. The options menu binds search to the same
 * adapter, and it exports the adapter's current rows to PDF or Excel under a line that states the
 * date range.
 */
package welratec.trakzee.reports.smsemail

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
import app.ui.ids.ViewIds
import app.network.ApiResponse
import app.core.export.ExcelExporter
import app.core.export.PdfExporter
import app.core.observer.ResponseObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import welratec.trakzee.extra.DateHelper
import welratec.trakzee.extra.ReportKeys
import welratec.trakzee.extra.TrackerUtils
import welratec.trakzee.models.SMSEmailSummayModel
import welratec.trakzee.widget.BaseReportFragment
import welratec.trakzee.widget.FilterDialog6
import welratec.trakzee.widget.MySearchView
import welratec.trakzee.widget.filter.ReportDateDialogFilter
import java.util.ArrayList
import java.util.Calendar
import java.util.Comparator

class SmsEmailFragment : BaseReportFragment(), FilterDialog6.FilterIntegration {

    /**
     * Null until setupViews runs. After that it is the single source of rows for the table,
     * search, sorting and both exports.
     */
    private var adapter: ReportTableView<SMSEmailSummayModel>? = null
    private var filterDialog: FilterDialog6? = null

    /**
     * Stays null until the filter dialog reports a choice. With auto-load on, the first request
     * sends null.
     */
    private var vehicleId: String? = null

    /**
     * Assigned only in onCreateOptionsMenu. The row click handler calls clearFocus on it, so the
     * menu must be created before a row is tapped.
     */
    private lateinit var searchView: MySearchView
    /**
     * Date-range preset index. It goes to the date picker and getDateFilterTitle, and the picker's
     * datePosition replaces it. The default is 1.
     */
    private var filterType = 1
    /**
     * Sent unchanged as the status argument of the summary request. It starts as "Open" and
     * becomes "Filter" after any vehicle or date change.
     */
    private var statusFilter: String = "Open"

    override fun onViewReady(rootView: View, savedInstanceState: Bundle?) {
        // Set toolbar title
        setToolbarTitle(myContext.getString(R.string.SMS_EMAIL), requireView().findViewById<CustomToolbar>(ViewIds.toolbar))

        setupViews()
    }

    private fun setupViews() {

        requireView().findViewById<CustomToolbar>(ViewIds.toolbar)?.setNavigationOnClickListener { }

        // Shows the current range in the title before any data has loaded.
        requireView().findViewById<CustomTextView>(ViewIds.tvDateFilterTitle).text = getDateFilterTitle(
            filterType,
            calFrom,
            calTo
        )

        filterDialog = FilterDialog6(myContext, R.style.FullScreenDialogFilter)
        // The dialog reports the selection back through onFilterApplied on this fragment.
        filterDialog?.setIntegration(this)

        val fixLayout = requireView().findViewById<FixTableLayout>(ViewIds.fixTableLayout)
        adapter = ReportTableView(
            fixLayout,
            SMSEmailSummayModel.getTitleItems(myContext),
            ArrayList<SMSEmailSummayModel>(),
            myContext.getString(R.string.master_object)
        )
        // Uses one formatter, ObjectNumberLabel, which renders each row's objectNumber.
        adapter?.setColumnFormatters(
            arrayOf(
                ObjectNumberLabel()
            )
        )

        // A header click sorts by that column index with SortComparator. A row click opens the
        // detail screen with the tapped item and the same range and preset, so the detail covers
        // the same period.
        adapter?.let { reportTable ->
            reportTable.setOnHeaderClickListener { column, _, _ -> adapter?.sort(column, SortComparator(column)) }
            reportTable.setOnRowClickListener { row: Int, item ->
                startActivity(
                    Intent(activity, SMSEmailDetailActivity::class.java)
                        .putExtra("travelSummaryData", item)
                        .putExtra(ReportKeys.shared.fromDateKey, calFrom.time.time)
                        .putExtra(ReportKeys.shared.toDateKey, calTo.time.time)
                        .putExtra(ReportKeys.shared.datePosition, filterType)
                )
                // Clears the search text and hides the keyboard so that the list is unfiltered and
                // unfocused when the user returns.
                searchText = ""
                TrackerUtils.hideKeyboard(
                    activity,
                    view?.findViewById<CustomToolbar>(ViewIds.toolbar)
                )

                searchView.clearFocus()
            }
        }

        // 1015 is the request code of the date range picker
        requireView().findViewById<AppCompatImageButton>(ViewIds.btnDateFilter).setOnClickListener {
            startActivityForResult(
                Intent(myContext, ReportDateDialogFilter::class.java)
                    .putExtra(ReportKeys.shared.fromDateKey, calFrom.time.time)
                    .putExtra(ReportKeys.shared.toDateKey, calTo.time.time)
                    .putExtra(ReportKeys.shared.datePosition, filterType),
                1015
            )

        }

        // With TrackerUtils.IS_AUTO_LOAD_REPORT true the summary loads at once with a null vehicle id;
        // otherwise the user must pick from the filter dialog first.
        if (TrackerUtils.IS_AUTO_LOAD_REPORT) {
            loadSummary(vehicleId)
        } else {
            filterDialog?.show()
        }

    }

    /**
     * The integration argument is ignored. The method stores the chosen vehicle, refreshes the
     * menu, switches status to "Filter" and reloads.
     */
    override fun onFilterApplied(integration: String, vehicleId: String) {
        this.vehicleId = vehicleId
        myContext.invalidateOptionsMenu()
        statusFilter = "Filter"
        loadSummary(this.vehicleId)
    }

    override fun getLayoutId(): Int = R.layout.fragment_master_report_main

    /**
     * Only runs with a connection; otherwise it shows the no-internet state and leaves the table
     * as it was. The table is cleared before the request, so if the response has no data the table
     * stays empty. Both ends of the range are sent in the form dd-MM-yyyy HH:mm:ss. The call runs
     * on the IO scheduler and delivers its result on the main thread. Errors go to
     * ResponseObserver.
     */
    private fun loadSummary(vehicleId: String?) {
        if (isInternetAvailable()) {
            showLoading()
            adapter?.clear()

            apiService.getSmsEmailSummary(
                sessionHelper.userId,
                DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", calFrom.time),
                DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", calTo.time),
                vehicleId,
                statusFilter,
                sessionHelper.companyId
            ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<ApiResponse<ArrayList<SMSEmailSummayModel>>>(this) {
                    override fun onSuccess(response: ApiResponse<ArrayList<SMSEmailSummayModel>>) {
                        // Resets the search text so the new rows are not filtered by an old query.
                        searchText = ""
                        response.data?.let {
                            adapter?.setItems(it)
                        }
                    }
                })
        } else {
            showNoInternet()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_search_and_filter, menu)
        // Search filters the same adapter that the table shows.
        searchView = menu.findItem(R.id.menu_search)?.actionView as MySearchView
        searchView.setAdapter(adapter)
        // "1244" is the same code that the schedule action sends first.
        setupMenu(menu, "1244")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Header line for exports, in the form "<duration>: <from> dd-MM-yyyy <to> dd-MM-yyyy",
        // using the current calFrom and calTo dates without times.
        val info = myContext.getString(R.string.duration) + ": " + myContext.getString(R.string.from) + " " +
                DateHelper.formatDate("dd-MM-yyyy", calFrom.time) + " " + myContext.getString(R.string.to) + " " +
                DateHelper.formatDate("dd-MM-yyyy", calTo.time)
        when (item.itemId) {
            // PDF and Excel both export whatever rows the adapter currently holds, with the same
            // column titles as the table.
            R.id.menu_pdf -> PdfExporter<SMSEmailSummayModel>(myContext).export(
                myContext.getString(R.string.sms_email_summary),
                info,
                SMSEmailSummayModel.getTitleItems(myContext),
                adapter?.getItems()
            )
            R.id.menu_excel -> ExcelExporter<SMSEmailSummayModel>(myContext).export(
                myContext.getString(R.string.sms_email_summary),
                info,
                SMSEmailSummayModel.getTitleItems(myContext),
                adapter?.getItems()
            )
            R.id.menu_schedule -> openScheduleDialog(
                "1244",
                "1245"
            )
            R.id.menu_filter -> {
                TrackerUtils.hideKeyboard(
                    myContext,
                    view?.findViewById<CustomToolbar>(ViewIds.toolbar)
                )
                filterDialog?.show()
            }
        }
        // Always returns the superclass result, even for the items handled above.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Columns 0, 3 and 4 compare text case-insensitively, so "abc" sorts before "ABD". Columns 1
     * and 2 use the natural order of sentSms and sentEmail. Any other index compares as equal.
     */
    private class SortComparator(private val column: Int) :
        Comparator<SMSEmailSummayModel> {
        override fun compare(o1: SMSEmailSummayModel, o2: SMSEmailSummayModel): Int =
            when (column) {
                0 -> o1.objectNumber.compareTo(o2.objectNumber, true)
                1 -> o1.sentSms.compareTo(o2.sentSms)
                2 -> o1.sentEmail.compareTo(o2.sentEmail)
                3 -> o1.objectBrand.compareTo(o2.objectBrand, true)
                4 -> o1.objectModel.compareTo(o2.objectModel, true)
                else -> 0
            }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the date picker's OK result is handled. If an extra is missing, that date defaults
        // to now and the preset defaults to 1.
        if (requestCode == 1015 && resultCode == Activity.RESULT_OK) {
            calFrom.timeInMillis = data!!.getLongExtra(ReportKeys.shared.fromDateKey, Calendar.getInstance().timeInMillis)
            calTo.timeInMillis = data.getLongExtra(ReportKeys.shared.toDateKey, Calendar.getInstance().timeInMillis)
            filterType = data.getIntExtra(ReportKeys.shared.datePosition, 1)

            myContext.invalidateOptionsMenu()

            // Refreshes the title to the new range, then reloads with the vehicle that is still
            // selected.
            requireView().findViewById<CustomTextView>(ViewIds.tvDateFilterTitle).text = getDateFilterTitle(
                filterType,
                calFrom,
                calTo
            )

            statusFilter = "Filter"
            loadSummary(vehicleId)
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Supplies the object number as the text for the formatted column.
     */
    private class ObjectNumberLabel : ReportTableView.ColumnFormatter<SMSEmailSummayModel> {
        override fun apply(item: SMSEmailSummayModel): String? = item.objectNumber
    }
}
