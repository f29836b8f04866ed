/*
 * Supplies each fuel status row's vehicle number, unchanged, as text for table column formatting.
 */
package welratec.trakzee.reports.fuelstatus

import com.welratec.report.overview.adapter.ReportTableView.ColumnFormatter
import welratec.trakzee.models.FuelStatusItem

internal class VehicleNumberMapper : ColumnFormatter<FuelStatusItem> {
    override fun apply(item: FuelStatusItem): String {
        return item.vehicleNumber
    }
}
