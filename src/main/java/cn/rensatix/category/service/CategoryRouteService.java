/*
 * Registered with ARouter at /category/service, so other code can look this provider up by path
 * and get the category home fragment through CategoryFragmentProvider.
 */
package cn.rensatix.category.service;

import android.content.Context;
import android.support.v4.app.Fragment;

import cn.rensatix.base.router.CategoryFragmentProvider;
import cn.rensatix.category.module.home.CategoryHomeFragment;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/category/service")
public class CategoryRouteService implements CategoryFragmentProvider {
    /**
     * Nothing needs setting up, so init is empty.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public Fragment getFragment() {
        // A new fragment instance is returned on every call.
        return new CategoryHomeFragment();
    }
}
