/*
 * Carries what a product detail needs for one product: price, sales, images, detail pictures,
 * attributes, store contact data, favorite state and the sellable SKU variants. Each Sku has its
 * own price, sales, stock and images, and lists its attributes as SpecsBean entries holding both
 * ids and names; Spec holds product-level name and value text only. Two members compute from other
 * fields: getSales falls back to summing SKU sales, and isFavor and setFavor read and write
 * favorFlag. Every class here implements Serializable, so Java serialization of an instance also
 * needs the list objects assigned to it to be serializable.
 */
package cn.rensatix.home.model;

import java.io.Serializable;
import java.util.List;

public class GoodsInfo implements Serializable {

    /**
     * phone : 商家电话
     * salePrice : 单价
     * sales : 销量
     * skuList : SKU信息
     * spuAttrList : 商品属性
     * spuDetail : 图文详情
     * spuId : SPUID
     * spuImage : 商品图片
     * spuName : 商品名称
     * spuNum : 商品数量
     * storeAddr : 店铺地址
     * storeId : 店铺ID
     * storeLogo : 店铺LOGO
     * storeName : 店铺名字
     */

    private String phone;
    private long salePrice;
    private int sales;
    private String spuId;
    private String spuName;
    private int spuNum;
    private String storeAddr;
    private String storeId;
    private String storeLogo;
    private String storeName;
    /**
     * Defaults to 0 before any value is set, and isFavor treats 0 as not favorited, the same as 2.
     */
    private int favorFlag;   // 收藏标识，1-已收藏，2-未收藏
    /**
     * Kept separate from favorFlag. setFavor changes only the flag, so this id must be updated on
     * its own when a favorite is added or removed.
     */
    private String favorId;
    private List<Sku> skuList;
    private List<Spec> spuAttrList;
    private List<String> spuDetail;
    private List<String> spuImage;
    /**
     * A String here, while ShopInfo keeps its favorite count as an int.
     */
    private String favoritesNum;

    public int getFavorFlag() {
        return favorFlag;
    }

    public String getFavorId() {
        return favorId;
    }

    public String getFavoritesNum() {
        return favoritesNum;
    }

    public String getPhone() {
        return phone;
    }

    public long getSalePrice() {
        return salePrice;
    }

    /**
     * Returns the stored total when it is nonzero. Otherwise it adds every SKU's sales into the
     * field itself, so later calls return that sum directly. Example: sales 0 with SKUs selling 3
     * and 5 makes sales 8, and the next call returns 8 without looping. If skuList is null or
     * every SKU has 0 sales, the result is 0 and the sum is redone on each call. A later
     * setSkuList does not refresh a nonzero stored total.
     */
    public int getSales() {
        if(sales != 0) {
            return sales;
        }

        // A null skuList is skipped, so a product with no SKU data reports 0 instead of failing.
        if(skuList != null) {
            for(Sku sku: skuList) {
                sales += sku.getSales();
            }
        }

        return sales;
    }

    public List<Sku> getSkuList() {
        return skuList;
    }

    public List<Spec> getSpuAttrList() {
        return spuAttrList;
    }

    public List<String> getSpuDetail() {
        return spuDetail;
    }

    public String getSpuId() {
        return spuId;
    }

    public List<String> getSpuImage() {
        return spuImage;
    }

    public String getSpuName() {
        return spuName;
    }

    public int getSpuNum() {
        return spuNum;
    }

