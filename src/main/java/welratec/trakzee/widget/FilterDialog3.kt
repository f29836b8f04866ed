/*
 * Shows a three-tab filter dialog over one list: companies, vehicles ("object") and rag scores,
 * each with its own searchable adapter and a shared search box. The company list comes from
 * setFilterItems, and the vehicle list is rebuilt from the companies flagged isCompany. On apply,
 * all three selections must be non-empty and the network must be up; the chosen ids then go to the
 * FilterIntegration callback. Closing without applying restores the deep copy in originalItems and
 * the rag score id from the last apply. setIntegration must be called before apply, and
 * setFilterItems only after onCreate has created the adapters.
 */
package welratec.trakzee.widget

import android.os.Bundle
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
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.ids.ViewIds
import app.adapter.CompanyFilterAdapter2
import app.adapter.RagScoreAdapter
import app.adapter.VehicleFilterAdapter
import app.core.viewmodel.FilterViewModel
import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.detail.widget.CustomRadioButton
import com.welratec.report.detail.widget.CustomTextView
import com.welratec.report.detail.widget.CustomToolbar
import com.welratec.report.overview.widget.BaseRecyclerView
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Callable
import welratec.trakzee.extra.NetworkHelper
import welratec.trakzee.extra.TrackerUtils
import welratec.trakzee.extra.VTSApplication
import welratec.trakzee.models.FilterItems
import welratec.trakzee.models.RagScoreItem
import welratec.trakzee.models.VehicleData

/**
 * The dialog acts as its own listener for the tab radio group, the company and vehicle check
 * callbacks and the rag score selection callback, so the adapters report changes straight back
 * into this class.
 */
class FilterDialog3(private val baseActivity: BaseActivity, theme: Int) : AppCompatDialog(baseActivity, theme), RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener, CompanyFilterAdapter2.AdapterListener, VehicleFilterAdapter.OnChildCheckChangeListener, RagScoreAdapter.RagScoreSelectionListener {
    /**
     * applyFilter always passes an empty string as companyIds; only the vehicle and rag score
     * selections carry values.
     */
    interface FilterIntegration {
        fun onFilterSelected(companyIds: String, vehicleIds: String, ragScoreIds: String)
    }

