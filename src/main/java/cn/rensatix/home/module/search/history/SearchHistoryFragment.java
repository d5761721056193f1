/*
 * Shows saved search terms from AppPrefs as tappable tags in a flow layout and forwards a tapped
 * term to a listener set by the host. The tags are built once in initViews from the stored list.
 * The clean button removes them from the layout and clears the stored history together. The
 * fragment uses no presenter.
 */
package cn.rensatix.home.module.search.history;

import android.support.design.internal.FlowLayout;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import cn.rensatix.base.BaseFragment;
import cn.rensatix.base.IPresenter;
import cn.rensatix.base.utils.ScreenUtils;
import cn.rensatix.home.R;
import cn.rensatix.home.util.AppPrefs;

import java.util.List;

/**
 * 搜索历史
 */
public class SearchHistoryFragment extends BaseFragment<IPresenter> implements View.OnClickListener {

    private FlowLayout historyLayout;
    /**
     * Read at click time, not when the tags are built, so it can be set before or after the views
     * are created. When it is null, taps do nothing.
     */
    private HistoryClickListener historyClickListener;

    @Override
    protected int getLayoutId() {
        return R.layout.home_frag_search_history;
    }

    @Override
    protected void initViews() {
        historyLayout = findView(R.id.fl_history);
        findView(R.id.iv_clean).setOnClickListener(this);

        // A null history list leaves the layout empty, and an empty list adds no tags.
        List<String> historyList = AppPrefs.getSearchHistory(getContext());
        if (historyList != null) {
            // Top and bottom padding is 3dp, left and right padding 14dp.
            int paddingVertical = ScreenUtils.dpToPx(3);
            int paddingHorizontal = ScreenUtils.dpToPx(14);
            // Tags are added in list order, so the order shown follows the order AppPrefs returns.
            for (final String history : historyList) {
                final TextView historyView = new TextView(getContext());
                historyView.setText(history);
                historyView.setTextColor(ContextCompat.getColor(activity, R.color.black_one));
                historyView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                historyView.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
                historyView.setBackgroundResource(R.drawable.home_shape_search_history_item_bg);
                historyLayout.addView(historyView);

                historyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (historyClickListener != null) {
                            // The closure hands over the tag's own captured term, not the current
                            // text of the view.
                            historyClickListener.onHistoryClick(history);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_clean) {
            // 清理搜索历史
            historyLayout.removeAllViews();
            AppPrefs.clearSearchHistory(getContext());
        }
    }

    public void setOnHistoryClickListener(HistoryClickListener listener) {
        this.historyClickListener = listener;
    }

    @Override
    protected IPresenter createPresenter() {
        // No presenter is needed, because everything here works from AppPrefs.
        return null;
    }

    @Override
    public String getPageName() {
        return "搜索历史";
    }

    @Override
    public boolean isImmersionBarEnabled() {
        return false;
    }

    public interface HistoryClickListener {
        void onHistoryClick(String history);
    }
}
