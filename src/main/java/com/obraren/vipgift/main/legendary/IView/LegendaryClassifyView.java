package com.obraren.vipgift.main.legendary.IView;

import com.obraren.vipgift.business.ad.bean.AdInfo;
import com.obraren.vipgift.main.legendary.bean.LegendaryClassityFlowDataBean;

import java.util.List;

/**
 * What LegendaryPresenter asks a page's product flow to show: its ads and its products.
 */
public interface LegendaryClassifyView {

    void clearAdData();

    void updateAdData(List<AdInfo> ads);

    void updateClassifyView(LegendaryClassityFlowDataBean data, boolean isShowLoading);
}