    private var viewModel: FilterViewModel? = null
    private lateinit var integration: FilterIntegration
    /**
     * Holds the live, sorted list; the same list object is passed to companyAdapter in
     * setFilterItems.
     */
    private var filterItems = ArrayList<FilterItems>()
    /**
     * Snapshot built field by field in setFilterItems, so later check changes on filterItems do
     * not reach it; saveAndClose restores from it.
     */
    private var originalItems = ArrayList<FilterItems>()
    private lateinit var companyAdapter: CompanyFilterAdapter2
    private lateinit var vehicleAdapter: VehicleFilterAdapter
    private lateinit var ragScoreAdapter: RagScoreAdapter
    /**
     * Stays true until the first successful apply and feeds the default-filter flag in
     * saveAndClose.
     */
    private var isInitialState = true
    /**
     * buildRagScoreItems clears and refills this same list and returns it, so every call hands out
     * the same instance.
     */
    private var ragScoreItems = ArrayList<RagScoreItem>()
    /**
     * Set in initViews, when every score is checked, and after each successful apply; saveAndClose
     * pushes it back into the adapter.
     */
    private lateinit var selectedRagScoreId: String
    /**
     * Runs from onCreate. The adapters are created first because every later step registers
     * listeners on them or loads data into them.
     */
    private fun initViews() {
        setCancelable(false)
        companyAdapter = CompanyFilterAdapter2(baseActivity)
        vehicleAdapter = VehicleFilterAdapter(baseActivity)
        ragScoreAdapter = RagScoreAdapter(baseActivity)
        viewModel = ViewModelProviders.of(baseActivity).get(FilterViewModel::class.java)

        setContentView(LayoutInflater.from(context).inflate(R.layout.filter_fragment_rag_score, null))

        findViewById<RadioGroup>(ViewIds.rgGrpFilter)!!.setOnCheckedChangeListener(this)
        findViewById<BaseRecyclerView>(ViewIds.recyclerFilter)!!.layoutManager = LinearLayoutManager(baseActivity)

        // The padding is 17 scaled by screen density and truncated: at density 2.0 it gives 34 px,
        // at 1.5 it gives 25 px (25.5 truncated).
        val searchTextView: EditText = findViewById<SearchView>(ViewIds.searchView)!!.findViewById(androidx.appcompat.R.id.search_src_text)
        val paddingPixel = 17f
        val density = baseActivity.resources.displayMetrics.density
        val paddingDp = (paddingPixel * density).toInt()
        searchTextView.setPadding(paddingDp, 0, 0, 0)
        findViewById<SearchView>(ViewIds.searchView)!!.setOnQueryTextListener(SearchQueryListener())

        findViewById<CustomRadioButton>(ViewIds.rbCompany)!!.setOnCheckedChangeListener(this)
        findViewById<CustomRadioButton>(ViewIds.rbVehicle)!!.setOnCheckedChangeListener(this)
        companyAdapter.setChildCheckListener(this)
        vehicleAdapter.setOnChildCheckChangeListener(this)
        ragScoreAdapter.setSelectionListener(this)
        companyAdapter.addFilters(CompanyNameExtractor())
        ragScoreAdapter.addFilters(RagScoreTitleExtractor())
        vehicleAdapter.addFilters(VehicleNoExtractor())
        val preservedItems = VTSApplication.instance.filterItemsForCompany
        // A null stored list leaves both adapters and originalItems empty. Wrapping in a new
        // ArrayList keeps the in-place sorts in setFilterItems from reordering the application's
        // stored list.
        preservedItems?.let { setFilterItems(ArrayList(it)) }
        ragScoreAdapter.updateItems(buildRagScoreItems())
        // Captured right after the rebuild, so the baseline is every score checked.
        selectedRagScoreId = ragScoreAdapter.getSelectedIds()
        findViewById<CustomToolbar>(ViewIds.toolbar)!!.title = baseActivity.getString(R.string.filter)
        findViewById<CustomToolbar>(ViewIds.toolbar)!!.inflateMenu(R.menu.menu_filter_apply)
        findViewById<CustomToolbar>(ViewIds.toolbar)!!.setOnMenuItemClickListener { item: MenuItem ->
            if (item.itemId == R.id.menu_apply) {
                applyFilter()
            }
            false
        }
        // The navigation icon closes without applying and rolls the selection back.
        findViewById<CustomToolbar>(ViewIds.toolbar)!!.setNavigationOnClickListener {
            saveAndClose()
        }
        // Done last, after all adapters and listeners exist, so the dialog opens on the rag score
        // list.
        findViewById<CustomRadioButton>(ViewIds.rbRagScore)!!.isChecked = true

    }

    /**
     * Each adapter reports an empty string when nothing is selected in its tab, so each of the
     * three must be non-empty to proceed.
     */
    private fun applyFilter() {
        val selectedCompanyIds = companyAdapter.getSelectedIdsCsv()

        val selectedVehicleIds = vehicleAdapter.getSelectedIds()

        val selectedRagScoreIds = ragScoreAdapter.getSelectedIds()

        if (selectedCompanyIds != "" && selectedVehicleIds != "" && selectedRagScoreIds != "") {
            // Offline, only a toast is shown and the dialog stays open with the edits kept.
            val networkConnected = NetworkHelper.isConnected(context)
            if (networkConnected) {
                isInitialState = false
                selectedRagScoreId = selectedRagScoreIds
                integration.onFilterSelected(
                    "",
                    selectedVehicleIds,
                    selectedRagScoreIds
                )
                TrackerUtils.hideKeyboard(
                    context,
                    findViewById<SearchView>(ViewIds.searchView),
                )
                if (this.isShowing) {
                    this.dismiss()
                }
                // Rebuild the items from copies so the applied selection becomes the new baseline
                val data = ArrayList<FilterItems>()
                filterItems.forEach { x ->
                    val childList = ArrayList<VehicleData>()
                    x.vehicleData.forEach { y ->
                        val child = VehicleData(
                            y.isVehicle,
                            y.vehicleId,
                            y.vehicleNo,
                            y.status
                        )
                        childList.add(child)
                    }
                    val items = FilterItems(
                        x.companyName,
                        x.companyId,
                        x.isCompany,
                        childList
                    )
                    data.add(items)
                }

                filterItems.clear()
                // setFilterItems sorts these copies, reloads both adapters and takes a fresh
                // originalItems snapshot, so a later close rolls back to this applied state.
                setFilterItems(data)
            } else {
                Toast.makeText(
                    context,
                    context.getString(R.string.no_internet),
                    Toast.LENGTH_SHORT
                ).show()
            }
            // Runs whether or not the network was up, so the vehicle list and labels match the
            // current company checks.
            loadVehicles()
            return
        }
        // Only the first gap is reported: with both company and vehicle empty, only the company
        // message appears.
        val message = when {
            selectedCompanyIds == "" -> context.getString(R.string.please_select_company)
            selectedVehicleIds == "" -> context.getString(R.string.please_select_vehicle)
            else -> context.getString(R.string.please_select_rag_score)
        }
        TrackerUtils.showToast(context, message)
    }

