/*
 * Hosts the order search page. onCreate sets the layout and then places a new OrderSearchFragment
 * into fl_container through showFragment.
 */
package cn.rensatix.personal.module.detail.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import cn.rensatix.base.BaseActivity;
import cn.rensatix.personal.R;

public class OrderSearchActivity extends BaseActivity {

    /**
     * Replaces whatever fragment is in fl_container. The transaction is committed without a back
     * stack entry, so Back does not return to a previous fragment.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_container, fragment);
        transaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_order_search);
        OrderSearchFragment orderSearchFragment = new OrderSearchFragment();
        showFragment(orderSearchFragment);
    }
}
