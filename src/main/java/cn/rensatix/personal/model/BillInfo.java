/*
 * Serializable per-user bill summary holding product, transport and total amounts, their refund
 * counterparts, and a user id and type. Every field is primitive, so default Java serialization
 * writes all eight values.
 */
package cn.rensatix.personal.model;

import java.io.Serializable;

public class BillInfo implements Serializable {

    private int id;
    private long productAmount;
    private long refundProductAmount;
    private long refundTransportAmount;
    /**
     * totalAmount is stored independently: no code here computes it from productAmount,
     * transportAmount or the refund fields, so a caller changing one of them must update the total
     * itself.
     */
    private long totalAmount;
    private long transportAmount;
    private int userId;
    /**
     * Defaults to 0 when never set; the class attaches no meaning to any value.
     */
    private int userType;

    public int getId() {
        return id;
    }

    public long getProductAmount() {
        return productAmount;
    }

    public long getRefundProductAmount() {
        return refundProductAmount;
    }

    public long getRefundTransportAmount() {
        return refundTransportAmount;
    }

    public long getTotalAmount() {
        return totalAmount;
    }

    public long getTransportAmount() {
        return transportAmount;
    }

    public int getUserId() {
        return userId;
    }

    public int getUserType() {
        return userType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setProductAmount(long productAmount) {
        this.productAmount = productAmount;
    }

    public void setRefundProductAmount(long refundProductAmount) {
        this.refundProductAmount = refundProductAmount;
    }

    public void setRefundTransportAmount(long refundTransportAmount) {
        this.refundTransportAmount = refundTransportAmount;
    }

    public void setTotalAmount(long totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setTransportAmount(long transportAmount) {
        this.transportAmount = transportAmount;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
