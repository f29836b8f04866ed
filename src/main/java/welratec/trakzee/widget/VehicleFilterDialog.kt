/*
 * A modal dialog lets the user pick companies and a branch, showing both lists in one RecyclerView
 * whose adapter the radio group swaps between the company adapter and the branch adapter. The
 * company list comes from the application at construction and is sorted, shown and snapshotted by
 * setCompanies. Checking companies, switching to the branch tab or showing the dialog calls
 * loadBranches, which fetches branches for the checked company ids and marks the pending branch
 * choice. Pending choices live in appliedCompanyId and appliedBranchId until applyFilter copies
 * them into selectedCompanyId and selectedBranchId and reports them to the selection listener.
 * Back and navigation go through restoreFilter, which discards pending choices and rebuilds the
 * list from the last snapshot.
 */
package welratec.trakzee.widget

import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.Filter
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.Toast

import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import app.ui.ids.ViewIds
import app.adapter.BranchFilterAdapter
import app.adapter.CompanyFilterAdapter2
import app.network.ApiClient
import app.network.ApiResponse
import app.network.MobileServiceApi
import app.core.viewmodel.FilterViewModel

import com.dlsagroinfraventure.dlstracker.R
import com.kaopiz.kprogresshud.KProgressHUD
import com.welratec.report.detail.widget.CustomRadioButton
import com.welratec.report.detail.widget.CustomTextView
import com.welratec.report.detail.widget.CustomToolbar
import com.welratec.report.overview.widget.BaseRecyclerView

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Comparator
import java.util.Locale
import java.util.Objects

import welratec.trakzee.extra.NetworkHelper
import welratec.trakzee.extra.PreferencesManager
import welratec.trakzee.extra.TrackerUtils
import welratec.trakzee.extra.VTSApplication
import welratec.trakzee.models.BranchItem
import welratec.trakzee.models.FilterItems
import welratec.trakzee.models.VehicleData

/**
 * The dialog registers itself as the radio group listener and as the listener of both adapters, so
 * its overrides receive tab switches, company checks and branch picks.
 */
