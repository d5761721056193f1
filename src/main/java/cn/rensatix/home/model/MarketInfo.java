/*
 * Plain bean pairing a market's id with the name shown for it in the search filter; both fields
 * are null until their setters run.
 */
package cn.rensatix.home.model;

/**
 * One building-materials market of a city, offered as a filter in search.
 */
public class MarketInfo {

    /**
     * marketId : 市场ID
     * marketName : 市场名称
     */

    private String marketId;
    private String marketName;

    public String getMarketId() {
        return marketId;
    }

    public String getMarketName() {
        return marketName;
    }

    public void setMarketId(String marketId) {
        this.marketId = marketId;
    }

    public void setMarketName(String marketName) {
        this.marketName = marketName;
    }
}
