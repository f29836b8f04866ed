/*
 * A ViewModel holding one MutableLiveData of AddConditionItem. Whoever observes it gets the latest
 * condition set into it, and the value lasts as long as the ViewModel does.
 */
package app.shared.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import welratec.trakzee.models.AddConditionItem

/** Hands a condition added in the condition form to the schedule-command screen that hosts it. */
class ConditionViewModel : ViewModel() {
    private val conditionData = MutableLiveData<AddConditionItem>()

    /**
     * Hands out the mutable holder itself, so callers both post to and observe the same instance.
     */
    fun getConditionData(): MutableLiveData<AddConditionItem> = conditionData
}
