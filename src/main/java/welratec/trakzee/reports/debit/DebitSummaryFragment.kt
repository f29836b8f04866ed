/*
 * Shows a debit summary report as a sortable, searchable and exportable table for a date range and
 * an optional vehicle. Rows come from a rent summary API request. setupViews must run first,
 * because it builds the adapter and the filter dialog, and it then either opens the vehicle filter
 * or loads at once. Applying a vehicle filter and returning from the date dialog both set
 * filterStatus to "Filter" and reload through loadSummary. A row tap passes the chosen item and
 * the current date filter to the detail screen.
 */
package welratec.trakzee.reports.debit

import android.annotation.SuppressLint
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
import app.core.export.ExcelExporter
import app.core.export.PdfExporter
import app.network.ApiResponse
import app.core.observer.ResponseObserver

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Calendar

import welratec.trakzee.extra.DateHelper
import welratec.trakzee.extra.ReportKeys
import welratec.trakzee.extra.TrackerUtils
import welratec.trakzee.models.DebitSummaryItem
import welratec.trakzee.widget.BaseReportFragment
import welratec.trakzee.widget.FilterDialog6
import welratec.trakzee.widget.MySearchView
import welratec.trakzee.widget.filter.ReportDateDialogFilter

class DebitSummaryFragment : BaseReportFragment(), FilterDialog6.FilterIntegration {
    /**
     * Created in setupViews; loadSummary dereferences it with !!, so no load may start before
     * setupViews has run.
     */
    private var adapter: ReportTableView<DebitSummaryItem>? = null
    private var vehicleId: String? = null
    private var searchView: MySearchView? = null
    private var filterDialog: FilterDialog6? = null
    /**
     * Preset position of the date filter, sent to and read back from the date dialog; 1 is also
     * the fallback when the result lacks it.
     */
    private var filterMode = 1
    /**
     * Sent with every request: it stays "Open" until the user applies a vehicle or date filter,
     * and after that it stays "Filter".
     */
    private var filterStatus = "Open"


