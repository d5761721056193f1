/*
 * Sets up the company list screen's title bar. It titles the page, labels the right-hand action,
 * and sends clicks on back and on that action to onClick, which tells them apart by view id. The
 * presenter comes from createPresenter.
 */
package cn.rensatix.personal.module.personal.company;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rensatix.base.BaseFragment;
import cn.rensatix.personal.R;

public class CompanyFragment extends BaseFragment<CompanyPresenterImpl> implements View.OnClickListener{
    @Override
    protected int getLayoutId() {
        return R.layout.personal_frag_company;
    }

    @Override
    protected void initViews() {
        super.initViews();
        TextView tv_center = findView(R.id.tv_center);
        ImageView iv_back = findView(R.id.iv_back);
        TextView tv_right = findView(R.id.tv_right);
        tv_right.setText("查找企业");
        tv_center.setText("企业");
        iv_back.setOnClickListener(this);
        tv_right.setOnClickListener(this);
    }

    @Override
    public String getPageName() {
        return "公司列表";
    }

    @Override
    protected CompanyPresenterImpl createPresenter() {
        return new CompanyPresenterImpl();
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.tv_right){

        }else if (v.getId()==R.id.iv_back){
            // Goes through the activity's Back handling instead of finishing it directly.
            getActivity().onBackPressed();
        }
    }
}
