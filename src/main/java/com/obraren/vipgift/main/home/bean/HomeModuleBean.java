package com.obraren.vipgift.main.home.bean;

import com.obraren.vipgift.business.bean.ProductInfo;

import java.util.List;

/**
 * A module of the home page: background, items and products.
 */
public class HomeModuleBean {

    private String bgImg;
    private String bgColor;
    private List<HomeItemBean> items;
    private List<ProductInfo> productInfoList;

    public String getBgImg() {
        return bgImg;
    }

    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public List<HomeItemBean> getItems() {
        return items;
    }

    public void setItems(List<HomeItemBean> items) {
        this.items = items;
    }

    public List<ProductInfo> getProductInfoList() {
        return productInfoList;
    }

    public void setProductInfoList(List<ProductInfo> productInfoList) {
        this.productInfoList = productInfoList;
    }
}
