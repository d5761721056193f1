/*
 * Fills the @Autowired fields of PayResultActivity from its launching Intent when ARouter's inject
 * is called on that activity. The three strings are read with getStringExtra, so an absent key
 * leaves null, and payMethod falls back to 0.
 */
package cn.rensatix.home.module.pay.result;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PayResultActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a PayResultActivity; any other object fails this cast.
    PayResultActivity substitute = (PayResultActivity)target;
    substitute.combineNo = substitute.getIntent().getStringExtra("combineNo");
    substitute.price = substitute.getIntent().getStringExtra("price");
    substitute.tradeNo = substitute.getIntent().getStringExtra("tradeNo");
    substitute.payMethod = substitute.getIntent().getIntExtra("payMethod", 0);
  }
}
