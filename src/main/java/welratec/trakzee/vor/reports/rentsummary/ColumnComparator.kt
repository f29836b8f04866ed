/*
 * Orders rent summary rows by a table column index, comparing the four text columns ignoring case
 * and the fifth column numerically.
 */
package welratec.trakzee.vor.reports.rentsummary

import app.report.utilization.RentSummaryItem

class ColumnComparator(private val column: Int) : Comparator<RentSummaryItem> {
    override fun compare(
        o1: RentSummaryItem,
        o2: RentSummaryItem
    ): Int {
        // Any index outside 0 to 4 returns 0, so all rows compare equal.
        return when (column) {
            0 -> o1.companyName.compareTo(o2.companyName, true)
            1 -> o1.secondColumnText.compareTo(o2.secondColumnText, true)
            2 -> o1.thirdColumnText.compareTo(o2.thirdColumnText, true)
            3 -> o1.fourthColumnText.compareTo(o2.fourthColumnText, true)
            4 -> o1.fifthColumnCount.compareTo(o2.fifthColumnCount)
            else -> 0
        }
    }
}
