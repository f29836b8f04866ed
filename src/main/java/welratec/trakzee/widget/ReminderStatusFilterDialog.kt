/*
 * Lets the user pick companies, vehicles, a maintenance type and a reminder status, then hands
 * those picks as strings to a ClickIntegration callback. A radio group chooses which of four
 * adapters fills the single RecyclerView, and search text goes to the filter of whichever adapter
 * is shown. The vehicle list is derived from companyItems: vehicles of entries flagged isCompany
 * are gathered on an io thread and pushed into the vehicle adapter on the main thread.
 * setFilterData keeps deep copies of company and spinner items, and resetFilters rebuilds from
 * them to undo unapplied edits. setClickIntegration must be called before Apply is tapped, because
 * clickIntegration is lateinit.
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
import android.widget.RadioGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.CompanyFilterAdapter2
import app.adapter.MaintenanceFilterAdapter
import app.adapter.StatusFilterAdapter
import app.adapter.VehicleFilterAdapter
import app.core.viewmodel.FilterViewModel
import com.dlsagroinfraventure.dlstracker.R
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import java.util.concurrent.Callable
import kotlinx.android.synthetic.main.filter_fragment_reminder_status.*
import welratec.trakzee.extra.NetworkHelper
import welratec.trakzee.extra.TrackerUtils
import welratec.trakzee.extra.VTSApplication
import welratec.trakzee.models.FilterItems
import welratec.trakzee.models.ReminderStatusItem
import welratec.trakzee.models.SpinnerItem
import welratec.trakzee.models.VehicleData

/**
 * Acts as its own listener for the radio group, the radio buttons and every adapter callback; the
 * BaseActivity passed in also scopes the FilterViewModel it fetches.
 */
