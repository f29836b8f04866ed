/*
 * Passes the user id and sub-action straight to the dashboard endpoint and returns its result
 * unchanged.
 */
package app.api

import app.network.MobileServiceApi

/** The dashboard call, reached as `DashboardRepository.getDashboardData(api, userId, subAction)`. */
object DashboardRepository {
    fun getDashboardData(api: MobileServiceApi, userId: Any?, subAction: Any?) =
        api.getDashboardData(userId, subAction)
}
