/*
 * Holds a project's detail data as three nested bean lists: per-product payment records, per-month
 * totals and per-category totals. Besides plain accessors, PaymentMonthBean.getMonthTwo turns its
 * raw year-month string into a short month label for display, and falls back to the raw string
 * when that fails.
 */
package cn.rensatix.personal.model;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ProjectDetail {

  /**
   * Each list is null until its setter is called, so callers must check before iterating.
   */
  private List<PmProductDTOSBean> pmProductDTOS;
  private List<PaymentMonthBean> paymentMonth;
  private List<PaymentCategoriesBean> paymentCategories;

  public List<PaymentCategoriesBean> getPaymentCategories() {
    return paymentCategories;
  }

  public List<PaymentMonthBean> getPaymentMonth() {
    return paymentMonth;
  }

  public List<PmProductDTOSBean> getPmProductDTOS() {
    return pmProductDTOS;
  }

  public void setPaymentCategories(List<PaymentCategoriesBean> paymentCategories) {
    this.paymentCategories = paymentCategories;
  }

  public void setPaymentMonth(List<PaymentMonthBean> paymentMonth) {
    this.paymentMonth = paymentMonth;
  }

  public void setPmProductDTOS(List<PmProductDTOSBean> pmProductDTOS) {
    this.pmProductDTOS = pmProductDTOS;
  }

  public static class PaymentCategoriesBean {
    private int categoryId;
    private String categoryName;
    private int colorId;
    private int money;

    public int getCategoryId() {
      return categoryId;
    }

    public String getCategoryName() {
      return categoryName;
    }

    public int getColorId() {
      return colorId;
    }

    public int getMoney() {
      return money;
    }

    public void setCategoryId(int categoryId) {
      this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
      this.categoryName = categoryName;
    }

    public void setColorId(int colorId) {
      this.colorId = colorId;
    }

    public void setMoney(int money) {
      this.money = money;
    }
  }

  public static class PaymentMonthBean {
    private int money;
    private String month;

    public int getMoney() {
      return money;
    }

    public String getMonth() {
      return month;
    }

    /**
     * Parses month with the pattern yyyyMM and returns the month number followed by 月. For
     * example, a value whose last two digits are 03 parses to Calendar.MONTH 2, and adding one
     * gives 3月. Null or empty input, and input that fails to parse, come back unchanged.
     */
    public String getMonthTwo() {
      if (!TextUtils.isEmpty(month)) {
        // A new formatter is built on each call, so concurrent calls never share SimpleDateFormat
        // state.
        SimpleDateFormat df=new SimpleDateFormat("yyyyMM");
        Date date;
        try {
          // This throws ParseException on text that does not begin with six digits in the pattern.
          // The exception is caught below.
          date=df.parse(month);
          Calendar c=Calendar.getInstance();
          c.setTimeInMillis(date.getTime());
          // Calendar.MONTH is zero-based, which is why one is added. The parser and the Calendar
          // both use the default time zone, so the month read back matches the parsed one.
          int monthNumber=c.get(Calendar.MONTH)+1;
          return monthNumber + "月";
        } catch (Exception e) {
          // After logging, control falls through to return the raw month string instead of a
          // label.
          e.printStackTrace();
        }
      }
      return month;
    }

    public void setMoney(int money) {
      this.money = money;
    }

    public void setMonth(String month) {
      this.month = month;
    }
  }

  public static class PmProductDTOSBean {
    private long money;
    private String orderNo;
    private String payTime;
    private int spuId;
    private String spuName;

    public long getMoney() {
      return money;
    }

    public String getOrderNo() {
      return orderNo;
    }

    public String getPayTime() {
      return payTime;
    }

    public int getSpuId() {
      return spuId;
    }

    public String getSpuName() {
      return spuName;
    }

    public void setMoney(long money) {
      this.money = money;
    }

    public void setOrderNo(String orderNo) {
      this.orderNo = orderNo;
    }

    public void setPayTime(String payTime) {
      this.payTime = payTime;
    }

    public void setSpuId(int spuId) {
      this.spuId = spuId;
    }

    public void setSpuName(String spuName) {
      this.spuName = spuName;
    }
  }

}
