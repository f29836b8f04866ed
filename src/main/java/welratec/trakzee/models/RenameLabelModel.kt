/*
 * Gson fills both strings; either stays null when its key is missing.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** A label the user renamed: the label's key and the text to show instead. */
class RenameLabelModel {
    @SerializedName("name")
    var name: String? = null

    @SerializedName("value")
    var value: String? = null
}
