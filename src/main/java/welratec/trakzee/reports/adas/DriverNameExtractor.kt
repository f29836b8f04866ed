/*
 * Gives the table's column formatter each summary row's driver name, which may be null.
 */
package welratec.trakzee.reports.adas

import com.welratec.report.overview.adapter.ReportTableView
import welratec.trakzee.models.ADASSummaryModel

class DriverNameExtractor : ReportTableView.ColumnFormatter<ADASSummaryModel.AdasEventSummary> {
    override fun apply(item: ADASSummaryModel.AdasEventSummary): String? {
        return item.driver
    }
}
