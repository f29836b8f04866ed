/*
 * Gson fills each vehicle, and position returns its lat and lon as a LatLng, built anew on each
 * read.
 */
package welratec.trakzee.models

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName

/** A vehicle the parking mode can watch, with its last position. */
class ParkingObjectBean {
    @SerializedName("vehicle_id")
    var vehicleId: Int = 0

    @SerializedName("vehicle_number")
    var vehicleNumber: String? = null

    /**
     * The device IMEI; null when the reply omits it.
     */
    @SerializedName("imei_no")
    var imeiNo: String? = null

    @SerializedName("lat")
    var lat: Double = 0.0

    @SerializedName("lon")
    var lon: Double = 0.0

    // misc2: what the parking list (app/adapter/ParkingObjectAdapter) shows
    @SerializedName("location")
    var location: String? = null

    @SerializedName("vehicle_type")
    var vehicleType: String? = null

    /**
     * Status and type are kept as the server's strings.
     */
    @SerializedName("vehicle_status")
    var vehicleStatus: String? = null

    val position: LatLng
        get() = LatLng(lat, lon)
}
