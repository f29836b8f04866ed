/*
 * Shows a non-cancelable filter dialog in which a radio group swaps one RecyclerView between a
 * company list, a device type list and a vehicle list, and a SearchView narrows whichever list is
 * showing. Company selections drive the vehicle list: each company check change rebuilds it on a
 * background thread from the vehicles of companies marked isCompany. The apply menu item checks
 * that device types and companies are chosen, hands their ids to an OnFilterSubmitListener, closes
 * the dialog and makes the current selection the new baseline. The navigation button and back both
 * restore that baseline before closing. Company data is read from the application instance while
 * the dialog is built, and device types arrive through setDeviceTypeItems.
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.ui.ids.ViewIds
import app.adapter.CompanyFilterAdapter2
import app.adapter.DeviceTypeFilterAdapter
import app.adapter.VehicleFilterAdapter
import app.adapter.VehicleFilterAdapter.OnChildCheckChangeListener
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

import java.util.ArrayList
import java.util.Collections
import java.util.Comparator
import java.util.Locale
import java.util.concurrent.Callable

import welratec.trakzee.extra.NetworkHelper
import welratec.trakzee.extra.TrackerUtils
import welratec.trakzee.extra.VTSApplication
import welratec.trakzee.models.DeviceTypeItem
import welratec.trakzee.models.FilterItems
import welratec.trakzee.models.VehicleData

/**
 * Acts as its own listener for the radio group, the radio buttons and the company and vehicle
 * adapters; the device type adapter gets a separate anonymous listener.
 */
