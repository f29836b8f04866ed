/*
 * Column formatter that shows a summary row as its vehicleNumber text, unchanged.
 */
package welratec.trakzee.reports.travelsummary

import com.welratec.report.overview.adapter.ReportTableView
import welratec.trakzee.models.TravelAndStopSummaryItem

class VehicleNumberLabelProvider :
    ReportTableView.ColumnFormatter<TravelAndStopSummaryItem> {
    override fun apply(item: TravelAndStopSummaryItem): String {
        return item.vehicleNumber
    }
}
