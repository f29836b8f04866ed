/*
 * A modal dialog where the user picks companies, vehicles and a status, using three radio tabs
 * that swap adapters in one RecyclerView. setFilterItems sorts the company list and hands it to
 * the company adapter. It feeds the vehicles of entries whose isCompany flag is set to the vehicle
 * adapter, and keeps a deep copy in selectionBackup. The apply menu item checks the selections,
 * reports them to FilterApplyListener, and makes the applied state the new backup. Back and
 * navigation instead restore selectionBackup and the saved status ids. Search text filters
 * whichever adapter is showing, and company check changes re-collect the vehicle list off the main
 * thread.
 */
package welratec.trakzee.widget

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
import android.widget.RadioGroup
import android.widget.Toast

import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.detail.widget.CustomRadioButton
import com.welratec.report.detail.widget.CustomTextView
import com.welratec.report.detail.widget.CustomToolbar
import com.welratec.report.overview.widget.BaseRecyclerView

import app.ui.ids.ViewIds
import app.adapter.CompanyFilterAdapter2
import app.adapter.StatusAdapter2 as StatusFilterModel
import app.adapter.VehicleFilterAdapter
import app.core.viewmodel.FilterViewModel

import java.util.concurrent.Callable

import welratec.trakzee.extra.NetworkHelper
import welratec.trakzee.extra.TrackerUtils
import welratec.trakzee.extra.VTSApplication
import welratec.trakzee.models.FilterItems
import welratec.trakzee.models.VehicleData

class FilterDialog5(mContext: BaseActivity, themeResId: Int) : AppCompatDialog(mContext, themeResId), RadioGroup.OnCheckedChangeListener, TextWatcher, CompoundButton.OnCheckedChangeListener, CompanyFilterAdapter2.AdapterListener, VehicleFilterAdapter.OnChildCheckChangeListener {

    /**
     * Scoped to the hosting activity through ViewModelProviders.of(mContext), so the
     * default-filter flag written in saveSelection is visible to that activity.
     */
    private var viewModel: FilterViewModel? = null

    /**
     * Only applyFilter reads this; if no listener is set, applying still dismisses and rebuilds
     * the lists but reports nothing and leaves isDefaultFilter true.
     */
    private var callback: FilterApplyListener? = null
    private lateinit var context: BaseActivity
    private var companyAdapter: CompanyFilterAdapter2? = null
    private var vehicleAdapter: VehicleFilterAdapter? = null
    private var statusModel: StatusFilterModel? = null
    /**
     * Current sorted list; setFilterItems replaces it and passes this same instance to
     * companyAdapter.
     */
    private var filterItems = arrayListOf<FilterItems>()
    /**
     * Deep copy of the list made at the end of each setFilterItems call, built from new
     * FilterItems and VehicleData objects so it shares no element instances with filterItems.
     */
    private var selectionBackup = arrayListOf<FilterItems>()
    /**
     * Status selection saved at construction and on each apply; saveSelection writes it back into
     * statusModel, undoing status changes made since then.
     */
    private var statusIds = ""

    /**
     * Stays true until a filter is applied with a callback set.
     */
    private var isDefaultFilter = true

