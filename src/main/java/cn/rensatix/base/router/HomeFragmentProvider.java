/*
 * ARouter provider interface whose implementations supply a Fragment through getFragment.
 */
package cn.rensatix.base.router;

import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface HomeFragmentProvider extends IProvider {
    Fragment getFragment();
}
