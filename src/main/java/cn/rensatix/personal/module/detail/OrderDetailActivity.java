/*
 * Hosts the order detail screen. It reads the order number from its launch intent and hands it to
 * a single OrderDetailFragment placed in the layout's container.
 */
package cn.rensatix.personal.module.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.rensatix.base.BaseActivity;
import cn.rensatix.personal.R;

/**
 * @ Description 订单详情
 */
public class OrderDetailActivity extends BaseActivity {

    private String orderNo;


    /**
     * Builds the launch intent; the "orderNo" extra key must match the one read back in onCreate.
     */
    public static Intent createIntent(Context context, String orderNo) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("orderNo", orderNo);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_order_detail);
        Intent intent = getIntent();
        // With no intent or no extra, orderNo stays null and the fragment is still shown with it.
        if (intent != null) {
            orderNo =  intent.getStringExtra("orderNo");
        }
        showFragment(OrderDetailFragment.newInstance(orderNo));
    }


    public void showFragment(Fragment f) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace rather than add, so a repeat call leaves only the newest fragment in
        // fl_container.
        fragmentTransaction.replace(R.id.fl_container, f);
        fragmentTransaction.commit();
    }
}
