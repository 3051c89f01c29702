package com.obraren.vipgift.main.search.data;

import com.obraren.vipgift.business.bean.ProductInfo;

/**
 * The product found for copied text: the text searched and the product.
 */
public class SearchRecommendBean {

    private String searchContent;
    private ProductInfo productInfo;

    public String getSearchContent() {
        return searchContent;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    public ProductInfo getProductInfo() {
        return productInfo;
    }

    public void setProductInfo(ProductInfo productInfo) {
        this.productInfo = productInfo;
    }
}
