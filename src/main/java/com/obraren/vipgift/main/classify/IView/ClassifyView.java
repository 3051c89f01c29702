package com.obraren.vipgift.main.classify.IView;

import com.obraren.vipgift.business.bean.ProductInfo;
import com.obraren.vipgift.main.classify.bean.ClassifyInfosBean;
import com.obraren.vipgift.main.classify.bean.ClassifyTabBean;

import java.util.List;

/**
 * What ClassifyPresenter asks a category list to show.
 */
public interface ClassifyView {

    void updateRankingInfosView(List<ProductInfo> products);

    void updateClassifyInfosView(List<ClassifyTabBean> tabs, List<ClassifyInfosBean> products);

    void showErrorView();
}
