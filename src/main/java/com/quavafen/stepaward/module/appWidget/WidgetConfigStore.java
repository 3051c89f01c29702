/*
 * Keeps the widget pin-request settings in a SharedPreferences file through one lazily created
 * instance. It holds per-day markers, on/off switches with fixed defaults, an add-success flag and
 * a running count of shown requests. The day markers store Calendar.DAY_OF_YEAR and are compared
 * with today's value.
 */
package com.quavafen.stepaward.module.appWidget;

import android.content.Context;

import com.obraren.sceneadsdk.util.SharedPreferencesHelper;

import java.util.Calendar;

/**
 * 小组件配置本地存储
 */
class WidgetConfigStore {

    /**
     * Built from the first Context passed in; later calls reuse it and ignore their own context.
     */
    private static WidgetConfigStore instance;
    private SharedPreferencesHelper prefs;

    private WidgetConfigStore(Context context) {
        prefs = new SharedPreferencesHelper(context, "scenesdkother");
    }

    public static WidgetConfigStore getInstance(Context context) {
        if (instance == null) {
            instance = new WidgetConfigStore(context);
        }
        return instance;
    }

    /**
     * Stores only the day number within the year, e.g. 45 when called on the 45th day, and
     * isConfigRequestedToday is true while today's number is also 45.
     */
    void markConfigRequestedToday() {
        int calendarDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        prefs.putInt("key_widget_config_request_data", calendarDay);
    }

    boolean isConfigRequestedToday() {
        int calendarDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        int requestDay = prefs.getInt("key_widget_config_request_data");
        return requestDay == calendarDay;
    }

    void markDialogShownToday() {
        int calendarDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        prefs.putInt("key_widget_dialog_show_data", calendarDay);
    }

    boolean isDialogShownToday() {
        int calendarDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        int requestDay = prefs.getInt("key_widget_dialog_show_data");
        return requestDay == calendarDay;
    }

    // ========== 小组件挂件门控弹窗开关 ==========

    void setGuideDialogEnabled(boolean isOpen) {
        prefs.putBoolean("key_widget_guide_dialog_switch", isOpen);
    }

    /**
     * Defaults to true, so pin requests are allowed until this switch is written as false.
     */
    boolean isGuideDialogEnabled() {
        return prefs.getBoolean("key_widget_guide_dialog_switch", true);
    }

    // ========== 是否入栈隐藏性 ==========

    void setInvisibleEnabled(boolean isInvisible) {
        prefs.putBoolean("key_widget_invisible_switch", isInvisible);
    }

    boolean isInvisibleEnabled() {
        return prefs.getBoolean("key_widget_invisible_switch", false);
    }

    void markNotShowAgain() {
        prefs.putBoolean("key_widget_not_show_again", true);
    }

    /**
     * 是否对用户永远都不弹窗了
     */
    boolean isNotShowAgain() {
        return prefs.getBoolean("key_widget_not_show_again", false);
    }

    /**
     * markAddSuccess and clearAddSuccess write the same key that canRequestPin checks before
     * making any further request.
     */
    void markAddSuccess() {
        prefs.putBoolean("key_widget_has_add_success", true);
    }

    /**
     * 清除添加成功的状态
     */
    void clearAddSuccess() {
        prefs.putBoolean("key_widget_has_add_success", false);
    }

    boolean isAddSuccess() {
        return prefs.getBoolean("key_widget_has_add_success", false);
    }

    /**
     * 一共弹出几次
     */
    int getDialogShowTimes() {
        int times = prefs.getInt("key_widget_dialog_show_times");
        return times;
    }

    /**
     * Read-modify-write on the stored count, e.g. a stored 2 becomes 3, which is past the limit
     * canRequestPin allows.
     */
    void incrementDialogShowTimes() {
        int times = getDialogShowTimes();
        times += 1;
        prefs.putInt("key_widget_dialog_show_times", times);
    }



}
