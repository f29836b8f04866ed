/*
 * Orders Ports rows by table column index for header sorting. Columns 0, 1, 2 and 4 compare as
 * text ignoring case, columns 3 and 5 use natural ordering, and any other index makes rows equal.
 */
package welratec.trakzee.reports.digitalport

import java.util.Comparator
import welratec.trakzee.models.DigitalPortSummaryItem

internal class PortComparator(private val column: Int) :
    Comparator<DigitalPortSummaryItem.Ports> {
    override fun compare(
        o1: DigitalPortSummaryItem.Ports,
        o2: DigitalPortSummaryItem.Ports,
    ): Int = when (column) {
        0 -> o1.vehicleNo.compareTo(o2.vehicleNo, true)
        1 -> o1.port.compareTo(o2.port, true)
        // Durations compare as text, so "10:00" sorts before "9:00" because '1' precedes '9'.
        2 -> o1.openDuration.compareTo(o2.openDuration, true)
        3 -> o1.noOfOpen.compareTo(o2.noOfOpen)
        4 -> o1.closeDuration.compareTo(o2.closeDuration, true)
        5 -> o1.noOfClose.compareTo(o2.noOfClose)
        else -> 0
    }

}
