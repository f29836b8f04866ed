/*
 * Adds a listener overload that passes only the checked button's id. It registers through the
 * platform setter, so it replaces any listener set before.
 */
package welratec.trakzee.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.RadioGroup

/** A RadioGroup that reports the checked button's id to a RadioCheckListener. */
class MyRadioGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RadioGroup(context, attrs) {

    interface RadioCheckListener {
        fun onRadioChecked(checkId: Int)
    }

    fun setOnCheckedChangeListener(listener: RadioCheckListener) {
        setOnCheckedChangeListener { _, checkedId -> listener.onRadioChecked(checkedId) }
    }
}
