/*
 * Activity registered at the ARouter path "/app/webView" that hosts a web page fragment for the
 * url passed at launch.
 */
package cn.rensatix.base.webview;

import cn.rensatix.base.BaseActivity;
import cn.rensatix.base.BaseFragment;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/app/webView")
public class TCWebViewActivity extends BaseActivity {

    @Autowired String url;

    @Override
    protected BaseFragment createFragment() {
        // Injection must run before url is read; otherwise url is still null when the fragment is
        // built.
        ARouter.getInstance().inject(this);
        return TCWebViewFragment.newInstance(url);
    }
}
