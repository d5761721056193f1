/*
 * Hosts a ShopDetailFragment built from the ShopInfo passed under the "shop" extra.
 */
package cn.rensatix.home.module.shop.detail;

import cn.rensatix.base.BaseActivity;
import cn.rensatix.base.BaseFragment;
import cn.rensatix.home.model.ShopInfo;

/**
 * @Description:  店铺详情
 */
public class ShopDetailActivity extends BaseActivity {

    @Override protected BaseFragment createFragment() {
        // A missing extra gives null, which ShopDetailFragment handles by showing an empty view.
        ShopInfo shopInfo = (ShopInfo) getIntent().getSerializableExtra("shop");
        return ShopDetailFragment.newInstance(shopInfo);
    }

}
