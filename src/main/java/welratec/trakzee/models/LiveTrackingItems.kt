/*
 * Gson fills the vehicle list and the per-status counts; getVehicleCountByStatus then maps a
 * status key to one of those counts.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** The live-tracking reply: the vehicles and the server's count of vehicles per status. */
class LiveTrackingItems {
    @SerializedName("vehicle_list")
    var vehicleList: ArrayList<LiveTrackingModel> = ArrayList()

    /**
     * Also returned for "ALL" and for any key that does not match exactly, including lowercase
     * ones such as "running".
     */
    @SerializedName("total")
    var total: Int = 0

    @SerializedName("running")
    var running: Int = 0

    @SerializedName("idle")
    var idle: Int = 0

    @SerializedName("stop")
    var stop: Int = 0

    @SerializedName("inactive")
    var inactive: Int = 0

    @SerializedName("nodata")
    var nodata: Int = 0

    /** The count for a status key of the live screen ("ALL", "RUNNING", ... "NODATA"). */
    fun getVehicleCountByStatus(status: String): Int = when (status) {
        "RUNNING" -> running
        "IDLE" -> idle
        "STOP" -> stop
        "INACTIVE" -> inactive
        "NODATA" -> nodata
        else -> total
    }
}
