package com.obraren.vipgift.main.classify.IView;

import com.obraren.vipgift.main.classify.bean.ClassifyBean;
import com.obraren.vipgift.main.home.bean.HomeItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * What ClassifyPresenter2 asks the classify page to show.
 */
public interface ClassifyView2 {

    void loadCommonLayerDialogData();

    void loadCommonLayerDialog();

    void showErrorView();

    void updateClassifyView(List<ClassifyBean> parents, List<ClassifyBean> children, ArrayList<HomeItemBean> banners);

    void updateClassifyTypeLine(int lineNum);

    void updateHomeTitleBarImg(String imageUrl);
}
