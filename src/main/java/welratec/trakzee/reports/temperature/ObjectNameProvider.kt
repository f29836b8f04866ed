/*
 * Supplies the table's formatted column text by returning each row's objectName unchanged.
 */
package welratec.trakzee.reports.temperature

import com.welratec.report.overview.adapter.ReportTableView
import welratec.trakzee.models.MasterTemperatureSummaryItem

class ObjectNameProvider : ReportTableView.ColumnFormatter<MasterTemperatureSummaryItem> {
    override fun apply(item: MasterTemperatureSummaryItem): String {
        return item.objectName
    }
}
