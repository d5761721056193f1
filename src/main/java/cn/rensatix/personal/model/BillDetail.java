/*
 * Plain mutable holder for one bill line. It pairs an amount and a pay timestamp with id and name
 * pairs for the pm and spu entries, plus an int type, and has no logic, so every value is whatever
 * a setter last stored.
 */
package cn.rensatix.personal.model;

public class BillDetail {

    /**
     * Stored as a long, like payTime; both default to 0 until set, and nothing here checks sign or
     * range.
     */
    private long money;
    private long payTime;
    private int pmId;
    private String pmName;
    /**
     * Kept separately from payTime; no code here derives one from the other, so callers must set
     * both.
     */
    private String showTime;
    private int spuId;
    private String spuName;
    private int type;

    public long getMoney() {
        return money;
    }

    public long getPayTime() {
        return payTime;
    }

    public int getPmId() {
        return pmId;
    }

    public String getPmName() {
        return pmName;
    }

    public String getShowTime() {
        return showTime;
    }

    public int getSpuId() {
        return spuId;
    }

    public String getSpuName() {
        return spuName;
    }

    public int getType() {
        return type;
    }

    public void setMoney(long money) {
        this.money = money;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    public void setPmId(int pmId) {
        this.pmId = pmId;
    }

    public void setPmName(String pmName) {
        this.pmName = pmName;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public void setSpuId(int spuId) {
        this.spuId = spuId;
    }

    public void setSpuName(String spuName) {
        this.spuName = spuName;
    }

    public void setType(int type) {
        this.type = type;
    }
}
