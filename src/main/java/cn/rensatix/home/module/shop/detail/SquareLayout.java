/*
 * Measures itself from the size its parent offers, then measures its children with its width as an
 * exact size on both axes.
 */
package cn.rensatix.home.module.shop.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * @Description: 宽等于高的正方形布局
 */
public class SquareLayout extends RelativeLayout {
    public SquareLayout(Context context) {
        super(context);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the size offered on each axis, or 0 when the spec is UNSPECIFIED.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));
        // The measured width becomes an EXACTLY spec for both dimensions. For example, a
        // 300px-wide slot gives a 300x300 layout, whatever height was offered.
        int mWidthMeasureSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        super.onMeasure(mWidthMeasureSpec, mWidthMeasureSpec);
    }


}
