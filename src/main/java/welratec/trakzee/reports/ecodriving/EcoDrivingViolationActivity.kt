/*
 * Shows the per-type violation breakdown carried inside one eco-driving summary row. The row comes
 * in through the intent, its violations list fills a table whose headers sort it, and no request
 * is made. The date filter is hidden because the breakdown has no range of its own.
 */
package welratec.trakzee.reports.ecodriving

import android.os.Bundle
import android.view.View
import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.ReportTableView
import welratec.trakzee.models.EcoDrivingSummaryItem
import welratec.trakzee.models.EcoDrivingSummaryItem.EcoDrivingSummary.Violations
import welratec.trakzee.widget.BaseActivity

/**
 * One driver's violations by type (the "popup_data" of the eco-driving summary row handed over as
 * "ecoDrivingSummary"): count, total and average penalty points. Nothing is fetched.
 */
class EcoDrivingViolationActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_master_report_detail_with_toolbar)
        findViewById<View>(R.id.tvDateFilterTitle).visibility = View.GONE
        findViewById<View>(R.id.btnDateFilter).visibility = View.GONE
        setupToolbar()
        // The summary row must be in the intent; its driverName becomes the title.
        val summary = intent.getSerializableExtra("ecoDrivingSummary") as EcoDrivingSummaryItem.EcoDrivingSummary
        setToolbarTitle(summary.driverName)
        val adapter = ReportTableView(
            findViewById<FixTableLayout>(R.id.fixTableLayout),
            Violations.getTitleItems(this),
            ArrayList<Violations>(),
            getString(R.string.violation)
        )
        // Columns: violation, count, total penalty, average penalty.
        adapter.setOnHeaderClickListener { column, _, _ ->
            adapter.sort(column, Comparator { o1, o2 ->
                when (column) {
                    0 -> o1.violationName.compareTo(o2.violationName, ignoreCase = true)
                    // The count and penalty columns compare by their own values, not as text.
                    1 -> o1.totalViolation.compareTo(o2.totalViolation)
                    // Total penalty; the else branch sorts column 3, and any other index, by
                    // average penalty.
                    2 -> o1.totalPenalty.compareTo(o2.totalPenalty)
                    else -> o1.averagePenalty.compareTo(o2.averagePenalty)
                }
            })
        }
        // A null violations list shows an empty table.
        adapter.setItems(summary.violations ?: ArrayList())
    }
}
