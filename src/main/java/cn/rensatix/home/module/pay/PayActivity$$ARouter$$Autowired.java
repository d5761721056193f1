/*
 * Copies the PayActivity intent extras combineNo, orderNo, payPrice, timeOutTs and curTs into the
 * activity's fields of the same names when ARouter injects that activity. It also fetches the
 * router's SerializationService before copying.
 */
package cn.rensatix.home.module.pay;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PayActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        PayActivity substitute = (PayActivity) target;
        substitute.combineNo = substitute.getIntent().getStringExtra("combineNo");
        substitute.orderNo = substitute.getIntent().getStringExtra("orderNo");
        substitute.payPrice = substitute.getIntent().getStringExtra("payPrice");
        // Absent string extras give null; absent longs default to 0.
        substitute.timeOutTs = substitute.getIntent().getLongExtra("timeOutTs", 0L);
        substitute.curTs = substitute.getIntent().getLongExtra("curTs", 0L);
    }
}
