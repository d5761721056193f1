/*
 * Shows a horizontally scrolling row of tabs built from a list of TabModel objects, kept in step
 * with a ViewPager. setData inflates and measures one item view per model and spaces them across
 * the screen. After it runs, a posted call marks the current tab. setViewPager registers a page
 * listener: while paging it records position and offset, scales and fades the two tabs involved,
 * and redraws the indicator that dispatchDraw slides between them. Clicking a tab pages the
 * ViewPager, and any scroll of the strip reports to ScrollListener whether more tabs lie to the
 * left or right.
 */
package cn.rensatix.personal.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rensatix.base.utils.CollectionUtils;
import cn.rensatix.base.utils.ScreenUtils;
import cn.rensatix.personal.R;
import cn.rensatix.personal.model.TabModel;

import java.util.ArrayList;
import java.util.List;

public class CustomTabLayout extends HorizontalScrollView implements View.OnClickListener {


    /**
     * The indicator is 14dp wide and 3dp high, measured up from the 44dp tab bottom.
     */
    public static final int indicatorWidth = ScreenUtils.dpToPx(14.0F);
    public static final int indicatorHeight = ScreenUtils.dpToPx(3.0F);

    private Context context;
    private LinearLayout tabContainer;
    private List<View> tabViews;// 表示容器中所有tabView
    /**
     * Widths measured while the label was enlarged by 1.1, so each slot already has room for the
     * fully scaled label.
     */
    private ArrayList<Integer> tabViewWidths;// 存储所有tabView的width值
    /**
     * Unscaled label heights by tab index; updateTabScale and selectTab size labels from these.
     */
    private ArrayList<Integer> textHeights;//字体高的集合
    /**
     * Unscaled label widths by tab index, used the same way as textHeights.
     */
    private ArrayList<Integer> textWidths;//字体宽得集合
    private List<TabModel> tabModels;// 表示所有Tab的名称和选择状态数据集合
    private ViewPager viewPager;
    private int currentPosition;// 当前选中的Tab位置
    /**
     * Fraction from 0 to 1 of the way from currentPosition toward the next page, as ViewPager
     * reports it.
     */
    private float positionOffset;// ViewPager滑动偏移量
    public ScrollListener scrollListener;// 指示滚动位置,左右按钮是否显示
    /**
     * Reused on every draw, so dispatchDraw allocates no Rect.
     */
    private Rect indicatorRect;
    private TextView selectedTextView;//选中那个tab
    private TabModel selectedTab;//选中的tab对象

    public CustomTabLayout(Context context) {
        this(context, null);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        indicatorRect = new Rect();
        tabViews = new ArrayList<>();
        tabViewWidths = new ArrayList<>();
        textHeights = new ArrayList<>();
        textWidths = new ArrayList<>();
        tabContainer = new LinearLayout(context);
        addView(tabContainer);
    }

    // 定义一个接口用于通知左右按钮的显示或消失
    public interface ScrollListener {
        void onScrollPositionChanged(boolean isRightPosition, boolean canLeft);
    }// 指示滚动位置

