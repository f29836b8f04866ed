/*
 * Presents a filter dialog with four radio-button tabs (company, branch, driver, rating) that
 * share one list and one search box, and each tab installs its own adapter in that list. Adapter
 * callbacks write the user's picks into pending ids. The committed ids change only when the Apply
 * menu item passes validateAndApply, which then hands all four values to the listener set through
 * setOnApplyListener. Leaving through the navigation button or the back key runs commitSelection,
 * which puts the committed ids back into the adapters and the pending fields. Branch and driver
 * lists are fetched over the network on show and on each switch to their tab, narrowed by the
 * company and branch currently selected in the adapters.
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
import app.adapter.BranchFilterAdapter
import app.adapter.CompanyFilterAdapter2
import app.adapter.DriverFilterAdapter
import app.adapter.RatingAdapter
import app.network.ApiClient
import app.network.ApiResponse
import app.network.MobileServiceApi
import app.ui.ids.ViewIds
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
import java.util.Locale
import java.util.Objects
import welratec.trakzee.extra.NetworkHelper
import welratec.trakzee.extra.PreferencesManager
import welratec.trakzee.extra.TrackerUtils
import welratec.trakzee.extra.VTSApplication
import welratec.trakzee.models.BranchItem
import welratec.trakzee.models.DriverItem
import welratec.trakzee.models.DriverItem.Driver
import welratec.trakzee.models.EcoDrivingSummaryItem.EcoDrivingSummary
import welratec.trakzee.models.FilterItems
import welratec.trakzee.widget.SearchableAdapter.TextExtractor

/**
 * Acts as the listener for all four adapters and for its own radio group, so selection changes and
 * tab changes all arrive in this one object.
 */
