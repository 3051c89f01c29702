package com.obraren.vipgift.main.classify.bean;

import com.obraren.vipgift.main.home.bean.OneYRedEnvelopeBean;

/**
 * A product of a category or recommend list (parsed with fastjson).
 */
public class ClassifyInfosBean {

    /** itemType of a normal product. */
    public static final int TYPE_PRODUCT = 0;
    /** itemType of the one-yuan red envelope entry put at the head of a list. */
    public static final int TYPE_ONE_RED_ENVELOPE = 1;

    /**
     * The one-yuan red envelope as a list entry: its picture, title, id, route and price.
     */
    public static ClassifyInfosBean newOneRedEnvelope(OneYRedEnvelopeBean envelopeBean) {
        ClassifyInfosBean bean = new ClassifyInfosBean();
        bean.setItemType(TYPE_ONE_RED_ENVELOPE);
        bean.setImg(envelopeBean.getImg());
        bean.setTitle(envelopeBean.getTitle());
        bean.setSourceId(envelopeBean.getSourceId());
        bean.setAction(envelopeBean.getAction());
        bean.setFinalPrice(envelopeBean.getPrice());
        bean.setCouponFinalPrice(envelopeBean.getPrice());
        return bean;
    }

    private String img;
    private String imgSquare;
    private String sourceId;
    private String title;
    private String action;
    private boolean valid;
    private boolean hasCoupon;
    private String couponPrice;
    private double finalPrice;
    private double couponFinalPrice;
    private double presaleReducePrice;
    private double mallRebateMoney;
    private String flagShopSource;
    private String sellAmounts;
    private int itemType;
    private long couponEndTimeMillis;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImgSquare() {
        return imgSquare;
    }

    public void setImgSquare(String imgSquare) {
        this.imgSquare = imgSquare;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public boolean isHasCoupon() {
        return hasCoupon;
    }

    public void setHasCoupon(boolean hasCoupon) {
        this.hasCoupon = hasCoupon;
    }

    public String getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(String couponPrice) {
        this.couponPrice = couponPrice;
    }

    public double getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(double finalPrice) {
        this.finalPrice = finalPrice;
    }

    public double getCouponFinalPrice() {
        return couponFinalPrice;
    }

    public void setCouponFinalPrice(double couponFinalPrice) {
        this.couponFinalPrice = couponFinalPrice;
    }

    public double getPresaleReducePrice() {
        return presaleReducePrice;
    }

    public void setPresaleReducePrice(double presaleReducePrice) {
        this.presaleReducePrice = presaleReducePrice;
    }

    public double getMallRebateMoney() {
        return mallRebateMoney;
    }

    public void setMallRebateMoney(double mallRebateMoney) {
        this.mallRebateMoney = mallRebateMoney;
    }

    public String getFlagShopSource() {
        return flagShopSource;
    }

    public void setFlagShopSource(String flagShopSource) {
        this.flagShopSource = flagShopSource;
    }

    public String getSellAmounts() {
        return sellAmounts;
    }

    public void setSellAmounts(String sellAmounts) {
        this.sellAmounts = sellAmounts;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public long getCouponEndTimeMillis() {
        return couponEndTimeMillis;
    }

    public void setCouponEndTimeMillis(long couponEndTimeMillis) {
        this.couponEndTimeMillis = couponEndTimeMillis;
    }
}
