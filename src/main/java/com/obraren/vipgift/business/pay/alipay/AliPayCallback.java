package com.obraren.vipgift.business.pay.alipay;

import android.util.Pair;

/**
 * The outcome of an Alipay payment: Alipay's result code (9000 paid) and its message.
 */
public interface AliPayCallback {
    void resultCallBack(Pair<Integer, String> result);
}
