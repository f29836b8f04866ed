/*
 * Shows a fuel consumption summary in a sortable, searchable table and reloads it when the date
 * range or the company, branch and vehicle filter changes. setupViews builds the filter dialog,
 * table adapter and date button once the view exists, then either loads at once or opens the
 * filter dialog, depending on a global flag. Filter choices arrive through onApply and the date
 * picker result through onActivityResult. Both store the new values before calling loadData, which
 * requests the report on an IO thread and fills the adapter on the main thread. The options menu
 * binds search to the same adapter and exports its rows to Excel or PDF, captioned with the chosen
 * date range.
 */
package welratec.trakzee.reports.fuelconsumption

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.detail.widget.CustomTextView
import com.welratec.report.detail.widget.CustomToolbar
import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.ReportTableView
import app.core.export.ExcelExporter
import app.core.export.PdfExporter
import app.network.ApiResponse
import app.network.RequestParams
import app.core.observer.ResponseObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import welratec.trakzee.extra.DateHelper
import welratec.trakzee.extra.ReportKeys
import welratec.trakzee.extra.TrackerUtils
import welratec.trakzee.main.expense.filter2.FilterDialogViewModel
import welratec.trakzee.models.FuelConsumptionItem
import welratec.trakzee.widget.BaseReportFragment
import welratec.trakzee.widget.ExpenseFilterDialog
import welratec.trakzee.widget.MySearchView
import welratec.trakzee.widget.filter.ReportDateDialogFilter

class FuelConsumptionFragment : BaseReportFragment(), ExpenseFilterDialog.OnApplyListener {

    /**
     * Date preset index, sent to the date dialog and read back from it; falls back to 1 when the
     * result carries none.
     */
    private var filterMode = 1
    private lateinit var adapter: ReportTableView<FuelConsumptionItem>
    private lateinit var searchView: MySearchView
    private var filterDialog: ExpenseFilterDialog? = null
    /**
     * ID strings set only by onApply; they stay empty until the filter dialog is applied, and
     * loadData sends them unchanged.
     */
    private var companyIds: String = ""
    private var branchIds: String = ""
    private var vehicleIds: String = ""

    /**
     * Without a connection nothing is cleared or requested. Otherwise the table is emptied before
     * the call, so rows from the previous range never sit beside the new ones. Both calendars are
     * sent as dd-MM-yyyy strings.
     */
    private fun loadData() {
        if (isInternetAvailable()) {
            showLoading()
            adapter.clear()
            apiService.fetchReport(
                RequestParams.create(
                    "user_id" to sessionHelper.userId,
                    "project_id" to sessionHelper.selectedProjectId,
                    "company_id" to companyIds,
                    "branch_id" to branchIds,
                    "vehicle_id" to vehicleIds,
                    "from_date" to DateHelper.formatMillis("dd-MM-yyyy", calFrom.timeInMillis),
                    "to_date" to DateHelper.formatMillis("dd-MM-yyyy", calTo.timeInMillis)
                )
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<ApiResponse<ArrayList<FuelConsumptionItem>>>(this) {
                    override fun onSuccess(response: ApiResponse<ArrayList<FuelConsumptionItem>>) {
                        // Resets the search text whenever new rows arrive; if the response has no
                        // data the table stays empty.
                        searchText = ""
                        response.data?.let { adapter.setItems(it) }
                    }
                })
        } else {
            showNoInternet()
        }
    }

    override fun getLayoutId() = R.layout.fragment_master_report_main

    override fun onViewReady(rootView: View, savedInstanceState: Bundle?) {
        val title = myContext.getString(R.string.CONSUMPTION_SUMMARY)
        setToolbarTitle(title, requireView().findViewById<CustomToolbar>(R.id.toolbar))
        setupViews()
    }

