/*
 * Shows a bill summary of five amounts and links to the detail list. initViews binds the views,
 * wires the back and detail clicks, and asks BillPresenterImpl to loadBill. The presenter later
 * calls showBill with the server result, and each amount goes through MoneyUtils.formatCents
 * before it is displayed. The back icon finishes the hosting activity, while the detail link
 * pushes BillDetailFragment through the fragment navigator with slide animations.
 */
package cn.rensatix.personal.module.bill;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sdk.shop.FragmentNavigator;
import cn.rensatix.base.BaseFragment;
import cn.rensatix.base.TitleBarConfig;
import cn.rensatix.personal.R;
import cn.rensatix.personal.model.BillInfo;
import cn.rensatix.personal.module.bill.detail.BillDetailFragment;
import cn.rensatix.personal.util.MoneyUtils;

public class BillFragment extends BaseFragment<BillPresenterImpl> implements View.OnClickListener, BillView {
    private TextView tvCenter;
    private TextView tvDetail;
    private ImageView ivBack;
    private TextView tvTotalMoney;
    private TextView tvProductMoney;
    private TextView tvCarFee;
    private TextView tvOutMoney;
    private TextView tvOutFeeMoney;

    @Override
    protected int getLayoutId() {
        return R.layout.personal_frag_bill;
    }

    @Override
    protected void initViews() {
        super.initViews();

        ivBack = findView(R.id.iv_back);
        tvCenter = findView(R.id.tv_center);
        tvDetail = findView(R.id.tv_detail);
        tvTotalMoney = findView(R.id.tv_total_money);
        tvProductMoney = findView(R.id.tv_product_money);
        tvCarFee = findView(R.id.tv_car_fee);
        tvOutMoney = findView(R.id.tv_out_money);
        tvOutFeeMoney = findView(R.id.tv_out_fee_money);

        tvDetail.setOnClickListener(this);

        tvCenter.setText("我的账单");
        ivBack.setOnClickListener(this);
        // The request starts only after every view is bound, because showBill writes to these
        // fields when the result arrives.
        getPresenter().loadBill();
    }

    @Override
    public void showBill(BillInfo info) {
        // A null result leaves the fields as the layout set them.
        if(info != null){
            // All five fields share one try block. If any conversion or format call throws, that
            // field and the ones after it keep their old text, and the exception is only printed.
            try {
                tvTotalMoney.setText(MoneyUtils.formatCents(Long.valueOf(info.getTotalAmount())));
                tvProductMoney.setText(MoneyUtils.formatCents(Long.valueOf(info.getProductAmount())));
                tvCarFee.setText(MoneyUtils.formatCents(Long.valueOf(info.getTransportAmount())));
                tvOutMoney.setText(MoneyUtils.formatCents(Long.valueOf(info.getRefundProductAmount())));
                tvOutFeeMoney.setText(MoneyUtils.formatCents(Long.valueOf(info.getRefundTransportAmount())));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.iv_back){
            getActivity().finish();
        } else if(v.getId() == R.id.tv_detail){
            // Pushes the detail page on the same navigator with the two personal_push_right
            // animations. BillDetailFragment starts its own loads in its initViews.
            FragmentNavigator fragmentNavigator = getSupportHelper();
            fragmentNavigator.setCustomAnimations(R.anim.personal_push_right_in,0,0,R.anim.personal_push_right_out);
            fragmentNavigator.start(new BillDetailFragment());
        }
    }

    @Override
    protected TitleBarConfig createTitleConfig() {
        TitleBarConfig config = new TitleBarConfig();
        config.setLayoutId(R.layout.personal_top_bar);
        return config;
    }

    @Override
    protected BillPresenterImpl createPresenter() {
        return new BillPresenterImpl();
    }

    @Override
    public String getPageName() {
        return "我的账单";
    }
}
