/*
 * Holds one reply field read by Gson; it stays an empty string when the reply omits the key.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** Which of the chosen vehicles are outside their geofence (comma-separated ids). */
class VorVehiclePositionItem {
    @SerializedName("vehicle_outside_geofence")
    var vehicleOutsideGeoFence: String = ""
}
