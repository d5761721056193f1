/*
 * Image view that clips its drawing to a rectangle with separately rounded corners, whose radii
 * come from XML attributes or setRadiusAll. onLayout records the size. onDraw rebuilds the clip
 * path from that size and the radii, then lets the superclass draw the image inside it.
 */
package cn.rensatix.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import cn.rensatix.base.R;

/**
 * 圆角图片，可分别设置四个角的圆角半径
 */
public class RadiusImageView extends AppCompatImageView {
    private Path clipPath = new Path();
    private float leftTopRadius;
    private float rightTopRadius;
    private float rightBottomRadius;
    private float leftBottomRadius;
    /**
     * Kept from the last layout so onDraw can build the path without querying the size.
     */
    private float viewWidth;
    private float viewHeight;

    public RadiusImageView(Context context) {
        this(context, null);
    }

    public RadiusImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadiusImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RadiusImageView);
        // Radii are read in pixels; the default of 0 leaves a square corner.
        leftTopRadius = ta.getDimensionPixelSize(R.styleable.RadiusImageView_leftTopRadius, 0);
        rightTopRadius = ta.getDimensionPixelSize(R.styleable.RadiusImageView_rightTopRadius, 0);
        rightBottomRadius = ta.getDimensionPixelSize(R.styleable.RadiusImageView_rightBottomRadius, 0);
        leftBottomRadius = ta.getDimensionPixelSize(R.styleable.RadiusImageView_leftBottomRadius, 0);
        ta.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path runs clockwise from the end of the top-left curve. Each corner is a quadratic
        // curve whose control point is the true corner. Example: width 200 with rightTopRadius 20
        // runs the top edge to x=180, then curves to (200,20).
        clipPath.reset();
        clipPath.moveTo(leftTopRadius, 0);
        clipPath.lineTo(viewWidth - rightTopRadius, 0);
        // A radius of 0 skips the curve, so the two edges meet at the corner point.
        if (rightTopRadius > 0) {
            clipPath.quadTo(viewWidth, 0, viewWidth, rightTopRadius);
        }
        clipPath.lineTo(viewWidth, viewHeight - rightBottomRadius);
        if (rightBottomRadius > 0) {
            clipPath.quadTo(viewWidth, viewHeight, viewWidth - rightBottomRadius, viewHeight);
        }
        clipPath.lineTo(leftBottomRadius, viewHeight);
        if (leftBottomRadius > 0) {
            clipPath.quadTo(0, viewHeight, 0, viewHeight - leftBottomRadius);
        }
        clipPath.lineTo(0, leftTopRadius);
        if (leftTopRadius > 0) {
            clipPath.quadTo(0, 0, leftTopRadius, 0);
        }
        // Clipping before super.onDraw confines the image and everything else the superclass
        // draws.
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = getWidth();
        viewHeight = getHeight();
    }

    public void setRadiusAll(int radius) {
        // Does not invalidate, so the new radii show at the next onDraw.
        leftTopRadius = rightTopRadius = leftBottomRadius = rightBottomRadius = radius;
    }
}
