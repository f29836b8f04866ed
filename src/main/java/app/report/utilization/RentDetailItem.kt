package app.report.utilization

import com.google.gson.annotations.SerializedName

/** A rent invoice row of the rent detail report; the reply holds the rows in [rows]. */
class RentDetailItem {
    @SerializedName("rows")
    var rows: ArrayList<RentDetailItem> = ArrayList()
}
