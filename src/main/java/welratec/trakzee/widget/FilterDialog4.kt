/*
 * Runs a filter dialog that lets the user choose a company and a device type, then reports the
 * choice through branchListener. A radio group switches one RecyclerView between a company
 * adapter, filled from the application's cached company list, and a device-type adapter, filled
 * from the network each time its tab opens. The search box filters whichever adapter is showing.
 * Adapter callbacks write pending ids into savedCompanyId and savedBranchId. The apply menu item
 * copies them into the committed selected ids, while the navigation button and back press copy the
 * committed ids back over them.
 */
package welratec.trakzee.widget

import android.content.Context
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
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.CompanyFilterAdapter2
import app.adapter.DeviceTypeFilterAdapter
import app.adapter.VehicleFilterAdapter
import app.network.ApiClient
import app.network.ApiResponse
import app.network.MobileServiceApi
import com.dlsagroinfraventure.dlstracker.R
import com.kaopiz.kprogresshud.KProgressHUD
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.filter_fragment_device_type.*
import welratec.trakzee.extra.NetworkHelper
import welratec.trakzee.extra.PreferencesManager
import welratec.trakzee.extra.TrackerUtils
import welratec.trakzee.extra.VTSApplication
import welratec.trakzee.models.DeviceTypeItem
import welratec.trakzee.models.FilterItems

