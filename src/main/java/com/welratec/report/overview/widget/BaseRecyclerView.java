/*
 * Subclasses RecyclerView with no added behaviour; the constructors forward to the superclass for
 * creation in code, inflation from XML, or inflation with a default style attribute.
 */
package com.welratec.report.overview.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/** The list view of the report module's dialogs and screens. */
public class BaseRecyclerView extends RecyclerView {
    public BaseRecyclerView(Context context) {
        super(context);
    }

    public BaseRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
