/*
 * Renders one order's detail and drives its actions. onCreate reads the order number from the
 * arguments, initViews binds every view and the goods adapter, and loadData asks
 * OrderDetailPresenter for the detail. The detail comes back through showDetail, is kept in
 * productDetail, and bindDetail fills the screen from it. Action buttons open confirmation dialogs
 * or route to other screens through ARouter; a successful cancel or confirm-receipt reloads the
 * detail, while a successful delete closes the host activity. bindDetail resets the button set on
 * every call, so a reload after a status change shows only the actions of the new status.
 */
package cn.rensatix.personal.module.detail;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rensatix.base.BaseFragment;
import cn.rensatix.base.model.OrderApplyParams;
import cn.rensatix.base.utils.DialogUtils;
import cn.rensatix.base.view.ConfirmDialog;
import cn.rensatix.personal.R;
import cn.rensatix.personal.model.ProductDetail;
import cn.rensatix.personal.module.detail.adapter.GoodAdapter;
import cn.rensatix.personal.util.CollectionUtils;
import cn.rensatix.personal.util.MoneyUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * @ Description 订单详情页面
 */
public class OrderDetailFragment extends BaseFragment<OrderDetailPresenter> implements DetailView, View.OnClickListener {
    /**
     * Action buttons; bindDetail hides them all and then re-shows only those that fit the order
     * status.
     */
    private TextView deleteButton;
    private TextView customerButton;
    private TextView carButton;
    private TextView buyAgainButton;
    private TextView toPayButton;
    private TextView confirmButton;
    private TextView copyOrderNoButton;
    private TextView statusText;
    private TextView statusDetailText;

    private ImageView companyLogo;
    private TextView companyNameText;
    private TextView nameText;
    private TextView phoneText;
    private TextView addressText;
    private TextView productPriceText;
    private TextView carPriceText;
    private TextView totalPriceText;

    /**
     * Starts as the argument from newInstance and is overwritten by the order number in each
     * loaded detail; every presenter call and the clipboard copy use it.
     */
    private String orderNo;
    private GoodAdapter goodAdapter;
    private ImageView statusIcon;
    private RecyclerView recyclerView;
    /**
     * The three dialog fields are held so a second tap can be ignored while a dialog is showing,
     * and so each callback can dismiss its own dialog.
     */
    private Dialog deleteDialog;
    private Dialog confirmDialog;
    private Dialog cancelDialog;
    /**
     * Last detail passed to showDetail, possibly null; the buy-again and pay actions read it.
     */
    private ProductDetail productDetail;
    private TextView moneyNameText;
    private TextView orderTimeText;
    private TextView payWayText;
    private TextView payTimeText;
    private TextView remarkText;
    private TextView orderNoText;
    private TextView cancelButton;

    private View remarkContainer;
    private View payTimeContainer;
    private View payWayContainer;

    /**
     * Backing list shared with goodAdapter; bindDetail clears and refills it in place and then
     * notifies the adapter, so this instance must not be replaced.
     */
    private List<ProductDetail.OrderInfoBean.GoodsListBean> goodsList = new ArrayList<>();

    public static OrderDetailFragment newInstance(String orderNo) {
        OrderDetailFragment f = new OrderDetailFragment();
        Bundle b = new Bundle();
        // The "OrderNo" key must match the one read in onCreate.
        b.putString("OrderNo", orderNo);
        f.setArguments(b);
        return f;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.personal_frag_oder_detail;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The shared title bar gets a fixed title, and its back icon closes the host activity
        // through onClick.
        ImageView backView = findView(R.id.iv_back);
        TextView centerView = findView(R.id.tv_center);
        centerView.setText("订单详情");
        backView.setOnClickListener(this);

        statusText = findView(R.id.tv_order_status);
        statusDetailText = findView(R.id.tv_order_status_detail);
        statusIcon = findView(R.id.iv_status);
        nameText = findView(R.id.tv_name);
        phoneText = findView(R.id.tv_phone);
        addressText = findView(R.id.tv_address);
        recyclerView = findView(R.id.recycle_view);
        productPriceText = findView(R.id.tv_product_price);
        carPriceText = findView(R.id.tv_car_price);
        totalPriceText = findView(R.id.tv_all_price);

        remarkContainer = findView(R.id.ll_remark_container);
        remarkText = findView(R.id.tv_remark);

        orderNoText = findView(R.id.tv_order_no);
        orderTimeText = findView(R.id.tv_order_time);
        payWayText = findView(R.id.tv_order_pay_way);
        payTimeText = findView(R.id.tv_order_pay_time);

        deleteButton = findView(R.id.tv_del_order);
        customerButton = findView(R.id.tv_customer);
        carButton = findView(R.id.tv_car);
        buyAgainButton = findView(R.id.tv_buy_again);
        toPayButton = findView(R.id.tv_to_pay);
        confirmButton = findView(R.id.tv_confirm_order);
        copyOrderNoButton = findView(R.id.tv_copy_order_no);

        companyLogo = findView(R.id.iv_company_logo);
        companyNameText = findView(R.id.tv_company_name);
        moneyNameText = findView(R.id.tv_money_name);

        payTimeContainer = findView(R.id.ll_pay_time_container);
        payWayContainer = findView(R.id.ll_pay_way_container);
        cancelButton = findView(R.id.tv_cancel_order);


        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter receives the goodsList field itself, which is why bindDetail changes that
        // list instead of assigning a new one.
        goodAdapter = new GoodAdapter(getActivity(), R.layout.personal_product_item, goodsList);
        recyclerView.setAdapter(goodAdapter);

        deleteButton.setOnClickListener(this);
        customerButton.setOnClickListener(this);
        carButton.setOnClickListener(this);
        buyAgainButton.setOnClickListener(this);
        toPayButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        copyOrderNoButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        super.loadData();
        // Relies on orderNo having been read from the arguments in onCreate.
        getPresenter().loadOrderDetail(orderNo);
    }

