/*
 * Gson fills both fields by their JSON keys. isSuccess compares the result code to
 * ApiCodes.success without regard to case.
 */
package app.network

import com.google.gson.annotations.SerializedName

/** The fleet server's reply envelope without a payload: a result code and a message. */
open class ApiBaseResponse {
    @SerializedName("result_code")
    var resultCode: String = ""

    @SerializedName("message")
    var message: String? = null

    val isSuccess: Boolean
        get() = resultCode.equals(app.core.network.ApiCodes.success, ignoreCase = true)
}
