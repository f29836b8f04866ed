/*
 * Holds one nearby POI category, read by Gson from category_name and category_id.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

data class PoiFindNearByItem(
    @SerializedName(value = "category_name")
    val poiName: String = "",
    @SerializedName(value = "category_id")
    val poiCategoryId: Int = 0,
)
