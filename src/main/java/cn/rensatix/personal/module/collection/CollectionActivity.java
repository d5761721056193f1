/*
 * Hosts the favorites screen with two tabs, products and stores, and a manage button shared by
 * both. onCreate builds both fragments once and shows the product tab; tab clicks swap the
 * container's fragment and restyle the tabs, and the manage button toggles edit mode on whichever
 * fragment is shown, judged by which tab indicator is visible. The manage text doubles as the edit
 * state: "完成" means edit mode is on.
 */
package cn.rensatix.personal.module.collection;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rensatix.base.BaseActivity;
import cn.rensatix.base.BaseFragment;
import cn.rensatix.personal.R;
import cn.rensatix.personal.module.collection.store.StoreFragment;

import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;

public class CollectionActivity extends BaseActivity implements View.OnClickListener {

    private ArrayList<BaseFragment> fragments;
    private View productIndicator;
    private TextView productTab;
    private View storeIndicator;
    private TextView storeTab;
    private TextView manageTab;
    private StoreFragment storeFragment;
    private CollectionFragment productFragment;

    /**
     * Builds the intent that starts this screen; callers need only a context.
     */
    public static Intent intentFor(Context context) {
        return new Intent(context, CollectionActivity.class);
    }

    @Override
    public void onClick(View v) {
        // Switching tabs resets the manage text to "管理", so the next tap on it turns edit mode on
        // for the newly shown fragment.
        if (v.getId() == R.id.tv_store) {
            switchFragment(storeFragment);
            updateTabs(1);
            manageTab.setText("管理");
        } else if (v.getId() == R.id.tv_product) {
            switchFragment(productFragment);
            updateTabs(0);
            manageTab.setText("管理");
        } else if (v.getId() == R.id.tv_manager) {
            // The store indicator is visible only while the store tab is shown, so it tells which
            // fragment the toggle applies to. If the text read "完成", this tap ends edit mode;
            // otherwise it starts it.
            boolean isStore = storeIndicator.getVisibility() == View.VISIBLE;
            String text = manageTab.getText().toString();
            boolean done = "完成".equals(text);
            manageTab.setText(!done ? "完成" : "管理");
            if (isStore) {
                storeFragment.setEditMode(!done);
            } else {
                productFragment.setEditMode(!done);
            }
        } else if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ImmersionBar is set up before the content view: dark status bar text and a white bar,
        // with the layout fitted below the system windows.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true, R.color.white)
                .init();
        setContentView(R.layout.personal_activity_collection);
        ImageView back = findViewById(R.id.iv_back);
        TextView center = findViewById(R.id.tv_center);
        productTab = findViewById(R.id.tv_product);
        productIndicator = findViewById(R.id.view_product_select);
        storeTab = findViewById(R.id.tv_store);
        storeIndicator = findViewById(R.id.view_store_select);
        manageTab = findViewById(R.id.tv_manager);
        manageTab.setOnClickListener(this);
        productTab.setOnClickListener(this);
        storeTab.setOnClickListener(this);
        back.setOnClickListener(this);
        center.setText("我的收藏");
        fragments = new ArrayList<>();
        productFragment = new CollectionFragment();
        storeFragment = new StoreFragment();
        fragments.add(productFragment);
        fragments.add(storeFragment);
        // The product tab is the default, matching position 0 in updateTabs.
        switchFragment(productFragment);
        updateTabs(0);
    }

    /**
     * replace removes whatever fragment the container holds and adds the given one; commit
     * schedules the transaction rather than running it at once.
     */
    public void switchFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.fl_container, fragment);
        ft.commit();
    }

    /**
     * Position 0 highlights the product tab and 1 the store tab: the active tab gets bold red text
     * and a visible indicator, the other normal black text and a hidden one. Other values change
     * nothing.
     */
    private void updateTabs(int position) {
        switch (position) {
            case 0:
                storeTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                productTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                productTab.setTextColor(ContextCompat.getColor(this, R.color.personal_red));
                storeTab.setTextColor(ContextCompat.getColor(this, R.color.personal_black));
                storeIndicator.setVisibility(View.GONE);
                productIndicator.setVisibility(View.VISIBLE);
                break;
            case 1:
                storeTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                productTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                productTab.setTextColor(ContextCompat.getColor(this, R.color.personal_black));
                storeTab.setTextColor(ContextCompat.getColor(this, R.color.personal_red));
                storeIndicator.setVisibility(View.VISIBLE);
                productIndicator.setVisibility(View.GONE);
                break;
        }
    }
}
