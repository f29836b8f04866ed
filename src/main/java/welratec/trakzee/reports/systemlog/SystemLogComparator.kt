/*
 * Compares two rows by the cell at column in getTableRowData, ignoring case; the column must be a
 * valid index for every row.
 */
package welratec.trakzee.reports.systemlog

import welratec.trakzee.models.SystemLogReportItem

/** Orders rows by the tapped column's text (object, status, actual time, received time), as the sibling reports do. */
class SystemLogComparator(private val column: Int) : Comparator<SystemLogReportItem> {
    override fun compare(left: SystemLogReportItem, right: SystemLogReportItem): Int =
        left.getTableRowData()[column].compareTo(right.getTableRowData()[column], ignoreCase = true)
}
