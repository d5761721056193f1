package cn.rensatix.home.module.agreement;

import com.alibaba.android.arouter.launcher.ARouter;

import com.alibaba.android.arouter.facade.d.e_2;
import com.alibaba.android.arouter.facade.e.h_2;

public class AgreementActivity$$ARouter$$Autowired implements h_2 {
  private e_2 serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().a(e_2.class);
    AgreementActivity substitute = (AgreementActivity)target;
    // Extra keys match the field names. getStringExtra returns null when an extra is missing.
    substitute.title = substitute.getIntent().getStringExtra("title");
    substitute.content = substitute.getIntent().getStringExtra("content");
  }
}
