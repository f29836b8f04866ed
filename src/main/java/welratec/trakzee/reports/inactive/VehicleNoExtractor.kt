/*
 * Supplies a report row's vehicle number as a column value for the summary table.
 */
package welratec.trakzee.reports.inactive

import com.welratec.report.overview.adapter.ReportTableView
import welratec.trakzee.models.InactiveSummaryItem

class VehicleNoExtractor : ReportTableView.ColumnFormatter<InactiveSummaryItem> {
    override fun apply(item: InactiveSummaryItem) = item.vehicleNo
}
