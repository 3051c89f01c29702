package com.obraren.vipgift.main.utils;

import android.text.TextUtils;

import com.obraren.vipgift.business.bean.ProductInfo;
import com.obraren.vipgift.main.classify.bean.ClassifyInfosBean;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Prices of products on presale: the price to pay, the rebate and the price before the coupon.
 */
public class PresaleUtils {

    /**
     * {price to pay (after coupon and presale reduction), rebate, price before the coupon}.
     */
    public static double[] formatPrice(ClassifyInfosBean bean) {
        return new double[]{bean.getCouponFinalPrice() - bean.getPresaleReducePrice(),
                bean.getMallRebateMoney(), bean.getFinalPrice()};
    }

    public static double[] formatPrice(ProductInfo info) {
        return new double[]{info.getCouponFinalPrice() - getPresaleReducePrice(info),
                info.getMallRebateMoney(), info.getFinalPrice()};
    }

    public static double getPresaleReducePrice(ProductInfo info) {
        return info.getPresaleReducePrice();
    }

    /**
     * A count with its suffix; 10000 and more as 万 with one decimal ("12345" → "1.2万人已买").
     * Empty or zero counts give "".
     */
    public static String formatNumberTenThousand(String number, String suffix) {
        if (TextUtils.isEmpty(number)) {
            return "";
        }
        BigDecimal value;
        try {
            value = new BigDecimal(number);
        } catch (NumberFormatException e) {
            return number + suffix;
        }
        if (value.signum() <= 0) {
            return "";
        }
        if (value.compareTo(BigDecimal.valueOf(10000)) < 0) {
            return value.stripTrailingZeros().toPlainString() + suffix;
        }
        return value.divide(BigDecimal.valueOf(10000), 1, RoundingMode.DOWN).stripTrailingZeros().toPlainString()
                + "万" + suffix;
    }
}
