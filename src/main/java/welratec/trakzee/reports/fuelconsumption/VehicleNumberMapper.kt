/*
 * Formats a fuel consumption row for a table column as its vehicle number, unchanged.
 */
package welratec.trakzee.reports.fuelconsumption

import com.welratec.report.overview.adapter.ReportTableView
import welratec.trakzee.models.FuelConsumptionItem

class VehicleNumberMapper : ReportTableView.ColumnFormatter<FuelConsumptionItem> {

    override fun apply(item: FuelConsumptionItem): String = item.vehicleNumber

}
