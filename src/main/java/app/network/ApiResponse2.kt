/*
 * Extends the payload envelope with the language key, which Gson fills from the login reply.
 */
package app.network

import com.google.gson.annotations.SerializedName

/** The login reply: the envelope plus the user's language. */
class ApiResponse2<T> : ApiResponse<T>() {
    @SerializedName("language")
    var language: String? = null
}
