/*
 * Orders fuel status rows by one table column chosen by index, so a table header click can sort
 * the report on that column.
 */
package welratec.trakzee.reports.fuelstatus

import java.util.Comparator
import welratec.trakzee.models.FuelStatusItem

internal class ColumnComparator<T>(private val column: Int) : Comparator<FuelStatusItem> {
    override fun compare(o1: FuelStatusItem, o2: FuelStatusItem): Int {
        // Indexes 0–3 and 6 compare text ignoring case, so column 6's time sorts by its text.
        // Indexes 4, 5, 7 and 8 use their values' own ordering, and any other index returns 0.
        return when (column) {
            0 -> o1.vehicleNumber.compareTo(o2.vehicleNumber, ignoreCase = true)
            1 -> o1.status.compareTo(o2.status, ignoreCase = true)
            2 -> o1.location.compareTo(o2.location, ignoreCase = true)
            3 -> o1.port.compareTo(o2.port, ignoreCase = true)
            4 -> o1.tankNumber.compareTo(o2.tankNumber)
            5 -> o1.tankCapacity.compareTo(o2.tankCapacity)
            6 -> o1.lastDataTime.compareTo(o2.lastDataTime, ignoreCase = true)
            7 -> o1.fuelLevel.compareTo(o2.fuelLevel)
            8 -> o1.approxFuel.compareTo(o2.approxFuel)
            else -> 0
        }
    }
}
