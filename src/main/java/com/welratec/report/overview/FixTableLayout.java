/*
 * Lays out a table inside a horizontal scroller. One vertical LinearLayout holds a header row and
 * a RecyclerView body, so scrolling sideways moves both together while only the body scrolls
 * vertically. The view supplies only the frame: callers fill the header through getHeaderRow and
 * attach an adapter to getBody.
 */
package com.welratec.report.overview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The frame of a report table: a header row pinned at the top and a body of rows that scrolls
 * vertically under it; header and body scroll sideways together. {@code ReportTableView} fills
 * the header with the column titles and is the body's adapter.
 */
public class FixTableLayout extends HorizontalScrollView {
    private final LinearLayout headerRow;
    private final RecyclerView body;

    public FixTableLayout(Context context) {
        this(context, null);
    }

    public FixTableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the table to at least the visible width when its columns are narrower than the
        // screen.
        setFillViewport(true);
        LinearLayout table = new LinearLayout(context);
        table.setOrientation(LinearLayout.VERTICAL);
        headerRow = new LinearLayout(context);
        headerRow.setOrientation(LinearLayout.HORIZONTAL);
        body = new RecyclerView(context);
        body.setLayoutManager(new LinearLayoutManager(context));
        table.addView(headerRow, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 gives the body all the height the header leaves, so the header
        // stays in view while rows scroll; this relies on the table's MATCH_PARENT height below.
        table.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0, 1f));
        addView(table, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public LinearLayout getHeaderRow() {
        return headerRow;
    }

    public RecyclerView getBody() {
        return body;
    }
}
