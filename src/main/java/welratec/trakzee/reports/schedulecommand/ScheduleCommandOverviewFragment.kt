/*
 * Lists the user's scheduled commands in a table built in onViewReady and filled by
 * loadScheduleCommands. A row tap, the History cell and the Add menu item all launch other screens
 * with the same request code. Because of that, onActivityResult reloads after any of them returns
 * RESULT_OK, and a cancel leaves the list alone. Header sorting and the search view work on the
 * adapter's current rows.
 */
package welratec.trakzee.reports.schedulecommand

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import app.core.observer.ResponseObserver
import app.network.ApiResponse
import app.ui.ids.ViewIds
import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.overview.adapter.ReportTableView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import welratec.trakzee.models.ScheduleCommandItem
import welratec.trakzee.widget.BaseReportFragment
import welratec.trakzee.widget.MySearchView

/**
 * Settings drawer entry 2745: the user's scheduled commands, one table row each. A row opens the
 * command in ScheduleCommandDetailActivity for editing, the History cell its runs, and menu Add a
 * new one; the list reloads when either screen returns RESULT_OK.
 */
class ScheduleCommandOverviewFragment : BaseReportFragment() {

    /**
     * A single code is used for all three launches, so onActivityResult cannot tell which screen
     * returned.
     */
    private val requestCode = 2745
    private lateinit var adapter: ReportTableView<ScheduleCommandItem>

    override fun getLayoutId(): Int {
        return R.layout.fragment_master_object_main
    }

    override fun onViewReady(rootView: View, savedInstanceState: Bundle?) {
        setToolbarTitle(myContext.getString(R.string.drawer_2745), requireView().findViewById(ViewIds.toolbar))
        adapter = ReportTableView(
            requireView().findViewById(ViewIds.fixTableLayout),
            ScheduleCommandItem.getTitleItems(myContext),
            ArrayList(), myContext.getString(R.string.company)
        )
        // Formatters are given for two columns, reading company and command.
        adapter.setColumnFormatters(arrayOf(CompanyGetter(), CommandGetter()))
        adapter.setOnHeaderClickListener { index, _, _ -> adapter.sort(index, ScheduleCommandSortComparator(index)) }
        // The row tap opens the editor in edit mode with that row's scheduleId.
        adapter.setOnRowClickListener { _, item ->
            val intent = Intent(myContext, ScheduleCommandDetailActivity::class.java)
                .putExtra("isEditMode", true)
                .putExtra("scheduleCommandId", item.scheduleId)
            startActivityForResult(intent, requestCode)
        }
        // The last cell (History) holds the id.
        adapter.setOnCellClickListener(5) { item ->
            val intent = Intent(myContext, ScheduleCommandHistoryActivity::class.java)
                .putExtra("scheduleCommandId", item.scheduleId)
            startActivityForResult(intent, requestCode)
        }
        loadScheduleCommands()
    }

    /**
     * Both the code and RESULT_OK must match before the list reloads.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            loadScheduleCommands()
        }
    }

    private fun loadScheduleCommands() {
        if (isInternetAvailable()) {
            showLoading()
            // Clears the table before the request, so a null data field leaves it empty. When
            // offline, the old rows stay.
            adapter.clear()
            apiService.getScheduleCommandList(sessionHelper.userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<ApiResponse<ArrayList<ScheduleCommandItem>>>(this) {
                    override fun onSuccess(response: ApiResponse<ArrayList<ScheduleCommandItem>>) {
                        // searchText is reset before the new rows are set.
                        searchText = ""
                        response.data?.let { adapter.setItems(it) }
                    }
                })
        } else showNoInternet()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // The inflated menu also has filter and export items, which are removed straight after.
        inflater.inflate(R.menu.menu_search_fliter_add_and_download, menu)
        // The list has no filter or export.
        menu.removeItem(R.id.menu_filter)
        menu.removeItem(R.id.menu_pdf)
        menu.removeItem(R.id.menu_excel)
        (menu.findItem(R.id.menu_search)?.actionView as? MySearchView)?.setAdapter(adapter)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Sends no extras, so the detail screen gets neither isEditMode nor scheduleCommandId.
        if (item.itemId == R.id.menu_add) {
            startActivityForResult(Intent(myContext, ScheduleCommandDetailActivity::class.java), requestCode)
        }
        // The super call runs for every item, including Add.
        return super.onOptionsItemSelected(item)
    }

    private class CompanyGetter : ReportTableView.ColumnFormatter<ScheduleCommandItem> {
        override fun apply(item: ScheduleCommandItem): String = item.company
    }

    private class CommandGetter : ReportTableView.ColumnFormatter<ScheduleCommandItem> {
        override fun apply(item: ScheduleCommandItem): String = item.command
    }

    /** Index follows the columns of ScheduleCommandItem.getTitleItems; text compares ignoring case. */
    private class ScheduleCommandSortComparator(private val index: Int) : Comparator<ScheduleCommandItem> {
        override fun compare(o1: ScheduleCommandItem, o2: ScheduleCommandItem): Int {
            // Indexes 0 to 4 compare text ignoring case; an index past 5 returns 0 and does not
            // reorder the rows.
            return when (index) {
                0 -> o1.company.compareTo(o2.company, ignoreCase = true)
                1 -> o1.type.compareTo(o2.type, ignoreCase = true)
                2 -> o1.deviceType.compareTo(o2.deviceType, ignoreCase = true)
                3 -> o1.command.compareTo(o2.command, ignoreCase = true)
                4 -> o1.scheduleFor.compareTo(o2.scheduleFor, ignoreCase = true)
                // The History column is ordered by scheduleId's own compareTo rather than by text
                // ignoring case.
                5 -> o1.scheduleId.compareTo(o2.scheduleId)
                else -> 0
            }
        }
    }
}
