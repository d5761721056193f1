/*
 * Order-filling page. initViews parses the "params" argument as a JSON array of OrderApplyParams,
 * then asks the presenter for the confirmed orders, the project list and the default address. The
 * answers come back through showConfirmOrders, showProjects and showDefaultAddress, which store
 * them in fields. Choosing an address opens /personal/address for a result with request code 2;
 * choosing a project goes through a ProjectDialog. Submitting builds a SubmitOrderInfo from the
 * confirmed orders, the address, each row's remark and the chosen project, and a successful submit
 * opens the pay page and closes this one.
 */
package cn.rensatix.home.module.placeorder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.rensatix.base.BaseFragment;
import cn.rensatix.base.TitleBarConfig;
import cn.rensatix.base.model.AddressInfo;
import cn.rensatix.base.model.OrderApplyParams;
import cn.rensatix.base.utils.MoneyUtils;
import cn.rensatix.home.R;
import cn.rensatix.home.model.ConfirmOrderInfo;
import cn.rensatix.home.model.ProjectInfo;
import cn.rensatix.home.model.SubmitOrderInfo;
import cn.rensatix.home.module.placeorder.adapter.PlaceOrderListAdapter;
import cn.rensatix.home.module.placeorder.dialog.ProjectDialog;
import com.alibaba.fastjson.JSON;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

/**
 * @brief 功能描述:填写订单
 */

public class PlaceOrderFragment extends BaseFragment<PlaceOrderPresenter> implements PlaceOrderView, View.OnClickListener, ProjectDialog.OnProjectSelectListener {

    private RecyclerView rvSkuList;
    private TextView tvSkuCount;
    private TextView tvSkuAmount;
    private TextView tvRealAmount;
    private TextView tvRealAmountConfirm;
    private TextView tvProjectName;

    private ProjectDialog projectSelectDialog;
    private TextView tvAddressName;
    private TextView tvAddressPhone;
    private TextView tvAddressInfo;
    private View rlSelectAddress;
    private View rlAddressContainer;

    /**
     * Request items parsed from the arguments. getSkuCount reads this list, and it is sent as-is
     * to loadOrderItems.
     */
    private List<OrderApplyParams> orderApplyParamsList;
    /**
     * Stays null until showConfirmOrders runs; buildSubmitOrderInfo returns null while it is.
     */
    private List<ConfirmOrderInfo> confirmOrderList;
    /**
     * Set by the default-address load or by the address page result. While it is null, the
     * select-address row stays visible and submit stops with a toast.
     */
    private AddressInfo addressInfo;

    private List<ProjectInfo> projectList;
    private ProjectInfo projectInfo;

    /**
     * @return sku数量
     */
    private int getSkuCount() {
        // Counts goods entries, not their quantities. Example: two items holding 2 and 3 goods
        // entries give 5, whatever each entry's num is.
        int count = 0;
        for (OrderApplyParams params : orderApplyParamsList) {
            count += params.getGoodsList().size();
        }
        return count;
    }

    private long getTotalPrice() {
        // Sums salePrice times num over every goods entry of every confirmed order, without
        // delivery fees. Example: goods at 1500 x 2 and 800 x 1 give 3800.
        int totalAmount = 0;
        for (ConfirmOrderInfo orderInfo : confirmOrderList) {
            for (ConfirmOrderInfo.Goods goods : orderInfo.getGoodsList()) {
                totalAmount += goods.getSalePrice() * goods.getNum();
            }
        }
        return totalAmount;
    }

    private void updateAddressView() {
        if (addressInfo != null) {
            showViews(rlAddressContainer);
            hideViews(rlSelectAddress);
            tvAddressName.setText(addressInfo.getConsigneeName());
            tvAddressPhone.setText(addressInfo.getTel());
            // Province, city, county and detail are joined with no separator between them.
            String address = addressInfo.getProvinceName() + addressInfo.getCityName() + addressInfo.getCountyName() + addressInfo.getAddressDetail();
            tvAddressInfo.setText(address );
        } else {
            showViews(rlSelectAddress);
            hideViews(rlAddressContainer);
        }
    }

    public static BaseFragment newInstance(String params) {
        Bundle args = new Bundle();
        args.putString("params", params);
        PlaceOrderFragment fragment = new PlaceOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_frag_place_order;
    }

    @Override
    protected void initViews() {
        rvSkuList = findView(R.id.rv_sku_list);
        rvSkuList.setLayoutManager(new LinearLayoutManager(getContext()));
        tvSkuAmount = findView(R.id.tv_sku_amount);
        tvRealAmountConfirm = findView(R.id.tv_real_amount_confirm);
        tvRealAmount = findView(R.id.tv_real_amount);
        tvSkuCount = findView(R.id.tv_sku_count);
        tvProjectName = findView(R.id.tv_project_name);
        rlSelectAddress = findView(R.id.rl_select_address);
        rlAddressContainer = findView(R.id.rl_address_container);
        tvAddressName = findView(R.id.tv_address_name);
        tvAddressPhone = findView(R.id.tv_address_phone);
        tvAddressInfo = findView(R.id.tv_address_info);

        findView(R.id.tv_submit).setOnClickListener(this);
        findView(R.id.rl_project_container).setOnClickListener(this);
        rlSelectAddress.setOnClickListener(this);
        rlAddressContainer.setOnClickListener(this);

        // fastjson turns the argument string into the item list. The three loads below are issued
        // one after another, and each answer arrives through its own view method.
        orderApplyParamsList = JSON.parseArray(getArguments().getString("params"), OrderApplyParams.class);

        getPresenter().loadOrderItems(orderApplyParamsList);
        getPresenter().loadProjects();
        getPresenter().loadDefaultAddress();
    }

