/*
 * Screen that hosts a new AgreementFragment, supplied through BaseActivity's createFragment hook.
 */
package cn.rensatix.personal.module.setting.agreement;

import cn.rensatix.base.BaseActivity;
import cn.rensatix.base.BaseFragment;

public class AgreementActivity extends BaseActivity {
    @Override
    protected BaseFragment createFragment() {
        return new AgreementFragment();
    }
}