class FilterDialog11(private val activity: BaseActivity, themeResourceId: Int) : AppCompatDialog(activity, themeResourceId),
    CompanyFilterAdapter2.AdapterListener, BranchFilterAdapter.Listener,
    DriverFilterAdapter.DriverSelectionListener, RatingAdapter.RatingSelectionListener,
    TextWatcher, RadioGroup.OnCheckedChangeListener {
    /**
     * Receives company id, branch id, driver id and rating, in that order, after a successful
     * Apply; when null, Apply still validates and dismisses.
     */
    private var onApplyListener: Function4<String, String, String, String, Unit>? = null
    private var filterItems: ArrayList<FilterItems> = ArrayList()
    private var branches: ArrayList<BranchItem> = ArrayList()
    private var drivers: ArrayList<Driver> = ArrayList()
    /**
     * Backing list reused by buildRatingItems; every rebuild clears and refills this same
     * instance.
     */
    private val ratingItems: ArrayList<EcoDrivingSummary> = ArrayList()
    /**
     * Committed ids, changed only by validateAndApply; the pending fields hold picks not yet
     * applied. An id of "0" is sent to the server as null.
     */
    private var companyId: String = "0" //selectedIds
    private var pendingCompanyId: String = "0" //preSelectedIds
    /**
     * onChildChecked also resets this committed branch id to "0" when the company changes, without
     * waiting for Apply.
     */
    private var branchId: String = "0"
    private var pendingBranchId: String = "0"
    private var driverId: String = "0"
    private var pendingDriverId: String = "0"
    /**
     * Last committed rating value; validateAndApply reports "0" to the listener as "All".
     */
    private var ratingValue: String = ""
    /**
     * Stays true until the first Apply that finds a network connection; commitSelection passes it
     * on to the view model.
     */
    private var isInitialLoad = true
    private val prefs: PreferencesManager = PreferencesManager(activity)
    private var progressHud: KProgressHUD? = null
    private lateinit var viewModel: FilterViewModel
    private var companyAdapter: CompanyFilterAdapter2? = null
    private var branchAdapter: BranchFilterAdapter? = null
    private var driverAdapter: DriverFilterAdapter? = null
    private var ratingAdapter: RatingAdapter? =null

    init {
        // Because the dialog is not cancelable, closing is left to onBackPressed, the navigation
        // button and Apply.
        setCancelable(false)
        val contentView =
            LayoutInflater.from(context).inflate(R.layout.filter_fragment_branch_driver_rating, null)
        setContentView(contentView)
        // This spinner is shown during branch and driver requests. The user cannot cancel it, and
        // it does not dim the screen.
        progressHud = KProgressHUD.create(activity).apply {
            setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            setCancellable(false)
            setAnimationSpeed(2)
            setDimAmount(0f)
        }
        // Registered before rbCompany is checked at the end of init, so that check runs
        // onCheckedChanged and installs the company adapter.
        rgGrpFilter().setOnCheckedChangeListener(this)
        viewModel = ViewModelProviders.of(activity).get(FilterViewModel::class.java)
        val llManager = LinearLayoutManager(activity)
        recyclerFilter().layoutManager = llManager
        companyAdapter = CompanyFilterAdapter2(activity).apply {
            setSingleSelection(true)
        }
        branchAdapter = BranchFilterAdapter(activity).apply {
            setCheckboxVisible(true)
        }
        driverAdapter = DriverFilterAdapter(activity).apply {
            setCheckable(true)
        }
        ratingAdapter= RatingAdapter(activity)

        // Sets a left padding of 17dp converted to pixels and truncated. For example, 17 × 2.625 =
        // 44.625 becomes 44 px on a screen with density 2.625.
        val searchEditText =
            searchView().findViewById<EditText>(androidx.appcompat.R.id.search_src_text)!!.apply {
                setPadding(
                    activity.resources.run {
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 17f, displayMetrics).toInt()
                    }, 0, 0, 0
                )
            }

        val closeButton = searchView().findViewById<ImageView>(androidx.appcompat.R.id.search_close_btn)
        searchView().setOnQueryTextListener(SearchTextListener())
        // Clearing the query also restores the full list of the active tab from the dialog's own
        // copies; the rating tab has no case here.
        closeButton.setOnClickListener {
            searchView().setQuery("", false)
            when (rgGrpFilter().checkedRadioButtonId) {
                R.id.rbCompany -> {
                    companyAdapter?.setFilterItems(filterItems)
                }

                R.id.rbBranch -> {
                    branchAdapter?.setItems(branches)
                }

                R.id.rbDriver -> {
                    driverAdapter?.setDrivers(drivers)
                }
            }
        }
        // Listeners are attached only after all four adapters exist, and the !! assertions rely on
        // the assignments above.
        companyAdapter!!.setChildCheckListener(this)
        branchAdapter!!.setListener(this)
        driverAdapter!!.setAdapterListener(this)
        ratingAdapter!!.setAdapterListener(this)


        // Each extractor gives its adapter the text of an item that the search filter is run
        // against.
        companyAdapter!!.addFilters(CompanyNameExtractor())
        branchAdapter!!.addFilters(BranchNameExtractor())
        driverAdapter!!.addFilters(DriverNameExtractor())
        ratingAdapter!!.addFilters(RatingTitleExtractor())
        // Builds the rating rows before reading the adapter's selected value, so ratingValue
        // starts from what the adapter reports for the fresh list.
        ratingAdapter!!.setRatings(buildRatingItems())
        ratingValue=ratingAdapter!!.getSelectedValue()

        toolbar().apply {
            title = activity.getString(R.string.filter)
            inflateMenu(R.menu.menu_filter_apply)
            // Returns false for every item, including Apply.
            setOnMenuItemClickListener { menuItem ->
                when (menuItem.itemId) {
                    R.id.menu_apply -> {
                        validateAndApply()
                    }
                }
                false
            }
            // The navigation button discards unapplied picks through commitSelection instead of
            // applying them.
            setNavigationOnClickListener { commitSelection() }
        }

        //call setItems on company data
        setItems(ArrayList(Objects.requireNonNull(VTSApplication.getInstance().filterItemsForCompany)))

        rbCompany().isChecked = true
    }
    /**
     * Pairs each title with the value at the same index, so the value array must be at least as
     * long as the title array. Every row starts checked. The adapter is cleared here, so callers
     * set the returned list back on it.
     */
    private fun buildRatingItems(): ArrayList<EcoDrivingSummary> {
        ratingItems.clear()
        ratingAdapter?.clear()
        val titles = context.resources.getStringArray(R.array.rating_title)
        val values = context.resources.getStringArray(R.array.rating_value)
        for (i in titles.indices) {
            val item = EcoDrivingSummary()
            item.filterTitle = titles[i]
            item.filterValue = values[i]
            item.isCheck = true
            ratingItems.add(item)
        }
        return ratingItems
    }

    /**
     * Checks the pending choices and only then copies them into the committed ones, so a failed
     * check leaves the committed ids as they were.
     */
    private fun validateAndApply() {
        // Only an empty string fails the check; "0" passes.
        if (pendingCompanyId == "") {
            TrackerUtils.showToast(context, context.getString(R.string.please_select_company))
            return
        }

        if (pendingBranchId == "") {
            TrackerUtils.showToast(context, context.getString(R.string.please_select_branch))
            return
        }

        if (pendingDriverId == "") {
            TrackerUtils.showToast(context, context.getString(R.string.please_select_driver))
            return
        }
        // Committed ids are copied before the connection check, so they stay updated even when the
        // listener is not called.
        companyId = pendingCompanyId
        branchId = pendingBranchId
        driverId = pendingDriverId
        // The rating is read from the adapter at this moment rather than from a pending field.
        ratingValue = ratingAdapter!!.getSelectedValue()

        // When offline, the listener is not called and the dialog stays open with a toast.
        if (NetworkHelper.isConnected(context)) {
            isInitialLoad = false
            onApplyListener?.invoke(companyId, branchId, driverId,
                if (ratingValue=="0") "All" else ratingValue
                )
            TrackerUtils.hideKeyboard(context, searchView())
            if (isShowing) {
                dismiss()
            }
        } else {
            Toast.makeText(context, context.getString(R.string.no_internet), Toast.LENGTH_SHORT)
                .show()
        }
    }

    /**
     * Puts the adapters and pending ids back to the last committed values, rebuilds the rating
     * list and closes the dialog, so picks made since the last Apply are dropped.
     */
    private fun commitSelection() {
        // Passes true only before any successful Apply and only when hasSingleLanguage returns
        // false.
        viewModel.setDefaultFilter(isInitialLoad && !TrackerUtils.hasSingleLanguage())
        ratingAdapter?.setSelectedValue(ratingValue)
        // toInt() throws for text that is not a whole number, so committed ids must stay numeric,
        // as the "0" defaults are.
        companyAdapter?.setSelectedId(companyId.toInt())
        branchAdapter?.setSelectedId(branchId.toInt())
        driverAdapter?.setSelectedId(driverId.toInt())

        pendingCompanyId = companyId
        pendingBranchId = branchId
        pendingDriverId = driverId

        // Rebuilt after the selected value is restored above; buildRatingItems clears the adapter
        // first.
        ratingAdapter?.setRatings(buildRatingItems())

        TrackerUtils.hideKeyboard(context, searchView())
        if (isShowing) {
            dismiss()
        }
    }

    /**
     * The branch list is cleared before the request, so after an error the tab shows no branches.
     * When offline, no request is made and the current items stay.
     */
    private fun loadBranches() {
        if (NetworkHelper.isConnected(activity)) {
            branchAdapter?.clearItems()
            progressHud?.show()
            ApiClient.getInstance().getRetrofit(prefs.getBaseUrl(), prefs.userId, prefs.selectedProjectId)
                .create(MobileServiceApi::class.java)
                .getBranch(
                    prefs.userId,
                    if (companyAdapter?.selectedId == "0") null else companyAdapter?.selectedId
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(object :
                    Observer<ApiResponse<ArrayList<BranchItem>>> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onComplete()  {}

                    override fun onError(e: Throwable) {
                        progressHud?.dismiss()
                    }

                    override fun onNext(t: ApiResponse<ArrayList<BranchItem>>) {
                        progressHud?.dismiss()
                        if (t.isSuccess) {
                            t.data?.let {
                                // Contents are replaced in place, so the close button restores
                                // from the same list instance.
                                branches.clear()
                                branches.addAll(it)
                                branchAdapter?.setItems(branches)
                                // Reapplies the pending pick, which is "0" right after a company
                                // change.
                                branchAdapter?.setSelectedId(pendingBranchId.toInt())
                            }
                        }
                    }
                })
        } else {
            progressHud?.dismiss()
        }
    }

    private fun loadDrivers() {
        if (NetworkHelper.isConnected(activity)) {
            driverAdapter?.clearItems()
            progressHud?.show()
            ApiClient.getInstance().getRetrofit(prefs.getBaseUrl(), prefs.userId, prefs.selectedProjectId)
                .create(MobileServiceApi::class.java)
                .getDriverData(
                    if (companyAdapter?.selectedId == "0") null else companyAdapter?.selectedId!!,
                    if (branchAdapter?.getSelectedId() == "0") null else branchAdapter?.getSelectedId()!!,
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(object :
                    Observer<ApiResponse<DriverItem>> {

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onComplete()  {}

                    // Unlike the branch request, a failure here also shows a toast.
                    override fun onError(e: Throwable) {
                        progressHud?.dismiss()
                        Toast.makeText(
                            context,
                            context.getString(R.string.oops_something_wrong_server),
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                    override fun onNext(t: ApiResponse<DriverItem>) {
                        progressHud?.dismiss()
                        if (t.isSuccess) {
                            t.data?.let {
                                // Unlike branches, the list reference is replaced by the
                                // response's list rather than copied into the existing one.
                                drivers = it.driverData
                                driverAdapter?.setDrivers(drivers)
                                driverAdapter?.setSelectedId(pendingDriverId.toInt())
                            }
                        }
                    }
                })
        } else {
            progressHud?.dismiss()
        }
    }

    /**
     * Also clears the branch and driver adapters. It then sorts the given list in place and keeps
     * that same list as filterItems.
     */
    fun setItems(testModels: ArrayList<FilterItems>) {
        companyAdapter?.clearItems()
        branchAdapter?.clearItems()
        driverAdapter?.clearItems()
        testModels.apply {
            // Two passes of a stable sort: names first, then id-0 entries move ahead. Example:
            // zeta(0), Alpha(3), beta(2) becomes Alpha, beta, zeta, then zeta, Alpha, beta.
            sortWith(CompanyNameComparator.INSTANCE)
            sortWith(CompanyIdComparator.INSTANCE)
        }
        filterItems = testModels

        companyAdapter?.setFilterItems(filterItems)
        // Posted so the scroll runs after the list has taken the new items; it scrolls only when
        // exactly one company is selected.
        recyclerFilter().post {
            if (companyAdapter != null && companyAdapter!!.getSelectedCount() == 1) {
                recyclerFilter().scrollToPosition(companyAdapter!!.getFirstSelectedIndex())
            }
        }
    }


    fun setOnApplyListener(listener: Function4<String, String, String, String, Unit>?) {
        onApplyListener = listener
    }


    private class CompanyNameComparator : Comparator<FilterItems?> {

        override fun compare(c1: FilterItems?, c2: FilterItems?): Int {
            // Compares names case-insensitively in the default locale, and throws on a null item
            // or a null name.
            return c1!!.companyName!!.lowercase(Locale.getDefault())
                .compareTo(c2!!.companyName!!.lowercase(
                    Locale.getDefault()
                ))
        }

        companion object {
            val INSTANCE: CompanyNameComparator = CompanyNameComparator()
        }
    }

    // Entries with company id 0 are ordered first
    private class CompanyIdComparator : Comparator<FilterItems?> {

        override fun compare(c1: FilterItems?, c2: FilterItems?): Int {
            // The arguments are swapped. With c1 at id 0 and c2 not, this is compare(false, true)
            // = -1, so c1 sorts first; two zero ids or two non-zero ids compare equal.
            return java.lang.Boolean.compare(c2!!.companyId == 0, c1!!.companyId == 0)
        }

        companion object {
            val INSTANCE = CompanyIdComparator()
        }
    }

    private inner class SearchTextListener : SearchView.OnQueryTextListener {
        /**
         * Submitting only hides the keyboard, because filtering already ran on each change.
         */
        override fun onQueryTextSubmit(query: String): Boolean {
            TrackerUtils.hideKeyboard(activity, searchView())
            return true
        }

        /**
         * Filters whichever adapter matches the checked tab, rating included.
         */
        override fun onQueryTextChange(query: String): Boolean {
            when (rgGrpFilter().checkedRadioButtonId) {
                R.id.rbCompany -> {
                    companyAdapter?.filter?.filter(query, FilterListener())
                }

                R.id.rbBranch -> {
                    branchAdapter?.filter?.filter(query, FilterListener())
                }

                R.id.rbDriver -> {
                    driverAdapter?.filter?.filter(query, FilterListener())
                }
                R.id.rbRating -> {
                    ratingAdapter?.filter?.filter(query, FilterListener())
                }
            }
            return true
        }
    }

    private inner class FilterListener : Filter.FilterListener {
        override fun onFilterComplete(count: Int) {
            // count is the number of items left after filtering, and zero shows the empty-state
            // text.
            tv_no_data().visibility = if (count == 0) View.VISIBLE else View.GONE
        }
    }

    /**
     * A new company clears both the pending and the committed branch id to "0" at once; driver ids
     * are left as they are.
     */
    override fun onChildChecked(selected: Boolean) {
        pendingCompanyId = companyAdapter!!.selectedId
        pendingBranchId = "0" //clear Branch Filter pre selection
        branchId = "0" //clear Branch Filter selection
    }

    override fun afterTextChanged(editable: Editable?) {}
    override fun onDriverSelected() {
        // Only the pending driver id changes here; Apply commits it.
        pendingDriverId = driverAdapter!!.selectedId
    }

    override fun beforeTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}
    override fun onBranchSelected() {
        pendingBranchId = branchAdapter!!.getSelectedId()
    }

    /**
     * Runs on every close path, so the next opening starts with an empty, unfocused search box.
     */
    override fun dismiss() {
        super.dismiss()
        searchView().setQuery("", false)
        searchView().clearFocus()
        TrackerUtils.hideKeyboard(context, searchView())
    }

    /**
     * Unapplied picks are discarded, the same as with the navigation button, before the dialog
     * closes.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        commitSelection()
        dismiss()
    }

    /**
     * Every tab switch clears the search and hides the empty-state text, so a query from the
     * previous tab does not carry over.
     */
    override fun onCheckedChanged(radioGroup: RadioGroup, checkedId: Int) {
        searchView().setQuery("", false)
        searchView().clearFocus()
        TrackerUtils.hideKeyboard(context, searchView())

        searchView().visibility = View.VISIBLE
        tv_no_data().visibility = View.INVISIBLE
        when (radioGroup.checkedRadioButtonId) {
            R.id.rbCompany -> {
                companyAdapter?.notifyDataSetChanged()
                recyclerFilter().adapter = companyAdapter
                if (companyAdapter?.getSelectedCount() == 1) recyclerFilter().scrollToPosition(companyAdapter?.getFirstSelectedIndex()!!)
            }

            R.id.rbBranch -> {
                // The branch and driver tabs refetch on every visit, so they follow the company
                // and branch picked just before.
                branchAdapter?.refresh()
                recyclerFilter().adapter = branchAdapter
                loadBranches()
                // Scrolls only when exactly one branch is selected.
                if (branchAdapter?.getSelectedCount() == 1) recyclerFilter().scrollToPosition(branchAdapter?.getSelectedPosition()!!)
            }

            R.id.rbDriver -> {
                driverAdapter?.refresh()
                recyclerFilter().adapter = driverAdapter
                loadDrivers()
                if (driverAdapter?.getListSize() == 1) recyclerFilter().scrollToPosition(driverAdapter?.singleItemPosition!!)
            }
            R.id.rbRating -> {
                // The rating tab hides the search box, and clear() is called on its adapter before
                // it is installed.
                searchView().visibility = View.GONE
                ratingAdapter?.clear()
                recyclerFilter().adapter = ratingAdapter
            }
        }
    }

    /**
     * Each view helper looks the view up again on every call and throws if the layout lacks it.
     */
    private fun rgGrpFilter(): RadioGroup {
        return this.findViewById(ViewIds.rgGrpFilter)!!
    }

    private fun searchView(): SearchView {
        return this.findViewById(ViewIds.searchView)!!
    }

    private fun tv_no_data(): CustomTextView {
        return this.findViewById(ViewIds.tv_no_data)!!
    }

    private fun recyclerFilter(): BaseRecyclerView {
        return this.findViewById(ViewIds.recyclerFilter)!!
    }

    private fun rbCompany(): CustomRadioButton {
        return this.findViewById(ViewIds.rbCompany)!!
    }

    private fun toolbar(): CustomToolbar {
        return this.findViewById(ViewIds.toolbar)!!
    }

    /**
     * Routes the same way as SearchTextListener but without a rating case. Company queries pass
     * the CharSequence, while branch and driver queries pass a String.
     */
    override fun onTextChanged(query: CharSequence, start: Int, before: Int, count: Int) {
        when (rgGrpFilter().checkedRadioButtonId) {
            R.id.rbCompany -> {
                companyAdapter?.filter?.filter(query, FilterListener())
            }

            R.id.rbBranch -> {
                branchAdapter?.filter?.filter(query.toString(), FilterListener())
            }

            R.id.rbDriver -> {
                driverAdapter?.filter?.filter(query.toString(), FilterListener())
            }
        }
    }
    /**
     * Loads both remote lists each time the dialog opens and runs the rating filter with an empty
     * query.
     */
    override fun show() {
        super.show()
        loadBranches()
        loadDrivers()
        ratingAdapter?.getFilter()!!.filter("".trim())
    }
    /**
     * Each extractor returns the one field of its item type that the matching adapter's search
     * filter receives.
     */
    private class CompanyNameExtractor : TextExtractor<FilterItems> {
        override fun apply(item: FilterItems): String {
            return item.companyName
        }
    }

    private class BranchNameExtractor : TextExtractor<BranchItem> {
        override fun apply(item: BranchItem): String {
            return item.branchName
        }
    }

    private class DriverNameExtractor : TextExtractor<Driver> {
        override fun apply(item: Driver): String {
            return item.driverName
        }
    }
    /**
     * Rating rows are searched by the title taken from the rating_title array in buildRatingItems.
     */
    private class RatingTitleExtractor : TextExtractor<EcoDrivingSummary> {
        override fun apply(item: EcoDrivingSummary): String {
            return item.filterTitle
        }
    }

}
