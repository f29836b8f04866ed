/*
 * Lets the user narrow live tracking by company, vehicle and status in a dialog whose radio group
 * swaps one RecyclerView between a company, a vehicle and a status adapter, with a SearchView
 * feeding the active adapter's Filter. setFilterItems sorts and loads the company list, fills the
 * vehicle adapter and keeps a deep-copied snapshot in originalItems. Checking companies rebuilds
 * the vehicle list off the main thread from the checked companies. Apply checks that something is
 * selected, copies each vehicle's check into the shared vehicleChecks table and reports the status
 * id and table through FilterCallback; back or the navigation icon restores the snapshot and the
 * last applied status. updateTrackingState takes outside tracking updates and adopts a new check
 * table only while the dialog is hidden.
 */
package welratec.trakzee.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.Filter
import android.widget.RadioGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.detail.widget.CustomRadioButton
import com.welratec.report.detail.widget.CustomTextView
import com.welratec.report.detail.widget.CustomToolbar
import com.welratec.report.overview.widget.BaseRecyclerView
import app.ui.ids.ViewIds
import app.adapter.CompanyFilterAdapter2
import app.adapter.StatusAdapter2
import app.adapter.VehicleFilterAdapter2 as VehicleFilterAdapter
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import welratec.trakzee.extra.NetworkHelper
import welratec.trakzee.extra.TrackerUtils
import welratec.trakzee.extra.VTSApplication
import welratec.trakzee.models.FilterItems
import welratec.trakzee.models.FilterLiveTrackingCheck
import welratec.trakzee.models.LiveTrackingItems
import welratec.trakzee.models.VehicleData
import java.util.Comparator
import java.util.Hashtable
import java.util.Locale
import java.util.concurrent.Callable

/**
 * Implements the radio group listener, the text watcher and both adapters' check listeners itself,
 * so the views and adapters call straight back into this dialog.
 */
