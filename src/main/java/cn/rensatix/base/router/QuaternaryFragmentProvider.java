package cn.rensatix.base.router;

import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.e.d_2;

/**
 * Same single Fragment getter as the other three provider interfaces.
 */
public interface QuaternaryFragmentProvider extends d_2 {
    Fragment getFragment();
}
