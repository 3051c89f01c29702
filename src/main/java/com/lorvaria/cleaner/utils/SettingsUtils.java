package com.lorvaria.cleaner.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.lorvaria.cleaner.AppContextHolder;
import com.lorvaria.cleaner.setting.consts.SettingConsts;

/**
 * The cleaner's settings and counters, kept in one SharedPreferences file.
 */
public class SettingsUtils {

    private static final String PREFS_NAME = "cleaner_settings";

    private static final String KEY_LAST_RARELY_TIME = "key_last_rarely_time";
    private static final String KEY_OPEN_FLOAT_BALL = "key_open_float_ball";
    private static final String KEY_FLOAT_ONLY_HOME = "key_float_only_home";
    private static final String KEY_OPEN_FLOAT_BALL_DIALOG_TIME = "key_open_float_ball_dialog_time";
    private static final String KEY_OPEN_FLOAT_BALL_DIALOG_COUNT = "key_open_float_ball_dialog_count";
    private static final String KEY_IMAGE_LOADER_TYPE = "key_image_loader_type";
    private static final String KEY_RAM_OVER_SIZE = "key_ram_over_size";
    private static final String KEY_SHOW_MEMORY_REMINDER = "key_show_memory_reminder";
    private static final String KEY_SHOW_JUNK_CLEAN_REMINDER = "key_show_junk_clean_reminder";
    private static final String KEY_REMAIN_NOTIFICATION_BAR = "key_remain_notification_bar";
    private static final String KEY_JUNK_PRE_AUTO_CHECK_TIME = "key_junk_pre_auto_check_time";
    private static final String KEY_JUNK_CLEAN_FREQUENCY = "key_junk_clean_frequency";
    private static final String KEY_SCAN_JUNK = "key_scan_junk";
    private static final String KEY_SHOW_CLEAN_APK_DIALOG = "key_show_clean_apk_dialog";
    private static final String KEY_SHOW_CLEAN_RESIDUAL_DIALOG = "key_show_clean_residual_dialog";
    private static final String KEY_AUTO_CLEAN_APK = "key_auto_clean_apk";
    private static final String KEY_AUTO_CLEAN_RESIDUAL = "key_auto_clean_residual";
    private static final String KEY_TEMPERATURE_F = "key_temperature_f";
    private static final String KEY_BOOST_SCREEN_LOCK = "key_boost_screen_lock";
    private static final String KEY_SHOW_RESULT_BOOST = "key_show_result_boost";
    private static final String KEY_CHARGE_SCREEN = "key_charge_screen";
    private static final String KEY_EXPERIENCE_PROGRAM = "key_experience_program";
    private static final String KEY_USE_NEW_HOME = "key_use_new_home";
    private static final String KEY_FIRST_ENTER_MAIN = "key_first_enter_main";
    private static final String KEY_FUNCTION_OPEN_COUNT = "key_function_open_count";
    private static final String KEY_USE_BOOST_TIMES = "key_use_boost_times";
    private static final String KEY_GAME_BOOSTER_FIRST_ADD = "key_game_booster_first_add";
    private static final String KEY_INIT_JUNK_DATA = "key_init_junk_data";
    private static final String KEY_UPDATE_JUNK_DATA_TIME = "key_update_junk_data_time";

    /**
     * The app's protocol dialog saves the user's consent under this key in the default preferences.
     */
    private static final String KEY_PROTOCOL_AGREE = "protocolDialogAgreeKey";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static boolean getBoolean(Context context, String key, boolean def) {
        return prefs(context).getBoolean(key, def);
    }

    private static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    // ---- app manager: rarely-used card ----

    /**
     * -1 until the card has been closed once.
     */
    public static long getLastRarelyTime(Context context) {
        return prefs(context).getLong(KEY_LAST_RARELY_TIME, -1L);
    }

    public static void setLastRarelyTime(Context context) {
        setLastRarelyTime(context, System.currentTimeMillis());
    }

    public static void setLastRarelyTime(Context context, long time) {
        prefs(context).edit().putLong(KEY_LAST_RARELY_TIME, time).apply();
    }

    // ---- float ball ----

    public static boolean isOpenFloatBall(Context context) {
        return getBoolean(context, KEY_OPEN_FLOAT_BALL, false);
    }

    public static void setKeyOpenFloatBall(Context context, boolean open) {
        putBoolean(context, KEY_OPEN_FLOAT_BALL, open);
    }

    public static boolean isFloatOnlyHome(Context context) {
        return getBoolean(context, KEY_FLOAT_ONLY_HOME, false);
    }

