/*
 * Gson maps three JSON arrays of option entries onto these lists by their serialized names, and
 * Serializable lets the whole object travel in an Intent or Bundle.
 */
package welratec.trakzee.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class UnitItem(
    @Expose
    @SerializedName("distance_counter")
    val distanceCounterEntity: List<UnitEntity>,

    @Expose
    @SerializedName("unit_of_distance")
    val unitOfDistanceEntity: List<UnitEntity>,

    @Expose
    @SerializedName("speed_detection")
    val speedDetectionEntity: List<UnitEntity>
) : Serializable {

    /**
     * One option, as a display name and its value, both kept as strings.
     */
    data class UnitEntity(
        @Expose
        @SerializedName("name")
        val name: String,

        @Expose
        @SerializedName("value")
        val value: String
    ) : Serializable
}
