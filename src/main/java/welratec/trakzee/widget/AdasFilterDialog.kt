/*
 * Runs a non-cancelable filter dialog in which the user picks a company, branch, driver and ADAS
 * events, one tab at a time, then hands the chosen ids to a callback. A radio group swaps which
 * adapter the single RecyclerView shows, and the search field filters whichever adapter is
 * current. Branch and driver lists are fetched from the server using the current company, and for
 * drivers the current branch too. Picks first land in the saved ids, validateAndApply copies them
 * to the selected ids, and commitSelection copies the selected ids back so unapplied picks are
 * dropped.
 */
package welratec.trakzee.widget

import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.Filter
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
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
import java.util.Objects
import app.ui.ids.ViewIds
import app.adapter.AdasFilterAdapter
import app.adapter.BranchFilterAdapter
import app.adapter.CompanyFilterAdapter2
import app.adapter.DriverFilterAdapter
import app.network.ApiClient
import app.network.ApiResponse
import app.network.MobileServiceApi
import app.core.viewmodel.FilterViewModel
import welratec.trakzee.extra.NetworkHelper
import welratec.trakzee.extra.PreferencesManager
import welratec.trakzee.extra.TrackerUtils
import welratec.trakzee.extra.VTSApplication
import welratec.trakzee.models.AdasEventFilterModel
import welratec.trakzee.models.BranchItem
import welratec.trakzee.models.DriverItem
import welratec.trakzee.models.FilterItems

class AdasFilterDialog : AppCompatDialog, RadioGroup.OnCheckedChangeListener, CompanyFilterAdapter2.AdapterListener, BranchFilterAdapter.Listener, TextWatcher, DriverFilterAdapter.DriverSelectionListener {
    private val activity: BaseActivity
    private var companies = ArrayList<FilterItems>()
    /**
     * Each selected id holds the value last passed to onApplyListener, and each saved id holds the
     * live pick. Both start at "0" and may hold a comma-separated list.
     */
    private var selectedCompanyId = "0"
    private var savedCompanyId = "0"
    private var selectedBranchId = "0"
    private var savedBranchId = "0"
    private var selectedDriverId = "0"
    private var savedDriverId = "0"
    /**
     * Called with company, branch, driver and ADAS ids, in that order, only after validation
     * passes while online.
     */
    private var onApplyListener: ((String, String, String, String) -> Unit)? = null
    /**
     * Stays true until the first successful apply, and commitSelection passes it to the view
     * model.
     */
    private var isInitialLoad = true
    private val session: PreferencesManager
    private var branches = ArrayList<BranchItem>()
    private var drivers = ArrayList<DriverItem.Driver>()
    private var adasEvents = ArrayList<AdasEventFilterModel>()
    /**
     * Copies of the ADAS events as of the last setAdasEvents or apply. They are separate objects,
     * so isCheck changes on the adapter's items never reach this snapshot, and commitSelection
     * rebuilds the list from it.
     */
    private val selectedAdasEvents = ArrayList<AdasEventFilterModel>()
    private lateinit var progressDialog: KProgressHUD
    private lateinit var companyAdapter: CompanyFilterAdapter2
    private lateinit var branchAdapter: BranchFilterAdapter
    private lateinit var driverAdapter: DriverFilterAdapter
    private lateinit var adasAdapter: AdasFilterAdapter
    private lateinit var viewModel: FilterViewModel

