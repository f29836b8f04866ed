package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** One idle period of a vehicle in the idle detail report. */
class IdleDetailItem {
    /** The row's ordinal, set by the screen (no JSON key). */
    var idleNo: String = "0"

    @SerializedName("start_date")
    var startDate: String = ""

    @SerializedName("start_time")
    var startTime: String = ""

    @SerializedName("end_date")
    var endDate: String = ""

    @SerializedName("end_time")
    var endTime: String = ""

    @SerializedName("duration")
    var duration: String = ""

    @SerializedName("location")
    var location: String = ""

    @SerializedName("lat")
    var lat: Double = 0.0

    @SerializedName("lon")
    var lon: Double = 0.0
}
