/*
 * Runs a non-cancelable filter dialog where the user picks alert types, companies and vehicles on
 * three radio tabs that share one RecyclerView and one search box. setCompanies sorts the company
 * list, feeds the vehicles of companies with isCompany set to the vehicle adapter, and keeps a
 * deep copy in originalCompanies as the restore point. setAlertTypes does the same for types
 * through selectedAlertTypes. The toolbar apply action validates the three id strings, passes them
 * to the IntegrationListener and makes the current state the new restore point, while back and
 * navigation restore the last one. Company check changes rebuild the vehicle list off the main
 * thread.
 */
package welratec.trakzee.widget

import android.util.Log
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
import app.ui.ids.ViewIds
import app.adapter.AlertTypeFilterAdapter
import app.adapter.CompanyFilterAdapter2
import app.adapter.VehicleFilterAdapter
import app.core.viewmodel.FilterViewModel
import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.detail.widget.CustomRadioButton
import com.welratec.report.detail.widget.CustomToolbar
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Callable
import kotlinx.android.synthetic.main.filter_fragment_alert.*
import welratec.trakzee.extra.NetworkHelper
import welratec.trakzee.extra.TrackerUtils
import welratec.trakzee.extra.VTSApplication
import welratec.trakzee.models.AlertTypeBean
import welratec.trakzee.models.FilterItems
import welratec.trakzee.models.VehicleData

