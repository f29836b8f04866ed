/*
 * Subclasses AppCompatRadioButton with no added behaviour; its constructors forward to the
 * superclass, covering creation in code, inflation from XML and inflation with a default style
 * attribute.
 */
package com.welratec.report.detail.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

/** The radio button of the report filter dialogs. */
public class CustomRadioButton extends AppCompatRadioButton {
    public CustomRadioButton(Context context) {
        super(context);
    }

    public CustomRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
