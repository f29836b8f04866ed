/*
 * Shows an alternator voltage summary for a date range and an optional vehicle, fetched from the
 * mobile service API and shown in a sortable, searchable ReportTableView. onViewReady builds the
 * table and then, depending on TrackerUtils.IS_AUTO_LOAD_REPORT, either loads at once or opens the
 * vehicle filter dialog. The filter and date callbacks both update shared state (vehicleId,
 * calFrom/calTo, datePosition, statusFilter) and then call loadReport, which clears the table and
 * replaces its rows on success. The options menu connects search to the table and exports the
 * current rows with the chosen range as a duration line.
 */
package welratec.trakzee.reports.alternatorvoltage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import app.core.export.ExcelExporter
import app.core.export.PdfExporter
import app.network.ApiResponse
import app.network.MobileServiceApi
import app.core.observer.ResponseObserver
import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.detail.widget.CustomTextView
import com.welratec.report.detail.widget.CustomToolbar
import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.ReportTableView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import welratec.trakzee.extra.DateHelper
import welratec.trakzee.extra.ReportKeys
import welratec.trakzee.extra.TrackerUtils
import welratec.trakzee.models.AlternatorVoltageSummaryModel
import welratec.trakzee.widget.BaseReportFragment
import welratec.trakzee.widget.FilterDialog6
import welratec.trakzee.widget.MySearchView
import welratec.trakzee.widget.filter.ReportDateDialogFilter

class AlternatorVoltageReportFragment : BaseReportFragment(), FilterDialog6.FilterIntegration {

  /**
   * Holds the summary rows; it is null until setupViews runs, so every use goes through a safe
   * call.
   */
  private var tableView: ReportTableView<AlternatorVoltageSummaryModel>? = null
  /**
   * Vehicle picked in the filter dialog; null until onFilterApplied runs, and passed unchanged as
   * the id argument of each request.
   */
  private var vehicleId: String? = null
  private var filterDialog: FilterDialog6? = null
  /**
   * Assigned only in onCreateOptionsMenu, so the row click handler depends on the menu having been
   * created before any row is tapped.
   */
  private lateinit var searchView: MySearchView
  /**
   * Date preset index that is sent to ReportDateDialogFilter, read back from it, and used to build
   * the date title; 1 is also the fallback in onActivityResult.
   */
  private var datePosition = 1
  /**
   * Sent as the status argument of every request; it starts as "Open" and becomes "Filter" after
   * any vehicle or date filter is applied, with nothing setting it back.
   */
  private var statusFilter = "Open"
  override fun getLayoutId(): Int = R.layout.fragment_master_report_main

  override fun onViewReady(rootView: View, bundle: Bundle?) {
    val mTitle = myContext.getString(R.string.ALTERNATOR_VOLTAGE)
    val toolbar = requireView().findViewById<CustomToolbar>(R.id.toolbar)
    setToolbarTitle(mTitle, toolbar)
    setupViews()
  }

