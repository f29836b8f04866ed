/*
 * Orders fuel event rows by one table column, chosen by the header index given when the comparator
 * is built. Columns 0 to 2 compare text without regard to case; columns 3 to 8 compare their
 * values with those values' own compareTo.
 */
package welratec.trakzee.reports.fuelevent

import welratec.trakzee.models.FuelEventDetailItem

internal class SortComparator(column: Int) : Comparator<FuelEventDetailItem> {
    private val column = column
    override fun compare(o1: FuelEventDetailItem, o2: FuelEventDetailItem): Int {
        // Any index outside 0 to 8 returns 0, so every pair of rows compares as equal.
        return when (column) {
            0 -> o1.action.compareTo(o2.action, ignoreCase = true)
            1 -> o1.dateTime.compareTo(o2.dateTime, ignoreCase = true)
            2 -> o1.location.compareTo(o2.location, ignoreCase = true)
            3 -> o1.startPercentage.compareTo(o2.startPercentage)

            4 -> o1.endPercentage.compareTo(o2.endPercentage)
            5 -> o1.diffPercentage.compareTo(o2.diffPercentage)
            6-> o1.startVal.compareTo(o2.startVal)
            7-> o1.endVal.compareTo(o2.endVal)
            8-> o1.difference.compareTo(o2.difference)

            else -> 0
        }
    }
}
