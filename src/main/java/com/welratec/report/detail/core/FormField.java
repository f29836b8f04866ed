/*
 * Subclasses AppCompatEditText without adding behaviour; the three constructors forward to the
 * matching superclass ones, so the field can be built in code, inflated from XML, or given a
 * default style.
 */
package com.welratec.report.detail.core;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** A text input of the alert and order forms. */
public class FormField extends AppCompatEditText {
    public FormField(Context context) {
        super(context);
    }

    public FormField(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FormField(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
