/*
 * Orders analog data summary rows by one table column, for the header sort of the analog data
 * report. The column index is fixed when the comparator is built.
 */
package welratec.trakzee.reports.analogdata

import java.util.Comparator

import welratec.trakzee.models.AnalogDataSummaryItem

/**
 * Ascending order per column index 0 to 7; any other index returns 0, leaving order unchanged.
 */
class SummaryColumnComparator(private val column: Int) : Comparator<AnalogDataSummaryItem> {
    /**
     * The first argument is named right and the second left; right.compareTo(left) still gives
     * ascending order.
     */
    override fun compare(right: AnalogDataSummaryItem, left: AnalogDataSummaryItem): Int {
        return when (column) {
            0 -> right.vehicleNo.compareTo(left.vehicleNo, true)
            // IMEI and current value compare case-sensitively; the other text columns ignore case.
            1 -> right.imeiNo.compareTo(left.imeiNo)
            2 -> right.deviceType.compareTo(left.deviceType, true)
            3 -> right.aiPortNo.compareTo(left.aiPortNo, true)
            // Max and min compare as numbers, so "9.5" sorts before "12". Text that does not parse
            // becomes null, which compareValues places before every number.
            4 -> compareValues(right.maxVal.toDoubleOrNull(), left.maxVal.toDoubleOrNull())
            5 -> compareValues(right.minVal.toDoubleOrNull(), left.minVal.toDoubleOrNull())
            6 -> right.currentVal.compareTo(left.currentVal)
            7 -> right.lastDataTime.compareTo(left.lastDataTime, true)
            else -> 0
        }
    }

}
