/*
 * Gson fills four lists, one per activity; each starts empty, so a missing key still gives a list
 * to iterate.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** Today's vehicles per activity (running, idle, stopped, inactive). */
class VehicleTodayActivityItem {
    @SerializedName("running")
    var running: ArrayList<ObjectDuration> = ArrayList()

    @SerializedName("idle")
    var idle: ArrayList<ObjectDuration> = ArrayList()

    @SerializedName("stop")
    var stop: ArrayList<ObjectDuration> = ArrayList()

    @SerializedName("inactive")
    var inactive: ArrayList<ObjectDuration> = ArrayList()

    /** One vehicle's time in the activity, shown by the activity list. */
    class ObjectDuration {
        @SerializedName("vehicle_number")
        var vehicleNumber: String? = null

        // Both values stay as the server's strings; the duration is not parsed here.
        @SerializedName("duration")
        var duration: String? = null
    }
}
