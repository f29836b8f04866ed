/*
 * Shows a non-cancelable dialog that narrows a tracking view by company, by vehicle and by status,
 * then hands the chosen ids to a FilterListener. Three radio tabs share one recycler: checking a
 * tab installs the company, vehicle or status adapter, and a SearchView filters whichever list is
 * showing. Company data comes from the application-wide list, and the vehicle list is rebuilt from
 * the vehicles of companies whose isCompany flag is set. updateItems keeps a live list plus a
 * deep-copied snapshot; apply turns the current state into the new snapshot, while cancel and back
 * restore the snapshot and the last committed status. setIntegration and setSavedSelection belong
 * before show, so apply can report and show can restore the status.
 */
package welratec.trakzee.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.Filter
import android.widget.Filterable
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.ids.ViewIds
import app.adapter.CompanyFilterAdapter2
import app.adapter.StatusAdapter2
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
import java.util.Collections
import java.util.Locale
import java.util.concurrent.Callable
import welratec.trakzee.extra.NetworkHelper
import welratec.trakzee.extra.TrackerUtils
import welratec.trakzee.extra.VTSApplication
import welratec.trakzee.models.FilterItems
import welratec.trakzee.models.VehicleData

/**
 * The dialog is its own listener for the tab group, the company and vehicle adapters' check
 * callbacks, and text changes, so each of these handlers reads and updates the shared fields
 * below.
 */
