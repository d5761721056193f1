/*
 * Holds one node of the category tree as a plain bean. Nodes nest only through child and hold no
 * link to their parent, so any walk goes from the top down, starting at CategoryResult's list. id,
 * name and image stay null until they are set.
 */
package cn.rensatix.category.model;

import java.util.List;

/**
 * 分类: a node of the category tree; groups hold children, children hold elements.
 */
public class CategoryInfo {
    /** Sent to the search page as the string extra categoryId. */
    private String id;
    private String name;
    private String image;
    /** May be null or empty for a node without children. */
    private List<CategoryInfo> child;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public List<CategoryInfo> getChild() {
        return child;
    }

    public void setChild(List<CategoryInfo> child) {
        this.child = child;
    }
}
