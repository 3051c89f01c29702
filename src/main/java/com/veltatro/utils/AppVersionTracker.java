/*
 * Sorts the current launch into a new install, an upgrade or an unchanged version by comparing the
 * version code stored through LockDataManager with the installed one, and keeps the result in
 * static flags. init must run before isNewUser, isUpdateUser or isFirstRun, which return false
 * until then. init also records the first version code once, then calls setLastVersionCode last.
 * getFirstVersionCode can load the stored value lazily when init has not set it.
 */
package com.veltatro.utils;

import android.content.Context;

import com.veltatro.setting.data.LockDataManager;
import com.lorvaria.cleaner.AppContextHolder;

public class AppVersionTracker {
    private static boolean newUser;
    private static boolean updateUser;
    private static boolean firstRun;
    private static int firstVersionCode = 0;

    public static void init(Context context) {
        int lastKnownVersion = LockDataManager.getInstance(context).getLastVersionCode();
        firstVersionCode = LockDataManager.getInstance(context).getFirstVersionCode();
        // A stored value of -1 is treated as no earlier launch, so the user counts as new.
        if (lastKnownVersion == -1) {
            newUser = true;
            updateUser = false;
            firstRun = true;
        } else if (lastKnownVersion == AppUtils2.getAppVersionCode(context, context.getPackageName())) {
            newUser = false;
            updateUser = false;
            firstRun = false;
        } else if (lastKnownVersion < AppUtils2.getAppVersionCode(context, context.getPackageName())) {
            newUser = false;
            updateUser = true;
            firstRun = true;
        } else {
            newUser = false;
            updateUser = true;
            firstRun = true;
        }

        // The first version code is filled in only while it is still -1; for an existing user, the
        // last known version is the earliest one available (last known 5, installed 7 gives 5).
        if (firstVersionCode == -1) {
            if (lastKnownVersion == -1) {
                firstVersionCode = AppUtils2.getAppVersionCode(context, context.getPackageName());
            } else {
                firstVersionCode = lastKnownVersion;
            }
            LockDataManager.getInstance(context).setFirstVersionCode(firstVersionCode);
        }

        // Called after the stored last version has been read and compared above.
        LockDataManager.getInstance(context).setLastVersionCode();
    }

    public static int getFirstVersionCode() {
        // Here 0 marks "not loaded yet"; a stored -1 is returned as it is.
        if (firstVersionCode == 0) {
            Context context = AppContextHolder.getContext();
            firstVersionCode = LockDataManager.getInstance(context).getFirstVersionCode();
        }
        return firstVersionCode;
    }

    public static boolean isNewUser() {
        return newUser;
    }

    public static boolean isFirstRun() {
        return firstRun;
    }

    public static boolean isUpdateUser() {
        return updateUser;
    }
}
