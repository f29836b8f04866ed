/*
 * Holds a vehicle type entry read by Gson. The alternate names let the same fields also read JSON
 * that uses vehicle_model_id or type_name.
 */
package welratec.trakzee.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ObjectItem(
    @Expose
    @SerializedName(value = "vehicle_type_id", alternate = ["vehicle_model_id"])
    var vehicleTypeId: String? = null,
    @Expose
    @SerializedName(value = "vehicle_type", alternate = ["type_name"])
    var vehicleType: String? = null,
    @Expose
    @SerializedName(value = "category_id")
    var categoryId: Int = 0,
) : Serializable