class FilterDialog12(
    mContext: Context,
    theme: Int
) : AppCompatDialog(
    mContext, theme
), RadioGroup.OnCheckedChangeListener, TextWatcher, CompanyFilterAdapter2.AdapterListener, VehicleFilterAdapter.OnChildCheckChangeListener {

    private val context: Context = mContext
    /**
     * Working company list shown by the company adapter; setFilterItems replaces it, and
     * applyFilters empties it just before rebuilding it.
     */
    private var companyItems = ArrayList<FilterItems>()
    /**
     * Deep copy of companyItems taken at the last setFilterItems, so check toggles on the live
     * objects leave it untouched; revertFilters rebuilds from it.
     */
    private var originalItems = ArrayList<FilterItems>()
    private var integration: FilterCallback? = null
    /**
     * Holds the status adapter's selection as of construction or the last apply, which
     * revertFilters restores.
     */
    private var savedCompany = ""
    private var companyAdapter : CompanyFilterAdapter2? = null
    private var vehicleAdapter : VehicleFilterAdapter? = null
    private var statusAdapter : StatusAdapter2? = null
    /**
     * Latest SearchView text, reused whenever updateTrackingState re-applies the vehicle filter.
     */
    private var searchQuery: String = ""
    /**
     * Check state per vehicle id; applyFilters writes the chosen checks into it and hands this
     * same table to the callback.
     */
    private var vehicleChecks: Hashtable<Int, FilterLiveTrackingCheck> = Hashtable()
    /**
     * Indexed by status adapter position, so selecting position 2 sets statusFilter to IDLE.
     */
    private val statusLabels = arrayOf("ALL", "RUNNING", "IDLE", "STOP", "INACTIVE", "NODATA")
    /**
     * Status label the vehicle filter uses right now; pendingStatusFilter keeps the last applied
     * one for revertFilters.
     */
    private var statusFilter: String = "all"
    private var pendingStatusFilter: String = "all"
    /**
     * Most recent tracking data, kept so status changes and vehicle reloads can re-run
     * updateTrackingState with it.
     */
    private var trackingItems: LiveTrackingItems? = null


    init {
        // Not cancelable, so the dialog closes through the toolbar or onBackPressed, which both
        // revert.
        this.setCancelable(false)
        this.setContentView(LayoutInflater.from(mContext).inflate(R.layout.filter_fragment_system_log, null))

        val txtSearch = findViewById<SearchView>(ViewIds.searchView)!!.findViewById<EditText>(
            androidx.appcompat.R.id.search_src_text
        )
        // Indents the search text by 17dp; applyDimension turns that into pixels, e.g. 34 px at a
        // density of 2.0.
        txtSearch.setPadding(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                17f,
                mContext.resources.displayMetrics
            ).toInt(), 0, 0, 0
        )

        val toolbar = findViewById<CustomToolbar>(ViewIds.toolbar)!!
        toolbar.setNavigationIcon(R.drawable.ic_back)
        companyItems = ArrayList()
        // Registered before rbStatus is checked below, so that check reaches onCheckedChanged and
        // attaches the status adapter.
        findViewById<RadioGroup>(ViewIds.rgGrpFilter)!!.setOnCheckedChangeListener(this)

        val layoutManager = LinearLayoutManager(mContext)
        findViewById<BaseRecyclerView>(ViewIds.recyclerFilter)!!.layoutManager = layoutManager

        companyAdapter = CompanyFilterAdapter2(mContext)
        vehicleAdapter = VehicleFilterAdapter(mContext)
        statusAdapter = StatusAdapter2(mContext)
        // Seeds the status to restore if the dialog is reverted before any apply.
        savedCompany = statusAdapter?.getSelectedStatus()!!
        findViewById<SearchView>(ViewIds.searchView)!!.setOnQueryTextListener(QueryTextListener())
        companyAdapter?.setChildCheckListener(this)
        vehicleAdapter?.setChildCheckListener(this)
        // Passes a copy because setFilterItems sorts the list it receives in place.
        setFilterItems(ArrayList(VTSApplication.getInstance().filterItemsForCompany))
        companyAdapter?.addFilters(CompanyNameFunction())

        findViewById<CustomToolbar>(ViewIds.toolbar)!!.setTitle(mContext.getString(R.string.filter))
        findViewById<CustomToolbar>(ViewIds.toolbar)!!.inflateMenu(R.menu.menu_filter_apply)
        findViewById<CustomToolbar>(ViewIds.toolbar)!!.setOnMenuItemClickListener(object : Toolbar.OnMenuItemClickListener {
            override fun onMenuItemClick(menuItem: MenuItem): Boolean {
                if (menuItem.itemId == R.id.menu_apply) {
                    applyFilters()
                }
                return false
            }
        })

        findViewById<CustomToolbar>(ViewIds.toolbar)!!.setNavigationOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                revertFilters()
            }
        })

        val rbStatus = findViewById<CustomRadioButton>(ViewIds.rbStatus)!!
        rbStatus.setChecked(true)
        statusAdapter?.setOnStatusSelectedListener(object : StatusAdapter2.OnStatusSelectedListener {
            override fun onStatusSelected(position: Int) {
                // Only the working statusFilter changes here; apply turns it into
                // pendingStatusFilter and revert rolls it back.
                statusFilter = statusLabels[position]
                // Re-filters the vehicle list with the new status before the vehicle count label
                // below is refreshed.
                updateTrackingState(vehicleChecks, trackingItems)
                val rbVehicle = findViewById<CustomRadioButton>(ViewIds.rbVehicle)!!
                rbVehicle.setText(mContext.getString(R.string.`object`)+" ( "+vehicleAdapter?.getSelectedCount()+" )")
            }
        })

    }

    /**
     * An empty company or vehicle selection string stops with a toast. Otherwise, when online, it
     * commits the status, closes the dialog, copies each vehicle's isVehicle flag into
     * vehicleChecks, reports through the callback and reloads from fresh copies. Offline it only
     * toasts and the dialog stays open; in both cases the vehicle list is rebuilt afterwards.
     */
    private fun applyFilters() {
        val selectedCompany = companyAdapter?.getSelectedIdsCsv()
        val selectedVehicle = vehicleAdapter?.buildSelectedIds()
        if (selectedCompany == "") {
            TrackerUtils.showToast(getContext(), getContext().getString(R.string.please_select_company))
        } else if (selectedVehicle == "") {
            TrackerUtils.showToast(getContext(), getContext().getString(R.string.please_select_vehicle))
        } else {
            if (NetworkHelper.isConnected(getContext())) {
                // Commits the working status so a later revert returns to it.
                pendingStatusFilter = statusFilter
                savedCompany = statusAdapter?.getSelectedStatus()!!
                statusAdapter?.setSelectedStatus(savedCompany)
                TrackerUtils.hideKeyboard(getContext(), findViewById<SearchView>(ViewIds.searchView))
                if (isShowing) {
                    dismiss()
                }
                val nextItems = ArrayList<FilterItems>()
                for (items in companyItems) {
                    val nextVehicles = ArrayList<VehicleData>()
                    for (data in items.vehicleData) {
                        // Copies each vehicle so the reloaded list shares no objects with the
                        // adapters' current ones.
                        nextVehicles.add(VehicleData(data.isVehicle, data.vehicleId, data.vehicleNo, data.status))
                        // Vehicles with no entry in the table are skipped, not added.
                        vehicleChecks[data.vehicleId]?.isChecked=data.isVehicle
                    }
                    nextItems.add(FilterItems(items.companyName, items.companyId, items.isCompany, nextVehicles))
                }
                companyItems.clear()
                // The callback runs only if one was set and a status adapter exists.
                integration?.let { callback ->
                    statusAdapter?.let {
                        callback.onFilterChanged(it.getSelectedStatusId(), vehicleChecks)
                    }
                }
                // Reloading also takes a new snapshot into originalItems, so the applied state
                // becomes the point that revert returns to.
                setFilterItems(nextItems)
            } else {
                Toast.makeText(getContext(), getContext().getString(R.string.no_internet), Toast.LENGTH_SHORT).show()
            }
            loadVehicles()
        }
    }

    /**
     * Discards unapplied changes: restores the last applied status, rebuilds the lists from the
     * originalItems snapshot and resets each known vehicle's check to its snapshot value, then
     * closes the dialog.
     */
    private fun revertFilters() {
        statusFilter = pendingStatusFilter
        statusAdapter?.setSelectedStatus(savedCompany)
        val nextItems = ArrayList<FilterItems>()
        for (items in originalItems) {
            val nextVehicles = ArrayList<VehicleData>()
            for (data in items.vehicleData) {
                nextVehicles.add(VehicleData(data.isVehicle, data.vehicleId, data.vehicleNo, data.status))
                vehicleChecks[data.vehicleId]?.isChecked=data.isVehicle
            }
            nextItems.add(FilterItems(items.companyName, items.companyId, items.isCompany, nextVehicles))
        }
        // Passing fresh copies keeps originalItems independent, since setFilterItems replaces it
        // with yet another copy.
        setFilterItems(nextItems)
        TrackerUtils.hideKeyboard(getContext(), findViewById<SearchView>(ViewIds.searchView))
        if (isShowing) {
            dismiss()
        }
        loadVehicles()
    }

    /**
     * Gathers, in company order, the vehicles of every company whose isCompany flag is set; with
     * no checked company the result is empty.
     */
    private fun collectCompanyVehicles(): ArrayList<VehicleData> {
        val allVehicles = ArrayList<VehicleData>()
        val allItems: List<FilterItems> = companyAdapter!!.getAllItems() as List<FilterItems>
        for (j in allItems.indices) {
            if (allItems[j].isCompany) {
                allVehicles.addAll(allItems[j].vehicleData)
            }
        }
        return allVehicles
    }

    /**
     * Each label reads as name followed by the adapter's selected count in parentheses.
     */
    private fun updateCountLabels() {
        findViewById<CustomRadioButton>(ViewIds.rbCompany)!!.setText(getContext().getString(R.string.company)+" ( "+companyAdapter?.getSelectedCount()+" )")
        findViewById<CustomRadioButton>(ViewIds.rbVehicle)!!.setText(getContext().getString(R.string.`object`)+" ( "+vehicleAdapter?.getSelectedCount()+" )")
    }

    /**
     * Collects the checked companies' vehicles on an IO thread. Then, on the main thread, it swaps
     * them into the vehicle adapter, re-applies the check, search and status filter and refreshes
     * both counts.
     */
    private fun loadVehicles() {
        Single.fromCallable(object : Callable<ArrayList<VehicleData>> {
            @Throws(Exception::class)
            override fun call(): ArrayList<VehicleData> {
                return collectCompanyVehicles()
            }
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<ArrayList<VehicleData>> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onError(e: Throwable) {

                }

                override fun onSuccess(vehicles: ArrayList<VehicleData>) {
                    vehicleAdapter?.clearAll()
                    vehicleAdapter?.setItems(vehicles)
                    // Re-runs the filter over the new items with the stored query, status and
                    // tracking data.
                    updateTrackingState(vehicleChecks, trackingItems)
                    updateCountLabels()
                }
            })
    }

    /**
     * Keeps the vehicle count label in step when a single vehicle check toggles.
     */
    override fun onChildCheckChanged() {
        val rbVehicle = findViewById<CustomRadioButton>(ViewIds.rbVehicle)!!
        rbVehicle.setText(getContext().getString(R.string.`object`)+" ( "+vehicleAdapter?.getSelectedCount()+" )")
    }

    /**
     * Sorts the given list in place, makes it the working list, fills the company adapter and
     * fills the vehicle adapter with every company's vehicles, then snapshots a deep copy into
     * originalItems.
     */
    fun setFilterItems(testModels: ArrayList<FilterItems>) {
        companyAdapter?.clearItems()
        vehicleAdapter?.clearAll()
        val sortedItems = testModels
        // Two stable sorts: first by lower-cased name, then by whether companyId is 0, which keeps
        // name order inside each group. [Beta(5), alpha(0), Acme(7)] becomes [alpha, Acme, Beta].
        sortedItems.sortWith(CompanyNameComparator)
        sortedItems.sortWith(CompanyIdComparator)
        this.companyItems = sortedItems
        companyAdapter?.setFilterItems(companyItems)
        // Unlike loadVehicles, this lists the vehicles of all companies, checked or not.
        val vehicles = ArrayList<VehicleData>()
        for (n in companyItems.indices) {
            vehicles.addAll(companyItems[n].vehicleData)
        }
        vehicleAdapter?.setItems(vehicles)

        // Fresh objects for every company and vehicle, so toggling flags on companyItems cannot
        // alter the snapshot.
        originalItems = ArrayList()
        for (items in companyItems) {
            val nextVehicles = ArrayList<VehicleData>()
            for (data in items.vehicleData) {
                nextVehicles.add(VehicleData(data.isVehicle, data.vehicleId, data.vehicleNo, data.status))
            }
            originalItems.add(FilterItems(items.companyName, items.companyId, items.isCompany, nextVehicles))
        }
    }

    /**
     * While the dialog is visible the incoming table is ignored, keeping the user's unapplied
     * checks; otherwise a copy of it becomes vehicleChecks. The vehicle filter is re-applied
     * either way, and non-null tracking data also goes to the status adapter.
     */
    fun updateTrackingState(hashtable: Hashtable<Int, FilterLiveTrackingCheck>?, t: LiveTrackingItems?) {
        if (!isShowing) {
            vehicleChecks = Hashtable(hashtable)
        }
        this.trackingItems = t
        vehicleAdapter?.applyFilter(vehicleChecks, searchQuery, statusFilter)
        t?.let {
            statusAdapter?.setTrackingItems(it)
        }
    }

    fun setIntegration(integration: FilterCallback) {
        this.integration = integration
    }

    /**
     * A company check changes which vehicles are listed, so the vehicle list is rebuilt; counts
     * update now and again once the async load finishes.
     */
    override fun onChildChecked(isCompanyChecked: Boolean) {
        loadVehicles()
        updateCountLabels()
    }

    /**
     * Receives the status adapter's selected id and the dialog's own vehicleChecks instance on
     * each successful online apply.
     */
    interface FilterCallback {
        fun onFilterChanged(statusIndex: Int, checks: Hashtable<Int, FilterLiveTrackingCheck>)
    }

    override fun afterTextChanged(s: Editable) {
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    /**
     * Clearing the query after closing fires onQueryTextChange with an empty string, which resets
     * searchQuery and the active adapter's filter before the next opening.
     */
    override fun dismiss() {
        super.dismiss()
        findViewById<SearchView>(ViewIds.searchView)!!.setQuery("", false)
        findViewById<SearchView>(ViewIds.searchView)!!.clearFocus()
        TrackerUtils.hideKeyboard(getContext(), findViewById<SearchView>(ViewIds.searchView))
    }

    /**
     * Because the dialog is not cancelable, super does not close it; back then behaves like the
     * navigation icon.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        revertFilters()
        dismiss()
    }

    /**
     * Switching tabs clears the search and the no-data label, puts the matching adapter on the
     * shared RecyclerView and refreshes both counts. Search is hidden on the status tab; the
     * company tab resets its filter and the vehicle tab clears its search first.
     */
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        findViewById<SearchView>(ViewIds.searchView)!!.setQuery("", false)
        findViewById<SearchView>(ViewIds.searchView)!!.clearFocus()
        TrackerUtils.hideKeyboard(getContext(), findViewById<SearchView>(ViewIds.searchView))
        findViewById<CustomTextView>(ViewIds.tv_no_data)!!.setVisibility(View.INVISIBLE)
        findViewById<SearchView>(ViewIds.searchView)!!.setVisibility(View.VISIBLE)
        findViewById<View>(ViewIds.view_searchview)!!.setVisibility(View.VISIBLE)
        if (group.getCheckedRadioButtonId() == R.id.rbCompany) {
            companyAdapter?.resetFilter()
            findViewById<BaseRecyclerView>(ViewIds.recyclerFilter)!!.setAdapter(companyAdapter)
            // with a single selected company, bring its row into view
            findViewById<BaseRecyclerView>(ViewIds.recyclerFilter)!!.post(Runnable {
                // Runs inside post, after the RecyclerView has taken the new adapter, so the
                // target row exists when scrolling.
                if (companyAdapter != null && companyAdapter!!.getSelectedCount() == 1) companyAdapter?.getFirstSelectedIndex()
                    ?.let { findViewById<BaseRecyclerView>(ViewIds.recyclerFilter)!!.scrollToPosition(it) }
            })
        } else if (group.getCheckedRadioButtonId() == R.id.rbStatus) {
            findViewById<BaseRecyclerView>(ViewIds.recyclerFilter)!!.setAdapter(statusAdapter)
            findViewById<SearchView>(ViewIds.searchView)!!.setVisibility(View.GONE)
            findViewById<View>(ViewIds.view_searchview)!!.setVisibility(View.GONE)
        } else {
            vehicleAdapter?.clearSearch()
            findViewById<BaseRecyclerView>(ViewIds.recyclerFilter)!!.setAdapter(vehicleAdapter)
        }
        updateCountLabels()
    }

    /**
     * Sends edited text to the company filter on the company tab and to the vehicle filter on any
     * other tab, giving the vehicle filter a String copy; a missing adapter ends the call.
     */
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        val filter: Filter
        val filterListener: FilterCompleteListener
        var constraint: CharSequence = s
        if (findViewById<RadioGroup>(ViewIds.rgGrpFilter)!!.checkedRadioButtonId == R.id.rbCompany) {
            filter = companyAdapter?.getFilter() ?: return
            filterListener = FilterCompleteListener()
        } else {
            filter = vehicleAdapter?.getFilter() ?: return
            constraint = s.toString()
            filterListener = FilterCompleteListener()
        }
        filter.filter(constraint, filterListener)
    }

    /**
     * Stores each query for later re-filtering and sends it to the filter of the checked tab;
     * returning true marks the change as handled.
     */
    private inner class QueryTextListener : SearchView.OnQueryTextListener {
        override fun onQueryTextChange(newText: String): Boolean {
            searchQuery = newText
            val filter: Filter
            val filterListener: FilterCompleteListener
            when (findViewById<RadioGroup>(ViewIds.rgGrpFilter)!!.checkedRadioButtonId) {
                R.id.rbCompany -> {
                    filter = companyAdapter?.getFilter() ?: return true
                    filterListener = FilterCompleteListener()
                }
                R.id.rbStatus -> {
                    filter = statusAdapter?.getFilter() ?: return true
                    filterListener = FilterCompleteListener()
                }
                else -> {
                    filter = vehicleAdapter?.getFilter() ?: return true
                    filterListener = FilterCompleteListener()
                }
            }
            filter.filter(newText, filterListener)
            return true
        }

        /**
         * Submitting only hides the keyboard, since filtering already follows each keystroke.
         */
        override fun onQueryTextSubmit(query: String): Boolean {
            TrackerUtils.hideKeyboard(context, findViewById<SearchView>(ViewIds.searchView))
            return true
        }
    }

    /**
     * Shows the no-data label when filtering leaves zero rows and hides it otherwise.
     */
    private inner class FilterCompleteListener : Filter.FilterListener {
        override fun onFilterComplete(count: Int) {
            findViewById<CustomTextView>(ViewIds.tv_no_data)!!.setVisibility(if (count == 0) View.VISIBLE else View.GONE)
        }
    }

    /**
     * Refreshes the counts on every show, since setFilterItems or apply may have changed the
     * selections while the dialog was hidden.
     */
    override fun show() {
        super.show()
        updateCountLabels()
    }

    /**
     * Gives the company adapter each company's name as the text its filtering works on.
     */
    private class CompanyNameFunction : SearchableAdapter.TextExtractor<FilterItems> {
        override fun apply(item: FilterItems): String {
            return item.companyName
        }
    }

    private object CompanyNameComparator : Comparator<FilterItems> {
        /**
         * Case-insensitive through English lower-casing, so "acme" and "Acme" compare as equal.
         */
        override fun compare(a: FilterItems, b: FilterItems): Int = a.companyName.lowercase(Locale.ENGLISH).compareTo(b.companyName.lowercase(Locale.ENGLISH))
    }

    private object CompanyIdComparator : Comparator<FilterItems> {
        /**
         * Booleans order false before true, so comparing b's flag to a's puts companyId 0 first:
         * with a at id 0 and b at id 5, false.compareTo(true) gives -1.
         */
        override fun compare(a: FilterItems, b: FilterItems): Int = (b.companyId==0).compareTo(a.companyId==0)
    }
}
