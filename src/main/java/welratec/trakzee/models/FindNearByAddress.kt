package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** An address or POI found near a vehicle. */
class FindNearByAddress {
    @SerializedName("lat")
    var lat: Double = 0.0

    @SerializedName("lon")
    var lon: Double = 0.0
}
