/*
 * Column formatter that renders a summary row as its tire brand text, for use by the summary
 * table.
 */
package welratec.trakzee.reports.tireevent

import com.welratec.report.overview.adapter.ReportTableView
import welratec.trakzee.models.TireEventSummaryItem

class TireBrandExtractor : ReportTableView.ColumnFormatter<TireEventSummaryItem> {

    override fun apply(item: TireEventSummaryItem): String {
        return item.tireBrand
    }
}
