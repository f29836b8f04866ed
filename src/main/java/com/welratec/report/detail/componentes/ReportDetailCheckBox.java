/*
 * A vertical LinearLayout built in code: a TextView label above a horizontal row of check boxes
 * that setValueCheckBoxes creates. One listener, held in a field, receives changes from every box,
 * so it can be set before or after the boxes exist. isItemChecked and setItemChecked find boxes by
 * list position, which matches each box's id.
 */
package com.welratec.report.detail.componentes;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import java.util.ArrayList;

/**
 * A form row: a label (the layout's {@code android:text}) above a row of check boxes. Each box's
 * view id is its position in the list given to {@link #setValueCheckBoxes}.
 */
public class ReportDetailCheckBox extends LinearLayout {
    private final LinearLayout boxes;
    /**
     * Read at each change and not captured when the boxes are built, so a new listener also takes
     * effect on boxes that already exist.
     */
    private CompoundButton.OnCheckedChangeListener listener;

    public ReportDetailCheckBox(Context context) {
        this(context, null);
    }

    public ReportDetailCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TextView label = new TextView(context);
        boxes = new LinearLayout(context);
        boxes.setOrientation(HORIZONTAL);
        // Without attrs, as with the one-argument constructor, the label stays empty.
        if (attrs != null) {
            // Only android:text is read, and the TypedArray is recycled right after.
            android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            label.setText(a.getText(0));
            a.recycle();
        }
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(boxes, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setValueCheckBoxes(ArrayList<String> names) {
        // A second call replaces all the boxes, and the old boxes' ticks are lost.
        boxes.removeAllViews();
        for (int i = 0; i < names.size(); i++) {
            CheckBox box = new AppCompatCheckBox(getContext());
            // With names [A, B] the boxes get ids 0 and 1, so a listener can use button.getId() as
            // the index into the names.
            box.setId(i);
            // ids 0..n-1 may repeat on one screen: their saved state would mix
            box.setSaveEnabled(false);
            box.setText(names.get(i));
            box.setOnCheckedChangeListener((button, checked) -> {
                if (listener != null) {
                    listener.onCheckedChanged(button, checked);
                }
            });
            boxes.addView(box);
        }
    }

    public boolean isItemChecked(int index) {
        // index must lie in 0..n-1 of the last list. Outside that range getChildAt returns null
        // and the call throws.
        return ((CheckBox) boxes.getChildAt(index)).isChecked();
    }

    /**
     * When the state changes, setChecked fires the shared listener just as a user tap would.
     */
    public void setItemChecked(int index, boolean checked) {
        ((CheckBox) boxes.getChildAt(index)).setChecked(checked);
    }

    /** Called with the box (its id is its position) and whether it is now checked. */
    public void setOnValueCheckChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        this.listener = listener;
    }
}