    /**
     * Runs the request on the io scheduler and delivers the result on the main thread; with no
     * connection it only shows the notice and leaves the current rows.
     */
    private fun loadSummary(vehicleId: String?) {
        if (isInternetAvailable()) {
            showLoading()
            // Empties the table before the request, so rows from an earlier filter never mix with
            // the new result.
            if (adapter!!.itemCount > 0) adapter?.clear()
            apiService.getRentSummary(
                userId = sessionHelper.userId,
                fromDate = DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", calFrom.time),
                toDate = DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", calTo.time),
                filterStatus = filterStatus,
                browserTimeZone = sessionHelper.timeZone,
                vehicleId = vehicleId
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(object : ResponseObserver<ApiResponse<ArrayList<DebitSummaryItem>>>(this) {
                    override fun onSuccess(response: ApiResponse<ArrayList<DebitSummaryItem>>) {
                        sessionHelper.setMessage("")
                        // A null data list leaves the table empty, since it was already cleared.
                        response.data?.let {
                            adapter?.setItems(it)
                        }
                    }
                })
        } else showNoInternet()

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_master_report_main
    }

    override fun onViewReady(rootView: View, savedInstanceState: Bundle?) {
        val title = myContext.getString(R.string.DEBIT_REPORT)
        val toolbar = requireView().findViewById<CustomToolbar>(ViewIds.toolbar)
        setToolbarTitle(title, toolbar)
        setupViews()
    }

    private fun setupViews() {

        requireView().findViewById<CustomToolbar>(ViewIds.toolbar).setNavigationOnClickListener { myContext.onBackPressed() }
        //Date Filter Dialog
        requireView().findViewById<CustomTextView>(ViewIds.tvDateFilterTitle).text =
            getDateFilterTitle(filterMode, calFrom, calTo)
        // The dialog reports the chosen vehicle back through onFilterApplied on this fragment.
        filterDialog = FilterDialog6(myContext, R.style.FullScreenDialogFilter).apply {
            setIntegration(this@DebitSummaryFragment)
        }
        val tableLayout = view?.findViewById<FixTableLayout>(ViewIds.fixTableLayout)!!
        adapter = ReportTableView(
            tableLayout, DebitSummaryItem.getTitleItems(myContext), arrayListOf(),
            myContext.getString(R.string.master_date)
        )
        // The header index goes straight to SortComparator, whose cases 0–4 must follow the column
        // order of getTitleItems.
        adapter?.setOnHeaderClickListener { index, _, _ ->
            adapter?.sort(index, SortComparator<DebitSummaryItem>(index))
        }
        adapter?.setOnRowClickListener { row, _ ->
            if (isInternetAvailable()) {
                try {
                    // The row index is looked up in the adapter's current, possibly sorted or
                    // searched, list; any failure here is only printed.
                    val item = adapter!!.getItem(row)

                    // The detail screen gets the same from, to and preset values, so it opens on
                    // the date filter used here.
                    val intent = Intent(activity, DebitDetail::class.java)
                        .putExtra("DebitSummaryData", item)
                        .putExtra(ReportKeys.shared.getFromDateKey(), calFrom.timeInMillis)
                        .putExtra(ReportKeys.shared.getToDateKey(), calTo.timeInMillis)
                        .putExtra(ReportKeys.shared.getDatePosition(), filterMode)

                    startActivity(intent)
                    sessionHelper.setMessage("")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else showNoInternet()
        }

        requireView().findViewById<CustomToolbar>(ViewIds.toolbar).setNavigationOnClickListener { myContext.onBackPressed() }

        requireView().findViewById<AppCompatImageButton>(ViewIds.btnDateFilter).setOnClickListener {
            val launcherIntent = Intent(myContext, ReportDateDialogFilter::class.java)
                .putExtra(ReportKeys.shared.getFromDateKey(), calFrom.timeInMillis)
                .putExtra(ReportKeys.shared.getToDateKey(), calTo.timeInMillis)
                .putExtra(ReportKeys.shared.getDatePosition(), filterMode)
            // Request code 1015 is the value onActivityResult checks before it reads the new
            // range.
            startActivityForResult(launcherIntent, 1015)
        }

        // Without auto-load, nothing is fetched until the user picks a vehicle in the dialog.
        if (!TrackerUtils.IS_AUTO_LOAD_REPORT) filterDialog?.show()
        else loadSummary(vehicleId)
    }

    @SuppressLint("RestrictedApi")
    override fun onFilterApplied(vehicle: String, vehicleId: String) {
        // searchView is assigned in onCreateOptionsMenu, so the menu must exist first; the query
        // is reset so the new rows are not hidden by an old search.
        searchView!!.apply {
            setQuery("", false)
            clearFocus()
            if (!isIconified) setIconified(true)
        }
        this.vehicleId = vehicleId
        myContext.invalidateOptionsMenu()

        filterStatus = "Filter"
        loadSummary(this.vehicleId)
    }

    @SuppressLint("RestrictedApi")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1015 && resultCode == Activity.RESULT_OK) {
            // A missing extra falls back to the current time for that end of the range.
            calFrom.timeInMillis = data!!.getLongExtra(ReportKeys.shared.getFromDateKey(), Calendar.getInstance().timeInMillis)
            calTo.timeInMillis = data.getLongExtra(ReportKeys.shared.getToDateKey(), Calendar.getInstance().timeInMillis)
            filterMode = data.getIntExtra(ReportKeys.shared.getDatePosition(), 1)
            myContext.invalidateOptionsMenu()

            // The title is refreshed before the reload, so it shows the range that is being
            // requested.
            requireView().findViewById<CustomTextView>(ViewIds.tvDateFilterTitle).text = getDateFilterTitle(filterMode, calFrom, calTo)

            filterStatus = "Filter"
            loadSummary(vehicleId)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_search_and_filter, menu!!)
        val searchItem = menu.findItem(R.id.menu_search)
        // Searching filters through the same adapter the table uses.
        searchView = searchItem.actionView as MySearchView
        searchView?.setAdapter(adapter)
        // The same code is passed to openScheduleDialog when the schedule item is chosen.
        setupMenu(menu, "2450")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The filter item does not return early; it falls through to the export check and then to
        // super.
        if (item.itemId == R.id.menu_filter) {
            TrackerUtils.hideKeyboard(myContext, searchView)
            filterDialog!!.show()
        }
        // Builds the header line for the exports from the duration, from and to labels, with both
        // dates formatted as dd-MM-yyyy.
        val dateRange = "${myContext.getString(R.string.duration)}: ${myContext.getString(R.string.from)} ${DateHelper.formatDate("dd-MM-yyyy", calFrom.time)} ${myContext.getString(R.string.to)} ${DateHelper.formatDate("dd-MM-yyyy", calTo.time)}"
        when (item.itemId) {
            // Exports whatever rows the adapter holds right now; if the adapter has not been
            // built, null is passed.
            R.id.menu_excel -> ExcelExporter<DebitSummaryItem>(myContext).export(myContext.getString(R.string.DEBIT_REPORT), dateRange, DebitSummaryItem.getTitleItems(myContext), adapter?.getItems())
            R.id.menu_pdf -> PdfExporter<DebitSummaryItem>(myContext).export(myContext.getString(R.string.DEBIT_REPORT), dateRange, DebitSummaryItem.getTitleItems(myContext), adapter?.getItems())
            R.id.menu_schedule -> openScheduleDialog("2450")
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
