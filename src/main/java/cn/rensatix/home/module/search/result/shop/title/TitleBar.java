/*
 * Drives the search result title bar, which has a distance sort control and a screen button, and
 * reports clicks to a TitleClickListener. Visual state lives in three fields, sortType, sortOrder
 * and screenSelected, and refreshIcons repaints text colors and icons from them. onBindView must
 * run first, because it supplies the context and the views every repaint uses. It also hides the
 * distance control and attaches onClick only to the screen container.
 */
package cn.rensatix.home.module.search.result.shop.title;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rensatix.base.TitleBarConfig;
import cn.rensatix.home.R;

public class TitleBar extends TitleBarConfig implements View.OnClickListener {

    private TextView distanceText;
    private ImageView distanceTopIcon;
    private ImageView distanceBottomIcon;
    private TextView screenText;
    private ImageView screenIcon;
    private boolean screenSelected;

    /**
     * 4 marks distance sort, the only type this class ever sets, and order 1 starts with the
     * bottom triangle highlighted.
     */
    private int sortType = 4;
    private int sortOrder = 1;

    private Context context;
    private TitleClickListener clickListener;



    private void updateSortState(int order) {
        distanceText.setTextColor(ContextCompat.getColor(context, R.color.red_one));
        // Order 1 turns the bottom triangle red and order 2 the top one; any other value leaves
        // both icons as they were and only turns the text red.
        if (order == 1) {
            distanceTopIcon.setImageResource(R.mipmap.home_ic_search_triangle_black);
            distanceBottomIcon.setImageResource(R.mipmap.home_ic_search_triangle_red);
        }

        else if (order == 2) {
            distanceTopIcon.setImageResource(R.mipmap.home_ic_search_triangle_red);
            distanceBottomIcon.setImageResource(R.mipmap.home_ic_search_triangle_black);
        }
    }

    private void resetSortState() {
        distanceText.setTextColor(ContextCompat.getColor(context, R.color.black_one));
        distanceTopIcon.setImageResource(R.mipmap.home_ic_search_triangle_black);
        distanceBottomIcon.setImageResource(R.mipmap.home_ic_search_triangle_black);
    }

    private void refreshIcons() {
        if (sortType == 4) {
            updateSortState(sortOrder);
        }
        else {
            resetSortState();
        }

        if (screenSelected) {
            screenText.setTextColor(ContextCompat.getColor(context, R.color.red_one));
            screenIcon.setImageResource(R.mipmap.home_ic_search_screen_red);
        }
        else {
            screenText.setTextColor(ContextCompat.getColor(context, R.color.black_one));
            screenIcon.setImageResource(R.mipmap.home_ic_search_screen_black);
        }
    }

    private void onDistanceClick() {
        // Each tap flips the order, 1 to 2 or 2 to 1, and repaints before the listener runs the
        // new sort.
        sortOrder = sortOrder == 1 ? 2 : 1;
        sortType = 4;
        refreshIcons();
        if (clickListener != null) {
            clickListener.onSortChanged(sortType, sortOrder);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_title_search_shop_screen;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_distance_container) {
            onDistanceClick();
        }
        else if (view.getId() == R.id.ll_screen_container) {
            clickListener.onScreenClick();
        }
    }

    public void setOnTitleScreenClickListener(TitleClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onBindView(Context context, View containView) {
        this.context = context;
        distanceText = containView.findViewById(R.id.tv_distance_str);
        distanceTopIcon = containView.findViewById(R.id.iv_distance_top_ic);
        distanceBottomIcon = containView.findViewById(R.id.iv_distance_bottom_ic);
        screenText = containView.findViewById(R.id.tv_screen_str);
        screenIcon = containView.findViewById(R.id.iv_screen_ic);
        containView.findViewById(R.id.ll_distance_container).setVisibility(View.GONE);
        containView.findViewById(R.id.ll_screen_container).setOnClickListener(this);

        refreshIcons();
    }

    /**
     * The fragment calls this after the filters change, so the screen button shows whether any
     * brand or market filter is active.
     */
    public void setScreenSelected(boolean selected) {
        screenSelected = selected;
        refreshIcons();
    }

    public interface  TitleClickListener {
        void onSortChanged(int sortField, int sortOrder);
        void onScreenClick();
    }
}
