/*
 * Holds one product entry: a favorId, a price, product and store ids, a name, an image array, and
 * selection and visibility flags. It is a plain mutable bean in which each accessor only reads or
 * writes its own field.
 */
package cn.rensatix.personal.model;

public class ProductInfo {
  private long favorId;
  private long showPrice;
  private String spuId;
  private String storeId;
  private String spuName;
  /**
   * The getter returns the same array reference the setter stored, so changes made through either
   * side are shared.
   */
  private String[] spuImage;
  /**
   * Neither flag is derived from the other fields. Each defaults to false and holds whatever the
   * last setter call stored.
   */
  private boolean isSelected;
  private boolean isVisible;

  public long getFavorId() {
    return favorId;
  }

  public long getShowPrice() {
    return showPrice;
  }

  public String getSpuId() {
    return spuId;
  }

  public String[] getSpuImage() {
    return spuImage;
  }

  public String getSpuName() {
    return spuName;
  }

  public String getStoreId() {
    return storeId;
  }

  public boolean isSelected() {
    return isSelected;
  }

  public boolean isVisible() {
    return isVisible;
  }

  public void setFavorId(long favorId) {
    this.favorId = favorId;
  }

  public void setSelected(boolean selected) {
    isSelected = selected;
  }

  public void setShowPrice(long showPrice) {
    this.showPrice = showPrice;
  }

  public void setSpuId(String spuId) {
    this.spuId = spuId;
  }

  public void setSpuImage(String[] spuImage) {
    this.spuImage = spuImage;
  }

  public void setSpuName(String spuName) {
    this.spuName = spuName;
  }

  public void setStoreId(String storeId) {
    this.storeId = storeId;
  }

  public void setVisible(boolean visible) {
    isVisible = visible;
  }
}
