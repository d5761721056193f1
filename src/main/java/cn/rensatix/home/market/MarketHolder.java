/*
 * Keeps the market list in one static field for the whole process; the field is null until
 * setMarkets is called.
 */
package cn.rensatix.home.market;

import cn.rensatix.home.model.MarketInfo;

import java.util.List;

public class MarketHolder {
    public static List<MarketInfo> markets;

    public static void setMarkets(List<MarketInfo> markets) {
        MarketHolder.markets = markets;
    }

    public static List<MarketInfo> getMarkets() {
        return MarketHolder.markets;
    }
}
