/*
 * Gives the report table each summary row's vehicle number as its text, as the formatter the
 * fragment registers.
 */
package welratec.trakzee.reports.fuelevent

import com.welratec.report.overview.adapter.ReportTableView
import welratec.trakzee.models.FuelEventSummaryItem

class VehicleNoExtractor : ReportTableView.ColumnFormatter<FuelEventSummaryItem> {
    override fun apply(item: FuelEventSummaryItem): String {
        return item.vehicleNo
    }
}
