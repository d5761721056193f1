/*
 * Date helpers: startOfMonth and endOfMonth find the first and last millisecond of the month
 * holding a timestamp, reading the calendar at a fixed GMT+8 offset. The format methods instead
 * use the device's default time zone and locale, so near midnight they may show a different day or
 * month than the GMT+8 bounds.
 */
package cn.rensatix.personal.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {

    /**
     * The Long argument is unboxed by setTimeInMillis, so a null time throws NullPointerException.
     */
    public static Long startOfMonth(Long time) {
        Calendar monthStart = Calendar.getInstance();
        monthStart.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        monthStart.setTimeInMillis(time);
        monthStart.add(Calendar.YEAR, 0);
        monthStart.add(Calendar.MONTH, 0);
        monthStart.set(Calendar.DAY_OF_MONTH, 1);
        monthStart.set(Calendar.HOUR_OF_DAY, 0);
        monthStart.set(Calendar.MINUTE, 0);
        monthStart.set(Calendar.SECOND, 0);
        monthStart.set(Calendar.MILLISECOND, 0);
        return monthStart.getTimeInMillis();
    }

    public static Long endOfMonth(Long time) {
        Calendar monthEnd = Calendar.getInstance();
        monthEnd.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        monthEnd.setTimeInMillis(time);
        monthEnd.add(Calendar.YEAR, 0);
        monthEnd.add(Calendar.MONTH, 0);
        // getActualMaximum follows the month and year, e.g. 29 for February in a leap year and 30
        // for April.
        monthEnd.set(Calendar.DAY_OF_MONTH, monthEnd.getActualMaximum(Calendar.DAY_OF_MONTH));
        monthEnd.set(Calendar.HOUR_OF_DAY, 23);
        monthEnd.set(Calendar.MINUTE, 59);
        monthEnd.set(Calendar.SECOND, 59);
        // Ending on 999 ms makes the result exactly one millisecond before the startOfMonth of the
        // following month.
        monthEnd.set(Calendar.MILLISECOND, 999);
        return monthEnd.getTimeInMillis();
    }

    /**
     * Returns a new calendar set to the current time, so callers can change it freely.
     */
    public static Calendar getChinaCalendar() {
        return Calendar.getInstance(TimeZone.getTimeZone("GMT+8"), Locale.CHINA);
    }

    /**
     * 把毫秒转化成日期
     *
     */
    public static String formatDateTime(long timeMillis) {
        Date date = new Date(timeMillis);
        // A new SimpleDateFormat is built on every call, so no formatter instance is shared
        // between threads.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    public  static String formatMonth(long timeMillis){
        Date date = new Date(timeMillis);
        // "M" prints the month without a leading zero, e.g. March becomes "3 月".
        SimpleDateFormat format = new SimpleDateFormat("M 月");
        return format.format(date);
    }

    public  static String formatYear(long timeMillis){
        Date date = new Date(timeMillis);
        SimpleDateFormat format = new SimpleDateFormat("yyyy 年");
        return format.format(date);
    }

    public  static String formatYearMonth(long timeMillis){
        Date date = new Date(timeMillis);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        return format.format(date);
    }
}
