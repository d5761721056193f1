/*
 * Draws two filled circles on one horizontal line and animates them swapping places back and forth
 * as a loading indicator. onSizeChanged fixes the geometry from the view size. startAnimation
 * drives setOffsetPercent from a repeating, reversing animator, and onDraw paints both balls in an
 * order that flips on each repeat. stopAnimation cancels the animator and restores the start
 * positions; it also runs on detach so the animator stops once the view leaves the window.
 */
package cn.rensatix.base.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 加载进度条，两个小圆点之间交替的动画
 */
public class BallReplaceView extends View {

    //左右小圆点初始位置
    private float leftStartX;
    private float rightStartX;
    private float rightX;
    private float leftX;
    private float centerY;
    private float radius;

    private ValueAnimator animator;
    private Paint rightPaint;
    private Paint leftPaint;
    /**
     * Flipped on each animator repeat; it picks which ball is drawn last and so sits on top where
     * the two overlap.
     */
    private boolean swapped;


    public BallReplaceView(Context context) {
        this(context,null);
    }

    public BallReplaceView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public BallReplaceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * 初始化小圆点画笔
     */
    private void initPaints() {
        rightPaint = new Paint();
        leftPaint = new Paint();
        rightPaint.setColor(Color.parseColor("#181818"));
        leftPaint.setColor(Color.parseColor("#E20F34"));

        rightPaint.setStrokeWidth(2);
        leftPaint.setStrokeWidth(2);

        rightPaint.setAntiAlias(true);
        leftPaint.setAntiAlias(true);

        rightPaint.setStyle(Paint.Style.FILL);
        leftPaint.setStyle(Paint.Style.FILL);
    }

    public void stopAnimation() {
        // Only a running animator is cancelled. Positions are reset here because cancel leaves
        // them wherever the last update put them.
        if (animator!=null&&animator.isRunning()) {
            animator.cancel();
            //取消动画，还原布局位置
            leftX = leftStartX;
            rightX = rightStartX;
            postInvalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ball drawn second covers the other one where they cross.
        if (swapped) {
            drawLeftBall(canvas);
            drawRightBall(canvas);
        } else {
            drawRightBall(canvas);
            drawLeftBall(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The radius is half the height, so the balls fill the height, and each start centre is
        // one radius in from its edge. Example: w=100 and h=20 give centerY=10, leftStartX=10 and
        // rightStartX=90.
        centerY = h / 2f;
        radius = centerY;
        rightStartX = w - centerY;
        leftStartX = centerY;
        rightX = rightStartX;
        leftX = leftStartX;
    }

    /**
     * 设置小圆点移动距离百分比
     */
    public void setOffsetPercent(float percent) {
        //移动的距离
        float offset = (rightStartX - leftStartX);
        this.leftX = leftStartX + percent * offset;
        this.rightX = leftStartX + (1 - percent) * offset;
        invalidate();
    }

    /**
     * 设置小圆点半径百分比
     */
    public void setRadiusPercent(float percent) {
        // Scales against half the height, so 1 restores the size set in onSizeChanged and 0.5
        // halves it.
        radius = centerY * percent;
        invalidate();
    }

    private void drawLeftBall(Canvas canvas) {
        canvas.drawCircle(leftX, centerY, radius, leftPaint);
    }

    private void drawRightBall(Canvas canvas) {
        canvas.drawCircle(rightX, centerY, radius, rightPaint);
    }

    /**
     * 开始动画
     */
    public void startAnimation() {
        // Skipped while the view or its window is not visible, so a caller must call again once it
        // becomes visible.
        if (getVisibility() != View.VISIBLE || getWindowVisibility() != View.VISIBLE) {
            return;
        }

        // Built once and reused on later starts.
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0, 1.0f).setDuration(500);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            // INFINITE with REVERSE runs the value from 0 to 1 and back from 1 to 0, 500 ms each
            // way, so the balls cross and return.
            animator.setRepeatMode(ValueAnimator.REVERSE);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float percent = (float) animation.getAnimatedValue();
                    setOffsetPercent(percent);
                }
            });
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    // Each repeat is a turnaround where the balls reach the ends, so the stacking
                    // order switches there.
                    swapped = !swapped;
                }
            });
        }
        if (!animator.isRunning()) {
            animator.start();
        }
    }
}
