/*
 * Shows the outcome of a payment. The order number and price come from the fragment arguments and
 * are only displayed. tradeNo and payMethod are kept so the presenter can query the status: first
 * from initViews, and again each time the bottom button is tapped while the status is not 1. The
 * presenter answers through showPayStatus, which stores the status and switches the texts between
 * their success and failure forms.
 */
package cn.rensatix.home.module.pay.result;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.rensatix.base.BaseFragment;
import cn.rensatix.base.TitleBarConfig;
import cn.rensatix.base.utils.MoneyUtils;
import cn.rensatix.home.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 功能描述:支付结果
 */
public class PayResultFragment extends BaseFragment<PayResultPresenter> implements PayResultView, View.OnClickListener {

    private TextView tvResult;
    private TextView tvResultTips;
    private TextView tvFinish;

    private String tradeNo;
    /**
     * Last status received by showPayStatus. It is 0 until an answer arrives, so a tap before then
     * queries again instead of closing the page.
     */
    private int payStatus;
    private int payMethod;

    /**
     * Packs the four values into the arguments Bundle under the same keys that initViews reads
     * back.
     */
    public static BaseFragment newInstance(String combineNo, String price, String tradeNo, int payMethod) {
        Bundle args = new Bundle();
        args.putString("combineNo", combineNo);
        args.putString("price", price);
        args.putString("tradeNo", tradeNo);
        args.putInt("payMethod", payMethod);
        PayResultFragment fragment = new PayResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_frag_pay_result;
    }

    @Override
    protected void initViews() {
        String combineNo = getArguments().getString("combineNo");
        String price = getArguments().getString("price");
        tradeNo = getArguments().getString("tradeNo");
        payMethod = getArguments().getInt("payMethod");

        tvResult = findView(R.id.tv_result);
        tvResultTips = findView(R.id.tv_result_tips);
        tvFinish = findView(R.id.tv_finish);

        TextView tvOrderNo = findView(R.id.tv_order_no);
        TextView tvPayPrice = findView(R.id.tv_pay_price);
        TextView tvPayTime = findView(R.id.tv_pay_time);

        tvOrderNo.setText(combineNo);
        tvPayPrice.setText("¥" + MoneyUtils.formatYuan(price));
        // Shows the device clock at the moment the views are built, not a time taken from the
        // payment record.
        tvPayTime.setText(formatTime(System.currentTimeMillis()));

        tvFinish.setOnClickListener(this);

        getPresenter().queryPayResult(tradeNo, payMethod);
    }

    @Override
    protected void onMenuClicked() {
        showToast("功能暂未开放，敬请期待");
    }

    @Override
    public void showPayStatus(int payStatus) {
        this.payStatus = payStatus;
        // Only 1 counts as success. Any other value, including the -1 the presenter sends on
        // failure, shows the failure texts and turns the button into a retry.
        if (payStatus == 1) {
            tvResult.setText("订单支付成功");
            tvResultTips.setText("我们将尽快为您发货，请耐心等待");
            tvFinish.setText("返回");
        } else {
            tvResult.setText("支付失败！");
            tvResultTips.setText("错误信息或网络连接错误，请重试");
            tvFinish.setText("重试");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_finish) {
            // The same button either retries with the saved tradeNo and payMethod or, after
            // success, closes the hosting activity.
            if (payStatus != 1) {
                getPresenter().queryPayResult(tradeNo, payMethod);
            } else {
                activity.finish();
            }
        }
    }

    @Override
    protected TitleBarConfig createTitleConfig() {
        TitleBarConfig barConfig = new TitleBarConfig();
        barConfig.setTitle("支付结果");
        barConfig.withBack();
        barConfig.withMenu();
        return barConfig;
    }

    @Override
    protected PayResultPresenter createPresenter() {
        return new PayResultPresenterImpl();
    }

    private String formatTime(long ts) {
        // A fresh formatter is built on each call, using the device's default locale and a
        // year-month-day hour:minute:second pattern.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(ts));
    }

    @Override
    public String getPageName() {
        return "支付结果";
    }
}
