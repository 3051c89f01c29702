/*
 * Static helpers that decide whether to show a permission-request or float-ball dialog and then
 * add it to the given FragmentManager. Each permission helper shows its dialog only on API 23 or
 * higher when the matching FloatWindowPermissionUtils check fails. Otherwise it calls the
 * listener's onGrantSuccess at once. Once shown, the dialog reports grant, fail or cancel through
 * the listener attached here. The float-ball helpers read the stored float-ball setting and a
 * per-day counter through SettingsUtils.
 */
package com.lorvaria.cleaner.dialog;

import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lorvaria.cleaner.AppContextHolder;
import com.lorvaria.cleaner.utils.FloatWindowPermissionUtils;
import com.lorvaria.cleaner.utils.SettingsUtils;

import java.util.Calendar;

public class DialogUtils {


    /**
     * 展示申请权限弹窗
     */
    public static void showRequestPermissionDialog(FragmentManager fragmentManager, String permission, RequestPermissionDialog.GrantListener listener) {
        // Below API 23 the check is skipped, so older devices go straight to the else branch and
        // the listener hears success without any dialog; the same split holds in each permission
        // helper here.
        if (Build.VERSION.SDK_INT >= 23  && !FloatWindowPermissionUtils.checkOpPermission(AppContextHolder.getContext(), permission)) {
            //显示dialog
            RequestPermissionDialog requestPermissionDialog = new RequestPermissionDialog();
            Bundle bundle = new Bundle();
            // RequestPermissionDialog.onCreate reads this string back under the same key, and its
            // positive button uses it as an Intent action.
            bundle.putString("permission", permission);
            requestPermissionDialog.setArguments(bundle);
            if (listener != null) {
                requestPermissionDialog.addRequestResultListener(listener);
            }
            // The fragment is added with a tag but no container, since a DialogFragment shows its
            // own window; no lookup by tag is done first, so two calls add two dialogs.
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(requestPermissionDialog, "request_permission");
            // commitAllowingStateLoss lets this run after the host has saved its state without
            // throwing, but the addition may be lost if the host is later restored.
            transaction.commitAllowingStateLoss();
        } else if (listener != null){
            // The callback runs synchronously, before this method returns.
            listener.onGrantSuccess();
        }
    }

    /**
     * 展示申请使用情况权限弹窗
     */
    public static void showRequestUsagePermissionDialog(FragmentManager fragmentManager, RequestUsagePermissionDialog.GrantListener listener) {
        if (Build.VERSION.SDK_INT >= 23  && !FloatWindowPermissionUtils.checkUsagePermission(AppContextHolder.getContext())) {
            //显示dialog
            RequestUsagePermissionDialog requestUsagePermissionDialog = new RequestUsagePermissionDialog();
            Bundle bundle = new Bundle();
            // Unlike the generic helper, the action is fixed to the usage-access settings screen
            // rather than taken from the caller.
            bundle.putString("permission", "android.settings.USAGE_ACCESS_SETTINGS");
            requestUsagePermissionDialog.setArguments(bundle);
            if (listener != null) {
                requestUsagePermissionDialog.addRequestResultListener(listener);
            }
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Uses the same tag as the generic permission dialog.
            transaction.add(requestUsagePermissionDialog, "request_permission");
            transaction.commitAllowingStateLoss();
        } else if (listener != null){
            listener.onGrantSuccess();
        }
    }

    /**
     * 展示申请悬浮权限弹窗
     */
    public static void showRequestFloatWindowPermissionDialog(FragmentManager fragmentManager, BaseRequestPermissionDialog.RequestResultListener listener) {
        if (Build.VERSION.SDK_INT >= 23  && !FloatWindowPermissionUtils.checkFloatWindowPermission(AppContextHolder.getContext())) {
            //显示dialog
            RequestFloatWindowPermissionDialog requestFloatWindowPermissionDialog = new RequestFloatWindowPermissionDialog();
            if (listener != null) {
                requestFloatWindowPermissionDialog.addRequestResultListener(listener);
            }
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(requestFloatWindowPermissionDialog, "request_float_permission");
            transaction.commitAllowingStateLoss();
        } else if (listener != null){
            listener.onGrantSuccess();
        }
    }

