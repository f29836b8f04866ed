/*
 * Builds a Gson JsonObject from key and value pairs for request bodies. create does all the work,
 * and toMap, buildParams, of and mapToJson pass their pairs straight to it, so all five give the
 * same object.
 */
package app.network

import com.google.gson.JsonObject

/** Turns `"key" to value` pairs into the JSON body of the endpoints that take one. */
object RequestParams {
    @JvmStatic
    fun create(vararg pairs: Pair<String, Any?>): JsonObject {
        val body = JsonObject()
        // Pairs are added in order, and a repeated key keeps the last pair's value.
        for ((key, value) in pairs) {
            // Numbers and Booleans stay JSON numbers and booleans, null becomes JSON null, and any
            // other value, such as an enum, is sent as its toString text.
            when (value) {
                null -> body.add(key, null)
                is Number -> body.addProperty(key, value)
                is Boolean -> body.addProperty(key, value)
                else -> body.addProperty(key, value.toString())
            }
        }
        return body
    }

    @JvmStatic
    fun toMap(vararg pairs: Pair<String, Any?>): JsonObject = create(*pairs)

    @JvmStatic
    fun buildParams(vararg pairs: Pair<String, Any?>): JsonObject = create(*pairs)

    @JvmStatic
    fun of(vararg pairs: Pair<String, Any?>): JsonObject = create(*pairs)

    @JvmStatic
    fun mapToJson(vararg pairs: Pair<String, Any?>): JsonObject = create(*pairs)
}
