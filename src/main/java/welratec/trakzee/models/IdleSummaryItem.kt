package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** One vehicle's idling in the idle summary report. */
class IdleSummaryItem {
    @SerializedName("vehicle_id")
    var vehicleID: Int = 0

    @SerializedName("vehicle_no")
    var vehicleNo: String = ""

    @SerializedName("total_idle_time")
    var totalIdleTime: String = ""

    @SerializedName("max_idle_time")
    var maxIdleTime: String = ""

    @SerializedName("total_no_of_idle")
    var totalNoOfIdle: String = "0"
}
