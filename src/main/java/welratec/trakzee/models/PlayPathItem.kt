/*
 * Reads its longitude from "lng", not "lon", and position wraps both values in a LatLng.
 */
package welratec.trakzee.models

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName

/** One point of a vehicle's played-back path: where it was. */
class PlayPathItem {
    @SerializedName("lat")
    var lat: Double = 0.0

    @SerializedName("lng")
    var lng: Double = 0.0

    val position: LatLng
        get() = LatLng(lat, lng)
}