    /**
     * 获取屏幕宽度
     */
    private int getDeviceWidth() {
        // Uses the display width, not this view's width, so it is valid before layout.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    // 在dispatchDraw的时候绘制指示器位置和大小
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The indicator is drawn after the children, so it sits on top of the tab views.
        super.dispatchDraw(canvas);
        if (CollectionUtils.isEmpty(tabViews) || CollectionUtils.isEmpty(tabModels)) {
            return;
        }
        // Skips drawing when the view and model lists are out of step, as they can be while
        // setData is rebuilding them.
        if (currentPosition < tabViews.size() && tabViews.size() == tabModels.size()) {
            View selectedTab = tabViews.get(currentPosition);
            // 当前Tab绘制指示器的位置left
            int currentLeft = selectedTab.getLeft() + (selectedTab.getMeasuredWidth() - indicatorWidth) / 2;

            float left = currentLeft;

            // positionOffset演示left的位置，如果当前位置小于最后一个位置，那么将当前Tab绘制指示器的位置加上偏移量
            if (currentPosition < tabViews.size() - 1) {
                View rightTab = tabViews.get(currentPosition + 1);
                int rightLeft = rightTab.getLeft() + (rightTab.getMeasuredWidth() - indicatorWidth) / 2;
                // Interpolates toward the next tab's indicator spot; for example, with currentLeft
                // 100, rightLeft 300 and offset 0.5 the indicator's left edge is 100 + 0.5 * 200 =
                // 200.
                left += positionOffset * Math.abs(currentLeft - rightLeft);
            }
            indicatorRect.left = (int) left;
            indicatorRect.right = indicatorRect.left + indicatorWidth;//修改tag选择矩形宽度
            indicatorRect.top = ScreenUtils.dpToPx(44.0F) - indicatorHeight;//修改tab选择矩形高度
            indicatorRect.bottom = ScreenUtils.dpToPx(44.0F);
            Drawable tabIconDrawable = ContextCompat.getDrawable(getContext(), R.drawable.personal_red_shape);// 绘制的图片
            if (tabIconDrawable != null) {
                tabIconDrawable.setBounds(indicatorRect.left, indicatorRect.top, indicatorRect.right, indicatorRect.bottom);
                tabIconDrawable.draw(canvas);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The tag is the TabModel set in setData; viewPager is used without a check, so
        // setViewPager must come before any tab can be clicked.
        Object object = v.getTag();
        if (object instanceof TabModel) {
            TabModel tabModel = (TabModel) object;
            viewPager.setCurrentItem(tabModel.getPosition());
        }
    }

    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        super.onScrollChanged(left, top, oldLeft, oldTop);
        // Any scroll, by the user or by selectTab's scrollTo, recomputes whether the side buttons
        // should show.
        notifyScrollState();
    }

    // 切换到指定位置的Tab
    public void setCurrentTab(int currentPosition) {
        // Moving the ViewPager fires onPageSelected, which also calls selectTab, so the tab is
        // marked twice.
        this.currentPosition = currentPosition;
        if (viewPager != null) {
            viewPager.setCurrentItem(this.currentPosition);
        }
        selectTab(this.currentPosition);
    }

    // 设置TabLayout数据
    public void setData(List<TabModel> tabModels) {
        // An empty or null list returns early and leaves the previous tabs in place.
        if (CollectionUtils.isEmpty(tabModels)) {
            return;
        }
        this.tabModels = tabModels;

        tabViews.clear();
        tabViewWidths.clear();
        textHeights.clear();
        textWidths.clear();
        tabContainer.removeAllViews();
        int totalWidth = 0;// 全部tab的总长度
        for (TabModel tabModel : tabModels) {
            View tabView = LayoutInflater.from(getContext()).inflate(R.layout.personal_tab_item, null);
            TextView tvTabName = tabView.findViewById(R.id.tv_tab_name);

            tabView.setTag(tabModel);
            tabView.setOnClickListener(this);
            tvTabName.setText(tabModel.getName());
            tvTabName.setTextColor(ContextCompat.getColor(context,R.color.personal_black));
            // measure(0, 0) passes UNSPECIFIED specs, so the label reports its natural text size.
            tvTabName.measure(0, 0);
            int height = tvTabName.getMeasuredHeight();
            int width = tvTabName.getMeasuredWidth();
            ViewGroup.LayoutParams layoutParams = tvTabName.getLayoutParams();
            // The label is enlarged to the largest scale updateTabScale applies before the tab is
            // measured, so the tab's width leaves room for it.
            layoutParams.width = (int) (width * 1.1f);
            layoutParams.height = (int) (height * 1.1f);
            tvTabName.setLayoutParams(layoutParams);
            textWidths.add(width);
            textHeights.add(height);
            // Measured after the label's width was enlarged, so this width includes the larger
            // label.
            tabView.measure(0, 0);
            tabViewWidths.add(tabView.getMeasuredWidth());
            totalWidth += tabView.getMeasuredWidth();

            //还原成未放大前的tab样式
            layoutParams.width = width;
            layoutParams.height = height;
            tvTabName.setLayoutParams(layoutParams);
            tabViews.add(tabView);
        }
        int initMargin = 0;
        if (tabViews.size() > 1) {
            // Spreads the gaps so the row fills the screen width minus 32dp. For example, 1080 -
            // 96 - 600 = 384 over 3 gaps gives 128px each. A single tab gets no margin, nor do
            // tabs wider than that together; the strip then scrolls.
            initMargin = Math.max(0, (getDeviceWidth() - ScreenUtils.dpToPx(32.0F) - totalWidth) / (tabViews.size() - 1));
        }
        for (int i = 0; i < tabViews.size(); i++) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(tabViewWidths.get(i), ScreenUtils.dpToPx(44.0F));
            layoutParams.rightMargin = initMargin;
            if (i == tabViews.size() - 1) {
                layoutParams.rightMargin = 0;
            }
            tabContainer.addView(tabViews.get(i), layoutParams);
        }
        tabContainer.measure(0, 0);
        if (scrollListener != null) {
            // With the strip at scroll 0, it reports the initial state: right side still to see
            // and no left scroll.
            scrollListener.onScrollPositionChanged(true, false);
        }
        // Posted so selectTab runs after layout; before then getLeft and getWidth are 0 and it
        // would not scroll.
        tabContainer.post(new Runnable() {
            @Override
            public void run() {
                selectTab(currentPosition);
            }
        });
    }

