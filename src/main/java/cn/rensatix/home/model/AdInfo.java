/*
 * Holds one advertisement entry: its slot, the image to show, and where a tap leads through a link
 * type, target and text. It has only getters and setters, with no checks or other logic.
 */
package cn.rensatix.home.model;

public class AdInfo {

    /**
     * positionId : 广告位ID
     * image : 图片
     * linkType : 点击后类型
     * linkUrl : 链接地址
     * linkWord : 链接文案
     */

    private int positionId;
    private String image;
    /**
     * A bare int with no constants or checks in this class, so any value the source sends is
     * stored and returned unchanged.
     */
    private int linkType;
    private String linkUrl;
    private String linkWord;

    public String getImage() {
        return image;
    }

    public int getLinkType() {
        return linkType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getLinkWord() {
        return linkWord;
    }

    public int getPositionId() {
        return positionId;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setLinkWord(String linkWord) {
        this.linkWord = linkWord;
    }

    public void setPositionId(int positionId) {
        this.positionId = positionId;
    }
}
