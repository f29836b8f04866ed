/*
 * Orders temperature summary rows by the column whose header was tapped, using the header position
 * the fragment passes in. Columns 0, 5 and 6 (object, start location and end location) compare
 * text ignoring case. Columns 1 to 4 compare average, minimum and maximum temperature and distance
 * with their own compareTo. Any other index returns 0, so every row counts as equal.
 */
package welratec.trakzee.reports.temperature

import welratec.trakzee.models.MasterTemperatureSummaryItem

class SortComparator internal constructor(private val sortIndex: Int) :
    Comparator<MasterTemperatureSummaryItem> {
    override fun compare(
        item: MasterTemperatureSummaryItem,
        anotherItem: MasterTemperatureSummaryItem
    ): Int {
        when (sortIndex) {
            0 -> { // Object
                // Case is ignored, so "van" and "Van" compare as equal.
                return item.objectName.compareTo(anotherItem.objectName, ignoreCase = true)
            }
            1 -> { // Avg Temp
                val first = item.avgTemp
                val second = anotherItem.avgTemp
                return first.compareTo(second)
            }
            2 -> { // Min Temp
                val first = item.minTemp
                val second = anotherItem.minTemp
                return first.compareTo(second)
            }
            3 -> { // Max Temp
                val first = item.maxTemp
                val second = anotherItem.maxTemp
                return first.compareTo(second)
            }
            4 -> { // Distance
                val first = item.distance
                val second = anotherItem.distance
                return first.compareTo(second)
            }
            5 -> { // Start Location
                return item.startLocation.compareTo(
                    anotherItem.startLocation,
                    ignoreCase = true
                )
            }
            6 -> { // End Location
                return item.endLocation.compareTo(anotherItem.endLocation, ignoreCase = true)
            }
            else -> return 0
        }
    }
}
