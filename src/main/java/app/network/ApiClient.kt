package app.network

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
        if (current != null && current.baseUrl().toString() == baseUrl) return current
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setLenient().create()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .also { retrofit = it }
    }

    /** Forgets the client, after the server, user or language changed. */
    @JvmStatic
    fun reset() {
        retrofit = null
    }
}
