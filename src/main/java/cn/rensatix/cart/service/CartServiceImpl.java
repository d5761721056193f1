/*
 * ARouter service at "/cart/service" that hands the cart home fragment to code looking up
 * CartFragmentProvider. Init does no setup.
 */
package cn.rensatix.cart.service;

import android.content.Context;
import android.support.v4.app.Fragment;

import cn.rensatix.base.router.CartFragmentProvider;
import cn.rensatix.cart.module.home.CartHomeFragment;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 车服务
 */
@Route(path = "/cart/service")
public class CartServiceImpl implements CartFragmentProvider {

    @Override
    public void init(Context context) {

    }

    @Override
    public Fragment getFragment() {
        // Each call builds a new fragment, so no instance is shared between callers.
        return new CartHomeFragment();
    }
}
