package com.obraren.pullupbgapp;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.quavafen.stepaward.business.net.CommonServerError;
import com.quavafen.stepaward.business.net.bean.NetworkResultHelper;
import com.obraren.sceneadsdk.statistics.StatisticsManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Holds the pull-up state in static fields. setUpPullUpApp must run first, because the other
 * methods read appContext, targetActivity and the config fields it sets.
 */
public class PullUpController {
    private static String TAG = "PullUpBgAppUtils";
    private static Application appContext;
    private static boolean popUpsOpen;
    private static int intervalMinutes;
    private static int maxTimesPerDay;
    private static Class targetActivity;
    private static Timer timer;
    private static TimerTask timerTask;
    private static boolean timerEnabled;
    private static int retryCount;

    public static void setUpPullUpApp(final Application application, final Class pullUpActivity) {
        appContext = application;
        targetActivity = pullUpActivity;
        PullUpConfigApi api = new PullUpConfigApi(application);
        api.reqPullUpConfig(new NetworkResultHelper<PullUpConfigBean>() {
            @Override
            public void onSuccess(PullUpConfigBean data) {
                // On null data, or on failure, nothing changes: popUpsOpen stays false, so
                // leaveApp and backToApp do nothing.
                if (data != null) {
                    popUpsOpen = data.isOpenPopUps();
                    if (popUpsOpen) {
                        intervalMinutes = data.getIntervalTime();
                        maxTimesPerDay = data.getMaxNum();
                        // Resets the daily counter, at most once per process, when the stored day
                        // differs from today.
                        PullUpCache.getInstance(appContext).updateLaunchDateCache();
                    }
                }
            }

            @Override
            public void onFail(CommonServerError error) {
            }
        });
    }

    /**
     * Launches only while today's count is below maxTimesPerDay, so with 0 it never launches. The
     * timer is cancelled either way, so each leave gives at most one launch.
     */
    private static void launchPullUpActivity() {
        if (PullUpCache.getInstance(appContext).checkPullUpTimes(maxTimesPerDay)) {
            // Counted before sending, so a send that throws still uses up one of today's launches.
            PullUpCache.getInstance(appContext).updatePullUpTimes();
            Intent intent = new Intent(appContext, targetActivity);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Marks the intent so the target activity can tell it was started from here.
            intent.putExtra("app_pull_up", true);
            PendingIntent launchIntent = PendingIntent.getActivity(
                    appContext, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            try {
                launchIntent.send();
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
        }
        cancelTimer();
    }

    public static synchronized void timerTask() {
        // While a timer is pending, repeated leaves schedule nothing new, so tasks do not stack.
        if (timer == null || timerTask == null) {
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    synchronized (PullUpController.class) {
                        if (timerTask != this) {
                            return;
                        }
                        launchPullUpActivity();
                    }
                }
            };
            // One-shot delay in milliseconds. An interval of 5 gives 300000 ms.
            timer.schedule(timerTask, intervalMinutes * 1000 * 60);
        }
    }

    /**
     * Both fields are nulled so the next timerTask call builds a fresh Timer, since a cancelled
     * Timer cannot be scheduled again.
     */
    private static synchronized void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    public static void doStatistics(Context context) {
        try {
            Map<String, Object> params = new HashMap<>();
            // Reports minutes since the previous call, and that call also stores now as the next
            // reference point.
            params.put("up_interval", PullUpCache.getInstance(context).getPullUpInterval());
            StatisticsManager.getIns(context).doStatistics("app_pull_up", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void leaveApp() {
        if (!popUpsOpen) {
            return;
        }
        timerTask();
    }

    public static void backToApp() {
        if (!popUpsOpen) {
            return;
        }
        cancelTimer();
    }
}
