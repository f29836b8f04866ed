/*
 * Holds one activity-scoped LiveData of the geofence list. The getter exposes the mutable object,
 * which holds null until the first setGeofenceList.
 */
package app.main.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import welratec.trakzee.models.GeofenceDataBean
import java.util.ArrayList

/** The user's geofences, held by the main screen for the map tabs that draw them. */
class GeofenceViewModel : ViewModel() {
    private val geofenceList = MutableLiveData<ArrayList<GeofenceDataBean>>()

    fun getGeofenceList(): MutableLiveData<ArrayList<GeofenceDataBean>> = geofenceList
}
