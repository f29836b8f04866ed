/*
 * Shows a dialog where the user picks companies and then vehicles. Both lists share one
 * RecyclerView, and the radio group switches between them. setFilterItems sorts the companies,
 * gives them to the company adapter and builds the vehicle list from companies whose isCompany
 * flag is set. It also keeps a deep-copied snapshot in originalItems. Checking a company calls
 * refreshList, which rebuilds the vehicle list off the main thread and then updates the count
 * labels. Apply checks the selection and the network, hands the ids to the FilterIntegration and
 * takes a new snapshot; back or navigation restores copies of the last snapshot instead.
 */
package welratec.trakzee.widget

import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.Filter
import android.widget.Filterable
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

import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.Callable

import app.ui.ids.ViewIds
import app.adapter.CompanyFilterAdapter2
import app.adapter.VehicleFilterAdapter
import app.core.viewmodel.FilterViewModel
import welratec.trakzee.extra.NetworkHelper
import welratec.trakzee.extra.TrackerUtils
import welratec.trakzee.extra.VTSApplication
import welratec.trakzee.models.FilterItems
import welratec.trakzee.models.VehicleData

class FilterDialog6(context: BaseActivity, themeResId: Int) :
    AppCompatDialog(context, themeResId), RadioGroup.OnCheckedChangeListener, TextWatcher,
    CompoundButton.OnCheckedChangeListener, CompanyFilterAdapter2.AdapterListener,
    VehicleFilterAdapter.OnChildCheckChangeListener {

    /**
     * Receives the selected ids when Apply goes through; companyIds is empty when visible vehicle
     * selections are sent instead.
     */
    interface FilterIntegration {
        fun onFilterApplied(companyIds: String, vehicleIds: String)
    }

    private var activity: BaseActivity? = null
    private var integration: FilterIntegration? = null
    /**
     * Stays true until the first apply that reaches a set integration; restoreSelection passes it
     * on to the view model's default-filter flag.
     */
    private var canApply: Boolean = true
    private var companyAdapter: CompanyFilterAdapter2? = null
    /**
     * Holds the very list last passed to setFilterItems, which that method sorted in place and
     * handed to the company adapter, not a copy.
     */
    private lateinit var filterItems: ArrayList<FilterItems>
    /**
     * Deep copy of the items from the last setFilterItems call, so changes to the objects given to
     * the adapters do not reach it; restoreSelection rebuilds from it.
     */
    private var originalItems: ArrayList<FilterItems> = ArrayList()
    private var vehicleAdapter: VehicleFilterAdapter? = null
    private var viewModel: FilterViewModel? = null

    init {
        // Outside taps do not cancel the dialog; it is closed through apply, the navigation button
        // or onBackPressed.
        setCancelable(false)

        this.activity = context
        setContentView(LayoutInflater.from(context).inflate(R.layout.filter_fragment, null))

        filterItems = ArrayList()

        val radioGroup = findViewById<RadioGroup>(ViewIds.rgGrpFilter)
        radioGroup!!.setOnCheckedChangeListener(this)

        val recyclerView = findViewById<BaseRecyclerView>(ViewIds.recyclerFilter)
        val layoutManager = LinearLayoutManager(this.activity)
        recyclerView!!.setLayoutManager(layoutManager)

        // Both adapters are created once here and swapped in and out of the same RecyclerView by
        // the radio group.
        companyAdapter = CompanyFilterAdapter2(this.activity!!)
        vehicleAdapter = VehicleFilterAdapter(this.activity!!)

        // Scoped to the hosting activity, so the view model is the activity's instance rather than
        // one tied to this dialog.
        viewModel = ViewModelProviders.of(this.activity!!).get(FilterViewModel::class.java)

        val searchTextView = findViewById<SearchView>(ViewIds.searchView)!!
            .findViewById<EditText>(androidx.appcompat.R.id.search_src_text)
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so this converts 17dp to pixels; at density 2.0
        // it gives 34.
        val paddingPixels = TypedValue.applyDimension(
            1,
            17f, activity!!.getResources().getDisplayMetrics()
        )
            .toInt()
        searchTextView!!.setPadding(paddingPixels, 0, 0, 0)

        val searchView = findViewById<SearchView>(ViewIds.searchView)
        // Query changes are routed to whichever adapter the radio group currently shows.
        searchView!!.setOnQueryTextListener(SearchQueryListener())

        val radioCompany = findViewById<CustomRadioButton>(ViewIds.rbCompany)
        radioCompany!!.setOnCheckedChangeListener(this)

        val radioVehicle = findViewById<CustomRadioButton>(ViewIds.rbVehicle)
        radioVehicle!!.setOnCheckedChangeListener(this)

        companyAdapter?.setChildCheckListener(this)
        vehicleAdapter?.setOnChildCheckChangeListener(this)
        // Sets which text of an item the search matches: company name for companies, vehicle
        // number for vehicles.
        companyAdapter?.addFilters(CompanyNameExtractor())
        vehicleAdapter?.addFilters(VehicleNoExtractor())

        val toolbar = findViewById<CustomToolbar>(ViewIds.toolbar)
        toolbar!!.setTitle(
            if (activity != null)
                activity!!.getString(R.string.filter)
            else
                null
        )
        findViewById<CustomToolbar>(ViewIds.toolbar)!!.inflateMenu(R.menu.menu_filter_apply)


        findViewById<CustomToolbar>(ViewIds.toolbar)!!
            .setOnMenuItemClickListener(object : Toolbar.OnMenuItemClickListener {
                override fun onMenuItemClick(item: MenuItem): Boolean {
                    // Only menu_apply triggers applyFilters; other menu items do nothing.
                    if (item.itemId == R.id.menu_apply) {
                        applyFilters()
                    }
                    return false
                }
            })

        // The navigation button discards unapplied checks by restoring the last snapshot.
        findViewById<CustomToolbar>(ViewIds.toolbar)!!.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                restoreSelection()
            }
        })

        // A new ArrayList is made so that the in-place sorting in setFilterItems does not reorder
        // the list returned by the application object.
        val filterItems1 = ArrayList<FilterItems>(
            VTSApplication.getInstance().getFilterItemsForCompany()
        )
        setFilterItems(filterItems1)

        // Checking vehicle first and then company fires the radio group listener twice. The
        // vehicle pass runs refreshList, and the dialog ends up showing the company list.
        val vehicleButton = findViewById<CustomRadioButton>(ViewIds.rbVehicle)
        vehicleButton!!.setChecked(true)

        val companyButton = findViewById<CustomRadioButton>(ViewIds.rbCompany)
        companyButton!!.setChecked(true)

    }

    /**
     * Validates the selection first. An empty company CSV stops with a toast, and while the
     * vehicle button is visible at least one vehicle is also required. Visibility 0 is
     * View.VISIBLE, so after hideVehicleButton only companies are checked. Without a network only
     * a toast is shown and the dialog stays open; refreshList still runs on both paths. On success
     * the items are deep-copied and reset through setFilterItems, so the applied state becomes the
     * snapshot that restoreSelection returns to.
     */
    private fun applyFilters() {
        val selectedCompanies = companyAdapter?.getSelectedIdsCsv() ?: null;
        val selectedVehicles = vehicleAdapter?.getSelectedIds() ?: null;

        if (selectedCompanies == "") {
            TrackerUtils.Companion.showToast(context, context.getString(R.string.please_select_company))
        } else {
            val vehicleButton = findViewById<CustomRadioButton>(ViewIds.rbVehicle)

            if (vehicleButton!!.getVisibility() != 0 || selectedVehicles != "") {
                if (NetworkHelper.isConnected(context)) {
                    if (integration != null) {
                        // Records that a filter was applied, which changes what restoreSelection
                        // later passes to the view model.
                        this.canApply = false

                        var vehicleIds = selectedVehicles
                        var companyIds = selectedCompanies

                        // When vehicles are selected and shown, only the vehicle ids are sent
                        if (selectedVehicles != "") {
                            val vehicleButton2 = findViewById<CustomRadioButton>(ViewIds.rbVehicle)

                            // Example: with two companies and three vehicles selected and the
                            // vehicle button visible, empty company ids and the three vehicle ids
                            // are sent. With the button hidden, both strings are sent unchanged.
                            if (vehicleButton2!!.getVisibility() == 0) {
                                companyIds = ""
                            }
                        }

                        integration?.onFilterApplied(companyIds!!, vehicleIds!!)
                    }

                    TrackerUtils.Companion.hideKeyboard(context, findViewById<SearchView>(ViewIds.searchView))
                    if (isShowing()) dismiss()

                    // Rebuild the list from copies of the current items
                    val newList = ArrayList<FilterItems>()
                    filterItems.forEach { item ->
                        val vehicleDataList = ArrayList<VehicleData>()
                        item.vehicleData.forEach { vehicle ->
                            vehicleDataList.add(VehicleData(vehicle.isVehicle, vehicle.vehicleId, vehicle.vehicleNo, vehicle.status))
                        }
                        newList.add(FilterItems(item.companyName, item.companyId, item.isCompany, vehicleDataList))
                    }
                    // newList already holds copies, so clearing the old list does not touch it;
                    // setFilterItems then makes newList the current list and snapshot.
                    filterItems.clear()
                    setFilterItems(newList)
                } else {
                    Toast.makeText(getContext(), getContext().getString(R.string.no_internet), Toast.LENGTH_SHORT).show()
                }

                // Runs whether or not the filter was sent, rebuilding the vehicle list from the
                // current company checks.
                refreshList()
            } else {
                TrackerUtils.Companion.showToast(context, context.getString(R.string.please_select_vehicle))
            }
        }
    }

    /**
     * Undoes unapplied checks. The view model gets true only if nothing has been applied yet and
     * hasSingleLanguage is false. The items are reloaded from fresh copies of originalItems, so
     * the snapshot itself is never handed to the adapters.
     */
    private fun restoreSelection() {
        viewModel?.setDefaultFilter(canApply && !TrackerUtils.Companion.hasSingleLanguage())


        // Restore copies of the items saved when the list was last set
        val newList = ArrayList<FilterItems>()
        originalItems.forEach { item ->
            val vehicleDataList = ArrayList<VehicleData>()
            item.vehicleData.forEach { vehicle ->
                vehicleDataList.add(
                    VehicleData(
                        vehicle.isVehicle,
                        vehicle.vehicleId,
                        vehicle.vehicleNo,
                        vehicle.status
                    )
                )
            }
            newList.add(
                FilterItems(
                    item.companyName,
                    item.companyId,
                    item.isCompany,
                    vehicleDataList
                )
            )
        }
        setFilterItems(newList)

        TrackerUtils.Companion.hideKeyboard(context, findViewById<SearchView>(ViewIds.searchView))
        if (isShowing()) dismiss()
        refreshList()
    }

    /**
     * Gathers, in company order, the vehicles of every company in the company adapter whose
     * isCompany flag is set; refreshList calls it on an io thread.
     */
    private fun collectVehicleData(): ArrayList<VehicleData> {
        val vehicleData: ArrayList<VehicleData> = ArrayList()
        for (item in companyAdapter!!.getItems() as ArrayList<FilterItems>) {
            if (item.isCompany) {
                vehicleData.addAll(item.vehicleData)
            }
        }

        return vehicleData
    }

    /**
     * Handles SearchView input: each change filters the list the radio group shows, and a submit
     * only hides the keyboard. Returning true marks both events as handled.
     */
    private inner class SearchQueryListener : SearchView.OnQueryTextListener {
        override fun onQueryTextChange(newText: String): Boolean {
            val checkedId = findViewById<RadioGroup>(ViewIds.rgGrpFilter)!!.getCheckedRadioButtonId()
            val adapter: Filterable?

            if (checkedId == R.id.rbCompany) {
                adapter = companyAdapter
                // If the chosen adapter or its filter is missing, the event is consumed without
                // filtering.
                if (adapter == null) return true
            } else {
                adapter = vehicleAdapter
                if (adapter == null) return true
            }
            val filter = adapter.filter ?: return true

            filter.filter(newText, NoDataFilterListener())
            return true
        }

        override fun onQueryTextSubmit(query: String): Boolean {
            TrackerUtils.Companion.hideKeyboard(activity, findViewById<SearchView>(ViewIds.searchView))
            return true
        }

    }

    /**
     * Shows the no-data text only when a filter pass yields zero rows; 0 is View.VISIBLE and 8 is
     * View.GONE.
     */
    private inner class NoDataFilterListener : Filter.FilterListener {
        override fun onFilterComplete(count: Int) {
            var count2 = 0
            val textView = findViewById<CustomTextView>(ViewIds.tv_no_data)
            if (count == 0) count2 = 0
            else count2 = 8
            textView!!.setVisibility(count2)
        }
    }


    /**
     * Writes the selected counts into the radio labels, for example "( 3 )" after the company
     * label when three companies are selected.
     */
    private fun updateButtonCounts() {
        val buttonCompany = findViewById<CustomRadioButton>(ViewIds.rbCompany)
        val companyText: String = activity!!.getString(R.string.company) + " " +
                "( " + companyAdapter?.getSelectedCount() + " )"
        buttonCompany!!.setText(companyText)


        val buttonVehicle: CustomRadioButton = findViewById<CustomRadioButton>(ViewIds.rbVehicle)!!
        val vehicleText: String = activity!!.getString(R.string.`object`) + " "+ "( " +
                vehicleAdapter?.getSelectedCount() + " )"
        buttonVehicle.setText(vehicleText)
    }


    /**
     * Recomputes the vehicle list on an io thread from the current company checks, then replaces
     * the vehicle adapter's items and refreshes the labels on the main thread. It returns before
     * the list changes, so a count update made right after the call still sees the old vehicle
     * list until onSuccess runs.
     */
    private fun refreshList() {
        Single.fromCallable(Callable<ArrayList<VehicleData>> { this.collectVehicleData() })
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<ArrayList<VehicleData>> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onError(throwable: Throwable) {
                }

                override fun onSuccess(vehicleData: ArrayList<VehicleData>) {
                    // Clear previous items and add new ones directly to the adapter
                    vehicleAdapter?.clearItems()
                    vehicleAdapter?.updateItems(vehicleData)
                    updateButtonCounts()
                }
            })
    }




    override fun onCheckedChanged(compoundButton: CompoundButton?, isChecked: Boolean) {
        compoundButton!!.getId()
    }


    /**
     * Switches the RecyclerView between the two lists. The query is cleared first so a search
     * typed for one list does not carry over, and the no-data text is hidden (4 is
     * View.INVISIBLE). When exactly one item is selected, the list scrolls to that item.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        var count: Int
        findViewById<SearchView>(ViewIds.searchView)!!.setQuery("", false)
        findViewById<SearchView>(ViewIds.searchView)!!.clearFocus()
        TrackerUtils.Companion.hideKeyboard(context, findViewById<SearchView>(ViewIds.searchView))
        findViewById<CustomTextView>(ViewIds.tv_no_data)!!.setVisibility(4)
        if (group!!.getCheckedRadioButtonId() == R.id.rbCompany) {
            companyAdapter?.resetFilter()
            findViewById<BaseRecyclerView>(ViewIds.recyclerFilter)!!.setAdapter(companyAdapter)
            updateButtonCounts()
            if (companyAdapter?.getSelectedCount() == 1) {
                // get position of first Selected company
                count = companyAdapter?.getFirstSelectedIndex()!!
                findViewById<BaseRecyclerView>(ViewIds.recyclerFilter)!!.scrollToPosition(count)
            }
        } else {
            // The vehicle list is rebuilt on entry so it reflects company checks made since it was
            // last built.
            vehicleAdapter?.clearFilter()
            findViewById<BaseRecyclerView>(ViewIds.recyclerFilter)!!.setAdapter(vehicleAdapter)
            refreshList()
            updateButtonCounts()
            if (vehicleAdapter?.getSelectedCount() == 1) {
                // get position of first Selected VehicleData
                count = vehicleAdapter?.getFirstSelectedIndex()!!
                findViewById<BaseRecyclerView>(ViewIds.recyclerFilter)!!.scrollToPosition(count)
            }
        }
    }

    /**
     * Called by the company adapter when a company check changes; the vehicle list is rebuilt
     * because it depends on which companies are checked.
     */
    override fun onChildChecked(isSelected: Boolean) {
        refreshList()
        updateButtonCounts()
    }

    /**
     * A vehicle check changes only the vehicle count, so only that label is rewritten.
     */
    override fun onChildCheckChanged() {
        val buttonVehicle = findViewById<CustomRadioButton>(ViewIds.rbVehicle)
        buttonVehicle!!.text = activity!!.getString(R.string.`object`) + " " +
                "( " + vehicleAdapter?.getSelectedCount() + " )"
    }


    override fun afterTextChanged(s: Editable) {
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    /**
     * Uses the same routing as the SearchView listener: the text filters whichever list the radio
     * group shows, and the vehicle query is passed as a String.
     */
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        val checkedId = findViewById<RadioGroup>(ViewIds.rgGrpFilter)!!.getCheckedRadioButtonId()
        var text: CharSequence = s
        val adapter: Filterable?
        if (checkedId == R.id.rbCompany) {
            adapter = companyAdapter
            if (adapter == null) return
        } else {
            adapter = vehicleAdapter
            if (adapter == null) return
            text = s.toString()
        }
        val f = adapter.filter ?: return
        f.filter(text, NoDataFilterListener())
    }

    /**
     * After closing, the query and focus are cleared so the next show starts with an empty search
     * box.
     */
    override fun dismiss() {
        super.dismiss()
        findViewById<SearchView>(ViewIds.searchView)!!.setQuery("", false)
        findViewById<SearchView>(ViewIds.searchView)!!.clearFocus()
        TrackerUtils.Companion.hideKeyboard(context, findViewById<SearchView>(ViewIds.searchView))
    }

    /**
     * Counts are refreshed on each show so the labels match items set through setFilterItems while
     * the dialog was hidden.
     */
    override fun show() {
        super.show()
        updateButtonCounts()
    }


    /**
     * Replaces both lists and takes a new snapshot; the caller's list is sorted in place and kept
     * as filterItems. sortWith is stable, so sorting by name and then by CompanyIdComparator puts
     * companyId 0 entries first and keeps name order within each group. The scroll to a single
     * selected company is posted so it runs after the RecyclerView has handled the new items.
     */
    fun setFilterItems(filterItems: ArrayList<FilterItems>) {
        // clear previous items
        companyAdapter?.clearItems()
        vehicleAdapter?.clearItems()

        filterItems.sortWith(CompanyNameComparator)
        filterItems.sortWith(CompanyIdComparator)

        this.filterItems = filterItems
        companyAdapter?.setFilterItems(filterItems)


        // Only companies with isCompany set contribute vehicles; for example, companies holding 2
        // and 3 vehicles, one of them set, yield a list of 2 or 3.
        val vehicleDataList = ArrayList<VehicleData>()
        for (i in filterItems.indices) {
            if (filterItems[i].isCompany) {
                vehicleDataList.addAll(filterItems[i].vehicleData)
            }
        }
        vehicleAdapter?.updateItems(vehicleDataList)

        findViewById<BaseRecyclerView>(ViewIds.recyclerFilter)!!.post(object : Runnable {
            override fun run() {
                if (companyAdapter != null) {
                    if (companyAdapter!!.getSelectedCount() == 1) {
                        // get position of first Selected company
                        var count = companyAdapter!!.getFirstSelectedIndex()!!
                        findViewById<BaseRecyclerView>(ViewIds.recyclerFilter)!!.scrollToPosition(
                            count
                        )
                    }
                }
            }
        })

        // Deep-copies every company and vehicle so that later checks on the live objects leave
        // this snapshot unchanged.
        originalItems = ArrayList(filterItems.map { item ->
            FilterItems(
                item.companyName,
                item.companyId,
                item.isCompany,
                ArrayList(item.vehicleData.map { vehicle ->
                    VehicleData(
                        vehicle.isVehicle,
                        vehicle.vehicleId,
                        vehicle.vehicleNo,
                        vehicle.status
                    )
                })
            )
        })
    }

    fun setIntegration(integration: FilterIntegration) {
        this.integration = integration
    }

    /**
     * Hides the vehicle tab with View.GONE (8). applyFilters then requires only a company
     * selection and sends the company ids unchanged.
     */
    fun hideVehicleButton() {
        findViewById<CustomRadioButton>(ViewIds.rbVehicle)!!.setVisibility(8)
    }

    /**
     * Back restores the last snapshot; the dialog is set non-cancelable in init, so
     * restoreSelection and dismiss are what close it.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        restoreSelection()
        dismiss()
    }
}
