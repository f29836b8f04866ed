/*
 * A single Boolean LiveData whose getter exposes it as mutable, so either screen can post to it.
 * It is null until first set.
 */
package app.main.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Shared by the main screen and the live map: true asks the map to show the user's location. */
class LocateMeViewModel : ViewModel() {
    private val locateMe = MutableLiveData<Boolean>()

    fun getLocateMe(): MutableLiveData<Boolean> = locateMe
}
