package com.veltatro.setting.data;

import android.content.Context;

/**
 * Values the preference stores return before anything has been written.
 */
public class DefaultValues {
    private Context context;

    public DefaultValues(Context context) {
        this.context = context;
    }

    long defaultCleanTime() {
        return 0L;
    }

    boolean defaultFirstRun() {
        return true;
    }

    boolean defaultGuideRecProtect() {
        return false;
    }

    long defaultLastCheckUpdateTime() {
        return 0L;
    }

    int defaultLastVersionCode() {
        return 0;
    }

    boolean defaultNeedGuideManyLock() {
        return true;
    }

    boolean defaultNeedShowGuide() {
        return true;
    }

    boolean defaultNeedShowRecDialog() {
        return true;
    }

    boolean defaultNeedShowSecurityQuestion() {
        return true;
    }

    int defaultPwdErrorTime() {
        return 0;
    }

    boolean defaultShownAccessFloatView() {
        return false;
    }

    boolean defaultShownLockerScreen() {
        return false;
    }

    boolean defaultShownLockerScreenDialog() {
        return false;
    }

    boolean defaultShownLockerScreenGuide() {
        return false;
    }

    boolean getDefaultChangeLockInterval() {
        return true;
    }

    String getDefaultAbTest() {
        return "";
    }
}
