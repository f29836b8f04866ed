/*
 * Supplies the sort order used when a table header is clicked, mapping each column index to one
 * field of the detail row.
 */
package welratec.trakzee.reports.analogdata

import welratec.trakzee.models.AnalogDataDetailItem

// Orders detail rows by the value of the given table column
internal class ColumnComparator(private val column: Int) : Comparator<AnalogDataDetailItem> {

    override fun compare(lhs: AnalogDataDetailItem, rhs: AnalogDataDetailItem): Int {
        return when (column) {
            // Text columns (port number, time, ignition) compare ignoring case, so time strings
            // sort by characters, not by date value.
            0 -> lhs.aiPortNo.compareTo(rhs.aiPortNo, true)
            1 -> {
                lhs.currentVal.compareTo(rhs.currentVal)
            }
            2 -> {
                lhs.dataTime.compareTo(rhs.dataTime, true)
            }
            3 -> {
                // Speed and distance use their type's natural compareTo.
                lhs.speed.compareTo(rhs.speed)
            }
            4 -> {
                lhs.distance.compareTo(rhs.distance)
            }
            5 -> {
                lhs.ign.compareTo(rhs.ign, true)
            }
            else -> -1
        }
    }
}
