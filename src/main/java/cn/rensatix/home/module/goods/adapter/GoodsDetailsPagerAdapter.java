/*
 * Feeds a ViewPager a fixed, caller-built list of fragments through FragmentPagerAdapter and takes
 * each tab title from a parallel array. The page count follows the fragment list, so the titles
 * array needs at least as many entries, or getPageTitle throws ArrayIndexOutOfBoundsException.
 */
package cn.rensatix.home.module.goods.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class GoodsDetailsPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private String[] titles;

    public GoodsDetailsPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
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
