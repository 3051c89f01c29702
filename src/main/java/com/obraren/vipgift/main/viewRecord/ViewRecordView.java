package com.obraren.vipgift.main.viewRecord;

import com.obraren.vipgift.business.bean.ProductInfo;

import java.util.List;

/**
 * Shows the browse record: the first page replaces the list, later pages add to it; a null list
 * means no products.
 */
public interface ViewRecordView {

    void updateViewByRefresh(boolean success, List<ProductInfo> products);

    void updateViewByMore(boolean success, List<ProductInfo> products);
}
