/*
 * Copies the isSelect and addressId extras from the launching Intent into an AddressActivity's
 * fields. When an extra is absent, the field gets false or 0.
 */
package cn.rensatix.personal.module.address;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AddressActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AddressActivity substitute = (AddressActivity)target;
    // This reads getIntent(), so it must run once the activity has its Intent. AddressActivity
    // triggers it through ARouter's inject in onCreate.
    substitute.isSelect = substitute.getIntent().getBooleanExtra("isSelect", false);
    substitute.addressId = substitute.getIntent().getIntExtra("addressId", 0);
  }
}
