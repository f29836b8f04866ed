/*
 * Gives the table the vehicleNo string of each ignition summary row as its column text.
 */
package welratec.trakzee.reports.ignition

import com.welratec.report.overview.adapter.ReportTableView.ColumnFormatter
import welratec.trakzee.models.IgnitionSummaryItem

class VehicleNoExtractor : ColumnFormatter<IgnitionSummaryItem> {
    override fun apply(item: IgnitionSummaryItem): String {
        return item.vehicleNo
    }
}
