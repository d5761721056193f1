/*
 * Shows a title and a body of text. newInstance stores both in the arguments bundle. initViews
 * puts the content into tv_content, and createTitleConfig puts the title into the title bar along
 * with a back button. The page has no presenter.
 */
package cn.rensatix.home.module.agreement;

import android.os.Bundle;
import android.widget.TextView;

import cn.rensatix.base.BaseFragment;
import cn.rensatix.base.IPresenter;
import cn.rensatix.base.TitleBarConfig;
import cn.rensatix.home.R;

/**
 * 协议展示
 */
public class AgreementFragment extends BaseFragment<IPresenter> {

    /**
     * Either value may be null. The keys written here must match the ones read in initViews and
     * createTitleConfig.
     */
    public static BaseFragment newInstance(String title,String content) {
        AgreementFragment agreementFragment = new AgreementFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content",content);
        agreementFragment.setArguments(bundle);
        return agreementFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_frag_agreement;
    }

    @Override
    protected void initViews() {
        TextView textView = findView(R.id.tv_content);
        // Depends on the arguments set by newInstance. A fragment built with the plain constructor
        // has null arguments, and this line then throws.
        textView.setText(getArguments().getString("content"));
    }

    @Override
    protected TitleBarConfig createTitleConfig() {
        TitleBarConfig config = new TitleBarConfig();
        config.setTitle(getArguments().getString("title"));
        config.withBack();
        return config;
    }

    @Override
    protected IPresenter createPresenter() {
        // Returns null because the page loads nothing and only displays its arguments.
        return null;
    }
}
