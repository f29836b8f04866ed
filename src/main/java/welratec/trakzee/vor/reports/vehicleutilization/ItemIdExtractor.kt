/*
 * Gives a row's invoice number as text; it is the one formatter the detail activity registers with
 * its table.
 */
package welratec.trakzee.vor.reports.vehicleutilization

import app.report.utilization.VehicleUtilizationDetail
import com.welratec.report.overview.adapter.ReportTableView

class ItemIdExtractor : ReportTableView.ColumnFormatter<VehicleUtilizationDetail> {
    override fun apply(item: VehicleUtilizationDetail): String {
        return item.invoiceNo.toString()
    }
}
