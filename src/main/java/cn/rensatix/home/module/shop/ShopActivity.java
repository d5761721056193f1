/*
 * Page routed at /home/shopDetails that takes a storeId extra and hosts a ShopFragment for that
 * shop.
 */
package cn.rensatix.home.module.shop;

import cn.rensatix.base.BaseActivity;
import cn.rensatix.base.BaseFragment;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/home/shopDetails")
public class ShopActivity extends BaseActivity {

    @Autowired String storeId;   //shop id

    @Override protected BaseFragment createFragment() {
        // Injection has to run before newInstance so that storeId holds the extra rather than
        // null.
        ARouter.getInstance().inject(this);
        return ShopFragment.newInstance(storeId);
    }
}
