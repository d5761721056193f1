/*
 * Exposes the personal home screen through ARouter at "/personal/service": each getFragment call
 * builds a new PersonalHomeFragment, and init does nothing.
 */
package cn.rensatix.personal.service;

import android.content.Context;
import android.support.v4.app.Fragment;

import cn.rensatix.base.router.PersonalFragmentProvider;
import cn.rensatix.personal.module.home.PersonalHomeFragment;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/personal/service")
public class PersonalService implements PersonalFragmentProvider {

    @Override
    public Fragment getFragment() {
        return new PersonalHomeFragment();
    }

    @Override
    public void init(Context context) {

    }
}
