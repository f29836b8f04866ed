/*
 * Stores the latest live-tracking reply and raises an alive flag whenever a reply arrives.
 */
package app.core.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import welratec.trakzee.models.LiveTrackingItems

/** Activity-scoped: the last live-tracking reply, and whether live tracking data is arriving. */
class TrackingViewModel : ViewModel() {
    private val trackingItems = MutableLiveData<LiveTrackingItems>()
    private val trackingAlive = MutableLiveData<Boolean>()

    fun setTrackingItems(items: LiveTrackingItems) {
        trackingItems.value = items
        // Set after the items, so an observer of the flag sees the new reply already stored.
        // Nothing in this class ever sets the flag back to false.
        trackingAlive.value = true
    }

    fun getTrackingAliveData(): LiveData<Boolean> = trackingAlive
}
