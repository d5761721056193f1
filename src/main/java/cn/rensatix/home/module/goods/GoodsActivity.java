/*
 * Routed goods-detail screen that hosts a GoodsFragment built for the spuId it receives through
 * the route.
 */
package cn.rensatix.home.module.goods;

import cn.rensatix.base.BaseActivity;
import cn.rensatix.base.BaseFragment;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 商品详情
 */
@Route(name = "商品详情", path = "/home/goodsDetails")
public class GoodsActivity extends BaseActivity {

    @Autowired String spuId;

    @Override protected BaseFragment createFragment() {
        // Injection has to happen before newInstance reads spuId. Without it, the fragment would
        // get null.
        ARouter.getInstance().inject(this);
        return GoodsFragment.newInstance(spuId);
    }
}
