/*
 * Orders fuel usage summary rows by one table column, chosen by its index, so that tapping a
 * header can sort the table. Columns 0 and 5 compare text ignoring case, and the other columns use
 * each field's own compareTo.
 */
package welratec.trakzee.reports.fuelusage

import java.util.Comparator

import welratec.trakzee.models.FuelUsageSummaryItem

/**
 * The column is the header index taken from the table's click, and it stays fixed for the life of
 * this comparator.
 */
class ColumnComparator(private val column: Int) : Comparator<FuelUsageSummaryItem> {

    override fun compare(item1: FuelUsageSummaryItem, item2: FuelUsageSummaryItem): Int {
        return when (column) {
            0 -> item1.vehicleNumber.compareTo(item2.vehicleNumber, ignoreCase = true)
            1 -> item1.startFuel.compareTo(item2.startFuel)
            2 -> item1.endingFuel.compareTo(item2.endingFuel)
            3 -> item1.fuelUsed.compareTo(item2.fuelUsed)
            4 -> item1.distance.compareTo(item2.distance)
            5 -> item1.idle.compareTo(item2.idle, ignoreCase = true)
            6 -> item1.fuelMileage.compareTo(item2.fuelMileage)
            7 -> item1.fuelHour.compareTo(item2.fuelHour)
            else -> -1
        }
    }
}
