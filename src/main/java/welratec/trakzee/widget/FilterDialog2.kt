/*
 * A modal filter dialog that lets the user choose companies and POI types, and derives a vehicle
 * list from the checked companies, all shown in one RecyclerView. The radio group decides which of
 * three adapters is attached, and the SearchView filters whichever one is showing. Company state
 * lives in companies, with a deep-copied snapshot in companiesBackup. POI state lives in
 * poiTypesBackup, which is the list given to the adapter, with copies kept in poiTypes. Apply
 * checks the selection, passes company and POI ids to FilterApplyCallback and re-snapshots the
 * state. Back or the navigation icon rebuilds the lists from the snapshots, and both paths then
 * reload the vehicle list off the main thread.
 */
package welratec.trakzee.widget

import android.content.Context
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.Filter
import android.widget.RadioGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.CompanyFilterAdapter2
import app.adapter.PoiTypeFilterAdapter
import app.adapter.VehicleFilterAdapter
import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.detail.widget.CustomRadioButton
import com.welratec.report.detail.widget.CustomTextView
import com.welratec.report.detail.widget.CustomToolbar
import com.welratec.report.overview.widget.BaseRecyclerView
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Comparator
import java.util.concurrent.Callable
import welratec.trakzee.extra.NetworkHelper
import welratec.trakzee.extra.TrackerUtils
import welratec.trakzee.extra.VTSApplication
import welratec.trakzee.models.FilterItems
import welratec.trakzee.models.POITypeBean
import welratec.trakzee.models.VehicleData

/**
 * The dialog registers itself as the radio group listener, the company adapter's check listener
 * and the vehicle adapter's check listener, so selection changes flow back into the label and
 * vehicle refresh methods.
 */
