/*
 * Sizes the pager to the height of its current page instead of filling the height it is offered.
 * onMeasure asks the adapter for the current item's Fragment, measures that Fragment's view at the
 * given width with no height limit, and then measures the pager at exactly that height. With no
 * adapter it measures as a plain ViewPager, and while the Fragment has no view yet the height
 * comes out as zero.
 */
package cn.rensatix.home.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class CustomViewPager extends ViewPager {
    public CustomViewPager(Context context) {
        this(context, null);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        PagerAdapter adapter = getAdapter();
        if (adapter == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }


        // 取出当前页的View，按其高度测量
        // Inside an update, so the page it adds is committed before the pager adds it again.
        adapter.startUpdate(this);
        // The cast requires an adapter whose items are Fragments; any other item type makes this
        // throw ClassCastException.
        Fragment fragment = (Fragment) adapter.instantiateItem(this, getCurrentItem());
        adapter.finishUpdate(this);
        View view = fragment.getView();

        int h = 0;
        if (view != null) {
            // UNSPECIFIED lets the page report its full content height rather than being squeezed
            // into the pager's offered height.
            view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            h = view.getMeasuredHeight();
        }

        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
    }
}
