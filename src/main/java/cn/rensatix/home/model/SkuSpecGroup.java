/*
 * Groups the selectable values of one attribute under a type id and name. Each SpecValue carries
 * its own selected and disabled flags, which start false and change only through their setters.
 * Nothing here enforces a single selected value per group.
 */
package cn.rensatix.home.model;

import java.util.List;

public class SkuSpecGroup {
    private String typeId;
    private String groupName;
    /**
     * Not set by the constructor, so it stays null until setValues is called.
     */
    private List<SpecValue> values;

    public SkuSpecGroup(String typeId, String groupName) {
        this.typeId = typeId;
        this.groupName = groupName;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getTypeId() {
        return typeId;
    }

    public List<SpecValue> getValues() {
        return values;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setValues(List<SpecValue> values) {
        this.values = values;
    }

    public static class SpecValue {
        private String specId;
        private String value;
        private boolean isDisable;
        private boolean isSelected;

        public SpecValue(String specId, String value) {
            this.specId = specId;
            this.value = value;
        }

        public String getSpecId() {
            return specId;
        }

        public String getValue() {
            return value;
        }

        public boolean isDisable() {
            return isDisable;
        }

        public boolean isSelected() {
            return isSelected;
        }

        /**
         * setDisable and setSelected work independently, so a value can be both disabled and
         * selected unless callers prevent it.
         */
        public void setDisable(boolean disable) {
            isDisable = disable;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public void setSpecId(String specId) {
            this.specId = specId;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
