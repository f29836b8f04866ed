/*
 * Forwards the utilization summary call unchanged to the service it is given. The from and to
 * arguments go out under the form keys from and to, not from_date and to_date.
 */
package app.core.network

import app.network.MobileServiceApi

/** The vehicle-utilization summary call, reached as `ReportRepository.getVehicleUtilizationSummary(api, ...)`. */
object ReportRepository {
    fun getVehicleUtilizationSummary(api: MobileServiceApi, userId: Any?, from: String?, to: String?, vehicleIds: Any?, branchIds: Any?, vehicleModelIds: Any?, status: Any?) =
        api.getVehicleUtilizationSummary(userId, from, to, vehicleIds, branchIds, vehicleModelIds, status)
}
