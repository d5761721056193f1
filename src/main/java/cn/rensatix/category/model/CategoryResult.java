/*
 * Holds only the list of top-level groups; every deeper node sits in some group's child list.
 */
package cn.rensatix.category.model;

import java.util.List;

/**
 * 分类树: the root, whose child list holds the top-level groups.
 */
public class CategoryResult {
    private List<CategoryInfo> child;

    public List<CategoryInfo> getChild() {
        return child;
    }

    public void setChild(List<CategoryInfo> child) {
        this.child = child;
    }
}
