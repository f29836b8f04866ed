/*
 * Edit text that strips restricted characters with PasswordCharFilter and caps length with a
 * LengthFilter. Each constructor sets the defaults and then calls applyAttributes. That method may
 * replace the limit from XML and then installs both filters.
 */
package welratec.trakzee.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import app.ids.StyleIds;

public final class PasswordEditText extends AppCompatEditText {
    private InputFilter filter;
    private int maxLength;

    public PasswordEditText(Context context) {
        super(context);
        this.filter = PasswordCharFilter.INSTANCE;
        this.maxLength = 100;
        applyAttributes(context, null);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.filter = PasswordCharFilter.INSTANCE;
        this.maxLength = 100;
        applyAttributes(context, attrs);
    }

    public PasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.filter = PasswordCharFilter.INSTANCE;
        this.maxLength = 100;
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, StyleIds.MyEditText, 0, 0);
            try {
                // Reached only when XML attributes are given; a missing value there gives 50,
                // while views built in code keep 100.
                this.maxLength = ta.getInt(0, 50);
            } finally {
                ta.recycle();
            }
        }
        // setFilters replaces any filters already on the view. The character filter runs first, so
        // the limit counts only the characters it kept.
        setFilters(new InputFilter[]{this.filter, new InputFilter.LengthFilter(this.maxLength)});
    }

    public final InputFilter getFilter$app_dlstrackerRelease() {
        return this.filter;
    }

    public final void setFilter$app_dlstrackerRelease(InputFilter inputFilter) {
        // Only changes the stored field; the filters installed in applyAttributes stay as they
        // were.
        this.filter = inputFilter;
    }

}
