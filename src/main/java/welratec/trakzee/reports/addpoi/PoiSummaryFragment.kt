/*
 * Shows points of interest in a sortable, searchable table, fetching them on an IO thread and
 * handling the results on the main thread. onViewReady runs initViews, which builds the adapter
 * and filter dialog, requests the POI types for the dialog and loads the list. onCreateOptionsMenu
 * then binds the search view to that adapter, so it relies on initViews having run first. Applying
 * the filter, or a RESULT_OK return from AddPOIActivity opened with request code 8008, reloads the
 * list.
 */
package welratec.trakzee.reports.addpoi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View

import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.detail.widget.CustomToolbar
import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.ReportTableView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import app.core.observer.ResponseObserver
import app.core.export.ExcelExporter
import app.core.export.PdfExporter
import app.network.ApiResponse

import welratec.trakzee.extra.DateHelper
import welratec.trakzee.extra.TrackerUtils
import welratec.trakzee.models.POIItem
import welratec.trakzee.models.POITypeBean
import welratec.trakzee.widget.BaseReportFragment
import welratec.trakzee.widget.FilterDialog2
import welratec.trakzee.widget.MySearchView

class PoiSummaryFragment : BaseReportFragment(), FilterDialog2.FilterApplyCallback {
    private lateinit var adapter: ReportTableView<POIItem>
    private lateinit var filterDialog: FilterDialog2
    private var selectedTypes = ""
    private var vehicleIds = ""
    /**
     * Search text saved just before AddPOIActivity opens, then reapplied to the reloaded list; an
     * empty value means no filter is reapplied.
     */
    private var searchString = ""
    private var typeID: String? = "Open"
    /**
     * True for the first load and after each onApply, and false after any successful response. A
     * reload after returning from AddPOIActivity therefore passes null for the last five
     * getPoiList arguments, and typeID is sent only while this is true.
     */
    private var isSwipeRefresh = true
    private lateinit var searchView: MySearchView

    /**
     * Emptied in onDestroyView so that views from a destroyed hierarchy are not served later.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Looks each id up once in the root view and reuses the result, and returns null without
     * caching when there is no root view. A null lookup is stored but looked up again next time,
     * since a null entry counts as a miss.
     */
    fun getCachedView(viewId: Int): View? {
        if (viewCache == null) viewCache = HashMap<Int, View?>()
        var cachedView = viewCache!![viewId]
        if (cachedView == null) {
            val rootView = getView() ?: return null
            cachedView = rootView.findViewById(viewId)
            viewCache!![viewId] = cachedView
        }
        return cachedView
    }

    override fun clearFindViewByIdCache() {
        if (viewCache != null) viewCache!!.clear()
    }