  /**
   * Wires the toolbar, date title, filter dialog, table, sorting, row clicks and date button, then
   * triggers the first load or the filter dialog.
   */
  private fun setupViews() {
    val toolbar = requireView().findViewById<CustomToolbar>(R.id.toolbar)
    toolbar?.setNavigationOnClickListener { }

    val tvDateFilterTitle = requireView().findViewById<CustomTextView>(R.id.tvDateFilterTitle)
    tvDateFilterTitle.text = getDateFilterTitle(datePosition, calFrom, calTo)

    // Registering this fragment as the integration is what routes the dialog's selection back into
    // onFilterApplied.
    filterDialog = FilterDialog6(myContext, R.style.FullScreenDialogFilter).apply {
      setIntegration(this@AlternatorVoltageReportFragment)
    }

    // Initialize Table
    val fixTableLayout = requireView().findViewById<FixTableLayout>(R.id.fixTableLayout)

    val titles = AlternatorVoltageSummaryModel.getTitleItems(myContext)
    val initialData = arrayListOf<AlternatorVoltageSummaryModel>()

    // Starts empty; rows only arrive from loadReport. The last argument is the title text taken
    // from master_object.
    tableView = ReportTableView(fixTableLayout, titles, initialData, myContext.getString(R.string.master_object))

    // A single formatter, which returns each row's objectNumber.
    tableView?.setColumnFormatters(arrayOf(ObjectNumberExtractor()))

    // Sorting
    tableView?.setOnHeaderClickListener { column, _, _ ->
      tableView?.sort(column, SortComparator(column))
    }

    // Opens the detail screen with the clicked row plus the current range and preset, so it covers
    // the same period; it then resets searchText, hides the keyboard and clears search focus.
    tableView?.setOnRowClickListener(
      { column, clickedItem ->

        startActivity(
          Intent(activity, AlternatorVoltageDetailActivity::class.java)
            .putExtra(ReportKeys.shared.getEngineTemperatureDetailData(), clickedItem)
            .putExtra(ReportKeys.shared.getFromDateKey(), calFrom.timeInMillis)
            .putExtra(ReportKeys.shared.getToDateKey(), calTo.timeInMillis)
            .putExtra(ReportKeys.shared.getDatePosition(), datePosition)
        )

        searchText = ""
        TrackerUtils.hideKeyboard(activity, view?.findViewById<CustomToolbar>(R.id.toolbar))
        searchView.clearFocus()
      })

    requireView().findViewById<AppCompatImageButton>(R.id.btnDateFilter).setOnClickListener(
      object : View.OnClickListener {
        override fun onClick(v: View?) {

          // Request code 1015 is the one onActivityResult checks to read the chosen range back.
          startActivityForResult(
            Intent(myContext, ReportDateDialogFilter::class.java)
              .putExtra(ReportKeys.shared.getFromDateKey(), calFrom.timeInMillis)
              .putExtra(ReportKeys.shared.getToDateKey(), calTo.timeInMillis)
              .putExtra(ReportKeys.shared.getDatePosition(), datePosition), 1015
          )
        }
      }
    )
    // With auto-load on, the report loads at once for the current vehicleId, which is still null
    // at this point.
    if (TrackerUtils.IS_AUTO_LOAD_REPORT) {
      loadReport(vehicleId)
    } else {
      filterDialog?.show()
    }
  }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    super.onCreateOptionsMenu(menu, inflater)
    inflater.inflate(R.menu.menu_search_and_filter, menu)
    // Search Setup
    val searchItem = menu.findItem(R.id.menu_search)
    searchView = searchItem?.actionView as MySearchView
    // Gives the search view the table so typed text can act on its rows.
    searchView.setAdapter(tableView)

