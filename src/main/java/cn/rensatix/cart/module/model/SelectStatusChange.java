/*
 * Empty marker event, posted whenever a store or product check box changes.
 */
package cn.rensatix.cart.module.model;

public class SelectStatusChange {
    /**
     * 通知全选改变了
     */
    public SelectStatusChange() {
    }

}
