package com.obraren.vipgift.business.account.weixin;

/**
 * The WeChat user data handed back by the authorization.
 */
public class WeixinUserInfo {
    public String openid;
    public String uid;
    public String accessToken;
    public String refreshToken;
    public String expiration;
    public String name;
    public String gender;
    public String iconUrl;
    public String city;
    public String prvinice;
    public String country;
}