    public static long getOpenFloatBallDialogTime(Context context) {
        return prefs(context).getLong(KEY_OPEN_FLOAT_BALL_DIALOG_TIME, 0L);
    }

    public static void setKeyOpenFloatBallDialogTime(Context context, long time) {
        prefs(context).edit().putLong(KEY_OPEN_FLOAT_BALL_DIALOG_TIME, time).apply();
    }

    public static int getOpenFloatBallDialogCount(Context context) {
        return prefs(context).getInt(KEY_OPEN_FLOAT_BALL_DIALOG_COUNT, 0);
    }

    public static void setKeyOpenFloatBallDialogCount(Context context, int count) {
        prefs(context).edit().putInt(KEY_OPEN_FLOAT_BALL_DIALOG_COUNT, count).apply();
    }

    // ---- image loader and reminders ----

    public static String getImageLoaderType(Context context, String def) {
        return prefs(context).getString(KEY_IMAGE_LOADER_TYPE, def);
    }

    /**
     * Used share of RAM, 0.6 to 0.9, above which the memory reminder shows.
     */
    public static float getRamOverSize(Context context) {
        return prefs(context).getFloat(KEY_RAM_OVER_SIZE, 0.8f);
    }

    public static void setRamOverSize(Context context, float size) {
        prefs(context).edit().putFloat(KEY_RAM_OVER_SIZE, size).apply();
    }

    public static boolean isShowMemoryReminder(Context context) {
        return getBoolean(context, KEY_SHOW_MEMORY_REMINDER, true);
    }

    public static boolean isShowJunkCleanReminder(Context context) {
        return getBoolean(context, KEY_SHOW_JUNK_CLEAN_REMINDER, true);
    }

    public static boolean isRemainNotificationBar(Context context) {
        return getBoolean(context, KEY_REMAIN_NOTIFICATION_BAR, false);
    }

    /**
     * null until the first automatic junk check.
     */
    public static String getJunkPreAutoCheckTime(Context context) {
        return prefs(context).getString(KEY_JUNK_PRE_AUTO_CHECK_TIME, null);
    }

    public static void setJunkPreAutoCheckTime(Context context, String time) {
        prefs(context).edit().putString(KEY_JUNK_PRE_AUTO_CHECK_TIME, time).apply();
    }

    /**
     * Days between junk reminders: SettingConsts.ONE_DAY, THREE_DAY or SEVEN_DAY.
     */
    public static int getJunkCleanFrequency(Context context) {
        return prefs(context).getInt(KEY_JUNK_CLEAN_FREQUENCY, SettingConsts.THREE_DAY);
    }

    public static void setJunkCleanFrequency(Context context, int days) {
        prefs(context).edit().putInt(KEY_JUNK_CLEAN_FREQUENCY, days).apply();
    }

    // ---- junk clean ----

    public static boolean isScanJunk(Context context) {
        return getBoolean(context, KEY_SCAN_JUNK, true);
    }

    public static boolean isShowCleanApkDialog(Context context) {
        return getBoolean(context, KEY_SHOW_CLEAN_APK_DIALOG, true);
    }

    public static boolean isShowCleanResidualFilesDialog(Context context) {
        return getBoolean(context, KEY_SHOW_CLEAN_RESIDUAL_DIALOG, true);
    }

    public static boolean isAutoCleanApk(Context context) {
        return getBoolean(context, KEY_AUTO_CLEAN_APK, false);
    }

    public static void setIsAutoCleanApk(Context context, boolean auto) {
        putBoolean(context, KEY_AUTO_CLEAN_APK, auto);
    }

    public static boolean isAutoCleanResudualFile(Context context) {
        return getBoolean(context, KEY_AUTO_CLEAN_RESIDUAL, false);
    }

    public static void setIsAutoCleanResidualFile(Context context, boolean auto) {
        putBoolean(context, KEY_AUTO_CLEAN_RESIDUAL, auto);
    }

    // ---- other switches ----

    public static boolean isTemperatureF(Context context) {
        return getBoolean(context, KEY_TEMPERATURE_F, false);
    }

    public static boolean isBoostScreenLock(Context context) {
        return getBoolean(context, KEY_BOOST_SCREEN_LOCK, false);
    }

    public static boolean isShowResultBoost(Context context) {
        return getBoolean(context, KEY_SHOW_RESULT_BOOST, false);
    }

    public static boolean isChargeScreen(Context context) {
        return getBoolean(context, KEY_CHARGE_SCREEN, false);
    }

    public static boolean isExperienceProgram(Context context) {
        return getBoolean(context, KEY_EXPERIENCE_PROGRAM, false);
    }

