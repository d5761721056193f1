/*
 * Plain bean pairing a project's id with its display name for the order form; both stay null until
 * they are set.
 */
package cn.rensatix.home.model;

/**
 * A project of the user that an order can be booked to.
 */
public class ProjectInfo {

    /**
     * pmId : 项目ID
     * pmName : 项目名称
     */

    private String pmId;
    private String pmName;

    public String getPmId() {
        return pmId;
    }

    public String getPmName() {
        return pmName;
    }

    public void setPmId(String pmId) {
        this.pmId = pmId;
    }

    public void setPmName(String pmName) {
        this.pmName = pmName;
    }
}
