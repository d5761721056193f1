/*
 * Turns amounts in cents into yuan strings. formatCents puts a comma between each group of three
 * integer digits and keeps two decimals; formatYuan divides by 100 and prints two decimals without
 * grouping.
 */
package cn.rensatix.personal.util;

import java.math.BigDecimal;

public class MoneyUtils {

    /**
     * @param cent 金额的分的单位
     * @return 转换成XXX.XX的格式,末两位为小数，前面为整数，每三位逗号隔开
     */
    public static String formatCents(Long cent) throws Exception {
        // A null cent throws NullPointerException here; a Long's string is always an optional
        // minus sign and digits, so the regex passes.
        if (!cent.toString().matches("\\-?[0-9]+")) {
            throw new Exception("金额格式有误");
        }
        String endStr;
        String orginM = cent.toString();
        // 截掉负号，记下符号
        int isSign = 1;
        if (orginM.charAt(0) == '-') {
            orginM = orginM.substring(1);
            isSign = -1;
        }

        StringBuffer result = new StringBuffer();
        // Short amounts are padded, e.g. 5 becomes "0.05" and 12 becomes "0.12".
        if (orginM.length() == 1) {
            result.append("0.0").append(orginM);
        } else if (orginM.length() == 2) {
            result.append("0.").append(orginM);
        } else {
            String sub1 = orginM.substring(0, orginM.length() - 2);
            String sub2 = orginM.substring(orginM.length() - 2);

            // Digits are appended from the right, with a comma before every fourth, seventh and
            // later digit; e.g. 123456 gives sub1 "1234", builds "432,1", reverses to "1,234" and
            // ends as "1,234.56".
            for (int i = 1; i <= sub1.length(); i++) {
                if ((i - 1) % 3 == 0 && i != 1) {
                    result.append(",");
                }
                result.append(sub1.substring(sub1.length() - i, sub1.length() - i + 1));
            }
            result.reverse().append(".").append(sub2);
        }
        if (isSign == -1) {
            endStr = "-" + result.toString();
        } else {
            endStr = result.toString();
        }
        return endStr;
    }

    /**
     * @param m 把钱从分转成元
     * @return 转成元单位
     */
    public static String formatYuan(String m) throws Exception {
        if (!m.matches("\\-?[0-9]+")) {
            throw new Exception("金额格式有误");
        }
        //保留两位小数
        BigDecimal bigDecimal = BigDecimal.valueOf(Long.valueOf(m)).divide(new BigDecimal(100));
        return String.format("%.2f", bigDecimal);
    }
}
