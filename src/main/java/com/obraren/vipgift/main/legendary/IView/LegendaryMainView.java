package com.obraren.vipgift.main.legendary.IView;

import com.obraren.vipgift.main.home.bean.HomeDataBean;
import com.obraren.vipgift.main.search.data.KeyBean;

import java.util.List;

/**
 * What LegendaryPresenter asks a mall page to show: its modules, search words, sign-in and float
 * icons and the remaining red-packet amount.
 */
public interface LegendaryMainView {

    void updateView(HomeDataBean data, boolean isShowLoading, boolean fromCache);

    void showErrorView();

    void updateHotView(List<KeyBean> hotWords);

    void updateHintTextView(String hint);

    void updateRemainingAmount(long remainingTime, double totalRemainingAmount);

    void updateSignupIcon(String icon);

    void updateFloatIcon(boolean show, String img, String url, int iconType, int isShowUnPay);

    void showLoadingDialog();

    void hideLoadingDialog();
}
