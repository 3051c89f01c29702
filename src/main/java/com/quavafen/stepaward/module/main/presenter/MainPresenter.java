/*
 * Decides at launch, from a path type fetched from the server, whether to end the launch screen or
 * show the review page. loadReviewInfo asks ReviewNetModel for the value. A value of 0 records
 * completion in MainCacheModel and then runs finishLaunch. finishLaunch hides the launch view,
 * clears the DialogHelper check and, one second later on a global work thread, sets the
 * locker-screen flag. Any other value asks the view to show the review page.
 */
package com.quavafen.stepaward.module.main.presenter;

import android.content.Context;

import com.quavafen.stepaward.business.net.CommonServerError;
import com.quavafen.stepaward.business.net.bean.NetworkResultHelper;
import com.quavafen.stepaward.business.net.model.ReviewNetModel;
import com.quavafen.stepaward.module.dialog.DialogHelper;
import com.quavafen.stepaward.module.main.model.MainCacheModel;
import com.quavafen.stepaward.module.main.view.MainView2;
import com.obraren.sceneadsdk.core.AppContextHolder;
import com.obraren.sceneadsdk.thread.ThreadUtils;

public class MainPresenter {
    private MainCacheModel model;
    private ReviewNetModel reviewModel;
    private MainView2 view;

    public MainPresenter(Context context, MainView2 view) {
        this.model = new MainCacheModel(context);
        this.reviewModel = ReviewNetModel.getInstance(context);
        this.view = view;
    }

    public void loadReviewInfo() {
        // Returns without a network request if either model is missing.
        if (model == null || reviewModel == null) {
            return;
        }

        reviewModel.getNewUserPathType(new NetworkResultHelper<Integer>() {
            @Override
            public void onSuccess(Integer value) {
                // Only exactly 0 counts as finished, so values such as 1 or -1 both lead to the
                // review page.
                boolean finish = value == 0;

                if (finish) {
                    // The result is stored before finishLaunch, so the cache records completion
                    // even when the view is null.
                    model.setFinishReviewFromNet(true);
                    finishLaunch();
                } else {
                    // 非0时显示审核页
                    if (view != null) {
                        view.showReviewView();
                    }
                }
            }

            @Override
            public void onFail(CommonServerError error) {

            }
        });
    }

    /**
     * 完成启动
     */
    private void finishLaunch() {
        if (view != null) {
            view.hideLaunchView();
        }
        DialogHelper.setCheck(false);
        // 延迟一秒钟启用锁屏
        ThreadUtils.runInGlobalWorkThreadDelay(() -> enableLockerScreen(), 1000L);
    }

    /**
     * 启用锁屏广告
     */
    private static void enableLockerScreen() {
        AppContextHolder.setNeedLockerScreen(true);
    }
}
