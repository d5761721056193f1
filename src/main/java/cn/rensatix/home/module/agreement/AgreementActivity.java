/*
 * The screen at route /home/agreement, which shows a title and a text that arrive as intent
 * extras.
 */
package cn.rensatix.home.module.agreement;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.rensatix.base.BaseActivity;
import cn.rensatix.base.BaseFragment;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 协议展示Activity
 */
@Route(path = "/home/agreement")
public class AgreementActivity extends BaseActivity {

    @Autowired String title;
    @Autowired String content;

    @Override
    protected BaseFragment createFragment() {
        // This injection has to run before newInstance, because title and content stay null until
        // the extras are copied into them.
        ARouter.getInstance().inject(this);
        return AgreementFragment.newInstance(title,content);
    }
}