class VehicleFilterDialog(private val activity: BaseActivity, themeResId: Int) : AppCompatDialog(activity, themeResId),
    RadioGroup.OnCheckedChangeListener, CompanyFilterAdapter2.AdapterListener, BranchFilterAdapter.Listener, TextWatcher {
    /**
     * Always the same list object the company adapter was last given by setCompanies; the close
     * button and applyFilter reuse it.
     */
    private var companies = ArrayList<FilterItems>()
    /**
     * Rebuilt on every setCompanies call, so it holds the list as of the last construction, apply
     * or restore; restoreFilter copies it back into the adapter.
     */
    private var savedCompanies = ArrayList<FilterItems>()
    private var branches = ArrayList<BranchItem>()
    /**
     * Invoked only from applyFilter, and only when both lists have a selection and the network is
     * connected.
     */
    private var selectionListener: ((companyId: String, branchId: String) -> Unit)? = null
    /**
     * The selected ids hold the last applied choice, the applied ids the pending one; both pairs
     * start at "0", the same value loadBranches treats as all branches.
     */
    private var selectedCompanyId = "0"
    private var appliedCompanyId = "0"
    private var selectedBranchId = "0"
    private var appliedBranchId = "0"
    /**
     * Starts true and becomes false after the first successful apply; restoreFilter passes it to
     * the shared view model.
     */
    private var isDefaultFilter = true
    private val userSession: PreferencesManager
    private var progressHud: KProgressHUD? = null
    private lateinit var companyAdapter: CompanyFilterAdapter2
    private lateinit var branchAdapter: BranchFilterAdapter
    /**
     * Scoped to the hosting activity, so the activity and this dialog share one FilterViewModel.
     */
    private var viewModel: FilterViewModel? = null
    init {
        // With the dialog not cancelable, the base onBackPressed does not cancel it, so the
        // override below decides what back does.
        setCancelable(false)
        userSession = PreferencesManager(activity)
        setContentView(LayoutInflater.from(context).inflate(R.layout.filter_fragment_vehicle_tire, null))

        // No dimming and not cancellable, so the spinner stays until a branch request finishes or
        // fails.
        progressHud = KProgressHUD.create(activity)
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setCancellable(false)
            .setAnimationSpeed(2)
            .setDimAmount(0f)
        findViewById<RadioGroup>(ViewIds.rgGrpFilter)!!.setOnCheckedChangeListener(this)
        val layoutManager = LinearLayoutManager(activity)
        // No adapter is attached here; onCheckedChanged attaches one when the company button is
        // checked at the end of init.
        with(findViewById<BaseRecyclerView>(ViewIds.recyclerFilter)!!) {
            this.layoutManager = layoutManager
            companyAdapter = CompanyFilterAdapter2(activity)
            companyAdapter.setCheckboxVisible(false)
            branchAdapter = BranchFilterAdapter(activity)
            branchAdapter.setCheckboxVisible(false)
            viewModel = ViewModelProviders.of(activity).get(FilterViewModel::class.java)
        }
        // The inner text field and close button are found by AppCompat's own SearchView ids; the
        // padding converts 17dp to pixels, e.g. 34px at density 2.0.
        val searchEditText = (findViewById<SearchView>(ViewIds.searchView)!!).findViewById<EditText>(androidx.appcompat.R.id.search_src_text)
        val btnCancel = findViewById<SearchView>(ViewIds.searchView)!!.findViewById<ImageView>(androidx.appcompat.R.id.search_close_btn)
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 17F, activity.resources.displayMetrics).toInt()
        searchEditText.setPadding(padding, 0, 0, 0)
        // Submit only hides the keyboard; each text change filters whichever adapter the checked
        // tab shows, and FilterCompleteListener shows the no-data text when nothing matches.
        findViewById<SearchView>(ViewIds.searchView)!!.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                TrackerUtils.hideKeyboard(activity, findViewById(ViewIds.searchView))
                return true
            }

            override fun onQueryTextChange(query: String): Boolean {
                when (findViewById<RadioGroup>(ViewIds.rgGrpFilter)?.checkedRadioButtonId) {
                    R.id.rbCompany -> companyAdapter.filter.filter(query, FilterCompleteListener())
                    R.id.rbBranch -> branchAdapter.filter.filter(query, FilterCompleteListener())
                }
                return true
            }
        })
        // Besides clearing the query, the full company or branch list is handed straight back to
        // the visible adapter rather than through its filter.
        btnCancel.setOnClickListener {
            findViewById<SearchView>(ViewIds.searchView)?.setQuery("", false)
            when (findViewById<RadioGroup>(ViewIds.rgGrpFilter)?.checkedRadioButtonId) {
                R.id.rbCompany -> companyAdapter.setFilterItems(companies)
                R.id.rbBranch -> branchAdapter.setItems(branches)
            }
        }
        companyAdapter.setChildCheckListener(this)
        branchAdapter.setListener(this)
        // The mappers pick the text each item is matched on: company name or branch name.
        companyAdapter.addFilters(CompanyNameMapper())
        branchAdapter.addFilters(BranchNameMapper())
        findViewById<CustomToolbar>(ViewIds.toolbar)!!.title = activity.getString(R.string.filter)
        findViewById<CustomToolbar>(ViewIds.toolbar)!!.inflateMenu(R.menu.menu_filter_apply)
        findViewById<CustomToolbar>(ViewIds.toolbar)!!.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.menu_apply -> {
                    applyFilter()
                }
            }
            // Returning false after apply reports the click as not consumed.
            return@setOnMenuItemClickListener false
        }

        // The navigation icon discards pending choices the same way back does.
        findViewById<CustomToolbar>(ViewIds.toolbar)!!.setNavigationOnClickListener { restoreFilter() }
        // requireNonNull throws if the application has no company list; wrapping it in a new
        // ArrayList keeps the sorting in setCompanies off the application's own list.
        setCompanies(ArrayList(Objects.requireNonNull(VTSApplication.getInstance().getFilterItemsForCompany())))
        // Checking the company button fires onCheckedChanged, which attaches the company adapter
        // and sets the tab titles.
        findViewById<CustomRadioButton>(ViewIds.rbCompany)?.isChecked = true
    }

    //region Parameters
    fun setCompanies(items: ArrayList<FilterItems>) {
        // Both adapters are emptied, so branches stay empty until the next loadBranches.
        companyAdapter.clearItems()
        branchAdapter.clearItems()
        // The sorts are stable, so the second keeps name order within each group: Beta(5), All(0),
        // Alpha(3) becomes All, Alpha, Beta by name, then All(0), Alpha, Beta after the id sort.
        items.sortWith(CompanyNameComparator)
        items.sortWith(CompanyIdComparator)
        // The caller's list itself becomes companies; no copy is made here.
        companies = items
        companyAdapter.setFilterItems(companies)
        // scroll to the selected company
        findViewById<BaseRecyclerView>(ViewIds.recyclerFilter)?.post {
            if (companyAdapter.getSelectedCount() == 1) {
                findViewById<BaseRecyclerView>(ViewIds.recyclerFilter)?.scrollToPosition(companyAdapter.getFirstSelectedIndex())
            }
        }
        savedCompanies = ArrayList()
        companies.forEach { f ->
            savedCompanies.add(
                FilterItems(f.companyName,
                    f.companyId,
                    f.isCompany,
                    f.vehicleData))
        }
    }

    fun setSelectionListener(listener: ((companyId: String, branchId: String) -> Unit)?) {
        selectionListener = listener
    }
    //endregion

    //region Listeners
    override fun onChildChecked(multi: Boolean) {
        // Any company check resets the pending branch to "0" (all branches), or to an empty id
        // when no company is left checked, then reloads branches for the new companies.
        appliedCompanyId = companyAdapter.getSelectedIdsCsv()
        appliedBranchId = if (appliedCompanyId.isNotEmpty()) "0" else ""
        loadBranches()
    }

    override fun onBranchSelected() {
        // Only the pending id and the tab counts change; nothing is reported until apply.
        appliedBranchId = branchAdapter.getSelectedId()
        updateTabTitles()
    }

    override fun onBackPressed() {
        // Since the dialog is not cancelable the base call does not close it; restoreFilter and
        // dismiss do.
        super.onBackPressed()
        restoreFilter()
        dismiss()
    }

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // The radio group already reports the new tab, so the empty query refilters the adapter
        // about to be shown and resets it to its full list.
        findViewById<SearchView>(ViewIds.searchView)?.setQuery("", false)
        findViewById<SearchView>(ViewIds.searchView)?.clearFocus()
        TrackerUtils.hideKeyboard(context, findViewById(ViewIds.searchView))

        findViewById<SearchView>(ViewIds.searchView)?.visibility = View.VISIBLE
        // INVISIBLE keeps the no-data text's space, while FilterCompleteListener hides it with
        // GONE.
        findViewById<CustomTextView>(ViewIds.tv_no_data)?.visibility = View.INVISIBLE
        when (group.checkedRadioButtonId) {
            R.id.rbCompany -> {
                companyAdapter.notifyDataSetChanged()
                findViewById<BaseRecyclerView>(ViewIds.recyclerFilter)?.adapter = companyAdapter
                updateTabTitles()
                if (companyAdapter.getSelectedCount() == 1) {
                    findViewById<BaseRecyclerView>(ViewIds.recyclerFilter)?.scrollToPosition(companyAdapter.getFirstSelectedIndex())
                }
            }
            R.id.rbBranch -> {
                // Each switch to the branch tab fetches branches again for the currently checked
                // companies.
                branchAdapter.refresh()
                findViewById<BaseRecyclerView>(ViewIds.recyclerFilter)?.adapter = branchAdapter
                loadBranches()
                if (branchAdapter.getSelectedCount() == 1) {
                    findViewById<BaseRecyclerView>(ViewIds.recyclerFilter)?.scrollToPosition(branchAdapter.getSelectedPosition())
                }
            }
        }
    }

    override fun show() {
        super.show()
        // An empty query on both adapters clears any filter left from the last session before
        // branches are reloaded.
        companyAdapter.filter.filter("".trim())
        branchAdapter.filter.filter("".trim())
        loadBranches()
    }

    override fun dismiss() {
        super.dismiss()
        // The search is cleared after the window closes, so the next show starts without a query.
        findViewById<SearchView>(ViewIds.searchView)?.setQuery("", false)
        findViewById<SearchView>(ViewIds.searchView)?.clearFocus()
        TrackerUtils.hideKeyboard(context, findViewById(ViewIds.searchView))
    }

    private inner class FilterCompleteListener : Filter.FilterListener {
        override fun onFilterComplete(count: Int) {
            // Any match count above zero hides the no-data text; zero shows it.
            findViewById<CustomTextView>(ViewIds.tv_no_data)?.setVisibility(if (count == 0) View.VISIBLE else View.GONE)
        }
    }

    internal class CompanyNameMapper : SearchableAdapter.TextExtractor<FilterItems> {
        override fun apply(item: FilterItems): String {
            return item.companyName
        }
    }

    internal class BranchNameMapper : SearchableAdapter.TextExtractor<BranchItem> {
        override fun apply(item: BranchItem): String {
            return item.branchName
        }
    }

    //endregion
    //region Miscellaneous
    private fun applyFilter() {
        // Checks run in order: no company, then no branch, then no network, each with its own
        // message, and nothing is committed unless all pass.
        if (companyAdapter.getSelectedIdsCsv() == "") {
            TrackerUtils.showToast(context, context.getString(R.string.please_select_company))
        } else if (branchAdapter.getSelectedId() == "") {
            TrackerUtils.showToast(context, context.getString(R.string.please_select_branch))
        } else {
            if (NetworkHelper.isConnected(context)) {
                selectedCompanyId = appliedCompanyId
                selectedBranchId = appliedBranchId
                // Once false, restoreFilter no longer asks the view model for the default filter.
                isDefaultFilter = false
                selectionListener?.invoke(selectedCompanyId, selectedBranchId)
                TrackerUtils.hideKeyboard(context, findViewById(ViewIds.searchView))
                if (isShowing) dismiss()
                // Each company and its vehicles are rebuilt field by field, so the list passed to
                // setCompanies, and the snapshot it takes, become the new restore point.
                val clonedList = ArrayList<FilterItems>()
                for (item in companies) {
                    val vehicleList = ArrayList<VehicleData>()
                    item.vehicleData.forEach { vehicleData ->
                        vehicleList.add(VehicleData(vehicleData.isVehicle, vehicleData.vehicleId, vehicleData.vehicleNo, vehicleData.status))
                    }
                    clonedList.add(FilterItems(item.companyName, item.companyId, item.isCompany, vehicleList))
                }
                // The copies are already in clonedList, so emptying the old list does not affect
                // what setCompanies receives.
                companies.clear()
                setCompanies(clonedList)
            } else Toast.makeText(context, context.getString(R.string.no_internet), Toast.LENGTH_SHORT).show()
        }
    }

    private fun restoreFilter() {
        // True only before the first apply and when TrackerUtils.hasSingleLanguage() returns
        // false.
        viewModel?.setDefaultFilter(isDefaultFilter && !TrackerUtils.hasSingleLanguage())
        // selectedCompanyId and selectedBranchId only change in applyFilter, so restoring them
        // undoes any choice made since the last apply; toInt() throws if the branch id is empty.
        // Several applied companies (a list, which this multi-choice list does not use here) pass 0.
        if (companyAdapter.getSelectedCount() > 0) {
            companyAdapter.selectCompany(selectedCompanyId.toIntOrNull() ?: 0)
        }
        if (branchAdapter.hasSelectedItem()) {
            branchAdapter.setSelectedId(selectedBranchId.toInt())
        }
        // Pending ids fall back to the applied ones, so the next loadBranches marks the applied
        // branch again.
        appliedCompanyId = selectedCompanyId
        appliedBranchId = selectedBranchId
        // Rebuilds from the snapshot with fresh objects, so later edits to the shown list leave
        // savedCompanies unchanged until setCompanies takes its next snapshot.
        val clonedList = ArrayList<FilterItems>()
        for (item in savedCompanies) {
            val vehicleList = ArrayList<VehicleData>()
            item.vehicleData.forEach { vehicleData ->
                vehicleList.add(VehicleData(vehicleData.isVehicle, vehicleData.vehicleId, vehicleData.vehicleNo, vehicleData.status))
            }
            clonedList.add(FilterItems(item.companyName, item.companyId, item.isCompany, vehicleList))
        }
        setCompanies(clonedList)
        TrackerUtils.hideKeyboard(context, findViewById(ViewIds.searchView))
        if (isShowing) dismiss()
    }

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(query: CharSequence, start: Int, before: Int, count: Int) {
        when (findViewById<RadioGroup>(ViewIds.rgGrpFilter)?.checkedRadioButtonId) {
            R.id.rbCompany -> companyAdapter.filter.filter(query,
                FilterCompleteListener())
            R.id.rbBranch -> branchAdapter.filter.filter(query.toString(), FilterCompleteListener())
        }
    }

    override fun afterTextChanged(editable: Editable) {}

    private fun loadBranches() {
        // Offline, the current branch list is left as is and only the spinner is dismissed.
        if (NetworkHelper.isConnected(activity)) {
            branchAdapter.clearItems()
            progressHud?.show()
            // With no company checked the request sends "0" instead of an empty id list.
            ApiClient.getClient(userSession.getBaseUrl(), userSession.userId, userSession.selectedProjectId).create(
                    MobileServiceApi::class.java)
                .getBranch(userSession.userId, if (companyAdapter.getSelectedIdsCsv() == "") "0" else companyAdapter.getSelectedIdsCsv())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ApiResponse<ArrayList<BranchItem>>> {
                    override fun onSubscribe(d: Disposable) {}
                    // On error only the spinner goes away; the branch adapter stays cleared.
                    override fun onError(e: Throwable) {progressHud?.dismiss()}
                    override fun onComplete() {}
                    override fun onNext(response: ApiResponse<ArrayList<BranchItem>>) {
                        progressHud?.dismiss()
                        // A failed response or null data leaves the branch list cleared, and the
                        // tab titles are not updated.
                        if (response.isSuccess) {
                            response.data?.let {
                                branches.clear()
                                branches.addAll(it)
                                // appliedBranchId may hold several ids joined by commas; splitting
                                // lets each branchId be matched exactly, and the id "0" (All)
                                // selects every branch.
                                val selectedIds = appliedBranchId.split(",")
                                for (item in branches){
                                    if(selectedIds.contains("0")){
                                        item.setBranch(true)
                                    } else {
                                        item.setBranch(selectedIds.contains(item.branchId))
                                    } }
                                branchAdapter.setItems(branches)
                                // The selected id is restored only after setItems, when the
                                // adapter reports a marked item.
                                if (branchAdapter.hasSelectedItem()) {
                                    branchAdapter.setSelectedId(appliedBranchId.toInt())
                                }
                                updateTabTitles()
                            }
                        }
                    }
                })
        } else progressHud?.dismiss()
    }
    //endregion

    private fun updateTabTitles() {
        // Each tab shows its label followed by the adapter's selected count, e.g. two checked
        // companies give "( 2 )" after the company label.
        findViewById<CustomRadioButton>(ViewIds.rbCompany)?.text = "${activity.getString(R.string.company)} ( ${companyAdapter.getSelectedCount()} )"
        findViewById<CustomRadioButton>(ViewIds.rbBranch)?.text = "${activity.getString(R.string.branch)} ( ${branchAdapter.getSelectedCount()} )"
    }

    private object CompanyNameComparator : Comparator<FilterItems> {
        override fun compare(o1: FilterItems, o2: FilterItems): Int {
            // Lowercasing with the English locale keeps the order independent of the device
            // language.
            return o1.companyName.lowercase(Locale.ENGLISH).compareTo(o2.companyName.lowercase(Locale.ENGLISH))
        }
    }

    // companies with id 0 come first
    private object CompanyIdComparator : Comparator<FilterItems> {
        override fun compare(o1: FilterItems, o2: FilterItems): Int {
            // Booleans order false before true, so if only o1 has id 0, false.compareTo(true) is
            // -1 and o1 sorts first; if both or neither have id 0 the result is 0 and the earlier
            // order holds.
            return (o2.companyId == 0).compareTo(o1.companyId == 0)
        }
    }
}
