/*
 * Checkbox that remembers its change listener, so code can set the checked state without firing
 * that listener.
 */
package welratec.trakzee.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;

public final class CustomCheckBox extends AppCompatCheckBox {

    public CustomCheckBox(Context context) {
        super(context);
    }

    public CustomCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Last listener passed to setOnCheckedChangeListener; null until one is set.
     */
    private CompoundButton.OnCheckedChangeListener checkedListener;

    @Override
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        super.setOnCheckedChangeListener(listener);
        checkedListener = listener;
    }

    // Changes the checked state without notifying the listener
    public final void setCheckedNoEvent(boolean checked) {
        if (checkedListener == null) {
            setChecked(checked);
        } else {
            // Detaches through super so the stored listener is kept, then reattaches it after the
            // change. The reattach goes through the override, which stores the same listener
            // again.
            super.setOnCheckedChangeListener(null);
            setChecked(checked);
            setOnCheckedChangeListener(checkedListener);
        }
    }

}
