/*
 * Immutable pair of pager index and tab title. Nothing here checks that the index fits the pager.
 */
package cn.rensatix.personal.model;

/**
 * A tab of CustomTabLayout: its index in the pager and its title.
 */
public class TabModel {
    private int position;
    private String name;

    public TabModel(int position, String name) {
        this.position = position;
        this.name = name;
    }

    public int getPosition() {
        return position;
    }

    public String getName() {
        return name;
    }
}
