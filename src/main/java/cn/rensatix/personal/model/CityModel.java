/*
 * Plain bean for one row of the region table. Rows hold no links to each other, so a region's
 * children are found by matching their pid against its id, one level further down.
 */
package cn.rensatix.personal.model;

/**
 * One region of the flat region table: provinces have pid -1 and level 1, cities level 2, counties
 * level 3, each pointing at its parent through pid.
 */
public class CityModel {
    private int id;
    private int pid;
    private int level;
    private String areaName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
