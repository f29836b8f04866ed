/*
 * Wraps one playback map marker: its time, index, optional flag name, type string and a payload of
 * type T. Each getter casts data to one TripWisePlaybackItem kind.
 */
package welratec.trakzee.models

class PlayBackMarkerDetail<T>(
    var date: Long,
    type: String,
    var index: Int,
    var data: T?,
    var flagName: String?
) {
    // Falls back to a stop marker when no type is set
    var type: String? = type
        get() = field ?: "typeStop"

    /**
     * Callers must choose the getter that matches the stored payload. Another kind throws
     * ClassCastException, and null data fails the non-null cast.
     */
    fun getStopItem(): TripWisePlaybackItem.Stoppage {
        return data as TripWisePlaybackItem.Stoppage
    }

    fun getAlertDetail(): TripWisePlaybackItem.Trip.Alert {
        return data as TripWisePlaybackItem.Trip.Alert
    }

    fun getInactiveItem(): TripWisePlaybackItem.Inactive {
        return data as TripWisePlaybackItem.Inactive
    }

    fun getIdleItem(): TripWisePlaybackItem.Trip.Idle {
        return data as TripWisePlaybackItem.Trip.Idle
    }

    fun getFlagItem(): TripWisePlaybackItem.Trip.Path {
        return data as TripWisePlaybackItem.Trip.Path
    }
}
