/*
 * Shows debit detail rows for one application over a chosen date range in a sortable table.
 * onCreate takes the summary item, the range and the filter type from the intent. It then builds
 * the table with its column titles, wires header clicks to sorting and loads the data. loadData
 * formats calFrom and calTo as day-month-year timestamps and requests details for the session user
 * and the summary's applicationId, filling the table on success. The date button opens
 * ReportDateDialogFilter with request code 1015, and onActivityResult takes the new range back,
 * refreshes the title and reloads.
 */
package welratec.trakzee.reports.debit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.network.ApiResponse
import app.core.observer.ResponseObserver
import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.overview.adapter.ReportTableView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import kotlinx.android.synthetic.main.activity_master_report_detail.*
import welratec.trakzee.extra.DateHelper
import welratec.trakzee.extra.ReportKeys
import welratec.trakzee.models.DebitDetailItem
import welratec.trakzee.models.DebitSummaryItem
import welratec.trakzee.widget.BaseActivity
import welratec.trakzee.widget.filter.ReportDateDialogFilter

class DebitDetail : BaseActivity() {
    /**
     * Nullable, but assigned in onCreate before the first loadData call.
     */
    private var adapter: ReportTableView<DebitDetailItem>? = null
    /**
     * Date preset sent to and received back from the date filter, defaulting to 1.
     * getDateFilterTitle combines it with the range to build the header text.
     */
    private var filterType: Int = 1
    /**
     * Summary row this screen drills into; its applicationId limits the request to one
     * application.
     */
    private var model: DebitSummaryItem? = null
    /**
     * Existing rows are cleared first so that rows from an earlier range are not mixed with the
     * new ones. Both bounds use the same pattern: day, month and year, then 24-hour time with
     * seconds.
     */
    private fun loadData() {
        if (isInternetAvailable()) {
            if (adapter?.itemCount!! > 0) adapter?.clear()
            showLoading()
            val fromDate = DateHelper.formatDate(
                "dd-MM-yyyy HH:mm:ss",
                calFrom.time
            )
            val toDate =
                DateHelper.formatDate("dd-MM-yyyy HH:mm:ss", calTo.time)
            apiService.getDebitDetail(
                sessionHelper.userId,
                fromDate,
                toDate,
                model?.applicationId
            )
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :
                    ResponseObserver<ApiResponse<ArrayList<DebitDetailItem>>>(this) {
                    // Only the data field is checked. Null data leaves the table empty after the
                    // earlier clear. Exceptions thrown while setting items are caught and printed
                    // instead of propagating.
                    override fun onSuccess(response: ApiResponse<ArrayList<DebitDetailItem>>) {
                        try {
                            response.data?.let {
                                adapter?.setItems(it)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
        } else {
            showNoInternet()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_master_report_detail)
        setupToolbar()
        // A missing long extra gives 0, the epoch, for either bound. A missing position gives 1.
        if (intent != null) {
            model = intent.getSerializableExtra("DebitSummaryData") as DebitSummaryItem
            calFrom.timeInMillis =
                intent.getLongExtra(ReportKeys.shared.fromDateKey, 0)
            calTo.timeInMillis = intent.getLongExtra(ReportKeys.shared.toDateKey, 0)
            filterType = intent.getIntExtra(ReportKeys.shared.datePosition, 1)
        }
        tvDateFilterTitle.text =
            getDateFilterTitle(filterType, calFrom, calTo)
        adapter = ReportTableView(
            fixTableLayout,
            DebitDetailItem.getTitleItems(this),
            ArrayList(),
            getString(R.string.master_application)
        )
        // A header click sorts by that column's index with ColumnComparator; the other two
        // callback arguments are ignored.
        adapter?.setOnHeaderClickListener { position, _, _ ->
            adapter?.sort(position, ColumnComparator(position))
        }
        loadData()
        btnDateFilter.setOnClickListener {
            // Request code 1015 must match the check in onActivityResult, or the chosen range is
            // never applied.
            startActivityForResult(
                Intent(
                    this,
                    ReportDateDialogFilter::class.java
                ).putExtra(ReportKeys.shared.fromDateKey, calFrom.time.time)
                    .putExtra(ReportKeys.shared.toDateKey, calTo.time.time)
                    .putExtra(ReportKeys.shared.datePosition, filterType),
                1015
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled dialog or a different request code leaves the range unchanged. Missing range
        // extras fall back to the current time, so an incomplete result makes that bound now.
        if (requestCode == 1015 && resultCode == Activity.RESULT_OK) {
            calFrom.timeInMillis =
                data!!.getLongExtra(ReportKeys.shared.fromDateKey, Calendar.getInstance().timeInMillis)
            calTo.timeInMillis =
                data.getLongExtra(ReportKeys.shared.toDateKey, Calendar.getInstance().timeInMillis)
            filterType = data.getIntExtra(ReportKeys.shared.datePosition, 1)
            // Rebuilds the options menu so it reflects the new selection.
            invalidateOptionsMenu()
            tvDateFilterTitle.text =
                getDateFilterTitle(filterType, calFrom, calTo)
            loadData()
        }
    }

    /**
     * Maps a header column index to a field. Columns 0 and 1 compare text ignoring case, and
     * columns 2 to 6 compare their values numerically. For example, header 3 orders rows by cost.
     */
    private class ColumnComparator(private val column: Int) : Comparator<DebitDetailItem> {
        override fun compare(o1: DebitDetailItem, o2: DebitDetailItem): Int {
            return when (column) {
                0 -> return o1.applicationName.compareTo(o2.applicationName, ignoreCase = true)
                1 -> return o1.entityType.compareTo(o2.entityType, ignoreCase = true)
                2 -> return o1.activeEntityCount.compareTo(o2.activeEntityCount)
                3 -> return o1.cost.compareTo(o2.cost)
                4 -> return o1.openingBalance.compareTo(o2.openingBalance)
                5 -> return o1.debitAmount.compareTo(o2.debitAmount)
                6 -> return o1.closingBalance.compareTo(o2.closingBalance)
                else -> -1
            }
        }
    }
}
