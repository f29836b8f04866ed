/*
 * Gson fills the polyline string and two PointInfo objects; any of them may be null when its key
 * is missing.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** A vehicle's path between two times: the encoded polyline and where/when it started and ended. */
class PathDataModel {
    @SerializedName("path_data")
    var pathData: String? = null

    @SerializedName("start_info")
    var startInfo: PointInfo? = null

    @SerializedName("end_info")
    var endInfo: PointInfo? = null

    /**
     * Shared by the start and end points; times and location are strings exactly as the server
     * sent them.
     */
    class PointInfo {
        @SerializedName("depart_time")
        var departTime: String? = null

        @SerializedName("reached_time")
        var reachedTime: String? = null

        @SerializedName("location")
        var location: String? = null
    }
}
