/*
 * Compares two idle rows by the table column a header click picked: column 0 numerically, columns
 * 1 to 4 as case-insensitive text, and any other index as equal.
 */
package welratec.trakzee.reports.idle

import welratec.trakzee.models.IdleDetailItem

// Orders report rows by the clicked column index
class IdleDetailComparator(private val column: Int) : Comparator<IdleDetailItem> {
    override fun compare(o1: IdleDetailItem, o2: IdleDetailItem): Int {
        return when (column) {
            // Parsing as a number puts "10" after "9", which a text compare would reverse.
            0 -> o1.idleNo.toDouble().compareTo(o2.idleNo.toDouble())
            1 -> "${o1.startDate} ${o1.startTime}".compareTo("${o2.startDate} ${o2.startTime}", ignoreCase = true)
            2 -> "${o1.endDate} ${o1.endTime}".compareTo("${o2.endDate} ${o2.endTime}", ignoreCase = true)
            3 -> o1.duration.compareTo(o2.duration, ignoreCase = true)
            4 -> o1.location.compareTo(o2.location, ignoreCase = true)
            else -> 0
        }
    }
}
