/*
 * Holds a price range plus lists of brand ids and market ids. All four are set once in the
 * constructor and are only read afterwards.
 */
package cn.rensatix.home.model.config;

import java.util.List;

public class DisplayConfig {
    private int minPrice;
    private int maxPrice;
    private List<String> brandIds;
    private List<String> marketIds;

    /**
     * The lists are stored as given rather than copied, so later changes the caller makes to them
     * show through the getters. The two prices are not checked against each other.
     */
    public DisplayConfig(int minPrice, int maxPrice, List<String> brandIds, List<String> marketIds) {
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
        this.brandIds = brandIds;
        this.marketIds = marketIds;
    }

    public List<String> getBrandIds() {
        return brandIds;
    }

    public List<String> getMarketIds() {
        return marketIds;
    }

    public int getMaxPrice() {
        return maxPrice;
    }

    public int getMinPrice() {
        return minPrice;
    }
}
