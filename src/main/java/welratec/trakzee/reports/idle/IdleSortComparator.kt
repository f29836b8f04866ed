/*
 * Compares two idle rows by the tapped column index. Indexes 0 to 2 compare their text ignoring
 * case, index 3 compares the counts as integers, and a count that is not a number throws.
 */
package welratec.trakzee.reports.idle

import welratec.trakzee.models.IdleSummaryItem

// Orders rows by the column whose header was tapped
class IdleSortComparator(private val sortIndex: Int) : Comparator<IdleSummaryItem> {
    override fun compare(left: IdleSummaryItem, right: IdleSummaryItem): Int {
        return when (sortIndex) {
            0 -> left.vehicleNo.compareTo(right.vehicleNo,true)
            1 -> left.totalIdleTime.compareTo(right.totalIdleTime,true)
            2 -> left.maxIdleTime.compareTo(right.maxIdleTime,true)
            3 -> left.totalNoOfIdle.toInt().compareTo(right.totalNoOfIdle.toInt())
            else -> 0
        }
    }
}