    // 设置ScrollListener
    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(pageChangeListener);
        }
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // When paging backward, ViewPager reports the left page as position with the offset
            // falling from 1 toward 0, so currentPosition can drop before the page settles.
            currentPosition = position;
            CustomTabLayout.this.positionOffset = positionOffset;
            invalidate();
            updateTabScale();
        }

        @Override
        public void onPageSelected(int position) {
            if (CollectionUtils.isEmpty(tabViews) || CollectionUtils.isEmpty(tabModels)) {
                return;
            }
            if (position >= tabViews.size() || tabViews.size() != tabModels.size()) {
                return;
            }
            selectTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                selectTab(currentPosition);
            }
        }
    };

    private void updateTabScale() {
        if (CollectionUtils.isEmpty(tabViews) || CollectionUtils.isEmpty(tabModels)) {
            return;
        }
        if (currentPosition >= tabViews.size() || tabViews.size() != tabModels.size()) {
            return;
        }
        int nextPosition = 0;
        View currentTab;
        View nextTab;
        // On the last tab there is no next one; nextPosition equals currentPosition and the method
        // returns below.
        if (currentPosition == tabViews.size() - 1) {
            nextPosition = currentPosition;
        } else {
            nextPosition = currentPosition + 1;
        }
        currentTab = tabViews.get(currentPosition);
        nextTab = tabViews.get(nextPosition);
        if (nextTab == currentTab) {
            return;
        }
        TextView currentTextView = findTextView(currentTab);
        TextView nextTextView = findTextView(nextTab);


        final float maxScaleSize = 0.1f;//放大倍数
        // Past the early return nextPosition is always currentPosition + 1, so the current label
        // goes from 1.1 down to 1.0 as the offset rises and the next one from 1.0 up to 1.1; at
        // offset 0.25 they are 1.075 and 1.025.
        float currentScaleSize = 1 + (currentPosition > nextPosition ? (maxScaleSize * positionOffset) :
                (maxScaleSize - maxScaleSize * positionOffset));
        float nextScaleSize = 1 + (currentPosition >= nextPosition ? (maxScaleSize - maxScaleSize * positionOffset) :
                (maxScaleSize * positionOffset));

        // Likewise the current label fades from 1.0 to 0.5 and the next rises from 0.5 to 1.0; at
        // offset 0.25 the alphas are 0.875 and 0.625.
        float currentAlpha = 1.0f - (currentPosition > nextPosition ? (1.0f - positionOffset) : positionOffset) * 0.5f;
        float nextAlpha = 1.0f - (currentPosition < nextPosition ? (1.0f - positionOffset) : positionOffset) * 0.5f;
        if (currentTextView != null) {
            currentTextView.setScaleX(currentScaleSize);
            currentTextView.setScaleY(currentScaleSize);
            currentTextView.setAlpha(currentAlpha);

            ViewGroup.LayoutParams layoutParams = currentTextView.getLayoutParams();
            if (layoutParams != null) {
                try {
                    // Setting the layout size as well as the drawn scale makes the label take up
                    // its scaled room in the item layout.
                    layoutParams.width = (int) (textWidths.get(currentPosition) * currentScaleSize);
                    layoutParams.height = (int) (textHeights.get(currentPosition) * currentScaleSize);
                    currentTextView.setLayoutParams(layoutParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (nextTextView != null) {
            nextTextView.setScaleX(nextScaleSize);
            nextTextView.setScaleY(nextScaleSize);
            nextTextView.setAlpha(nextAlpha);

            ViewGroup.LayoutParams layoutParams = nextTextView.getLayoutParams();
            if (layoutParams != null) {
                try {
                    layoutParams.width = (int) (textWidths.get(nextPosition) * nextScaleSize);
                    layoutParams.height = (int) (textHeights.get(nextPosition) * nextScaleSize);
                    nextTextView.setLayoutParams(layoutParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 选择指定Tab
     */
    public void selectTab(final int position) {
        // The whole body is guarded, so an out-of-range position or a call before setData only
        // prints a stack trace.
        try {
            if (selectedTextView != null && selectedTab != null) {
                selectedTextView.setTextColor(ContextCompat.getColor(context, R.color.personal_black));
            }

            View selectTab = tabViews.get(position);
            TextView textView = selectTab.findViewById(R.id.tv_tab_name);
            TabModel tabModel = tabModels.get(position);
            textView.setTextColor(ContextCompat.getColor(context, R.color.personal_red));

            selectedTextView = textView;
            selectedTab = tabModel;

            TextView currentTextView = null;
            // Every tab except the one at currentPosition returns to scale 1, alpha 0.5 and its
            // natural size; the loop keys on currentPosition, not on the position argument.
            for (int i = 0; i < tabViews.size(); i++) {//其余的全不选中
                if (i == currentPosition) {
                    continue;
                }
                currentTextView = findTextView(tabViews.get(i));
                if (currentTextView != null) {
                    if (currentTextView.getScaleX() != 1.0f) {
                        currentTextView.setScaleX(1.0f);
                    }
                    if (currentTextView.getScaleY() != 1.0f) {
                        currentTextView.setScaleY(1.0f);
                    }
                    if (currentTextView.getAlpha() != 0.5f) {
                        currentTextView.setAlpha(0.5f);
                    }
                    try {
                        ViewGroup.LayoutParams layoutParams = currentTextView.getLayoutParams();
                        if (layoutParams != null) {
                            layoutParams.width = textWidths.get(i);
                            layoutParams.height = textHeights.get(i);
                            currentTextView.setLayoutParams(layoutParams);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // The strip scrolls only after layout, and for a tab at left 0 only if it is the first.
            // The target centres the tab: 500 + 100/2 - 1000/2 = 50. HorizontalScrollView clamps
            // this to the scrollable range, so the first tab scrolls the strip back to 0.
            if ((selectTab.getLeft() > 0 || position == 0) && getWidth() > 0) {
                scrollTo(selectTab.getLeft() + selectTab.getWidth() / 2 - getWidth() / 2, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private TextView findTextView(View view) {
        if (view != null) {
            return (TextView) view.findViewById(R.id.tv_tab_name);
        }
        return null;
    }

    private void notifyScrollState(){
        if (tabContainer != null&&scrollListener!=null) {//通知更新计算
            // True when the container's right edge is within 3dp of the viewport's right edge; for
            // example, 2000 - 918 - 1080 = 2px counts as at the end.
            boolean isRightPosition = tabContainer.getRight() - getScrollX() - getWidth() < ScreenUtils.dpToPx(3.0F);
            scrollListener.onScrollPositionChanged(isRightPosition, getScrollX() > ScreenUtils.dpToPx(10.0F));// 根据滚动距离判断是否能向左滚动
        }
    }
}
