/*
 * Collects what is sent when orders are submitted: a project id, a delivery address id and one
 * OrderListBean per order. Each OrderListBean holds an order number, delivery type and price,
 * invoice flag and remark. The project and address ids are held once for all entries of orderList.
 * It has only plain getters and setters; nothing is validated or computed.
 */
package cn.rensatix.home.model;

import java.util.List;

public class SubmitOrderInfo {

    /**
     * projectId : 项目ID
     * addressId : 地址ID
     * orderList : 下单信息列表
     */

    private String projectId;
    private String addressId;
    private List<OrderListBean> orderList;

    public String getAddressId() {
        return addressId;
    }

    public List<OrderListBean> getOrderList() {
        return orderList;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setOrderList(List<OrderListBean> orderList) {
        this.orderList = orderList;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public static class OrderListBean {
        /**
         * orderNo : 订单编号
         * deliverType : 配送方式
         * deliverPrice : 配送费用
         * invoiceFlag : 是否开发票
         * orderRemark : 买家备注
         */

        private String orderNo;
        /**
         * A bare int. No delivery type constants are defined in this class, so the accepted values
         * come from outside it.
         */
        private int deliverType;
        /**
         * A String, while ConfirmOrderInfo keeps deliverFee as a long, so moving a fee between the
         * two needs explicit formatting or parsing.
         */
        private String deliverPrice;
        /**
         * An int flag whose meaning for each value is not defined in this class.
         */
        private int invoiceFlag;
        private String orderRemark;

        public String getDeliverPrice() {
            return deliverPrice;
        }

        public int getDeliverType() {
            return deliverType;
        }

        public int getInvoiceFlag() {
            return invoiceFlag;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getOrderRemark() {
            return orderRemark;
        }

        public void setDeliverPrice(String deliverPrice) {
            this.deliverPrice = deliverPrice;
        }

        public void setDeliverType(int deliverType) {
            this.deliverType = deliverType;
        }

        public void setInvoiceFlag(int invoiceFlag) {
            this.invoiceFlag = invoiceFlag;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setOrderRemark(String orderRemark) {
            this.orderRemark = orderRemark;
        }
    }
}