    private fun saveAndClose() {
        // The flag is true only when no apply has succeeded and TrackerUtils.hasSingleLanguage()
        // is false; for example, first open, then close, on a multi-language setup gives true.
        viewModel?.setDefaultFilter(
            isInitialState && !TrackerUtils.hasSingleLanguage()
        )
        // Restore the selection as it was before the dialog was edited
        val org = ArrayList<FilterItems>()
        originalItems.forEach { x ->
            val childList = ArrayList<VehicleData>()
            x.vehicleData.forEach { y ->
                val child = VehicleData(
                    y.isVehicle,
                    y.vehicleId,
                    y.vehicleNo,
                    y.status
                )
                childList.add(child)
            }
            val items = FilterItems(
                x.companyName,
                x.companyId,
                x.isCompany,
                childList
            )
            org.add(items)
        }
        // Passing fresh copies means originalItems, rebuilt inside setFilterItems, does not share
        // objects with the restored filterItems.
        setFilterItems(org)
        ragScoreAdapter.updateItems(buildRagScoreItems())
        // selectedRagScoreId is captured at init and after each successful apply. It is pushed
        // back after the rebuild, which ticks every score.
        ragScoreAdapter.setSelectedId(selectedRagScoreId)

        TrackerUtils.hideKeyboard(context, findViewById<SearchView>(ViewIds.searchView))
        if (this.isShowing) {
            this.dismiss()
        }
        loadVehicles()
    }

    /**
     * Pairs titles and values by index, so the value array must have at least as many entries as
     * the title array. Every item starts checked, and the adapter selection is cleared first.
     */
    private fun buildRagScoreItems(): ArrayList<RagScoreItem> {
        ragScoreItems.clear()
        ragScoreAdapter.clearSelection()

        val titles = context.resources.getStringArray(R.array.rag_score_title)
        val values = context.resources.getStringArray(R.array.rag_score_value)
        for (i in titles.indices) {
            val item = RagScoreItem()
            item.filterTitle = titles[i]
            item.filterValue = values[i]
            item.isCheck = true
            ragScoreItems.add(item)
        }
        return ragScoreItems
    }

    /**
     * Flattens the vehicles of companies flagged isCompany; a company with null vehicleData is
     * skipped.
     */
    private fun gatherCompanyVehicles() = ArrayList<VehicleData>().also { list ->
        for (item in filterItems) {
            if (item.isCompany) {
                item.vehicleData?.let { list.addAll(it) }
            }
        }
    }