    private fun setupViews() {

        view?.findViewById<CustomToolbar>(R.id.toolbar)?.setNavigationOnClickListener {
            myContext.onBackPressed()
        }

        requireView().findViewById<CustomTextView>(R.id.tvDateFilterTitle).text =
            getDateFilterTitle(filterMode, calFrom, calTo)

        // remote and helper are assigned before loadCompanyData is called, so that load runs with
        // the fragment's API service and session.
        val viewModel = ViewModelProviders.of(this).get(FilterDialogViewModel::class.java)
        viewModel.remote = apiService
        viewModel.helper = sessionHelper
        viewModel.loadCompanyData()

        // The fragment implements the dialog's OnApplyListener and is handed over here, so
        // applying the dialog leads to onApply.
        filterDialog = ExpenseFilterDialog(myContext, viewModel, R.style.FullScreenDialogFilter).also {
            it.setIntegration(this)
            // This sets the back handler again, so the toolbar navigation icon still navigates back.
            view?.findViewById<CustomToolbar>(R.id.toolbar)?.setNavigationOnClickListener {
                myContext.onBackPressed()
            }
        }

        // The table starts with no rows; rows only arrive through loadData, and the same localized
        // titles are reused by the exports.
        adapter = ReportTableView(requireView().findViewById<FixTableLayout>(R.id.fixTableLayout), FuelConsumptionItem.getTitleItems(myContext), arrayListOf(),
            myContext.getString(R.string.master_object))
        adapter.setFirstColumnStyle { _: Int, textView: TextView, _: ImageView, _: View ->
            textView.setTextColor(ContextCompat.getColor(myContext, R.color.object_status_color1))
        }
        adapter.setColumnFormatters(arrayOf(
            VehicleNumberMapper()
        ))
        // The clicked header's position becomes the ColumnComparator index, so header order must
        // match the comparator's cases 0 to 6; any other position leaves the order unchanged.
        adapter.setOnHeaderClickListener { position, _, _ ->
            adapter.sort(position, ColumnComparator(position))
        }

        requireView().findViewById<AppCompatImageButton>(R.id.btnDateFilter).setOnClickListener {
            // Request code 1015 pairs this launch with the check in onActivityResult; the current
            // range and preset are passed so the dialog opens on them.
            startActivityForResult(
                Intent(myContext, ReportDateDialogFilter::class.java)
                    .putExtra(ReportKeys.shared.fromDateKey, calFrom.timeInMillis)
                    .putExtra(ReportKeys.shared.toDateKey, calTo.timeInMillis)
                    .putExtra(ReportKeys.shared.datePosition, filterMode), 1015
            )
        }

        // With auto-load on, the first request uses empty IDs; otherwise nothing loads until the
        // filter dialog is applied.
        if (TrackerUtils.IS_AUTO_LOAD_REPORT) {
            loadData()
        } else {
            filterDialog?.show()
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Keeps the current date range and replaces only the three ID filters before reloading.
     */
    override fun onApply(companyIds: String, sBranchIds: String, sVehicleIds: String) {
        this.companyIds = companyIds
        branchIds = sBranchIds
        vehicleIds = sVehicleIds
        myContext.invalidateOptionsMenu()
        loadData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1015 && resultCode == Activity.RESULT_OK) {
            // data is asserted non-null, so an OK result without an Intent throws; missing date
            // extras fall back to the current time.
            data!!.let {
                calFrom.timeInMillis = it.getLongExtra(
                    ReportKeys.shared.fromDateKey, Calendar.getInstance().timeInMillis
                )
                calTo.timeInMillis = it.getLongExtra(
                    ReportKeys.shared.toDateKey, Calendar.getInstance().timeInMillis
                )
                filterMode = it.getIntExtra(
                    ReportKeys.shared.datePosition, 1
                )
                myContext.invalidateOptionsMenu()
                // The title is rebuilt from the new range before reloading, so it matches the
                // request being sent.
                requireView().findViewById<CustomTextView>(R.id.tvDateFilterTitle).text =
                    getDateFilterTitle(filterMode, calFrom, calTo)
                loadData()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_search_and_filter, menu)
        // A missing action view makes this cast throw, because null is cast to a non-null type;
        // the search view is bound to the same adapter the table shows.
        searchView = menu.findItem(R.id.menu_search)?.actionView as MySearchView
        searchView.setAdapter(adapter)
        setupMenu(menu, "2703")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The export caption is rebuilt from the current calendars on every menu click, even for
        // items that export nothing.
        val filters = "${myContext.getString(R.string.duration)}: ${myContext.getString(R.string.from)} ${
                DateHelper.formatDate(
                    "dd-MM-yyyy", calFrom.time
                )
            } ${myContext.getString(R.string.to)} ${DateHelper.formatDate("dd-MM-yyyy", calTo.time)}"

        when (item.itemId) {
            // Both exporters take the rows the adapter holds at the moment of the click, under the
            // same titles as the table.
            R.id.menu_excel -> ExcelExporter<FuelConsumptionItem>(
                myContext
            ).apply {
                export(
                    myContext.getString(R.string.consumption_summary),
                    filters,
                    FuelConsumptionItem.getTitleItems(myContext),
                    adapter.getItems()
                )
            }
            R.id.menu_pdf -> PdfExporter<FuelConsumptionItem>(
                myContext
            ).apply {
                export(
                    myContext.getString(R.string.consumption_summary),
                    filters,
                    FuelConsumptionItem.getTitleItems(myContext),
                    adapter.getItems()
                )
            }
            R.id.menu_filter -> {
                // Hides the keyboard first, so it does not stay open over the full-screen filter
                // dialog.
                TrackerUtils.hideKeyboard(myContext, view?.findViewById<CustomToolbar>(
                    R.id.toolbar
                ))
                filterDialog?.show()
            }
            R.id.menu_schedule -> openScheduleDialog("2703")
        }
        // Returns the base class result for every item, including those handled above.
        return super.onOptionsItemSelected(item)
    }

}
