/*
 * Describes a project: its company and project-manager ids, the manager's name, the owning user
 * id, total and used amounts, start and end times kept as strings, and expired and selected flags.
 * It implements Serializable, so an instance can be put into a Bundle or Intent extra. Each
 * accessor only reads or writes its own field.
 */
package cn.rensatix.personal.model;

import java.io.Serializable;

public class Project implements Serializable {
  private int id;
  private int companyId;
  private String pmName;
  private int pmId;
  /**
   * Both amounts are stored as given. Nothing here computes the remainder or checks that
   * usedAmount stays within totalAmount.
   */
  private long totalAmount;
  private long usedAmount;
  private String endTime;
  private String startTime;
  private int userId;
  /**
   * This flag is set on its own. The class never compares startTime or endTime to decide whether a
   * project has expired.
   */
  private boolean isExpired;
  private boolean isSelected;

  public int getCompanyId() {
    return companyId;
  }

  public String getEndTime() {
    return endTime;
  }

  public int getId() {
    return id;
  }

  public int getPmId() {
    return pmId;
  }

  public String getPmName() {
    return pmName;
  }

  public String getStartTime() {
    return startTime;
  }

  public long getTotalAmount() {
    return totalAmount;
  }

  public long getUsedAmount() {
    return usedAmount;
  }

  public int getUserId() {
    return userId;
  }

  public boolean isExpired() {
    return isExpired;
  }

  public boolean isSelected() {
    return isSelected;
  }

  public void setCompanyId(int companyId) {
    this.companyId = companyId;
  }

  public void setEndTime(String endTime) {
    this.endTime = endTime;
  }

  public void setExpired(boolean expired) {
    isExpired = expired;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setPmId(int pmId) {
    this.pmId = pmId;
  }

  public void setPmName(String pmName) {
    this.pmName = pmName;
  }

  public void setSelected(boolean selected) {
    isSelected = selected;
  }

  public void setStartTime(String startTime) {
    this.startTime = startTime;
  }

  public void setTotalAmount(long totalAmount) {
    this.totalAmount = totalAmount;
  }

  public void setUsedAmount(long usedAmount) {
    this.usedAmount = usedAmount;
  }

  public void setUserId(int userId) {
    this.userId = userId;
  }
}
