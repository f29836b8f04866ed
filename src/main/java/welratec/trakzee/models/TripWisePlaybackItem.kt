/*
 * Holds only empty nested classes with no fields or methods, so each type carries no data itself.
 */
package welratec.trakzee.models

/**
 * Playback payload kinds a PlayBackMarkerDetail carries: stoppages, inactive spans, and per trip
 * its alerts, idle points and path points.
 */
class TripWisePlaybackItem {
    class Stoppage

    class Inactive

    class Trip {
        class Alert

        class Idle

        class Path
    }
}
