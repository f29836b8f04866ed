package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** One vehicle's visits to one POI in the POI summary report. */
class POISummaryItem {
    @SerializedName("poi_id")
    var poiId: Int = 0

    @SerializedName("poi_name")
    var poiName: String = ""

    @SerializedName("poi_type")
    var poiType: String = ""

    @SerializedName("vehicle_id")
    var vehicleId: Int = 0

    @SerializedName("vehicle_number")
    var vehicleNumber: String = ""

    @SerializedName("driver_name")
    var driverName: String = ""

    @SerializedName("visited")
    var visited: String = ""
}
