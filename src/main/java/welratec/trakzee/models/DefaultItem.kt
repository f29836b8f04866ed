package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** An id with its name (company, branch, vehicle, expense type...) offered in a single choice. */
data class DefaultItem(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String
)
