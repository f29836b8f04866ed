/*
 * Compares vehicle utilization summaries on one column chosen at construction. A single when
 * expression picks both the field and whether it compares as text or by value.
 */
package welratec.trakzee.vor.reports.vehicleutilization

import app.report.utilization.VehicleUtilizationSummary

/**
 * Orders summaries by the clicked header index; an unknown index returns 0 for every pair, so the
 * order stays as it is.
 */
class SummaryColumnComparator(private val column: Int) : Comparator<VehicleUtilizationSummary> {
    override fun compare(o1: VehicleUtilizationSummary, o2: VehicleUtilizationSummary) = when (column) {
        // Text columns compare ignoring case.
        0 -> o1.company.compareTo(o2.company, true)
        1 -> o1.branch.compareTo(o2.branch, true)
        2 -> o1.vehicleModel.compareTo(o2.vehicleModel, true)
        // Counts and distances compare by natural value, not by text.
        3 -> o1.noOfVehicle.compareTo(o2.noOfVehicle)
        4 -> o1.noOfTimeRent.compareTo(o2.noOfTimeRent)
        // Durations compare as text ignoring case, so the order is by characters, not by length of
        // time.
        5 -> o1.longestRentDuration.compareTo(o2.longestRentDuration, true)
        // Compared as text, "10 h" sorts before "9 h" because '1' comes before '9'.
        6 -> o1.totalRentDuration.compareTo(o2.totalRentDuration, true)
        // The distance columns use the field's own order, with no case handling.
        7 -> o1.longestDistance.compareTo(o2.longestDistance)
        8 -> o1.totalDistance.compareTo(o2.totalDistance)
        else -> 0
    }
}
