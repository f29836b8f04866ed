/*
 * Supplies the driver name as the text shown in the driver column.
 */
package welratec.trakzee.reports.driveralert

import com.welratec.report.overview.adapter.ReportTableView
import welratec.trakzee.models.DriverAlertSummaryModel

class DriverNameFunction : ReportTableView.ColumnFormatter<DriverAlertSummaryModel> {
    override fun apply(t: DriverAlertSummaryModel): String = t.driver
}
