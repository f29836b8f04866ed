/*
 * Orders history items by the clicked table column, comparing object name, sent time or reason as
 * case-insensitive text.
 */
package welratec.trakzee.reports.schedulecommand

import welratec.trakzee.models.ScheduleCommandHistoryItem

class SortColumnComparator(private val column: Int) : Comparator<ScheduleCommandHistoryItem> {
    override fun compare(
        lhsReport: ScheduleCommandHistoryItem,
        rhsReport: ScheduleCommandHistoryItem
    ): Int {
        return when (column) {
            0 -> lhsReport.objectName.compareTo(rhsReport.objectName, ignoreCase = true)
            // sentTime is compared as text, not as a parsed time.
            1 -> lhsReport.sentTime.compareTo(rhsReport.sentTime, ignoreCase = true)
            2 -> lhsReport.reason.compareTo(rhsReport.reason, ignoreCase = true)
            else -> 0
        }
    }
}
