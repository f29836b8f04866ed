/*
 * Orders inactive-summary rows by one of four table columns, chosen by index.
 */
package welratec.trakzee.reports.inactive

import welratec.trakzee.models.InactiveSummaryItem

internal class ColumnComparator(private val column: Int) : Comparator<InactiveSummaryItem> {
    /**
     * Column 1 compares counts as numbers, while columns 2 and 3 compare time values as text,
     * ignoring case; any other index treats rows as equal.
     */
    override fun compare(a: InactiveSummaryItem, b: InactiveSummaryItem) = when (column) {
        0 -> a.vehicleNo.compareTo(b.vehicleNo, ignoreCase = true)
        1 -> a.totalNoOfInactive.compareTo(b.totalNoOfInactive)
        2 -> a.totalInactiveTime.compareTo(b.totalInactiveTime, ignoreCase = true)
        3 -> a.maxInactiveTime.compareTo(b.maxInactiveTime, ignoreCase = true)
        else -> 0
    }
}
