package cn.rensatix.home.model.config;

import cn.rensatix.home.model.section.Section;

import java.util.List;

/**
 * Pairs a section list with its expanded flag. Both are set only in the constructor.
 */
public class SectionState {
    private List<Section> sections;
    private boolean expanded;

    public SectionState(List<Section> sections, boolean expanded) {
        this.sections = sections;
        this.expanded = expanded;
    }

    public List<Section> getSections() {
        return sections;
    }

    public boolean isExpanded() {
        return expanded;
    }
}
