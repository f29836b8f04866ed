package welratec.trakzee.reports.tireevent

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import androidx.navigation.Navigation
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
    private var companyIds: String? = null
    private var brandId: Int = 0
    /**
     * Starts as "Open" so loads before any filter is applied use that status.
     */
    private var status:String? = "Open"

    override fun getLayoutResId(): Int {
        return R.layout.fragment_master_report_main
    }

    override fun onViewReady(rootView: View, savedInstanceState: Bundle?) {
        val titleString = myContext.getString(R.string.TIRE_EVENT)
        val toolbar = requireView().findViewById<CustomToolbar>(ViewIds.toolbar)
        setupToolbar(titleString, toolbar)
        val tvDateFilterTitle = requireView().findViewById<CustomTextView>(ViewIds.tvDateFilterTitle)
        tvDateFilterTitle.visibility = View.GONE
        val btnDateFilter = requireView().findViewById<AppCompatImageButton>(ViewIds.btnDateFilter)
        btnDateFilter.visibility = View.GONE
        initViews()
    }

    private fun initViews() {
        requireView().findViewById<CustomToolbar>(ViewIds.toolbar)
            .setNavigationOnClickListener { view ->
                Navigation.findNavController(view).popBackStack()
            }

        filterDialog = TireBrandFilterDialog(myContext, R.style.FullScreenDialogFilter)
        filterDialog.setIntegration(this)
        adapter = ReportTableView(requireView().findViewById<FixTableLayout>(ViewIds.fixTableLayout),
            TireEventSummaryItem.getTitleItems(myContext),
            arrayListOf(),
            myContext.getString(R.string.tire_serial_no))
        // Supplies the brand text of each row to the table through TireBrandExtractor.
        adapter?.setColumnFormatters(arrayOf<ReportTableView.ColumnFormatter<TireEventSummaryItem>>(TireBrandExtractor()))
        adapter?.setOnHeaderClickListener { columnIndex, type, view ->
            adapter?.sortBy(columnIndex, SortComparator(columnIndex))
        }
        // Only the tapped summary row is passed to the detail screen; its date range extras are
        // not set here, so the detail falls back to 0L.
        adapter?.setOnRowClickListener { position, item ->
            startActivity(Intent(activity, TireEventDetail::class.java)
                .putExtra("tireEventData", item))
            // The stored report filter is reset before leaving, as is done after each summary
            // load.
            preferences.setReportFilter("")
            TrackerUtils.shared.hideKeyboard(activity, requireView().findViewById<CustomToolbar>(
                ViewIds.toolbar))
            searchView?.clearFocus()
        }
        // With no filter applied yet, the filter dialog opens first and its onApply triggers the
        // first load.
        if (TrackerUtils.shared.isFilterApplied()) {
            loadEvents()
        } else {
            filterDialog.show()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_search_and_filter, menu)
        val searchItem = menu.findItem(R.id.menu_search)
        searchView = searchItem.actionView as MySearchView
        searchView?.setAdapter(adapter)
        // The same report id is passed to openScheduleReport for the schedule item.
        setupReportMenu(menu, "2671")
    }


    private fun loadEvents() {
        if (isInternetAvailable()) {
            showLoading()
            adapter?.clearData()
            apiService
                .getTireEventSummary(companyIds = companyIds,
                    tire_brand_id = brandId,
                    status = status,
                    time_zone = preferences.timeZone
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<ApiResponse<ArrayList<TireEventSummaryItem>>>(
                    this
                ) {
                    override fun onResult(response: ApiResponse<ArrayList<TireEventSummaryItem>>) {
                        try {
                            // The stored report filter is reset on every result, even when data is
                            // null.
                            preferences.setReportFilter("")
                            response.data?.let {
                                // Clearing again here drops rows added since the request started,
                                // so only this response's rows remain.
                                adapter?.clearData()
                                adapter?.addData(it)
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
                TrackerUtils.shared.hideKeyboard(myContext, requireView().findViewById<CustomToolbar>(
                    ViewIds.toolbar))
                filterDialog.show()
            }
            R.id.menu_schedule -> {
                openScheduleReport("2671",
                    "2672")
            }
            R.id.menu_excel -> ExcelExporter<TireEventSummaryItem>(myContext)
                .export(myContext.getString(R.string.TIRE_EVENT_SUMMARY),
                    "",
                    TireEventSummaryItem.getTitleItems(myContext),
                    adapter?.getData())
            R.id.menu_pdf -> PdfExporter<TireEventSummaryItem>(myContext)
                .export(myContext.getString(R.string.TIRE_EVENT_SUMMARY),
                    "",
                    TireEventSummaryItem.getTitleItems(myContext),
                    adapter?.getData())
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Called by TireBrandFilterDialog; the search is reset first so the new rows are not hidden by
     * a stale query.
     */
    override fun onApply(companyIds: String, brandId: Int) {
            // searchView is set in onCreateOptionsMenu; applying before the menu is created throws
            // here.
            searchView!!.setQuery("", false)
            searchView!!.clearFocus()
            if (!searchView!!.isIconified) {
                searchView!!.isIconified = true
            }
            this.companyIds = companyIds
            this.brandId = brandId
            // Rebuilds the menu, which creates a fresh search view wired to the same adapter.
            myContext.invalidateOptionsMenu()
            // From now on requests use the chosen companies and brand with status "Filter" instead
            // of "Open".
            status = "Filter"
            loadEvents()
        Log.e("tirebrandFilter", "${this.companyIds}\n${this.brandId}")
    }
}
