/*
 * Result payload describing a user: avatar URL, nickname, coin totals, login state, the remian
 * amount, sign count, coupon flag and last sign value. Each field has a plain getter and setter.
 */
package com.lorvaria.cleaner.bean;

public class UserInfoDto extends ResultInfo<UserInfoDto> {

    private String avatarUrl;
    private String nickName;
    /**
     * coin and todayCoin are boxed Integers, so they can be null. Unboxing a null one into an int
     * throws NullPointerException.
     */
    private Integer coin;
    private Integer todayCoin;

    /**
     * The primitives login, remian, signCount and receiveCoupon default to false or zero until
     * set.
     */
    private boolean login;
    private float remian;
    private int signCount;
    private boolean receiveCoupon;
    /**
     * lastSign is a boxed Long and stays null until set, unlike the primitive signCount.
     */
    private Long lastSign;


    public void setRemian(float remian) {
        this.remian = remian;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }

    public void setReceiveCoupon(boolean receiveCoupon) {
        this.receiveCoupon = receiveCoupon;
    }

    public float getRemian() {
        return remian;
    }

    public int getSignCount() {
        return signCount;
    }

    public boolean isReceiveCoupon() {
        return receiveCoupon;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public Integer getCoin() {
        return coin;
    }

    public void setCoin(Integer coin) {
        this.coin = coin;
    }

    public Integer getTodayCoin() {
        return todayCoin;
    }

    public void setTodayCoin(Integer todayCoin) {
        this.todayCoin = todayCoin;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public Long getLastSign() {
        return lastSign;
    }

    public void setLastSign(Long lastSign) {
        this.lastSign = lastSign;
    }
}
