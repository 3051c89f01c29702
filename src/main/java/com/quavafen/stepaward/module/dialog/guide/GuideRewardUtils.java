package com.quavafen.stepaward.module.dialog.guide;

import android.app.Activity;
import android.content.Context;

import com.obraren.sceneadsdk.statistics.StatisticsManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The new-user guide to the first withdrawal: its progress (coins earned toward it) and its statistics.
 */
public class GuideRewardUtils {

    private static int progress;

    public static void setProgress(int coins) {
        progress = coins;
    }

    /**
     * Records a step of the guided withdrawal, with the progress so far.
     */
    public static void statisticsWithdraw(Context context, String action) {
        Map<String, Object> params = new HashMap<>();
        params.put("guide_withdraw_action", action);
        params.put("guide_withdraw_progress", progress);
        StatisticsManager.getIns(context).doStatistics("guide_withdraw", params);
    }

    /**
     * Leaving the app in the middle of the guide is recorded.
     */
    public static void leaveApp(Activity activity) {
        if (progress > 0) {
            statisticsWithdraw(activity, "离开App");
        }
    }

    public static void backToApp(Activity activity) {
        if (progress > 0) {
            statisticsWithdraw(activity, "回到App");
        }
    }
}