class FilterDialog(
    private val dialogContext: Context,
    theme: Int
) : AppCompatDialog(dialogContext, theme),
    RadioGroup.OnCheckedChangeListener,
    TextWatcher,
    CompoundButton.OnCheckedChangeListener,
    CompanyFilterAdapter2.AdapterListener,
    VehicleFilterAdapter.OnChildCheckChangeListener {

    /**
     * Null only until the init block assigns the adapters; updateTabLabels and the apply path
     * dereference them with !!.
     */
    private var companyAdapter: CompanyFilterAdapter2? = null
    private var vehicleAdapter: VehicleFilterAdapter? = null
    private var statusAdapter: StatusAdapter2? = null
    /**
     * The live list, which is sorted in place and handed to the company adapter;
     * getSelectedVehicles reads its isCompany flags to decide which vehicles the vehicle tab
     * lists.
     */
    private var filterItems: ArrayList<FilterItems> = ArrayList()
    /**
     * Deep copy of the list last passed to updateItems; cancelSelection rebuilds the lists from
     * it, so edits made to filterItems objects since then are dropped.
     */
    private var originalItems: ArrayList<FilterItems> = ArrayList()
    private var integration: FilterListener? = null
    /**
     * Status name last committed by apply or by setSavedSelection; show and cancelSelection push
     * it back into the status adapter.
     */
    private var savedSelection: String = ""

    interface FilterListener {
        /**
         * companyIdsToSend, the selected vehicle ids, the status adapter's selected id and the
         * vehicle adapter's isFirstSelected flag are passed in that order.
         */
        fun onApply(companyIds: String, vehicleIds: String, statusId: Int, isFirstSelected: Boolean)
    }

    /**
     * Takes effect on the next show or cancel, because only those calls push savedSelection into
     * the status adapter.
     */
    fun setSavedSelection(selection: String) {
        this.savedSelection = selection
    }

    init {
        // With cancel disabled, the dialog closes only through apply, the toolbar navigation
        // button or the back handler, and each of these routes runs its own restore or commit
        // logic.
        setCancelable(false)
        setContentView(
            LayoutInflater.from(dialogContext)
                .inflate(R.layout.filter_fragment_system_log, null)
        )
        filterItems = ArrayList()

        findViewById<RadioGroup>(ViewIds.rgGrpFilter)!!
            .setOnCheckedChangeListener(this)

        val layoutManager = LinearLayoutManager(dialogContext)
        findViewById<BaseRecyclerView>(ViewIds.recyclerFilter)!!.apply {
            this.layoutManager = layoutManager
        }

        // Both adapters are created before any listener that uses them can fire; checking rbStatus
        // at the end of init triggers onCheckedChanged, which needs them.
        companyAdapter = CompanyFilterAdapter2(dialogContext)
        vehicleAdapter = VehicleFilterAdapter(dialogContext)

        val searchEditText: EditText = findViewById<SearchView>(ViewIds.searchView)!!
            .findViewById(androidx.appcompat.R.id.search_src_text)
        // Indents the SearchView's inner text field by 17dp, converted to pixels for the current
        // display density.
        searchEditText.setPadding(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                17f,
                dialogContext.resources.displayMetrics
            ).toInt(), 0, 0, 0
        )

        statusAdapter = StatusAdapter2(dialogContext)
        // The current status is captured here so that cancelSelection and show can
        // restore it when a status change is never applied.
        savedSelection = statusAdapter?.getSelectedStatus()!!
        findViewById<SearchView>(ViewIds.searchView)!!
            .setOnQueryTextListener(SearchQueryListener())

        findViewById<CustomRadioButton>(ViewIds.rbCompany)!!
            .setOnCheckedChangeListener(this)

        findViewById<CustomRadioButton>(ViewIds.rbVehicle)!!
            .setOnCheckedChangeListener(this)

        companyAdapter?.setChildCheckListener(this)
        vehicleAdapter?.setOnChildCheckChangeListener(this)

        // The extractors tell each adapter's search which text to match: company name for
        // companies, vehicle number for vehicles.
        companyAdapter?.addFilters(*arrayOf(object :
            SearchableAdapter.TextExtractor<FilterItems> {
            override fun apply(id: FilterItems): String {
                return id.companyName
            }
        }))

        vehicleAdapter?.addFilters(*arrayOf(object :
            SearchableAdapter.TextExtractor<VehicleData> {
            override fun apply(vh: VehicleData): String {
                return vh.vehicleNo
            }
        }))

        // A copy of the application list is passed because updateItems sorts and keeps the list it
        // receives.
        updateItems(
            ArrayList(
                VTSApplication.instance!!.filterItemsForCompany
            )
        )

        findViewById<CustomToolbar>(ViewIds.toolbar)!!.setTitle(dialogContext.getString(R.string.filter))
        findViewById<CustomToolbar>(ViewIds.toolbar)!!.inflateMenu(R.menu.menu_filter_apply)

        findViewById<CustomToolbar>(ViewIds.toolbar)!!
            .setOnMenuItemClickListener(object : Toolbar.OnMenuItemClickListener {
                override fun onMenuItemClick(item: MenuItem): Boolean {
                    // Only the apply menu item reacts; returning false leaves the click
                    // unconsumed.
                    if (item.itemId == R.id.menu_apply) applyFilter()
                    return false
                }
            })

        findViewById<CustomToolbar>(ViewIds.toolbar)!!
            .setNavigationOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    cancelSelection()
                }
            })

        // Runs last so the group listener from above is already set: the status tab opens first
        // and its adapter is installed in the recycler.
        findViewById<CustomRadioButton>(ViewIds.rbStatus)!!.isChecked = true
    }

    private fun applyFilter() {
        // An empty CSV means nothing is ticked in that adapter; the check runs companies first, so
        // with both empty only the company toast appears and the dialog stays open.
        val sCompanyIds = companyAdapter?.getSelectedIdsCsv()
        val vehicleIds = vehicleAdapter?.getSelectedIds()
        if (sCompanyIds == "") {
            TrackerUtils.showToast(context, context.getString(R.string.please_select_company))
        } else if (vehicleIds == "") {
            TrackerUtils.showToast(context, context.getString(R.string.please_select_vehicle))
        } else {
            // When offline, nothing is committed or reported and the dialog stays open, but
            // loadVehicles still runs afterwards to resync the vehicle tab.
            if (NetworkHelper.isConnected(context)) {
                // The status is committed only with an apply that goes through.
                savedSelection = statusAdapter?.getSelectedStatus()!!
                Log.e("SSS", "sCompanyIds : $sCompanyIds\n Vehicle_Ids : $vehicleIds")
                if (integration != null) {
                    // Company ids are only sent when no vehicle ids are selected
                    val companyIdsToSend = if (vehicleIds != "") "" else sCompanyIds
                    integration?.onApply(
                        companyIdsToSend!!,
                        vehicleIds!!,
                        statusAdapter!!.getSelectedStatusId(),
                        vehicleAdapter!!.isFirstSelected()
                    )
                }
                TrackerUtils.hideKeyboard(
                    context, findViewById<SearchView>(
                        ViewIds.searchView
                    )
                )
                if (isShowing) dismiss()
                // The applied state becomes the new baseline: a deep copy is passed back through
                // updateItems, which stores it as filterItems and snapshots it again into
                // originalItems for the next cancel.
                val copiedList = ArrayList<FilterItems>()
                for (filterItem in filterItems) {
                    val vehicleDataCopy = ArrayList<VehicleData>()
                    for (vehicleData in filterItem.vehicleData) {
                        vehicleDataCopy.add(
                            VehicleData(
                                vehicleData.isVehicle,
                                vehicleData.vehicleId,
                                vehicleData.vehicleNo,
                                vehicleData.status
                            )
                        )
                    }
                    copiedList.add(
                        FilterItems(
                            filterItem.companyName,
                            filterItem.companyId,
                            filterItem.isCompany,
                            vehicleDataCopy
                        )
                    )
                }
                filterItems.clear()
                updateItems(copiedList)
            } else {
                Toast.makeText(context, context.getString(R.string.no_internet), Toast.LENGTH_SHORT)
                    .show()
            }
            // Refills the vehicle tab from the checked companies on both the online and offline
            // paths.
            loadVehicles()
        }
    }

    private fun cancelSelection() {
        // Undoes any status change made since the last successful apply.
        statusAdapter?.setSelectedStatus(savedSelection)
        // A fresh copy is built because updateItems keeps and sorts the list it is given, so
        // passing the snapshot itself would make it the live list.
        val copiedList = ArrayList<FilterItems>()
        for (filterItem in originalItems) {
            val vehicleDataCopy = ArrayList<VehicleData>()
            for (vehicleData in filterItem.vehicleData) {
                vehicleDataCopy.add(
                    VehicleData(
                        vehicleData.isVehicle,
                        vehicleData.vehicleId,
                        vehicleData.vehicleNo,
                        vehicleData.status
                    )
                )
            }
            copiedList.add(
                FilterItems(
                    filterItem.companyName,
                    filterItem.companyId,
                    filterItem.isCompany,
                    vehicleDataCopy
                )
            )
        }
        updateItems(copiedList)
        TrackerUtils.hideKeyboard(
            context, findViewById<SearchView>(
                ViewIds.searchView
            )
        )
        if (isShowing) dismiss()
        loadVehicles()
    }

    // Collects the vehicles of all checked companies
    private fun getSelectedVehicles(): ArrayList<VehicleData> {
        val selectedVehicles = ArrayList<VehicleData>()
        // All items are considered, so a checked company hidden by the search still contributes
        // its vehicles.
        filterItems.forEach { item ->
            if (item.isCompany) {
                // Vehicles are added in company order, so the vehicle tab follows the company sort
                // from updateItems.
                selectedVehicles.addAll(item.vehicleData)
            }
        }
        return selectedVehicles
    }

    /**
     * Builds labels such as "Company ( 3 )" from the adapters' selected counts; both adapters must
     * already exist.
     */
    private fun updateTabLabels() {
        findViewById<CustomRadioButton>(ViewIds.rbCompany)!!.text =
            context.getString(R.string.company) + " " + "( " + companyAdapter!!.getSelectedCount() + " )"
        findViewById<CustomRadioButton>(ViewIds.rbVehicle)!!.text =
            context.getString(R.string.`object`) + " " + "( " + vehicleAdapter!!.getSelectedCount() + " )"
    }

    /**
     * getSelectedVehicles runs on the io scheduler and the adapter is refilled on the main thread,
     * so the vehicle list and labels change only after the result arrives.
     */
    private fun loadVehicles() {
        Single.fromCallable(Callable<ArrayList<VehicleData>> {
            getSelectedVehicles()
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<ArrayList<VehicleData>> {
                override fun onSubscribe(d: Disposable) {}
                override fun onError(e: Throwable) {}
                override fun onSuccess(result: ArrayList<VehicleData>) {
                    // Clearing first keeps the refill from adding to vehicles already listed.
                    vehicleAdapter?.clearItems()
                    vehicleAdapter?.updateItems(result)
                    updateTabLabels()
                }
            })
    }

    /**
     * A vehicle tick changes only the vehicle count, so only that label is refreshed.
     */
    override fun onChildCheckChanged() {
        findViewById<RadioButton>(ViewIds.rbVehicle)!!.text =
            context.getString(R.string.`object`) + " " + "( " + vehicleAdapter!!.getSelectedCount() + " )"
    }

    /**
     * Called from init, apply and cancel; it resets both adapters, installs the list and snapshots
     * it.
     */
    fun updateItems(testModels: ArrayList<FilterItems>) {
        companyAdapter?.clearItems()
        vehicleAdapter?.clearItems()
        // Sorted by company name, then entries without a company id are moved to the top
        Collections.sort(testModels, CompanyNameComparator())
        Collections.sort(testModels, CompanyIdComparator())
        // The caller's list itself becomes the live list, so later changes to its objects show up
        // in filterItems.
        filterItems = testModels
        companyAdapter?.setFilterItems(filterItems)

        val vehicleData = ArrayList<VehicleData>()
        for (index in filterItems.indices) {
            if (filterItems[index].isCompany) {
                vehicleData.addAll(filterItems[index].vehicleData)
            }
        }
        vehicleAdapter?.updateItems(vehicleData)

        // Each FilterItems and VehicleData is rebuilt field by field, so the snapshot holds its
        // own objects, not the ones edited through the adapters.
        originalItems = ArrayList()
        for (filterItem in filterItems) {
            val vehicleDataCopy = ArrayList<VehicleData>()
            for (vehicleData in filterItem.vehicleData) {
                vehicleDataCopy.add(
                    VehicleData(
                        vehicleData.isVehicle,
                        vehicleData.vehicleId,
                        vehicleData.vehicleNo,
                        vehicleData.status
                    )
                )
            }
            originalItems.add(
                FilterItems(
                    filterItem.companyName,
                    filterItem.companyId,
                    filterItem.isCompany,
                    vehicleDataCopy
                )
            )
        }
    }

    fun setIntegration(integration: FilterListener) {
        this.integration = integration
    }

    /**
     * A company tick changes which vehicles belong in the vehicle tab; the label update here uses
     * the old vehicle count, and loadVehicles refreshes it again once the reload finishes.
     */
    override fun onChildChecked(response: Boolean) {
        loadVehicles()
        updateTabLabels()
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    /**
     * Unlike SearchQueryListener, this picks only the company or the vehicle adapter: any tab
     * other than company, status included, filters vehicles.
     */
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        val activeFilterAdapter: Filterable? =
            if (findViewById<RadioGroup>(ViewIds.rgGrpFilter)!!.checkedRadioButtonId ==
                R.id.rbCompany
            ) {
                companyAdapter
            } else {
                vehicleAdapter
            }
        val filter = activeFilterAdapter?.getFilter() ?: return
        filter.filter(s, FilterCompletionListener())
    }

    override fun afterTextChanged(s: Editable) {}

    /**
     * Clearing the query and focus after closing means the next show starts with an empty search
     * box and no keyboard.
     */
    override fun dismiss() {
        super.dismiss()
        findViewById<SearchView>(ViewIds.searchView)!!.setQuery("", false)
        findViewById<SearchView>(ViewIds.searchView)!!.clearFocus()
        TrackerUtils.hideKeyboard(
            context, findViewById<SearchView>(
                ViewIds.searchView
            )
        )
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Restores the status and the snapshot lists, which closes the dialog when it is showing.
        cancelSelection()
        dismiss()
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (buttonView.id) {
        }
    }

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // Switching tabs drops the search text and the no-data message, so a filter typed on one
        // tab never carries over to another.
        findViewById<SearchView>(ViewIds.searchView)!!.setQuery("", false)
        findViewById<SearchView>(ViewIds.searchView)!!.clearFocus()
        TrackerUtils.hideKeyboard(
            context, findViewById<SearchView>(
                ViewIds.searchView
            )
        )
        findViewById<CustomTextView>(ViewIds.tv_no_data)!!.visibility = View.INVISIBLE
        findViewById<SearchView>(ViewIds.searchView)!!.visibility = View.VISIBLE
        findViewById<View>(ViewIds.view_searchview)!!.visibility = View.VISIBLE

        if (group.checkedRadioButtonId == R.id.rbCompany) {
            // Clears the company adapter's search filter before the list is shown, so the full
            // company list appears.
            companyAdapter?.resetFilter()
            findViewById<BaseRecyclerView>(ViewIds.recyclerFilter)!!.adapter = companyAdapter
            // Posted so the scroll runs after the recycler has taken the new adapter; it jumps
            // only when exactly one company is selected.
            findViewById<BaseRecyclerView>(ViewIds.recyclerFilter)!!.post {
                if (companyAdapter != null && companyAdapter!!.getSelectedCount() == 1)
                    findViewById<BaseRecyclerView>(ViewIds.recyclerFilter)!!.scrollToPosition(companyAdapter!!.getFirstSelectedIndex())
            }
        } else if (group.checkedRadioButtonId == R.id.rbStatus) {
            findViewById<BaseRecyclerView>(ViewIds.recyclerFilter)!!.adapter = statusAdapter
            // The status list has no search, so the search box and its view_searchview partner are
            // hidden on this tab.
            findViewById<SearchView>(ViewIds.searchView)!!.visibility = View.GONE
            findViewById<View>(ViewIds.view_searchview)!!.visibility = View.GONE
        } else {
            vehicleAdapter?.clearFilter()
            findViewById<BaseRecyclerView>(ViewIds.recyclerFilter)!!.adapter = vehicleAdapter
        }
        // Labels are refreshed on every tab switch, including the one fired by init.
        updateTabLabels()
    }

    override fun show() {
        super.show()
        // Discards a status change from an earlier session that was closed without a successful
        // apply.
        statusAdapter?.setSelectedStatus(savedSelection)
        updateTabLabels()
    }

    private inner class SearchQueryListener : SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(query: String): Boolean {
            TrackerUtils.hideKeyboard(
                dialogContext, findViewById<SearchView>(
                    ViewIds.searchView
                )
            )
            // Returning true marks the submit as handled; filtering already happens as the text
            // changes.
            return true
        }

        /**
         * Each change is routed to the adapter of the checked tab; when that adapter is missing or
         * has no filter, nothing is filtered and true is still returned.
         */
        override fun onQueryTextChange(newText: String): Boolean {
            val activeFilterAdapter: Filterable? =
                when (findViewById<RadioGroup>(ViewIds.rgGrpFilter)!!.checkedRadioButtonId) {
                    R.id.rbCompany -> companyAdapter
                    R.id.rbStatus -> statusAdapter
                    else -> vehicleAdapter
                }
            val filter = activeFilterAdapter?.getFilter() ?: return true
            filter.filter(newText, FilterCompletionListener())
            return true
        }
    }

    private inner class FilterCompletionListener : Filter.FilterListener {
        /**
         * count is the number of matches left; zero shows the no-data text, any other value hides
         * it.
         */
        override fun onFilterComplete(count: Int) {
            if (count == 0) {
                findViewById<CustomTextView>(ViewIds.tv_no_data)!!.visibility = View.VISIBLE
            } else {
                findViewById<CustomTextView>(ViewIds.tv_no_data)!!.visibility = View.GONE
            }
        }
    }

    // Puts entries whose company id is 0 before the others
    private class CompanyIdComparator : Comparator<FilterItems> {
        override fun compare(o1: FilterItems, o2: FilterItems): Int {
            // Boolean ordering puts false before true, so an id-0 entry compared with a nonzero
            // one gives -1 and comes first; two entries on the same side give 0 and keep their
            // order.
            return (o2.companyId == 0).compareTo(o1.companyId == 0)
        }
    }

    private class CompanyNameComparator : Comparator<FilterItems> {
        override fun compare(o1: FilterItems, o2: FilterItems): Int {
            // Both names are lowercased with the device locale, so "alpha" and "Alpha" compare as
            // equal and the order ignores case.
            return o1.companyName.lowercase(Locale.getDefault())
                .compareTo(o2.companyName.lowercase(Locale.getDefault()))
        }
    }
}
