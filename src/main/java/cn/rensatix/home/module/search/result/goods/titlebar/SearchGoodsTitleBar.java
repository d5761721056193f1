/*
 * Title bar config with a sort control, price-order control, grid/list toggle and filter control
 * for goods search, reporting each change to a TitleScreenListener. State lives in sortType (1 to
 * 3 from the popup, 4 for price), priceOrder (1 or 2), viewMode (1 grid, 2 list) and screenOn.
 * Each change calls refreshUi, which repaints every control from that state. refreshUi and the
 * label helpers use the views and context assigned in onBindView, while setScreenVisible only
 * stores its flag when the views don't exist yet.
 */
package cn.rensatix.home.module.search.result.goods.titlebar;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rensatix.base.TitleBarConfig;
import cn.rensatix.home.R;

import java.util.Arrays;

public class SearchGoodsTitleBar extends TitleBarConfig implements View.OnClickListener, SortPopupWindow.OnSortSelectedListener {

    private Context context;

    private TextView multipleText;
    private ImageView multipleIcon;
    private TextView priceText;
    private ImageView priceTopIcon;
    private ImageView priceBottomIcon;
    private ImageView showModeIcon;
    private TextView screenText;
    private ImageView screenIcon;

    /**
     * Order matters: onSelected maps popup index 0, 1 and 2 to sortType 1, 2 and 3.
     */
    private String[] sortLabels;

    private SortPopupWindow sortPopup;

    private int sortType = 1;

    /**
     * 1 lights the top price arrow and 2 the bottom one in updatePriceArrows.
     */
    private int priceOrder = 1;

    private int viewMode = 1;
    private View screenContainer;

    private TitleScreenListener listener;
    /**
     * Held until onBindView finds the container, then applied as VISIBLE or GONE.
     */
    private boolean screenVisible;
    private boolean screenOn;

    public SearchGoodsTitleBar() {
        sortLabels = new String[]{"综合排序", "销量优先", "离我最近"};
    }

    public interface TitleScreenListener {

        void onPriceOrderChanged(int sortType, int order);

        void onViewModeChanged(int viewMode);

        void onScreenClick();

    }

    private void setSortLabel(String menuLabel) {
        multipleText.setTextColor(ContextCompat.getColor(context, R.color.red_one));
        multipleIcon.setImageResource(R.mipmap.home_ic_search_triangle_red);
        multipleText.setText(menuLabel);
    }

    private void resetSortLabel() {
        multipleText.setTextColor(ContextCompat.getColor(context, R.color.black_one));
        multipleIcon.setImageResource(R.mipmap.home_ic_search_triangle_black);
        multipleText.setText("综合");
    }

    private void resetPriceArrows() {
        priceText.setTextColor(ContextCompat.getColor(context, R.color.black_one));
        priceTopIcon.setImageResource(R.mipmap.home_ic_search_triangle_black);
        priceBottomIcon.setImageResource(R.mipmap.home_ic_search_triangle_black);
    }

    /**
     * Repaints from state only. For example, sortType 4 with priceOrder 2 gives a black "综合" sort
     * label, red price text and a red bottom arrow; sortTypes 1 to 3 light the sort label and
     * reset the price arrows.
     */
    private void refreshUi() {
        if (sortType == 1) {
            setSortLabel("综合");
            resetPriceArrows();
        } else if (sortType == 2) {
            setSortLabel("销量");
            resetPriceArrows();
        } else if (sortType == 3) {
            setSortLabel("距离");
            resetPriceArrows();
        } else if (sortType == 4) {
            updatePriceArrows(priceOrder);
            resetSortLabel();
        } else {
            resetSortLabel();
            resetPriceArrows();
        }
        if (viewMode == 2) {
            showModeIcon.setImageResource(R.mipmap.home_ic_search_view_list);
        } else {
            showModeIcon.setImageResource(R.mipmap.home_ic_search_view_grid);
        }
        if (screenOn) {
            screenText.setTextColor(ContextCompat.getColor(context, R.color.red_one));
            screenIcon.setImageResource(R.mipmap.home_ic_search_screen_red);
        } else {
            screenText.setTextColor(ContextCompat.getColor(context, R.color.black_one));
            screenIcon.setImageResource(R.mipmap.home_ic_search_screen_black);
        }
    }

