/*
 * Describes a store entry with its id, name, image, address, product count, favourite count and a
 * favorId, plus selection and visibility flags. It is a plain mutable bean with one field per
 * accessor and no derived values.
 */
package cn.rensatix.personal.model;

public class Store {
  private String storeId;
  /**
   * Both counts are int values stored without range checks, so whatever the setter receives is
   * returned as is.
   */
  private int spuNum;
  private String storeImage;
  private String storeName;
  private int favoritesNum;
  private long favorId;
  /**
   * Both flags default to false and change only through setSelected and setVisible.
   */
  private boolean isSelected;
  private boolean isVisible;
  private String storeAddr;

  public long getFavorId() {
    return favorId;
  }

  public int getFavoritesNum() {
    return favoritesNum;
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

  public String getStoreImage() {
    return storeImage;
  }

  public String getStoreName() {
    return storeName;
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

  public void setFavoritesNum(int favoritesNum) {
    this.favoritesNum = favoritesNum;
  }

  public void setSelected(boolean selected) {
    isSelected = selected;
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

  public void setStoreImage(String storeImage) {
    this.storeImage = storeImage;
  }

  public void setStoreName(String storeName) {
    this.storeName = storeName;
  }

  public void setVisible(boolean visible) {
    isVisible = visible;
  }
}
