package com.quavafen.stepaward.module.main.view;

import com.quavafen.stepaward.business.net.bean.guide.GuideRewardInfo;
import com.quavafen.stepaward.module.main.bean.MainTabBean;
import com.quavafen.stepaward.module.main.bean.UpgradeApp;

import java.util.List;

/**
 * What the main screen shows for MainTabPresenter.
 */
public interface MainView {

    void hideFloatBtnAB();

    void showFloatBtnAB(int times);

    /**
     * @param tabList the tabs, or null when none could be loaded
     * @param hasCache whether tabs were loaded from the cache
     */
    void updateTabView(List<MainTabBean> tabList, boolean hasCache);

    void onGuideRewardDialog(GuideRewardInfo guideRewardInfo);

    void onUpgradeApp(UpgradeApp upgradeApp);

    void onUpgradeDialogDismiss();

    void dealWithAfterProtocolDialog();

    void onProtocolConfig(boolean openBox, String protocolContent);

    void onProtocolDialog(boolean agree);
}
