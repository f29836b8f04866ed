/*
 * Gson fills one vehicle's fields, and position wraps lat and lon in a LatLng for map use.
 */
package welratec.trakzee.models

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** One vehicle on the live map: its status, position and heading. */
class LiveTrackingModel : Serializable {
    @SerializedName("vehicle_id")
    var vehicleId: Int = 0

    @SerializedName("vehicle_number")
    var vehicleNumber: String? = null

    @SerializedName("vehicle_status")
    var vehicleStatus: String? = null

    @SerializedName("angle")
    var angle: Int = 0

    @SerializedName("lat")
    var lat: Double = 0.0

    @SerializedName("lon")
    var lon: Double = 0.0

    @SerializedName("inserted_time")
    var insertedTime: String? = null

    @SerializedName("vehicle_type")
    var vehicletype: String? = null

    /**
     * Built anew on every read; a vehicle with no coordinates in the reply sits at 0.0, 0.0.
     */
    val position: LatLng
        get() = LatLng(lat, lon)
}
