/*
 * Runs the order-filling page's four requests through HttpRequest, each tagged with this
 * presenter. loadOrderItems sends the item list with a city code and an order type, then passes
 * the confirmed orders to the view. loadProjects fetches every project in one page.
 * loadDefaultAddress fetches the user's addresses and shows the first one marked default.
 * submitOrder sends the order and, on success, parses the JSON reply into the values the pay page
 * needs.
 */
package cn.rensatix.home.module.placeorder;

import android.text.TextUtils;

import net.http.request.HttpRequest;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import cn.rensatix.base.LoadingCallbacks;
import cn.rensatix.base.UserManager;
import cn.rensatix.base.location.LocationInfo;
import cn.rensatix.base.location.LocationManager;
import cn.rensatix.base.model.AddressInfo;
import cn.rensatix.base.model.OrderApplyParams;
import cn.rensatix.base.net.BaseResultCallback;
import cn.rensatix.home.model.ConfirmOrderInfo;
import cn.rensatix.home.model.ProjectInfo;
import cn.rensatix.home.model.SubmitOrderInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述:填写订单
 */

public class PlaceOrderPresenterImpl extends PlaceOrderPresenter {


    public PlaceOrderModel model = new PlaceOrderModel();

    @Override
    public void loadOrderItems(List<OrderApplyParams> orderApplyParamsList) {
        Map<String, Object> params = new HashMap<>();
        LocationInfo locationInfo = LocationManager.getInstance().getLocation(getView().getContext());
        // Falls back to "0000" when there is no location or its city is empty.
        params.put("cityCode", (locationInfo == null || TextUtils.isEmpty(locationInfo.getCity())) ? "0000" : locationInfo.getCity());
        params.put("itemList", orderApplyParamsList);
        // orderType stays 1 unless the first goods entry of the first item has a cartId that is
        // neither empty nor "0". Example: cartId "" or "0" gives 1, while cartId "57" gives 2.
        // Only that first entry is inspected.
        int orderType = 1;
        if (orderApplyParamsList.size() > 0) {
            OrderApplyParams orderApplyParams = orderApplyParamsList.get(0);
            if (orderApplyParams.getGoodsList() != null && orderApplyParams.getGoodsList().size() > 0) {
                OrderApplyParams.SkuParams skuParams = orderApplyParams.getGoodsList().get(0);
                if (!TextUtils.isEmpty(skuParams.getCartId()) && !"0".equals(skuParams.getCartId())) {
                    orderType = 2;
                }
            }
        }
        params.put("orderType", orderType);
        HttpRequest request = HttpRequest.create(model.requestConfirmOrders(params));
        request.setTag(this);
        request.setLoadingCallback(LoadingCallbacks.createLoadingCallback(getView()));
        request.execute(new BaseResultCallback<List<ConfirmOrderInfo>>() {
            @Override
            public void onSuccess(List<ConfirmOrderInfo> data) {
                getView().showConfirmOrders(data);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // The base handling runs first, then the message goes to the view's error display;
                // showConfirmOrders is not called.
                getView().showError(msg);
            }
        });
    }

    @Override
    public void loadProjects() {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", 1);
        // Integer.MAX_VALUE as the page size asks for every project in the first page.
        params.put("pageSize", Integer.MAX_VALUE);
        HttpRequest request = HttpRequest.create(model.requestProjects(params));
        request.setTag(this);
        // This request has no loading callback and no failure override. On failure only the base
        // handling runs, and the view's project list is left as it was.
        request.execute(new BaseResultCallback<List<ProjectInfo>>() {
            @Override
            public void onSuccess(List<ProjectInfo> projectInfos) {
                getView().showProjects(projectInfos);
            }
        });
    }

    @Override
    public void loadDefaultAddress() {
        HashMap<String, Object> params = new HashMap<>();
        // pageNum and pageSize are sent as strings. The user id is an empty string when
        // UserManager has no user.
        params.put("pageNum", "1");
        params.put("pageSize", "1000");
        params.put("userId", UserManager.getUser() != null ? UserManager.getUser().getId() : "");

        HttpRequest request = HttpRequest.create(model.requestAddresses(params));
        request.setTag(this);
        request.setLoadingCallback(LoadingCallbacks.createWindowLoadingCallback(getView()));
        request.execute(new BaseResultCallback<List<AddressInfo>>() {
            @Override
            public void onSuccess(List<AddressInfo> addressList) {
                if (addressList != null && addressList.size() > 0) {
                    // 取第一个默认地址(isDefault == 2)
                    for (AddressInfo addressInfo : addressList) {
                        // The first match wins. When no address matches, showDefaultAddress is not
                        // called and the view keeps showing the select-address row.
                        if (addressInfo.getIsDefault() == 2) {
                            getView().showDefaultAddress(addressInfo);
                            return;
                        }
                    }
                }
            }
        });
    }

    @Override
    public void submitOrder(SubmitOrderInfo submitOrderInfo) {
        HttpRequest request = HttpRequest.create(model.requestSubmitOrder(submitOrderInfo));
        request.setTag(this);
        request.setLoadingCallback(LoadingCallbacks.createWindowLoadingCallback(getView()));
        request.execute(new BaseResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // getLongValue yields 0 for a missing key, so an absent timeOutTs or curTs reaches
                // the pay page as 0.
                JSONObject jsonObject = JSON.parseObject(data);
                String combineNo = jsonObject.getString("combineNo");
                String payPrice = jsonObject.getString("payPrice");
                long timeOutTs = jsonObject.getLongValue("timeOutTs");
                long curTs = jsonObject.getLongValue("curTs");
                getView().navigateToPay(combineNo, payPrice, timeOutTs, curTs);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // The message is only toasted and the page stays open, so the order can be
                // submitted again.
                getView().showToast(msg);
            }
        });
    }
}
