/*
 * Holds the lock screen settings in the lockpreference file, with one cached field per setting.
 * Getters load on first use, when a boxed field is null or an int field is -1, and supply
 * defaults. Setters update the cache and write through the shared editor, and most then call
 * notifySettingChanged to fire a callback through AppLockCallBackManager. As a Parcelable, the
 * cached values travel between processes, including which ones are still unloaded. An unparceled
 * copy has no context, preferences or editor until resetContext is called.
 */
package com.veltatro.setting.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;

import com.veltatro.global.AppConstants;
import com.veltatro.global.AppLockCallBackManager;
import com.veltatro.setting.SettingConstants;
import com.veltatro.utils.AppUtils2;
import com.veltatro.utils.AppVersionTracker;
import com.veltatro.utils.LogUtil;

import java.io.File;

public class LockSettingPreferences implements Parcelable {

    /**
     * Mode codes stored under KEY_LOCKMODE; pattern is also the default when nothing is stored.
     */
    public static final int MODE_PATTERN = 0;
    public static final int MODE_PASSWORD = 1;
    public static final int[] LOCK_MODE_VALUES = {MODE_PATTERN, MODE_PASSWORD};

    /**
     * Delays are in milliseconds, e.g. LOCK_INTERVAL_2MIN is 2 * 60 * 1000 = 120000.
     */
    public static final int LOCK_INTERVAL_IMMEDIATELY = 0;
    public static final int LOCK_INTERVAL_30S = 30 * 1000;
    public static final int LOCK_INTERVAL_1MIN = 60 * 1000;
    public static final int LOCK_INTERVAL_2MIN = 2 * 60 * 1000;
    public static final int LOCK_INTERVAL_5MIN = 5 * 60 * 1000;
    public static final int LOCK_INTERVAL_10MIN = 10 * 60 * 1000;
    /**
     * A negative marker outside the millisecond range that is not -1, the value the Parcel format
     * uses for an unloaded lockInterval.
     */
    public static final int LOCK_INTERVAL_UNTIL_SCREEN_LOCK = -999;

    /**
     * Every allowed interval, shortest delay first, with the screen-lock marker last; none of them
     * equals -1.
     */
    public static final int[] LOCK_INTERVAL_VALUES = {
            LOCK_INTERVAL_IMMEDIATELY, LOCK_INTERVAL_30S, LOCK_INTERVAL_1MIN, LOCK_INTERVAL_2MIN, LOCK_INTERVAL_5MIN, LOCK_INTERVAL_10MIN
            , LOCK_INTERVAL_UNTIL_SCREEN_LOCK
    };
    private SharedPreferences preferences;

    private Context context;
    /**
     * One editor taken from preferences and reused by every setter; each put is followed at once
     * by apply or commit.
     */
    private SharedPreferences.Editor editor;
    /**
     * 锁类型（手势or密码）
     */
    private Integer lockMode;

    /**
     * 震动反馈
     */
    private Boolean vibrate;

    /**
     * 隐身模式
     */
    private Boolean hideTrack;

    /**
     * 随机数字
     */
    private Boolean randomNum;

    /**
     * 锁间隔时间
     */
    private Integer lockInterval;

    /**
     * 新安装了应用提示卡片
     */
    private Boolean remindNewApp;

    /**
     * 壁纸已更新
     */
    private Boolean wallpaperUpdated;

    /**
     * 主题
     */
    private String themePkgName;

    /**
     * 使用壁纸
     */
    private Boolean useWallpaper;
    /**
     * Like the boxed fields, null in these string fields means not yet loaded.
     */
    private String useWallpaperPkgName;
    private String abTest;
    /**
     * For these three ints, -1 means not yet loaded, and that sentinel is parceled as is.
     */
    private int wallpaperIndex = -1;
    private int disguiserType = -1;
    private int protectorTimes = -1;

    /**
     * 保护开关
     */
    private Boolean protectorSwitch;