    public String getStoreAddr() {
        return storeAddr;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getStoreLogo() {
        return storeLogo;
    }

    public String getStoreName() {
        return storeName;
    }

    /**
     * Only the value 1 counts as favorited; 0, 2 or any other value returns false.
     */
    public boolean isFavor() {
        return favorFlag == 1;
    }

    /**
     * Writes 1 for true and 2 for false through setFavorFlag, so calling setFavor(false) turns an
     * unset 0 into 2.
     */
    public void setFavor(boolean favor) {
        setFavorFlag(favor ? 1: 2);
    }

    public void setFavorFlag(int favorFlag) {
        this.favorFlag = favorFlag;
    }

    public void setFavorId(String favorId) {
        this.favorId = favorId;
    }

    public void setFavoritesNum(String favoritesNum) {
        this.favoritesNum = favoritesNum;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSalePrice(long salePrice) {
        this.salePrice = salePrice;
    }

    public void setSales(int sales) {
        this.sales = sales;
    }

    public void setSkuList(List<Sku> skuList) {
        this.skuList = skuList;
    }

    public void setSpuAttrList(List<Spec> spuAttrList) {
        this.spuAttrList = spuAttrList;
    }

    public void setSpuDetail(List<String> spuDetail) {
        this.spuDetail = spuDetail;
    }

    public void setSpuId(String spuId) {
        this.spuId = spuId;
    }

    public void setSpuImage(List<String> spuImage) {
        this.spuImage = spuImage;
    }

    public void setSpuName(String spuName) {
        this.spuName = spuName;
    }

    public void setSpuNum(int spuNum) {
        this.spuNum = spuNum;
    }

    public void setStoreAddr(String storeAddr) {
        this.storeAddr = storeAddr;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setStoreLogo(String storeLogo) {
        this.storeLogo = storeLogo;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    /**
     * A product-level attribute held as display text only, without the ids that Sku.SpecsBean
     * carries.
     */
    public static class Spec implements Serializable{
        /**
         * attrName : 属性名称
         * attrValueName : 属性值
         */

        private String attrName;
        private String attrValueName;


        public String getAttrName() {
            return attrName;
        }

        public String getAttrValueName() {
            return attrValueName;
        }

        public void setAttrName(String attrName) {
            this.attrName = attrName;
        }

        public void setAttrValueName(String attrValueName) {
            this.attrValueName = attrValueName;
        }
    }

    /**
     * One variant of the product, with its own stock and salePrice. The outer getSales may sum the
     * sales values of these entries.
     */
    public static class Sku implements Serializable{
        /**
         * attrList : 属性集合
         * salePrice : 售价
         * sales : 销量
         * skuId : SKUID
         * skuImage : SKU图片
         * stock : 库存
         */

        private long salePrice;
        private int sales;
        private String skuId;
        /**
         * The stock of this variant alone. Nothing here sums stock across SKUs or checks it
         * against any quantity.
         */
        private int stock;
        /**
         * The attributes of this variant, each given as an id and name for both the attribute and
         * its value.
         */
        private List<SpecsBean> attrList;
        private List<String> skuImage;

        public List<SpecsBean> getAttrList() {
            return attrList;
        }

        public long getSalePrice() {
            return salePrice;
        }

        public int getSales() {
            return sales;
        }

        public String getSkuId() {
            return skuId;
        }

        public List<String> getSkuImage() {
            return skuImage;
        }

        public int getStock() {
            return stock;
        }

        public void setAttrList(List<SpecsBean> attrList) {
            this.attrList = attrList;
        }

        public void setSalePrice(long salePrice) {
            this.salePrice = salePrice;
        }

        public void setSales(int sales) {
            this.sales = sales;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public void setSkuImage(List<String> skuImage) {
            this.skuImage = skuImage;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

        /**
         * One attribute of an SKU, carried both as ids and as display names.
         */
        public static class SpecsBean implements Serializable {
            /**
             * attrId : 属性ID
             * attrName : 属性名称
             * attrValueId : 属性值ID
             * attrValueName : 属性值名称
             */

            private String attrId;
            private String attrName;
            private String attrValueId;
            private String attrValueName;

            public String getAttrId() {
                return attrId;
            }

            public String getAttrName() {
                return attrName;
            }

            public String getAttrValueId() {
                return attrValueId;
            }

            public String getAttrValueName() {
                return attrValueName;
            }

            public void setAttrId(String attrId) {
                this.attrId = attrId;
            }

            public void setAttrName(String attrName) {
                this.attrName = attrName;
            }

            public void setAttrValueId(String attrValueId) {
                this.attrValueId = attrValueId;
            }

            public void setAttrValueName(String attrValueName) {
                this.attrValueName = attrValueName;
            }
        }
    }
}
