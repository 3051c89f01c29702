package com.obraren.vipgift.base.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Formats money and distances for display.
 */
public class DoubleFormat {

    /**
     * Two decimals at most, trailing zeros dropped (12.50 → "12.5", 3.00 → "3").
     */
    public static String tranDoubleToString(double value) {
        BigDecimal decimal = BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        return decimal.toPlainString();
    }

    /**
     * Cuts (not rounds) to two decimals and drops trailing zeros (1.239 → "1.23", 2.0 → "2").
     */
    public static String keepTwoDecimalsAdjustmentByIgnore0(double value) {
        BigDecimal decimal = BigDecimal.valueOf(value).setScale(2, RoundingMode.DOWN).stripTrailingZeros();
        return decimal.toPlainString();
    }
}
