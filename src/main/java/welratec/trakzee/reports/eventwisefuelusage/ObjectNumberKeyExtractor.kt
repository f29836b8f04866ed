/*
 * Reduces a summary row to its object number string, the formatter the report table is given.
 */
package welratec.trakzee.reports.eventwisefuelusage

import com.welratec.report.overview.adapter.ReportTableView
import welratec.trakzee.models.EventWiseFuelUsageSummaryModel

class ObjectNumberKeyExtractor : ReportTableView.ColumnFormatter<EventWiseFuelUsageSummaryModel> {
    override fun apply(item: EventWiseFuelUsageSummaryModel): String {
        return item.objectNumber
    }
}
