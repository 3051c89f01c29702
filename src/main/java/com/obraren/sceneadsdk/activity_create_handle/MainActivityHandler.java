package com.obraren.sceneadsdk.activity_create_handle;

import android.app.Activity;
import android.view.ViewGroup;

import com.obraren.sceneadsdk.ad.reward_download.notify.TongwanNotifier;
import com.obraren.sceneadsdk.ad.reward_download.view.RewardDownloadTaskFloatView;

public class MainActivityHandler implements ActivityHandler {
    @Override
    public void handle(Activity activity) {
        if (activity == null) {
            return;
        }
        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
        RewardDownloadTaskFloatView rewardDownloadTaskFloatView = new RewardDownloadTaskFloatView(activity);
        // -1 is MATCH_PARENT for both sizes, so the float view is laid over the whole decor view.
        rootView.addView(rewardDownloadTaskFloatView, -1, -1);
        new TongwanNotifier().registerToSource(rewardDownloadTaskFloatView);
    }
}
