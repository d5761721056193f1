/*
 * Models one cart line: its cart id, a nested summary of the item and a selection flag toggled by
 * the cart adapters. GoodsSummary is a non-static inner class, so each instance belongs to an
 * enclosing Product. It holds the SKU and SPU ids, names, image URLs, quantity and prices that the
 * product row displays.
 */
package cn.rensatix.cart.module.model;

/**
 *  商品的实体类
 */

public class Product {
    /**
     * Stored as an int, while ChangeCount holds the cart id as a long; ProductAdapter widens this
     * value when it posts a quantity change.
     */
    private int cartId;
    /**
     *  商品信息
     */
    private Product.GoodsSummary goodsSummary;
    /***
     * 是否选中
     */
    private boolean isSelected;

    public int getCartId() {
        return cartId;
    }

    public GoodsSummary getGoodsSummary() {
        return goodsSummary;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setCartId(int cartId) {
        this.cartId = cartId;
    }

    public void setGoodsSummary(GoodsSummary goodsSummary) {
        this.goodsSummary = goodsSummary;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Because this is an inner class, an instance can only be created through an existing Product,
     * as in product.new GoodsSummary().
     */
    public class GoodsSummary{

        /***
         * 成本价
         */
        private int costPrice;
        /**
         *  产品数量
         */
        private int num;
        /**
         * 售价
         */
        private int salePrice;
        /**
         * skuId 产品id
         */
        private int skuId;
        /***
         *  产品图片Url
         */
        private String[] skuImage;
        /***
         * 产品冗余名字
         */
        private String skuName;
        /***
         * spuId
         */
        private int spuId;
        /***
         * 商品冗余名字
         */
        private String spuName;

        public int getCostPrice() {
            return costPrice;
        }

        /**
         * The plus and minus buttons post this value plus or minus one.
         */
        public int getNum() {
            return num;
        }

        /**
         * A whole-number price that ProductAdapter formats with MoneyUtils.formatYuan before
         * display.
         */
        public int getSalePrice() {
            return salePrice;
        }

        public int getSkuId() {
            return skuId;
        }

        /**
         * Returns the array itself; ProductAdapter shows only its first URL.
         */
        public String[] getSkuImage() {
            return skuImage;
        }

        public String getSkuName() {
            return skuName;
        }

        public int getSpuId() {
            return spuId;
        }

        public String getSpuName() {
            return spuName;
        }

        public void setCostPrice(int costPrice) {
            this.costPrice = costPrice;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setSalePrice(int salePrice) {
            this.salePrice = salePrice;
        }

        public void setSkuId(int skuId) {
            this.skuId = skuId;
        }

        public void setSkuImage(String[] skuImage) {
            this.skuImage = skuImage;
        }

        public void setSkuName(String skuName) {
            this.skuName = skuName;
        }

        public void setSpuId(int spuId) {
            this.spuId = spuId;
        }

        public void setSpuName(String spuName) {
            this.spuName = spuName;
        }
    }
}
