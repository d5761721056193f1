/*
 * Screen at route /home/search that turns its injected intent extras into a SearchFragment.
 */
package cn.rensatix.home.module.search;

import cn.rensatix.base.BaseActivity;
import cn.rensatix.base.BaseFragment;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/home/search", name = "搜索")
public class SearchActivity extends BaseActivity {

    @Autowired(name = "isShowHistory")
    boolean showHistory;

    @Autowired
    String key;

    @Autowired
    String categoryId;

    @Override
    protected BaseFragment createFragment() {
        // Injection must run before the fields are read, otherwise newInstance would receive false
        // and two nulls.
        ARouter.getInstance().inject(this);
        return SearchFragment.newInstance(showHistory, key, categoryId);
    }
}
