/*
 * Lists tire event summaries for the chosen companies and tire brand in a searchable, sortable
 * table, and opens the detail screen for a tapped row. initViews builds the filter dialog and the
 * table adapter, then either loads at once or waits for the dialog. The dialog calls back onApply,
 * which stores companyIds and brandId, resets the search and reloads with status Filter.
 * loadEvents sends these fields with the session time zone on the IO scheduler and passes the
 * result to the adapter on the main thread. The options menu connects the search view to the same
 * adapter and exports its current rows.
 */
package welratec.trakzee.reports.tireevent

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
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
import welratec.trakzee.extra.TrackerUtils
import welratec.trakzee.models.TireEventSummaryItem
import welratec.trakzee.widget.BaseReportFragment
import welratec.trakzee.widget.MySearchView
import welratec.trakzee.widget.TireBrandFilterDialog

class TireEventSummaryFragment : BaseReportFragment(), TireBrandFilterDialog.FilterIntegration {
    private var adapter: ReportTableView<TireEventSummaryItem>? = null
    private var searchView: MySearchView? = null
    private lateinit var filterDialog: TireBrandFilterDialog
    /**
     * Null and 0 until the filter dialog applies a selection; an automatic first load sends these
     * defaults.
     */
    private var companyIds: String? = null
    private var brandId: Int = 0
    /**
     * Open for the first load; onApply switches it to Filter for every later request.
     */
    private var status:String? = "Open"

    override fun getLayoutId(): Int {
        return R.layout.fragment_master_report_main
    }

    override fun onViewReady(rootView: View, savedInstanceState: Bundle?) {
        val titleString = myContext.getString(R.string.TIRE_EVENT)
        val toolbar = requireView().findViewById<CustomToolbar>(ViewIds.toolbar)
        setToolbarTitle(titleString, toolbar)
        val tvDateFilterTitle = requireView().findViewById<CustomTextView>(ViewIds.tvDateFilterTitle)
        tvDateFilterTitle.visibility = View.GONE
        val btnDateFilter = requireView().findViewById<AppCompatImageButton>(ViewIds.btnDateFilter)
        btnDateFilter.visibility = View.GONE
        initViews()
    }

    private fun initViews() {
        requireView().findViewById<CustomToolbar>(ViewIds.toolbar)
            .setNavigationOnClickListener { view ->
                myContext.onBackPressed()
            }

        // The dialog returns its selection to this fragment through onApply.
        filterDialog = TireBrandFilterDialog(myContext, R.style.FullScreenDialogFilter)
        filterDialog.setIntegration(this)
        adapter = ReportTableView(requireView().findViewById<FixTableLayout>(ViewIds.fixTableLayout),
            TireEventSummaryItem.getTitleItems(myContext),
            arrayListOf(),
            myContext.getString(R.string.tire_serial_no))
        // A single TireBrandExtractor is registered, so the adapter can render brand text from
        // each row.
        adapter?.setColumnFormatters(arrayOf<ReportTableView.ColumnFormatter<TireEventSummaryItem>>(TireBrandExtractor()))
        // Header clicks re-sort by the clicked column; SortComparator handles indexes 0 to 3 and
        // treats any other index as equal.
        adapter?.setOnHeaderClickListener { columnIndex, type, view ->
            adapter?.sort(columnIndex, SortComparator(columnIndex))
        }
        // The tapped item goes to TireEventDetail under the tireEventData key that activity reads;
        // no date extras are added, so the detail screen reads 0 for both. Search text, the
        // keyboard and search focus are then cleared.
        adapter?.setOnRowClickListener { position, item ->
            startActivity(Intent(activity, TireEventDetail::class.java)
                .putExtra("tireEventData", item))
            searchText = ""
            TrackerUtils.hideKeyboard(activity, requireView().findViewById<CustomToolbar>(
                ViewIds.toolbar))
            searchView?.clearFocus()
        }
        // With auto-load on, data loads at once with the default filter; otherwise the filter
        // dialog opens and its apply starts the first load.
        if (TrackerUtils.IS_AUTO_LOAD_REPORT) {
            loadEvents()
        } else {
            filterDialog.show()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_search_and_filter, menu)
        val searchItem = menu.findItem(R.id.menu_search)
        // searchView is assigned only here; onApply dereferences it with !!, so this menu must
        // exist before a filter is applied.
        searchView = searchItem.actionView as MySearchView
        searchView?.setAdapter(adapter)
        setupMenu(menu, "2671")
    }


    private fun loadEvents() {
        if (isInternetAvailable()) {
            // The table is emptied before the request, and a response with null data leaves it
            // empty.
            showLoading()
            adapter?.clear()
            apiService
                .getTireEventSummary(companyIds = companyIds,
                    tire_brand_id = brandId,
                    status = status,
                    time_zone = sessionHelper.timeZone
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<ApiResponse<ArrayList<TireEventSummaryItem>>>(
                    this
                ) {
                    override fun onSuccess(response: ApiResponse<ArrayList<TireEventSummaryItem>>) {
                        try {
                            // Search text is reset along with the new list; exceptions while
                            // filling the table are printed and swallowed.
                            searchText = ""
                            response.data?.let {
                                adapter?.clear()
                                adapter?.setItems(it)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
        } else {
            showNoInternet()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_filter -> {
                // The keyboard is hidden before the full-screen filter dialog opens.
                TrackerUtils.hideKeyboard(myContext, requireView().findViewById<CustomToolbar>(
                    ViewIds.toolbar))
                filterDialog.show()
            }
            R.id.menu_schedule -> {
                openScheduleDialog("2671",
                    "2672")
            }
            // Exports the rows the adapter currently holds under the summary title, and likewise
            // for PDF below.
            R.id.menu_excel -> ExcelExporter<TireEventSummaryItem>(myContext)
                .export(myContext.getString(R.string.TIRE_EVENT_SUMMARY),
                    "",
                    TireEventSummaryItem.getTitleItems(myContext),
                    adapter?.getItems())
            R.id.menu_pdf -> PdfExporter<TireEventSummaryItem>(myContext)
                .export(myContext.getString(R.string.TIRE_EVENT_SUMMARY),
                    "",
                    TireEventSummaryItem.getTitleItems(myContext),
                    adapter?.getItems())
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Called by the filter dialog: clears and collapses the search view, stores the selection,
     * rebuilds the options menu, then reloads with status Filter.
     */
    override fun onApply(companyIds: String, brandId: Int) {
            searchView!!.setQuery("", false)
            searchView!!.clearFocus()
            if (!searchView!!.isIconified) {
                searchView!!.isIconified = true
            }
            this.companyIds = companyIds
            this.brandId = brandId
            myContext.invalidateOptionsMenu()
            status = "Filter"
            loadEvents()
        Log.e("tirebrandFilter", "${this.companyIds}\n${this.brandId}")
    }
}
