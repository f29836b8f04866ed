/*
 * Shows each vehicle utilization summary row's company text as the table cell value for the
 * formatted column.
 */
package welratec.trakzee.vor.reports.vehicleutilization

import app.report.utilization.VehicleUtilizationSummary
import com.welratec.report.overview.adapter.ReportTableView

class ReportNameExtractor: ReportTableView.ColumnFormatter<VehicleUtilizationSummary> {
    override fun apply(item: VehicleUtilizationSummary): String = item.company
}
