/*
 * Shows a static product FAQ screen taken entirely from its layout resource, with no presenter,
 * loaded eagerly rather than lazily.
 */
package cn.rensatix.home.module.goods.detials;

import cn.rensatix.base.BaseFragment;
import cn.rensatix.base.IPresenter;
import cn.rensatix.home.R;

/**
 * 描述     商品常见问题
 */
public class GoodsFaqFragment extends BaseFragment<IPresenter> {

    @Override
    protected int getLayoutId() {
        return R.layout.home_frag_goods_faq;
    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }
}
