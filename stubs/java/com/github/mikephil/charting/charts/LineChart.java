/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), a renderer not served here.
 * Written from the app's callers, under the real names: a view that draws its data sets as
 * polylines over the grid and labels of the left axis and of the x axis below, and on touch draws
 * the marker at the nearest point. Legend, description, borders, point values, a right axis and x
 * labels at the top are not drawn (the app turns them all off).
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

public class LineChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private Description description = new Description();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF content = new RectF();
    private LineData data;
    private MarkerView marker;
    private String noDataText = "No chart data available.";
    private Entry highlighted;
    private float minX;
    private float maxX;
    private float minY;
    private float maxY;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    /** Borders are never drawn. */
    public void setDrawBorders(boolean enabled) {
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public void setData(LineData data) {
        this.data = data;
        highlighted = null;
        // Redraws at once; MPAndroidChart's setData leaves the redraw to a later invalidate()
        // call.
        invalidate();
    }

    /** Drops the data, so that the no-data text is drawn. */
    public void clear() {
        setData(null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getEntryCount() == 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextSize(dp(12));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        computeRanges();
        float pad = dp(8);
        float labelHeight = xAxis.isEnabled() ? dp(xAxis.getTextSize()) + pad : 0;
        // Room for half of the widest x label past each end, and for the y labels.
        float side = pad + xLabelWidth() / 2;
        content.set(getPaddingLeft() + Math.max(side, pad + yLabelWidth()), getPaddingTop() + pad,
                getWidth() - getPaddingRight() - side, getHeight() - getPaddingBottom() - pad - labelHeight);
        drawLeftAxis(canvas);
        drawXAxis(canvas);
        for (LineDataSet set : data.getDataSets()) {
            drawDataSet(canvas, set);
        }
        // Only the marker shows the highlight; MPAndroidChart by default also draws highlight
        // lines crossing at the point.
        if (highlighted != null && marker != null) {
            marker.refreshContent(highlighted, new Highlight(highlighted.getX(), highlighted.getY()));
            marker.draw(canvas, pixelX(highlighted.getX()), pixelY(highlighted.getY()));
        }
    }

    /** Highlights the entry nearest to the touch along x. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch only moves the highlight; MPAndroidChart by default also drags and pinch-zooms the
        // chart, which does nothing here.
        if (data == null || data.getEntryCount() == 0 || content.width() <= 0) {
            return super.onTouchEvent(event);
        }
        Entry nearest = null;
        for (LineDataSet set : data.getDataSets()) {
            for (Entry entry : set.getEntries()) {
                if (nearest == null || Math.abs(pixelX(entry.getX()) - event.getX())
                        < Math.abs(pixelX(nearest.getX()) - event.getX())) {
                    nearest = entry;
                }
            }
        }
        // Touching the highlighted entry again keeps it highlighted, whereas a tap on the
        // highlighted value in MPAndroidChart clears the highlight.
        if (nearest != highlighted) {
            highlighted = nearest;
            invalidate();
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void computeRanges() {
        float dataMinX = Float.MAX_VALUE;
        float dataMaxX = -Float.MAX_VALUE;
        float dataMinY = Float.MAX_VALUE;
        float dataMaxY = -Float.MAX_VALUE;
        for (LineDataSet set : data.getDataSets()) {
            for (Entry entry : set.getEntries()) {
                dataMinX = Math.min(dataMinX, entry.getX());
                dataMaxX = Math.max(dataMaxX, entry.getX());
                dataMinY = Math.min(dataMinY, entry.getY());
                dataMaxY = Math.max(dataMaxY, entry.getY());
            }
        }
        minX = xAxis.getAxisMinimum(dataMinX);
        maxX = xAxis.getAxisMaximum(dataMaxX);
        // With no set minimum or maximum, the y range is the data's exact span, while
        // MPAndroidChart by default widens it by 10% at the top and at the bottom.
        minY = axisLeft.getAxisMinimum(dataMinY);
        maxY = axisLeft.getAxisMaximum(dataMaxY);
    }

    private float pixelX(float x) {
        float range = maxX - minX;
        return range <= 0 ? content.centerX() : content.left + (x - minX) / range * content.width();
    }

    private float pixelY(float y) {
        float range = maxY - minY;
        return range <= 0 ? content.centerY() : content.bottom - (y - minY) / range * content.height();
    }

    private float yLabelWidth() {
        if (!axisLeft.isEnabled()) {
            return 0;
        }
        paint.setTextSize(dp(axisLeft.getTextSize()));
        float width = 0;
        for (float value : axisLeft.getLabelValues(minY, maxY)) {
            width = Math.max(width, paint.measureText(axisLeft.getFormattedLabel(value)));
        }
        return width;
    }

    private float xLabelWidth() {
        if (!xAxis.isEnabled()) {
            return 0;
        }
        paint.setTextSize(dp(xAxis.getTextSize()));
        float width = 0;
        for (float value : xAxis.getLabelValues(minX, maxX)) {
            width = Math.max(width, paint.measureText(xAxis.getFormattedLabel(value)));
        }
        return width;
    }

    private void drawLeftAxis(Canvas canvas) {
        if (!axisLeft.isEnabled()) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(dp(1));
        paint.setTextSize(dp(axisLeft.getTextSize()));
        paint.setTextAlign(Paint.Align.RIGHT);
        for (float value : axisLeft.getLabelValues(minY, maxY)) {
            float y = pixelY(value);
            if (axisLeft.isDrawGridLinesEnabled()) {
                paint.setColor(axisLeft.getGridColor());
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
            paint.setColor(axisLeft.getTextColor());
            canvas.drawText(axisLeft.getFormattedLabel(value), content.left - dp(4), y + dp(3), paint);
        }
        paint.setColor(axisLeft.getAxisLineColor());
        canvas.drawLine(content.left, content.top, content.left, content.bottom, paint);
    }

    private void drawXAxis(Canvas canvas) {
        if (!xAxis.isEnabled()) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(dp(1));
        paint.setTextSize(dp(xAxis.getTextSize()));
        paint.setTextAlign(Paint.Align.CENTER);
        for (float value : xAxis.getLabelValues(minX, maxX)) {
            float x = pixelX(value);
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setColor(xAxis.getGridColor());
                canvas.drawLine(x, content.top, x, content.bottom, paint);
            }
            paint.setColor(xAxis.getTextColor());
            canvas.drawText(xAxis.getFormattedLabel(value), x, content.bottom + dp(4) - paint.ascent(), paint);
        }
        paint.setColor(xAxis.getAxisLineColor());
        canvas.drawLine(content.left, content.bottom, content.right, content.bottom, paint);
    }

    private void drawDataSet(Canvas canvas, LineDataSet set) {
        List<Entry> entries = set.getEntries();
        if (entries.isEmpty()) {
            return;
        }
        Path line = new Path();
        for (int i = 0; i < entries.size(); i++) {
            Entry entry = entries.get(i);
            if (i == 0) {
                line.moveTo(pixelX(entry.getX()), pixelY(entry.getY()));
            } else {
                line.lineTo(pixelX(entry.getX()), pixelY(entry.getY()));
            }
        }
        Drawable fill = set.getFillDrawable();
        if (set.isDrawFilledEnabled() && fill != null) {
            Path area = new Path(line);
            area.lineTo(pixelX(entries.get(entries.size() - 1).getX()), content.bottom);
            area.lineTo(pixelX(entries.get(0).getX()), content.bottom);
            area.close();
            int saved = canvas.save();
            canvas.clipPath(area);
            Rect bounds = new Rect();
            content.roundOut(bounds);
            fill.setBounds(bounds);
            fill.draw(canvas);
            canvas.restoreToCount(saved);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(set.getLineWidth()));
        paint.setColor(set.getColor());
        canvas.drawPath(line, paint);
        paint.setStyle(Paint.Style.FILL);
        for (Entry entry : entries) {
            float x = pixelX(entry.getX());
            float y = pixelY(entry.getY());
            if (set.isDrawCirclesEnabled()) {
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, dp(set.getCircleRadius()), paint);
                if (set.getCircleHoleRadius() < set.getCircleRadius()) {
                    paint.setColor(set.getCircleHoleColor());
                    canvas.drawCircle(x, y, dp(set.getCircleHoleRadius()), paint);
                }
            }
        }
    }

    private float dp(float value) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, metrics);
    }
}
