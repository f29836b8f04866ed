/*
 * Orders fuel-usage summary rows by one table column, chosen by the index given at construction.
 * The fragment builds one per header tap and passes the tapped header position as that index.
 * Indexes 0 to 7 each map to one field of the row.
 */
package welratec.trakzee.reports.eventwisefuelusage

import welratec.trakzee.models.EventWiseFuelUsageSummaryModel

class ColumnComparator(private val columnIndex: Int) :
    Comparator<EventWiseFuelUsageSummaryModel> {
    override fun compare(
        obj1: EventWiseFuelUsageSummaryModel,
        obj2: EventWiseFuelUsageSummaryModel
    ): Int {
        when (columnIndex) {
            0 -> {
                // The object number is compared case-insensitively, so "ab12" and "AB12" count as
                // equal.
                return obj1.objectNumber.compareTo(
                    obj2.objectNumber,
                    ignoreCase = true
                )
            }
            1 -> {
                return obj1.startFuel.compareTo(obj2.startFuel)
            }
            2 -> {
                return obj1.refillVolume.compareTo(obj2.refillVolume)
            }
            3 -> {
                return obj1.pilfrageVolume.compareTo(obj2.pilfrageVolume)
            }
            4 -> {
                return obj1.endingVolume.compareTo(obj2.endingVolume)
            }
            5 -> {
                return obj1.fuelUsage.compareTo(obj2.fuelUsage)
            }
            6 -> {
                return obj1.distanceCovered.compareTo(obj2.distanceCovered)
            }
            7 -> {
                return obj1.fuelMileage.compareTo(obj2.fuelMileage)
            }
        }
        // Any index outside 0 to 7 reports every pair as equal.
        return 0
    }
}