    init {
        context = mContext
        filterItems = arrayListOf()
        selectionBackup = arrayListOf()
        statusIds = ""
        isDefaultFilter = true
        // Because the dialog is not cancelable, Dialog.onBackPressed does not close it by itself,
        // so back goes through the saveSelection path in the override.
        setCancelable(false)
        setContentView(LayoutInflater.from(mContext).inflate(R.layout.filter_fragment_system_log, null))
        filterItems = arrayListOf()

        // The listener can fire only after the adapters exist, because the tab is first checked on
        // the last line of init, and updateRadioLabels dereferences both adapters.
        findViewById<RadioGroup>(ViewIds.rgGrpFilter)!!.setOnCheckedChangeListener(this)

        val linearLayoutManager = LinearLayoutManager(mContext)
        findViewById<BaseRecyclerView>(ViewIds.recyclerFilter)!!.layoutManager = linearLayoutManager
        companyAdapter = CompanyFilterAdapter2(mContext)
        vehicleAdapter = VehicleFilterAdapter(mContext)
        statusModel = StatusFilterModel(mContext)
        // Saves the status adapter's starting selection so a cancel before any apply restores it.
        statusIds = statusModel?.getSelectedStatus()!!
        viewModel = ViewModelProviders.of(mContext).get(FilterViewModel::class.java)


        findViewById<SearchView>(ViewIds.searchView)!!.setOnQueryTextListener(SearchQueryListener())

        findViewById<CustomRadioButton>(ViewIds.rbCompany)!!.setOnCheckedChangeListener(this)
        findViewById<CustomRadioButton>(ViewIds.rbVehicle)!!.setOnCheckedChangeListener(this)

        // Reaches the inner EditText of the appcompat SearchView to indent the query text by 17dp,
        // converted to pixels for the screen; at density 2.0 that is 34px.
        val searchPlate = findViewById<SearchView>(ViewIds.searchView)!!.findViewById(androidx.appcompat.R.id.search_src_text) as EditText
        searchPlate.setPadding(
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 17f, mContext.resources.displayMetrics).toInt(), 0, 0, 0
        )
        companyAdapter?.setChildCheckListener(this)
        vehicleAdapter?.setOnChildCheckChangeListener(this)
        // Search matches companies by companyName, vehicles by vehicleNo and status strings by
        // themselves.
        companyAdapter?.addFilters(CompanyNameExtractor())
        vehicleAdapter?.addFilters(VehicleNoExtractor())
        statusModel?.addFilters(PassThroughMapper())
        // The ArrayList copy means the sorting in setFilterItems reorders this copy and not the
        // application's own list.
        setFilterItems(ArrayList(VTSApplication.getInstance().getFilterItemsForCompany()))

        findViewById<CustomToolbar>(ViewIds.toolbar)!!.setTitle(mContext.getString(R.string.filter))
        findViewById<CustomToolbar>(ViewIds.toolbar)!!.inflateMenu(R.menu.menu_filter_apply)
        findViewById<CustomToolbar>(ViewIds.toolbar)!!.setOnMenuItemClickListener(object : Toolbar.OnMenuItemClickListener {
            override fun onMenuItemClick(item: MenuItem): Boolean {
                return if (item.itemId == R.id.menu_apply) {
                    applyFilter()
                    false
                } else {
                    false
                }
            }
        })
        // The navigation icon discards unapplied changes instead of applying them.
        findViewById<CustomToolbar>(ViewIds.toolbar)!!.setNavigationOnClickListener {
            saveSelection()
        }

