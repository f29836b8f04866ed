/*
 * A Retrofit interface whose methods return RxJava Observables: the route call gives raw JSON, and
 * the Google Directions call is parsed into WayPointItem. Each argument is sent as the query
 * parameter named in its annotation.
 */
package app.core.network

import com.google.gson.JsonObject
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query
import welratec.trakzee.models.WayPointItem

/** The routing service (route between two points), apart from the fleet server. */
interface ApiService {
    /**
     * Returns the route as untyped JSON, which the caller reads field by field.
     */
    @GET("route.php")
    fun getOsmRoute(
        @Query("format") format: String,
        @Query("flat") flat: Double,
        @Query("flon") flon: Double,
        @Query("tlat") tlat: Double,
        @Query("tlon") tlon: Double,
        @Query("v") v: String,
        @Query("layer") layer: String
    ): Observable<JsonObject>

    // api2
    @GET("maps/api/directions/json")
    fun getGoogleDirections(
        @Query("origin") origin: String,
        @Query("destination") destination: String,
        @Query("sensor") sensor: String,
        @Query("mode") mode: String,
        @Query("alternatives") alternatives: String,
        @Query("key") key: String
    ): Observable<WayPointItem>
}
