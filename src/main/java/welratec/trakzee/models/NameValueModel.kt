/*
 * Gson fills both fields; a missing value reads 0 and a missing name reads null.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** A name with its id value (device types, vehicles of a schedule command). */
class NameValueModel {
    @SerializedName("name")
    var name: String? = null

    @SerializedName("value")
    var value: Int = 0
}
