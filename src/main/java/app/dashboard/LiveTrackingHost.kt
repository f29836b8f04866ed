/*
 * Extension functions on BaseActivity that reach the activity-scoped GeofenceViewModel. They let
 * map code store geofences and make the observers of that list redraw.
 */
package app.dashboard

import androidx.lifecycle.ViewModelProviders
import app.main.viewmodel.GeofenceViewModel
import welratec.trakzee.models.GeofenceDataBean
import welratec.trakzee.widget.BaseActivity
import java.util.ArrayList

// What the live map asks of the screen hosting it (the main screen's geofence store).

private fun BaseActivity.geofences() = ViewModelProviders.of(this).get(GeofenceViewModel::class.java).getGeofenceList()

/** Stores the user's geofences for the map tabs. */
fun BaseActivity.setGeofenceList(list: ArrayList<GeofenceDataBean>) {
    geofences().value = list
}

/** Runs [block] once the host can take it (on the main thread, where the callers already are). */
fun BaseActivity.runWhenReady(block: () -> Unit) {
    // Runs the block at once, synchronously, on the caller's thread.
    block()
}

/** Hands the stored geofences to the maps again, so they are redrawn. */
fun BaseActivity.refreshGeofences() {
    val live = geofences()
    // Sets the same list again so that every observer fires once more. If no list has been stored
    // yet, nothing happens.
    live.value?.let { live.value = it }
}
