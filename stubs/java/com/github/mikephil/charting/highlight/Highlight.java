/*
 * Stands in for MPAndroidChart's com.github.mikephil.charting.highlight.Highlight (served only by
 * JitPack): the touched point a marker is shown for, as its x and y value.
 */
package com.github.mikephil.charting.highlight;

public class Highlight {
    private final float x;
    private final float y;

    public Highlight(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
