package com.quavafen.stepaward.business.net.bean.account;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * The signed-in user as the server describes them: coins, sign-ins, the entries and texts of the mine page.
 */
public class UserInfo {

    private boolean login;
    private boolean showInvitedCodeButton;
    private int coin;
    private int signCount;
    private List<JSONObject> myViewConfigList;
    private String withdrawFailureContent;
    private String popUpTitle;
    private String popUpContent;

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public boolean isShowInvitedCodeButton() {
        return showInvitedCodeButton;
    }

    public void setShowInvitedCodeButton(boolean showInvitedCodeButton) {
        this.showInvitedCodeButton = showInvitedCodeButton;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getSignCount() {
        return signCount;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }

    public List<JSONObject> getMyViewConfigList() {
        return myViewConfigList;
    }

    public void setMyViewConfigList(List<JSONObject> myViewConfigList) {
        this.myViewConfigList = myViewConfigList;
    }

    public String getWithdrawFailureContent() {
        return withdrawFailureContent;
    }

    public void setWithdrawFailureContent(String withdrawFailureContent) {
        this.withdrawFailureContent = withdrawFailureContent;
    }

    public String getPopUpTitle() {
        return popUpTitle;
    }

    public void setPopUpTitle(String popUpTitle) {
        this.popUpTitle = popUpTitle;
    }

    public String getPopUpContent() {
        return popUpContent;
    }

    public void setPopUpContent(String popUpContent) {
        this.popUpContent = popUpContent;
    }
}
