/*
 * Shows a non-cancelable filter dialog where the user picks companies and a tire brand. Two radio
 * tabs share one RecyclerView and one SearchView, and the search filters whichever adapter the
 * checked tab has installed. setupViews, run from onCreate, builds both adapters and fills them
 * through loadItems from lists held on the application object; loadItems sorts the companies and
 * keeps detached copies of both lists. The toolbar's apply item passes the selection to the
 * FilterIntegration given to setIntegration, then reloads the current state as the new saved
 * state. The navigation button and back press reload the saved copies instead and close the
 * dialog.
 */
package welratec.trakzee.widget

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.Filter
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast

import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.detail.widget.CustomTextView
import com.welratec.report.detail.widget.CustomToolbar
import com.welratec.report.overview.widget.BaseRecyclerView

import app.adapter.CompanyFilterAdapter2
import app.adapter.TireBrandFilterAdapter
import app.core.viewmodel.FilterViewModel
import welratec.trakzee.extra.NetworkHelper
import welratec.trakzee.extra.TrackerUtils
import welratec.trakzee.extra.VTSApplication
import welratec.trakzee.models.FilterItems
import welratec.trakzee.models.TireBrandFilterItem
import welratec.trakzee.models.VehicleData

/**
 * Acts as the listener for the company adapter's child checks, the tab RadioGroup and the company
 * RadioButton, so all those callbacks arrive in this class.
 */