    /**
     * Called after filterDialog is constructed, because the success handler writes the fetched
     * types into it; a null list leaves the dialog unchanged.
     */
    private fun loadPoiTypes() {
        if (isInternetAvailable()) {
            apiService.getPoiTypes(
                sessionHelper.userId
            ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object :
                    ResponseObserver<ApiResponse<ArrayList<POITypeBean>>>(this) {

                    override fun onSuccess(response: ApiResponse<ArrayList<POITypeBean>>) {
                        try {
                            val list = response.data
                            if (list != null)
                                filterDialog.setPoiTypes(list)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                });
        } else {
            showNoInternet()
        }
    }

    /**
     * Example: the first load sends typeID "Open", "1200", "Overview", the selected project id and
     * "0". After a response succeeds, a reload from onActivityResult sends null for all five,
     * until onApply sets isSwipeRefresh again with typeID "Filter".
     */
    private fun loadPoiData() {
        if (isInternetAvailable()) {
            showLoading()
            // Cleared before the request, so the table is only refilled by a successful response
            // that carries data.
            adapter.clear()

            apiService.getPoiList(
                sessionHelper.userId, selectedTypes, vehicleIds,
                if (isSwipeRefresh) typeID else null,
                if (isSwipeRefresh) "1200" else null,
                if (isSwipeRefresh) "Overview" else null,
                if (isSwipeRefresh) sessionHelper.selectedProjectId else null,
                if (isSwipeRefresh) 0.toString() else null
            ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object :
                    ResponseObserver<ApiResponse<ArrayList<POIItem>>>(this) {

                    override fun onSuccess(response: ApiResponse<ArrayList<POIItem>>) {
                        try {
                            isSwipeRefresh = false
                            sessionHelper.setSelectedFilter("")
                            // Reapplying the saved text keeps the list matching what the search
                            // view showed before AddPOIActivity opened.
                            response.data?.let {
                                adapter.setItems(it)
                                if (!searchString.equals("", ignoreCase = true)) {
                                    adapter.filter?.filter(searchString)
                                }
                            }
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                    }
                })
        } else {
            showNoInternet()
        }
    }

    private fun initViews() {
        val title =
            myContext.getString(R.string.drawer_1200)
        val toolbar = getCachedView(R.id.toolbar) as CustomToolbar
        setToolbarTitle(title, toolbar)

        val tableLayout = getCachedView(R.id.fixTableLayout) as FixTableLayout
        val columnHeaders = POIItem.getTitleItems(myContext)
        val columnData: ArrayList<POIItem> = ArrayList()
        val selectedVehicleName: String? =
            myContext.getString(R.string.master_name)
        adapter =
            ReportTableView(
                tableLayout,
                columnHeaders,
                columnData,
                selectedVehicleName
            )
        filterDialog = FilterDialog2(
            myContext,
            R.style.FullScreenDialogFilter
        )
        filterDialog.setIntegration(this)
        loadPoiTypes()
        adapter.setColumnFormatters(arrayOf(PlaceNameExtractor()))
        // Columns other than 0 and 1 make PoiComparator treat all rows as equal.
        adapter.setOnHeaderClickListener { columnIndex, _, _ ->
            adapter.sort(columnIndex, PoiComparator(columnIndex))
        }
        // Opens AddPOIActivity in update mode for the row's poiId. Reading searchView here needs
        // onCreateOptionsMenu to have run, since searchView is only assigned there.
        adapter.setOnRowClickListener { rowNumber, _ ->
            TrackerUtils.hideKeyboard(
                myContext,
                getCachedView(R.id.fixTableLayout) as FixTableLayout
            )
            val data: POIItem = adapter.getItem(rowNumber) as POIItem
            if (isInternetAvailable()) {
                searchString = searchView.query.toString()
                startActivityForResult(
                    Intent(myContext, AddPOIActivity::class.java)
                        .putExtra("poiNumber", data.poiId)
                        .putExtra("poiDataIU", "update"),
                    8008
                )
                sessionHelper.setSelectedFilter("")
                TrackerUtils.hideKeyboard(
                    activity,
                    getCachedView(R.id.toolbar) as CustomToolbar
                )
                searchView.clearFocus()

            } else {
                showNoInternet()
            }
        }
        val toolbarCustom = getCachedView(R.id.toolbar) as CustomToolbar
        toolbarCustom.setNavigationOnClickListener { }
        loadPoiData()

    }

    override fun onViewReady(rootView: View, bundle: Bundle?) {
        initViews()
    }

    override fun getLayoutId(): Int = R.layout.fragment_master_object_main

    /**
     * The first dialog value goes into selectedTypes and the second into vehicleIds. Turning
     * isSwipeRefresh back on makes the reload send the full argument set with typeID "Filter".
     */
    override fun onApply(companyIds: String, typeIds: String) {
        this.selectedTypes = companyIds
        this.vehicleIds = typeIds
        isSwipeRefresh = true
        myContext.invalidateOptionsMenu()

        typeID = "Filter"
        loadPoiData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed edits, and other request codes, keep the current table without
        // reloading.
        if (requestCode == 8008 && resultCode == Activity.RESULT_OK) {
            loadPoiData()

        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_search_fliter_add_and_download, menu)
        val searchMenu = menu.findItem(R.id.menu_search)
        // The cast throws if the menu lacks this item or its action view is not a MySearchView.
        searchView = searchMenu?.actionView as MySearchView
        searchView.setAdapter(adapter)

        val menuAdd = menu.findItem(R.id.menu_add)
        menuAdd.title = resources.getString(R.string.add_poi)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearFindViewByIdCache()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Built for every selection from calFrom and calTo, though only the Excel and PDF exports
        // use it.
        val durationString = "${myContext.getString(R.string.duration)}: " +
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
            R.id.menu_add -> {
                if (isInternetAvailable()) {
                    searchString = searchView.query.toString()
                    startActivityForResult(
                        Intent(myContext, AddPOIActivity::class.java).putExtra(
                            "poiDataIU",
                            "insert"
                        ), 8008
                    )

                } else {
                    showNoInternet()
                }
            }
            R.id.menu_filter -> {
                TrackerUtils.hideKeyboard(
                    myContext,
                    getCachedView(R.id.toolbar) as CustomToolbar
                )
                filterDialog.show()
            }
            R.id.menu_excel -> {
                val exporter = ExcelExporter<POIItem>(myContext)
                exporter.export(
                    myContext.getString(R.string.poi_summary),
                    durationString,
                    POIItem.getTitleItems(myContext), adapter.getItems()
                )
            }
            R.id.menu_pdf -> {
                val exporter = PdfExporter<POIItem>(myContext)
                exporter.export(
                    myContext.getString(R.string.poi_summary),
                    durationString,
                    POIItem.getTitleItems(myContext), adapter.getItems()
                )
            }
        }
        // The base result is returned even for items handled above.
        return super.onOptionsItemSelected(item)
    }
}
