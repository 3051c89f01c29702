package com.obraren.vipgift.main.main;

import com.obraren.vipgift.business.bean.RebateRedpacksBean;

import java.util.List;

/**
 * What MainPagePresenter asks the mall's main screen to show.
 */
public interface MainView {

    void updateGetMoneyTipVisible(boolean isGetMoneyTipVisible, int currentVisibleTabId);

    void updateRedpacketBtn(boolean isShowRedpacketDialog);

    void showSurpriseRedDialog(List<RebateRedpacksBean> list, int action);
}