class FilterDialog8(
    mContext: BaseActivity,
    themeResId: Int
) : AppCompatDialog(mContext, themeResId),
    RadioGroup.OnCheckedChangeListener,
    CompoundButton.OnCheckedChangeListener,
    CompanyFilterAdapter2.AdapterListener,
    VehicleFilterAdapter.OnChildCheckChangeListener {

    /**
     * Set through setIntegration; when it is null, apply still closes the dialog and takes a
     * restore point but reports nothing.
     */
    private var integrationListener: IntegrationListener? = null
    private val context: BaseActivity = mContext
    /**
     * Live company list shown by the company adapter, holding every company and not only checked
     * ones; setCompanies replaces it with the caller's sorted list.
     */
    private var selectedCompanies = ArrayList<FilterItems>()
    /**
     * Deep copy taken in setCompanies, which saveAndDismiss hands back to setCompanies to undo
     * unapplied check changes.
     */
    private var originalCompanies  = ArrayList<FilterItems>()
    /**
     * Copies of the alert types as last set or applied; saveAndDismiss rebuilds the type tab from
     * them.
     */
    private var selectedAlertTypes: ArrayList<AlertTypeBean> = ArrayList()
    /**
     * The list shown by the type adapter; apply copies its id, name and check state into
     * selectedAlertTypes.
     */
    private var alertTypes= ArrayList<AlertTypeBean>()
    private var initialLoad = true   // cleared once filters are applied
    private var filterViewModel: FilterViewModel? = null

    private var companyAdapter: CompanyFilterAdapter2? = null
    private var vehicleAdapter: VehicleFilterAdapter? = null
    private var typeAdapter: AlertTypeFilterAdapter? = null
    init {
        // With cancel disabled, back and outside touches don't close the dialog by themselves;
        // onBackPressed and the navigation icon close it through saveAndDismiss.
        setCancelable(false)
        // Content must be set before any findViewById call or synthetic view access below, such as
        // recyclerFilter and searchView.
        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.filter_fragment_alert, null))
        selectedCompanies = ArrayList()
        alertTypes = ArrayList()
        selectedAlertTypes = ArrayList()

        // Scoped to the hosting activity, so the default-filter flag set in saveAndDismiss is
        // shared with anything else that gets FilterViewModel from that activity.
        filterViewModel = ViewModelProviders.of(mContext).get(FilterViewModel::class.java)
        findViewById<RadioGroup>(ViewIds.rgGrpFilter)!!.setOnCheckedChangeListener(this)
        val mLayoutManager = LinearLayoutManager(mContext)
        recyclerFilter.layoutManager = mLayoutManager
        companyAdapter = CompanyFilterAdapter2(mContext)
        vehicleAdapter = VehicleFilterAdapter(mContext)
        typeAdapter = AlertTypeFilterAdapter(mContext)
        // Type check changes arrive through this callback and refresh all three tab labels.
        typeAdapter?.setOnCountsChangedListener(object : AlertTypeFilterAdapter.OnCountsChangedListener {
            override fun onCountsChanged() {
                updateTabCounts()
            }
        })

        searchView.setOnQueryTextListener(SearchQueryListener())
        // Each adapter searches on the text its extractor returns: company name, vehicle number or
        // type name.
        companyAdapter?.addFilters(CompanyNameExtractor())
        vehicleAdapter?.addFilters(VehicleNoExtractor())
        typeAdapter?.addFilters(TypeNameExtractor())
        findViewById<CustomRadioButton>(ViewIds.rbCompany)!!.setOnCheckedChangeListener(this)
        findViewById<CustomRadioButton>(ViewIds.rbVehicle)!!.setOnCheckedChangeListener(this)
        // Company checks call onChildChecked and vehicle checks call onChildCheckChanged.
        companyAdapter?.setChildCheckListener(this)
        vehicleAdapter?.setOnChildCheckChangeListener(this)

        // Indents the search text by 17dp converted to pixels with the screen density; at density
        // 2.0 that is 34 px.
        searchView.findViewById<EditText>(androidx.appcompat.R.id.search_src_text)!!.setPadding(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                17f,
                context.resources.displayMetrics
            ).toInt(), 0, 0, 0
        )

        (findViewById<CustomToolbar>(ViewIds.toolbar))!!.title = context.getString(R.string.filter)
        (findViewById<CustomToolbar>(ViewIds.toolbar))!!.inflateMenu(R.menu.menu_filter_apply)
        (findViewById<CustomToolbar>(ViewIds.toolbar))!!.setOnMenuItemClickListener(object :
            Toolbar.OnMenuItemClickListener {
            override fun onMenuItemClick(item: MenuItem): Boolean {
                // Checks run in the order type, company, vehicle, and the first empty id string
                // shows its message and stops without closing.
                if (item.getItemId() == R.id.menu_apply) {
                    var sCompanyIds: String? = companyAdapter?.getSelectedIdsCsv()
                    val Vehicle_Ids: String? = vehicleAdapter?.getSelectedIds()
                    val alerttypeIds: String? = typeAdapter?.getSelectedIds()
                    if (alerttypeIds.equals("")) {
                        TrackerUtils.showToast(getContext(), getContext().getString(R.string.please_select_alert_type))
                        return false
                    }
                    if (sCompanyIds.equals("")) {
                        TrackerUtils.showToast(getContext(), getContext().getString(R.string.please_select_company))
                        return false
                    }

                    if (Vehicle_Ids.equals("")) {
                        Toast.makeText(getContext(), getContext().getString(R.string.please_select_vehicle), Toast.LENGTH_SHORT).show()
                        return false
                    } else {
                        // Offline, only a toast is shown; the dialog stays open and no restore
                        // point is taken.
                        if (NetworkHelper.isConnected(getContext())) {
                            Log.e("SSS", "sCompanyIds : $sCompanyIds\n Vehicle_Ids : $Vehicle_Ids")
                            if (integrationListener != null) {
                                initialLoad = false
                                // This branch is reached only when the vehicle ids passed the
                                // empty check, so the company string is always replaced with an
                                // empty one here.
                                if (!Vehicle_Ids.equals("")) {
                                    sCompanyIds = ""
                                }
                                integrationListener?.onFiltersSelected(sCompanyIds!!, Vehicle_Ids!!, alerttypeIds!!)
                            }

                            TrackerUtils.hideKeyboard(getContext(), searchView)
                            if (isShowing) {
                                dismiss()
                            }
                            // Deep-copies the live companies and passes the copy to setCompanies,
                            // which makes originalCompanies match this applied state; the copy is
                            // needed because the next line clears selectedCompanies.
                            val cloneCompanies = ArrayList<FilterItems>()
                            for (company in selectedCompanies) {
                                val vehicleDataList = ArrayList<VehicleData>()
                                for (vehicleData in company.vehicleData) {
                                    vehicleDataList.add(
                                        VehicleData(
                                            vehicleData.isVehicle,
                                            vehicleData.vehicleId,
                                            vehicleData.vehicleNo,
                                            vehicleData.status
                                        )
                                    )
                                }
                                cloneCompanies.add(
                                    FilterItems(
                                        company.companyName, company.companyId,
                                        company.isCompany, vehicleDataList
                                    )
                                )
                            }
                            selectedCompanies.clear()
                            setCompanies(cloneCompanies)
                            // Records the type check states just applied, which saveAndDismiss
                            // later restores.
                            selectedAlertTypes.clear()
                            for (alertType in alertTypes) {
                                selectedAlertTypes.add(
                                    AlertTypeBean(
                                        alertType.alertId,
                                        alertType.typeName!!, alertType.isCheck
                                    )
                                )
                            }
                        } else {
                            Toast.makeText(getContext(), getContext().getString(R.string.no_internet), Toast.LENGTH_SHORT).show()
                        }
                    }
                    // Runs after any apply that passed validation, online or not, rebuilding the
                    // vehicle list from the companies checked now.
                    loadVehicleDataAsync()
                }
                return false
            }
        })
        (findViewById<CustomToolbar>(ViewIds.toolbar))!!.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The navigation icon discards unapplied changes the same way back does.
                saveAndDismiss()
            }
        })
        // Starts from a copy of the application-wide company list, so the in-place sort in
        // setCompanies reorders only this copy.
        val filterItemsForCompany: ArrayList<FilterItems> =
            VTSApplication.getInstance().getFilterItemsForCompany()
        setCompanies(java.util.ArrayList(filterItemsForCompany))
    }
    private fun saveAndDismiss() {
        // restore the last applied selection before closing
        filterViewModel?.setDefaultFilter(initialLoad && !TrackerUtils.hasSingleLanguage())

        // Rebuilds from fresh copies because setCompanies keeps the list it is given and replaces
        // originalCompanies with a new copy.
        val cloneCompanies = ArrayList<FilterItems>()
        for (company in originalCompanies) {
            val vehicleDataList = ArrayList<VehicleData>()
            for (vehicleData in company.vehicleData) {
                vehicleDataList.add(
                    VehicleData(vehicleData.isVehicle, vehicleData.vehicleId, vehicleData.vehicleNo, vehicleData.status)
                )
            }
            cloneCompanies.add(FilterItems(company.companyName, company.companyId, company.isCompany, vehicleDataList))
        }
        setCompanies(cloneCompanies)

        // Types are copied first because setAlertTypes clears selectedAlertTypes; passing that
        // list itself would empty the types being restored.
        val cloneTypes = ArrayList<AlertTypeBean>()
        for (t in selectedAlertTypes) {
            cloneTypes.add(AlertTypeBean(t.alertId, t.typeName!!, t.isCheck))
        }
        setAlertTypes(cloneTypes)

        TrackerUtils.hideKeyboard(getContext(), searchView)
        if (this.isShowing) this.dismiss()
        loadVehicleDataAsync()
    }

    /**
     * Flattens the vehicles of each company with isCompany set, in company order; with none set
     * the result is empty.
     */
    private fun collectCompanyVehicles(): ArrayList<VehicleData> {
        val list = ArrayList<VehicleData>()
        for (fi in selectedCompanies) {
            if (fi.isCompany) {
                list.addAll(fi.vehicleData)
            }
        }
        return list
    }

    /**
     * Each label is its string resource followed by the adapter's selected count, such as the type
     * label plus ( 3 ) when three types are checked.
     */
    private fun updateTabCounts() {
        rbType.text = getContext().getString(R.string.type) + " ( " + typeAdapter!!.getSelectedCount() + " )"
        rbCompany.text = getContext().getString(R.string.company) + " ( " + companyAdapter!!.getSelectedCount() + " )"
        rbVehicle.text = getContext().getString(R.string.`object`) + " ( " + vehicleAdapter!!.getSelectedCount() + " )"
    }

    /**
     * collectCompanyVehicles runs on the io scheduler and its result replaces the vehicle list on
     * the main thread; an error is ignored, leaving the list and counts as they were.
     */
    private fun loadVehicleDataAsync() {
        Single.fromCallable(Callable { collectCompanyVehicles() })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<ArrayList<VehicleData>> {
                override fun onSubscribe(d: Disposable) {}
                override fun onError(e: Throwable) {}
                override fun onSuccess(list: ArrayList<VehicleData>) {
                    vehicleAdapter?.clearItems()
                    vehicleAdapter?.updateItems(list)
                    updateTabCounts()
                }
            })
    }

    /**
     * Called on a vehicle check change; only the vehicle count can change, so only its label is
     * refreshed.
     */
    override fun onChildCheckChanged() {
        rbVehicle.text = getContext().getString(R.string.`object`) + " ( " + vehicleAdapter!!.getSelectedCount() + " )"
    }


    override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        when (compoundButton.id) {
        }
    }

    /**
     * Keeps the given list as alertTypes and separate copies in selectedAlertTypes as the restore
     * point.
     */
    fun setAlertTypes(alAlertType: ArrayList<AlertTypeBean>) {
        this.alertTypes = alAlertType
        this.selectedAlertTypes.clear()
        typeAdapter?.clearFilter()
        typeAdapter?.updateItems(alAlertType)
        for (item in alAlertType) {
            this.selectedAlertTypes.add(AlertTypeBean(item.alertId, item.typeName!!, item.isCheck))
        }

        // When rbType was not already checked, this fires the radio group listener, which shows
        // the type list and refreshes the counts.
        rbType.isChecked = true
    }

    fun setIntegration(integration: IntegrationListener) {
        integrationListener = integration
    }

    /**
     * A company check changes which vehicles are offered, so the vehicle list is rebuilt; counts
     * refresh now and again when the rebuild finishes.
     */
    override fun onChildChecked(isChecked: Boolean) {
        loadVehicleDataAsync()
        updateTabCounts()
    }

    /**
     * The given list is sorted in place and kept as selectedCompanies, so the caller must not
     * reuse it.
     */
    fun setCompanies(testModels: ArrayList<FilterItems>) {
        companyAdapter?.clearItems()
        vehicleAdapter?.clearItems()
        testModels.sortWith(CompanyNameComparator)
        // This sort runs last and is stable, so companies with id 0 come first and each group
        // keeps its earlier order: ids 4, 0, 9, 0 become 0, 0, 4, 9.
        testModels.sortWith(CompanyZeroFirstComparator.ORDER_ZERO_FIRST)
        selectedCompanies = testModels

        companyAdapter?.setFilterItems(selectedCompanies)
        // Only vehicles of companies with isCompany set are offered, the same rule
        // collectCompanyVehicles uses.
        val list = ArrayList<VehicleData>()
        for (i in 0 until selectedCompanies.size) {
            val company = selectedCompanies[i]
            if (company.isCompany) {
                list.addAll(company.vehicleData)
            }
        }
        vehicleAdapter!!.updateItems(list)

        // Built from new FilterItems and VehicleData objects, so later changes to the live items
        // leave this restore point intact.
        originalCompanies= ArrayList()

        for (company in selectedCompanies) {
            val vehicleDataList = ArrayList<VehicleData>()
            for (vehicleData in company.vehicleData) {
                vehicleDataList.add(
                    VehicleData(
                        vehicleData.isVehicle,
                        vehicleData.vehicleId,
                        vehicleData.vehicleNo,
                        vehicleData.status
                    )
                )
            }
            originalCompanies.add(
                FilterItems(
                    company.companyName, company.companyId,
                    company.isCompany, vehicleDataList
                )
            )
        }
    }

    /**
     * Every close also empties the search box and drops focus, so the next opening starts with no
     * query.
     */
    override fun dismiss() {
        super.dismiss()
        searchView.setQuery("", false)
        searchView.clearFocus()
        TrackerUtils.hideKeyboard(getContext(), searchView)
    }

    /**
     * Because the dialog is not cancelable, the default back handling does not close it;
     * saveAndDismiss restores the last applied state and closes it.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        saveAndDismiss()
        this.dismiss()
    }

    /**
     * Receives the applied selection as the id strings the adapters produced; from apply the
     * company string is empty.
     */
    interface IntegrationListener {
        fun onFiltersSelected(sCompanyIds: String, Vehicle_Ids: String, alertTypeIds: String)
    }

    override fun onCheckedChanged(radioGroup: RadioGroup, checkedId: Int) {
        // The search is reset on each tab switch so a query typed for one list is not left on the
        // next.
        searchView.setQuery("", false)
        searchView.clearFocus()
        TrackerUtils.hideKeyboard(getContext(), searchView)
        tv_no_data.visibility = View.INVISIBLE
        if (radioGroup.checkedRadioButtonId == R.id.rbCompany) {
            companyAdapter?.resetFilter()
            recyclerFilter.adapter = companyAdapter
            // Posted so it runs after the RecyclerView takes the new adapter; it scrolls only when
            // exactly one item is selected, jumping to that item.
            recyclerFilter.post(object  : Runnable {
                override fun run() {
                    if (companyAdapter != null && companyAdapter!!.getSelectedCount() == 1) {
                        recyclerFilter.scrollToPosition(companyAdapter?.getFirstSelectedIndex()!!)
                    }
                }
            })
        } else if (radioGroup.checkedRadioButtonId == R.id.rbType) {
            typeAdapter?.clearFilter()
            recyclerFilter.adapter = typeAdapter

            recyclerFilter.post(object  : Runnable {
                override fun run() {
                    if (typeAdapter != null) {
                        if (typeAdapter!!.getSelectedCount() == 1) {
                            recyclerFilter.scrollToPosition(typeAdapter?.getFirstSelectedIndex()!!)
                        }
                    }
                }
            })
        } else {

            vehicleAdapter?.clearFilter()
            recyclerFilter.adapter = vehicleAdapter
            // The vehicle tab scrolls at once instead of posting.
            if (vehicleAdapter != null && vehicleAdapter!!.getSelectedCount() == 1) {
                recyclerFilter.scrollToPosition(vehicleAdapter?.getFirstSelectedIndex()!!)
            }
        }
        // refresh counts when switching tabs
        updateTabCounts()
    }

    private inner class SearchQueryListener : SearchView.OnQueryTextListener {
        override fun onQueryTextChange(newText: String): Boolean {
            // The checked tab picks which adapter the query filters, with the vehicle adapter for
            // any tab other than company or type.
            val adapter: Filterable? = if (rgGrpFilter.checkedRadioButtonId == R.id.rbCompany) {
                companyAdapter
            } else if (rgGrpFilter.checkedRadioButtonId == R.id.rbType) {
                typeAdapter
            } else {
                vehicleAdapter
            }
            adapter ?: return true
            // Filtering is asynchronous; NoDataFilterListener gets the result count when it
            // finishes.
            adapter.filter?.filter(newText, NoDataFilterListener())

            return true
        }

        override fun onQueryTextSubmit(query: String): Boolean {
            // Submitting only hides the keyboard, since filtering already follows each keystroke.
            TrackerUtils.hideKeyboard(context, searchView)
            return true
        }
    }

    private inner class NoDataFilterListener : Filter.FilterListener {
        override fun onFilterComplete(count: Int) {
            // A count of 0 shows the no-data message; any result hides it.
            if (count == 0) {
                tv_no_data.visibility = View.VISIBLE
            } else {
                tv_no_data.visibility = View.GONE
            }
        }
    }

    /**
     * Labels are refreshed each time the dialog appears so they match the adapters' counts at that
     * moment.
     */
    override fun show() {
        super.show()
        updateTabCounts()
    }
}