class FilterDialog2(mContext: Context, theme: Int) :
    AppCompatDialog(mContext, theme), RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener,
    CompanyFilterAdapter2.AdapterListener,
    VehicleFilterAdapter.OnChildCheckChangeListener {

    /**
     * Stays null until setIntegration is called; applySelection skips onApply while it is null but
     * still dismisses and re-snapshots.
     */
    private var integration: FilterApplyCallback? = null
    private var context: Context
    private var companies: ArrayList<FilterItems>
    /**
     * Holds copies of each FilterItems and its VehicleData, rebuilt by every setCompanies call;
     * restoreBackup rebuilds companies from it.
     */
    private var companiesBackup: ArrayList<FilterItems>
    /**
     * Holds copies made in setPoiTypes, taken before the user edits the list; restoreBackup
     * rebuilds the POI list from these.
     */
    private var poiTypes: ArrayList<POITypeBean>
    /**
     * Holds the same list instance that setPoiTypes gives to poiTypeAdapter, not a copy.
     */
    private var poiTypesBackup: ArrayList<POITypeBean>
    private var companyAdapter: CompanyFilterAdapter2? = null
    private var vehicleAdapter: VehicleFilterAdapter? = null
    private var poiTypeAdapter: PoiTypeFilterAdapter? = null

    init {
        context = mContext
        companies = ArrayList()
        companiesBackup = ArrayList()
        poiTypes = ArrayList()
        poiTypesBackup = ArrayList()
        // With cancel disabled, back presses and outside touches do not close the dialog on their
        // own; onBackPressed and the navigation icon close it through restoreBackup.
        setCancelable(false)
        setContentView(LayoutInflater.from(mContext).inflate(R.layout.filter_fragment_poi, null))
        companies = ArrayList()
        poiTypesBackup = ArrayList()
        poiTypes = ArrayList()

        findViewById<RadioGroup>(R.id.rgGrpFilter)!!.setOnCheckedChangeListener(this@FilterDialog2)
        val mLayoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.recyclerFilter)!!.layoutManager = mLayoutManager

        companyAdapter = CompanyFilterAdapter2(mContext)
        vehicleAdapter = VehicleFilterAdapter(mContext)
        // The vehicle tab is hidden, but vehicleAdapter is still filled and its count label is
        // still updated.
        findViewById<CustomRadioButton>(R.id.rbVehicle)!!.visibility = View.GONE
        poiTypeAdapter = PoiTypeFilterAdapter(mContext)
        // Checking a POI type only refreshes the count labels; it does not reload vehicles.
        poiTypeAdapter?.setChildCheckListener(object :
            VehicleFilterAdapter.OnChildCheckChangeListener {
            override fun onChildCheckChanged() {
                updateCountLabels()
            }
        })
        val searchEditText =
            findViewById<SearchView>(R.id.searchView)!!.findViewById<EditText>(R.id.search_src_text)
        // Converts 17dp to pixels for the current screen density, so the inset is the same
        // physical size on every device.
        searchEditText.setPadding(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                17f,
                mContext.resources.displayMetrics
            ).toInt(), 0, 0, 0
        )
        findViewById<SearchView>(R.id.searchView)!!.setOnQueryTextListener(SearchQueryListener())

        findViewById<CustomRadioButton>(R.id.rbCompany)!!.setOnCheckedChangeListener(this@FilterDialog2)
        findViewById<CustomRadioButton>(R.id.rbVehicle)!!.setOnCheckedChangeListener(this@FilterDialog2)


        // Each extractor gives its adapter the text that search queries are matched against.
        companyAdapter?.addFilters(CompanyNameExtractor())
        vehicleAdapter?.addFilters(VehicleNoExtractor())
        poiTypeAdapter?.addFilters(PoiTypeExtractor())
        companyAdapter?.setChildCheckListener(this)
        vehicleAdapter?.setOnChildCheckChangeListener(this)

        // Passes a new ArrayList because setCompanies sorts the list in place and keeps it as
        // companies, which leaves the application's shared list untouched.
        setCompanies(ArrayList(VTSApplication.getInstance().filterItemsForCompany))

        findViewById<CustomToolbar>(R.id.toolbar)!!.title = mContext.getString(R.string.filter)
        findViewById<CustomToolbar>(R.id.toolbar)!!.inflateMenu(R.menu.menu_filter_apply)
        findViewById<CustomToolbar>(R.id.toolbar)!!.setOnMenuItemClickListener(object :
            Toolbar.OnMenuItemClickListener {
            override fun onMenuItemClick(menuItem: MenuItem): Boolean {
                when (menuItem.itemId) {
                    R.id.menu_apply -> {
                        applySelection()
                    }
                    else -> {
                    }
                }
                // Returns false even for the apply item, so the click is reported as not consumed.
                return false
            }
        })
        findViewById<CustomToolbar>(R.id.toolbar)!!.setNavigationOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                // The navigation icon discards unapplied edits just as back does.
                restoreBackup()
            }
        })
        // This runs last so that all listeners exist. When it changes the checked button, the
        // group listener attaches companyAdapter and fills the count labels.
        findViewById<CustomRadioButton>(R.id.rbCompany)!!.setChecked(true)
    }

    /**
     * Validation order matters. An empty POI selection is rejected first, then an empty company
     * CSV; a null CSV from a missing adapter passes the second check. Only when the device is
     * online are ids sent, the dialog dismissed and new snapshots taken.
     */
    private fun applySelection() {
        var rbIds = companyAdapter?.getSelectedIdsCsv()
        val sTrakerIds: String? = poiTypeAdapter?.getSelectedIds()
        if (sTrakerIds == "") {
            TrackerUtils.showToast(getContext(), getContext().getString(R.string.please_select_poi_type))
        } else if (rbIds != "") {
            if (NetworkHelper.isConnected(getContext())) {
                Log.e("SSS", "sCompanyIds : $rbIds")
                if (integration != null) {
                    // No selected company is sent as an empty id list
                    if (companyAdapter?.getSelectedCount() == 0) {
                        rbIds = ""
                    }
                    // Both values are non-null here: sTrakerIds passed the empty check, and rbIds
                    // is either the CSV or the empty string.
                    integration?.onApply(rbIds!!, sTrakerIds!!)
                }
                TrackerUtils.hideKeyboard(getContext(), findViewById<SearchView>(R.id.searchView))
                if (isShowing) dismiss()
                // Rebuilding companies with setCompanies also refreshes companiesBackup, so a
                // later back press returns to this applied selection rather than to an older one.
                val temp1 = ArrayList<FilterItems>()
                for (items in companies) {
                    val temp2 = ArrayList<VehicleData>()
                    for (vehicleData in items.vehicleData) {
                        temp2.add(
                            VehicleData(
                                vehicleData.isVehicle,
                                vehicleData.vehicleId,
                                vehicleData.vehicleNo,
                                vehicleData.status
                            )
                        )
                    }
                    temp1.add(FilterItems(items.companyName, items.companyId, items.isCompany, temp2))
                }
                companies.clear()
                setCompanies(temp1)
                poiTypes.clear()
                // poiTypes is refilled with copies of the live list, which makes the current POI
                // choices the new restore point.
                for (aBean in poiTypesBackup) {
                    poiTypes.add(POITypeBean(aBean.poiTypeId, aBean.poiType, aBean.isCheck))
                }
            } else {
                Toast.makeText(getContext(), getContext().getString(R.string.no_internet), Toast.LENGTH_SHORT).show()
            }
            // Runs on both the online and offline paths, so the vehicle list matches the checked
            // companies even when apply fails.
            loadVehicleData()
        } else {
            TrackerUtils.showToast(getContext(), getContext().getString(R.string.please_select_company))
        }
    }

    /**
     * Undoes unapplied edits. Companies are rebuilt from copies of companiesBackup, and POI types
     * are rebuilt from copies of poiTypes through setPoiTypes.
     */
    private fun restoreBackup() {
        val temp1 = ArrayList<FilterItems>()
        for (items in companiesBackup) {
            val temp2 = ArrayList<VehicleData>()
            for (vehicleData in items.vehicleData) {
                temp2.add(
                    VehicleData(
                        vehicleData.isVehicle,
                        vehicleData.vehicleId,
                        vehicleData.vehicleNo,
                        vehicleData.status
                    )
                )
            }
            temp1.add(FilterItems(items.companyName, items.companyId, items.isCompany, temp2))
        }
        setCompanies(temp1)
        // temp3 must be built before setPoiTypes runs, because setPoiTypes clears poiTypes before
        // it copies from its argument.
        val temp3 = ArrayList<POITypeBean>()
        for (aBean in poiTypes) {
            temp3.add(POITypeBean(aBean.poiTypeId, aBean.poiType, aBean.isCheck))
        }
        setPoiTypes(temp3)
        TrackerUtils.hideKeyboard(getContext(), findViewById<SearchView>(R.id.searchView))
        if (isShowing) dismiss()
        loadVehicleData()
    }

    /**
     * Gathers vehicles only from companies whose isCompany flag is set. It runs on an io thread
     * and reads companies directly.
     */
    private fun collectSelectedVehicles(): ArrayList<VehicleData> {
        val selected = ArrayList<VehicleData>()
        for (items in companies) {
            if (!items.isCompany) continue
            selected.addAll(items.vehicleData)
        }
        return selected
    }

    /**
     * Each label takes the form "name ( n )". For example, three checked companies give "Company (
     * 3 )". All three adapters must be non-null here.
     */
    private fun updateCountLabels() {
        findViewById<CustomRadioButton>(R.id.rbPoiType)!!.text =
            getContext().getString(R.string.poi_type) + " ( " + poiTypeAdapter!!.getSelectedCount() + " )"
        findViewById<CustomRadioButton>(R.id.rbCompany)!!.text =
            getContext().getString(R.string.company) + " ( " + companyAdapter!!.getSelectedCount() + " )"
        findViewById<CustomRadioButton>(R.id.rbVehicle)!!.text =
            getContext().getString(R.string.`object`) + " ( " + vehicleAdapter!!.getSelectedCount() + " )"
    }

    /**
     * Gathers the vehicles of checked companies on an io thread, then replaces the vehicle
     * adapter's items and refreshes the labels on the main thread.
     */
    private fun loadVehicleData() {
        Single.fromCallable(object : Callable<ArrayList<VehicleData>> {
            @Throws(Exception::class)
            override fun call(): ArrayList<VehicleData> {
                return collectSelectedVehicles()
            }
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<ArrayList<VehicleData>> {
            override fun onSubscribe(e: Disposable) {

            }

            override fun onSuccess(result: ArrayList<VehicleData>) {
                vehicleAdapter?.clearItems()
                vehicleAdapter?.updateItems(result)
                updateCountLabels()
            }

            override fun onError(e: Throwable) {

            }
        })
    }


    /**
     * A vehicle check can change only the vehicle count, so only that label is rewritten.
     */
    override fun onChildCheckChanged() {
        findViewById<CustomRadioButton>(R.id.rbVehicle)!!.text =
            getContext().getString(R.string.`object`) + " ( " + vehicleAdapter!!.getSelectedCount() + " )"
    }

    /**
     * Takes ownership of the passed list and sorts it in place. The company adapter receives that
     * list, the vehicle adapter receives vehicles from checked companies only, and companiesBackup
     * is replaced with fresh copies.
     */
    fun setCompanies(aListForCompany: ArrayList<FilterItems>) {
        companyAdapter?.clearItems()
        vehicleAdapter?.clearItems()

        // Two stable sorts give name order inside each group, with id 0 first. For example, B(5),
        // a(0), C(0) becomes a(0), B(5), C(0) after the name sort, then a(0), C(0), B(5) after the
        // id sort.
        aListForCompany.sortWith(CompanyNameComparator)
        aListForCompany.sortWith(CompanyIdComparator)

        companies = aListForCompany
        companyAdapter?.setFilterItems(companies)
        val temp = ArrayList<VehicleData>()
        for (i in companies.indices) {
            if (companies[i].isCompany) {
                temp.addAll(companies[i].vehicleData)
            }
        }
        vehicleAdapter?.updateItems(temp)
        companiesBackup = ArrayList()
        for (items in companies) {
            val temp2 = ArrayList<VehicleData>()
            for (vehicleData in items.vehicleData) {
                temp2.add(
                    VehicleData(
                        vehicleData.isVehicle,
                        vehicleData.vehicleId,
                        vehicleData.vehicleNo,
                        vehicleData.status
                    )
                )
            }
            companiesBackup.add(FilterItems(items.companyName, items.companyId, items.isCompany, temp2))
        }

        // The post delays the scroll until the RecyclerView has processed its pending updates.
        // With exactly one POI type checked, it scrolls the shared list to that POI type's index.
        findViewById<BaseRecyclerView>(R.id.recyclerFilter)!!.post(object : Runnable {
            override fun run() {
                if (poiTypeAdapter!!.getSelectedCount() == 1) {
                    findViewById<RecyclerView>(R.id.recyclerFilter)!!.scrollToPosition(
                        poiTypeAdapter?.getFirstSelectedIndex()!!
                    )
                }
            }
        })
    }


    fun setIntegration(integration: FilterApplyCallback) {
        this.integration = integration
    }

    /**
     * A company check changes which vehicles are eligible, so the vehicle list is rebuilt
     * asynchronously and the counts are refreshed.
     */
    override fun onChildChecked(bIsChecked: Boolean) {
        loadVehicleData()
        updateCountLabels()
    }

    /**
     * The adapter shows and edits alAlertType itself, while poiTypes receives copies. Later
     * toggles therefore change poiTypesBackup but not poiTypes until the next apply.
     */
    fun setPoiTypes(alAlertType: ArrayList<POITypeBean>) {
        poiTypesBackup = alAlertType
        poiTypes.clear()
        poiTypeAdapter?.clearFilter()
        poiTypeAdapter?.updateItems(alAlertType)
        for (aBean in alAlertType) {
            poiTypes.add(POITypeBean(aBean.poiTypeId, aBean.poiType, aBean.isCheck));
        }
    }

    /**
     * After closing, the search text and focus are cleared so that the next show starts
     * unfiltered.
     */
    override fun dismiss() {
        super.dismiss();
        findViewById<SearchView>(R.id.searchView)!!.setQuery("", false)
        findViewById<SearchView>(R.id.searchView)!!.clearFocus()
        TrackerUtils.hideKeyboard(getContext(), findViewById<SearchView>(R.id.searchView));
    }

    /**
     * The dialog is not cancelable, so the base handling does not close it; restoreBackup discards
     * edits and dismiss closes it.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        restoreBackup()
        dismiss()
    }


    /**
     * Searches whichever adapter matches the checked tab, and any ID other than company or POI
     * type falls back to vehicles. When the adapter or its filter is null, the query is consumed
     * without filtering.
     */
    private inner class SearchQueryListener : SearchView.OnQueryTextListener {
        override fun onQueryTextChange(s: String): Boolean {
            val f =
                if (findViewById<RadioGroup>(R.id.rgGrpFilter)!!.checkedRadioButtonId == R.id.rbCompany) {
                    if (companyAdapter == null) return true
                    companyAdapter!!.filter ?: return true
                } else if (findViewById<RadioGroup>(R.id.rgGrpFilter)!!.checkedRadioButtonId == R.id.rbPoiType) {
                    if (poiTypeAdapter == null) return true
                    poiTypeAdapter!!.filter ?: return true
                } else {
                    if (vehicleAdapter == null) return true
                    vehicleAdapter!!.filter ?: return true
                }
            f.filter(s, FilterCompleteListener())
            return true
        }

        override fun onQueryTextSubmit(s: String): Boolean {
            TrackerUtils.hideKeyboard(context, findViewById<SearchView>(R.id.searchView))
            return true
        }
    }

    /**
     * Shows the no-data text when the filter returns zero items and hides it otherwise.
     */
    private inner class FilterCompleteListener : Filter.FilterListener {
        override fun onFilterComplete(i: Int) {
            if (i == 0) {
                findViewById<CustomTextView>(R.id.tv_no_data)!!.visibility = View.VISIBLE
            } else {
                findViewById<CustomTextView>(R.id.tv_no_data)!!.visibility = View.GONE
            }
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (buttonView.id) {
        }
    }

    /**
     * Switching tabs clears the query first, so the adapter about to be shown starts unfiltered.
     * The posted scroll then brings the single checked item into view when exactly one item is
     * checked.
     */
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        findViewById<SearchView>(R.id.searchView)!!.setQuery("", false)
        findViewById<SearchView>(R.id.searchView)!!.clearFocus()
        TrackerUtils.hideKeyboard(getContext(), findViewById<SearchView>(R.id.searchView));
        // INVISIBLE keeps the view's space in the layout, unlike the GONE used by
        // FilterCompleteListener.
        findViewById<CustomTextView>(R.id.tv_no_data)!!.visibility = View.INVISIBLE
        if (group.checkedRadioButtonId == R.id.rbCompany) {
            companyAdapter?.resetFilter()
            findViewById<BaseRecyclerView>(R.id.recyclerFilter)!!.setAdapter(companyAdapter)
            findViewById<BaseRecyclerView>(R.id.recyclerFilter)?.post(object :
                Runnable {
                override fun run() {
                    if (companyAdapter?.getSelectedCount() == 1) {
                        findViewById<RecyclerView>(R.id.recyclerFilter)!!.scrollToPosition(
                            companyAdapter!!.getFirstSelectedIndex()
                        )
                    }
                }
            })
        } else if (group.checkedRadioButtonId == R.id.rbPoiType) {
            poiTypeAdapter?.clearFilter()
            findViewById<BaseRecyclerView>(R.id.recyclerFilter)!!.setAdapter(poiTypeAdapter)
            findViewById<BaseRecyclerView>(R.id.recyclerFilter)!!.post(object : Runnable {
                override fun run() {
                    if (poiTypeAdapter?.getSelectedCount() == 1) {
                        findViewById<RecyclerView>(R.id.recyclerFilter)!!.scrollToPosition(
                            poiTypeAdapter?.getFirstSelectedIndex()!!
                        )
                    }
                }
            })
        } else {
            vehicleAdapter?.clearFilter()
            findViewById<BaseRecyclerView>(R.id.recyclerFilter)!!.setAdapter(vehicleAdapter)
            findViewById<BaseRecyclerView>(R.id.recyclerFilter)!!.post(object : Runnable {
                override fun run() {
                    if (vehicleAdapter?.getSelectedCount() == 1) {
                        findViewById<RecyclerView>(R.id.recyclerFilter)!!.scrollToPosition(
                            vehicleAdapter?.getFirstSelectedIndex()!!
                        )
                    }
                }
            })
        }
        updateCountLabels()
    }

    /**
     * Labels are refreshed on each show, because setCompanies or setPoiTypes may have changed the
     * data while the dialog was hidden.
     */
    override fun show() {
        super.show()
        updateCountLabels()
    }

    /**
     * Receives the selected company id CSV, which is empty when no company is checked, and the POI
     * type ids.
     */
    interface FilterApplyCallback {
        fun onApply(companyIds: String, poiTypeIds: String)
    }

    /**
     * Lower-cases both names and then compares them, so "apple" sorts before "Banana".
     */
    private object CompanyNameComparator : Comparator<FilterItems> {
        override fun compare(filterItems: FilterItems, t1: FilterItems): Int {
            val vcompanyName = filterItems.companyName.toLowerCase()
            val vcompanyName1 = t1.companyName.toLowerCase()
            return vcompanyName.compareTo(vcompanyName1, ignoreCase = false)
        }
    }

    // Puts entries with a company id of 0 first
    private object CompanyIdComparator : Comparator<FilterItems> {
        /**
         * If this item's id is 0 and the other's is not, Boolean.compare(false, true) gives -1, so
         * this item sorts first. Two zero ids or two non-zero ids compare as equal, which keeps
         * the earlier name order.
         */
        override fun compare(filterItems: FilterItems, t1: FilterItems): Int {
            return java.lang.Boolean.compare(
                t1.companyId == 0,
                filterItems.companyId == 0
            )
        }

    }

    /**
     * Search on the company tab matches against companyName.
     */
    class CompanyNameExtractor : SearchableAdapter.TextExtractor<FilterItems> {
        override fun apply(item: FilterItems): String {
            return item.companyName
        }
    }

    class VehicleNoExtractor : SearchableAdapter.TextExtractor<VehicleData> {
        override fun apply(item: VehicleData): String {
            return item.vehicleNo
        }
    }

    class PoiTypeExtractor : SearchableAdapter.TextExtractor<POITypeBean> {
        override fun apply(item: POITypeBean): String {
            return item.poiType
        }
    }
}
