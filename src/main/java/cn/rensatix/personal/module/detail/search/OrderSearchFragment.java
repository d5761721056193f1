/*
 * Drives the order search page. On setup it keeps the keyboard shown, focuses the search field,
 * shows the search container with the results list hidden, and lists saved history terms as chips
 * in a FlowLayout. The keyboard's search action stores a non-empty query through
 * SearchHistoryUtils and hides the keyboard. The clean icon wipes both the chips and the stored
 * history, and cancel closes the host activity.
 */
package cn.rensatix.personal.module.detail.search;

import android.content.Context;
import android.support.design.internal.FlowLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rensatix.base.BaseFragment;
import cn.rensatix.base.utils.ScreenUtils;
import cn.rensatix.personal.R;
import cn.rensatix.personal.util.SearchHistoryUtils;

import java.util.List;

public class OrderSearchFragment extends BaseFragment<OrderSearchPresenter> implements View.OnClickListener, TextView.OnEditorActionListener {
    private EditText searchEditText;
    private FlowLayout historyLayout;
    private LinearLayout searchContainer;
    private RecyclerView recyclerView;

    /**
     * Adds one padded 12dip text chip per stored term, in list order; a null list adds nothing.
     * Chips are appended to whatever the layout already holds, so the layout is never cleared
     * here.
     */
    private void initHistory() {
        List<String> list = SearchHistoryUtils.getHistory(getContext());
        if (list != null) {
            int verticalPadding = ScreenUtils.dpToPx(3.0F);
            int horizontalPadding = ScreenUtils.dpToPx(14.0F);
            for (String item : list) {
                TextView textView = new TextView(getContext());
                textView.setText(item);
                textView.setTextColor(ContextCompat.getColor(activity, R.color.black_one));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0F);
                textView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                textView.setBackgroundResource(R.drawable.personal_company_gray_shape);
                historyLayout.addView(textView);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // History entries take no action on click.
                    }
                });
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.personal_frag_oder_search;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Asks for the soft keyboard to stay visible when the window gets focus. This works
        // together with requestFocus on the search field below.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        historyLayout = findView(R.id.fl_history);
        findView(R.id.iv_clean).setOnClickListener(this);
        searchEditText = findView(R.id.et_search_order);
        searchContainer = findView(R.id.ll_search_container);
        recyclerView = findView(R.id.recycle_view);
        TextView cancel = findView(R.id.tv_cancel);
        searchEditText.setOnEditorActionListener(this);
        searchEditText.requestFocus();
        searchContainer.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        cancel.setOnClickListener(this);
        initHistory();
    }

    @Override
    protected OrderSearchPresenter createPresenter() {
        return new OrderSearchPresenter();
    }

    /**
     * Hides the soft keyboard using the search field's window token; flag 0 adds no extra hide
     * conditions.
     */
    public void hideKeyboard() {
        Context context = searchEditText.getContext();
        InputMethodManager inputMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
    }

    @Override
    public void onClick(View v) {
        // Cancel finishes the whole host activity, not only this fragment.
        if (v.getId() == R.id.tv_cancel) {
            getActivity().finish();
            return;
        }
        if (v.getId() == R.id.iv_clean) {
            // Both the chips and the stored list are cleared, because clearing storage alone would
            // not rebuild the chips.
            historyLayout.removeAllViews();
            SearchHistoryUtils.clearHistory(getContext());
            return;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is consumed; returning false for other actions leaves their
        // default handling in place. An empty query shows a "content cannot be empty" toast and
        // leaves the keyboard open.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String content = searchEditText.getText().toString();
            if (TextUtils.isEmpty(content)) {
                showToast("内容不能为空");
                return true;
            }
            // The term is stored, but no chip is added now; it only appears the next time
            // initHistory runs.
            SearchHistoryUtils.addHistory(getContext(), content);
            hideKeyboard();
            return true;
        }
        return false;
    }
}
