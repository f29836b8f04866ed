/*
 * Supplies each summary row's vehicle number as the text of the table's formatted column.
 */
package welratec.trakzee.reports.fuelusage

import com.welratec.report.overview.adapter.ReportTableView

import welratec.trakzee.models.FuelUsageSummaryItem

class VehicleNumberExtractor : ReportTableView.ColumnFormatter<FuelUsageSummaryItem> {
    override fun apply(item: FuelUsageSummaryItem) = item.vehicleNumber
}
