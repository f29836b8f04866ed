package app.report.utilization

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A rent summary row (five columns); the reply holds the rows in [itemList]. */
class RentSummaryItem : Serializable {
    @SerializedName("item_list")
    var itemList: ArrayList<RentSummaryItem> = ArrayList()

    @SerializedName("company_name")
    var companyName: String = ""

    @SerializedName("second_column_text")
    var secondColumnText: String = ""

    @SerializedName("third_column_text")
    var thirdColumnText: String = ""

    @SerializedName("fourth_column_text")
    var fourthColumnText: String = ""

    @SerializedName("fifth_column_count")
    var fifthColumnCount: Int = 0
}
