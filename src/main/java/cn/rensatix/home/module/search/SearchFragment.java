/*
 * Runs a search screen whose fl_container holds either a history page or a results page, with
 * inResultMode recording which one was last put there, plus an end-side drawer of filter menus.
 * Every search, whether from launch arguments, the keyboard search action or a history tap, goes
 * through search(). That method replaces the container with the results page, or, when results
 * already show, posts a Label with the new key. The drawer opens only in response to a
 * SectionState event, and confirming in it posts a DisplayConfig. EventBus registration spans
 * onCreate to onDestroy.
 */
package cn.rensatix.home.module.search;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.rensatix.base.BaseFragment;
import cn.rensatix.base.IPresenter;
import cn.rensatix.home.R;
import cn.rensatix.home.model.config.DisplayConfig;
import cn.rensatix.home.model.config.Label;
import cn.rensatix.home.model.config.SectionState;
import cn.rensatix.home.model.section.Section;
import cn.rensatix.home.module.search.adapter.SearchScreenAdapter;
import cn.rensatix.home.module.search.history.SearchHistoryFragment;
import cn.rensatix.home.module.search.result.SearchResultFragment;
import cn.rensatix.home.util.AppPrefs;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchFragment extends BaseFragment<IPresenter> implements TextView.OnEditorActionListener, View.OnClickListener, SearchHistoryFragment.HistoryClickListener,
        DrawerLayout.DrawerListener {
    private SearchHistoryFragment historyFragment;                  //历史搜索
    private SearchResultFragment resultFragment;                    //搜索结果

    /**
     * True once search() has put the results page in the container, false again after
     * showHistoryPage; back handling and search() both branch on it.
     */
    private boolean inResultMode;
    /**
     * Read from the arguments in initViews; when false the screen opens straight on results and
     * the system back key never returns to history.
     */
    private boolean showHistory;

    private EditText searchInput;
    private DrawerLayout drawerLayout;
    private RecyclerView screenMenuList;                            //筛选菜单
    /**
     * Created lazily by the first SectionState event, so it is null until then; the filter methods
     * check for that.
     */
    private SearchScreenAdapter screenAdapter;                      //筛选菜单适配器
    private View priceContainer;                                    //输入价格
    private EditText minPriceInput;                                 //最小价格
    private EditText maxPriceInput;                                 //最大价格

    //最大最小价格过滤，根据菜单过滤
    private void submitFilter() {
        String minString = minPriceInput.getText().toString();
        String maxString = maxPriceInput.getText().toString();

        // -1 stands for an unset bound. Example: min 100 with max 50 fails the check below; empty
        // min with max 50 gives -1 and 50 and passes; an empty max skips the check.
        int minPrice = -1;
        int maxPrice = -1;
        if (!TextUtils.isEmpty(minString)) {
            minPrice = Integer.parseInt(minString);
        }
        if (!TextUtils.isEmpty(maxString)) {
            maxPrice = Integer.parseInt(maxString);
        }

        if (maxPrice != -1 && maxPrice < minPrice) {
            showToast("最大金额不能小于最小金额");
            return;
        }

        // These stay null when the filter menu has never been shown, and DisplayConfig is then
        // sent with null id lists.
        List<String> brandIds = null;
        List<String> marketIds = null;
        if (screenAdapter != null) {
            List<Section.SectionItem> selectedItems = screenAdapter.getSelectedItems();
            brandIds = getBrandIds(selectedItems);
            marketIds = getMarketIds(selectedItems);
        }

        drawerLayout.closeDrawers();                                                    //关闭菜单
        EventBus.getDefault().post(new DisplayConfig(minPrice, maxPrice, brandIds, marketIds));  //发送事件
    }

    //重置最大最小价格，根据菜单选中
    private void resetFilter() {
        // Only clears the inputs and the menu selection; no DisplayConfig is posted, so shown
        // results keep the old filter until confirm is tapped.
        minPriceInput.setText("");
        maxPriceInput.setText("");

        if (screenAdapter != null) {
            screenAdapter.clearSelection();
        }
    }

    private void showHistoryPage() {
        inResultMode = false;
        // The same historyFragment instance is reused on every switch back.
        getChildFragmentManager().beginTransaction().replace(R.id.fl_container, historyFragment).commit();
    }

    public static SearchFragment newInstance(boolean showHistory, String key, String categoryId) {
        SearchFragment fragment = new SearchFragment();
        Bundle bundle = new Bundle();
        // Keys match those read back in initViews.
        bundle.putBoolean("isShowHistory", showHistory);
        bundle.putString("key", key);
        bundle.putString("categoryId", categoryId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    private List<String> getBrandIds(List<Section.SectionItem> selectedItems) {
        // Both helpers return item ids of type 1 or type 2, not names.
        return filterIdsByType(selectedItems, 1);
    }

    private List<String> getMarketIds(List<Section.SectionItem> selectedItems) {
        return filterIdsByType(selectedItems, 2);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_frag_search;
    }

    @Override
    protected void initViews() {
        //判断需不需要显示历史记录
        showHistory = getArguments().getBoolean("isShowHistory");

        searchInput = findView(R.id.et_search);
        searchInput.setOnEditorActionListener(this);
        searchInput.requestFocus();

        drawerLayout = findView(R.id.drawerLayout);
        // Locked closed so the user cannot swipe the drawer open; openScreen opens it
        // programmatically, and the listener below unlocks it while it is open.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.addDrawerListener(this);
        screenMenuList = findView(R.id.rv_screen_menus);
        screenMenuList.setLayoutManager(new LinearLayoutManager(getContext()));

        priceContainer = findView(R.id.ll_price_container);
        minPriceInput = findView(R.id.et_min_price);
        maxPriceInput = findView(R.id.et_max_price);

        //返回
        findView(R.id.iv_back).setOnClickListener(this);
        //重置
        findView(R.id.tv_reset).setOnClickListener(this);
        //确定
        findView(R.id.tv_confirm).setOnClickListener(this);

        //初始化历史搜索
        historyFragment = new SearchHistoryFragment();
        historyFragment.setOnHistoryClickListener(this);

        //搜索结果Fragment
        resultFragment = new SearchResultFragment();

        // Without history, the launch key and categoryId are searched at once, so the screen opens
        // in result mode.
        if (showHistory) {
            showHistoryPage();
        } else {
            String key = getArguments().getString("key");
            String categoryId = getArguments().getString("categoryId");
            search(key, categoryId);
        }
    }

    public void hideSoftInput() {
        //隐藏键盘
        InputMethodManager imm = (InputMethodManager) searchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
    }

    @Override
    public boolean onBackPressed() {
        // Order matters: an open drawer consumes back first. Then, only when history is enabled,
        // results fall back to the history page; anything else goes to the base handling.
        if (drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawers();
            return true;
        }

        if (showHistory) {
            if (inResultMode) {
                //在搜索结果界面点返回，跳转到历史搜索页面
                showHistoryPage();
                return true;
            }
        }

        return super.onBackPressed();
    }

    @Override
    public void onHistoryClick(String item) {
        // History entries carry no category, so a null categoryId is passed.
        search(item, null);
    }

    @Override
    public void onClick(View v) {
        // Unlike the back key, this button returns to history whenever results show, even if the
        // screen was launched without history.
        if (v.getId() == R.id.iv_back) {
            //在搜索结果界面返回，跳转到历史记录界面
            if (inResultMode) {
                showHistoryPage();
            } else {
                activity.finish();
            }
        } else if (v.getId() == R.id.tv_reset) {
            resetFilter();      //重置价格，筛选菜单
        } else if (v.getId() == R.id.tv_confirm) {
            submitFilter();     //过滤最大最小金额，1,2级类型，
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here and removal in onDestroy keep openScreen subscribed for the whole
        // fragment lifetime, not just while the view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
        //菜单滑动中
    }

    @Override
    public void onDrawerOpened(@NonNull View drawerView) {
        //禁止Activity滑动关闭
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        setActivitySideslipProhibited(true);
    }

    @Override
    public void onDrawerClosed(@NonNull View drawerView) {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        setActivitySideslipProhibited(false);
    }

    @Override
    public void onDrawerStateChanged(int newState) {
        //菜单状态改变
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        //搜索
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String text = searchInput.getText().toString();
            // Empty text is refused and not saved to history. Returning true consumes the search
            // action either way, while other action ids return false for default handling.
            if (TextUtils.isEmpty(text)) {
                showToast("内容不能为空");
                return true;
            }

            //保存到本地搜索历史记录
            AppPrefs.addSearchHistory(getContext(), text);

            //进入搜索页面
            search(text, null);

            return true;
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openScreen(SectionState sectionState) {      //搜索结果打开筛选
        // Events arriving while the fragment is not visible are dropped, and the drawer stays
        // closed.
        if (!isFragmentVisible()) {
            return;
        }

        // The first event builds the adapter; later ones refresh its sections in place.
        if (screenAdapter == null) {
            screenAdapter = new SearchScreenAdapter(getContext(), sectionState.getSections());
            screenMenuList.setAdapter(screenAdapter);
        } else {
            screenAdapter.refreshData(sectionState.getSections());
        }

        //配置是否显示最大最小数值
        if (sectionState.isPriceShown()) {
            showViews(priceContainer);
        } else {
            hideViews(priceContainer);
        }

        drawerLayout.openDrawer(Gravity.END);
    }

    //根据Type过滤，返回id列表
    private List<String> filterIdsByType(List<Section.SectionItem> items, int type) {
        // Null input yields null, not an empty list; an empty input yields an empty list.
        if (null == items) {
            return null;
        }
        List<String> ids = new ArrayList<>();
        for (Section.SectionItem item : items) {
            if (item.getType() == type) {
                ids.add(item.getItemId());
            }
        }
        return ids;
    }

    //搜索
    private void search(String key, String categoryId) {
        hideSoftInput();

        searchInput.setText(key);
        searchInput.clearFocus();

        // Keyword and category are stored on resultFragment in both branches, but the Label event
        // posted when results already show carries only the key.
        resultFragment.setKeyword(key);
        resultFragment.setCategoryId(categoryId);

        if (inResultMode) {
            //已在搜索结果页，发送新的关键字
            EventBus.getDefault().post(new Label(key));
        } else {
            //替换fragment
            inResultMode = true;
            // The flag is set before commit, which is queued rather than run immediately, so a
            // second search right after already takes the Label branch.
            getChildFragmentManager().beginTransaction().replace(R.id.fl_container, resultFragment).commit();
        }
    }

    @Override
    protected boolean showTitleBar() {
        return false;
    }
}
