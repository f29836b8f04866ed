/*
 * Gson model nested as routes, then legs, then distance and duration text. Every field starts
 * empty, so a key the reply leaves out reads as an empty list or string rather than null.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** A directions reply: the routes found (distance, duration, encoded path) or an error message. */
class WayPointItem {
    @SerializedName("routes")
    var routes: ArrayList<Route> = ArrayList()

    @SerializedName("error_message")
    var errorMessage: String = ""

    /**
     * Only the legs and the overview path are read from each route.
     */
    class Route {
        @SerializedName("legs")
        var legs: ArrayList<Leg> = ArrayList()

        @SerializedName("overview_polyline")
        var overviewPolyline: Polyline = Polyline()
    }

    class Leg {
        @SerializedName("distance")
        var distance: TextValue = TextValue()

        @SerializedName("duration")
        var duration: TextValue = TextValue()
    }

    class TextValue {
        @SerializedName("text")
        var text: String = ""
    }

    class Polyline {
        @SerializedName("points")
        var points: String = ""
    }
}
