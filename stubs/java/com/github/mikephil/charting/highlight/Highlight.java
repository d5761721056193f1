/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), a renderer not served here.
 * Written from the app's callers, under the real names:  the touched point, in data values.
 */
package com.github.mikephil.charting.highlight;

/**
 * Only the data values are kept here; MPAndroidChart's Highlight also carries the data set index
 * and pixel position.
 */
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
