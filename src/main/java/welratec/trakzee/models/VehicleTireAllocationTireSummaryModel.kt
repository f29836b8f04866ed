package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** One vehicle's axles and tires in the tire allocation report. */
class VehicleTireAllocationTireSummaryModel {
    @SerializedName("vehicle")
    var vehicle: String = ""

    @SerializedName("total_axles")
    var totalAxles: String = ""

    @SerializedName("total_tires")
    var totalTires: String = ""
}
