/*
 * Turns a brand list into at most two sections: a brand section built from the input and a market
 * section built from the markets in MarketHolder. The market section does not depend on the input
 * at all. A section is left out when its source is null or empty. The result is therefore a list
 * of zero, one or two sections and is never null.
 */
package cn.rensatix.home.model.mapping;

import cn.rensatix.base.net.BaseResultConverter;
import cn.rensatix.home.market.MarketHolder;
import cn.rensatix.home.model.BrandInfo;
import cn.rensatix.home.model.MarketInfo;
import cn.rensatix.home.model.section.Section;

import java.util.ArrayList;
import java.util.List;

/**
 * 转换{@link BrandInfo}为品牌分类和市场分类
 */

public class BrandSectionMapper extends BaseResultConverter<List<BrandInfo>, List<Section>> {
    @Override
    public List<Section> convertData(List<BrandInfo> brandInfoList) {
        List<Section> sections = new ArrayList<>();
        Section brandSection = buildBrandSection(brandInfoList);
        Section marketSection = buildMarketSection();
        if (brandSection != null) {
            sections.add(brandSection);
        }
        if (marketSection != null) {
            sections.add(marketSection);
        }
        return sections;
    }

    /**
     * 构建品牌分类，列表为空时返回null
     * @param brandInfoList 品牌列表
     */
    private Section buildBrandSection(List<BrandInfo> brandInfoList) {
        if (brandInfoList == null || brandInfoList.size() == 0) {
            return null;
        }
        Section brandSection = new Section();
        brandSection.setTitle("品牌");
        List<Section.SectionItem> items = new ArrayList<>();
        for (BrandInfo brandInfo : brandInfoList) {
            // Each brand becomes a new item whose selected flag keeps its default of false.
            Section.SectionItem item = new Section.SectionItem();
            item.setItemId(brandInfo.getId());
            item.setItemName(brandInfo.getBrand());
            // 1: 品牌
            item.setType(1);
            items.add(item);
        }
        brandSection.setItems(items);
        return brandSection;
    }

    private Section buildMarketSection() {
        // Reads the shared market list at the moment of conversion. When no markets are held, this
        // section is dropped even if brands exist.
        List<MarketInfo> marketInfoList = MarketHolder.getMarkets();
        if (marketInfoList == null || marketInfoList.size() == 0) {
            return null;
        }
        Section marketSection = new Section();
        marketSection.setTitle("市场");
        List<Section.SectionItem> items = new ArrayList<>();
        for (MarketInfo marketInfo : marketInfoList) {
            Section.SectionItem item = new Section.SectionItem();
            item.setItemId(marketInfo.getMarketId());
            item.setItemName(marketInfo.getMarketName());
            // 2: 市场
            item.setType(2);
            items.add(item);
        }
        marketSection.setItems(items);
        return marketSection;
    }
}
