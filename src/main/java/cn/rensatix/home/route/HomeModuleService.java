/*
 * Registers at "/home/service" as an ARouter service that supplies the home module's fragment
 * through HomeFragmentProvider. init does nothing, and getFragment builds a new HomeFragment on
 * each call.
 */
package cn.rensatix.home.route;

import android.content.Context;
import android.support.v4.app.Fragment;

import cn.rensatix.base.router.HomeFragmentProvider;
import cn.rensatix.home.module.home.HomeFragment;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/home/service")
public class HomeModuleService implements HomeFragmentProvider {
    @Override
    public void init(Context context) {

    }

    @Override
    public Fragment getFragment() {
        return new HomeFragment();
    }
}