        // Checking the status tab fires onCheckedChanged, which attaches statusModel as the first
        // list shown and fills in the tab labels.
        findViewById<CustomRadioButton>(ViewIds.rbStatus)!!.isChecked = true
    }

    private fun applyFilter() {
        // Refreshing the snapshot here means a later cancel returns to this applied status, not
        // the one from before.
        statusIds = statusModel!!.getSelectedStatus()
        val sCompanyIds = companyAdapter?.getSelectedIdsCsv()
        val vehicleIds = vehicleAdapter?.getSelectedIds()
        // Checks run in order, so with nothing selected at all only the company message is shown.
        // An empty string means no selection.
        when {
            sCompanyIds == "" -> {
                TrackerUtils.showToast(getContext(), getContext().getString(R.string.please_select_company))
            }
            vehicleIds == "" -> {
                TrackerUtils.showToast(getContext(), getContext().getString(R.string.please_select_vehicle))
            }
            else -> {

                // When offline, a toast is shown, nothing is reported and the dialog stays open,
                // but the vehicle list is still reloaded below.
                if (NetworkHelper.isConnected(getContext())) {
                    Log.e("SSS", "sCompanyIds : $sCompanyIds\n Vehicle_Ids : $vehicleIds")
                    if (callback != null) {
                        isDefaultFilter = false
                        // Company ids are only sent when no vehicle is selected
                        callback?.onFilterApplied(
                            if (vehicleIds != "") "" else sCompanyIds!!,
                            vehicleIds!!, statusModel?.getSelectedStatusId()!!, vehicleAdapter?.isFirstSelected()!!
                        )
                    }
                    TrackerUtils.hideKeyboard(getContext(), findViewById<SearchView>(ViewIds.searchView))
                    if (isShowing) dismiss()
                    // Rebuilds filterItems from fresh copies and sends them through
                    // setFilterItems, which re-sorts, refills the adapters and makes
                    // selectionBackup hold the applied state. The copy has to be taken before the
                    // clear below, which empties the list being copied.
                    val backingModels = ArrayList<FilterItems>()
                    for (testModel in filterItems) {
                        val models = ArrayList<VehicleData>()
                        for (vehicleData in testModel.vehicleData) {
                            models.add(VehicleData(vehicleData.isVehicle, vehicleData.vehicleId, vehicleData.vehicleNo, vehicleData.status))
                        }
                        backingModels.add(FilterItems(testModel.companyName, testModel.companyId, testModel.isCompany, models))
                    }
                    filterItems.clear()
                    setFilterItems(backingModels)
                } else
                    Toast.makeText(getContext(), getContext().getString(R.string.no_internet), Toast.LENGTH_SHORT).show()

                // Runs on both the online and the offline path.
                loadVehicleList()
            }
        }
    }

    // Restores the selection that was in place when the items were last set
    private fun saveSelection() {
        // Reports default only if no filter was applied while this dialog existed and
        // hasSingleLanguage is false.
        viewModel?.setDefaultFilter(isDefaultFilter && !TrackerUtils.hasSingleLanguage())

        statusModel?.setSelectedStatus(statusIds)
        // A copy of the backup is passed rather than the backup itself, because setFilterItems
        // rebuilds selectionBackup from its argument; this keeps filterItems and the backup as
        // separate instances.
        val backingModels = ArrayList<FilterItems>()
        for (testModel in selectionBackup) {
            val models = ArrayList<VehicleData>()
            for (vehicleData in testModel.vehicleData) {
                models.add(VehicleData(vehicleData.isVehicle, vehicleData.vehicleId, vehicleData.vehicleNo, vehicleData.status))
            }
            backingModels.add(FilterItems(testModel.companyName, testModel.companyId, testModel.isCompany, models))
        }
        setFilterItems(backingModels)
        TrackerUtils.hideKeyboard(getContext(), findViewById<SearchView>(ViewIds.searchView))
        if (isShowing) dismiss()
        loadVehicleList()
    }

    /**
     * Runs on an io thread from loadVehicleList. It walks filterItems in sorted order, so vehicles
     * come out grouped by company in the same order as the company list.
     */
    private fun collectCompanyVehicles(): ArrayList<VehicleData> {
        val result = arrayListOf<VehicleData>()
        for (item in filterItems) {
            if (item.isCompany) result.addAll(item.vehicleData)
        }
        return result
    }

    /**
     * Writes each tab's selected count into its label, e.g. "Company ( 3 )". It needs both
     * adapters to be non-null.
     */
    private fun updateRadioLabels() {
        findViewById<CustomRadioButton>(ViewIds.rbCompany)!!.text =
            getContext().getString(R.string.company) + " " + "( " + companyAdapter!!.getSelectedCount() + " )"
        findViewById<CustomRadioButton>(ViewIds.rbVehicle)!!.text =
            getContext().getString(R.string.`object`) + " " + "( " + vehicleAdapter!!.getSelectedCount() + " )"
    }

    // Collects the vehicles of the selected companies in the background and shows them in the vehicle list
    private fun loadVehicleList() {
        val q = io.reactivex.Single.fromCallable(Callable { collectCompanyVehicles() })

        // Work runs on the io scheduler and results arrive on the main thread. Errors are ignored,
        // so on failure the vehicle list keeps its previous contents.
        q.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(object : io.reactivex.SingleObserver<ArrayList<VehicleData>> {
            override fun onSubscribe(d: io.reactivex.disposables.Disposable) {}
            override fun onSuccess(models: ArrayList<VehicleData>) {
                vehicleAdapter!!.clearItems()
                vehicleAdapter!!.updateItems(models)
                updateRadioLabels()
            }

            override fun onError(e: Throwable) {}
        })
    }

    /**
     * A vehicle check changes only the vehicle count, so only that label is refreshed and no list
     * is reloaded.
     */
    override fun onChildCheckChanged() {
        findViewById<CustomRadioButton>(ViewIds.rbVehicle)!!.text =
            getContext().getString(R.string.`object`) + " " + "( " + vehicleAdapter!!.getSelectedCount() + " )"
    }

    /**
     * Sorts the caller's list in place, by name first and then zero-id first. Because sortWith is
     * stable, name order holds within each group. For example, beta(5), Alpha(0), acme(3) sorts by
     * name to acme, Alpha, beta, then to Alpha(0), acme(3), beta(5).
     */
    fun setFilterItems(testModels: ArrayList<FilterItems>) {
        this.companyAdapter?.clearItems()
        this.vehicleAdapter?.clearItems()
        testModels.sortWith(CompanyNameComparator)
        testModels.sortWith(ZeroIdFirstComparator.ZERO_ID_FIRST)
        filterItems = testModels
        this.companyAdapter?.setFilterItems(filterItems)
        val collectedVehicles = arrayListOf<VehicleData>()
        // Does the same collection as collectCompanyVehicles, but synchronously, so the vehicle
        // adapter is filled before this method returns.
        for (i in 0 until filterItems.size) {
            if (filterItems[i].isCompany) collectedVehicles.addAll(filterItems[i].vehicleData)
        }
        this.vehicleAdapter!!.updateItems(collectedVehicles)
        // Built after sorting, so a restore from the backup yields the same order.
        selectionBackup = arrayListOf()
        for (testModel in this.filterItems) {
            val models = arrayListOf<VehicleData>()
            for (data in testModel.vehicleData) {
                models.add(VehicleData(data.isVehicle, data.vehicleId, data.vehicleNo, data.status))
            }
            selectionBackup.add(FilterItems(testModel.companyName, testModel.companyId, testModel.isCompany, models))
        }
    }

    /**
     * Holds a single listener; each call replaces the previous one.
     */
    fun setCallback(integration: FilterApplyListener) {
        callback = integration
    }

    interface FilterApplyListener {
        /**
         * statusId comes from statusModel's selected status id, and isFirstSelected from the
         * vehicle adapter.
         */
        fun onFilterApplied(companyIds: String, vehicleIds: String, statusId: Int, isFirstSelected: Boolean)
    }

    /**
     * The company label updates at once, while the vehicle count shown is from the old list until
     * the async reload finishes and updates the labels again.
     */
    override fun onChildChecked(checked: Boolean) {
        loadVehicleList()
        updateRadioLabels()
    }

    override fun afterTextChanged(s: Editable) {}
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun dismiss() {
        super.dismiss()
        // Clearing without submitting leaves the next opening with an empty search box.
        findViewById<SearchView>(ViewIds.searchView)!!.setQuery("", false)
        findViewById<SearchView>(ViewIds.searchView)!!.clearFocus()
        TrackerUtils.hideKeyboard(getContext(), findViewById<SearchView>(ViewIds.searchView))
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Back discards unapplied changes the same way as the navigation icon.
        saveSelection()
        dismiss()
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (buttonView.id) {

        }
    }

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // Clears the query when switching tabs so text typed for one list does not filter the next
        // one.
        findViewById<SearchView>(ViewIds.searchView)!!.setQuery("", false)
        findViewById<SearchView>(ViewIds.searchView)!!.clearFocus()
        TrackerUtils.hideKeyboard(getContext(), findViewById<SearchView>(ViewIds.searchView))
        findViewById<CustomTextView>(ViewIds.tv_no_data)!!.visibility = View.INVISIBLE
        if (group.checkedRadioButtonId == R.id.rbCompany) {
            companyAdapter?.notifyDataSetChanged()
            findViewById<BaseRecyclerView>(ViewIds.recyclerFilter)!!.adapter = companyAdapter
            // Posted so the scroll runs after the RecyclerView has laid out the newly attached
            // adapter. It jumps only when exactly one company is selected.
            findViewById<BaseRecyclerView>(ViewIds.recyclerFilter)!!.post {
                if (companyAdapter!!.getSelectedCount() == 1)
                    findViewById<BaseRecyclerView>(ViewIds.recyclerFilter)!!.scrollToPosition(companyAdapter!!.getFirstSelectedIndex())
            }
        } else if (group.checkedRadioButtonId == R.id.rbStatus) {
            findViewById<BaseRecyclerView>(ViewIds.recyclerFilter)!!.adapter = statusModel
        } else {
            // Clears any earlier vehicle search before the vehicle list is shown again.
            vehicleAdapter?.clearFilter()
            findViewById<BaseRecyclerView>(ViewIds.recyclerFilter)!!.adapter = vehicleAdapter
        }
        updateRadioLabels()
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Filters the company adapter while the company tab is checked and the vehicle adapter
        // otherwise. The result count goes to FilterCompleteListener.
        if (findViewById<RadioGroup>(ViewIds.rgGrpFilter)!!.checkedRadioButtonId == R.id.rbCompany) {
            if (companyAdapter == null) return
            companyAdapter?.getFilter()?.filter(s, FilterCompleteListener())
        } else {
            if (vehicleAdapter == null) return
            vehicleAdapter?.getFilter()?.filter(s.toString(), FilterCompleteListener())
        }
    }


    /**
     * Shows the no-data view when the filter matches nothing, e.g. count 0 shows it and count 4
     * hides it with GONE.
     */
    private inner class FilterCompleteListener : Filter.FilterListener {
        override fun onFilterComplete(count: Int) {
            if (count == 0) findViewById<CustomTextView>(ViewIds.tv_no_data)!!.visibility = View.VISIBLE
            else findViewById<CustomTextView>(ViewIds.tv_no_data)!!.visibility = View.GONE
        }
    }

    private inner class SearchQueryListener : SearchView.OnQueryTextListener {
        /**
         * Sends the query to the filter of the adapter on the checked tab. It always returns true,
         * marking the change as handled.
         */
        override fun onQueryTextChange(newText: String): Boolean {
            if (findViewById<RadioGroup>(ViewIds.rgGrpFilter)!!.checkedRadioButtonId == R.id.rbCompany) {
                if (companyAdapter == null) return true
                val filter = companyAdapter?.getFilter()
                if (filter != null) {
                    filter.filter(newText, FilterCompleteListener())
                } else {
                    return true
                }
            } else if (findViewById<RadioGroup>(ViewIds.rgGrpFilter)!!.checkedRadioButtonId == R.id.rbStatus) {
                if (statusModel == null) return true
                val filter = statusModel?.getFilter()
                if (filter != null) {
                    filter.filter(newText, FilterCompleteListener())
                } else {
                    return true
                }
            } else {
                if (vehicleAdapter == null) return true
                val filter = vehicleAdapter?.getFilter()
                if (filter != null) {
                    filter.filter(newText, FilterCompleteListener())
                } else {
                    return true
                }
            }
            return true
        }

        override fun onQueryTextSubmit(query: String): Boolean {
            // Returning true marks the submit as handled, so it only hides the keyboard.
            TrackerUtils.hideKeyboard(context, findViewById<SearchView>(ViewIds.searchView))
            return true
        }
    }

    override fun show() {
        super.show()
        // Counts are refreshed on every show, since selections can change while the dialog is
        // hidden.
        updateRadioLabels()
    }
}
