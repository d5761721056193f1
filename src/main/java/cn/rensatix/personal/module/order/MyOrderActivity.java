/*
 * Shows the user's orders as five swipeable pages under a custom tab bar. createTabs supplies the
 * tab labels. onCreate builds one OrderListFragment per tab, links the tab bar to the ViewPager
 * and selects the tab index passed in the order_position extra. The pager adapter serves the
 * fragments from that same list. The back icon finishes the activity, and the search icon only
 * shows a toast.
 */
package cn.rensatix.personal.module.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import cn.rensatix.base.BaseActivity;
import cn.rensatix.base.BaseFragment;
import cn.rensatix.personal.R;
import cn.rensatix.personal.model.TabModel;
import cn.rensatix.personal.widget.CustomTabLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

@Route(name = "我的订单", path = "/personal/order")
public class MyOrderActivity extends BaseActivity implements View.OnClickListener {

    private CustomTabLayout tabLayout;
    private ViewPager viewPager;
    private ImageView searchIcon;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.iv_search) {
            showToast("功能暂未开放，敬请期待");
        }
    }

    private ArrayList<BaseFragment> fragments;

    private int initialPosition;

    /**
     * Serves pages straight from the fragments list, so the list must be filled before the adapter
     * is attached in onCreate.
     */
    private FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    };

    /**
     * The ids 0 to 4 are tab positions, in the same order as the fragments list.
     */
    private List createTabs() {
        List data = new ArrayList();
        data.add(new TabModel(0, "全部"));
        data.add(new TabModel(1, "待付款"));
        data.add(new TabModel(2, "待收货"));
        data.add(new TabModel(3, "已完成"));
        data.add(new TabModel(4, "已取消"));
        return data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true, R.color.white).init();
        setContentView(R.layout.personal_activity_order_list);
        Intent intent = getIntent();
        if (intent != null) {
            // Falls back to the first tab when the extra is absent.
            initialPosition = intent.getIntExtra("order_position", 0);
        }
        findViewById(R.id.iv_back).setOnClickListener(this);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
        searchIcon = findViewById(R.id.iv_search);

        tabLayout.setData(createTabs());
        tabLayout.setViewPager(viewPager);

        // A fragment's position in this list is its tab index, but the value passed is the order
        // status it requests. Tab 2 loads status 6, tab 3 status 8 and tab 4 status 2, while tabs
        // 0 and 1 use their own index.
        fragments = new ArrayList<>();
        fragments.add(OrderListFragment.newInstance(0));
        fragments.add(OrderListFragment.newInstance(1));
        fragments.add(OrderListFragment.newInstance(6));
        fragments.add(OrderListFragment.newInstance(8));
        fragments.add(OrderListFragment.newInstance(2));
        viewPager.setAdapter(pagerAdapter);
        // The tab is selected only after the adapter is set, so the pager already has pages for
        // it.
        tabLayout.setCurrentTab(initialPosition);

        searchIcon.setOnClickListener(this);
    }

    /**
     * pos参数：0，1，2，3，4 分别代表 全部、待付款、待收货、已完成、已取消
     */
    public static Intent createIntent(Context context, int pos) {
        Intent intent = new Intent(context, MyOrderActivity.class);
        intent.putExtra("order_position", pos);
        return intent;
    }
}