    /**
     * Builds the vehicle list on an io thread and swaps it into the vehicle adapter on the main
     * thread, then refreshes the tab labels. Errors and the disposable are not handled here.
     */
    private fun loadVehicles() {
        Single.fromCallable(Callable { gatherCompanyVehicles() })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<ArrayList<VehicleData>> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onError(e: Throwable) {

                }

                override fun onSuccess(t: ArrayList<VehicleData>) {
                    vehicleAdapter.clearItems()
                    vehicleAdapter.updateItems(t)
                    updateButtonLabels()
                }
            })
    }

    /**
     * Must run before applyFilter; until then the lateinit field throws
     * UninitializedPropertyAccessException.
     */
    fun setIntegration(integration: FilterIntegration) {
        this.integration = integration
    }

    /**
     * A company check change rebuilds the vehicle list. The labels refresh at once for the company
     * count and again after the asynchronous reload for the vehicle count.
     */
    override fun onChildChecked(selected: Boolean) {
        loadVehicles()
        updateButtonLabels()
    }

    /**
     * initViews makes the dialog non-cancelable, so the super call does not cancel it;
     * saveAndClose does the rollback and dismissal.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        saveAndClose()
        this.dismiss()
    }

    /**
     * Tab changes are handled by the RadioGroup listener, so this per-button callback does
     * nothing.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {

    }

    /**
     * The query is cleared first so search text typed in one tab does not filter the newly shown
     * list.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        findViewById<SearchView>(ViewIds.searchView)!!.setQuery("", false)
        findViewById<SearchView>(ViewIds.searchView)!!.clearFocus()
        TrackerUtils.hideKeyboard(context, findViewById<SearchView>(ViewIds.searchView))

        when (group?.checkedRadioButtonId) {
            R.id.rbCompany -> {
                companyAdapter.resetFilter()
                findViewById<BaseRecyclerView>(ViewIds.recyclerFilter)!!.adapter = companyAdapter
                // Posted so the scroll runs after the list has laid out the new adapter; it
                // scrolls only when exactly one item is selected, bringing that item into view.
                findViewById<BaseRecyclerView>(ViewIds.recyclerFilter)!!.post {
                    if (companyAdapter.getSelectedCount() == 1) {
                        findViewById<BaseRecyclerView>(ViewIds.recyclerFilter)!!.scrollToPosition(
                            companyAdapter.getFirstSelectedIndex(),
                        )
                    }
                }
            }
            R.id.rbVehicle -> {
                vehicleAdapter.clearFilter()
                findViewById<BaseRecyclerView>(ViewIds.recyclerFilter)!!.adapter = vehicleAdapter
                findViewById<BaseRecyclerView>(ViewIds.recyclerFilter)!!.post {
                    if (vehicleAdapter.getSelectedCount() == 1) {
                        findViewById<BaseRecyclerView>(ViewIds.recyclerFilter)!!.scrollToPosition(
                            vehicleAdapter.getFirstSelectedIndex(),
                        )

                    }
                }
            }
            else -> {
                // An empty query shows every rag score again.
                ragScoreAdapter.filter.filter("")
                findViewById<BaseRecyclerView>(ViewIds.recyclerFilter)!!.adapter = ragScoreAdapter

            }
        }
        updateButtonLabels()
    }

    /**
     * With 3 companies checked, the company tab reads the company string followed by " ( 3 )"; the
     * rag score tab shows no count.
     */
    private fun updateButtonLabels() {
        findViewById<CustomRadioButton>(ViewIds.rbCompany)!!.text = buildString {
            append(baseActivity.getString(R.string.company))
            append(" ( ")
            append(companyAdapter.getSelectedCount())
            append(" )")
        }

        findViewById<CustomRadioButton>(ViewIds.rbVehicle)!!.text = buildString {
            append(baseActivity.getString(R.string.`object`))
            append(" ( ")
            append(vehicleAdapter.getSelectedCount())
            append(" )")
        }

        findViewById<CustomRadioButton>(ViewIds.rbRagScore)!!.text = baseActivity.getString(R.string.rag_score_consider_for)

    }

    /**
     * Updates only the vehicle count, without reloading any list.
     */
    override fun onChildCheckChanged() {
        findViewById<CustomRadioButton>(ViewIds.rbVehicle)!!.text = buildString {
            append(baseActivity.getString(R.string.`object`))
            append(" ( ")
            append(vehicleAdapter.getSelectedCount())
            append(" )")
        }
    }

    /**
     * Dialog.show() calls onCreate on first display, so the adapters exist only from then on.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
    }

    /**
     * Sorts the given list in place and keeps it without copying. Only isCompany entries
     * contribute vehicles, and the closing loop snapshots the result into originalItems.
     */
    fun setFilterItems(testModels: ArrayList<FilterItems>) {
        companyAdapter.clearItems()
        vehicleAdapter.clearItems()
        // The second sort is stable, so ids equal to 0 come first and each group keeps name order:
        // Beta(5), alpha(0), Gamma(0) becomes alpha, Gamma, Beta.
        testModels.sortWith(CompanyNameComparator)
        testModels.sortWith(CompanyIdComparator)
        filterItems = testModels
        companyAdapter.setFilterItems(filterItems)
        val list: ArrayList<VehicleData> = ArrayList()
        val size: Int = filterItems.size
        for (i in 0 until size) {
            if (filterItems[i].isCompany) list.addAll(filterItems[i].vehicleData)
        }
        vehicleAdapter.updateItems(list)
        // Keep a deep copy so the selection can be restored when the dialog is closed without applying
        originalItems = ArrayList()
        filterItems.forEach { x ->
            val childList = ArrayList<VehicleData>()
            x.vehicleData.forEach { y ->
                val child = VehicleData(
                    y.isVehicle,
                    y.vehicleId,
                    y.vehicleNo,
                    y.status
                )
                childList.add(child)
            }
            val org = FilterItems(
                x.companyName,
                x.companyId,
                x.isCompany,
                childList
            )
            originalItems.add(org)
        }
    }

    /**
     * Sends each keystroke to the filter of the adapter in the checked tab; anything other than
     * company or vehicle falls to rag scores.
     */
    private inner class SearchQueryListener : SearchView.OnQueryTextListener {
        override fun onQueryTextChange(newText: String): Boolean {
            val filter = when {
                findViewById<RadioGroup>(ViewIds.rgGrpFilter)!!.checkedRadioButtonId == R.id.rbCompany -> {
                    companyAdapter.getFilter()
                }

                findViewById<RadioGroup>(ViewIds.rgGrpFilter)!!.checkedRadioButtonId == R.id.rbVehicle -> {
                    vehicleAdapter.getFilter()
                }

                else -> {
                    ragScoreAdapter.getFilter()
                }

            }
            filter.filter(newText, FilterResultListener())
            return true
        }

        /**
         * Only hides the keyboard, since filtering already happens as the text changes.
         */
        override fun onQueryTextSubmit(query: String): Boolean {
            TrackerUtils.hideKeyboard(baseActivity, findViewById<SearchView>(ViewIds.searchView))
            return true
        }
    }

    private object CompanyNameComparator : Comparator<FilterItems> {
        override fun compare(lhs: FilterItems, rhs: FilterItems): Int {
            // Lowercasing uses the default locale, so the order ignores case: "alpha" sorts before
            // "Beta".
            return lhs.companyName.toLowerCase().compareTo(rhs.companyName.toLowerCase())
        }
    }

    /**
     * Supplies the company name as the text that company search is matched against.
     */
    class CompanyNameExtractor : SearchableAdapter.TextExtractor<FilterItems> {
        override fun apply(o: FilterItems): String {
            return o.companyName
        }
    }

    /**
     * Vehicle search matches on the vehicle number.
     */
    class VehicleNoExtractor : SearchableAdapter.TextExtractor<VehicleData> {
        override fun apply(o: VehicleData): String {
            return o.vehicleNo
        }
    }

    // Items with company id 0 are placed first
    private object CompanyIdComparator : Comparator<FilterItems> {
        /**
         * false sorts before true, and the operands are swapped: lhs id 0 against a nonzero rhs
         * gives false.compareTo(true) = -1, so lhs goes first. Two zeros or two nonzeros give 0.
         */
        override fun compare(lhs: FilterItems, rhs: FilterItems): Int {
            return (rhs.companyId == 0).compareTo((lhs.companyId == 0))
        }
    }

    /**
     * Rag score search matches on the displayed title.
     */
    class RagScoreTitleExtractor : SearchableAdapter.TextExtractor<RagScoreItem> {
        override fun apply(o: RagScoreItem): String {
            return o.filterTitle
        }
    }

    /**
     * Shows the no-data text when the filter leaves zero rows and hides it otherwise.
     */
    private inner class FilterResultListener : Filter.FilterListener {
        override fun onFilterComplete(count: Int) {
            (if (count == 0) findViewById<CustomTextView>(ViewIds.tv_no_data) else findViewById<CustomTextView>(ViewIds.tv_no_data))!!.visibility = if (count == 0) View.VISIBLE else View.GONE
        }
    }

    override fun show() {
        super.show()
        // Runs after super.show(), so on first display onCreate has already created
        // ragScoreAdapter; the empty query shows every score.
        ragScoreAdapter.filter.filter("".trim())
    }
}
