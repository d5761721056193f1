/*
 * Lets the user pick a city, either from a letter-indexed list or by typing a search, and returns
 * the choice to the launching activity. initViews wires up the views and asks the presenter to
 * load cities. The presenter answers through showCities and showSearchResults. Touching the letter
 * bar scrolls the full list. Any text in the search box swaps the full list for the result list.
 * Choosing a city in either list sets it as the activity's result under the extra "city" with
 * RESULT_OK, then finishes the activity.
 */
package cn.rensatix.home.module.city;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.rensatix.base.BaseFragment;
import cn.rensatix.base.TitleBarConfig;
import cn.rensatix.base.model.CityInfo;
import cn.rensatix.home.R;
import cn.rensatix.home.module.city.adapter.CityClickListener;
import cn.rensatix.home.module.city.adapter.CityListAdapter;
import cn.rensatix.home.module.city.adapter.SearchResultAdapter;
import cn.rensatix.home.view.LetterListView;

import java.util.List;

public class CityFragment extends BaseFragment<CityPresenter> implements CityView,
        LetterListView.OnTouchSelectListener, CityClickListener, View.OnClickListener, TextWatcher {
    private RecyclerView cityListView;
    /**
     * Stays null until showCities receives a non-empty list, which is why onLetterChanged checks
     * it before scrolling.
     */
    private CityListAdapter cityAdapter;
    private RecyclerView searchResultView;
    private TextView letterView;
    /**
     * Wraps the full city list. onTextChanged shows either this container or searchResultView and
     * hides the other.
     */
    private View listContainer;

    @Override
    protected int getLayoutId() {
        return R.layout.home_frag_city;
    }

    @Override
    protected void initViews() {
        ((LetterListView) findView(R.id.letterListView)).setOnTouchSelectListener(this);
        cityListView = findView(R.id.rv_city_list);
        searchResultView = findView(R.id.rv_search_result);
        listContainer = findView(R.id.rl_city_list_container);
        letterView = findView(R.id.tv_letter);
        cityListView.setLayoutManager(new LinearLayoutManager(getContext()));
        searchResultView.setLayoutManager(new LinearLayoutManager(getContext()));
        ((EditText) findView(R.id.et_search)).addTextChangedListener(this);
        findView(R.id.iv_back).setOnClickListener(this);
        //加载城市列表
        getPresenter().loadCities();
    }

    @Override
    public void onLetterChanged(String letter, boolean isUp) {
        // The large letter overlay shows while the finger is down and hides once isUp is true. Its
        // text is updated in both cases.
        letterView.setVisibility(isUp ? View.GONE : View.VISIBLE);
        letterView.setText(letter);
        if (!TextUtils.isEmpty(letter) && cityAdapter != null) {
            //跳转到对应位置
            int index = cityAdapter.findPositionByLetter(letter.toLowerCase().charAt(0));
            if (index != -1) {
                cityListView.scrollToPosition(index);
            }
        }
    }

    @Override
    public void showSearchResults(List<CityInfo> results) {
        // A new adapter is built for every result set, so the previous results are replaced all at
        // once.
        searchResultView.setAdapter(new SearchResultAdapter(getContext(), results, this));
    }

    @Override
    public void showCities(List<CityInfo> cities) {
        // The presenter sends null both on failure and when there is no data. Null and empty lists
        // show the placeholder instead of the list, and cityAdapter keeps its earlier value.
        if (cities == null || cities.size() == 0) {
            showError(R.mipmap.common_img_default, "暂无数据~");
            return;
        }
        cityAdapter = new CityListAdapter(getContext(), cities, this);
        cityListView.setAdapter(cityAdapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            activity.finish();
        }
    }

    @Override
    public void onTextChanged(CharSequence keyword, int start, int before, int count) {
        // An empty box brings back the full list without running a search.
        if (keyword == null || keyword.length() <= 0) {
            listContainer.setVisibility(View.VISIBLE);
            searchResultView.setVisibility(View.GONE);
            return;
        }
        listContainer.setVisibility(View.GONE);
        searchResultView.setVisibility(View.VISIBLE);
        // Runs on every keystroke. The presenter debounces these calls, so only the text present
        // 200 ms after the last change is matched.
        getPresenter().search(keyword.toString());
    }


    @Override
    protected TitleBarConfig createTitleConfig() {
        TitleBarConfig config = new TitleBarConfig();
        // Replaces the default title bar with a custom layout.
        config.setLayoutId(R.layout.home_title_city);
        return config;
    }

    @Override
    protected CityPresenter createPresenter() {
        return new CityPresenterImpl();
    }

    @Override
    public void onCitySelected(CityInfo cityInfo) {
        Intent intent = new Intent();
        // The launching activity receives this intent with RESULT_OK and must read the choice from
        // the extra "city".
        intent.putExtra("city", cityInfo);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }


    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public String getPageName() {
        return "城市选择";
    }
}
