/*
 * A titled group of items, where each item has an id, a display name, a numeric type and a
 * selection flag. Every field is a plain mutable property with no checks.
 */
package cn.rensatix.home.model.section;

import java.util.List;

/**
 * 分类model
 */
public class Section {
    private String title;
    /**
     * Stays null until setItems is called.
     */
    private List<SectionItem> items;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public List<SectionItem> getItems() {
        return items;
    }

    public void setItems(List<SectionItem> items) {
        this.items = items;
    }

    /**
     * BrandSectionMapper sets type to 1 for brand items and 2 for market items. The selected flag
     * starts false and changes only through setSelected.
     */
    public static class SectionItem {
        private String itemId;
        private String itemName;
        private int type;
        private boolean selected;

        public String getItemId() {
            return itemId;
        }

        public String getItemName() {
            return itemName;
        }

        public int getType() {
            return type;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
