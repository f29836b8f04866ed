/*
 * Builds a filter dialog with three radio tabs. The vehicle and branch tabs each show a
 * searchable, checkable list in one shared RecyclerView. The rent-status tab hides the list and
 * search box and shows its own radio group. init fills the vehicle list at once, and branches come
 * from the server on the first show only. The search box filters whichever list is on screen, and
 * the toolbar's apply item calls the subclass's onApply before closing.
 */
package welratec.trakzee.widget

import android.view.View
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.SelectableFilterAdapter
import app.core.observer.ResponseObserver
import app.network.ApiResponse
import app.ui.report.utilization.UtilizationItem
import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.detail.widget.CustomToolbar
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import welratec.trakzee.extra.VTSApplication
import welratec.trakzee.models.BranchItem

/**
 * The full-screen filter of the VOR rent reports (FilterDialog9, FilterDialog10): a vehicle tab
 * (the vehicles of the log-in's filter items) and a branch tab (the user's branches, asked from the
 * server the first time the dialog shows), each a SelectableFilterAdapter list; nothing checked
 * means all. Apply hands the checked ids to [onApply] and closes the dialog.
 */
abstract class RentFilterDialog(private val activity: BaseActivity, themeResId: Int) :
    AppCompatDialog(activity, themeResId), RadioGroup.OnCheckedChangeListener {

    /**
     * Both adapters outlive tab switches. The RecyclerView is pointed at one or the other, so
     * checks made on a hidden tab are kept.
     */
    protected val vehicleAdapter = SelectableFilterAdapter(activity)
    protected val branchAdapter = SelectableFilterAdapter(activity)
    private var branchesAsked = false

    init {
        setContentView(R.layout.filter_fragment_rent)
        findViewById<RecyclerView>(R.id.recyclerFilter)!!.layoutManager = LinearLayoutManager(activity)
        // Both lists search by item name through NameExtractor.
        vehicleAdapter.addFilters(NameExtractor())
        branchAdapter.addFilters(NameExtractor())
        val vehicles = ArrayList<UtilizationItem>()
        // Every vehicle of every company in the application's filter items becomes an unchecked
        // row, in that order.
        for (company in VTSApplication.getInstance().getFilterItems()) {
            company.vehicleData.forEach { vehicles.add(UtilizationItem(it.vehicleId, it.vehicleNo, false)) }
        }
        vehicleAdapter.updateItems(vehicles)

        val toolbar = findViewById<CustomToolbar>(R.id.toolbar)!!
        toolbar.title = activity.getString(R.string.filter)
        toolbar.inflateMenu(R.menu.menu_filter_apply)
        toolbar.setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.menu_apply) {
                onApply()
                dismiss()
            }
            true
        }
        // Navigation closes without calling onApply, so nothing is handed on.
        toolbar.setNavigationOnClickListener { dismiss() }
        findViewById<SearchView>(R.id.searchView)!!.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String): Boolean {
                // With no adapter, as on the rent-status tab, the query is dropped.
                shownAdapter()?.filter?.filter(newText)
                return true
            }

            // Submitting does nothing extra, since filtering already follows every keystroke.
            override fun onQueryTextSubmit(query: String): Boolean = true
        })
        findViewById<RadioGroup>(R.id.rgGrpFilter)!!.setOnCheckedChangeListener(this)
        // Called by hand so the views start in the vehicle-tab state, with the list and search box
        // shown and rent status hidden. The adapter attached still comes from the group's actual
        // checked button.
        onCheckedChanged(findViewById(R.id.rgGrpFilter)!!, R.id.rbVehicle)
    }

    /** Hands the checked ids to the screen. */
    protected abstract fun onApply()

    override fun show() {
        super.show()
        // The flag is set before the request, so reopening never repeats a request that failed or
        // is still running.
        if (!branchesAsked) {
            branchesAsked = true
            loadBranches()
        }
    }

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // The rent-status tab swaps the list and search box for its own radio group. The other two
        // tabs show the list.
        findViewById<View>(R.id.rgRentStatus)!!.visibility = if (checkedId == R.id.rbRentStatus) View.VISIBLE else View.GONE
        findViewById<View>(R.id.searchView)!!.visibility = if (checkedId == R.id.rbRentStatus) View.GONE else View.VISIBLE
        findViewById<RecyclerView>(R.id.recyclerFilter)!!.apply {
            visibility = if (checkedId == R.id.rbRentStatus) View.GONE else View.VISIBLE
            // Null on the rent-status tab, which leaves the hidden list without rows.
            adapter = shownAdapter()
        }
    }

    /**
     * Reads the group's checked button on each call, so it follows the current tab rather than the
     * id passed to onCheckedChanged.
     */
    private fun shownAdapter(): SelectableFilterAdapter? = when (findViewById<RadioGroup>(R.id.rgGrpFilter)!!.checkedRadioButtonId) {
        R.id.rbVehicle -> vehicleAdapter
        R.id.rbBranch -> branchAdapter
        else -> null
    }

    private fun loadBranches() {
        activity.apiService.getBranchList(activity.sessionHelper.userId, "")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<ApiResponse<ArrayList<BranchItem>>>(activity) {
                override fun onSuccess(response: ApiResponse<ArrayList<BranchItem>>) {
                    val branches = ArrayList<UtilizationItem>()
                    // branchId is converted with toInt to fit UtilizationItem's id. A null data
                    // list leaves the branch list empty.
                    response.data?.forEach { branches.add(UtilizationItem(it.branchId.toInt(), it.branchName, false)) }
                    // Replaces all branch rows. This runs on the main thread because of observeOn.
                    branchAdapter.updateItems(branches)
                }
            })
    }

    private class NameExtractor : SearchableAdapter.TextExtractor<UtilizationItem> {
        /**
         * A null name searches as empty text.
         */
        override fun apply(item: UtilizationItem): String = item.name ?: ""
    }
}