class FilterDialog7(
    mContext: Context,
    themeResId: Int
) : AppCompatDialog(mContext, themeResId),
    RadioGroup.OnCheckedChangeListener,
    CompoundButton.OnCheckedChangeListener,
    CompanyFilterAdapter2.AdapterListener,
    OnChildCheckChangeListener {
    /**
     * Working company list shown by the company adapter; setFilterItems replaces it with the list
     * it is given after sorting that list.
     */
    private lateinit var filterItems: ArrayList<FilterItems>
    /**
     * Deep-copied snapshot of filterItems taken in each setFilterItems call; revertAndDismiss
     * rebuilds from it, so it holds the state from the last load, apply or revert.
     */
    private lateinit var originalFilterItems: ArrayList<FilterItems>
    /**
     * Copies of the device type entries, made in setDeviceTypeItems and rebuilt on apply;
     * revertAndDismiss restores from it.
     */
    private lateinit var deviceTypeItems: ArrayList<DeviceTypeItem>
    /**
     * The list last passed to setDeviceTypeItems, which is the same list object given to
     * poiTypeAdapter.updateItems.
     */
    private lateinit var originalDeviceTypeItems: ArrayList<DeviceTypeItem>
    /**
     * Receives the submitted ids; while null, applying still closes the dialog but reports
     * nothing.
     */
    private var integration: OnFilterSubmitListener? = null
    private lateinit var context: Context
    /**
     * Created in init and never set back to null, so the !! uses elsewhere rely on init having
     * run.
     */
    private var companyAdapter: CompanyFilterAdapter2? = null
    private var vehicleAdapter: VehicleFilterAdapter? = null
    private var poiTypeAdapter: DeviceTypeFilterAdapter? = null

    // Receives the selected company ids and device type ids
    interface OnFilterSubmitListener {
        fun onFilterSubmit(sCompanyIds: String, sDeviceTypeIds: String)
    }

    /**
     * Order matters here: the adapters and their listeners exist before setFilterItems fills them,
     * and rbCompany is checked last so the radio group callback can attach the company adapter.
     */
    init {
        this.context = mContext
        filterItems = ArrayList()
        originalFilterItems = ArrayList()
        deviceTypeItems = ArrayList()
        originalDeviceTypeItems = ArrayList()
        // Not cancelable, so back and outside touches do not close the dialog by themselves;
        // onBackPressed closes it with a revert.
        setCancelable(false)
        setContentView(
            LayoutInflater.from(
                getContext()
            ).inflate(R.layout.filter_fragment_poi, null)
        )
        filterItems = ArrayList<FilterItems>()
        originalDeviceTypeItems = ArrayList()
        deviceTypeItems = ArrayList()
        val rbPoiType = findViewById<CustomRadioButton>(ViewIds.rbPoiType)!!
        rbPoiType.text = mContext.getString(R.string.device_type)
        findViewById<RadioGroup>(ViewIds.rgGrpFilter)!!.setOnCheckedChangeListener(this)
        val layoutmanager: RecyclerView.LayoutManager = LinearLayoutManager(mContext)
        findViewById<BaseRecyclerView>(ViewIds.recyclerFilter)!!
            .setLayoutManager(layoutmanager)
        companyAdapter = CompanyFilterAdapter2(mContext)
        vehicleAdapter = VehicleFilterAdapter(mContext)
        // The vehicle tab is hidden, yet its adapter, listener and label are still kept up to
        // date.
        val rbVehicle = findViewById<CustomRadioButton>(ViewIds.rbVehicle)!!
        rbVehicle.visibility = View.GONE

        poiTypeAdapter = DeviceTypeFilterAdapter(mContext)
        // Device type checks only refresh the tab labels; they leave the company and vehicle lists
        // alone.
        poiTypeAdapter?.setChildCheckListener(object : OnChildCheckChangeListener {
            override fun onChildCheckChanged() {
                updateButtonLabels()
            }
        })

        // Each extractor supplies the text that its adapter's search filter matches against.
        companyAdapter?.addFilters(
            CompanyNameExtractor()
        )
        vehicleAdapter?.addFilters(
            VehicleNoExtractor()
        )
        poiTypeAdapter?.addFilters(
            DeviceModelExtractor()
        )

        val searchEditText =
            findViewById<SearchView>(ViewIds.searchView)!!
                .findViewById<EditText>(androidx.appcompat.R.id.search_src_text)

        // Indents the search text by 17dp converted to pixels for the screen density; at a density
        // of 2.0 that is 34 px.
        searchEditText.setPadding(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                17f,
                mContext.resources.displayMetrics
            ).toInt(),
            0,
            0,
            0
        )
        findViewById<SearchView>(ViewIds.searchView)!!.setOnQueryTextListener(
            SearchQueryListener()
        )

        findViewById<CustomRadioButton>(ViewIds.rbCompany)!!
            .setOnCheckedChangeListener(this)
        rbVehicle.setOnCheckedChangeListener(this)

        companyAdapter?.setChildCheckListener(this)

        vehicleAdapter?.setOnChildCheckChangeListener(this)

        // Copies the application's company list so the sort in setFilterItems reorders only this
        // copy; the !! throws if that list is null.
        setFilterItems(
            ArrayList(VTSApplication.getInstance().filterItemsForCompany!!)
        )

        val toolbar = findViewById<CustomToolbar>(ViewIds.toolbar)!!
        toolbar.title = mContext.getString(R.string.filter)
        findViewById<CustomToolbar>(ViewIds.toolbar)!!.inflateMenu(R.menu.menu_filter_apply)
        // Only the apply item has an action; returning false leaves the click reported as
        // unhandled.
        findViewById<CustomToolbar>(ViewIds.toolbar)!!.setOnMenuItemClickListener { item: MenuItem ->
            val id = item.itemId
            if (id == R.id.menu_apply) {
                applySelection()
            }
            false
        }
        // The navigation button discards unapplied changes instead of just closing.
        findViewById<CustomToolbar>(ViewIds.toolbar)!!.setNavigationOnClickListener { revertAndDismiss() }
        // Checking this fires the radio group's onCheckedChanged, which attaches the company
        // adapter to the list.
        findViewById<CustomRadioButton>(ViewIds.rbCompany)!!.isChecked = true
    }

    // Validates the selection, passes it to the listener and keeps it as the new state
    private fun applySelection() {
        // Both values are null only if the adapters are; an empty device type string means nothing
        // is selected and stops the apply.
        val sCompanyIds: String? = companyAdapter?.getSelectedIdsCsv()
        val sDeviceTypeIds: String? = poiTypeAdapter?.selectedIds

        if (sDeviceTypeIds == "") {
            TrackerUtils.showToast(
                getContext(),
                getContext().getString(R.string.please_select_device_type)
            )
            return
        }

        // The company check comes after the device type check, so with both empty only the device
        // type message shows.
        if (sCompanyIds != "") {
            // With no connection nothing is submitted and the dialog stays open, but the vehicle
            // list is still rebuilt below.
            if (NetworkHelper.isConnected(getContext())) {
                Log.e("SSS", "sCompanyIds : " + sCompanyIds)
                // Passes an empty company string when the adapter counts zero selected, whatever
                // its csv holds.
                integration?.onFilterSubmit(
                    if (companyAdapter?.getSelectedCount() == 0) "" else sCompanyIds!!,
                    sDeviceTypeIds!!
                )

                TrackerUtils.hideKeyboard(
                    getContext(),
                    findViewById<SearchView>(ViewIds.searchView)
                )
                if (this.isShowing()) {
                    this.dismiss()
                }

                // Rebuilds the working list from fresh objects and runs it through setFilterItems,
                // which re-sorts it and takes a new originalFilterItems snapshot, so a later
                // revert returns to this applied state.
                val updatedFilterItems = ArrayList<FilterItems>()
                for (item in filterItems) {
                    val updatedVehicleData = ArrayList<VehicleData>()
                    for (vData in item.vehicleData) {
                        updatedVehicleData.add(
                            VehicleData(
                                vData.isVehicle,
                                vData.vehicleId,
                                vData.vehicleNo,
                                vData.status
                            )
                        )
                    }
                    updatedFilterItems.add(
                        FilterItems(item.companyName, item.companyId, item.isCompany, updatedVehicleData)
                    )
                }
                filterItems.clear()
                setFilterItems(updatedFilterItems)

                // Refreshes deviceTypeItems with copies of the entries in originalDeviceTypeItems,
                // the list object handed to the adapter, so a later revert starts from these
                // entries.
                deviceTypeItems.clear()

                for ((deviceModelId, deviceType, isChecked) in originalDeviceTypeItems) {

                    deviceTypeItems.add(DeviceTypeItem(deviceModelId, deviceType, isChecked))

                }
            } else {
                Toast.makeText(getContext(), getContext().getString(R.string.no_internet), Toast.LENGTH_SHORT).show()
            }

            // Runs in both the connected and the offline case, narrowing the vehicle list to the
            // companies marked isCompany.
            loadVehicleData()
        } else {
            TrackerUtils.showToast(
                getContext(),
                getContext().getString(R.string.please_select_company)
            )
        }
    }

    // Restores the last applied selection and closes the dialog
    private fun revertAndDismiss() {
        // Revert all filterItems to originalFilterItems
        val revertedFilterItems = ArrayList<FilterItems>()
        // Copies each company and its vehicles so setFilterItems receives objects apart from the
        // snapshot, which it then replaces with a fresh copy.
        for (item in originalFilterItems) {
            val vehicleDataCopy = ArrayList<VehicleData>()
            for (vData in item.vehicleData) {
                vehicleDataCopy.add(
                    VehicleData(vData.isVehicle, vData.vehicleId, vData.vehicleNo, vData.status)
                )
            }
            revertedFilterItems.add(
                FilterItems(item.companyName, item.companyId, item.isCompany, vehicleDataCopy)
            )
        }
        setFilterItems(revertedFilterItems)

        // Revert device type selection
        val revertedDeviceTypeItems = ArrayList<DeviceTypeItem>()
        // Copies deviceTypeItems first because setDeviceTypeItems clears that list; passing it
        // directly would store it as originalDeviceTypeItems and then empty it, leaving both lists
        // empty.
        for ((deviceModelId, deviceType, isChecked) in deviceTypeItems) {
            revertedDeviceTypeItems.add(DeviceTypeItem(deviceModelId, deviceType, isChecked))
        }
        setDeviceTypeItems(revertedDeviceTypeItems)

        TrackerUtils.hideKeyboard(
            getContext(),
            findViewById<SearchView>(ViewIds.searchView)
        )
        if (this.isShowing()) {
            this.dismiss()
        }
        // setFilterItems filled the vehicle adapter with every vehicle; this narrows it to the
        // restored isCompany companies.
        loadVehicleData()
    }

    /**
     * Gathers the vehicles of companies whose isCompany flag is set, in company order; for A (set,
     * 3 vehicles) and B (not set, 2 vehicles) it returns A's 3. loadVehicleData runs it on the io
     * scheduler.
     */
    private fun collectCompanyVehicles(): ArrayList<VehicleData> {
        val vehicles = ArrayList<VehicleData>()
        for (company in filterItems) {
            if (company.isCompany) {
                vehicles.addAll(company.vehicleData)
            }
        }
        return vehicles
    }

    /**
     * Writes each tab label as its name plus a count; a company adapter reporting 2 selected gives
     * the company string followed by " ( 2 )". Uses !! on all three adapters, so it relies on init
     * having created them.
     */
    private fun updateButtonLabels() {
        val rbPoiType = findViewById<CustomRadioButton>(ViewIds.rbPoiType)!!
        rbPoiType.text =
            (getContext().getString(R.string.device_type) + " ") + "( " + poiTypeAdapter!!.selectedCount + " )"
        val rbCompany = findViewById<CustomRadioButton>(ViewIds.rbCompany)!!
        rbCompany.text =
            (getContext().getString(R.string.company) + " ") + "( " + companyAdapter!!.getSelectedCount() + " )"
        val rbVehicle = findViewById<CustomRadioButton>(ViewIds.rbVehicle)!!
        rbVehicle.text =
            (getContext().getString(R.string.`object`) + " ") + "( " + vehicleAdapter!!.getSelectedCount() + " )"
    }

    /**
     * Builds the vehicle list off the main thread and swaps it into the vehicle adapter on the
     * main thread, then refreshes the labels; errors are dropped and the subscription is not kept.
     */
    private fun loadVehicleData() {
        Single.fromCallable(Callable<ArrayList<VehicleData>> {
            collectCompanyVehicles()
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<ArrayList<VehicleData>> {
                override fun onSubscribe(d: Disposable) {}
                override fun onSuccess(listVehicles: ArrayList<VehicleData>) {
                    vehicleAdapter?.clearItems()
                    vehicleAdapter?.updateItems(listVehicles)
                    updateButtonLabels()
                }

                override fun onError(e: Throwable) {}
            })
    }

    /**
     * Vehicle adapter checks change only the vehicle label, leaving the company and device type
     * counts as they are.
     */
    override fun onChildCheckChanged() {
        val rbVehicle = findViewById<CustomRadioButton>(ViewIds.rbVehicle)!!
        rbVehicle.text =
            (getContext().getString(R.string.`object`) + " ") + "( " + vehicleAdapter!!.getSelectedCount() + " )"
    }

    /**
     * Clears both adapters, sorts, shows the companies, fills the vehicle adapter with the
     * vehicles of every company whatever its isCompany flag, and stores a deep copy as the revert
     * baseline. The list passed in becomes filterItems itself, so later changes the caller makes
     * to that list show up here.
     */
    fun setFilterItems(testModels: ArrayList<FilterItems>) {
        companyAdapter?.clearItems()
        vehicleAdapter?.clearItems()
        // Two stable sorts: first by lower-cased name, then by whether companyId is 0, so id-0
        // companies move to the top while each group keeps name order. Zeta(0), alpha(2), Beta(0)
        // sorts to alpha, Beta, Zeta, then to Beta, Zeta, alpha.
        Collections.sort(testModels, CompanyNameComparator.INSTANCE_BY_NAME)
        Collections.sort(testModels, CompanyIdZeroComparator.INSTANCE_BY_ZERO_ID)
        filterItems = testModels
        companyAdapter!!.setFilterItems(filterItems)
        val vehicles = ArrayList<VehicleData>()
        val size = filterItems.size
        for (i in 0 until size) {
            vehicles.addAll(filterItems[i].vehicleData)
        }
        vehicleAdapter?.updateItems(vehicles)
        // The snapshot uses new FilterItems and VehicleData objects so changes to the working
        // objects do not reach it.
        originalFilterItems = ArrayList<FilterItems>()
        for (item in filterItems) {
            val vehicleDataCopy = ArrayList<VehicleData>()
            for (vData in item.vehicleData) {
                vehicleDataCopy.add(
                    VehicleData(vData.isVehicle, vData.vehicleId, vData.vehicleNo, vData.status)
                )
            }
            originalFilterItems.add(
                FilterItems(item.companyName, item.companyId, item.isCompany, vehicleDataCopy)
            )
        }

        // Scroll to first selected item if exactly one is selected
        findViewById<BaseRecyclerView>(ViewIds.recyclerFilter)!!.post {
            // Posted so it runs after the list has laid out; scrolls only when the device type
            // adapter reports exactly one selection.
            if (poiTypeAdapter != null && poiTypeAdapter!!.selectedCount == 1) {
                findViewById<BaseRecyclerView>(ViewIds.recyclerFilter)!!.scrollToPosition(
                    poiTypeAdapter!!.getFirstSelectedIndex()
                )
            }
        }
    }

    fun setIntegration(integration: OnFilterSubmitListener) {
        this.integration = integration
    }

    // For company adapter changes
    override fun onChildChecked(selected: Boolean) {
        // Always update vehicle list on change
        loadVehicleData()
        // Refreshes the counts at once; loadVehicleData refreshes them again when its background
        // load finishes.
        updateButtonLabels()
    }

    /**
     * The given list becomes originalDeviceTypeItems and the adapter's data, search filtering is
     * cleared, and copies of its entries become the revert baseline in deviceTypeItems. Empty
     * input leaves the adapter and the baseline empty.
     */
    fun setDeviceTypeItems(alAlertType: ArrayList<DeviceTypeItem>) {
        originalDeviceTypeItems = alAlertType
        deviceTypeItems.clear()
        poiTypeAdapter?.clearFilter()
        poiTypeAdapter?.updateItems(alAlertType)
        for ((deviceModelId, deviceType, isChecked) in alAlertType) {
            deviceTypeItems.add(DeviceTypeItem(deviceModelId, deviceType, isChecked))
        }
    }

    /**
     * Resets the search after closing; setQuery changes the text, which reaches onQueryTextChange
     * and re-filters the current tab with an empty query.
     */
    override fun dismiss() {
        super.dismiss()
        // Clear search and focus
        findViewById<SearchView>(ViewIds.searchView)!!.setQuery("", false)
        findViewById<SearchView>(ViewIds.searchView)!!.clearFocus()
        TrackerUtils.hideKeyboard(
            getContext(),
            findViewById<SearchView>(ViewIds.searchView)
        )
    }

    /**
     * Because the dialog is not cancelable, the base call does not close it; revertAndDismiss
     * restores the last applied state and closes it, and the extra dismiss repeats the search
     * reset.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        revertAndDismiss()
        dismiss()
    }

    // RadioButton selection change for company/vehicle
    override fun onCheckedChanged(compoundButton: CompoundButton, b: Boolean) {
        val id = compoundButton.id
    }

    /**
     * Switches the shared RecyclerView to the checked tab's adapter, after clearing the search so
     * the new tab starts unfiltered and hiding any no-data text left from an earlier search.
     */
    override fun onCheckedChanged(radioGroup: RadioGroup, i: Int) {
        // Clear search text & focus
        findViewById<SearchView>(ViewIds.searchView)!!.setQuery("", false)
        findViewById<SearchView>(ViewIds.searchView)!!.clearFocus()

        TrackerUtils.hideKeyboard(
            getContext(),
            findViewById<SearchView>(ViewIds.searchView)
        )
        findViewById<CustomTextView>(ViewIds.tv_no_data)!!.visibility = View.INVISIBLE

        // Company uses resetFilter while the other tabs use clearFilter; any id other than company
        // or device type, including the hidden vehicle button, lands in the else branch.
        if (radioGroup.checkedRadioButtonId == R.id.rbCompany) {
            companyAdapter?.resetFilter()
            findViewById<BaseRecyclerView>(ViewIds.recyclerFilter)!!.setAdapter(companyAdapter)
            // Posted so scrolling happens after the new adapter's items are laid out.
            findViewById<BaseRecyclerView>(ViewIds.recyclerFilter)!!.post {
                // Scroll to first selected company, if exactly one is checked
                if (companyAdapter != null) {
                    if (companyAdapter!!.getSelectedCount() == 1 ) {
                        val recyclerView =
                            findViewById<BaseRecyclerView>(ViewIds.recyclerFilter)
                        if (recyclerView != null) {
                            recyclerView.scrollToPosition(
                                companyAdapter!!.getFirstSelectedIndex()
                            )
                        }

                    }
                }
            }
        } else if (radioGroup.checkedRadioButtonId == R.id.rbPoiType) {
            poiTypeAdapter?.clearFilter()
            findViewById<BaseRecyclerView>(ViewIds.recyclerFilter)!!.setAdapter(poiTypeAdapter)
            findViewById<BaseRecyclerView>(ViewIds.recyclerFilter)!!.post {
                // Scroll to first selected POIType if exactly one is selected
                if (poiTypeAdapter != null && poiTypeAdapter!!.selectedCount == 1) {
                    findViewById<BaseRecyclerView>(ViewIds.recyclerFilter)!!.scrollToPosition(
                        poiTypeAdapter!!.getFirstSelectedIndex()
                    )
                }
            }
        } else {
            vehicleAdapter?.clearFilter()
            findViewById<BaseRecyclerView>(ViewIds.recyclerFilter)!!.setAdapter(vehicleAdapter)
            findViewById<BaseRecyclerView>(ViewIds.recyclerFilter)!!.post {
                // Scroll to first selected vehicle, if exactly one is selected
                if (vehicleAdapter != null && vehicleAdapter!!.getSelectedCount() == 1) {
                    findViewById<BaseRecyclerView>(ViewIds.recyclerFilter)!!.scrollToPosition(
                        vehicleAdapter!!.getFirstSelectedIndex()
                    )
                }
            }
        }
        // Labels refresh on every tab switch.
        updateButtonLabels()
    }

    /**
     * Labels refresh on each show, since setFilterItems or setDeviceTypeItems can change
     * selections while the dialog is hidden.
     */
    override fun show() {
        super.show()
        updateButtonLabels()
    }

    // Company name filter extractor
    class CompanyNameExtractor : SearchableAdapter.TextExtractor<FilterItems> {
        override fun apply(filterItems: FilterItems): String {
            return filterItems.companyName
        }
    }

    // Vehicle filter extractor
    class VehicleNoExtractor : SearchableAdapter.TextExtractor<VehicleData> {
        override fun apply(vehicleData: VehicleData): String {
            return vehicleData.vehicleNo
        }
    }

    class DeviceModelExtractor : SearchableAdapter.TextExtractor<DeviceTypeItem> {
        override fun apply(deviceTypeItem: DeviceTypeItem): String {
            // The !! throws for a device type whose deviceModel is null, so each item searched
            // needs one.
            return deviceTypeItem.deviceModel!!
        }
    }

    // Comparators
    private class CompanyNameComparator<T> : Comparator<FilterItems> {
        /**
         * Compares lower-cased names in the default locale, so "alpha" sorts before "Beta"
         * although "B" comes before "a" in raw character order.
         */
        override fun compare(filterItems: FilterItems, t1: FilterItems): Int {
            val lhsName = filterItems.companyName.lowercase(Locale.getDefault())
            val rhsName = t1.companyName.lowercase(Locale.getDefault())
            return lhsName.compareTo(rhsName)
        }

        companion object {
            val INSTANCE_BY_NAME = CompanyNameComparator<Any?>()
        }
    }

    private class CompanyIdZeroComparator<T> : Comparator<FilterItems> {
        override fun compare(filterItems: FilterItems, t1: FilterItems): Int {
            val lhsZeroId = filterItems.companyId == 0
            val rhsZeroId = t1.companyId == 0
            // The arguments are swapped so a zero id ranks first: lhs id 0 and rhs id 5 give
            // false.compareTo(true) = -1, placing lhs ahead; two zero or two non-zero ids give 0
            // and keep their order.
            return rhsZeroId.compareTo(
                lhsZeroId
            )
        }

        companion object {
            val INSTANCE_BY_ZERO_ID = CompanyIdZeroComparator<Any?>()
        }
    }

    private inner class SearchQueryListener : SearchView.OnQueryTextListener {
        /**
         * Submitting only hides the keyboard, since filtering already ran as the text changed;
         * returning true marks the submit handled.
         */
        override fun onQueryTextSubmit(s: String): Boolean {
            TrackerUtils.hideKeyboard(
                context,
                findViewById<SearchView>(ViewIds.searchView)
            )
            return true
        }

        /**
         * Sends the query to the filter of whichever tab is checked; the filter runs
         * asynchronously and reports its count to a new FilterCompleteListener. A missing adapter
         * or filter ends early with nothing filtered.
         */
        override fun onQueryTextChange(s: String): Boolean {
            val listener = FilterCompleteListener()
            if (findViewById<RadioGroup>(ViewIds.rgGrpFilter)!!.checkedRadioButtonId == R.id.rbCompany) {
                if (companyAdapter == null)
                    return true
                val companyFilter: Filter = companyAdapter!!.filter ?: return true
                companyFilter.filter(s, listener)
            } else if (findViewById<RadioGroup>(ViewIds.rgGrpFilter)!!.checkedRadioButtonId == R.id.rbPoiType) {
                if (poiTypeAdapter == null)
                    return true
                val poiFilter = poiTypeAdapter!!.filter ?: return true
                poiFilter.filter(s, listener)
            } else {
                if (vehicleAdapter == null)
                    return true
                val vehicleFilter: Filter = vehicleAdapter!!.filter ?: return true
                vehicleFilter.filter(s, listener)
            }
            return true
        }
    }

    private inner class FilterCompleteListener : Filter.FilterListener {
        /**
         * Shows the no-data text when the filter leaves 0 items and hides it otherwise; the radio
         * group callback sets it INVISIBLE on tab switches.
         */
        override fun onFilterComplete(i: Int) {
            if (i == 0) {
                findViewById<CustomTextView>(ViewIds.tv_no_data)!!.visibility = View.VISIBLE
            } else {
                findViewById<CustomTextView>(ViewIds.tv_no_data)!!.visibility = View.GONE
            }
        }
    }
}