class ReminderStatusFilterDialog(
    private val baseActivity: BaseActivity,
    themeResId: Int
) : AppCompatDialog(baseActivity, themeResId),
    CompoundButton.OnCheckedChangeListener,
    RadioGroup.OnCheckedChangeListener,
    CompanyFilterAdapter2.AdapterListener,
    VehicleFilterAdapter.OnChildCheckChangeListener,
    StatusFilterAdapter.StatusFilterListener, MaintenanceFilterAdapter.MaintenanceFilterListener {

    private lateinit var companyAdapter: CompanyFilterAdapter2
    private lateinit var vehicleAdapter: VehicleFilterAdapter
    private lateinit var statusAdapter: StatusFilterAdapter
    private lateinit var maintenanceAdapter: MaintenanceFilterAdapter

    /**
     * Set only through setClickIntegration; applyFilters reads it, so applying before that call
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var clickIntegration: ClickIntegration
    private var viewModel: FilterViewModel? = null
    private var companyItems = ArrayList<FilterItems>()
    /**
     * Deep copies taken in setFilterData, with new FilterItems and VehicleData objects, so check
     * changes made through the adapters on companyItems do not reach the state resetFilters
     * restores.
     */
    private var originalCompanyItems = ArrayList<FilterItems>()
    private var spinnerItems = ArrayList<SpinnerItem>()
    private var originalSpinnerItems = ArrayList<SpinnerItem>()
    private var reminderStatusItems = ArrayList<ReminderStatusItem>()
    /**
     * Last applied status and maintenance ids. They are seeded from the adapters in initViews,
     * replaced on each successful apply, and written back into the adapters by resetFilters.
     */
    private lateinit var selectedStatusId: String
    private lateinit var selectedMaintenanceId: String
    /**
     * Stays true until the first online apply; resetFilters combines it with hasSingleLanguage
     * when asking the view model for the default filter.
     */
    private var showAllVehicles = true

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
    }

    /**
     * Clears the search text before the adapter is swapped, so a query typed for one list is not
     * carried over to the next.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        searchView.setQuery("", false)
        searchView.clearFocus()
        TrackerUtils.hideKeyboard(context, searchView)

        when {
            group?.checkedRadioButtonId == R.id.rbCompany -> {
                companyAdapter.resetFilter()
                recyclerFilter.adapter = companyAdapter
                // post defers the scroll until the RecyclerView has taken the new adapter; with
                // exactly one selected row, for example a company at index 12, the list jumps
                // straight to it.
                recyclerFilter.post {
                    if (companyAdapter.getSelectedCount() == 1) {
                        recyclerFilter.scrollToPosition(companyAdapter.getFirstSelectedIndex())
                    }
                }
            }

            group?.checkedRadioButtonId == R.id.rbVehicle -> {
                vehicleAdapter.clearFilter()
                recyclerFilter.adapter = vehicleAdapter
                recyclerFilter.post {
                    if (vehicleAdapter.getSelectedCount() == 1) {
                        recyclerFilter.scrollToPosition(vehicleAdapter.getFirstSelectedIndex())
                    }
                }
            }
            group?.checkedRadioButtonId == R.id.rbMaintenance -> {
                maintenanceAdapter.clearFilter()
                recyclerFilter.adapter = maintenanceAdapter
            }

            else -> {
                statusAdapter.clearFilter()
                recyclerFilter.adapter = statusAdapter
            }
        }
        updateButtonLabels()
    }

    /**
     * A company check changes which vehicles belong in the vehicle list, so that list is rebuilt
     * in the background; the labels set here are refreshed again when the rebuilt list arrives.
     */
    override fun onChildChecked(updated: Boolean) {
        loadVehicleDataAsync()
        updateButtonLabels()
    }

    private inner class SearchQueryListener : SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(query: String): Boolean {
            TrackerUtils.hideKeyboard(baseActivity, searchView)
            return true
        }

        /**
         * Each keystroke filters only the adapter of the checked tab, and FilterResultListener
         * then shows tv_no_data when no rows match.
         */
        override fun onQueryTextChange(query: String): Boolean {
            when {
                rgGrpFilter.checkedRadioButtonId == R.id.rbCompany -> {
                    companyAdapter.filter.filter(query, FilterResultListener())
                }

                rgGrpFilter.checkedRadioButtonId == R.id.rbVehicle -> {
                    vehicleAdapter.filter.filter(query, FilterResultListener())
                }

                rgGrpFilter.checkedRadioButtonId == R.id.rbMaintenance -> {
                    maintenanceAdapter.filter.filter(query, FilterResultListener())
                }

                else -> {
                    statusAdapter.filter.filter(query, FilterResultListener())
                }
            }
            return true
        }
    }

    private inner class FilterResultListener : Filter.FilterListener {
        override fun onFilterComplete(count: Int) {
            if (count == 0) {
                tv_no_data.visibility = View.VISIBLE
            } else {
                tv_no_data.visibility = View.GONE
            }
        }
    }

    /**
     * Receives companies as the CSV from getSelectedIdsCsv, vehicles from getSelectedIds, and
     * single ids for maintenance and status.
     */
    interface ClickIntegration {
        fun onApply(
            companyIds: String,
            vehicleIds: String,
            maintenanceId: String,
            statusId: String
        )
    }

    /**
     * Adapters and views are built here, so they exist only once the dialog has been created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
    }

    /**
     * super.show() runs onCreate on first display, so statusAdapter is initialised before it is
     * used on the next line.
     */
    override fun show() {
        super.show()
        // Applies an empty query to the status list each time the dialog opens, replacing any
        // earlier status search.
        statusAdapter.filter.filter("".trim())
    }

    /**
     * The checks run in order and the first empty selection shows its toast and stops. For
     * example, with companies chosen but no vehicles, the vehicle toast appears and maintenance
     * and status are not checked.
     */
    private fun applyFilters() {
        var selectedCompanyIds = companyAdapter.getSelectedIdsCsv()
        val selectedVehicleIds = vehicleAdapter.getSelectedIds()
        var selectedMaintenanceIds = maintenanceAdapter.selectedId
        var selectedStatusIds = statusAdapter.selectedId

        when {
            selectedCompanyIds == "" -> TrackerUtils.showToast(context, context.getString(R.string.please_select_company))
            selectedVehicleIds == "" -> TrackerUtils.showToast(context, context.getString(R.string.please_select_vehicle))
            selectedMaintenanceIds == "" -> TrackerUtils.showToast(context, context.getString(R.string.please_select_maintenance_type))
            selectedStatusIds == "" -> TrackerUtils.showToast(context, context.getString(R.string.please_select_status))

            else -> {
                if (NetworkHelper.isConnected(context)) {
                    selectedMaintenanceId = selectedMaintenanceIds
                    selectedStatusId = selectedStatusIds
                    // After an online apply, a later reset no longer asks for the show-all
                    // default.
                    showAllVehicles = false
                    if (companyAdapter.getSelectedCount() == 0) {
                        selectedCompanyIds = ""
                    }
                    clickIntegration.onApply(
                        selectedCompanyIds, selectedVehicleIds, selectedMaintenanceIds, selectedStatusIds
                    )

                    TrackerUtils.hideKeyboard(context, searchView)
                    // The guard keeps dismiss from running when the dialog is already hidden.
                    if (isShowing) dismiss()

                    // The current items are copied before companyItems is cleared. setFilterData
                    // then adopts the copies as both current and original state, so the applied
                    // selection becomes the point that later resets return to.
                    val originalCompanyItems2 = ArrayList<FilterItems>()
                    for (item in companyItems) {
                        val vehicleData2 = ArrayList<VehicleData>()
                        for (vehicle in item.vehicleData) {
                            vehicleData2.add(VehicleData(vehicle.isVehicle, vehicle.vehicleId, vehicle.vehicleNo, vehicle.status))
                        }
                        originalCompanyItems2.add(FilterItems(item.companyName, item.companyId, item.isCompany, vehicleData2))
                    }
                    companyItems.clear()

                    val originalSpinnerItems2 = ArrayList<SpinnerItem>()
                    for (item  in spinnerItems) {
                        val spinnerItem = SpinnerItem()
                        spinnerItem.spinnerText = item.spinnerText
                        spinnerItem.spinnerId = item.spinnerId
                        spinnerItem.isChecked = item.isChecked
                        originalSpinnerItems2.add(spinnerItem)
                    }

                    setFilterData(originalCompanyItems2, originalSpinnerItems2)
                } else {
                    Toast.makeText(context, context.getString(R.string.no_internet), Toast.LENGTH_SHORT).show()
                }
                // Runs whether or not the device is online, rebuilding the vehicle list from the
                // current companyItems.
                loadVehicleDataAsync()
            }
        }
    }

    /**
     * Discards changes made since the last apply. The saved status and maintenance ids go back
     * into their adapters, and the lists are rebuilt from fresh copies of the originals so the
     * adapters edit new objects rather than the saved ones.
     */
    private fun resetFilters() {
        viewModel?.setDefaultFilter(this.showAllVehicles && !TrackerUtils.hasSingleLanguage())
        statusAdapter.selectedId = selectedStatusId
        maintenanceAdapter.selectedId = selectedMaintenanceId
        val newCompanyItems = ArrayList<FilterItems>()
        for (item in originalCompanyItems) {
            val vehicleData2 = ArrayList<VehicleData>()
            for (vehicle in item.vehicleData) {
                vehicleData2.add(VehicleData(vehicle.isVehicle, vehicle.vehicleId, vehicle.vehicleNo, vehicle.status))
            }
            newCompanyItems.add(FilterItems(item.companyName, item.companyId, item.isCompany, vehicleData2))
        }

        val newSpinnerItems = ArrayList<SpinnerItem>()
        for (item in originalSpinnerItems) {
            val spinnerItem = SpinnerItem()
            spinnerItem.spinnerText = item.spinnerText
            spinnerItem.spinnerId = item.spinnerId
            spinnerItem.isChecked = item.isChecked
            newSpinnerItems.add(spinnerItem)
        }
        setFilterData(newCompanyItems, newSpinnerItems)
        // The status list is rebuilt with every item checked.
        statusAdapter.updateItems(buildReminderStatusItems())

        TrackerUtils.hideKeyboard(context, searchView)
        if (isShowing) this.dismiss()

        loadVehicleDataAsync()
    }

    /**
     * Order matters here. The adapters exist before the synthetic view references are wired, and
     * rbStatus is checked last so that onCheckedChanged finds adapters and data ready when it
     * shows the status list and sets the labels.
     */
    private fun initViews() {
        setCancelable(false)

        // Initialize adapters
        companyAdapter = CompanyFilterAdapter2(baseActivity)
        vehicleAdapter = VehicleFilterAdapter(baseActivity)
        statusAdapter = StatusFilterAdapter(baseActivity)
        maintenanceAdapter = MaintenanceFilterAdapter(baseActivity)
        maintenanceAdapter.listener = this

        viewModel = ViewModelProviders.of(baseActivity)[FilterViewModel::class.java]
        setContentView(LayoutInflater.from(context).inflate(R.layout.filter_fragment_reminder_status, null))

        rgGrpFilter.setOnCheckedChangeListener(this)
        recyclerFilter.setLayoutManager(LinearLayoutManager(baseActivity))
        (searchView.findViewById<View>(androidx.appcompat.R.id.search_src_text) as EditText).setPadding(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 17f, baseActivity.resources.displayMetrics
            ).toInt(), 0, 0, 0
        )
        searchView.setOnQueryTextListener(SearchQueryListener())
        rbCompany.setOnCheckedChangeListener(this)
        rbVehicle.setOnCheckedChangeListener(this)

        // Set listeners on adapters
        companyAdapter.setChildCheckListener(this)
        vehicleAdapter.setOnChildCheckChangeListener(this)
        statusAdapter.listener = this

        // Add filters
        companyAdapter.addFilters(arrayOf(CompanyNameExtractor()))
        maintenanceAdapter.addFilters(arrayOf(SpinnerTextExtractor()))
        statusAdapter.addFilters(arrayOf(StatusTitleExtractor()))
        vehicleAdapter.addFilters(arrayOf(VehicleNoExtractor()))

        // Set initial data
        val filterItems = VTSApplication.getInstance().filterItemsForCompany
        // Data is loaded only when both application-level lists are non-null; otherwise every
        // adapter starts empty. ArrayList(...) copies the list, but its elements stay shared with
        // the application.
        if (filterItems != null) {
            val copyCompanyList = ArrayList(filterItems)
            val spinnerItems = VTSApplication.getInstance().spinnerItems
            if (spinnerItems != null) {
                setFilterData(copyCompanyList, ArrayList(spinnerItems))
            }
        }

        statusAdapter.updateItems(buildReminderStatusItems())

        // Read after the status items are built, so the first reset restores the selections the
        // dialog opened with.
        selectedStatusId = statusAdapter.selectedId
        selectedMaintenanceId = maintenanceAdapter.selectedId
        toolbar.setTitle(baseActivity.getString(R.string.filter))
        toolbar.inflateMenu(R.menu.menu_filter_apply)
        toolbar.setOnMenuItemClickListener(object : Toolbar.OnMenuItemClickListener {
            override fun onMenuItemClick(item: MenuItem): Boolean {
                if (item.itemId == R.id.menu_apply) {
                    applyFilters()
                }
                return false
            }
        })
        toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The navigation icon acts as cancel, reverting anything not applied.
                resetFilters()
            }

        })
        rbStatus.isChecked = true
    }

    /**
     * The company and vehicle tabs show their selection counts, for example "Company ( 3 )", while
     * the status and maintenance tabs show only their names.
     */
    private fun updateButtonLabels() {
        rbCompany.text =
            """${baseActivity.getString(R.string.company)} ( ${companyAdapter.getSelectedCount()} )"""
        rbVehicle.text =
            """${baseActivity.getString(R.string.`object`)} ( ${vehicleAdapter.getSelectedCount()} )"""
        rbStatus.text =
            """${baseActivity.getString(R.string.status)}"""
        rbMaintenance.text =
            """${baseActivity.getString(R.string.maintanance_type)}"""
    }

    /**
     * The vehicle list is collected on the io scheduler, and the result is delivered on the main
     * thread, where the vehicle adapter's items are replaced and the labels refreshed.
     */
    private fun loadVehicleDataAsync() {
        Single.fromCallable(Callable { collectCompanyVehicles() })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<ArrayList<VehicleData>> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onError(e: Throwable) {
                }

                override fun onSuccess(vehicleData: ArrayList<VehicleData>) {
                    vehicleAdapter.clearItems()
                    vehicleAdapter.updateItems(vehicleData)
                    updateButtonLabels()
                }
            })
    }

    /**
     * Only the vehicle tab's count depends on vehicle checks, so only that label is redrawn.
     */
    override fun onChildCheckChanged() {
        rbVehicle.text =
            """${baseActivity.getString(R.string.`object`)} ( ${vehicleAdapter.getSelectedCount()} )"""
    }

    /**
     * Takes vehicles only from entries whose isCompany is true and whose vehicleData is non-null,
     * keeping company order.
     */
    private fun collectCompanyVehicles(): ArrayList<VehicleData> {
        val list = ArrayList<VehicleData>()
        for (item in companyItems) {
            if (item.isCompany && item.vehicleData != null) {
                list.addAll(item.vehicleData)
            }
        }
        return list
    }

    /**
     * Pairs the two string arrays by index, so reminder_status_value needs at least as many
     * entries as reminder_status_title. The same reminderStatusItems list object is cleared and
     * returned on every call.
     */
    private fun buildReminderStatusItems(): ArrayList<ReminderStatusItem> {
        reminderStatusItems.clear()
        statusAdapter.clearFilter()

        val statusTitles = context.resources.getStringArray(R.array.reminder_status_title)
        val statusValues = context.resources.getStringArray(R.array.reminder_status_value)

        for (i in statusTitles.indices) {
            val item = ReminderStatusItem()
            item.statusTitle = statusTitles[i]
            item.statusValue = statusValues[i]
            item.isCheck = true
            reminderStatusItems.add(item)
        }

        return reminderStatusItems
    }

    /**
     * Replaces the contents of the company, vehicle and maintenance adapters and records deep
     * copies as the new reset point. The company list passed in is sorted in place and kept as
     * companyItems.
     */
    fun setFilterData(testModels: ArrayList<FilterItems>, arrayList: ArrayList<SpinnerItem>) {
        companyAdapter.clearItems()
        vehicleAdapter.clearItems()
        maintenanceAdapter.clearItems()

        // Two passes of a stable sort. Names, e.g. beta (id 5), Alpha (id 0), gamma (id 0), are
        // first ordered case-insensitively as Alpha, beta, gamma. The second pass moves the id-0
        // entries ahead but keeps their name order, giving Alpha, gamma, beta.
        testModels.sortWith(CompanyNameComparator.BY_NAME)
        testModels.sortWith(CompanyFirstComparator.COMPANY_FIRST)

        companyItems = testModels
        spinnerItems = arrayList
        companyAdapter.setFilterItems(companyItems)

        val vehicleDataList = ArrayList<VehicleData>()
        // Only entries flagged isCompany contribute vehicles to the vehicle list.
        for (i in companyItems.indices) {
            if (companyItems[i].isCompany) {
                vehicleDataList.addAll(companyItems[i].vehicleData)
            }
        }

        vehicleAdapter.updateItems(vehicleDataList)
        maintenanceAdapter.updateItems(spinnerItems)

        // Store original data
        originalCompanyItems = ArrayList<FilterItems>()
        for (item in companyItems) {
            val vehicleData2 = ArrayList<VehicleData>()
            for (vehicle in item.vehicleData) {
                vehicleData2.add(
                    VehicleData(
                        vehicle.isVehicle,
                        vehicle.vehicleId,
                        vehicle.vehicleNo,
                        vehicle.status
                    )
                )
            }
            originalCompanyItems.add(
                FilterItems(
                    item.companyName,
                    item.companyId,
                    item.isCompany,
                    vehicleData2
                )
            )
        }

        originalSpinnerItems = ArrayList<SpinnerItem>()
        for (item in spinnerItems) {
            val spinnerItem = SpinnerItem()
            spinnerItem.spinnerText = item.spinnerText
            spinnerItem.spinnerId = item.spinnerId
            spinnerItem.isChecked = item.isChecked
            originalSpinnerItems.add(spinnerItem)
        }
    }

    fun setClickIntegration(integration: ClickIntegration) {
        this.clickIntegration = integration
    }

    /**
     * Back behaves like the navigation icon: unapplied changes are reverted before the dialog
     * closes.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        resetFilters()
        dismiss()
    }

    companion object {
        /**
         * Orders by lower-cased name using the default locale.
         */
        private class CompanyNameComparator : Comparator<FilterItems> {
            override fun compare(lhs: FilterItems, rhs: FilterItems): Int {
                val s1: String = lhs.companyName.lowercase(Locale.getDefault())
                val s2: String = rhs.companyName.lowercase(Locale.getDefault())
                return s1.compareTo(s2)
            }

            companion object {
                val BY_NAME = CompanyNameComparator()
            }
        }

        private class CompanyFirstComparator : Comparator<FilterItems> {
            /**
             * Boolean comparison puts false before true, so an entry with companyId 0 compares
             * lower and sorts ahead of one with a non-zero id.
             */
            override fun compare(lhs: FilterItems, rhs: FilterItems): Int {
                return (rhs.companyId == 0).compareTo(lhs.companyId == 0)
            }

            companion object {
                val COMPANY_FIRST = CompanyFirstComparator()
            }
        }
    }


    /**
     * Each extractor supplies the text that its adapter's search filter matches the query against:
     * the company name, status title, spinner text or vehicle number.
     */
    class CompanyNameExtractor : SearchableAdapter.TextExtractor<FilterItems> {
        override fun apply(item: FilterItems): String {
            return item.companyName
        }
    }

    class StatusTitleExtractor : SearchableAdapter.TextExtractor<ReminderStatusItem> {
        override fun apply(item: ReminderStatusItem): String {
            return item.statusTitle
        }
    }

    class SpinnerTextExtractor : SearchableAdapter.TextExtractor<SpinnerItem> {
        override fun apply(item: SpinnerItem): String {
            return item.spinnerText
        }
    }

    class VehicleNoExtractor : SearchableAdapter.TextExtractor<VehicleData> {
        override fun apply(item: VehicleData): String {
            return item.vehicleNo
        }
    }
}
