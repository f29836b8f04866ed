/*
 * Orders travel summary rows by the table column fixed at construction, so the report table can
 * sort on it. Column 0 compares vehicle numbers and column 1 compares distances as doubles.
 * Columns 2 to 5 compare time fields as case-insensitive text.
 */
package welratec.trakzee.reports.travelsummary

import java.util.Comparator
import welratec.trakzee.models.TravelAndStopSummaryItem

class ColumnComparator(private val column: Int) :
    Comparator<TravelAndStopSummaryItem> {
    override fun compare(
        o1: TravelAndStopSummaryItem,
        o2: TravelAndStopSummaryItem
    ): Int {
        when (column) {
            0 -> return o1.vehicleNumber.compareTo(o2.vehicleNumber, ignoreCase = true)
            1 -> return o1.roundRunningDistance.toDouble()
                .compareTo(o2.roundRunningDistance.toDouble())
            // Times compare character by character, so "10:00" sorts before "9:00".
            2 -> return o1.runningtime.compareTo(o2.runningtime, ignoreCase = true)
            3 -> return o1.ideltime.compareTo(o2.ideltime, ignoreCase = true)
            4 -> return o1.stoptime.compareTo(o2.stoptime, ignoreCase = true)
            5 -> return o1.inactivetime.compareTo(o2.inactivetime, ignoreCase = true)
        }
        // Any column index outside 0 to 5 returns 0, which treats every pair as equal.
        return 0
    }
}
