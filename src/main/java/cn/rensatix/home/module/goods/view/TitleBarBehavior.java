/*
 * Coordinator behavior that fades a toolbar between two titles as the AppBarLayout above it
 * scrolls. On each app bar move, the toolbar's white background becomes more opaque and the first
 * title fades out while the second fades in. The fade runs over the last toolbar-height of scroll
 * before the baseWidth offset.
 */
package cn.rensatix.home.module.goods.view;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;

import cn.rensatix.base.utils.ScreenUtils;
import cn.rensatix.home.R;

public class TitleBarBehavior extends CoordinatorLayout.Behavior<Toolbar> {

    /**
     * Scroll offset in pixels at which the fade completes; the fade starts one toolbar height
     * before it.
     */
    private int baseWidth = ScreenUtils.dpToPx(375.0F);

    private View title1View;
    private View title2View;

    public TitleBarBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, Toolbar child, View dependency) {
        return dependency instanceof AppBarLayout;
    }


    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, Toolbar child, View dependency) {
        // Both title views are looked up on the first change and then cached.
        if (title1View == null) {
            title1View = child.findViewById(R.id.title1);
        }
        if (title2View == null) {
            title2View = child.findViewById(R.id.title2);
        }

        float startOffset = baseWidth - child.getHeight();
        float endOffset = baseWidth;

        // share of the last toolbar-height of scrolling that has passed, clamped to [0, 1]
        float percent = (-dependency.getY() - startOffset) / (endOffset - startOffset);
        if (percent < 0) {
            percent = 0;
        }
        if (percent >= 1) {
            percent = 1;
        }

        child.setBackgroundColor(Color.argb((int) (percent * 255), 255, 255, 255));
        title1View.setAlpha(1 - percent);
        title2View.setAlpha(percent);

        // The fully faded title is set GONE at each end, the other one shown. In between, both
        // stay visible.
        if (percent == 0) {
            showViews(title1View);
            hideViews(title2View);
        } else if (percent == 1) {
            showViews(title2View);
            hideViews(title1View);
        } else {
            showViews(title1View, title2View);
        }
        // Reports the toolbar as changed on every call.
        return true;
    }

    private void hideViews(View... views) {
        for (View v : views) {
            // Only views whose visibility differs are updated.
            if (v.getVisibility() != View.GONE) {
                v.setVisibility(View.GONE);
            }
        }
    }

    private void showViews(View... views) {
        for (View v : views) {
            if (v.getVisibility() != View.VISIBLE) {
                v.setVisibility(View.VISIBLE);
            }
        }
    }
}
