/*
 * Gson fills both fields; a missing id reads 0 and a missing number reads empty.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** A vehicle the expense screen offers. */
class VehicleItem {
    @SerializedName("vehicle_id")
    var vehicleId: Int = 0

    @SerializedName("vehicle_no")
    var vehicleNo: String = ""
}
