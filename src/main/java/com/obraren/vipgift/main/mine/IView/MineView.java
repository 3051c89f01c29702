/*
 * Callback contract the "mine" page presenter uses to deliver each request's result to its screen,
 * with one method per request type. A null argument means the request failed. The two flow methods
 * also echo the requested page number and carry an explicit error flag.
 */
package com.obraren.vipgift.main.mine.IView;

import com.obraren.vipgift.main.classify.bean.ClassifyInfosBean;
import com.obraren.vipgift.main.home.bean.HomeDataBean;
import com.obraren.vipgift.main.mine.model.MineFlowDataByZeroBean;
import com.obraren.vipgift.main.mine.model.MinePageDataBean;

import java.util.List;

public interface MineView {
    /**
     * 刷新“我的”数据
     * @param dataBean
     */
    void updateMineDataView( HomeDataBean dataBean);
    /**
     * 刷新“我的”用户数据
     * @param dataBean
     */
    void updateMineUserInfoView( MinePageDataBean dataBean);

    /**
     * 刷新“我的”推荐流数据
     * @param dataBeanList
     */
    void updateFlowData(List<ClassifyInfosBean> dataBeanList, int index, boolean isError);

    /**
     * 刷新“我的”零点推荐流数据
     * @param dataBeanList
     */
    void updateFlowDataByZero( List<MineFlowDataByZeroBean> dataBeanList, int index, boolean isError);
}