    /**
     * 加速开关
     */
    private Boolean boostSwitch;

    /**
     * Opens the file and the editor at once, so an instance built this way can read and write
     * immediately.
     */
    public LockSettingPreferences(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences(SettingConstants.PreferenceFileNames.LOCKPREFERENCE, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * 设置Context
     */
    public void resetContext(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences(SettingConstants.PreferenceFileNames.LOCKPREFERENCE, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * Returns the cached mode, reading it once with MODE_PATTERN as the default when the file has
     * no entry.
     */
    int getLockMode() {
        if (lockMode == null) {
            lockMode = preferences.getInt(SettingConstants.PreferenceKeys.KEY_LOCKMODE, MODE_PATTERN);
        }
        return lockMode;
    }

    void setLockMode(int mode) {
        lockMode = mode;

        // commit writes synchronously, unlike the apply used by most setters, so the mode is on
        // disk when this returns.
        editor.putInt(SettingConstants.PreferenceKeys.KEY_LOCKMODE, mode).commit();
        notifySettingChanged();
    }

    boolean getVibrate() {
        if (vibrate == null) {
            vibrate = preferences.getBoolean(SettingConstants.PreferenceKeys.KEY_VIBRATE, false);
        }
        return vibrate;
    }

    void setVibrate(boolean enable) {
        vibrate = enable;

        // apply queues the disk write but updates the in-memory preferences at once, so a read
        // that follows in this process already sees the new value.
        editor.putBoolean(SettingConstants.PreferenceKeys.KEY_VIBRATE, enable).apply();
        notifySettingChanged();
    }

    public boolean isHideTrack() {
        if (hideTrack == null) {
            hideTrack = preferences.getBoolean(SettingConstants.PreferenceKeys.KEY_HIDETRACK, false);
        }
        return hideTrack;
    }

    void setHideTrack(boolean enable) {
        hideTrack = enable;

        editor.putBoolean(SettingConstants.PreferenceKeys.KEY_HIDETRACK, enable).apply();
        notifySettingChanged();
    }

    boolean getRandomNum() {
        if (randomNum == null) {
            randomNum = preferences.getBoolean(SettingConstants.PreferenceKeys.KEY_RANDOMNUM, false);
        }
        return randomNum;
    }

    void setRandomNum(boolean enable) {
        randomNum = enable;

        editor.putBoolean(SettingConstants.PreferenceKeys.KEY_RANDOMNUM, enable).apply();
        notifySettingChanged();
    }

    Integer getLockInterval() {
        if (lockInterval == null) {
            lockInterval = preferences.getInt(SettingConstants.PreferenceKeys.KEY_LOCK_INTERVAL, LOCK_INTERVAL_IMMEDIATELY);
        }
        return lockInterval;
    }

    /**
     * interval is unboxed for the write, so a null argument throws NullPointerException after the
     * cache has already been set to null.
     */
    void setLockInterval(Integer interval) {
        lockInterval = interval;

        editor.putInt(SettingConstants.PreferenceKeys.KEY_LOCK_INTERVAL, interval).apply();
        notifySettingChanged();
    }

    /**
     * Defaults to true when unset, unlike most switches here, which default to false.
     */
    Boolean getRemindNewApp() {
        if (remindNewApp == null) {
            remindNewApp = preferences.getBoolean(SettingConstants.PreferenceKeys.KEY_REMIND_NEW_APP, true);
        }
        return remindNewApp;
    }

    void setRemindNewApp(Boolean remind) {
        remindNewApp = remind;

        editor.putBoolean(SettingConstants.PreferenceKeys.KEY_REMIND_NEW_APP, remind).apply();
        notifySettingChanged();
    }

    void setWallpaperIndex(int wallpaperIndex) {
        this.wallpaperIndex = wallpaperIndex;
        editor.putInt(SettingConstants.PreferenceKeys.KEY_WALLPAPER_INDEX, wallpaperIndex).apply();
        notifySettingChanged();
    }

    /**
     * With no stored index, the default depends on the file system: 2 if a file exists at
     * WALLPAPER_PATH, otherwise 1. The check runs only while the cache is -1.
     */
    int getWallpaperIndex() {
        if (wallpaperIndex == -1) {
            File file = new File(AppConstants.PathConstants.WALLPAPER_PATH);
            wallpaperIndex = preferences.getInt(SettingConstants.PreferenceKeys.KEY_WALLPAPER_INDEX, file.exists() ? 2 : 1);
        }
        return wallpaperIndex;
    }

    int getDisguiserType() {
        if (disguiserType == -1) {
            disguiserType = preferences.getInt(SettingConstants.PreferenceKeys.KEY_DISGUISER_TYPE, 0);
        }
        return disguiserType;
    }

    void setDisguiserType(int disguiserType) {
        this.disguiserType = disguiserType;
        editor.putInt(SettingConstants.PreferenceKeys.KEY_DISGUISER_TYPE, disguiserType).apply();
        notifySettingChanged();
    }

    int getProtectorTimes() {
        if (protectorTimes == -1) {
            // The default comes from the first version code: below 30 gives 1, 30 or more gives 2.
            // A stored value always takes precedence.
            int times = AppVersionTracker.getFirstVersionCode() < 30 ? 1 : 2;
            protectorTimes = preferences.getInt(SettingConstants.PreferenceKeys.KEY_PROTECTOR_TIMES, times);
        }
        return protectorTimes;
    }

    void setProtectorTimes(int times) {
        this.protectorTimes = times;
        editor.putInt(SettingConstants.PreferenceKeys.KEY_PROTECTOR_TIMES, times).apply();
        notifySettingChanged();
    }

    boolean isProtectorSwitch() {
        if (protectorSwitch == null) {
            protectorSwitch = preferences.getBoolean(SettingConstants.PreferenceKeys.KEY_PROTECTOR_SWITCH, false);
        }
        return protectorSwitch;
    }

    void setProtectorSwitch(boolean enable) {
        protectorSwitch = enable;
        editor.putBoolean(SettingConstants.PreferenceKeys.KEY_PROTECTOR_SWITCH, enable).apply();
        notifySettingChanged();
    }

    boolean isBoostSwitch() {
        if (boostSwitch == null) {
            boostSwitch = preferences.getBoolean(SettingConstants.PreferenceKeys.KEY_BOOST_SWITCH, false);
        }
        return boostSwitch;
    }

    void setBoostSwitch(boolean enable) {
        this.boostSwitch = enable;
        editor.putBoolean(SettingConstants.PreferenceKeys.KEY_BOOST_SWITCH, enable).apply();
        notifySettingChanged();
    }

    void setWallpaperUpdated(boolean updated) {
        this.wallpaperUpdated = updated;

        editor.putBoolean(SettingConstants.PreferenceKeys.KEY_WALLPAPER_UPDATED, updated).apply();
        notifySettingChanged();
    }

    boolean isWallpaperUpdated() {
        if (wallpaperUpdated == null) {
            wallpaperUpdated = preferences.getBoolean(SettingConstants.PreferenceKeys.KEY_WALLPAPER_UPDATED, true);
        }
        return wallpaperUpdated;
    }

    /**
     * Writes and caches the theme without calling notifySettingChanged.
     */
    void setThemePkgName(String pkgName) {
        themePkgName = pkgName;

        editor.putString(SettingConstants.PreferenceKeys.KEY_THEME_PKGNAME, pkgName).apply();
    }

    /**
     * Takes the cached or stored value, with a fixed package name as default. If that package is
     * not installed, the app's own package is used and kept in the cache, while the stored value
     * stays unchanged. The install check runs on every call.
     */
    String getThemePkgName() {
        if (themePkgName == null) {
            themePkgName = preferences.getString(SettingConstants.PreferenceKeys.KEY_THEME_PKGNAME, "com.lorvaria.cleaner");
        }

        if (!AppUtils2.isAppInstall(context, themePkgName)) {
            themePkgName = context.getPackageName();
        }
        return themePkgName;
    }

    /**
     * Reads straight from storage with the app's own package as default, skipping the cache and
     * the install check, so it can return a package that is not installed.
     */
    String getStoredThemePkgName() {
        return preferences.getString(SettingConstants.PreferenceKeys.KEY_THEME_PKGNAME, context.getPackageName());
    }

    Boolean getUseWallpaper() {
        if (useWallpaper == null) {
            useWallpaper = preferences.getBoolean(SettingConstants.PreferenceKeys.KEY_USE_WALLPAPER, false);
        }
        return useWallpaper;
    }

    void setUseWallpaper(boolean use) {
        this.useWallpaper = use;

        editor.putBoolean(SettingConstants.PreferenceKeys.KEY_USE_WALLPAPER, use).apply();
        notifySettingChanged();
    }

    void setUseWallpaperPkgName(String pkgName) {
        this.useWallpaperPkgName = pkgName;

        editor.putString(SettingConstants.PreferenceKeys.KEY_USE_WALLPAPER_PKGNAME, pkgName).apply();
        notifySettingChanged();
    }

    String getUseWallpaperPkgName() {
        if (useWallpaperPkgName == null) {
            // Defaults to the app's own package when nothing is stored.
            useWallpaperPkgName = preferences.getString(SettingConstants.PreferenceKeys.KEY_USE_WALLPAPER_PKGNAME, context.getPackageName());
        }

        return useWallpaperPkgName;
    }

    /**
     * Runs after each notifying setter; it logs, then passes the two numbers unchanged to
     * notifyMainCallBack.
     */
    private void notifySettingChanged() {
        LogUtil.logv("settingipc", "notifyChange");

        AppLockCallBackManager.getInstance().notifyMainCallBack(10000, 10008);
    }

    /****************************************** 支持跨进程 Parcelable ******************************************/
    public static final Creator<LockSettingPreferences> CREATOR = new Creator<LockSettingPreferences>() {
        @Override
        public LockSettingPreferences createFromParcel(Parcel in) {
            return new LockSettingPreferences(in);
        }

        @Override
        public LockSettingPreferences[] newArray(int size) {
            return new LockSettingPreferences[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them. For boxed fields an int -1
     * restores null, and for booleans 1 means true and 0 false. Leaves context, preferences and
     * editor null, so call resetContext before any setter or any getter that must load.
     */
    protected LockSettingPreferences(Parcel in) {
        int lockMode = in.readInt();
        if (lockMode != -1) {
            this.lockMode = lockMode;
        } else {
            this.lockMode = null;
        }

        int vibrate = in.readInt();
        if (vibrate != -1) {
            this.vibrate = vibrate == 1;
        } else {
            this.vibrate = null;
        }

        int hideTrack = in.readInt();
        if (hideTrack != -1) {
            this.hideTrack = hideTrack == 1;
        } else {
            this.hideTrack = null;
        }

        int randomNum = in.readInt();
        if (randomNum != -1) {
            this.randomNum = randomNum == 1;
        } else {
            this.randomNum = null;
        }

        int lockInterval = in.readInt();
        if (lockInterval != -1) {
            this.lockInterval = lockInterval;
        } else {
            this.lockInterval = null;
        }

        int remindNewApp = in.readInt();
        if (remindNewApp != -1) {
            this.remindNewApp = remindNewApp == 1;
        } else {
            this.remindNewApp = null;
        }

        // These ints are restored raw, keeping -1 as the not-loaded sentinel.
        this.wallpaperIndex = in.readInt();
        this.disguiserType = in.readInt();
        this.protectorTimes = in.readInt();

        int protectorSwitch = in.readInt();
        if (protectorSwitch != -1) {
            this.protectorSwitch = protectorSwitch == 1;
        } else {
            this.protectorSwitch = null;
        }

        int boostSwitch = in.readInt();
        if (boostSwitch != -1) {
            this.boostSwitch = boostSwitch == 1;
        } else {
            this.boostSwitch = null;
        }

        int wallpaperUpdated = in.readInt();
        if (wallpaperUpdated != -1) {
            this.wallpaperUpdated = wallpaperUpdated == 1;
        } else {
            this.wallpaperUpdated = null;
        }

        this.themePkgName = in.readString();

        int useWallpaper = in.readInt();
        if (useWallpaper != -1) {
            this.useWallpaper = useWallpaper == 1;
        } else {
            this.useWallpaper = null;
        }

        this.useWallpaperPkgName = in.readString();

        // Last field in the stream; any new field must go at the end of both this constructor and
        // writeToParcel, in matching order.
        this.abTest = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boxed field is written as one int, with -1 for null, so the reader can tell
        // unloaded from a real value; e.g. vibrate true writes 1, null writes -1.
        if (lockMode != null) {
            dest.writeInt(lockMode);
        } else {
            dest.writeInt(-1);
        }

        if (vibrate != null) {
            dest.writeInt(vibrate ? 1 : 0);
        } else {
            dest.writeInt(-1);
        }

        if (hideTrack != null) {
            dest.writeInt(hideTrack ? 1 : 0);
        } else {
            dest.writeInt(-1);
        }

        if (randomNum != null) {
            dest.writeInt(randomNum ? 1 : 0);
        } else {
            dest.writeInt(-1);
        }

        // None of LOCK_INTERVAL_VALUES is -1, so -1 here stands only for an unloaded interval.
        if (lockInterval != null) {
            dest.writeInt(lockInterval);
        } else {
            dest.writeInt(-1);
        }

        if (remindNewApp != null) {
            dest.writeInt(remindNewApp ? 1 : 0);
        } else {
            dest.writeInt(-1);
        }

        dest.writeInt(this.wallpaperIndex);
        dest.writeInt(this.disguiserType);
        dest.writeInt(this.protectorTimes);
        if (protectorSwitch != null) {
            dest.writeInt(protectorSwitch ? 1 : 0);
        } else {
            dest.writeInt(-1);
        }

        if (boostSwitch != null) {
            dest.writeInt(boostSwitch ? 1 : 0);
        } else {
            dest.writeInt(-1);
        }

        if (wallpaperUpdated != null) {
            dest.writeInt(wallpaperUpdated ? 1 : 0);
        } else {
            dest.writeInt(-1);
        }

        // Always written (also when null) so the reader stays in step
        dest.writeString(themePkgName);

        if (useWallpaper != null) {
            dest.writeInt(useWallpaper ? 1 : 0);
        } else {
            dest.writeInt(-1);
        }

        // writeString accepts null and readString returns it, so these fields need no marker.
        dest.writeString(this.useWallpaperPkgName);
        dest.writeString(this.abTest);
    }

    /**
     * Commits synchronously and, unlike most setters, sends no change notification.
     */
    void setAbTest(String abtest) {
        this.abTest = abtest;
        editor.putString(SettingConstants.PreferenceKeys.KEY_AB_TEST, abtest).commit();
    }

    String getAbTest() {
        if (abTest == null) {
            // The default comes from a DefaultValues instance built on each load while the cache
            // is null.
            abTest = preferences.getString(SettingConstants.PreferenceKeys.KEY_AB_TEST, new DefaultValues(context).getDefaultAbTest());
        }
        return abTest;
    }

    /**
     * Returns -1 when no first version code has been saved.
     */
    int getFirstVersionCode() {
        return preferences.getInt(SettingConstants.PreferenceKeys.KEY_FIRST_VERSION_CODE, -1);
    }

    /**
     * Also commits synchronously; no cached field backs this value, so each read goes to storage.
     */
    void setFirstVersionCode(int versionCode) {
        editor.putInt(SettingConstants.PreferenceKeys.KEY_FIRST_VERSION_CODE, versionCode).commit();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