    setupMenu(menu, "2680")
  }

  /**
   * Reads the same auto-load flag on every call; when it is off, the filter dialog is shown
   * instead of sending a request.
   */
  private fun loadReport(id: String?) {
    if (TrackerUtils.IS_AUTO_LOAD_REPORT) {
      showLoading()

      // Cleared before the request, so old rows are not left on screen while loading or after a
      // failed call.
      tableView?.clear()
      // the request is built on the fragment's API service
      with(MobileServiceApi) {
        // Both range ends are sent as day-month-year text with 24-hour time.
        apiService.getAlternateVoltageSummary(
          sessionHelper.userId,
          DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", calFrom.time),
          DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", calTo.time),
          id,
          statusFilter,
          sessionHelper.selectedProjectId
        )
      }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : ResponseObserver<ApiResponse<ArrayList<AlternatorVoltageSummaryModel>>>(this) {
          // A null data field leaves the table empty, as it was cleared before the request.
          override fun onSuccess(response: ApiResponse<ArrayList<AlternatorVoltageSummaryModel>>) {
            searchText = ""
            response.data?.let { tableView?.setItems(it) }
          }
        })
    } else {
      filterDialog?.show()
    }
  }

  /**
   * Stores the vehicle, rebuilds the options menu, switches the status to "Filter" and reloads
   * with the new id.
   */
  override fun onFilterApplied(label: String, vehicleId: String) {
    this.vehicleId = vehicleId
    myContext.invalidateOptionsMenu()
    statusFilter = "Filter"
    loadReport(this.vehicleId)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Only a RESULT_OK reply to the date request is handled; a cancelled dialog keeps the previous
    // range and leaves the table untouched.
    if (requestCode == 1015) {
      if (resultCode == Activity.RESULT_OK) {
        // If an extra is missing, that end of the range falls back to the current time.
        calFrom.timeInMillis =
          data!!.getLongExtra(ReportKeys.shared.getFromDateKey(), Calendar.getInstance().timeInMillis)

        calTo.timeInMillis =
          data.getLongExtra(ReportKeys.shared.getToDateKey(), Calendar.getInstance().timeInMillis)

        datePosition = data.getIntExtra(ReportKeys.shared.getDatePosition(), 1)
        myContext.invalidateOptionsMenu()

        val tvDateFilterTitles = requireView().findViewById<CustomTextView>(R.id.tvDateFilterTitle)
        tvDateFilterTitles!!.text = getDateFilterTitle(datePosition, calFrom, calTo)

        statusFilter = "Filter"
        loadReport(vehicleId)
      }
    }
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    // Shows only the day part of each range end, without times, for the export header.
    val allValue = myContext.getString(R.string.from) + " " + DateHelper.formatDate(
      "dd-MM-yyyy",
      calFrom.time
    ) + " " + myContext.getString(R.string.to) + " " + DateHelper.formatDate(
      "dd-MM-yyyy",
      calTo.time
    )
    val duration = "${myContext.getString(R.string.duration)}: $allValue"

    when (item.itemId) {
      R.id.menu_schedule -> {
        openScheduleDialog("2680", "2681")
      }

      R.id.menu_excel -> {
        // Exports whatever rows the table holds right now, so any active sort is kept.
        ExcelExporter<AlternatorVoltageSummaryModel>(myContext).export(
          myContext.getString(R.string.alternator_voltage_summary),
          duration, AlternatorVoltageSummaryModel.getTitleItems(myContext),
          tableView?.getItems()
        )
      }

      R.id.menu_pdf -> {
        PdfExporter<AlternatorVoltageSummaryModel>(myContext).export(
          myContext.getString(R.string.alternator_voltage_summary),
          duration, AlternatorVoltageSummaryModel.getTitleItems(myContext),
          tableView?.getItems()
        )
      }

      R.id.menu_filter -> {
        TrackerUtils.hideKeyboard(myContext, view?.findViewById<CustomToolbar>(R.id.toolbar))
        filterDialog?.show()
      }
    }
    // Always returns the superclass result, even for items handled above.
    return super.onOptionsItemSelected(item)
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  /**
   * Supplies the formatted column text from each row's objectNumber.
   */
  class ObjectNumberExtractor : ReportTableView.ColumnFormatter<AlternatorVoltageSummaryModel> {
    override fun apply(item: AlternatorVoltageSummaryModel): String = item.objectNumber
  }

  /**
   * Maps a header column index to a field: columns 0, 2 and 3 compare as case-insensitive text,
   * columns 1 and 4 to 7 use their own compareTo, and any other index returns 0, so all rows
   * compare equal and none are reordered.
   */
  class SortComparator(private val column: Int) : Comparator<AlternatorVoltageSummaryModel> {
    override fun compare(o1: AlternatorVoltageSummaryModel, o2: AlternatorVoltageSummaryModel): Int {
      return when (column) {
        0 -> o1.objectNumber.compareTo(o2.objectNumber, ignoreCase = true)
        1 -> o1.distance.compareTo(o2.distance)
        2 -> o1.running.compareTo(o2.running, ignoreCase = true)
        3 -> o1.idle.compareTo(o2.idle, ignoreCase = true)
        4 -> o1.maxVoltage.compareTo(o2.maxVoltage)
        5 -> o1.minVoltage.compareTo(o2.minVoltage)
        6 -> o1.noAboveIdeal.compareTo(o2.noAboveIdeal)
        7 -> o1.noBelowIdeal.compareTo(o2.noBelowIdeal)
        else -> 0
      }
    }
  }
}
