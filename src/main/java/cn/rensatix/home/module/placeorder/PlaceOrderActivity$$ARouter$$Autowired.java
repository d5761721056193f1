/*
 * Fills PlaceOrderActivity's params field from the launching Intent's "params" string extra when
 * ARouter's inject is called on it; a missing extra leaves null.
 */
package cn.rensatix.home.module.placeorder;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PlaceOrderActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PlaceOrderActivity substitute = (PlaceOrderActivity)target;
    substitute.params = substitute.getIntent().getStringExtra("params");
  }
}
