/*
 * Orders tire event detail rows for the tapped header column. Each instance is bound to one column
 * index when it is built, so a tap on another column needs a new comparator.
 */
package welratec.trakzee.reports.tireevent

import welratec.trakzee.models.TireEventDetailItem

/**
 * Columns 0 to 5 follow the detail table: event, event date, description, vehicle, mileage, event
 * by; text compares ignoring case. Any other column treats rows as equal.
 */
class DetailSortComparator(private val column: Int) : Comparator<TireEventDetailItem> {
    override fun compare(a: TireEventDetailItem, b: TireEventDetailItem): Int {
        return when (column) {
            0 -> a.event.compareTo(b.event, ignoreCase = true)
            1 -> a.eventDate.compareTo(b.eventDate)
            2 -> a.description.compareTo(b.description, ignoreCase = true)
            3 -> a.vehicleNo.compareTo(b.vehicleNo, ignoreCase = true)
            // Mileage is held as text. A value that does not parse as a number counts as 0.0, so
            // "abc" and "" tie with "0", and "12.5" sorts after all three.
            4 -> (a.mileage.toDoubleOrNull() ?: 0.0).compareTo(b.mileage.toDoubleOrNull() ?: 0.0)
            5 -> a.eventBy.compareTo(b.eventBy, ignoreCase = true)
            else -> 0
        }
    }
}
