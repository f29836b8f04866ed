/*
 * Shows a tire status table loaded from the API using company ids, a filter number, a status
 * string and the session's company id. Setup either loads right away with the defaults ("0", 0,
 * "Open") or first opens the brand filter dialog, depending on TrackerUtils.IS_AUTO_LOAD_REPORT.
 * onApply clears and collapses the search view, stores the dialog's choices, switches the status
 * to "Filter" and reloads. The menu offers scheduling, Excel or PDF export of the adapter's
 * current items, and reopening the filter.
 */
package welratec.trakzee.reports.tirestatus

import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import app.ui.ids.ViewIds
import app.core.export.ExcelExporter
import app.core.export.PdfExporter
import app.network.ApiResponse
import app.core.observer.ResponseObserver
import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.overview.adapter.ReportTableView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import welratec.trakzee.extra.TrackerUtils
import welratec.trakzee.models.TireStatusItem
import welratec.trakzee.widget.BaseReportFragment
import welratec.trakzee.widget.MySearchView
import welratec.trakzee.widget.TireBrandFilterDialog

class TireStatusFragment : BaseReportFragment(), TireBrandFilterDialog.FilterIntegration {
    /**
     * Nullable, so every access uses ?. and calls made before setupViews do nothing.
     */
    private var adapter: ReportTableView<TireStatusItem>? = null
    private var searchView: MySearchView? = null
    private lateinit var filterDialog: TireBrandFilterDialog
    override fun getLayoutId(): Int {
        return R.layout.activity_master_report_detail_with_toolbar
    }

    private var filterId = 0
    private var companyIds = "0"
    /**
     * Sent as the status argument; it is "Open" until the first onApply, which sets it to
     * "Filter", and nothing shown sets it back.
     */
    private var status = "Open"

    override fun onViewReady(rootView: View, savedInstanceState: Bundle?) {
        val title = myContext.getString(R.string.TIRE_STATUS)
        setToolbarTitle(title, requireView().findViewById(ViewIds.toolbar))
        setupViews()
    }

    private fun setupViews() {
        filterDialog = TireBrandFilterDialog(myContext, R.style.FullScreenDialogFilter)
        filterDialog.setIntegration(this)
        adapter = ReportTableView<TireStatusItem>(
            requireView().findViewById(ViewIds.fixTableLayout),
            TireStatusItem.getTitleItems(myContext),
            ArrayList(),
            getString(R.string.tire_serial_no)
        )
        // The single formatter supplies the tire brand text for the table's formatted column.
        adapter?.setColumnFormatters(arrayOf(TireBrandGetter()))
        adapter?.setOnHeaderClickListener { index, _, _ ->
            adapter?.sort(
                index,
                TireStatusSortComparator(index)
            )
        }

        // When auto-load is off, no request is made until the user applies the filter dialog,
        // which calls onApply.
        if (TrackerUtils.IS_AUTO_LOAD_REPORT) {
            loadData()
        } else {
            filterDialog.show()
        }
    }

    private class TireBrandGetter :
        ReportTableView.ColumnFormatter<TireStatusItem> {
        override fun apply(item: TireStatusItem): String {
            return item.tireBrand
        }
    }

    private fun loadData() {
        if (isInternetAvailable()) {
            showLoading()
            adapter?.clear()
            apiService.getTireSatausData(
                companyIds,
                filterId,
                status,
                sessionHelper.companyId
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<ApiResponse<ArrayList<TireStatusItem>>>(this) {
                    override fun onSuccess(response: ApiResponse<ArrayList<TireStatusItem>>) {
                        try {
                            searchText = ""
                            val data = response.data
                            if (data != null) {
                                // The table is cleared again right before filling it, so it holds
                                // only the rows from this response.
                                adapter?.clear()
                                adapter?.setItems(data)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
        } else showNoInternet()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_search_and_filter, menu)
        val item = menu!!.findItem(R.id.menu_search)
        searchView = item.getActionView() as MySearchView
        searchView?.setAdapter(adapter)
        // Uses the same report code that the schedule item passes to openScheduleDialog.
        setupMenu(menu, "1760")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_schedule -> {
                openScheduleDialog("1760", isFromDateToDate = true)
            }
            R.id.menu_excel -> {
                // Exports whatever getItems returns at the time of the tap, with the title taken
                // from resources and an empty second argument.
                ExcelExporter<TireStatusItem>(myContext).export(
                    myContext.getString(R.string.TIRE_STATUS),
                    "",
                    TireStatusItem.getTitleItems(myContext),
                    adapter?.getItems()
                )
            }

            R.id.menu_pdf -> {
                PdfExporter<TireStatusItem>(myContext).export(
                    myContext.getString(R.string.TIRE_STATUS),
                    "",
                    TireStatusItem.getTitleItems(myContext),
                    adapter?.getItems()
                )
            }

            R.id.menu_filter -> {
                TrackerUtils.hideKeyboard(
                    myContext,
                    view?.findViewById(ViewIds.toolbar)
                )
                filterDialog.show()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onApply(companyIds: String, filterNo: Int) {
        // Clears the text without submitting it; the !! calls throw if the options menu has not
        // been created yet.
        searchView!!.setQuery("", false)
        searchView!!.clearFocus()
        if (!searchView!!.isIconified()) {
            searchView!!.setIconified(true)
        }
        this.companyIds = companyIds
        this.filterId = filterNo
        // Makes the system rebuild the menu, which runs onCreateOptionsMenu again and replaces
        // searchView with a newly bound instance.
        myContext!!.invalidateOptionsMenu()
        status = "Filter"
        loadData()
        Log.e("tirebrandFilter", "$companyIds\n$filterId")
    }
}
