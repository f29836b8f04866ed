package app.network

import com.google.gson.annotations.SerializedName

/** The fleet server's reply envelope: a result code, a message and the payload. */
open class ApiResponse<T> {
    @SerializedName("result_code")
    var resultCode: String = ""

    @SerializedName("message")
    var message: String? = null

    @SerializedName("data")
    var data: T? = null

    val isSuccess: Boolean
        get() = resultCode.equals(app.core.network.ApiCodes.success, ignoreCase = true)

    companion object Factory {
        @JvmStatic
        fun <T> empty(): ApiResponse<T> = ApiResponse()
    }
}
