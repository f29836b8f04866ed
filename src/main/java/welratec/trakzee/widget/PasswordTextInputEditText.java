/*
 * Material text input field that strips restricted characters through PasswordTextInputCharFilter
 * and caps length with a LengthFilter. Every constructor sets the filter and a 100-character
 * default, then calls applyAttributes. That method reads a limit from XML only when it gets an
 * attribute set, then installs both filters.
 */
package welratec.trakzee.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;

import app.ids.StyleIds;

public final class PasswordTextInputEditText extends TextInputEditText {
    private InputFilter filter;
    private int maxLength;

    public PasswordTextInputEditText(Context context) {
        super(context);
        this.filter = PasswordTextInputCharFilter.INSTANCE;
        this.maxLength = 100;
        applyAttributes(context, null);
    }

    public PasswordTextInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.filter = PasswordTextInputCharFilter.INSTANCE;
        this.maxLength = 100;
        applyAttributes(context, attrs);
    }

    public PasswordTextInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.filter = PasswordTextInputCharFilter.INSTANCE;
        this.maxLength = 100;
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, StyleIds.MyEditText, 0, 0);
            try {
                // The fallback here is 1000. A view inflated from XML without the attribute allows
                // 1000 characters, while one built in code allows 100.
                this.maxLength = ta.getInt(0, 1000);
            } finally {
                ta.recycle();
            }
        }
        // Replaces any filters already on the view; characters are stripped before the length cap
        // counts them.
        setFilters(new InputFilter[]{this.filter, new InputFilter.LengthFilter(this.maxLength)});
    }

    /**
     * Like the two constructors below, it installs PasswordTextInputCharFilter and a 100-character
     * limit without reading XML attributes.
     */
    public PasswordTextInputEditText(Context context, AttributeSet attrs, int defStyleAttr,
                                     InputFilter filter) {
        super(context, attrs, defStyleAttr);
        this.filter = PasswordTextInputCharFilter.INSTANCE;
        this.maxLength = 100;
        applyAttributes(context, null);
    }

    public PasswordTextInputEditText(Context context, AttributeSet attrs, InputFilter filter) {
        super(context, attrs);
        this.filter = PasswordTextInputCharFilter.INSTANCE;
        this.maxLength = 100;
        applyAttributes(context, null);
    }

    public PasswordTextInputEditText(Context context, InputFilter filter) {
        super(context);
        this.filter = PasswordTextInputCharFilter.INSTANCE;
        this.maxLength = 100;
        applyAttributes(context, null);
    }

    public final InputFilter getFilter$app_dlstrackerRelease() {
        return this.filter;
    }

    public final void setFilter$app_dlstrackerRelease(InputFilter inputFilter) {
        // Changing the field afterwards leaves the installed filters as they are.
        this.filter = inputFilter;
    }

}
