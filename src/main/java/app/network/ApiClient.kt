/*
 * Keeps one Retrofit client for the fleet server and rebuilds it only when a different base URL is
 * requested. api() and baseUrl() read whichever client was made last, so every caller shares it.
 * reset() drops the client so the next getClient builds a fresh one.
 */
package app.network

import android.os.Handler
import android.os.Looper
import com.google.gson.GsonBuilder
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Holds the Retrofit client of the fleet server, made once for a base URL, user and project. */
object ApiClient {
    private var retrofit: Retrofit? = null

    @JvmStatic
    fun getClient(baseUrl: String, userId: Int, projectId: Int): Retrofit {
        val current = retrofit
        // Reuses the cached client when its base URL prints the same as the one requested. Any
        // other URL builds a new client that replaces the cached one for all callers.
        if (current != null && current.baseUrl().toString() == baseUrl) return current
        // Gson is lenient here, so loosely formed JSON replies still parse. Rx calls made through
        // this factory run on whichever thread subscribes to them.
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setLenient().create()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            // Call callbacks run on the main thread, as Retrofit's Android platform default does.
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .build()
            .also { retrofit = it }
    }

    /** The holder itself, for callers that reach it as `ApiClient.getInstance()`. */
    @JvmStatic
    fun getInstance(): ApiClient = this

    fun getRetrofit(baseUrl: String, userId: Int, projectId: Int): Retrofit = getClient(baseUrl, userId, projectId)

    /** The service over the client made last (by the screen that opened the session). */
    @JvmStatic
    fun api(): MobileServiceApi =
        checkNotNull(retrofit) { "ApiClient.getClient was not called yet" }.create(MobileServiceApi::class.java)

    /** The base URL of the client made last. */
    @JvmStatic
    fun baseUrl(): String =
        checkNotNull(retrofit) { "ApiClient.getClient was not called yet" }.baseUrl().toString()

    /** Forgets the client, after the server, user or language changed. */
    @JvmStatic
    fun reset() {
        // After this, api() and baseUrl() throw until getClient runs again.
        retrofit = null
    }

    @JvmStatic
    fun getSmsEmailDetail(api: MobileServiceApi, typeId: Any?, vehicleId: Any?, fromDate: String?, toDate: String?, type: Any?, status: Any?) =
        api.getSmsEmailDetail(typeId, vehicleId, fromDate, toDate, type, status)
}
