/*
 * Bean holding one int status. It reads 0 until set, which is not the paid value 1.
 */
package cn.rensatix.home.model;

/**
 * Payment status of one trade.
 */
public class PayResult {

    /**
     * status : 支付状态，1-已支付
     */

    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
