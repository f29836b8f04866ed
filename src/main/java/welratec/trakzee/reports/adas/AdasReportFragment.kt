/*
 * Shows the ADAS event summary report as a sortable, searchable table. onViewReady sets the title
 * and calls setupViews, which builds the filter dialog and the table, wires the listeners,
 * requests the filter options, and then either loads the summary or opens the filter dialog first.
 * Applying the filter dialog and returning from the date picker both update the shared filter
 * fields (ids, calFrom/calTo, durationType), set status to "Filter" and call loadSummary, which
 * clears the table and refetches with that state. The options menu exports whatever rows the table
 * currently holds, opens the schedule or filter dialog, and binds the search view to the same
 * adapter.
 */
package welratec.trakzee.reports.adas

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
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
import java.util.Calendar
import welratec.trakzee.extra.DateHelper
import welratec.trakzee.extra.ReportKeys
import welratec.trakzee.extra.TrackerUtils
import welratec.trakzee.models.ADASSummaryModel
import welratec.trakzee.models.AdasEventFilterModel
import welratec.trakzee.widget.AdasFilterDialog
import welratec.trakzee.widget.BaseReportFragment
import welratec.trakzee.widget.MySearchView
import welratec.trakzee.widget.filter.ReportDateDialogFilter

class AdasReportFragment : BaseReportFragment() {

    private lateinit var searchView: MySearchView
    /**
     * Sent to the date picker as its selected position and used to build the date title; replaced
     * by the picker's result, or 1 when the result carries none.
     */
    private var durationType = 1
    /**
     * The first summary request sends "Open"; after any filter or date change it becomes "Filter"
     * and is never set back.
     */
    private var status: String = "Open"

    /**
     * These ids stay null until the filter dialog is applied, and they are passed to the summary
     * request exactly as held.
     */
    private var companyIds: String? = null
    private var branchIds: String? = null
    private var groupIds: String? = null
    private var driverIds: String? = null
    /**
     * Created in setupViews, so the null-safe calls made before that do nothing.
     */
    private var filterDialog: AdasFilterDialog? = null


