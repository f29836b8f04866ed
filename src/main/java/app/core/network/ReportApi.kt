/*
 * Forwards to MobileServiceApi.getVehicleUtilizationDetail on the service the caller passes,
 * keeping the argument order unchanged. Nothing is sent until the returned Observable is
 * subscribed.
 */
package app.core.network

import app.network.MobileServiceApi

/** The vehicle-utilization detail call, reached as `ReportApi.getVehicleUtilizationDetail(api, ...)`. */
object ReportApi {
    fun getVehicleUtilizationDetail(api: MobileServiceApi, userId: Any?, companyId: Any?, branchId: Any?, vehicleModelId: Any?, fromDate: String?, toDate: String?, status: Any?, timeZone: Any?) =
        api.getVehicleUtilizationDetail(userId, companyId, branchId, vehicleModelId, fromDate, toDate, status, timeZone)
}
