package com.quavafen.stepaward.module.main.view;

/**
 * What the main screen shows for MainPresenter: the review page or the end of the launch view.
 */
public interface MainView2 {

    void showReviewView();

    void hideLaunchView();
}