    private void showSortPopup() {
        sortPopup.show();
    }

    /**
     * Each tap flips the order. Because priceOrder starts at 1 and popup choices reset it to 1,
     * the first price tap after either reports order 2.
     */
    private void onPriceClick() {
        priceOrder = priceOrder == 1 ? 2 : 1;
        sortType = 4;
        refreshUi();
        if (listener != null) {
            listener.onPriceOrderChanged(sortType, priceOrder);
        }
    }

    private void onViewModeClick() {
        if (viewMode == 1) {
            viewMode = 2;
        } else {
            viewMode = 1;
        }
        refreshUi();
        if (listener != null) {
            listener.onViewModeChanged(viewMode);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_title_search_goods_screen;
    }

    /**
     * Resets priceOrder so the next price tap starts again from 2. An index outside 0 to 2 keeps
     * the previous sortType but still repaints and reports.
     */
    @Override
    public void onSelected(String menuStr, int index) {
        priceOrder = 1;
        if (index == 0) {
            sortType = 1;
        } else if (index == 1) {
            sortType = 2;
        } else if (index == 2) {
            sortType = 3;
        }
        refreshUi();
        if (listener != null) {
            listener.onPriceOrderChanged(sortType, priceOrder);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_multiple_container) {
            showSortPopup();
        } else if (v.getId() == R.id.ll_price_container) {
            // -1 matches no popup row, so choosing price clears the popup's checkmark.
            onPriceClick();
            sortPopup.setSelected(-1);
        } else if (v.getId() == R.id.iv_show_mode) {
            onViewModeClick();
        } else if (v.getId() == R.id.ll_screen_container) {
            listener.onScreenClick();
        }
    }

    public void setOnTitleScreenClickListener(TitleScreenListener listener) {
        this.listener = listener;
    }

    /**
     * Must run before any repaint: it sets the context and views that refreshUi uses. The sort
     * container is hidden and gets no click listener here; only view mode, filter and price
     * respond to taps.
     */
    @Override
    public void onBindView(Context context, View titleLayout) {
        this.context = context;

        sortPopup = new SortPopupWindow(context, titleLayout.findViewById(R.id.ll_multiple_container), Arrays.asList(sortLabels), this);

        multipleText = titleLayout.findViewById(R.id.tv_multiple_str);
        multipleIcon = titleLayout.findViewById(R.id.iv_multiple_ic);
        priceText = titleLayout.findViewById(R.id.tv_price_str);
        priceTopIcon = titleLayout.findViewById(R.id.iv_price_top_ic);
        priceBottomIcon = titleLayout.findViewById(R.id.iv_price_bottom_ic);
        showModeIcon = titleLayout.findViewById(R.id.iv_show_mode);
        screenText = titleLayout.findViewById(R.id.tv_screen_str);
        screenIcon = titleLayout.findViewById(R.id.iv_screen_ic);
        screenContainer = titleLayout.findViewById(R.id.ll_screen_container);
        screenContainer.setVisibility(screenVisible ? View.VISIBLE : View.GONE);

        showModeIcon.setOnClickListener(this);
        screenContainer.setOnClickListener(this);
        titleLayout.findViewById(R.id.ll_multiple_container).setVisibility(View.GONE);
        titleLayout.findViewById(R.id.ll_price_container).setOnClickListener(this);
        refreshUi();
    }

    /**
     * Price text turns red for any order, but only 1 or 2 change the arrows.
     */
    private void updatePriceArrows(int order) {
        priceText.setTextColor(ContextCompat.getColor(context, R.color.red_one));
        if (order == 2) {
            priceTopIcon.setImageResource(R.mipmap.home_ic_search_triangle_black);
            priceBottomIcon.setImageResource(R.mipmap.home_ic_search_triangle_red);
        } else if (order == 1) {
            priceTopIcon.setImageResource(R.mipmap.home_ic_search_triangle_red);
            priceBottomIcon.setImageResource(R.mipmap.home_ic_search_triangle_black);
        }
    }

    /**
     * Repaints right away, so it needs onBindView to have run first.
     */
    public void setScreenOn(boolean screenOn) {
        this.screenOn = screenOn;
        refreshUi();
    }

    public void setScreenVisible(boolean visible) {
        this.screenVisible = visible;
        if (screenContainer != null) {
            screenContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
