/*
 * Shows an order's amount, number and payment deadline, lets the user pick a payment channel and,
 * on confirm, asks PayPresenter for a payment string. The presenter hands that string back through
 * launchPayment, which passes it to PayHelper. On success it opens the pay result route and closes
 * the activity. A Handler-driven countdown redraws the remaining time each second from
 * remainMillis, which initViews derives from the timeOutTs and curTs arguments and which onDestroy
 * stops.
 */
package cn.rensatix.home.module.pay;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import cn.rensatix.base.BaseFragment;
import cn.rensatix.base.TitleBarConfig;
import cn.rensatix.base.utils.MoneyUtils;
import cn.rensatix.home.R;
import cn.rensatix.home.model.PayChannelInfo;
import cn.rensatix.home.module.pay.adapter.PayChannelAdapter;
import cn.rensatix.home.util.PayHelper;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class PayFragment extends BaseFragment<PayPresenter>
    implements PayView, View.OnClickListener, PayChannelAdapter.OnChannelSelectedListener {
    private TextView remainTimeView;

    private Handler handler = new Handler();
    /**
     * Milliseconds left. It drops by 1000 per tick and may go below zero, which formatCountdown
     * shows as "00:00".
     */
    private long remainMillis;
    private String combineNo;
    private String orderNo;
    private String payPrice;
    private PayChannelInfo selectedChannel;

    /**
     * Draws first and then subtracts, so the first tick shows the full time. It reschedules itself
     * every second, and only removeCallbacks stops it.
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            remainTimeView.setText(formatCountdown(remainMillis));
            remainMillis -= 1000;
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.home_frag_pay;
    }

    private List<PayChannelInfo> createPayChannels() {
        List<PayChannelInfo> payChannels = new ArrayList<>();
        PayChannelInfo aliPay = new PayChannelInfo();
        // Channel 1 is the only channel. initViews selects index 0 by default, and its code is
        // sent with the pay request and to the result route.
        aliPay.setChannel(1);
        aliPay.setIcon(R.mipmap.home_ic_pay_ali);
        aliPay.setName("支付宝支付");
        payChannels.add(aliPay);
        return payChannels;
    }

    private void startCountdown() {
        // Removing first keeps a single tick chain, so a second start cannot make the countdown
        // run twice as fast.
        handler.removeCallbacks(countdownTask);
        handler.post(countdownTask);
    }

    @Override
    protected void initViews() {
        this.combineNo = getArguments().getString("combineNo");
        this.orderNo = getArguments().getString("orderNo");
        this.payPrice = getArguments().getString("payPrice");
        // For example, timeOutTs 1,000,900,000 and curTs 1,000,000,000 give 900,000 ms, shown as
        // "15分钟" and a countdown from "15:00". Missing longs read as 0, giving 0 ms.
        this.remainMillis = getArguments().getLong("timeOutTs") - getArguments().getLong("curTs");
        List<PayChannelInfo> payChannels = createPayChannels();
        selectedChannel = payChannels.get(0);

        remainTimeView = findView(R.id.tv_remain_time);
        TextView payPriceView = findView(R.id.tv_pay_price);
        TextView orderNoView = findView(R.id.tv_order_no);
        TextView remainTimeTipsView = findView(R.id.tv_remain_time_tips);
        TextView confirmPayView = findView(R.id.tv_confirm_pay);
        payPriceView.setText(MoneyUtils.formatYuan(payPrice));
        // The combined number is shown when present; otherwise the single order number is shown.
        orderNoView.setText(combineNo == null ? orderNo : combineNo);
        remainTimeTipsView.setText("请在" + formatRemainingText(remainMillis)
                + "内完成支付，超过时限订单将自动取消");
        confirmPayView.setText("确定支付：" + MoneyUtils.formatYuan(payPrice) + "元");
        confirmPayView.setOnClickListener(this);

        RecyclerView payChannelList = findView(R.id.rv_pay_channel);
        payChannelList.setLayoutManager(new LinearLayoutManager(getContext()));
        payChannelList.setAdapter(new PayChannelAdapter(getContext(), payChannels, this));
        startCountdown();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm_pay) {
            // Sends the channel chosen in the list, or channel 1 if the user picked nothing else.
            getPresenter().submitPay(payPrice, selectedChannel.getChannel(), combineNo, orderNo);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this the task would keep rescheduling itself and writing to the view after the
        // fragment is destroyed.
        handler.removeCallbacks(countdownTask);
    }

    @Override
    protected TitleBarConfig createTitleConfig() {
        TitleBarConfig config = new TitleBarConfig();
        config.setTitle("订单支付");
        config.withBack();
        return config;
    }

    @Override
    public void launchPayment(final String payInfo) {
        PayHelper.pay(getActivity(), payInfo, new PayHelper.PayCallback() {
            @Override
            public void onSuccess() {
                // The result page gets the same number initViews displayed, the trade number
                // parsed from payInfo and the selected channel. The activity then finishes, so
                // going back does not return here.
                Postcard postcard = ARouter.getInstance().build("/home/payResult");
                postcard.withString("combineNo", combineNo != null?combineNo:orderNo);
                postcard.withString("price", payPrice);
                postcard.withString("tradeNo", parseTradeNo(payInfo));
                postcard.withInt("payMethod", selectedChannel.getChannel());
                postcard.navigation();
                activity.finish();
            }

            @Override
            public void onFailure(String failure) {
                // On failure the user stays on this page with the message and can confirm again.
                showToast(failure);
            }
        });
    }

    @Override
    public void onChannelSelected(PayChannelInfo payChannelInfo) {
        // Called by PayChannelAdapter; the next confirm uses this channel.
        selectedChannel = payChannelInfo;
    }

    // Reads out_trade_no from the URL-encoded biz_content JSON of the order string.
    private String parseTradeNo(String param) {
        if (TextUtils.isEmpty(param)) {
            return "";
        }
        // Splits the string into key=value pairs and looks for the first biz_content pair. It
        // returns "" when there is no such pair or its JSON fails to decode or parse.
        String[] params = param.split("&");
        for (String keyValue : params) {
            String[] kv = keyValue.split("=");
            if (kv.length >= 2 && "biz_content".equals(kv[0])) {
                try {
                    String jsonStr = URLDecoder.decode(kv[1], "UTF-8");
                    JSONObject json = JSON.parseObject(jsonStr);
                    if (json != null) {
                        return json.getString("out_trade_no");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only the first biz_content pair is tried, even when decoding it failed.
                break;
            }
        }
        return "";
    }

    @Override
    protected PayPresenter createPresenter() {
        return new PayPresenterImpl();
    }

    /**
     * Counts whole hours and minutes only; seconds are dropped. For example, 5,430,000 ms gives
     * "01小时30分钟". Zero parts are omitted; anything under a minute gives "0分钟".
     */
    private String formatRemainingText(long remainTime) {
        if (remainTime < 60 * 1000) {
            return "0分钟";
        }
        // Hour counts of 10 or more are printed without padding; for example, 36,000,000 ms gives
        // "10小时" because its zero minutes are dropped.
        long hour = remainTime/(1000 * 3600);
        remainTime -= hour * 3600 * 1000;
        long minute = remainTime/(1000 * 60);
        String hourStr = hour == 0?"":(hour < 10?"0"+hour:hour + "") + "小时";
        String minuteStr = minute == 0?"":(minute < 10?"0"+minute:minute + "") + "分钟";
        return hourStr + minuteStr;
    }

    /**
     * For example, 3,725,000 ms gives "01:02:05", 3,605,000 gives "01:00:05", 65,000 gives "01:05"
     * and 5,000 gives "05": zero hours are omitted, and zero minutes when there are no hours.
     */
    private String formatCountdown(long remainTime) {
        // Once the countdown passes zero, each tick shows "00:00", while exactly 0 still gives
        // "00".
        if (remainTime < 0) {
            return "00:00";
        }
        long hour = remainTime/(1000 * 3600);
        remainTime -= hour * 3600 * 1000;
        long minute = remainTime/(1000 * 60);
        remainTime -= minute * 60 * 1000;
        long second = remainTime/(1000);
        String hourStr = hour == 0?"":(hour < 10?"0"+hour:hour + "") + ":";
        String minuteStr = minute == 0 && hour == 0?"":(minute < 10?"0"+minute:minute + "") + ":";
        String secondStr = (second < 10?"0"+second:second + "");
        return hourStr + minuteStr + secondStr;
    }
    /**
     * These bundle keys must match the ones read back in initViews.
     */
    public static BaseFragment newInstance(String combineNo, String orderNo, String payPrice
            , long timeOutTs, long curTs) {
        Bundle args = new Bundle();
        args.putString("combineNo", combineNo);
        args.putString("orderNo", orderNo);
        args.putString("payPrice", payPrice);
        args.putLong("timeOutTs", timeOutTs);
        args.putLong("curTs", curTs);
        BaseFragment payFragment = new PayFragment();
        payFragment.setArguments(args);
        return payFragment;
    }

    @Override
    public String getPageName() {
        return "订单支付";
    }
}
