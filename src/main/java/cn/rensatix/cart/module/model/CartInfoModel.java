/*
 * Holds one store's group in the cart: its id, logo URL, name, the products from that store and a
 * store-level selected flag. The flag is not computed from the products. The adapters keep the two
 * in step by writing both whenever a check box is clicked.
 */
package cn.rensatix.cart.module.model;

import java.util.List;

/**
 * 购物车的实体类
 */

public class CartInfoModel {
    /**
     * 商品集合
     */
    private List<Product> itemList;

    /**
     * 店铺 ID
     */
    private int storeId;
    /**
     * 店铺 logo
     */
    private String storeLogo;
    /**
     * 店铺名称
     */
    private String storeName;
    /**
     * Store-level check state, read by CompanyAdapter on bind and written by the store and
     * product boxes.
     */
    private boolean isSelected;

    /**
     * Returns the stored list itself without copying. CompanyAdapter sets selection on these
     * products directly.
     */
    public List<Product> getItemList() {
        return itemList;
    }

    public int getStoreId() {
        return storeId;
    }


    public String getStoreLogo() {
        return storeLogo;
    }


    public String getStoreName() {
        return storeName;
    }


    public boolean isSelected() {
        return isSelected;
    }

    public void setItemList(List<Product> itemList) {
        this.itemList = itemList;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public void setStoreLogo(String storeLogo) {
        this.storeLogo = storeLogo;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }
}
