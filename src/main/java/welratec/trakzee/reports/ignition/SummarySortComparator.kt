/*
 * Orders ignition summary rows by the table column index that the header tap passes in. Column 0
 * compares vehicle numbers ignoring case, columns 1 to 9 use each field's natural order, and any
 * other index treats all rows as equal.
 */
package welratec.trakzee.reports.ignition

import welratec.trakzee.models.IgnitionSummaryItem

class SummarySortComparator(private val columnIndex: Int) : Comparator<IgnitionSummaryItem> {
    override fun compare(o1: IgnitionSummaryItem, o2: IgnitionSummaryItem): Int {
        when (columnIndex) {
            0 -> return o1.vehicleNo.compareTo(o2.vehicleNo, ignoreCase = true)
            1 -> return o1.onDuration.compareTo(o2.onDuration)
            2 -> return o1.onTimes.compareTo(o2.onTimes)
            3 -> return o1.offDuration.compareTo(o2.offDuration)
            4 -> return o1.offTimes.compareTo(o2.offTimes)
            5 -> return o1.running.compareTo(o2.running)
            6 -> return o1.idle.compareTo(o2.idle)
            7 -> return o1.driver.compareTo(o2.driver)
            // A hand-written three-way comparison that gives -1, 0 or 1 for imeiNo.
            8 -> return if (o1.imeiNo < o2.imeiNo) -1 else if (o1.imeiNo == o2.imeiNo) 0 else 1
            9 -> return o1.currentStatus.compareTo(o2.currentStatus)
        }

        return 0
    }
}