    @Override
    public void onClick(View view) {
        // All clicks route through this one listener and are told apart by view id.
        if (view.getId() == R.id.iv_back) {
            getActivity().finish();
        } else if (view.getId() == R.id.tv_del_order) {
            // A tap while the delete dialog is still up is ignored, so repeated taps cannot stack
            // dialogs or send duplicate requests.
            if (null != deleteDialog && deleteDialog.isShowing()) {
                return;
            }
            deleteDialog = DialogUtils.showConfirmDialog(getActivity(), null, "确认删除订单吗？", "取消", "确认", new ConfirmDialog.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    deleteDialog.dismiss();
                    // On success the presenter calls onDeleteSuccess, which closes the screen.
                    getPresenter().deleteOrder(orderNo);
                }

                @Override
                public void onCancel() {
                    deleteDialog.dismiss();
                }
            });
        } else if (view.getId() == R.id.tv_customer) {
            // The customer-service action only shows a not-yet-available toast.
            showToast("功能暂未开放，敬请期待");
        } else if (view.getId() == R.id.tv_cancel_order) {
            if (null != cancelDialog && cancelDialog.isShowing()) {
                return;
            }
            cancelDialog = DialogUtils.showConfirmDialog(getActivity(), null, "确认取消订单吗？", "取消", "确认", new ConfirmDialog.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    // The request is sent before the dialog closes; a successful cancel reloads
                    // the detail through onCancelSuccess.
                    getPresenter().cancelOrder(orderNo);
                    cancelDialog.dismiss();
                }

                @Override
                public void onCancel() {
                    cancelDialog.dismiss();
                }
            });
        } else if (view.getId() == R.id.tv_car) {
            // Does nothing further when no detail has loaded yet.
            if (null == productDetail) {
                return;
            }
        } else if (view.getId() == R.id.tv_buy_again) {
            // Rebuilds one order line per purchased item from the loaded detail; an empty result,
            // including one from a null or incomplete detail, stops here without navigating.
            ArrayList<OrderApplyParams> params = buildOrderParams(productDetail);
            if (CollectionUtils.isEmpty(params)) {
                return;
            }
            // The lines go to the place-order route as a JSON string under "params".
            String json = JSON.toJSONString(params);
            Postcard postcard = ARouter.getInstance().build("/home/placeOrder");
            postcard.withString("params", json);
            postcard.navigation();
        } else if (view.getId() == R.id.tv_to_pay) {
            try {
                // A null detail or order info throws inside the try, so the exception is printed
                // and no navigation happens.
                Postcard postcard = ARouter.getInstance().build("/home/payOrder");
                postcard.withString("orderNo", orderNo);
                // The total fee is passed as a string, and the timeout and current timestamps as
                // longs.
                postcard.withString("payPrice", "" + productDetail.getOrderInfo().getTotalFee());
                postcard.withLong("timeOutTs", productDetail.getOrderInfo().getTimeOutTs());
                postcard.withLong("curTs", productDetail.getOrderInfo().getCurTs());
                postcard.navigation(getActivity());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.tv_confirm_order) {
            if (null != confirmDialog && confirmDialog.isShowing()) {
                return;
            }
            confirmDialog = DialogUtils.showConfirmDialog(getActivity(), null, "确认收货吗？", "取消", "确认", new ConfirmDialog.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    confirmDialog.dismiss();
                    // On success onConfirmSuccess reloads the detail, so the new status is bound
                    // again.
                    getPresenter().confirmReceipt(orderNo);
                }

                @Override
                public void onCancel() {
                    confirmDialog.dismiss();
                }
            });
        } else if (view.getId() == R.id.tv_copy_order_no) {
            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the current orderNo, which matches the loaded detail once bindDetail has run.
            clipboard.setPrimaryClip(ClipData.newPlainText("Label", orderNo));
            showToast("复制成功");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            // Without arguments orderNo stays null and is passed to the presenter as null.
            orderNo = bundle.getString("OrderNo");
        }
    }

    /**
     * Fills every section from the detail. Each sub-object may be null: the address, store and
     * remark sections are then skipped or hidden, the goods list is emptied, and the amounts show
     * zero.
     */
    private void bindDetail(ProductDetail productDetail) {
        ProductDetail.AddressBean addressBean = productDetail.getAddress();
        ProductDetail.OrderInfoBean orderInfoBean = productDetail.getOrderInfo();
        ProductDetail.ConfirmInfoBean confirmInfoBean = productDetail.getConfirmInfo();
        ProductDetail.OrderPayInfoBean orderPayInfoBean = productDetail.getOrderPayInfo();

        List<ProductDetail.OrderInfoBean.GoodsListBean> newGoods = null;
        ProductDetail.OrderInfoBean.StoreRespBean storeRespBean = null;
        long goodPrice = 0;
        long deliverPrice = 0;
        // Example: totalFee 1250 and deliverFee 200 give goods 1050 and delivery 200; the total
        // shown below adds them back to 1250.
        if (null != orderInfoBean) {
            newGoods = orderInfoBean.getGoodsList();
            storeRespBean = orderInfoBean.getStoreResp();
            // totalFee already includes the delivery fee.
            goodPrice = orderInfoBean.getTotalFee() - orderInfoBean.getDeliverFee();
            deliverPrice = orderInfoBean.getDeliverFee();
        }

        String logoUrl = "";
        if (null != storeRespBean) {
            companyNameText.setText(storeRespBean.getStoreName());
            logoUrl = storeRespBean.getLogo();
        }
        // Glide loads only a non-empty logo; otherwise resource 0 clears the image, so a reload
        // does not keep an earlier store's logo.
        if (!TextUtils.isEmpty(logoUrl)) {
            com.bumptech.glide.Glide.with(getActivity()).load(storeRespBean.getLogo()).into(companyLogo);
        } else {
            companyLogo.setImageResource(0);
        }

        if (null != addressBean) {
            addressText.setText(addressBean.getAddressDetail());
            nameText.setText(addressBean.getConsigneeName());
            phoneText.setText(addressBean.getTel());
        }

        // Cleared even when the new detail has no goods, so stale items never remain.
        goodsList.clear();
        if (null != newGoods) {
            goodsList.addAll(newGoods);
        }
        goodAdapter.notifyDataSetChanged();

        //设置金额
        try {
            // Any exception from formatting is printed and leaves the remaining price texts as
            // they were.
            productPriceText.setText("￥" + MoneyUtils.formatCents(goodPrice));
            carPriceText.setText("￥" + MoneyUtils.formatCents(deliverPrice));
            // The total is recomputed from the two parts and so equals totalFee.
            totalPriceText.setText("￥" + MoneyUtils.formatCents(goodPrice + deliverPrice));
        } catch (Exception e) {
            e.printStackTrace();
        }

        //订单信息
        if (null != confirmInfoBean && !TextUtils.isEmpty(confirmInfoBean.getOrderRemark())) {
            // The remark row shows only for a non-empty remark and is hidden otherwise, including
            // when confirmInfo is null.
            showViews(remarkContainer);
            remarkText.setText(confirmInfoBean.getOrderRemark());
        } else {
            hideViews(remarkContainer);
        }

        if (null != orderInfoBean) {
            // Adopts the server's order number, so later actions and reloads use it.
            String orderNo = orderInfoBean.getOrderNo();
            this.orderNo = orderNo;
            orderNoText.setText(orderNo);
        }
        orderTimeText.setText(productDetail.getOrderTime());


        if (null != orderPayInfoBean) {
            String payWay = orderPayInfoBean.getPayChannel();
            String payTime = orderPayInfoBean.getPayTime();
            // The pay-time row's visibility follows whether a pay channel is set, not the pay time
            // itself; with no pay info at all, both rows keep their current visibility.
            if (!TextUtils.isEmpty(payWay)) {
                payTimeText.setText(payTime);
                payTimeContainer.setVisibility(View.VISIBLE);
            } else {
                payTimeContainer.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(orderPayInfoBean.getPayChannelName())) {
                payWayText.setText(orderPayInfoBean.getPayChannelName());
                payWayContainer.setVisibility(View.VISIBLE);
            } else {
                payWayContainer.setVisibility(View.GONE);
            }
        }

        // Defaults are reset before the status switch so a reload does not carry over the previous
        // status's label, detail text or buttons. The status icon is not reset, so statuses 3 to 5
        // keep whatever icon was shown last.
        moneyNameText.setText("实付款：");
        statusDetailText.setText("");
        hideViews(toPayButton, customerButton, buyAgainButton, carButton, confirmButton, deleteButton, cancelButton);
        // Statuses 1, 2, 6, 7 and 8 set text, icon and actions; 3, 4 and 5 set only the title; any
        // other value leaves the reset defaults.
        switch (productDetail.getOrderStatus()) {
            case 1:
                statusText.setText("待付款");
                //省略秒
                long minutesLeft = (orderInfoBean.getTimeOutTs() - orderInfoBean.getCurTs()) / 1000 / 60;
                statusDetailText.setText("剩余：" + minutesLeft + "分自动取消");

                statusIcon.setImageResource(R.drawable.personal_detail_pay_icon);
                moneyNameText.setText("需付款：");

                // A pending payment offers paying or cancelling.
                toPayButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.VISIBLE);

                break;
            case 2:
                moneyNameText.setText("应付款：");
                statusText.setText("已取消");
                statusDetailText.setText("本交易关闭，欢迎您再次购物");
                statusIcon.setImageResource(R.drawable.personal_cancel_icon);
                // A cancelled order offers buying the same goods again.
                buyAgainButton.setVisibility(View.VISIBLE);
                break;
            case 3:
                statusText.setText("退款中");
                break;
            case 4:
                statusText.setText("已退款");
                break;
            case 5:
                statusText.setText("待发货");
                break;
            case 6:
                statusText.setText("待收货");
                statusDetailText.setText("等待卖家发货，请收到货后，再确认收货");
                statusIcon.setImageResource(R.drawable.personal_take_icon);
                // An order awaiting receipt exposes only the confirm-receipt action.
                showViews(confirmButton);
                break;
            case 7:
            // Statuses 7 and 8 are both shown as completed, with carButton, buy-again and delete.
            case 8:
                statusText.setText("已完成");
                statusDetailText.setText("本次交易成功，欢迎您再次购物");
                statusIcon.setImageResource(R.drawable.personal_over_icon);
                showViews(carButton, buyAgainButton, deleteButton);
                break;
            default:
                break;
        }
    }

    @Override
    public void showDetail(ProductDetail detail) {
        // Stored even when null so the click handlers see the latest result; a null detail leaves
        // the screen as it was.
        productDetail = detail;
        if (null != detail) {
            bindDetail(detail);
        }
    }

    @Override
    public void onCancelSuccess(String orderNo) {
        // The field and the argument hold the same number, because cancelOrder was called with the
        // field.
        getPresenter().loadOrderDetail(this.orderNo);
    }

    @Override
    public void onConfirmSuccess(String orderNo) {
        getPresenter().loadOrderDetail(this.orderNo);
    }

    @Override
    public void onDeleteSuccess(String orderNo) {
        // A deleted order has nothing left to show, so the host activity is closed.
        getActivity().finish();
    }

    @Override
    protected OrderDetailPresenter createPresenter() {
        return new OrderDetailPresenter();
    }

    /**
     * Produces one OrderApplyParams per goods item, each with the order's store id and a single
     * SKU line holding its quantity, ids and an empty cart id. Any exception, such as from a null
     * detail, order info or store, is printed and the list built so far is returned, which may be
     * empty or partial.
     */
    private ArrayList<OrderApplyParams> buildOrderParams(ProductDetail productDetail) {
        ArrayList<OrderApplyParams> storeParams = new ArrayList<>();
        try {
            ProductDetail.OrderInfoBean orderInfo = productDetail.getOrderInfo();
            List<ProductDetail.OrderInfoBean.GoodsListBean> goodsList = orderInfo.getGoodsList();
            ProductDetail.OrderInfoBean.StoreRespBean storeResp = orderInfo.getStoreResp();
            if (!CollectionUtils.isEmpty(goodsList)) {
                for (ProductDetail.OrderInfoBean.GoodsListBean goods : goodsList) {
                    OrderApplyParams param = new OrderApplyParams();
                    param.setStoreId(storeResp.getStoreId() + "");
                    List<OrderApplyParams.SkuParams> skuParams = new ArrayList<>();
                    OrderApplyParams.SkuParams skuParam = new OrderApplyParams.SkuParams();
                    skuParam.setRequireNum(goods.getNum());
                    skuParam.setSpuId(goods.getSpuId() + "");
                    skuParam.setSkuId(goods.getSkuId() + "");
                    skuParam.setCartId("");
                    skuParams.add(skuParam);
                    param.setGoodsList(skuParams);
                    storeParams.add(param);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return storeParams;
    }

    @Override
    public String getPageName() {
        return "订单详情";
    }
}
