/*
 * Supplies each idle row's vehicle number as its column text.
 */
package welratec.trakzee.reports.idle

import com.welratec.report.overview.adapter.ReportTableView
import welratec.trakzee.models.IdleSummaryItem

class VehicleNoLabelProvider : ReportTableView.ColumnFormatter<IdleSummaryItem> {
    override fun apply(item: IdleSummaryItem): String = item.vehicleNo
}
