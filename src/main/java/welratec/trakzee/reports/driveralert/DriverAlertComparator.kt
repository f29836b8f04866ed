package welratec.trakzee.reports.driveralert

import welratec.trakzee.models.DriverAlertSummaryModel

/**
 * Sorts rows for a header click; sortColumn is the index of the clicked column.
 */
class DriverAlertComparator(private val sortColumn: Int) : Comparator<DriverAlertSummaryModel> {
    /**
     * Orders two rows by the table column at [sortColumn];
     * unknown columns leave the order unchanged.
     */
    override fun compare(
        o1: DriverAlertSummaryModel,
        o2: DriverAlertSummaryModel,
    ): Int {
        return when (sortColumn) {
            // Driver names are compared ignoring case; alert types are compared case-sensitively.
            0 -> o1.driver.compareTo(o2.driver, true)
            1 -> o1.alertType.compareTo(o2.alertType)
            2 -> o1.alertDuration.compareTo(o2.alertDuration)
            3 -> o1.noOfAlerts.compareTo(o2.noOfAlerts)
            else -> 0
        }
    }
}
