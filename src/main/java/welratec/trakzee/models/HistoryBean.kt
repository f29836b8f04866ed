/*
 * Gson fills each entry; all three values stay as the server's strings and are empty when a key is
 * missing.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** One entry of a device's command history (door / immobilize), shown by the history list. */
class HistoryBean {
    @SerializedName("command")
    var command: String = ""

    @SerializedName("status")
    var status: String = ""

    @SerializedName("date_time")
    var dateTime: String = ""
}
