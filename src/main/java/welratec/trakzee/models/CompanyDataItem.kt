package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** A company the user may pick: id then name (callers destructure it in that order). */
data class CompanyDataItem(
    @SerializedName("company_id")
    val companyId: String,
    @SerializedName("company_name")
    val companyName: String
)
