/*
 * Caches one Retrofit and rebuilds it whenever ApiClient reports a base URL different from the
 * cached one, so a server change applies on the next call. getClient returns the same instance as
 * getInstance.
 */
package app.core.network

import app.network.ApiClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.simplexml.SimpleXmlConverterFactory

/**
 * The client for the streaming server's XML status page: the fleet server's base URL (from the
 * client [ApiClient] made last) read with the Simple XML converter.
 */
object MapProvider {
    private var retrofit: Retrofit? = null

    @JvmStatic
    fun getInstance(): Retrofit {
        val baseUrl = ApiClient.baseUrl()
        val current = retrofit
        // Compares the full URL text: a cached client is reused only while ApiClient still reports
        // exactly that string.
        if (current != null && current.baseUrl().toString() == baseUrl) return current
        // Non-strict parsing lets the XML carry elements that the models don't declare.
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(SimpleXmlConverterFactory.createNonStrict())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .also { retrofit = it }
    }

    @JvmStatic
    fun getClient(): Retrofit = getInstance()
}
