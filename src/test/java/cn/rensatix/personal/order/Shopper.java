/*
 * Places orders for the logged-in buyer by posting to the apply path and then the confirm-submit
 * path. It also reads an order's status back from the detail path and presses the confirm button
 * of the latest dialog. Tests combine these: place an order, act in the UI, confirm, then check
 * the status.
 */
package cn.rensatix.personal.order;

import com.alibaba.fastjson.JSONObject;

import org.robolectric.shadows.ShadowDialog;

import cn.rensatix.Screens;

/** Test helper: orders of the logged-in buyer, placed through the server's own paths as the place-order screens do. */
public final class Shopper {
    private Shopper() {
    }

    /** Places an unpaid order of num sockets (store 2, delivery ￥15, project 701) and gives its number. */
    public static String order(int num) {
        return order(1007, 100701, num);
    }

    /** Places an unpaid order of goods of store 2 for project 701. */
    public static String order(int spuId, int skuId, int num) {
        // apply returns data as an array of per-store orders; the one store entry gives the one
        // order number, which is then submitted with address 1 and project 701.
        String orderNo = Screens.post("tower/order/apply", "{itemList:[{storeId:2,goodsList:[{spuId:" + spuId + ",skuId:" + skuId
                + ",requireNum:" + num + ",cartId:''}]}]}").getJSONArray("data").getJSONObject(0).getString("orderNo");
        Screens.post("tower/order/confirm/submit", "{addressId:1,projectId:701,orderList:[{orderNo:'" + orderNo + "'}]}");
        return orderNo;
    }

    /** The order's status on the server. */
    public static int status(String orderNo) {
        JSONObject order = Screens.post("tower/orderInfo/detail", "{orderNo:'" + orderNo + "'}").getJSONObject("data");
        // A missing data object, as after deletion, gives -1.
        return order == null ? -1 : order.getIntValue("orderStatus");
    }

    /** Presses the confirm button of the dialog on top. */
    public static void confirm() {
        // The button id comes from the base module's R, which holds the dialog layout.
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(cn.rensatix.base.R.id.tv_dialog_confirm));
    }
}
