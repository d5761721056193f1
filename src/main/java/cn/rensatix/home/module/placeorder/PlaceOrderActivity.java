/*
 * Routed page at /home/placeOrder that injects the params string from its Intent and hands it
 * unchanged to a PlaceOrderFragment.
 */
package cn.rensatix.home.module.placeorder;

import cn.rensatix.base.BaseActivity;
import cn.rensatix.base.BaseFragment;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * @brief 功能描述:填写订单
 */

@Route(path = "/home/placeOrder", extras = 1)
public class PlaceOrderActivity extends BaseActivity {

    @Autowired
    String params;

    @Override
    protected BaseFragment createFragment() {
        // Runs before params is read, so the fragment receives the injected value and not null.
        ARouter.getInstance().inject(this);
        return PlaceOrderFragment.newInstance(params);
    }
}
