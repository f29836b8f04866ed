/*
 * Compares two travel detail rows using the cell texts that the table shows, picked by the column
 * index.
 */
package welratec.trakzee.reports.travelsummary

import java.util.Comparator
import welratec.trakzee.models.TravelDetailItem

/**
 * Orders travel detail rows by the tapped header column: distance and speeds as numbers, the
 * other columns as text ignoring case.
 */
class TravelDetailComparator(private val column: Int) : Comparator<TravelDetailItem> {
    override fun compare(o1: TravelDetailItem, o2: TravelDetailItem): Int {
        // The row's cells are built anew on every comparison, so the column index must be within
        // the row's cells.
        val first = o1.getTableRowData()[column]
        val second = o2.getTableRowData()[column]
        return when (column) {
            // Columns 2, 7 and 8 compare as numbers, so "9.5" sorts before "10.0". As text it
            // would sort after.
            2, 7, 8 -> first.toDouble().compareTo(second.toDouble())
            else -> first.compareTo(second, ignoreCase = true)
        }
    }
}
