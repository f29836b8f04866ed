/*
 * Orders ADAS summary rows by the column index given at construction. Text columns compare
 * ignoring case, count uses its natural order, and any other index treats all rows as equal.
 */
package welratec.trakzee.reports.adas

import java.util.Comparator
import welratec.trakzee.models.ADASSummaryModel

class SummaryComparator(private val sortIndex: Int) :
    Comparator<ADASSummaryModel.AdasEventSummary> {
    override fun compare(
        o1: ADASSummaryModel.AdasEventSummary,
        o2: ADASSummaryModel.AdasEventSummary
    ): Int = when (sortIndex) {
        0 -> o1.company.compareTo(o2.company, ignoreCase = true)
        1 -> o1.branch.compareTo(o2.branch, ignoreCase = true)
        2 -> o1.driver.compareTo(o2.driver, ignoreCase = true)
        3 -> o1.adasEvent.compareTo(o2.adasEvent, ignoreCase = true)
        4 -> o1.totalCount.compareTo(o2.totalCount)
        5 -> o1.eventDuration.compareTo(o2.eventDuration, ignoreCase = true)
        else -> 0
    }
}
