/*
 * Supplies each schedule command history item's object name as the text shown in a report table
 * column.
 */
package welratec.trakzee.reports.schedulecommand

import com.welratec.report.overview.adapter.ReportTableView
import welratec.trakzee.models.ScheduleCommandHistoryItem

class ObjectNameExtractor : ReportTableView.ColumnFormatter<ScheduleCommandHistoryItem> {
    override fun apply(t: ScheduleCommandHistoryItem): String {
        return t.objectName
    }
}
