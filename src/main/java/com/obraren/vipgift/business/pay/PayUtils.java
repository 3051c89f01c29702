package com.obraren.vipgift.business.pay;

import android.app.Activity;
import android.util.Pair;

import com.obraren.vipgift.business.pay.alipay.AliPayCallback;

/**
 * Payments from the mall's web pages. This build carries no Alipay SDK, so an Alipay order is
 * never paid: it ends with Alipay's failure code.
 */
public class PayUtils {

    public static final int ALIPAY_SUCCESS = 9000;
    public static final int ALIPAY_FAILED = 4000;

    public static void handleAliPay(Activity activity, String tradeString, AliPayCallback callback) {
        if (callback != null) {
            callback.resultCallBack(new Pair<>(ALIPAY_FAILED, "支付宝支付不可用"));
        }
    }
}
