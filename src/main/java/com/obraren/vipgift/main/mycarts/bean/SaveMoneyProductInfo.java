package com.obraren.vipgift.main.mycarts.bean;

import com.obraren.vipgift.business.bean.ProductInfo;

/**
 * A product in the save-money cart: where it was added from (sourceFrom 1–3), its group title and
 * its coupon's end. Two entries are the same product when their ids are equal.
 */
public class SaveMoneyProductInfo extends ProductInfo {

    public String sourceFrom;
    public String productInfoType;
    public boolean isShowTitle;
    private long id;
    private String moduleName;
    private String saveMoneyShowTitle;
    private long couponEndTimeMillis;
    private String couponMoney;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getSaveMoneyShowTitle() {
        return saveMoneyShowTitle;
    }

    public void setSaveMoneyShowTitle(String saveMoneyShowTitle) {
        this.saveMoneyShowTitle = saveMoneyShowTitle;
    }

    public long getCouponEndTimeMillis() {
        return couponEndTimeMillis;
    }

    public void setCouponEndTimeMillis(long couponEndTimeMillis) {
        this.couponEndTimeMillis = couponEndTimeMillis;
    }

    public String getCouponMoney() {
        return couponMoney;
    }

    public void setCouponMoney(String couponMoney) {
        this.couponMoney = couponMoney;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SaveMoneyProductInfo && ((SaveMoneyProductInfo) o).id == id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }
}
