/*
 * ARouter injector for TCWebViewActivity. Inject casts the target to the activity and copies the
 * "url" string extra from its launching Intent into the url field. The field is null when the
 * extra is absent.
 */
package cn.rensatix.base.webview;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class TCWebViewActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        TCWebViewActivity substitute = (TCWebViewActivity)target;
        substitute.url = substitute.getIntent().getStringExtra("url");
    }
}
