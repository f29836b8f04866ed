/*
 * Gson fills the position, name and POI image id, and the MapItemModel methods adapt them for the
 * map. The name serves as both title and vehicle number, and the vehicle-only values are fixed
 * blanks (id 0, empty type and status, angle 0).
 */
package welratec.trakzee.models

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import map.cluster.model.MapItemModel

/**
 * An address or POI found near a vehicle; drawn on the find-nearby map like a nearby vehicle,
 * labelled with its name and (for a POI) its POI icon.
 */
class FindNearByAddress : MapItemModel {
    @SerializedName("lat")
    var lat: Double = 0.0

    @SerializedName("lon")
    var lon: Double = 0.0

    @SerializedName("name")
    var name: String = ""

    /**
     * Stays "0" when the reply has no poi_image_id.
     */
    @SerializedName("poi_image_id")
    var imageId: String = "0"

    override fun getPosition(): LatLng = LatLng(lat, lon)

    override fun getTitle(): String = name

    override fun getSnippet(): String? = null

    override fun getVehicleId(): Int = 0

    override fun getVehicleNumber(): String = name

    override fun getVehicleType(): String = ""

    override fun getVehicleStatus(): String = ""

    override fun getAngle(): Int = 0

    /**
     * Every entry reports the same marker type, whether it came as an address or a POI.
     */
    override fun getMarkerType(): String = "typePoi"

    override fun getPoiImageId(): String = imageId
}
