/*
 * Formats amounts held in cents. formatCents adds thousands separators; formatYuan gives a plain
 * two-decimal string. Text that is not an optional minus followed by digits yields an empty
 * string.
 */
package cn.rensatix.base.utils;

import java.math.BigDecimal;

public class MoneyUtils {

    /**
     * 钱从cent转成(3,328.00)格式
     */
    public static String formatCents(Long money) {
        if (!money.toString().matches("\\-?[0-9]+")) {
            return "";
        }
        StringBuffer res = new StringBuffer();
        String temp = money.toString();
        boolean isGT0 = true;
        if (temp.charAt(0) == '-') {
            isGT0 = false;
            temp = temp.substring(1);
        }

        // Fewer than three digits means no whole-yuan part: 5 becomes "0.05" and 42 becomes
        // "0.42".
        if (temp.length() == 1) {
            res.append("0.");
            res.append("0" + temp);
        } else if (temp.length() == 2) {
            res.append("0.");
            res.append(temp);
        } else {
            String returnStr = temp.substring(0, temp.length() - 2);
            // Digits are appended from the right, with a comma before every third one. For 332800
            // the loop builds "823,3", and reversing gives "3,328", which becomes "3,328.00".
            for (int i = 1; i <= returnStr.length(); i++) {
                if ((i - 1) % 3 == 0 && i != 1) {
                    res.append(",");
                }
                res.append(returnStr.substring(returnStr.length() - i, returnStr.length() - i + 1));
            }
            res.reverse().append(".").append(temp.substring(temp.length() - 2));
        }
        if (!isGT0) {
            return "-" + res.toString();
        } else {
            return res.toString();
        }
    }

    /**
     * 从分转成元
     */
    public static String formatYuan(String str) {

        if (!str.matches("\\-?[0-9]+")) {
            return "";
        }
        // Long.valueOf throws on digit strings beyond the long range.
        BigDecimal bigDecimal = BigDecimal.valueOf(Long.valueOf(str));
        // Dividing by 100 is exact. Format then prints two decimals in the default locale with no
        // grouping: "12345" gives "123.45".
        return String.format("%.2f", bigDecimal.divide(new BigDecimal(100)));
    }

}