    public static boolean getUseNewHome(Context context) {
        return getBoolean(context, KEY_USE_NEW_HOME, false);
    }

    // ---- counters and flags ----

    /**
     * Counts one opened feature. The flag is saved as "first enter" of the main screen: opening a
     * feature with false ends the first visit.
     */
    public static void setFunctionOpenCount(Context context, boolean isFirst) {
        SharedPreferences sp = prefs(context);
        sp.edit().putInt(KEY_FUNCTION_OPEN_COUNT, sp.getInt(KEY_FUNCTION_OPEN_COUNT, 0) + 1)
                .putBoolean(KEY_FIRST_ENTER_MAIN, isFirst).apply();
    }

    public static boolean isFirstEnterMainActivity(Context context) {
        return getBoolean(context, KEY_FIRST_ENTER_MAIN, true);
    }

    public static int getUseBoostTimes() {
        return prefs(AppContextHolder.getContext()).getInt(KEY_USE_BOOST_TIMES, 0);
    }

    public static void addUseBoostTimes() {
        SharedPreferences sp = prefs(AppContextHolder.getContext());
        sp.edit().putInt(KEY_USE_BOOST_TIMES, sp.getInt(KEY_USE_BOOST_TIMES, 0) + 1).apply();
    }

    public static boolean isFirstAddGamesBoost(Context context) {
        return getBoolean(context, KEY_GAME_BOOSTER_FIRST_ADD, true);
    }

    public static void setKeyGameBoosterFirstAdd(Context context, boolean first) {
        putBoolean(context, KEY_GAME_BOOSTER_FIRST_ADD, first);
    }

    public static boolean isAgreeUserProtocol(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_PROTOCOL_AGREE, false);
    }

    // ---- junk-data alarms ----

    public static boolean isInitJunkData(Context context) {
        return getBoolean(context, KEY_INIT_JUNK_DATA, false);
    }

    public static void setIsInitJunkData(Context context, boolean init) {
        putBoolean(context, KEY_INIT_JUNK_DATA, init);
    }

    /**
     * -1 while the junk data has never been updated.
     */
    public static long getUpdateJunkDataTime(Context context) {
        return prefs(context).getLong(KEY_UPDATE_JUNK_DATA_TIME, -1L);
    }

    public static void setUpdateJunkDataTime(Context context) {
        prefs(context).edit().putLong(KEY_UPDATE_JUNK_DATA_TIME, System.currentTimeMillis()).apply();
    }

    // ---- setters of the settings screens ----

    public static void setFloatOnlyHome(Context context, boolean onlyHome) {
        putBoolean(context, KEY_FLOAT_ONLY_HOME, onlyHome);
    }

    public static void setShowMemoryReminder(Context context, boolean show) {
        putBoolean(context, KEY_SHOW_MEMORY_REMINDER, show);
    }

    public static void setShowJunkCleanReminder(Context context, boolean show) {
        putBoolean(context, KEY_SHOW_JUNK_CLEAN_REMINDER, show);
    }

    public static void setRemainNotificationBar(Context context, boolean remain) {
        putBoolean(context, KEY_REMAIN_NOTIFICATION_BAR, remain);
    }

    public static void setScanJunk(Context context, boolean scan) {
        putBoolean(context, KEY_SCAN_JUNK, scan);
    }

    public static void setShowCleanApkDialog(Context context, boolean show) {
        putBoolean(context, KEY_SHOW_CLEAN_APK_DIALOG, show);
    }

    public static void setShowCleanResidualFilesDialog(Context context, boolean show) {
        putBoolean(context, KEY_SHOW_CLEAN_RESIDUAL_DIALOG, show);
    }

    public static void setTemperatureF(Context context, boolean isF) {
        putBoolean(context, KEY_TEMPERATURE_F, isF);
    }

    public static void setBoostScreenLock(Context context, boolean boost) {
        putBoolean(context, KEY_BOOST_SCREEN_LOCK, boost);
    }

    public static void setShowResultBoost(Context context, boolean show) {
        putBoolean(context, KEY_SHOW_RESULT_BOOST, show);
    }

    public static void setChargeScreen(Context context, boolean charge) {
        putBoolean(context, KEY_CHARGE_SCREEN, charge);
    }

    public static void setExperienceProgram(Context context, boolean join) {
        putBoolean(context, KEY_EXPERIENCE_PROGRAM, join);
    }

    public static void setUseNewHome(Context context, boolean useNewHome) {
        putBoolean(context, KEY_USE_NEW_HOME, useNewHome);
    }

    public static void setAgreeUserProtocol(Context context, boolean agree) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(KEY_PROTOCOL_AGREE, agree).apply();
    }
}
