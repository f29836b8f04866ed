package app.report.utilization

import com.google.gson.annotations.SerializedName

/** A vehicle's rent status row; the reply holds the rows in [rows]. */
class RentStatusItem {
    @SerializedName("rows")
    var rows: ArrayList<RentStatusItem> = ArrayList()
}
