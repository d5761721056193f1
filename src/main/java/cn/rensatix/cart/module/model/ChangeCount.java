/*
 * Event payload posted on EventBus when a quantity button is tapped. It carries the cart line id,
 * the requested quantity and the SKU id.
 */
package cn.rensatix.cart.module.model;

/**
 *  产品数量改变
 */

public class ChangeCount {
    private long cartId;
    /**
     * This is the new target quantity, not a change by one; for example, 4 after tapping plus on a
     * count of 3.
     */
    private int num;
    private int productId;

    public long getCartId() {
        return cartId;
    }

    public int getNum() {
        return num;
    }

    public int getProductId() {
        return productId;
    }

    public void setCartId(long cartId) {
        this.cartId = cartId;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }
}
