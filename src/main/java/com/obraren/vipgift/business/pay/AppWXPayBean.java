package com.obraren.vipgift.business.pay;

/**
 * A WeChat Pay order as a page hands it over.
 */
public class AppWXPayBean {
    public String appid;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public String timestamp;
    public String sign;
}
