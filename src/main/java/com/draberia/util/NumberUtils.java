/*
 * Formats money and counts with grouping separators, and adds or multiplies doubles through
 * BigDecimal.
 */
package com.draberia.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class NumberUtils {
    /**
     * 格式化金额
     *
     * @param money
     * @return
     */
    public static String formatMoney(double money) {
        // The pattern always prints two decimals and groups thousands; for example, 1234.5 gives
        // "1,234.50". Values under 1 get no leading zero, so 0.5 gives ".50".
        DecimalFormat decimalFormat = new DecimalFormat("#,###.00");
        return decimalFormat.format(money);
    }
    
    /**
     * 格式化数量
     *
     * @param count
     * @return
     */
    public static String formatCount(int count) {
        // Grouping only, with no decimals; for example, 1234567 gives "1,234,567".
        DecimalFormat decimalFormat = new DecimalFormat("#,###");
        return decimalFormat.format(count);
    }
    
    /**
     * 2者相加
     * @param v1
     * @param v2
     * @return
     */
    public static double add2(double v1, double v2) {
        // Going through Double.toString keeps the short decimal form, so 0.1 plus 0.2 gives 0.3
        // rather than 0.30000000000000004.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }
    
    /**
     * 2者相乘
     * @param v1
     * @param v2
     * @return
     */
    public static double multiply2(double v1, double v2) {
        // BigDecimal cannot parse the Double.toString of NaN or an infinity, so those inputs throw
        // NumberFormatException.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }
}
