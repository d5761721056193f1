/*
 * Turns off finger paging: noScroll starts true and nothing in the class changes it, so the pager
 * never intercepts or handles touches and pages change only from code, such as setCurrentItem.
 */
package cn.rensatix.home.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 *  点击不引起滑动
 */

public class NoScrollViewPager extends ViewPager {

    private boolean noScroll = true;

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if(noScroll)
            return false;
        else
            return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false declines the gesture, so it is not consumed here.
        if(noScroll)
            return false;
        else
            return super.onTouchEvent(event);
    }
}
