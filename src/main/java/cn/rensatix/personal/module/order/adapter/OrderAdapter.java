/*
 * Renders a list of orders as cards for a RecyclerView, each card showing store name and logo, a
 * status label, a summary line of item count, delivery fee and total, and a nested list of the
 * order's products drawn by ProductAdapter. The order status code chooses the label, its colour
 * and which action buttons appear. Pay and buy-again go straight to other screens through ARouter.
 * Delete, confirm-receipt and cancel first show a confirm dialog and, on confirm, hand the order
 * to the OrderActionListener set on the adapter; when none is set, confirming only closes the
 * dialog.
 */
package cn.rensatix.personal.module.order.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;

import cn.rensatix.base.model.OrderApplyParams;
import cn.rensatix.base.utils.DialogUtils;
import cn.rensatix.base.utils.ScreenUtils;
import cn.rensatix.base.view.ConfirmDialog;
import cn.rensatix.personal.R;
import cn.rensatix.personal.model.OrderInfo;
import cn.rensatix.personal.util.CollectionUtils;
import cn.rensatix.personal.util.MoneyUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.bumptech.glide.Glide;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单Adapter
 */
public class OrderAdapter extends CommonAdapter<OrderInfo> {

    /**
     * Used as the context for Glide, colour lookups, dialogs and pay navigation; the inner click
     * listeners reach it through their adapter field.
     */
    Activity activity;

    public OrderAdapter(Activity activity, int layoutId, List<OrderInfo> datas) {
        super(activity, layoutId, datas);

        this.activity = activity;
    }

