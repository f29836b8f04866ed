/*
 * Stands in for MPAndroidChart's com.github.mikephil.charting.data.Entry (PhilJay/MPAndroidChart,
 * served only by JitPack): one chart point, its x and y value and an optional object carried with
 * it (bar entries carry their label index there).
 */
package com.github.mikephil.charting.data;

/**
 * Set only by the constructors, whereas MPAndroidChart's Entry also has setX, setY and setData.
 */
public class Entry {
    private float x;
    private float y;
    private Object data;

    public Entry(float x, float y) {
        this(x, y, null);
    }

    public Entry(float x, float y, Object data) {
        this.x = x;
        this.y = y;
        this.data = data;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public Object getData() {
        return data;
    }

    @Override
    public String toString() {
        return "Entry, x: " + x + " y: " + y;
    }
}
