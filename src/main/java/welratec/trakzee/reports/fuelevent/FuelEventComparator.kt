/*
 * Orders fuel event summary rows by one field, chosen by a fixed index; the fragment builds it
 * from the clicked header position and passes it to the table's sort.
 */
package welratec.trakzee.reports.fuelevent

import welratec.trakzee.models.FuelEventSummaryItem

class FuelEventComparator(private val getChoice: Int) :
    Comparator<FuelEventSummaryItem> {

    override fun compare(
        o1: FuelEventSummaryItem, o2: FuelEventSummaryItem
    ): Int {

        // Any index outside 0 to 7 returns 0, so every pair compares as equal.
        return when (getChoice) {
            0 -> o1.vehicleNo.compareTo(o2.vehicleNo, ignoreCase = true)
            1 -> o1.endingFuel.compareTo(o2.endingFuel)
            2 -> o1.refill.compareTo(o2.refill, ignoreCase = true)
            3 -> o1.pilfrage.compareTo(o2.pilfrage, ignoreCase = true)
            4 -> o1.distance.compareTo(o2.distance)
            5 -> o1.fuelMileage.compareTo(o2.fuelMileage)
            6 -> o1.running.compareTo(o2.running, ignoreCase = true)
            7 -> o1.idle.compareTo(o2.idle, ignoreCase = true)
            else -> 0
        }
    }
}
