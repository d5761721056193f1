/*
 * Starts the ball animation on its own: once sizing has set the geometry, and whenever the view's
 * aggregated visibility turns visible; it stops the animation when visibility turns off.
 */
package cn.rensatix.base.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

public class ProgressBallReplaceView extends BallReplaceView {
    /**
     * Last reported visibility, starting false, so only real changes trigger a start or stop.
     */
    private boolean lastVisible;

    public ProgressBallReplaceView(Context context) {
        super(context);
    }

    public ProgressBallReplaceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressBallReplaceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Started here because ball positions are only known after onSizeChanged; startAnimation
        // still returns early if the view is not visible.
        startAnimation();
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        if(isVisible!=lastVisible){
            lastVisible = isVisible;
            if(isVisible){
                startAnimation();
            }else {
                stopAnimation();
            }
        }
    }
}
