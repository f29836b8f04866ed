/*
 * Holds one immutable table column: all four values are fixed at construction and read through
 * getters, and the class is Serializable so a column can travel wherever Java serialization is
 * accepted.
 */
package com.welratec.report.overview.model;

import android.view.Gravity;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A column of a report table: its title, its width in dp, whether a click on it sorts the rows,
 * and the gravity of its cells. The second constructor is the Kotlin default-argument form that
 * the models call: each set bit of {@code mask} (2 width, 4 sortable, 8 gravity) takes the default.
 */
public final class ReportRow implements Serializable {
    private final String title;
    private final int width;
    private final boolean sortable;
    private final int gravity;

    public ReportRow(String title, int width, boolean sortable, int gravity) {
        this.title = title;
        this.width = width;
        this.sortable = sortable;
        this.gravity = gravity;
    }

    public ReportRow(String title, int width, boolean sortable, int gravity, int mask, DefaultConstructorMarker marker) {
        // Trace: mask 6 gives width 120 and sortable true, with the given title and gravity; mask
        // 0 keeps all four given values. The marker argument is never read.
        this(title, (mask & 2) != 0 ? 120 : width, (mask & 4) != 0 || sortable, (mask & 8) != 0 ? Gravity.CENTER : gravity);
    }

    public String getTitle() { return title; }

    public int getWidth() { return width; }

    public boolean getSortable() { return sortable; }

    public int getGravity() { return gravity; }
}
