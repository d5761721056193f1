/*
 * Hosts search results in two tabs, goods and shops, each a child fragment built from the keyword
 * and category id. Both values must be set through the setters before initViews runs, because they
 * are read once when the child fragments are created. Later calls do not reach the tabs. The tab
 * layout is linked to the view pager, whose adapter pairs each fragment with the title at the same
 * index.
 */
package cn.rensatix.home.module.search.result;

import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import cn.rensatix.base.BaseFragment;
import cn.rensatix.base.IPresenter;
import cn.rensatix.home.R;
import cn.rensatix.home.module.search.result.goods.SearchGoodsFragment;
import cn.rensatix.home.module.search.result.shop.SearchShopFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果
 */
public class SearchResultFragment extends BaseFragment<IPresenter> {

    /**
     * The order matches the fragment list in setupViewPager: goods first, then shops.
     */
    private String[] tabTitles = new String[] {"商品", "店铺"};

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private String keyword;                 // 关键字
    private String categoryId;              // 分类id

    @Override
    protected int getLayoutId() {
        return R.layout.home_frag_search_result;
    }

    @Override
    protected void initViews() {
        tabLayout = findView(R.id.tl_search_tab);
        viewPager = findView(R.id.vp_result);

        // setupWithViewPager later rebuilds the tabs from the adapter's page titles, so the labels
        // finally shown come from getPageTitle.
        initTabs();
        setupViewPager();
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    private void initTabs() {
        for (String title : tabTitles) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
    }

    private void setupViewPager() {
        List<Fragment> fragments = new ArrayList<>();
        // The goods page also takes a third string, passed as empty here.
        fragments.add(SearchGoodsFragment.newInstance(keyword, categoryId, ""));
        fragments.add(SearchShopFragment.newInstance(keyword, categoryId));

        // The child fragment manager is used because the pages are nested inside this fragment.
        viewPager.setAdapter(new SearchResultPagerAdapter(getChildFragmentManager(), fragments, tabTitles));
        tabLayout.setupWithViewPager(viewPager);
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public boolean isImmersionBarEnabled() {
        return false;
    }

    private static class SearchResultPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;
        private String[] titles;

        /**
         * fragments and titles are used by shared index. titles must have at least as many entries
         * as fragments.
         */
        public SearchResultPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            // The page count follows the fragment list, not the title array.
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
