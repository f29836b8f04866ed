package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** A POI type, with its check state in the filters. */
data class POITypeBean(
    @SerializedName("poi_type_id")
    var poiTypeId: String = "",
    @SerializedName("poi_type")
    var poiType: String = "",
    var isCheck: Boolean = false
)
