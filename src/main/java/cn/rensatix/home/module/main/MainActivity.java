/*
 * Hosts MainFragment as its content and overrides the finish-animation hook with an empty body.
 */
package cn.rensatix.home.module.main;

import cn.rensatix.base.BaseActivity;
import cn.rensatix.base.BaseFragment;

public class MainActivity extends BaseActivity {

    @Override
    protected BaseFragment createFragment() {
        return new MainFragment();
    }

    @Override
    protected void overrideFinishAnimation() {
    }
}
