package cn.rensatix.home.model.config;

import cn.rensatix.home.model.section.Section;

import java.util.List;

/**
 * Pairs a section list with whether the price inputs show. Both are set only in the constructor.
 */
public class SectionState {
    private List<Section> sections;
    private boolean priceShown;

    public SectionState(List<Section> sections, boolean priceShown) {
        this.sections = sections;
        this.priceShown = priceShown;
    }

    public List<Section> getSections() {
        return sections;
    }

    public boolean isPriceShown() {
        return priceShown;
    }
}
