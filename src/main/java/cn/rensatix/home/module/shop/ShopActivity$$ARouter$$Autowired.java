/*
 * Copies the "storeId" string extra from the launching Intent into a ShopActivity's storeId field
 * when ARouter injects that activity.
 */
package cn.rensatix.home.module.shop;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ShopActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // A target that is not a ShopActivity makes this cast throw ClassCastException.
    ShopActivity substitute = (ShopActivity)target;
    substitute.storeId = substitute.getIntent().getStringExtra("storeId");
  }
}
