/*
 * Asks the home-screen launcher to pin an app widget, at most once a day and only while the flags
 * in WidgetConfigStore allow it. addAppWidgetShortCuts runs canRequestPin first. It then records
 * today's day and bumps the show counter before any platform check, so the quota is used up even
 * on Android versions below O, where nothing is requested. On O and above it calls
 * requestPinAppWidget and logs a statistics event for the outcome.
 */
package com.quavafen.stepaward.module.appWidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.obraren.sceneadsdk.log.AdLog;
import com.obraren.sceneadsdk.statistics.StatisticsManager;
import com.obraren.sceneadsdk.widget.NewAppWidget;

public class AppWidgetPinHelper {

    public static void addAppWidgetShortCuts(Context context, Class appWidgetClass) {
        if (!canRequestPin(context)) {
            return;
        }
        
        // Marking the day here makes isDialogShownToday true, so a second call later the same day
        // returns early.
        WidgetConfigStore.getInstance(context).markDialogShownToday();
        // 记录弹窗次数
        WidgetConfigStore.getInstance(context).incrementDialogShowTimes();

        StatisticsManager.getIns(context).doWidgetEvent("挂件申请", "3X1");

        // 如果版本是8.0或以上，直接申请添加
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            AppWidgetManager widgetManager = AppWidgetManager.getInstance(context.getApplicationContext());
            //请求系统挂件拖动固定
            ComponentName componentName = new ComponentName(context, appWidgetClass);
            Bundle bundle = new Bundle();
            if (widgetManager != null && widgetManager.isRequestPinAppWidgetSupported()) {
                // The callback is a broadcast to the widget class with request code 0; with
                // FLAG_UPDATE_CURRENT a repeat call updates the existing PendingIntent instead of
                // creating another.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
                        new Intent(context, appWidgetClass),
                        PendingIntent.FLAG_UPDATE_CURRENT);
                // 拉起系统桌面的快捷拉起方式（部分手机并未实现）
                widgetManager.requestPinAppWidget(componentName, bundle, pendingIntent);
                // Logged as soon as the request is issued; the user's answer in the launcher
                // prompt is not awaited here.
                StatisticsManager.getIns(context).doWidgetEvent(
                        "挂件申请成功", "3X1");
            } else {
                AdLog.loge(NewAppWidget.TAG, "系统桌面启动器不支持");
                StatisticsManager.getIns(context).doWidgetEvent(
                        "系统不支持", "3X1");
                
            }

        }
    }
    
    private static boolean canRequestPin(Context context) {
        WidgetConfigStore store = WidgetConfigStore.getInstance(context);

        // 是否添加成功
        if (store.isAddSuccess()) {
            return false;
        }

        // The switch defaults to true, so this only blocks once it has been written as false.
        if (!store.isGuideDialogEnabled()) {
            return false;
        }

        // 今天是否已弹窗
        if (store.isDialogShownToday()) {
            return false;
        }

        // 弹窗超过2次
        if (store.getDialogShowTimes() > 2) {
            // A stored count of 0, 1 or 2 passes; once incrementDialogShowTimes has pushed it to
            // 3, every later request is refused.
            return false;
        }

        return true;
    }
}
