/*
 * Sets up the company detail form. initViews finds the title bar and company fields and makes this
 * fragment the click listener for back, the phone row and submit. onClick tells these apart by
 * view id, and back finishes the host activity. The presenter comes from createPresenter.
 */
package cn.rensatix.personal.module.personal.company.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rensatix.base.BaseFragment;
import cn.rensatix.personal.R;

/**
 * 企业详情填写页
 */
public class CompanyDetailFragment extends BaseFragment<CompanyDetailPresenterImpl> implements View.OnClickListener{

    @Override
    protected int getLayoutId() {
        return R.layout.personal_frag_company_detail;
    }

    @Override
    protected void initViews() {
        super.initViews();
        ImageView iv_back = findView(R.id.iv_back);
        // The whole phone row is clickable, not only its text.
        View ll_phone_container = findView(R.id.ll_phone_container);
        TextView tv_title = findView(R.id.tv_title);
        TextView tv_info = findView(R.id.tv_info);
        TextView tv_company_name = findView(R.id.tv_company_name);
        TextView tv_company_phone = findView(R.id.tv_company_phone);
        TextView tv_company_mail = findView(R.id.tv_company_mail);
        TextView tv_company_address = findView(R.id.tv_company_address);
        TextView tv_submit = findView(R.id.tv_submit);
        ll_phone_container.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
    }

    @Override
    protected CompanyDetailPresenterImpl createPresenter() {
        return new CompanyDetailPresenterImpl();
    }

    @Override
    public String getPageName() {
        return "公司详情";
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.iv_back){
            // finish closes the whole activity instead of going through Back handling.
            getActivity().finish();
        }else if (v.getId()==R.id.ll_phone_container){

        }else if (v.getId()==R.id.tv_submit){

        }
    }
}
