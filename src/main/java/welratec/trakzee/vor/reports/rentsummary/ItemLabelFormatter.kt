/*
 * Formats each rent summary row for the report table by returning its company name as the row's
 * label.
 */
package welratec.trakzee.vor.reports.rentsummary

import app.report.utilization.RentSummaryItem
import com.welratec.report.overview.adapter.ReportTableView

class ItemLabelFormatter : ReportTableView.ColumnFormatter<RentSummaryItem> {
    override fun apply(item: RentSummaryItem): String {
        return item.companyName
    }
}