    /**
     * 展示申请悬浮权限弹窗
     */
    public static void showRequestFloatWindowPermissionDialog2(FragmentManager fragmentManager, BaseRequestPermissionDialog.RequestResultListener listener) {
        if (Build.VERSION.SDK_INT >= 23  && !FloatWindowPermissionUtils.checkFloatWindowPermission(AppContextHolder.getContext())) {
            //显示dialog
            RequestFloatWindowPermissionDialog2 requestFloatWindowPermissionDialog2 = new RequestFloatWindowPermissionDialog2();
            if (listener != null) {
                requestFloatWindowPermissionDialog2.addRequestResultListener(listener);
            }
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(requestFloatWindowPermissionDialog2, "request_float_permission");
            transaction.commitAllowingStateLoss();
        } else if (listener != null){
            listener.onGrantSuccess();
        }
    }

    /**
     * 展示申请应用使用权限弹窗
     */
    public static void showRequestAppUsagePermissionDialog(FragmentManager fragmentManager, BaseRequestPermissionDialog.RequestResultListener listener) {
        // Checks the same usage permission as showRequestUsagePermissionDialog, but shows a
        // different dialog class and takes the base listener type.
        if (Build.VERSION.SDK_INT >= 23  && !FloatWindowPermissionUtils.checkUsagePermission(AppContextHolder.getContext())) {
            //显示dialog
            RequestAppUsagePermissionDialog requestAppUsagePermissionDialog = new RequestAppUsagePermissionDialog();
            if (listener != null) {
                requestAppUsagePermissionDialog.addRequestResultListener(listener);
            }
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(requestAppUsagePermissionDialog, "request_usage_permission");
            transaction.commitAllowingStateLoss();
        } else if (listener != null){
            listener.onGrantSuccess();
        }
    }

    /** 展示开启悬浮球弹窗 */
    public static void showOpenFloatBallDialog(FragmentManager fragmentManager) {
        // Only the stored float-ball setting is checked; the daily limit in
        // shouldShowOpenFloatBallDialog is not consulted here.
        if (!SettingsUtils.isOpenFloatBall(AppContextHolder.getContext())) {
            //显示dialog
            OpenFloatWindowDialog openFloatWindowDialog = new OpenFloatWindowDialog();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(openFloatWindowDialog, "open_float_ball");
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * 是否显示开启悬浮球弹窗
     */
    public static boolean shouldShowOpenFloatBallDialog() {
        // Returns false only when a dialog time is stored, that time falls on today's date, and
        // the stored count has reached 3. Example: last shown this morning with count 3 gives
        // false, and with count 2 gives true. Last shown yesterday resets the count to 0 and gives
        // true.
        long lastTime= SettingsUtils.getOpenFloatBallDialogTime(AppContextHolder.getContext());
        long currentTime = System.currentTimeMillis();
        int count = SettingsUtils.getOpenFloatBallDialogCount(AppContextHolder.getContext());
        // A lastTime of 0 means no time is stored and falls in 1970, so isSameDay against now is
        // false and the next branch resets the count.
        if (lastTime != 0 && isSameDay(lastTime, currentTime) && count >= 3) {
            return false;
        }
        if (!isSameDay(lastTime, currentTime)) {
            // This method only resets the count; nothing here increments it or writes the time.
            SettingsUtils.setKeyOpenFloatBallDialogCount(AppContextHolder.getContext(), 0);
            return true;
        }
        return true;
    }

    /**
     * Compares era, year and day of year using Calendar.getInstance, so the default time zone
     * applies. Example: 23:59 and 00:01 of the next day give false though they are two minutes
     * apart, and the same date in different years also gives false.
     */
    public static boolean isSameDay(long time1, long time2) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(time1);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(time2);
        return (calendar1.get(Calendar.ERA) == calendar2.get(Calendar.ERA)
                && calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
                && calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR));
    }

}
