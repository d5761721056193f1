/*
 * Shows a static layout under a title bar with a back button. It needs no presenter, so IPresenter
 * is its type.
 */
package cn.rensatix.personal.module.setting.agreement;

import cn.rensatix.base.BaseFragment;
import cn.rensatix.base.IPresenter;
import cn.rensatix.base.TitleBarConfig;
import cn.rensatix.personal.R;

/**
 * The user agreement, opened from the settings page.
 */
public class AgreementFragment extends BaseFragment<IPresenter> {

    @Override
    protected int getLayoutId() {
        return R.layout.personal_frag_agreement;
    }

    @Override
    protected TitleBarConfig createTitleConfig() {
        TitleBarConfig config = new TitleBarConfig();
        // The title and the page name carry the same text here, so a change to one should be made
        // to both.
        config.setTitle("用户协议");
        config.withBack();
        return config;
    }

    @Override
    public String getPageName() {
        return "用户协议";
    }
}
