package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** One vehicle's visits to one geofence in the geofence summary report. */
class GeofenceSummaryReportItem {
    @SerializedName("vehicle_no")
    var vehicleNo: String = ""

    @SerializedName("total_visit")
    var totalVisit: String = ""

    @SerializedName("geofence_name")
    var geofenceName: String = ""

    @SerializedName("geofence_type")
    var geofenceType: String = ""

    @SerializedName("driver_name")
    var driverName: String = ""
}