class TireBrandFilterDialog(private val baseActivity: BaseActivity, theme: Int) :
    AppCompatDialog(baseActivity, theme), CompanyFilterAdapter2.AdapterListener,
    RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener{
    /**
     * Must be set through setIntegration before the user taps apply, or reading this lateinit
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var integration: FilterIntegration
    private lateinit var companyAdapter: CompanyFilterAdapter2
    private lateinit var tireBrandAdapter: TireBrandFilterAdapter
    /**
     * Same list object that was last passed to loadItems and handed to the company adapter.
     */
    private var companyItems = ArrayList<FilterItems>()
    private var savedCompanyItems = ArrayList<FilterItems>()
    private var tireBrandItems = ArrayList<TireBrandFilterItem>()
    private var savedTireBrandItems = ArrayList<TireBrandFilterItem>()
    /**
     * Tire brand selection read once in setupViews and written back to the adapter by
     * cancelFilter.
     */
    private var tireBrandPosition = 0
    /**
     * Stays true until a filter is applied while online; cancelFilter passes it on to the view
     * model.
     */
    private var isDefaultState = true
    /**
     * Scoped to the activity, so the same FilterViewModel instance is shared with anything else
     * that requests it from baseActivity.
     */
    private var viewModel : FilterViewModel? = null

    private fun setupViews() {
        setCancelable(false)
        // Both adapters are lateinit and created only here, so loadItems and the tab listener must
        // not run before onCreate.
        this.companyAdapter = CompanyFilterAdapter2(baseActivity)
        this.tireBrandAdapter = TireBrandFilterAdapter(baseActivity)
        val inflate = LayoutInflater.from(context).inflate(R.layout.filter_fragment_tire_brand, null)
        setContentView(inflate)
        inflate.findViewById<RadioGroup>(R.id.rgGrpFilter)!!.setOnCheckedChangeListener(this)
        inflate.findViewById<BaseRecyclerView>(R.id.recyclerFilter)!!.layoutManager = LinearLayoutManager(baseActivity)
        // Pads the search field's inner text view by 17dp converted to pixels; at a density of 2.0
        // that is 34px on the left.
        inflate.findViewById<SearchView>(R.id.searchView)!!.findViewById<EditText>(R.id.search_src_text)!!.setPadding(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 17f,
                baseActivity.resources.displayMetrics
            ).toInt(), 0, 0, 0
        )
        findViewById<SearchView>(R.id.searchView)!!
            .setOnQueryTextListener(QueryTextListener())
        findViewById<RadioButton>(R.id.rbCompany)!!.setOnCheckedChangeListener(this)
        this.companyAdapter.setChildCheckListener(this)

        // Loads only when both application-held lists are non-null; wrapping them in new
        // ArrayLists keeps the sort in loadItems from reordering the application's own lists.
        VTSApplication.getInstance().filterItemsForCompany?.let { filterItemsForCompany ->
            VTSApplication.getInstance().tireBrandFilterItems?.let { tireBrandFilterItems ->
                loadItems(ArrayList(filterItemsForCompany), ArrayList(tireBrandFilterItems))
            }
        }

        viewModel = ViewModelProviders.of(baseActivity).get(FilterViewModel::class.java)

        VTSApplication.getInstance().filterItemsForCompany?.let { filterItemsForCompany ->
            VTSApplication.getInstance().tireBrandFilterItems?.let { tireBrandFilterItems ->
                loadItems(ArrayList(filterItemsForCompany), ArrayList(tireBrandFilterItems))
            }
        }
        // Read after loading, so it captures the selection the adapter holds for the loaded tire
        // brand items.
        this.tireBrandPosition = this.tireBrandAdapter.getSelectedTireBrand()

        findViewById<CustomToolbar>(R.id.toolbar)!!.setTitle(baseActivity.getString(R.string.filter))
        findViewById<CustomToolbar>(R.id.toolbar)!!.inflateMenu(R.menu.menu_filter_apply)
        findViewById<CustomToolbar>(R.id.toolbar)!!.setOnMenuItemClickListener(object : Toolbar.OnMenuItemClickListener {
            override fun onMenuItemClick(item: MenuItem?): Boolean {
                item?.let {
                    if (item.itemId == R.id.menu_apply) {
                        applyFilter()
                    }
                }
                // Returning false leaves the click unconsumed, even after applying.
                return false
            }
        })

        findViewById<CustomToolbar>(R.id.toolbar)!!.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                cancelFilter()
            }
        })

        // When this changes the checked state, the RadioGroup listener set above installs the
        // company adapter and updates the tab labels.
        findViewById<RadioButton>(R.id.rbCompany)!!.isChecked = true
    }

    private fun applyFilter() {
        // An empty string means no company is selected, and the dialog stays open with a prompt.
        var selectedCompanyIds = this.companyAdapter.getSelectedIdsCsv()
        val selectedTireBrand: Int = tireBrandAdapter.getSelectedTireBrand()
        if (selectedCompanyIds == "") {
            TrackerUtils.showToast(context, context.getString(R.string.please_select_company))
        } else if (NetworkHelper.isConnected(context)) {
            this.isDefaultState = false
            // When the adapter's all-company state reads 0, onApply receives an empty id string
            // instead of the adapter's list.
            if (this.companyAdapter.getAllCompanyState() == 0) {
                selectedCompanyIds = ""
            }
            // Fires before dismissal and reload, so the receiver sees the selection as it stands
            // when apply was tapped.
            this.integration.onApply(selectedCompanyIds, selectedTireBrand)
            TrackerUtils.hideKeyboard(context, findViewById(R.id.searchView))
            if (isShowing) {
                this.dismiss()
            }
            // Copies are built before clearing companyItems, because the clear would otherwise
            // leave this loop nothing to copy; each copy keeps name, id and isCompany but gets an
            // empty vehicle list.
            var comCom = ArrayList<FilterItems>()
            for (item in this.companyItems) {
                comCom.add(FilterItems(item.companyName, item.companyId, item.isCompany, ArrayList<VehicleData>()))
            }

            this.companyItems.clear()

            var tireBrandData = ArrayList<TireBrandFilterItem>()
            for (item in tireBrandItems) {
                var data = TireBrandFilterItem()
                data.tireBrandName = item.tireBrandName
                data.tireBrandId = item.tireBrandId
                data.isChecked = item.isChecked
                tireBrandData.add(data)
            }
            // Reloading makes the applied state the one that a later cancel restores.
            loadItems(comCom, tireBrandData)
        } else {
            // Offline, nothing is applied and the dialog stays open.
            Toast.makeText(context, context.getString(R.string.no_internet), Toast.LENGTH_SHORT).show()
        }
    }

    // Restores the items and tire brand selection saved by the last load
    private fun cancelFilter() {
        // The default flag is true only if nothing was applied in this dialog and
        // hasSingleLanguage returns false; the call is skipped when viewModel is null.
        this.viewModel?.setDefaultFilter(this.isDefaultState && !TrackerUtils.hasSingleLanguage())
        this.tireBrandAdapter.setSelectedTireBrand(this.tireBrandPosition)

        var comCom = ArrayList<FilterItems>()
        // Reuses the saved company objects directly; loadItems then builds fresh saved copies from
        // them.
        comCom.addAll(this.savedCompanyItems)

        var tireBrandData = ArrayList<TireBrandFilterItem>()
        for (item in savedTireBrandItems) {
            var data = TireBrandFilterItem()
            data.tireBrandName = item.tireBrandName
            data.tireBrandId = item.tireBrandId
            data.isChecked = item.isChecked
            tireBrandData.add(data)
        }

        loadItems(comCom, tireBrandData)
        TrackerUtils.hideKeyboard(context, findViewById(R.id.searchView))
        updateCompanyLabel()
        if (isShowing) {
            dismiss()
        }
    }

    /**
     * Shows the selected count in the company tab, e.g. "Company ( 3 )" when three companies are
     * checked.
     */
    private fun updateCompanyLabel() {
        findViewById<RadioButton>(R.id.rbCompany)!!.text =
            "${baseActivity.getString(R.string.company)} ( ${companyAdapter.getSelectedCount()} )"
        findViewById<RadioButton>(R.id.rbTireBrand)!!.text =
            "${baseActivity.getString(R.string.tire_brand)}"
    }

    /**
     * Sorts the caller's company list in place and keeps it by reference, so the caller's list and
     * the adapter's list are the same object afterwards.
     */
    fun loadItems(testModels: ArrayList<FilterItems>, arrayList: ArrayList<TireBrandFilterItem>) {
        companyAdapter.clearItems()
        tireBrandAdapter.clearItems()
        // Sorts by lower-cased name first, then by the stable id-zero sort, so names stay in order
        // within each group: [b/5, All/0, a/3] becomes a/3, All/0, b/5 and then All/0, a/3, b/5.
        testModels.sortWith(CompanyNameComparator)
        testModels.sortWith(CompanyIdComparator)
        companyItems = testModels
        tireBrandItems = arrayList
        companyAdapter.setFilterItems(testModels)
        tireBrandAdapter.setItems(tireBrandItems)

        // Copies kept so that cancelling can restore this state
        savedCompanyItems = ArrayList<FilterItems>()
        for (item in this.companyItems) {
            savedCompanyItems.add(FilterItems(item.companyName, item.companyId, item.isCompany, ArrayList<VehicleData>()))
        }

        savedTireBrandItems = ArrayList()
        for (item in tireBrandItems) {
            var data = TireBrandFilterItem()
            data.tireBrandName = item.tireBrandName
            data.tireBrandId = item.tireBrandId
            data.isChecked = item.isChecked
            savedTireBrandItems.add(data)
        }
    }

    fun setIntegration(integration: FilterIntegration) {
        this.integration = integration
    }

    /**
     * The selected flag is ignored; the label is recounted from the adapter each time.
     */
    override fun onChildChecked(selected: Boolean) {
        updateCompanyLabel()
    }

    /**
     * Back press restores the saved state in the same way as the navigation button.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        cancelFilter()
        dismiss()
    }

    override fun dismiss() {
        super.dismiss()
        // Clearing the query also fires onQueryTextChange with an empty string, which resets the
        // active adapter's filter before the next opening.
        findViewById<SearchView>(R.id.searchView)!!.setQuery("", false)
        findViewById<SearchView>(R.id.searchView)!!.clearFocus()
        TrackerUtils.hideKeyboard(context, findViewById<SearchView>(R.id.searchView))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViews()
    }

    override fun onCheckedChanged(button: CompoundButton?, checked: Boolean) {
    }

    /**
     * Every tab switch first clears the search, so the newly installed adapter starts unfiltered.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        findViewById<SearchView>(R.id.searchView)!!.setQuery("", false)
        findViewById<SearchView>(R.id.searchView)!!.clearFocus()
        TrackerUtils.hideKeyboard(context, findViewById<SearchView>(R.id.searchView))
        if (group?.checkedRadioButtonId == R.id.rbCompany) {
            this.companyAdapter.notifyDataSetChanged()
            findViewById<BaseRecyclerView>(R.id.recyclerFilter)!!.setAdapter(this.companyAdapter)
            (findViewById<BaseRecyclerView>(R.id.recyclerFilter))!!
                .post(object : Runnable {
                    override fun run() {
                        if (this@TireBrandFilterDialog.companyAdapter.getSelectedCount() == 1) {
                            (findViewById<BaseRecyclerView>(R.id.recyclerFilter))!!.scrollToPosition(
                                this@TireBrandFilterDialog.companyAdapter.getFirstSelectedIndex()
                            )
                        }
                    }
                })
        } else if (group?.checkedRadioButtonId == R.id.rbTireBrand) {
            // The tire brand adapter is refreshed before it is attached to the shared list.
            tireBrandAdapter.refreshItems()
            findViewById<BaseRecyclerView>(R.id.recyclerFilter)!!.setAdapter(tireBrandAdapter)
        }
        // Runs on every tab change so the company count stays current after switching.
        updateCompanyLabel()
    }

    private object CompanyIdComparator : Comparator<FilterItems> {
        override fun compare(o1: FilterItems?, o2: FilterItems?): Int {
            // Boolean.compare with the arguments reversed puts items whose companyId is 0 ahead of
            // all others; for o1 with id 0 and o2 with id 5 it returns -1.
            return java.lang.Boolean.compare(
                (o2?.companyId == 0),
                (o1?.companyId == 0)
            )
        }
    }

    private object CompanyNameComparator : Comparator<FilterItems> {
        override fun compare(o1: FilterItems?, o2: FilterItems?): Int {
            // Every item needs a non-null companyName, or the !! throws NullPointerException
            // during the sort.
            return o1?.companyName?.toLowerCase()!!.compareTo(o2?.companyName?.toLowerCase()!!)
        }
    }

    private inner class FilterResultListener : Filter.FilterListener {
        override fun onFilterComplete(count: Int) {
            // A count of 0 shows the empty-state text, and any match hides it again.
            if (count == 0) {
                findViewById<CustomTextView>(R.id.tv_no_data)!!.visibility = android.view.View.VISIBLE
            } else {
                findViewById<CustomTextView>(R.id.tv_no_data)!!.visibility = android.view.View.GONE
            }
        }
    }

    interface FilterIntegration {
        /**
         * Receives the company adapter's id string (or an empty string; see applyFilter) and the
         * tire brand adapter's selected value.
         */
        fun onApply(selectedCompanyIds: String, selectedTireBrandId: Int)
    }

    private inner class QueryTextListener : SearchView.OnQueryTextListener {
        override fun onQueryTextChange(newText: String?): Boolean {
            // Filters only the adapter of the checked tab; the other tab's list keeps whatever
            // filter it had until a tab switch clears the query.
            if (findViewById<RadioGroup>(R.id.rgGrpFilter)!!.getCheckedRadioButtonId() == R.id.rbCompany) {
                this@TireBrandFilterDialog.companyAdapter
                    .getFilter()
                    .filter(newText, FilterResultListener() as Filter.FilterListener?)
            } else {
                tireBrandAdapter
                    .getFilter()
                    .filter(newText, FilterResultListener() as Filter.FilterListener?)
            }
            return true
        }

        /**
         * Filtering already ran on each text change, so submitting only hides the keyboard.
         */
        override fun onQueryTextSubmit(query: String?): Boolean {
            TrackerUtils.hideKeyboard(baseActivity, findViewById<SearchView>(R.id.searchView))
            return true
        }
    }
}
