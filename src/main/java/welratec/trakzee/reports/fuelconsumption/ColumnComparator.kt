/*
 * Orders fuel consumption rows by a column index: indices 0 and 2 compare text ignoring case, 1
 * and 3 to 6 use the fields' own ordering, and any other index treats rows as equal.
 */
package welratec.trakzee.reports.fuelconsumption

import welratec.trakzee.models.FuelConsumptionItem

class ColumnComparator(private val column: Int) : Comparator<FuelConsumptionItem> {
    override fun compare(o1: FuelConsumptionItem, o2: FuelConsumptionItem): Int = when (column) {
        0 -> o1.vehicleNumber.compareTo(o2.vehicleNumber, true)
        1 -> o1.distance.compareTo(o2.distance)
        2 -> o1.workingDuration.compareTo(o2.workingDuration, true)
        3 -> o1.sensor.compareTo(o2.sensor)
        4 -> o1.fuelDistance.compareTo(o2.fuelDistance)
        5 -> o1.duration.compareTo(o2.duration)
        6 -> o1.mileageSensor.compareTo(o2.mileageSensor)
        else -> 0
    }
}
