/*
 * Builds a form row whose value is picked elsewhere: a label above a horizontal row that holds a
 * single-line value text and an arrow glyph. The whole value row takes the tap and passes it on to
 * the listener set with setOnValueTextViewClick, giving the value TextView as the clicked view.
 * The locked flag is checked on each tap, so locking takes effect at once without swapping the
 * listener. Label text and value hint are read from the layout's attributes at construction.
 */
package com.welratec.report.detail.componentes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.TooltipCompat;

/**
 * A form row: a label (the layout's {@code android:text}) above a value that is picked by tapping
 * it (hint from {@code android:hint}), with an arrow that marks it as tappable.
 */
public class ReportDetailTextView extends LinearLayout {
    private final TextView label;
    private final TextView valueTextView;
    private final TextView arrow;
    private View.OnClickListener onValueClick;
    private boolean locked;
    private String labelTooltipText;

    public ReportDetailTextView(Context context) {
        this(context, null);
    }

    public ReportDetailTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        label = new TextView(context);
        valueTextView = new TextView(context);
        valueTextView.setSingleLine(true);
        arrow = new TextView(context);
        arrow.setText("\u203A");
        if (attrs != null) {
            // Index 0 of the TypedArray is android:text and index 1 is android:hint, following the
            // order of the int array.
            android.content.res.TypedArray a = context.obtainStyledAttributes(attrs,
                    new int[]{android.R.attr.text, android.R.attr.hint});
            label.setText(a.getText(0));
            valueTextView.setHint(a.getText(1));
            a.recycle();
        }
        LinearLayout valueRow = new LinearLayout(context);
        valueRow.setOrientation(HORIZONTAL);
        // Width 0 with weight 1 gives the value all the width the arrow leaves, which keeps the
        // arrow at the row's end.
        valueRow.addView(valueTextView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        valueRow.addView(arrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        valueRow.setOnClickListener(v -> {
            if (!locked && onValueClick != null) {
                onValueClick.onClick(valueTextView);
            }
        });
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(valueRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public String getValueText() {
        return valueTextView.getText().toString();
    }

    public void setValueText(String text) {
        valueTextView.setText(text);
    }

    public TextView getValueTextView() {
        return valueTextView;
    }

    public void setOnValueTextViewClick(View.OnClickListener listener) {
        onValueClick = listener;
    }

    public void setValueMultiLine(boolean multiLine) {
        // The constructor makes the value single-line, so passing false returns it to that
        // default.
        valueTextView.setSingleLine(!multiLine);
    }

    public void setArrowShow(boolean show) {
        // GONE, unlike INVISIBLE, frees the arrow's width for the value text.
        arrow.setVisibility(show ? VISIBLE : GONE);
    }

    /** A locked value cannot be changed: taps on it are ignored. */
    public void setLocked(boolean locked) {
        this.locked = locked;
        // Disabling the value text only greys it; the row stays clickable, and the locked flag is
        // what drops the taps.
        valueTextView.setEnabled(!locked);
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
