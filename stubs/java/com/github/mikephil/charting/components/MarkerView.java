/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), a renderer not served here.
 * Written from the app's callers, under the real names: a view, inflated from a layout, that the
 * chart draws at the touched point.
 */
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public class MarkerView extends RelativeLayout {

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this, true);
    }

    /** Called before each draw with the touched entry; subclasses fill their views, then call this. */
    public void refreshContent(Entry entry, Highlight highlight) {
        measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    /** Where the marker's top-left corner sits relative to the point, in pixels. */
    public MPPointF getOffset() {
        return new MPPointF(0, 0);
    }

    /** Draws the marker onto the chart's canvas for the point at posX, posY, kept inside it. */
    public void draw(Canvas canvas, float posX, float posY) {
        MPPointF offset = getOffset();
        float left = Math.max(0, Math.min(posX + offset.x, canvas.getWidth() - getWidth()));
        float top = Math.max(0, Math.min(posY + offset.y, canvas.getHeight() - getHeight()));
        int saved = canvas.save();
        canvas.translate(left, top);
        draw(canvas);
        canvas.restoreToCount(saved);
    }
}
