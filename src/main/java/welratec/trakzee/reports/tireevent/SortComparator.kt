/*
 * Orders summary rows for a header-click sort: column 0 compares serial number, 1 brand, 2 event
 * count and 3 last event date, and any other index compares as equal.
 */
package welratec.trakzee.reports.tireevent

import welratec.trakzee.models.TireEventSummaryItem

class SortComparator(private val column: Int) : Comparator<TireEventSummaryItem> {

    override fun compare(a: TireEventSummaryItem, b: TireEventSummaryItem): Int {
        return when (column) {
            0-> return a.serialNo.compareTo(b.serialNo)
            1 -> return a.tireBrand.compareTo(b.tireBrand)
            2-> return a.totalEvents.compareTo(b.totalEvents)
            3-> return a.lastEventDate.compareTo(b.lastEventDate)
            else -> 0
        }
    }
}