    public SubmitOrderInfo buildSubmitOrderInfo() {
        // Nothing is submitted until the confirmed orders have loaded; this case returns null
        // without any message.
        if (confirmOrderList == null) {
            return null;
        }
        if (addressInfo == null) {
            showToast("请选择收货地址");
            return null;
        }
        SubmitOrderInfo submitOrderInfo = new SubmitOrderInfo();
        submitOrderInfo.setAddressId(String.valueOf(addressInfo.getId()));
        List<SubmitOrderInfo.OrderListBean> orderListBeans = new ArrayList<>();
        for (int i = 0; i < confirmOrderList.size(); i++) {
            // Row i of the list is taken as confirmOrderList entry i, because the adapter is built
            // from that same list. The remark is read straight from that row's EditText.
            EditText etRemark = rvSkuList.getLayoutManager().findViewByPosition(i).findViewById(R.id.et_remark);
            SubmitOrderInfo.OrderListBean orderListBean = new SubmitOrderInfo.OrderListBean();
            orderListBean.setOrderNo(confirmOrderList.get(i).getOrderNo());
            orderListBean.setOrderRemark(etRemark.getText().toString());
            orderListBeans.add(orderListBean);
        }
        submitOrderInfo.setOrderList(orderListBeans);
        // "0" is sent as the project id when no project has been chosen.
        submitOrderInfo.setProjectId(projectInfo != null ? projectInfo.getPmId() : "0");
        return submitOrderInfo;
    }

    @Override
    public void navigateToPay(String combineNo, String payPrice, long timeOutTs, long curTs) {
        // combineNo, payPrice and both timestamps from the submit response are passed to
        // /home/payOrder as extras, under keys equal to their names.
        Postcard postcard = ARouter.getInstance().build("/home/payOrder").withString("combineNo", combineNo)
                .withString("payPrice", payPrice)
                .withLong("timeOutTs", timeOutTs)
                .withLong("curTs", curTs);
        postcard.navigation();
        // Closing this activity after navigating removes the filled form from the back stack.
        activity.finish();
    }

    @Override
    public void showConfirmOrders(List<ConfirmOrderInfo> orderInfos) {
        this.confirmOrderList = orderInfos;
        // The goods total; the amount to pay adds each store's delivery fee.
        long realPrice = getTotalPrice();
        for (ConfirmOrderInfo orderInfo : orderInfos) {
            realPrice += orderInfo.getDeliverFee();
        }
        // Example: goods totalling 3800 across two orders with delivery fees 500 and 0 give
        // realPrice 4300. The goods figure and the pay figure both go through formatCents, and the
        // pay figure is shown in two views.
        tvSkuAmount.setText("¥" + MoneyUtils.formatCents(getTotalPrice()));
        tvRealAmount.setText("¥" + MoneyUtils.formatCents(realPrice));
        tvRealAmountConfirm.setText("¥" + MoneyUtils.formatCents(realPrice));
        tvSkuCount.setText("共" + getSkuCount() + "件商品，合计");
        // A new adapter over confirmOrderList replaces any rows shown before.
        rvSkuList.setAdapter(new PlaceOrderListAdapter(getContext(), confirmOrderList));
    }

    @Override
    public void showProjects(List<ProjectInfo> projectInfos) {
        this.projectList = projectInfos;
        // A dialog built before the list came holds the old list; the next tap builds it anew.
        projectSelectDialog = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 2 matches the request code used when opening the address page. A null Intent keeps
        // the current address.
        if (requestCode == 2 && data != null) {
            addressInfo = (AddressInfo) data.getSerializableExtra("addressInfo");
            updateAddressView();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_submit) {
            SubmitOrderInfo submitOrderInfo = buildSubmitOrderInfo();
            if (submitOrderInfo != null) {
                getPresenter().submitOrder(submitOrderInfo);
            }
        } else if (v.getId() == R.id.rl_select_address || v.getId() == R.id.rl_address_container) {
            // The current address id, or 0 when none is held, is passed along with isSelect set to
            // true.
            int selectAddressId = addressInfo != null ? addressInfo.getId() : 0;
            Postcard postcard = ARouter.getInstance().build("/personal/address");
            postcard.withBoolean("isSelect", true);
            postcard.withInt("addressId", selectAddressId);
            postcard.navigation(activity, 2);
        } else if (v.getId() == R.id.rl_project_container) {
            // Built on the first tap from the current projectList and reused on later taps.
            if (projectSelectDialog == null) {
                projectSelectDialog = new ProjectDialog(activity, projectList, this);
            }
            projectSelectDialog.show();
        }
    }

    @Override
    protected TitleBarConfig createTitleConfig() {
        TitleBarConfig barConfig = new TitleBarConfig();
        barConfig.setTitle("填写订单");
        barConfig.withBack();
        return barConfig;
    }

    @Override
    protected PlaceOrderPresenter createPresenter() {
        return new PlaceOrderPresenterImpl();
    }

    @Override
    public void showDefaultAddress(AddressInfo addressInfo) {
        // Replaces any address already held and refreshes the address rows.
        this.addressInfo = addressInfo;
        updateAddressView();
    }

    @Override
    public void onProjectSelected(ProjectInfo projectInfo) {
        // Stored for buildSubmitOrderInfo, which sends its pmId as the project id.
        this.projectInfo = projectInfo;
        tvProjectName.setText(projectInfo.getPmName());
    }

    @Override
    public String getPageName() {
        return "订单提交";
    }
}
