/*
 * Extends SlidingPaneLayout with a switch that blocks swipe gestures, fan-out of slide callbacks
 * to any number of listeners, and dimming of the first child while sliding. onFinishInflate
 * captures the first child and installs innerListener as the framework listener. That listener
 * first adjusts the child's alpha, then forwards each event to the registered listeners in the
 * order they were added. The touch overrides check prohibitSides and the edge slop to decide
 * whether a move may drive the pane.
 */
package cn.rensatix.base.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.widget.SlidingPaneLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 自定义滑动组件：可禁止侧滑，支持多个滑动监听，
 * 滑动时改变第一个子View的透明度
 */

public class CustomSlidingPaneLayout extends SlidingPaneLayout {
    /**
     * Created lazily by addSlideListener and null until then, which the inner callbacks treat as
     * having no listeners.
     */
    private List<PanelSlideListener> listeners;
    private float edgeSlop;
    private View contentView;
    private float lastDownX;
    private boolean prohibitSides = false;
    /**
     * Acts as the dispatcher set on the superclass; callers register through addSlideListener,
     * since setting another panel listener from outside would take its place.
     */
    private PanelSlideListener innerListener = new PanelSlideListener() {
        @Override
        public void onPanelClosed(@NonNull View view) {
            if (listeners == null) {
                return;
            }
            Iterator<PanelSlideListener> iterator = listeners.iterator();

            while (iterator.hasNext()) {
                SlidingPaneLayout.PanelSlideListener listener = iterator.next();
                listener.onPanelClosed(view);
            }

        }

        @Override
        public void onPanelOpened(@NonNull View view) {
            if (listeners == null) {
                return;
            }
            Iterator<PanelSlideListener> iterator = listeners.iterator();

            while (iterator.hasNext()) {
                SlidingPaneLayout.PanelSlideListener listener = iterator.next();

                listener.onPanelOpened(view);
            }

        }

        @Override
        public void onPanelSlide(@NonNull View view, float slideOffset) {
            //透明度只在0.6-1之间动态变化
            if (contentView != null) {
                // Example: an offset of 0.3 gives alpha 0.6, and an offset of 0.8 gives alpha 0.8.
                if (slideOffset <= 0.6f) {
                    contentView.setAlpha(0.6f);
                } else {
                    contentView.setAlpha(slideOffset);
                }
            }

            if (listeners == null) {
                return;
            }
            Iterator<PanelSlideListener> iterator = listeners.iterator();

            while (iterator.hasNext()) {
                SlidingPaneLayout.PanelSlideListener listener = iterator.next();
                listener.onPanelSlide(view, slideOffset);
            }

        }
    };


    public CustomSlidingPaneLayout(Context context) {
        this(context, null);
    }

    public CustomSlidingPaneLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public void addSlideListener(PanelSlideListener listener) {
        if (this.listeners == null) {
            this.listeners = new ArrayList<>();
        }

        this.listeners.add(listener);
    }

    public CustomSlidingPaneLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // System distance from the screen edge within which a touch counts as an edge touch,
        // scaled to the display density.
        edgeSlop = ViewConfiguration.get(context).getScaledEdgeSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
        // Installed after inflation, so contentView is already set before the first slide event.
        setPanelSlideListener(innerListener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = MotionEventCompat.getActionMasked(ev);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Remembered so that later moves measure their horizontal distance from the down
                // point.
                lastDownX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // While sliding is prohibited, moves are never intercepted, so the children keep
                // the gesture.
                if (prohibitSides) {
                    return false;
                }
                float x = ev.getX();
                float y = ev.getY();
                float dx = x - lastDownX;
                // When the pane is closed, the touch began away from the left edge, and a child
                // can scroll horizontally by dx at that point, the superclass gets a copy marked
                // ACTION_CANCEL. That makes it drop its drag tracking and leave the gesture to the
                // child.
                if (lastDownX > edgeSlop && !isOpen()) {
                    if (canScroll(this, false, Math.round(dx), Math.round(x), Math.round(y))) {
                        MotionEvent cancelEvent = MotionEvent.obtain(ev);
                        cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                        return super.onInterceptTouchEvent(cancelEvent);
                    }
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Moves are ignored while prohibited even if the layout already holds the gesture; other
        // actions still reach the superclass.
        if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_MOVE && prohibitSides) {
            return false;
        }
        return super.onTouchEvent(event);
    }

    public void setProhibitSideslip(boolean prohibited) {
        this.prohibitSides = prohibited;
        // Re-enabling sets the superclass field mOverhangSize to zero by reflection and makes the
        // slider fade colour transparent; if the field is not found, the exception is printed and
        // the colour is still changed.
        if (!prohibited) {
            try {
                final Field mOverhangSize = SlidingPaneLayout.class.getDeclaredField("mOverhangSize");
                mOverhangSize.setAccessible(true);
                mOverhangSize.set(this, 0);
            } catch (NoSuchFieldException | IllegalAccessException e) {
                e.printStackTrace();
            }
            setSliderFadeColor(Color.TRANSPARENT);
        }
    }

}
