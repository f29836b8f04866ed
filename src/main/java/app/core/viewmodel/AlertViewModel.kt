/*
 * Shares one Boolean LiveData within an activity. It holds null until it is first set, and the
 * getter hands out the mutable object itself.
 */
package app.core.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Activity-scoped: whether the alert screen's last request was accepted. */
class AlertViewModel : ViewModel() {
    private val alertStatus = MutableLiveData<Boolean>()

    fun getAlertStatus(): MutableLiveData<Boolean> = alertStatus
}
