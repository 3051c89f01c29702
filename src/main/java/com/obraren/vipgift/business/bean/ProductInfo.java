package com.obraren.vipgift.business.bean;

/**
 * A product as the mall servers send it (parsed with fastjson); belong, hasShow and the page fields
 * are set on the client for statistics.
 */
public class ProductInfo {

    private String img;
    private String imgSquare;
    private String sourceId;
    private String sourceType;
    private String title;
    private boolean valid;
    private boolean hasCoupon;
    private String couponPrice;
    private double finalPrice;
    private double couponFinalPrice;
    private double presaleReducePrice;
    private String flagShopSource;
    private long sellAmounts;
    private int position;
    private String pageId;
    private String pageTitleName;
    private String catRootName;
    private String catLeafName;
    private String catThirdName;
    private String action;
    private String belong;
    private boolean hasShow;
    private String dateStr;
    private double mallRebateMoney;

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

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getFlagShopSource() {
        return flagShopSource;
    }

    public void setFlagShopSource(String flagShopSource) {
        this.flagShopSource = flagShopSource;
    }

    public long getSellAmounts() {
        return sellAmounts;
    }

    public void setSellAmounts(long sellAmounts) {
        this.sellAmounts = sellAmounts;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getPageTitleName() {
        return pageTitleName;
    }

    public void setPageTitleName(String pageTitleName) {
        this.pageTitleName = pageTitleName;
    }

    public String getCatRootName() {
        return catRootName;
    }

    public void setCatRootName(String catRootName) {
        this.catRootName = catRootName;
    }

    public String getCatLeafName() {
        return catLeafName;
    }

    public void setCatLeafName(String catLeafName) {
        this.catLeafName = catLeafName;
    }

    public String getCatThirdName() {
        return catThirdName;
    }

    public void setCatThirdName(String catThirdName) {
        this.catThirdName = catThirdName;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getBelong() {
        return belong;
    }

    public void setBelong(String belong) {
        this.belong = belong;
    }

    public boolean isHasShow() {
        return hasShow;
    }

    public void setHasShow(boolean hasShow) {
        this.hasShow = hasShow;
    }

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public double getMallRebateMoney() {
        return mallRebateMoney;
    }

    public void setMallRebateMoney(double mallRebateMoney) {
        this.mallRebateMoney = mallRebateMoney;
    }
}
