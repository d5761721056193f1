/*
 * Routed page at /home/payResult that reads combineNo, price, tradeNo and payMethod from its
 * Intent and hosts a PayResultFragment built from them.
 */
package cn.rensatix.home.module.pay.result;

import cn.rensatix.base.BaseActivity;
import cn.rensatix.base.BaseFragment;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 功能描述:支付结果
 */
@Route(name = "支付订单", path = "/home/payResult")
public class PayResultActivity extends BaseActivity {

    @Override
    protected BaseFragment createFragment() {
        // This must run before the fields below are read; otherwise they still hold null and 0,
        // and the fragment gets empty arguments.
        ARouter.getInstance().inject(this);
        return PayResultFragment.newInstance(combineNo, price, tradeNo, payMethod);
    }

    @Autowired
    String combineNo;

    @Autowired
    String price;

    @Autowired
    String tradeNo;

    @Autowired()
    int payMethod;
}
