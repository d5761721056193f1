/*
 * ARouter's injector for GoodsActivity: when inject runs, it copies the launching intent's "spuId"
 * string extra into the activity's spuId field.
 */
package cn.rensatix.home.module.goods;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GoodsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GoodsActivity substitute = (GoodsActivity)target;
    // getStringExtra yields null when the extra is absent.
    substitute.spuId = substitute.getIntent().getStringExtra("spuId");
  }
}
