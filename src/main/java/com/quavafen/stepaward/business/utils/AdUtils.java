package com.quavafen.stepaward.business.utils;

import android.content.Context;
import android.content.Intent;

import com.quavafen.stepaward.application.StepGiftApplication;
import com.quavafen.stepaward.module.lauch.LaunchActivity;

/**
 * The splash ad shown when the user comes back to the app. It is shown once the app has been away for at least
 * SHOW_AD_DT_TIME seconds (the server's setting; 0 means no splash ad on return).
 */
public class AdUtils {

    /**
     * The screen the user came back to is the main screen.
     */
    public static boolean IS_MAIN = false;
    /**
     * Set when the user comes back to the app, as opposed to a cold start.
     */
    public static boolean IS_RESTART_APP = false;
    /**
     * The screen the user came back to is a sign-in screen.
     */
    public static boolean IS_SIGN_ACTIVITY = false;
    /**
     * The main screen shows the sign or step tab.
     */
    public static boolean IS_SIGN_TAB = false;
    /**
     * Seconds the app must be away before the splash ad shows on return.
     */
    public static int SHOW_AD_DT_TIME = 0;

    private static long leaveTime;

    /**
     * Starts counting the time away from the app.
     */
    public static void startCountTime() {
        leaveTime = System.currentTimeMillis();
    }

    /**
     * Shows the splash ad if the app was away long enough, but not over a sign-in screen, nor over the main
     * screen's sign tab, whose page asks for it itself (showAdFromSignTab).
     */
    public static void showAd() {
        if (IS_SIGN_ACTIVITY || (IS_MAIN && IS_SIGN_TAB)) {
            return;
        }
        showAdIfAwayLongEnough();
    }

    /**
     * Shows the splash ad on request of the sign tab's page, if the app was away long enough.
     */
    public static void showAdFromSignTab() {
        showAdIfAwayLongEnough();
    }

    private static void showAdIfAwayLongEnough() {
        if (!IS_RESTART_APP || SHOW_AD_DT_TIME <= 0 || leaveTime == 0) {
            return;
        }
        if (System.currentTimeMillis() - leaveTime < SHOW_AD_DT_TIME * 1000L) {
            return;
        }
        leaveTime = 0;
        Context context = StepGiftApplication.getContext();
        LaunchActivity.isLaunchMainPage = false;
        Intent intent = new Intent(context, LaunchActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