    /**
     * Called for each visible row with a recycled holder, so every view it touches must be set
     * again here or it keeps the previous order's values.
     */
    @Override
    protected void convert(ViewHolder holder, OrderInfo orderInfo, int position) {
        // The first card gets an 11dp top gap and every other card 5dp, so the list starts with
        // more space above it than between cards.
        LinearLayout container = holder.getView(R.id.ll_order_container);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
        if (position == 0) {
            //第一个
            params.topMargin = ScreenUtils.dpToPx(11.0F);
        } else {
            params.topMargin = ScreenUtils.dpToPx(5.0F);
        }

        // The last card also gets a 20dp bottom margin, and the others none. For 3 orders, position
        // 2 is last because 3 == 2 + 1.
        if (this.mDatas.size() == (position + 1)) {
            //最后一个
            params.bottomMargin = ScreenUtils.dpToPx(20.0F);
        } else {
            params.bottomMargin = 0;
        }

        // When the store has no icon URL, setting resource 0 clears the image so a recycled row
        // does not keep another store's logo.
        holder.setText(R.id.tv_company_name, orderInfo.getStoreName());
        ImageView logoView = holder.getView(R.id.iv_company_logo);
        if (!TextUtils.isEmpty(orderInfo.getStoreIcon())) {
            Glide.with(activity).load(orderInfo.getStoreIcon()).into(logoView);
        } else {
            logoView.setImageResource(0);
        }

        bindStatus(holder, orderInfo.getOrderStatus(), orderInfo);

        // A zero delivery fee shows the free-shipping wording and anything else shows the
        // formatted fee; with 3 items and fee 0 the text reads "共3件商品,免运费   需付款: ￥" followed by
        // the formatted total. If building the text throws, the trace is printed and the view
        // keeps its old text.
        String orderInfoStr = null;
        try {
            long deliverFee = orderInfo.getDeliverFee();
            String delivery = deliverFee == 0 ? "免运费" : "运费￥" + MoneyUtils.formatCents(deliverFee);
            orderInfoStr = "共" + orderInfo.getCountProduct() + "件商品," + delivery + "   需付款: ￥" + MoneyUtils.formatCents(orderInfo.getTotalMoney());
            holder.setText(R.id.tv_order_info, orderInfoStr);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A fresh layout manager and ProductAdapter are made on every bind, and the order number
        // is passed so tapping any product opens this order's detail screen.
        RecyclerView productRecycleView = holder.getView(R.id.product_recycle_view);
        productRecycleView.setLayoutManager(new LinearLayoutManager(activity));
        ProductAdapter productAdapter = new ProductAdapter(activity, R.layout.personal_product_item, orderInfo.getProductInfoList(), orderInfo.getOrderNo());
        productRecycleView.setAdapter(productAdapter);
    }

    /**
     * Every button is hidden first and the status colour reset to black before the switch shows
     * the ones that apply, because a recycled row may still show buttons and colour left from a
     * different status.
     */
    private void bindStatus(ViewHolder holder, int status, final OrderInfo info) {
        final TextView statusView = holder.getView(R.id.tv_order_status);
        final TextView removeButton = holder.getView(R.id.tv_remove_order);
        final TextView takeButton = holder.getView(R.id.tv_take_button);
        final TextView againButton = holder.getView(R.id.tv_again_button);
        final TextView payButton = holder.getView(R.id.tv_pay_button);
        final TextView cancelButton = holder.getView(R.id.tv_cancel_button);

        removeButton.setVisibility(View.GONE);
        takeButton.setVisibility(View.GONE);
        payButton.setVisibility(View.GONE);
        againButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);

        // Passes the order number, the total as a string and the two timestamps to the pay screen;
        // any exception while building or navigating is printed and the tap does nothing more.
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Postcard postcard = ARouter.getInstance().build("/home/payOrder");
                    postcard.withString("orderNo", info.getOrderNo());
                    postcard.withString("payPrice", info.getTotalMoney() + "");
                    postcard.withLong("timeOutTs", info.getTimeOutTs());
                    postcard.withLong("curTs", info.getCurTs());
                    postcard.navigation(activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Each bind creates new listener objects holding this order, so a click always acts on the
        // order currently shown in the row.
        removeButton.setOnClickListener(new DeleteClickListener(this, info));

        takeButton.setOnClickListener(new ReceiveClickListener(this, info));

        // Rebuilds one placement entry per product and sends the list as a JSON string to the
        // place-order screen; an order with no products produces an empty list and the tap is
        // ignored.
        againButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<OrderApplyParams> paramsList = buildApplyParams(info);
                if (CollectionUtils.isEmpty(paramsList))
                    return;

                String params = JSON.toJSONString(paramsList);
                Postcard postcard = ARouter.getInstance().build("/home/placeOrder");
                postcard.withString("params", params);
                postcard.navigation();
            }
        });

        cancelButton.setOnClickListener(new CancelClickListener(this, info));

        statusView.setTextColor(ContextCompat.getColor(activity, R.color.personal_black));
        // Codes 1 and 5 show cancel (1 also pay, in red); 2, 7 and 8 show buy-again and delete; 6
        // shows confirm-receipt; 3 and 4 show a label only. Any other code leaves every button
        // hidden.
        switch (status) {
            case 1:
                statusView.setText("待付款");
                statusView.setTextColor(ContextCompat.getColor(activity, R.color.personal_red));
                payButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.VISIBLE);
                break;
            case 2:
                statusView.setText("已取消");
                againButton.setVisibility(View.VISIBLE);
                removeButton.setVisibility(View.VISIBLE);
                break;
            case 3:
                statusView.setText("退款中");
                break;
            case 4:
                statusView.setText("已退款");
                break;
            case 5:
                statusView.setText("待发货");
                cancelButton.setVisibility(View.VISIBLE);
                break;
            case 6:
                statusView.setText("待收货");
                takeButton.setVisibility(View.VISIBLE);
                break;
            case 7:
            case 8:
                statusView.setText("已完成");
                removeButton.setVisibility(View.VISIBLE);
                againButton.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Each product becomes its own OrderApplyParams with the order's store id and a goods list of
     * exactly one SKU. An order with products A (count 2) and B (count 1) gives two entries, with
     * required counts 2 and 1.
     */
    private ArrayList<OrderApplyParams> buildApplyParams(OrderInfo orderInfo) {
        ArrayList<OrderApplyParams> params = new ArrayList<OrderApplyParams>();

        List<OrderInfo.ProductInfo> productList = orderInfo.getProductInfoList();
        if (!CollectionUtils.isEmpty(productList)) {
            for (OrderInfo.ProductInfo product : productList) {
                OrderApplyParams param = new OrderApplyParams();
                param.setStoreId(orderInfo.getStoreId());

                List<OrderApplyParams.SkuParams> skuParams = new ArrayList<OrderApplyParams.SkuParams>();

                OrderApplyParams.SkuParams skuParam = new OrderApplyParams.SkuParams();
                // The count is cast to int and the SPU and SKU ids are turned into strings for the
                // request model.
                skuParam.setRequireNum((int)product.getCount());
                skuParam.setSpuId(product.getSpuId() + "");
                skuParam.setSkuId(product.getSkuId() + "");
                skuParam.setCartId("");

                skuParams.add(skuParam);

                param.setGoodsList(skuParams);

                params.add(param);
            }
        }

        return params;
    }

    /**
     * Asks before deleting. The dialog is kept in a field so the confirm callback can dismiss it
     * and a tap while it shows opens no second one.
     */
    class DeleteClickListener implements View.OnClickListener {
        final OrderAdapter adapter;
        final OrderInfo info;
        Dialog dialog;

        DeleteClickListener(OrderAdapter adapter, OrderInfo info) {
            this.adapter = adapter;
            this.info = info;
        }

        @Override
        public void onClick(View view) {
            if (dialog != null && dialog.isShowing()) {
                return;
            }
            dialog = DialogUtils.showConfirmDialog(
                    adapter.activity,
                    null,
                    "确认删除订单吗？",
                    "取消", "确认",
                    new DeleteConfirmListener(this)
            );
        }

        /**
         * Reads the adapter's listener when the user confirms rather than when the dialog opens,
         * so a listener set after binding still receives the call.
         */
        class DeleteConfirmListener implements ConfirmDialog.ConfirmCallback {
            final DeleteClickListener clickListener;

            DeleteConfirmListener(DeleteClickListener clickListener) {
                this.clickListener = clickListener;
            }

            @Override
            public void onConfirm() {
                // The listener is notified before the dialog is dismissed.
                if (clickListener.adapter.listener != null) {
                    clickListener.adapter.listener.onDeleteOrder(clickListener.info);
                }

                clickListener.dialog.dismiss();
            }

            @Override
            public void onCancel() {
                clickListener.dialog.dismiss();
            }
        }
    }

    /**
     * Same guard and flow as the delete listener, but confirming reports the order through
     * onReceiveOrder.
     */
    class ReceiveClickListener implements View.OnClickListener {
        final OrderAdapter adapter;
        final OrderInfo info;
        Dialog dialog;

        ReceiveClickListener(OrderAdapter adapter, OrderInfo info) {
            this.adapter = adapter;
            this.info = info;
        }

        @Override
        public void onClick(View view) {
            if (dialog != null && dialog.isShowing()) {
                return;
            }
            dialog = DialogUtils.showConfirmDialog(
                    adapter.activity,
                    null,
                    "确认收货吗？",
                    "取消", "确认",
                    new ReceiveConfirmListener(this)
            );
        }

        class ReceiveConfirmListener implements ConfirmDialog.ConfirmCallback {
            final ReceiveClickListener clickListener;

            ReceiveConfirmListener(ReceiveClickListener clickListener) {
                this.clickListener = clickListener;
            }

            /**
             * With no listener set, confirming only closes the dialog.
             */
            @Override
            public void onConfirm() {
                if (clickListener.adapter.listener != null) {
                    clickListener.adapter.listener.onReceiveOrder(clickListener.info);
                }

                clickListener.dialog.dismiss();
            }

            @Override
            public void onCancel() {
                clickListener.dialog.dismiss();
            }
        }
    }

    /**
     * Same guard and flow again, with confirmation routed to onCancelOrder; it serves both status
     * 1 and status 5 rows.
     */
    class CancelClickListener implements View.OnClickListener {
        final OrderAdapter adapter;
        final OrderInfo info;
        Dialog dialog;

        CancelClickListener(OrderAdapter adapter, OrderInfo info) {
            this.adapter = adapter;
            this.info = info;
        }

        @Override
        public void onClick(View view) {
            if (dialog != null && dialog.isShowing()) {
                return;
            }
            dialog = DialogUtils.showConfirmDialog(
                    adapter.activity,
                    null,
                    "确认取消订单吗？",
                    "取消", "确认",
                    new CancelConfirmListener(this)
            );
        }

        class CancelConfirmListener implements ConfirmDialog.ConfirmCallback {
            final CancelClickListener clickListener;

            CancelConfirmListener(CancelClickListener clickListener) {
                this.clickListener = clickListener;
            }

            @Override
            public void onConfirm() {
                if (clickListener.adapter.listener != null) {
                    clickListener.adapter.listener.onCancelOrder(clickListener.info);
                }

                clickListener.dialog.dismiss();
            }

            @Override
            public void onCancel() {
                clickListener.dialog.dismiss();
            }
        }
    }

    /**
     * Implemented by the screen that owns the adapter; each method receives the OrderInfo bound to
     * the row whose dialog was confirmed.
     */
    public interface OrderActionListener {
        void onDeleteOrder(OrderInfo orderInfo);

        void onReceiveOrder(OrderInfo orderInfo);

        void onCancelOrder(OrderInfo orderInfo);
    }

    /**
     * Null until setOrderActionListener is called.
     */
    OrderActionListener listener;

    public void setOrderActionListener(OrderActionListener listener) {
        this.listener = listener;
    }
}
