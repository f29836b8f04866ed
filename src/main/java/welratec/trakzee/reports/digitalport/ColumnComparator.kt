/*
 * Supplies the comparator that DigitalPortDetailActivity builds on each header tap, mapping a
 * table column index to one text field of an event.
 */
package welratec.trakzee.reports.digitalport

import welratec.trakzee.models.DigitalPortDetailItem

// Orders events case-insensitively by the value shown in the given table column.
internal class ColumnComparator(private val column: Int) : Comparator<DigitalPortDetailItem.Events> {

    override fun compare(o1: DigitalPortDetailItem.Events, o2: DigitalPortDetailItem.Events): Int {
        // Each column compares its text character by character ignoring case, and an index outside
        // 0 to 4 makes every pair equal, so the order is left unchanged.
        return when (column) {
            0 -> o1.duration.compareTo(o2.duration, true)
            1 -> o1.onTime.compareTo(o2.onTime, true)
            2 -> o1.onLocation.compareTo(o2.onLocation, true)
            3 -> o1.offTime.compareTo(o2.offTime, true)
            4 -> o1.offLocation.compareTo(o2.offLocation, true)
            else -> 0
        }
    }
}
