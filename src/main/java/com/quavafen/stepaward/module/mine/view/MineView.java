package com.quavafen.stepaward.module.mine.view;

import com.quavafen.stepaward.business.activity.ActivityHost;
import com.quavafen.stepaward.business.net.bean.account.UserInfo;
import com.quavafen.stepaward.business.net.bean.account.WithdrawConfig;

/**
 * What the mine tab shows for MinePresenter.
 */
public interface MineView extends ActivityHost {

    void showFloatJinDouView();

    void updateUserInfo(UserInfo userInfo);

    void updateWithdrawConfig(WithdrawConfig withdrawConfig);

    void showError();

    void showEmpty();

    void finishRefresh();

    void finishLoadMore();

    void balanceNotEnough(String title, String msg);

    void withdrawExceedLimit(float remainMoney, int remainingCount, int totalCount);

    void withdrawFail(String title, String message);

    void commonNetworkFail(String message);
}
