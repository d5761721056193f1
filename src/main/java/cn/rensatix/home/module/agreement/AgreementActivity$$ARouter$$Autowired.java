/*
 * Copies the string extras "title" and "content" from an AgreementActivity's intent into its
 * fields of the same names. It implements ARouter's ISyringe, so inject receives the activity as
 * an Object.
 */
package cn.rensatix.home.module.agreement;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AgreementActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be an AgreementActivity or this cast throws. An extra that is absent leaves
    // its field null.
    AgreementActivity substitute = (AgreementActivity)target;
    substitute.title = substitute.getIntent().getStringExtra("title");
    substitute.content = substitute.getIntent().getStringExtra("content");
  }
}
