/*
 * Adds the data field to the base envelope. Gson takes the payload type from T in each service
 * method's declared reply type.
 */
package app.network

import com.google.gson.annotations.SerializedName

/** The fleet server's reply envelope: a result code, a message and the payload. */
open class ApiResponse<T> : ApiBaseResponse() {
    @SerializedName("data")
    var data: T? = null

    companion object Factory {
        @JvmStatic
        fun <T> empty(): ApiResponse<T> = ApiResponse()
    }
}
