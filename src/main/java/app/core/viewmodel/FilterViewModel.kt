/*
 * One LiveData flag that a screen and its dialog share through the activity's ViewModelStore.
 */
package app.core.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Shared by a screen and its filter dialog: whether the dialog was closed while the screen still
 * shows its default (first) filter, so the screen knows to load with the default selection.
 */
class FilterViewModel : ViewModel() {
    val defaultFilter = MutableLiveData<Boolean>()

    fun setDefaultFilter(isDefault: Boolean) {
        // Uses setValue, so it must be called on the main thread. Observers that subscribe later
        // still receive the last flag.
        defaultFilter.value = isDefault
    }
}
