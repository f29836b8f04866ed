/*
 * Builds a vertical form row in code: a label TextView over a horizontal RadioGroup whose buttons
 * are made from a list of names. Each button's view id is its list position, so the group's
 * checked id is also the child index. That is how getCheckedRadioButton, getButton and
 * setCheckedRadioButton convert between ids and positions without a lookup. The label text is read
 * from the layout once, at construction, and its tooltip can be set at any time afterwards.
 */
package com.welratec.report.detail.componentes;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.TooltipCompat;

import java.util.ArrayList;

/**
 * A form row: a label (the layout's {@code android:text}) above a row of choices. Each choice's
 * view id is its position in the list given to {@link #setValueRadioButtons}.
 */
public class ReportDetailRadioButton extends LinearLayout {
    private final TextView label;
    private final RadioGroup radioGroup;
    private String labelTooltipText;

    public ReportDetailRadioButton(Context context) {
        this(context, null);
    }

    public ReportDetailRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        label = new TextView(context);
        radioGroup = new RadioGroup(context);
        radioGroup.setOrientation(HORIZONTAL);
        if (attrs != null) {
            // Only android:text is requested, so index 0 of the TypedArray is that attribute; the
            // array has to be recycled after reading.
            android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            label.setText(a.getText(0));
            a.recycle();
        }
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(radioGroup, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setValueRadioButtons(ArrayList<String> names) {
        // Removing the earlier buttons first means a second call replaces the choices instead of
        // appending to them; an empty list leaves the group with no buttons.
        radioGroup.removeAllViews();
        for (int i = 0; i < names.size(); i++) {
            RadioButton button = new AppCompatRadioButton(getContext());
            button.setId(i);
            // ids 0..n-1 repeat across rows of one screen: their saved state would mix
            button.setSaveEnabled(false);
            button.setText(names.get(i));
            radioGroup.addView(button);
        }
    }

    public AppCompatRadioButton getButton(int index) {
        return (AppCompatRadioButton) radioGroup.getChildAt(index);
    }

    /** The checked choice, or null when none is checked. */
    public RadioButton getCheckedRadioButton() {
        int checked = radioGroup.getCheckedRadioButtonId();
        // The id can go straight to getButton because ids equal indexes; -1 is RadioGroup's value
        // for nothing checked, as after clearSelection.
        return checked == -1 ? null : getButton(checked);
    }

    public void setCheckedRadioButton(int index) {
        // The index is used as a view id, and it selects the right button because each id equals
        // its position.
        radioGroup.check(index);
    }

    /** Called with the group and the position of the newly checked choice. */
    public void setOnValueCheckChangeListener(RadioGroup.OnCheckedChangeListener listener) {
        radioGroup.setOnCheckedChangeListener(listener);
    }

    public void clearSelection() {
        radioGroup.clearCheck();
    }

    public String getLabelTooltipText() {
        return labelTooltipText;
    }

    /** Shown when the label is long-pressed. */
    public void setLabelTooltipText(String text) {
        labelTooltipText = text;
        TooltipCompat.setTooltipText(label, text);
    }
}
