/*
 * Compares two detail summary rows by the one field that matches the table column index, so
 * clicking a header in TemperatureDetailSummaryActivity can sort by that column.
 */
package welratec.trakzee.reports.temperature

import welratec.trakzee.models.MasterTemperatureDetailSummaryItem

/** Orders detail summary rows by the table column at the given index. */
internal class DetailSummaryColumnComparator(private val column: Int) : Comparator<MasterTemperatureDetailSummaryItem> {
    override fun compare(first: MasterTemperatureDetailSummaryItem, second: MasterTemperatureDetailSummaryItem): Int {
        // Text columns 0, 2, 3 and 5 ignore case; the others use each field's own compareTo. Any
        // index outside 0 to 5 returns 0, so every pair counts as equal.
        return when (column) {
            0 -> first.time.compareTo(second.time, ignoreCase = true)
            1 -> first.temperatureValue.compareTo(second.temperatureValue)
            2 -> first.acStatus.compareTo(second.acStatus, ignoreCase = true)
            3 -> first.ignitionStatus.compareTo(second.ignitionStatus, ignoreCase = true)
            4 -> first.speed.compareTo(second.speed)
            5 -> first.location.compareTo(second.location, ignoreCase = true)
            else -> 0
        }
    }
}
