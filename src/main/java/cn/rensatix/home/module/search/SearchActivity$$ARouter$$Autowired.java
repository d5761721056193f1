/*
 * Copies three intent extras into a SearchActivity's package-visible fields: isShowHistory into
 * showHistory, defaulting to false, and key and categoryId as strings, which stay null when the
 * extra is absent. The target must be a SearchActivity or the cast fails.
 */
package cn.rensatix.home.module.search;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SearchActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SearchActivity substitute = (SearchActivity)target;
    substitute.showHistory = substitute.getIntent().getBooleanExtra("isShowHistory", false);
    substitute.key = substitute.getIntent().getStringExtra("key");
    substitute.categoryId = substitute.getIntent().getStringExtra("categoryId");
  }
}
