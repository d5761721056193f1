/*
 * Wraps one string that is set in the constructor and read back by getLabel.
 */
package cn.rensatix.home.model.config;

public class Label {
    private String label;

    public Label(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
