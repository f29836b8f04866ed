/*
 * Orders tire status rows for the tapped header column. The index is fixed at construction, so
 * each column gets its own comparator.
 */
package welratec.trakzee.reports.tirestatus

import welratec.trakzee.models.TireStatusItem

/**
 * Columns 0 to 4 follow the table: serial no, brand, type, size, status; text compares ignoring
 * case. Any other column treats rows as equal.
 */
class TireStatusSortComparator(private val column: Int) : Comparator<TireStatusItem> {
    override fun compare(a: TireStatusItem, b: TireStatusItem): Int {
        return when (column) {
            // Every column here compares as text, so "S10" sorts before "S9" because '1' comes
            // before '9'.
            0 -> a.serialNo.compareTo(b.serialNo, ignoreCase = true)
            1 -> a.tireBrand.compareTo(b.tireBrand, ignoreCase = true)
            2 -> a.tireType.compareTo(b.tireType, ignoreCase = true)
            3 -> a.tireSize.compareTo(b.tireSize, ignoreCase = true)
            4 -> a.status.compareTo(b.status, ignoreCase = true)
            else -> 0
        }
    }
}
