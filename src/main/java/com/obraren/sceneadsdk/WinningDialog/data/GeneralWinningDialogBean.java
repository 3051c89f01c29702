package com.obraren.sceneadsdk.WinningDialog.data;

/**
 * Config of the general winning dialog, sent to it as JSON in the extra "configString".
 */
public class GeneralWinningDialogBean {
    private int reward;
    private int isShowMoreBtn;
    private int moreBtnJumpType;
    private String moreBtnText;
    private String flowPosition;
    private int isShowAd;

    public int getReward() {
        return reward;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    public int getIsShowMoreBtn() {
        return isShowMoreBtn;
    }

    public void setIsShowMoreBtn(int isShowMoreBtn) {
        this.isShowMoreBtn = isShowMoreBtn;
    }

    public int getMoreBtnJumpType() {
        return moreBtnJumpType;
    }

    public void setMoreBtnJumpType(int moreBtnJumpType) {
        this.moreBtnJumpType = moreBtnJumpType;
    }

    public String getMoreBtnText() {
        return moreBtnText;
    }

    public void setMoreBtnText(String moreBtnText) {
        this.moreBtnText = moreBtnText;
    }

    public String getFlowPosition() {
        return flowPosition;
    }

    public void setFlowPosition(String flowPosition) {
        this.flowPosition = flowPosition;
    }

    public int getIsShowAd() {
        return isShowAd;
    }

    public void setIsShowAd(int isShowAd) {
        this.isShowAd = isShowAd;
    }
}
