/*
 * Orders utilization detail rows by the table column index it is given, so a header click can sort
 * on that column.
 */
package welratec.trakzee.vor.reports.vehicleutilization

import app.report.utilization.VehicleUtilizationDetail
import java.util.Comparator

internal class ColumnComparator(private val column: Int) :
    Comparator<VehicleUtilizationDetail?> {
    /**
     * Columns 0, 2, 3 and 4 compare text ignoring case, and 1, 5 and 6 use natural order. Any
     * other index treats rows as equal, and a null row throws.
     */
    override fun compare(o1: VehicleUtilizationDetail?, o2: VehicleUtilizationDetail?): Int {
        return when (column) {
            0 -> o1!!.vehicle.compareTo(o2!!.vehicle, true)
            1 -> o1!!.invoiceNo.compareTo(o2!!.invoiceNo)
            2 -> o1!!.rentDateTime.compareTo(o2!!.rentDateTime, true)
            3 -> o1!!.returnTime.compareTo(o2!!.returnTime, true)
            4 -> o1!!.durationType.compareTo(o2!!.durationType, true)
            5 -> o1!!.rentDuration.compareTo(o2!!.rentDuration)
            6 -> o1!!.distance.compareTo(o2!!.distance)
            else -> 0
        }
    }


}