class FilterDialog4(
    context: Context,
    themeResId: Int
) :
    AppCompatDialog(context, themeResId), RadioGroup.OnCheckedChangeListener,
    CompanyFilterAdapter2.AdapterListener, VehicleFilterAdapter.OnChildCheckChangeListener {
    /**
     * Called only from applySelection, and only when the network is available, with the committed
     * company id and branch id strings.
     */
    private var branchListener: ((String, String) -> Unit)? = null
    private var companies = ArrayList<FilterItems>()
    private var deviceTypes = ArrayList<DeviceTypeItem>()
    /**
     * The selected ids hold the last applied choice. The saved ids hold the pending choice that
     * the adapter callbacks change. Both start as "0".
     */
    private var selectedCompanyId: String = "0"
    private var savedCompanyId: String = "0"
    private var selectedBranchId: String = "0"
    private var savedBranchId: String = "0"
    private val userSession: PreferencesManager = PreferencesManager(context)
    private lateinit var progressHud: KProgressHUD
    private var companyAdapter: CompanyFilterAdapter2? = null
    private var deviceTypeAdapter: DeviceTypeFilterAdapter? = null

    init {
        // Because the dialog is not cancelable, a back press does not close it through the base
        // class, so saveSelection does the closing.
        setCancelable(false)
        setContentView(LayoutInflater.from(context).inflate(R.layout.filter_fragment_device_type, null))
        progressHud = KProgressHUD.create(context)
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setCancellable(false)
            .setAnimationSpeed(2)
            .setDimAmount(0.0f)

        // Registered before rbCompany is checked at the end of init, so that check reaches
        // onCheckedChanged and attaches the company adapter.
        rgGrpFilter.setOnCheckedChangeListener(this)
        val layoutManager = LinearLayoutManager(context)
        recyclerFilter.layoutManager = layoutManager
        companyAdapter = CompanyFilterAdapter2(context)
        companyAdapter?.setSingleSelection(true)
        deviceTypeAdapter = DeviceTypeFilterAdapter(context)
        deviceTypeAdapter?.setSingleSelection(true)

        // search view
        val searchTextView =
            searchView.findViewById<View>(androidx.appcompat.R.id.search_src_text) as EditText
        val searchClose =
            searchView.findViewById<View>(androidx.appcompat.R.id.search_close_btn) as ImageView
        // Converts 17dp to pixels for the left padding, truncated by toInt. For example, a density
        // of 2.0 gives 34 px.
        searchTextView.setPadding(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                17f,
                context.resources.displayMetrics
            ).toInt(), 0, 0, 0
        )
        searchView.setOnQueryTextListener(SearchQueryListener())
        // Besides clearing the text, this hands the unfiltered company or device-type list
        // straight back to the adapter for the active tab.
        searchClose.setOnClickListener {
            searchView.setQuery("", false)
            when (rgGrpFilter.checkedRadioButtonId) {
                R.id.rbCompany -> companyAdapter?.setFilterItems(companies)
                R.id.rbDeviceType -> deviceTypeAdapter?.updateItems(deviceTypes)
            }
        }
        companyAdapter?.setChildCheckListener(this)
        deviceTypeAdapter?.setChildCheckListener(this)

        // Each extractor gives the adapter the string it takes from an item: the company name or
        // the device model.
        companyAdapter?.addFilters(CompanyNameLabel)
        deviceTypeAdapter?.addFilters(DeviceModelLabel)
        // toolbar
        toolbar.setTitle(context.getString(R.string.filter))
        toolbar.inflateMenu(R.menu.menu_filter_apply)
        toolbar.setOnMenuItemClickListener(object : Toolbar.OnMenuItemClickListener {
            override fun onMenuItemClick(item: MenuItem?): Boolean {
                if (item?.itemId == R.id.menu_apply) {
                    applySelection()
                }
                return false
            }
        })
        // The navigation button discards pending changes and closes the dialog, the same as a back
        // press.
        toolbar.setNavigationOnClickListener {
            saveSelection()
        }
        // The !! throws if the application's company list is null. The list is copied, so sorting
        // it does not reorder the cached list.
        loadCompanies(ArrayList(VTSApplication.instance.filterItemsForCompany!!))
        rbCompany.isChecked = true
    }

    private fun loadCompanies(items: ArrayList<FilterItems>) {
        companyAdapter?.clearItems()
        deviceTypeAdapter?.clearItems()

        // The two sorts give zero-id companies first, each group in case-insensitive name order.
        // This works because the second sort is stable. For example, B(5), a(0), C(3) becomes a,
        // B, C after the name sort, and stays a, B, C after the id sort because only a has id 0.
        items.sortWith(CompanyNameComparator)
        items.sortWith(CompanyIdComparator)
        companies = items
        companyAdapter?.setFilterItems(companies)

        // scroll to the selected company
        recyclerFilter.post {
            // Posted so that it runs after init has checked rbCompany and the adapter is attached.
            // It scrolls only when the first selected index is exactly 1.
            if (companyAdapter?.getFirstSelectedIndex() == 1) {
                recyclerFilter.scrollToPosition(companyAdapter?.getFirstSelectedIndex()!!)
            }
        }
    }

    /**
     * The !! throws when a device type has no model.
     */
    private object DeviceModelLabel : SearchableAdapter.TextExtractor<DeviceTypeItem> {
        override fun apply(item: DeviceTypeItem): String = item.deviceModel!!
    }

    private object CompanyIdComparator : Comparator<FilterItems> {
        override fun compare(item: FilterItems, otherItem: FilterItems): Int {
            // Booleans compare false before true, so an item whose companyId is 0 sorts ahead of
            // one whose id is not 0. Two items that are both zero or both non-zero compare as
            // equal.
            return compareValues(otherItem.companyId == 0, item.companyId == 0)
        }
    }

    private object CompanyNameLabel : SearchableAdapter.TextExtractor<FilterItems> {
        override fun apply(item: FilterItems): String = item.companyName
    }

    private object CompanyNameComparator : Comparator<FilterItems> {
        override fun compare(item: FilterItems, otherItem: FilterItems): Int {
            val one = item.companyName.toLowerCase()
            val two = otherItem.companyName.toLowerCase()
            return one.compareTo(two)
        }
    }

    private fun applySelection() {
        // The pending ids set by the adapter callbacks are committed only here, when the apply
        // menu item is chosen.
        // The ids start as "0", so these empty-string checks pass unless a callback stored an
        // empty result from selectedIdsOrNull.
        if (savedCompanyId != "") {
            if (savedBranchId != "") {
                selectedCompanyId = savedCompanyId
                selectedBranchId = savedBranchId
                // The pending ids are already committed here, even when the device is offline and
                // only the toast is shown.
                if (NetworkHelper.isConnected(context)) {
                    branchListener?.invoke(selectedCompanyId, selectedBranchId)
                    TrackerUtils.hideKeyboard(context, searchView)
                    if (isShowing) dismiss()
                } else Toast.makeText(context, context.getString(R.string.no_internet), Toast.LENGTH_SHORT).show()
            } else TrackerUtils.showToast(context, context.getString(R.string.please_select_branch))
        } else TrackerUtils.showToast(context, context.getString(R.string.please_select_company))
    }

    /**
     * Reverts both adapters and both pending ids to the last applied choice. toInt requires the
     * committed ids to be plain integers.
     */
    private fun saveSelection() {
        companyAdapter?.selectCompany(selectedCompanyId.toInt())
        deviceTypeAdapter?.setSelectedId(selectedBranchId.toInt())
        savedCompanyId = selectedCompanyId
        savedBranchId = selectedBranchId
        TrackerUtils.hideKeyboard(context, searchView)
        if (isShowing) dismiss()
    }

    /**
     * Called on every switch to the device-type tab, so the list is fetched again each time. When
     * offline, the spinner is hidden at once and the current items stay.
     */
    private fun loadDeviceTypes() {
        progressHud.show()
        if (NetworkHelper.isConnected(context)) {
            val apiInterface =
                ApiClient.getClient(userSession.getBaseUrl(), userSession.userId, userSession.selectedProjectId)
                    .create(MobileServiceApi::class.java)
            apiInterface.getDeviceTypeList(userSession.userId, "0", "0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ApiResponse<ArrayList<DeviceTypeItem>>> {
                    override fun onComplete() {}
                    override fun onSubscribe(d: Disposable) {}
                    // On failure the spinner is only hidden, and the existing device types remain.
                    override fun onError(e: Throwable) {
                        progressHud.dismiss()
                    }

                    override fun onNext(response: ApiResponse<ArrayList<DeviceTypeItem>>) {
                        progressHud.dismiss()
                        if (response.isSuccess) {
                            response.data?.let { types ->
                                deviceTypes.clear()
                                deviceTypes.addAll(types)
                                deviceTypeAdapter?.updateItems(deviceTypes)
                                // Reapplies the pending branch id after the items are replaced. It
                                // is skipped when that id is not a single integer.
                                savedBranchId.toIntOrNull()?.let { deviceTypeAdapter?.setSelectedId(it) }
                            }
                        }
                    }
                })

        } else progressHud.dismiss()
    }

    /**
     * Stores the device-type adapter's selected ids as the pending branch id.
     */
    override fun onChildCheckChanged() {
        savedBranchId = deviceTypeAdapter?.selectedIds!!
    }

    /**
     * A company change resets the pending branch to "0", so a device type picked under another
     * company is not carried over.
     */
    override fun onChildChecked(checked: Boolean) {
        savedCompanyId = companyAdapter?.getSelectedIdsCsv()!!
        savedBranchId = "0"
    }


    /**
     * Clearing the query after closing fires the query listener with empty text, so the next
     * opening starts with an unfiltered list.
     */
    override fun dismiss() {
        super.dismiss()
        searchView.setQuery("", false)
        searchView.clearFocus()
        TrackerUtils.hideKeyboard(context, searchView)
    }

    /**
     * The base call does not close a non-cancelable dialog. saveSelection restores the committed
     * ids and closes it.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        saveSelection()
        dismiss()
    }

    fun setBranchListener(listener: ((String, String) -> Unit)?) {
        branchListener = listener
    }

    /**
     * Every tab switch clears the search and hides the no-data label before the adapter is
     * swapped.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        searchView.setQuery("", false)
        searchView.clearFocus()
        TrackerUtils.hideKeyboard(context, searchView)
        searchView.visibility = View.VISIBLE
        tv_no_data.visibility = View.INVISIBLE
        if (group?.checkedRadioButtonId == R.id.rbCompany) {
            companyAdapter?.resetFilter()
            recyclerFilter.adapter = companyAdapter
            if (companyAdapter?.getFirstSelectedIndex() == 1) {
                recyclerFilter.scrollToPosition(companyAdapter?.getFirstSelectedIndex()!!)
            }

        } else if (group?.checkedRadioButtonId == R.id.rbDeviceType) {
            deviceTypeAdapter?.clearFilter()
            recyclerFilter.adapter = deviceTypeAdapter
            loadDeviceTypes()
            // This runs right after the fetch starts and before its result arrives, so it uses
            // whatever items the adapter already holds.
            if (deviceTypeAdapter?.selectedCount == 1) {
                recyclerFilter.scrollToPosition(deviceTypeAdapter?.getFirstSelectedIndex()!!)
            }
        }
    }

    /**
     * Filtering goes only to the adapter of the checked tab. Returning true marks both text
     * changes and submits as handled.
     */
    private inner class SearchQueryListener : SearchView.OnQueryTextListener {
        override fun onQueryTextChange(newText: String): Boolean {
            when (rgGrpFilter.checkedRadioButtonId) {
                R.id.rbCompany -> companyAdapter?.filter?.filter(newText, FilterCompleteListener())
                R.id.rbDeviceType -> deviceTypeAdapter?.filter?.filter(
                    newText,
                    FilterCompleteListener()
                )
            }
            return true
        }

        override fun onQueryTextSubmit(query: String): Boolean {
            return true
        }
    }


    /**
     * Shows the no-data label when a filter pass leaves zero items, and removes it from layout
     * otherwise.
     */
    private inner class FilterCompleteListener : Filter.FilterListener {
        override fun onFilterComplete(count: Int) {
            tv_no_data.visibility = if (count == 0) View.VISIBLE else View.GONE
        }
    }

}
