/*
 * A vertical LinearLayout built in code: a TextView label over a FormField input, with the label
 * text and hint read from layout attributes. Callers read and write the input through getValueText
 * and setValueText, or reach it directly through getValueEditText, and may add text watchers. The
 * label's tooltip text is also kept in a field so it can be read back.
 */
package com.welratec.report.detail.componentes;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.welratec.report.detail.core.FormField;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.TooltipCompat;

/**
 * A form row: a label (the layout's {@code android:text}) above a text input (hint from
 * {@code android:hint}).
 */
public class ReportDetailEditText extends LinearLayout {
    private final TextView label;
    private final FormField valueEditText;
    private String labelTooltipText;

    public ReportDetailEditText(Context context) {
        this(context, null);
    }

    public ReportDetailEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        label = new TextView(context);
        valueEditText = new FormField(context);
        // Without attrs, as with the one-argument constructor, both the label and the hint stay
        // empty.
        if (attrs != null) {
            android.content.res.TypedArray a = context.obtainStyledAttributes(attrs,
                    new int[]{android.R.attr.text, android.R.attr.hint});
            label.setText(a.getText(0));
            valueEditText.setHint(a.getText(1));
            a.recycle();
        }
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(valueEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public FormField getValueEditText() {
        return valueEditText;
    }

    public String getValueText() {
        // An empty input gives "".
        return valueEditText.getText().toString();
    }

    public void setValueText(String text) {
        // setText fires every watcher added through setTextWatcher.
        valueEditText.setText(text);
    }

    public void setTextWatcher(TextWatcher watcher) {
        // Watchers pile up: each call adds one more and none is removed.
        valueEditText.addTextChangedListener(watcher);
    }

    public String getLabelTooltipText() {
        return labelTooltipText;
    }

    /** Shown when the label is long-pressed. */
    public void setLabelTooltipText(String text) {
        labelTooltipText = text;
        // Passing null clears the tooltip.
        TooltipCompat.setTooltipText(label, text);
    }
}
