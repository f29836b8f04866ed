/*
 * Orders values by sortingKey after casting each one to ValueNameData.
 */
package welratec.trakzee.reports.schedulecommand

import welratec.trakzee.models.ValueNameData

class SortingKeyComparator<T> : Comparator<T> {
    override fun compare(o: T, o1: T): Int {
        // Throws ClassCastException if T is not ValueNameData.
        return ((o as ValueNameData).sortingKey).compareTo((o1 as ValueNameData).sortingKey)
    }
}