    constructor(baseActivity: BaseActivity, theme: Int) : super(baseActivity, theme) {
        activity = baseActivity
        session = PreferencesManager(baseActivity)
        // Back and outside touches do not cancel, so closing goes through the toolbar,
        // onBackPressed or apply.
        setCancelable(false)
        val view = LayoutInflater.from(context).inflate(R.layout.filter_fragment_adas, null)
        setContentView(view)
        // One spinner is shared by both network loads. A dim amount of 0 leaves the dialog behind
        // it undimmed.
        progressDialog = KProgressHUD.create(activity)
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setCancellable(false)
            .setAnimationSpeed(2)
            .setDimAmount(0.0f);
        (view.findViewById<RadioGroup>(ViewIds.rgGrpFilter) as RadioGroup).setOnCheckedChangeListener(this)
        val llm = LinearLayoutManager(activity)
        (view.findViewById<BaseRecyclerView>(ViewIds.recyclerFilter) as BaseRecyclerView).run {
            setLayoutManager(llm)
        }
        // Company and branch lists get multi-select settings and the driver list a single-select
        // setting, going by the flags passed.
        companyAdapter = CompanyFilterAdapter2(activity).apply { setSingleSelection(false) }
        branchAdapter = BranchFilterAdapter(activity).apply { setMultiSelect(true) }
        driverAdapter = DriverFilterAdapter(activity).apply { setMultiSelect(false) }
        adasAdapter = AdasFilterAdapter(activity)
        viewModel = ViewModelProviders.of(activity).get(FilterViewModel::class.java)
        val editText =
            (view.findViewById<SearchView>(ViewIds.searchView) as SearchView).findViewById<EditText>(
                androidx.appcompat.R.id.search_src_text
            )
        val imageView =
            (view.findViewById<SearchView>(ViewIds.searchView) as SearchView).findViewById<ImageView>(
                androidx.appcompat.R.id.search_close_btn
            )
        // Converts 17dp to pixels and truncates. On a density of 2.0 that gives a left padding of
        // 34px.
        editText.setPadding(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                17f,
                activity.resources.displayMetrics
            ).toInt(), 0, 0, 0
        )
        (view.findViewById<SearchView>(ViewIds.searchView) as SearchView).setOnQueryTextListener(SearchQueryListener())
        // The close button clears the query without submitting it. It then reloads the full cached
        // list into the current tab's adapter so no filtered subset is left showing.
        imageView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                (view.findViewById<SearchView>(ViewIds.searchView) as SearchView).setQuery("", false)
                when ((view.findViewById<RadioGroup>(ViewIds.rgGrpFilter) as RadioGroup).checkedRadioButtonId) {
                    R.id.rbBranch -> branchAdapter.setItems(branches)
                    R.id.rbCompany -> companyAdapter.setFilterItems(companies)
                    R.id.rbDriver -> driverAdapter.setDrivers(drivers)
                }
            }
        })
        companyAdapter.setChildCheckListener(this)
        branchAdapter.setListener(this)
        driverAdapter.setAdapterListener(this)
        // Each adapter gets a TextExtractor that supplies the text its search filter matches
        // against.
        companyAdapter.addFilters(CompanyLabelFunction())
        branchAdapter.addFilters(BranchLabelFunction())
        driverAdapter.addFilters(DriverLabelFunction())
        adasAdapter.addFilters(AdasEventLabelFunction())
        (view.findViewById<CustomToolbar>(ViewIds.toolbar) as CustomToolbar).run {
            title = activity.getString(R.string.filter)
            inflateMenu(R.menu.menu_filter_apply)
            // Returning false leaves the menu event unconsumed after validateAndApply runs.
            setOnMenuItemClickListener(object : Toolbar.OnMenuItemClickListener {
                override fun onMenuItemClick(item: MenuItem?): Boolean {
                    when (item!!.itemId) {
                        R.id.menu_apply -> validateAndApply()
                    }
                    return false
                }
            })
            // The navigation icon acts as cancel: it restores the last applied filter and closes.
            setNavigationOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    commitSelection()
                }
            })
        }
        // requireNonNull throws if the application holds no company items. A copy is passed
        // because setFilterItems sorts its argument in place.
        setFilterItems(ArrayList(Objects.requireNonNull(VTSApplication.getInstance().filterItemsForCompany)))
        (view.findViewById<CustomRadioButton>(ViewIds.rbCompany) as CustomRadioButton).setChecked(true)
    }

    fun setOnApplyListener(onApplyListener: ((String, String, String, String) -> Unit)?) {
        this.onApplyListener = onApplyListener
    }

    /**
     * The branch list depends on the company, so a company change resets both the live and the
     * applied branch id to "0".
     */
    override fun onChildChecked(isMultiselect: Boolean) {
        savedCompanyId = companyAdapter.selectedId
        selectedBranchId = "0"
        savedBranchId = "0"
    }

    /**
     * Replaces the event list shown by the ADAS adapter and takes a fresh snapshot of copies. A
     * later cancel therefore falls back to this list.
     */
    fun setAdasEvents(events: ArrayList<AdasEventFilterModel>) {
        selectedAdasEvents.clear()
        adasAdapter.refresh()
        adasEvents = events
        adasAdapter.setItems(adasEvents)
        for (adasEvent in adasEvents) {
            selectedAdasEvents.add(
                AdasEventFilterModel(
                    adasEvent.adasEventId,
                    adasEvent.adasEvent,
                    adasEvent.isCheck
                )
            )
        }
        adasAdapter.notifyDataSetChanged()
    }

    override fun afterTextChanged(editable: Editable) {
    }

    /**
     * Records the live pick only. Nothing is applied until validateAndApply.
     */
    override fun onBranchSelected() {
        savedBranchId = branchAdapter.getSelectedId()
    }

    /**
     * Clears all three lists before setting companies, because branches and drivers belong to the
     * previous company set. Sorting by name and then by id works because Kotlin's sortWith is
     * stable. With Beta(5), Zeta(0) and alpha(3), the name sort gives alpha, Beta, Zeta, and the
     * id sort then moves Zeta first: Zeta, alpha, Beta.
     */
    fun setFilterItems(filterItems: ArrayList<FilterItems>) {
        companyAdapter.clearItems()
        branchAdapter.clearItems()
        driverAdapter.clearItems()
        filterItems.sortWith(CompanyNameComparator)
        filterItems.sortWith(CompanyIdComparator)
        companies = filterItems
        companyAdapter.setFilterItems(companies)
        (findViewById<View>(ViewIds.recyclerFilter) as BaseRecyclerView).post(object : Runnable {
            override fun run() {
                if (companyAdapter.getSelectedCount() == 1) {
                    (findViewById<BaseRecyclerView>(ViewIds.recyclerFilter))!!.scrollToPosition(
                        companyAdapter.getFirstSelectedIndex()
                    )
                }
            }
        })
    }

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onDriverSelected() {
        savedDriverId = driverAdapter.selectedId
    }

    /**
     * Resets the search and hides the keyboard after closing, so the next show starts with an
     * unfiltered, unfocused field.
     */
    override fun dismiss() {
        super.dismiss()
        (findViewById<View>(ViewIds.searchView) as SearchView).setQuery("", false)
        (findViewById<View>(ViewIds.searchView) as SearchView).clearFocus()
        TrackerUtils.hideKeyboard(context, findViewById<View>(ViewIds.searchView) as SearchView)
    }

    /**
     * Routes a back press through commitSelection so unapplied picks are discarded before closing.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        commitSelection()
        dismiss()
    }

    /**
     * Every tab switch clears the query and hides the no-data label, because filtering is per
     * adapter and a leftover query would not match the new list.
     */
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        (findViewById<View>(ViewIds.searchView) as SearchView).setQuery("", false)
        (findViewById<View>(ViewIds.searchView) as SearchView).clearFocus()
        TrackerUtils.hideKeyboard(context, findViewById<View>(ViewIds.searchView) as SearchView)
        (findViewById<View>(ViewIds.searchView) as SearchView).visibility = View.VISIBLE
        (findViewById<View>(ViewIds.tv_no_data) as CustomTextView).visibility = View.INVISIBLE
        if (group.checkedRadioButtonId == R.id.rbCompany) {
            companyAdapter.notifyDataSetChanged()
            (findViewById<BaseRecyclerView>(ViewIds.recyclerFilter))!!.setAdapter(companyAdapter)
            if (companyAdapter.getSelectedCount() == 1) {
                (findViewById<View>(ViewIds.recyclerFilter) as BaseRecyclerView).scrollToPosition(
                    companyAdapter.getFirstSelectedIndex()
                )
            }
        } else if (group.checkedRadioButtonId == R.id.rbBranch) {
            // Branch and driver tabs refetch on every switch, so their lists follow the current
            // company, and for drivers the current branch.
            branchAdapter.refresh()
            (findViewById<View>(ViewIds.recyclerFilter) as BaseRecyclerView).setAdapter(branchAdapter)
            loadBranches()
            if (branchAdapter.getSelectedCount() == 1) {
                (findViewById<BaseRecyclerView>(ViewIds.recyclerFilter))!!.scrollToPosition(branchAdapter.getSelectedPosition())
            }
        } else if (group.checkedRadioButtonId == R.id.rbDriver) {
            driverAdapter.refresh()
            (findViewById<BaseRecyclerView>(ViewIds.recyclerFilter))!!.setAdapter(driverAdapter)
            loadDrivers()
            if (driverAdapter.selectedCount() == 1) {
                (findViewById<BaseRecyclerView>(ViewIds.recyclerFilter))!!.scrollToPosition(driverAdapter.selectedIndex())
            }
        } else if (group.checkedRadioButtonId == R.id.rbADASEvent) {
            // ADAS events are not fetched here. They come only from setAdasEvents or from the
            // snapshot restored in commitSelection.
            adasAdapter.refresh()
            (findViewById<BaseRecyclerView>(ViewIds.recyclerFilter))!!.setAdapter(adasAdapter)
            if (adasAdapter.selectedCount() == 1) {
                (findViewById<BaseRecyclerView>(ViewIds.recyclerFilter))!!.scrollToPosition(adasAdapter.selectedIndex())
            }
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Picks the Filter of the adapter behind the checked tab. With no tab checked it returns
        // without filtering, and a null text throws at s!!.
        var adapter = when ((findViewById<RadioGroup>(ViewIds.rgGrpFilter)!!).checkedRadioButtonId) {
            R.id.rbCompany -> {
                companyAdapter.filter
            }
            R.id.rbBranch -> {
                branchAdapter.filter
            }
            R.id.rbDriver -> {
                driverAdapter.filter
            }
            R.id.rbADASEvent -> {
                adasAdapter.filter
            }
            else -> null
        }
        adapter = adapter ?: return
        adapter.filter(s!!.toString(), FilterCompleteListener())
    }

    /**
     * Each time the dialog opens, both lists are refetched. Both requests share one spinner, so
     * the first reply to arrive hides it.
     */
    override fun show() {
        super.show()
        loadBranches()
        loadDrivers()
    }

    /**
     * The saved ids are copied into the selected ids before any check. A later commitSelection
     * therefore restores these values even if a toast stops the apply here.
     */
    private fun validateAndApply() {
        selectedCompanyId = savedCompanyId
        selectedBranchId = savedBranchId
        // A checked first row stands for every entry and is sent as "0"
        val driver = driverAdapter.getItems()
        if (driver.size > 0) {
            if ((driver[0]).isCheck) {
                savedDriverId = "0"
            }
        }
        selectedDriverId = savedDriverId
        // Holds the ADAS adapter's current id, possibly a list, before the first-row check can
        // override it.
        var selectedAdas = adasAdapter.selectedId
        val adas = adasAdapter.getItems()
        if (adas.size > 0) {
            if ((adas[0]).isCheck) {
                selectedAdas = "0"
            }
        }
        when {
            selectedCompanyId == "" -> TrackerUtils.showToast(
                context,
                context.getString(R.string.please_select_company)
            )
            selectedBranchId == "" -> TrackerUtils.showToast(
                context,
                context.getString(R.string.please_select_branch)
            )
            selectedDriverId == "" -> TrackerUtils.showToast(
                context,
                context.getString(R.string.please_select_driver)
            )
            selectedAdas == "" -> TrackerUtils.showToast(
                context,
                context.getString(R.string.please_select_Adas_event)
            )
            else -> {
                // Offline, nothing is sent and the dialog stays open. The selected ids keep the
                // values assigned above.
                if (NetworkHelper.isConnected(context)) {
                    isInitialLoad = false
                    onApplyListener?.invoke(
                        selectedCompanyId,
                        selectedBranchId,
                        selectedDriverId,
                        selectedAdas
                    )
                    // After a successful apply, the current ADAS checks become the new snapshot
                    // that a later cancel returns to.
                    selectedAdasEvents.clear()
                    for (adasEvent in adasEvents) {
                        selectedAdasEvents.add(
                            AdasEventFilterModel(
                                adasEvent.adasEventId,
                                adasEvent.adasEvent,
                                adasEvent.isCheck
                            )
                        )
                    }
                    TrackerUtils.hideKeyboard(context, findViewById<View>(ViewIds.searchView) as SearchView)
                    if (isShowing)
                        dismiss()
                } else
                    Toast.makeText(
                        context,
                        context.getString(R.string.no_internet),
                        Toast.LENGTH_SHORT
                    )
                        .show()
            }

        }
    }

    // Discards unapplied changes, restores the last applied filter and closes the dialog
    private fun commitSelection() {
        // isInitialLoad is true only before the first successful apply, so setDefaultFilter
        // receives false once any filter has been applied.
        viewModel.setDefaultFilter(isInitialLoad && !TrackerUtils.hasSingleLanguage())
        // Ids must hold one number here; toInt throws on a comma-separated list, which is why
        // company is only restored when its id is a single number, and branch and driver only
        // when their adapter allows this.
        selectedCompanyId.toIntOrNull()?.let { companyAdapter.setSelectedId(it) }
        if (branchAdapter.isSelectable) branchAdapter.apply { setSelectedId(selectedBranchId.toInt()) }
        if (driverAdapter.isSelectable) driverAdapter.apply { setSelectedId(selectedDriverId.toInt()) }
        savedCompanyId = selectedCompanyId
        savedBranchId = selectedBranchId
        savedDriverId = selectedDriverId
        // A fresh copy of the snapshot goes to the adapter. Later toggles then change only the
        // copy, and the snapshot stays as the restore point.
        adasAdapter.clearItems()
        val deepCopy1 = ArrayList<AdasEventFilterModel>()
        for (adasEvent in selectedAdasEvents) {
            deepCopy1.add(
                AdasEventFilterModel(
                    adasEvent.adasEventId,
                    adasEvent.adasEvent,
                    adasEvent.isCheck
                )
            )
        }
        adasAdapter.setItems(deepCopy1)

        adasEvents.clear()
        adasEvents = deepCopy1
        TrackerUtils.hideKeyboard(context, findViewById<View>(ViewIds.searchView) as SearchView)
        if (isShowing) {
            dismiss()
        }
    }

    /**
     * A company id of "0" is sent as null. Offline, only the spinner is dismissed and the existing
     * branch list is left unchanged.
     */
    private fun loadBranches() {
        if (NetworkHelper.isConnected(activity)) {
            branchAdapter.clearItems()
            progressDialog.show()
            ApiClient.getClient(session.getBaseUrl(), session.userId, session.selectedProjectId)
                .create(MobileServiceApi::class.java).getBranch(
                    session.userId,
                    if (companyAdapter.selectedId == "0") null else companyAdapter.selectedId
                )
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ApiResponse<ArrayList<BranchItem>>> {
                    override fun onComplete() {}
                    override fun onSubscribe(d: Disposable) {}

                    override fun onNext(t: ApiResponse<ArrayList<BranchItem>>) {
                        progressDialog!!.dismiss()
                        if (t.isSuccess) {
                            if (t.data != null) {
                                branches.clear()
                                val branchItems = t.data
                                branches.addAll(branchItems!!)
                                // Marks each branch whose id appears in the comma-separated saved
                                // id. With "4,9", branches 4 and 9 are checked and all others
                                // unchecked.
                                if (savedBranchId.isNotEmpty()) {
                                    val items =
                                        savedBranchId.split(",")
                                    for (branchItem in branches) {
                                        branchItem.setBranch(items.contains(branchItem.branchId))
                                    }
                                }
                                branchAdapter.setItems(branches)
                                // Only runs when the adapter reports itself selectable, since
                                // toInt needs savedBranchId to be a single number.
                                if (branchAdapter.isSelectable) branchAdapter.apply {
                                    setSelectedId(
                                        savedBranchId.toInt()
                                    )
                                }
                            }
                        }
                    }

                    // A failed branch request only hides the spinner, with no message, unlike
                    // loadDrivers.
                    override fun onError(e: Throwable) {
                        progressDialog!!.dismiss()
                    }
                })
        } else
            progressDialog.dismiss()
    }

    /**
     * Company and branch ids of "0" are sent as null, and the branch id is read from the adapter's
     * live selection.
     */
    private fun loadDrivers() {
        if (NetworkHelper.isConnected(activity)) {
            driverAdapter.clearItems()
            progressDialog.show()
            ApiClient.getClient(session.getBaseUrl(), session.userId, session.selectedProjectId)
                .create(MobileServiceApi::class.java).getDriverData(
                    if (companyAdapter!!.selectedId == "0") null else companyAdapter.selectedId,
                    if (branchAdapter!!.getSelectedId() == "0") null else branchAdapter.getSelectedId()
                )
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ApiResponse<DriverItem>> {
                    override fun onComplete() {}
                    override fun onSubscribe(d: Disposable) {}

                    override fun onNext(t: ApiResponse<DriverItem>) {
                        progressDialog!!.dismiss()
                        if (t.isSuccess) {
                            if (t.data != null) {
                                // Replaces the cached driver list that the search close button
                                // reloads from.
                                drivers = t.data!!.driverData
                                if (savedDriverId.isNotEmpty()) {
                                    val driverArray: List<String> =
                                        savedDriverId.split(",")
                                    for (driver in drivers!!) {
                                        // A saved id of "0" checks every driver. Otherwise ids are
                                        // matched as strings, so "12,30" checks drivers 12 and 30.
                                        if (savedDriverId.equals("0", true))
                                            driver.setCheck(true)
                                        else
                                            driver.setCheck(
                                                driverArray.contains(
                                                    driver.driverId.toString()
                                                )
                                            )
                                    }
                                }
                                driverAdapter.setDrivers(drivers)
                                if (driverAdapter.isSelectable) driverAdapter.apply {
                                    setSelectedId(
                                        savedDriverId.toInt()
                                    )
                                }
                            }
                        }
                    }

                    // Besides hiding the spinner, a failed driver request shows a server-error
                    // toast.
                    override fun onError(e: Throwable) {
                        progressDialog!!.dismiss()
                        Toast.makeText(
                            context,
                            context.getString(R.string.oops_something_wrong_server),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                })
        } else
            progressDialog.dismiss()
    }

    /**
     * Shows the no-data label when a search matches nothing, and removes it from layout once any
     * item matches.
     */
    private inner class FilterCompleteListener : Filter.FilterListener {
        override fun onFilterComplete(count: Int) {
            if (count == 0) {
                (findViewById<View>(ViewIds.tv_no_data) as CustomTextView).visibility = View.VISIBLE
            } else {
                (findViewById<View>(ViewIds.tv_no_data) as CustomTextView).visibility = View.GONE
            }
        }
    }

    /**
     * Drives the same adapter filtering as onTextChanged, but passes newText through as given.
     * Returning true marks each query event as handled.
     */
    private inner class SearchQueryListener : SearchView.OnQueryTextListener {
        override fun onQueryTextChange(newText: String?): Boolean {
            var adapter = when ((findViewById<RadioGroup>(ViewIds.rgGrpFilter))!!.checkedRadioButtonId) {
                R.id.rbCompany -> {
                    companyAdapter.filter
                }
                R.id.rbBranch -> {
                    branchAdapter.filter
                }
                R.id.rbDriver -> {
                    driverAdapter.filter
                }
                R.id.rbADASEvent -> {
                    adasAdapter.filter
                }
                else -> null
            }
            adapter = adapter ?: return true
            adapter.filter(newText, FilterCompleteListener())
            return true
        }

        /**
         * Submitting only hides the keyboard, because the list is already filtered on each change.
         */
        override fun onQueryTextSubmit(query: String?): Boolean {
            TrackerUtils.hideKeyboard(activity, findViewById<View>(ViewIds.searchView) as SearchView)
            return true
        }
    }

    private class CompanyLabelFunction : SearchableAdapter.TextExtractor<FilterItems> {
        override fun apply(value: FilterItems): String {
            return value!!.companyName
        }
    }

    private class BranchLabelFunction : SearchableAdapter.TextExtractor<BranchItem> {
        override fun apply(value: BranchItem): String {
            return value!!.branchName
        }
    }

    private class DriverLabelFunction : SearchableAdapter.TextExtractor<DriverItem.Driver> {
        override fun apply(value: DriverItem.Driver): String {
            return value!!.driverName
        }
    }

    private class AdasEventLabelFunction : SearchableAdapter.TextExtractor<AdasEventFilterModel> {
        override fun apply(value: AdasEventFilterModel): String {
            return value!!.adasEvent;
        }
    }

    /**
     * Compares lowercased names in the default locale, so "alpha" sorts before "Beta".
     */
    private object CompanyNameComparator : Comparator<FilterItems> {
        override fun compare(o1: FilterItems?, o2: FilterItems?): Int {
            val name1 = o1!!.companyName.toLowerCase()
            val name2 = o2!!.companyName.toLowerCase()
            return name1.compareTo(name2)
        }
    }

    /**
     * Arguments are swapped so that an entry with companyId 0 ranks before any other entry. Two
     * entries with id 0, or two without, compare equal and keep their name order.
     */
    private object CompanyIdComparator : Comparator<FilterItems> {
        override fun compare(o1: FilterItems?, o2: FilterItems?): Int {
            return java.lang.Boolean.compare(o2!!.companyId == 0, o1!!.companyId == 0)
        }
    }
}
