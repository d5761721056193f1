/*
 * Routed activity that hosts the payment screen. It fills its order fields from the launching
 * intent and passes them to PayFragment.
 */
package cn.rensatix.home.module.pay;

import cn.rensatix.base.BaseActivity;
import cn.rensatix.base.BaseFragment;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

@Route(name = "支付订单", path = "/home/payOrder")
public class PayActivity extends BaseActivity {
    @Autowired
    String combineNo;
    @Autowired
    String orderNo;
    @Autowired
    String payPrice;
    @Autowired
    long timeOutTs;
    @Autowired
    long curTs;

    @Override
    protected BaseFragment createFragment() {
        // Injection must come first, or the fields passed below would still be null or zero.
        ARouter.getInstance().inject(this);
        return PayFragment.newInstance(combineNo, orderNo, payPrice, timeOutTs, curTs);
    }
}