    /**
     * Fetches the event filter choices for the current user and passes them to the dialog; a
     * response without data leaves the dialog as it was.
     */
    private fun loadFilterOptions() {
        if (!isInternetAvailable()) {
            showNoInternet()
            return
        }
        apiService.getADASEventFilterData(sessionHelper.userId)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object :
                ResponseObserver<ApiResponse<ArrayList<AdasEventFilterModel>>>(this) {
                override fun onResponse(response: ApiResponse<ArrayList<AdasEventFilterModel>>) {
                    response.data?.let {
                        filterDialog?.setAdasEvents(it)
                    }
                }
            })
    }

    private var summaryAdapter: ReportTableView<ADASSummaryModel.AdasEventSummary>? = null

    private fun setupViews() {
        val tvDateFilterTitle: CustomTextView = requireView().findViewById(R.id.tvDateFilterTitle)
        // The title is derived from durationType and the current calFrom/calTo range, and is
        // rebuilt the same way in onActivityResult.
        tvDateFilterTitle.text = getDateFilterTitle(durationType, calFrom, calTo)

        filterDialog =
            AdasFilterDialog(myContext, R.style.FullScreenDialogFilter).apply {
                // Stores the chosen ids in the fields that loadSummary reads, so they must be
                // assigned before loadSummary runs.
                setOnApplyListener { company, branch, group, driver ->
                    companyIds = company
                    branchIds = branch
                    groupIds = group
                    driverIds = driver
                    // Invalidating the menu rebuilds it, which runs onCreateOptionsMenu again and
                    // rebinds the search view.
                    myContext.invalidateOptionsMenu()
                    status = "Filter"
                    loadSummary()
                }

            }

        val fixTableLayout: FixTableLayout = requireView().findViewById(R.id.fixTableLayout)
        // The table starts with no rows; rows arrive only through setItems in loadSummary.
        summaryAdapter = ReportTableView(
            fixTableLayout,
            ADASSummaryModel.AdasEventSummary.getTitleItems(myContext),
            ArrayList(),
            myContext.getString(R.string.company)
        )
        // Runs after filterDialog is assigned, so the response has a dialog to fill.
        loadFilterOptions()
        summaryAdapter?.setColumnFormatters(arrayOf(DriverNameExtractor()))

        val toolbar: CustomToolbar = requireView().findViewById(R.id.toolbar)
        toolbar.setNavigationOnClickListener(FinishOnClickListener)
        requireView().findViewById<AppCompatImageButton>(R.id.btnDateFilter)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Request code 1015 must match the check in onActivityResult, or the picked
                    // range is ignored.
                    startActivityForResult(
                        Intent(
                            myContext, ReportDateDialogFilter::class.java
                        ).putExtra(ReportKeys.shared.fromDateKey, calFrom.time.time)
                            .putExtra(ReportKeys.shared.toDateKey, calTo.time.time)
                            .putExtra(ReportKeys.shared.datePosition, durationType),
                        1015
                    )
                }
            })
        // The clicked column index picks the field that SummaryComparator sorts by; indexes above
        // 5 leave the order unchanged.
        summaryAdapter?.setOnHeaderClickListener { column, _, _ ->
            summaryAdapter?.sort(column, SummaryComparator(column))
        }
        // Opens the detail screen with the clicked row and the same date range as the summary,
        // then clears the search and hides the keyboard.
        summaryAdapter?.setOnRowClickListener { column, model ->
            if (isInternetAvailable()) {
                startActivity(
                    Intent(activity, ADASDetailActivity::class.java).putExtra(
                        "adasSummaryData", model
                    ).putExtra(ReportKeys.shared.fromDateKey, calFrom.time.time)
                        .putExtra(ReportKeys.shared.toDateKey, calTo.time.time)
                )

                searchText = ""
                TrackerUtils.hideKeyboard(activity, toolbar)
                // searchView is assigned only in onCreateOptionsMenu, so the menu must exist
                // before a row can be clicked.
                searchView.clearFocus()
            } else {
                showNoInternet()
            }
        }
        // With auto-load off, nothing is fetched until the user applies the filter dialog.
        if (TrackerUtils.IS_AUTO_LOAD_REPORT) {
            loadSummary()
        } else {
            filterDialog?.show()
        }
    }


    // Result of the date range picker opened from the date filter button
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker or any other request code leaves the range and the table untouched.
        if (requestCode == 1015 && resultCode == Activity.RESULT_OK) {
            val intent = data
            // A missing extra falls back to the current time.
            calFrom.timeInMillis =
                intent!!.getLongExtra(
                    ReportKeys.shared.fromDateKey,
                    Calendar.getInstance().timeInMillis
                )
            calTo.timeInMillis =
                intent.getLongExtra(
                    ReportKeys.shared.toDateKey,
                    Calendar.getInstance().timeInMillis
                )
            durationType = intent.getIntExtra(ReportKeys.shared.datePosition, 1)
            myContext.invalidateOptionsMenu()
            val tvDateFilterTitle: CustomTextView =
                requireView().findViewById(R.id.tvDateFilterTitle)
            tvDateFilterTitle.text = getDateFilterTitle(durationType, calFrom, calTo)
            status = "Filter"
            loadSummary()
        }
    }


    /**
     * Clears the table before the request, so old rows do not stay visible while the new ones
     * load; without internet, the table keeps its rows.
     */
    private fun loadSummary() {
        if (!isInternetAvailable()) {
            showNoInternet()
            return
        }

        showLoading()
        summaryAdapter?.clear()
        apiService.getADASEventSummary(
            sessionHelper.userId,
            companyIds, branchIds, groupIds, driverIds,
            DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", calFrom.time),
            DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", calTo.time),
            status,
            null, null,
            sessionHelper.token,
            0
        )
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object :
                ResponseObserver<ApiResponse<ADASSummaryModel>>(this) {
                override fun onResponse(response: ApiResponse<ADASSummaryModel>) {
                    try {
                        // The search text is cleared before the new rows are set.
                        searchText = ""
                        // A response without data leaves the table empty, because it was cleared
                        // before the request.
                        response.data?.let { result ->
                            summaryAdapter?.setItems(result.adasEventSummary)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
    }

    /**
     * The title is set before setupViews, which may immediately open the filter dialog or start
     * loading.
     */
    override fun onViewReady(rootView: View, bundle: Bundle?) {
        setToolbarTitle(
            myContext.getString(R.string.adas_event),
            requireView().findViewById(R.id.toolbar)
        )
        setupViews()
    }

    override fun getLayoutId(): Int
        = R.layout.fragment_master_report_main

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Both exports share this header, which shows only day-month-year, without the time that
        // loadSummary sends.
        val dateRange = "${myContext.getString(R.string.duration)}: " +
                "${myContext.getString(R.string.from)} ${
                    DateHelper.formatDate(
                        "dd-MM-yyyy",
                        calFrom.time
                    )
                } " +
                "${myContext.getString(R.string.to)} ${
                    DateHelper.formatDate(
                        "dd-MM-yyyy",
                        calTo.time
                    )
                }"
        when (item.itemId) {
            R.id.menu_pdf -> {
                // Exports the rows the table holds right now, including any that were re-sorted.
                PdfExporter<ADASSummaryModel.AdasEventSummary>(myContext).export(
                    myContext.getString(R.string.adas_summary),
                    dateRange,
                    ADASSummaryModel.AdasEventSummary.getTitleItems(myContext),
                    summaryAdapter?.getItems()
                )
            }
            R.id.menu_excel -> {
                ExcelExporter<ADASSummaryModel.AdasEventSummary>(myContext).export(
                    myContext.getString(R.string.adas_summary),
                    dateRange,
                    ADASSummaryModel.AdasEventSummary.getTitleItems(myContext),
                    summaryAdapter?.getItems()
                )
            }
            R.id.menu_schedule -> {
                // The first code is the same one passed to setupMenu in onCreateOptionsMenu.
                openScheduleDialog(
                    "2831",
                    "2833"
                )
            }
            R.id.menu_filter -> {
                // Hides the keyboard first, so the full-screen dialog does not open behind it.
                TrackerUtils.hideKeyboard(
                    myContext,
                    requireView().findViewById<CustomToolbar>(R.id.toolbar)
                )
                filterDialog?.show()
            }
        }
        // Every selection is also passed to the superclass, even one handled above.
        return super.onOptionsItemSelected(item)
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_search_and_filter, menu)
        val searchItem = menu.findItem(R.id.menu_search)
        // The cast throws if the search item's action view is not a MySearchView.
        searchView = searchItem?.actionView as MySearchView
        // The search view works through the same adapter, so searching acts on the rows loaded by
        // loadSummary.
        searchView.setAdapter(summaryAdapter)
        setupMenu(menu, "2831")
    }


}
