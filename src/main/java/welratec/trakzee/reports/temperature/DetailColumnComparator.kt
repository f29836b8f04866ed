/*
 * Compares two detail rows by the one field that matches the table column index, so clicking a
 * header in TemperatureDetailActivity can sort by that column.
 */
package welratec.trakzee.reports.temperature

import welratec.trakzee.models.MasterTemperatureDetailItem

/** Orders detail rows by the table column at the given index. */
internal class DetailColumnComparator(private val column: Int) : Comparator<MasterTemperatureDetailItem> {
    override fun compare(first: MasterTemperatureDetailItem, second: MasterTemperatureDetailItem): Int {
        // Text columns 0, 5 and 6 ignore case; the other columns use each field's own compareTo.
        // Any index outside 0 to 6 returns 0, so every pair counts as equal.
        return when (column) {
            0 -> first.date.compareTo(second.date, ignoreCase = true)
            1 -> first.distance.compareTo(second.distance)
            2 -> first.avgTemp.compareTo(second.avgTemp)
            3 -> first.minTemp.compareTo(second.minTemp)
            4 -> first.maxTemp.compareTo(second.maxTemp)
            5 -> first.startLocation.compareTo(second.startLocation, ignoreCase = true)
            6 -> first.endLocation.compareTo(second.endLocation, ignoreCase = true)
            else -> 0
        }
    }
}
