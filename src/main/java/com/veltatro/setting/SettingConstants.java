/*
 * Holds the fixed strings the settings code uses as SharedPreferences file names and keys, grouped
 * into nested interfaces whose fields are implicitly public static final. The preference classes
 * pass these values to getSharedPreferences and to their get and put calls, so the string value,
 * not the field name, is what ends up on disk. Changing a value leaves previously saved data under
 * the old string, unread.
 */
package com.veltatro.setting;

public interface SettingConstants {

    /**
     * Each value names one SharedPreferences file; the shown classes open PROCESS_APPMONITOR,
     * FINDPREFERENCE and LOCKPREFERENCE, all in private mode.
     */
    public interface PreferenceFileNames {
        public static final String COMMONPREFERENCE = "common_preference";
        public static final String SECUREPREFERENCE = "securepreference";
        public static final String FINDPREFERENCE = "findpreference";
        public static final String LOCKPREFERENCE = "lockpreference";
        public static final String DISGUISERPREFENCE = "disguiserprefence";
        public static final String REMOTEPREFERENCE = "remotepreference";
        /**
         * AppMonitorPreferences reads and writes its flags and its timestamp through the first of
         * these files.
         */
        public static final String PROCESS_APPMONITOR = "process_appmonitor";
        public static final String PROCESS_LOCKSERVICES = "process_lockservices";
        public static final String PROCESS_MAIN = "process_main";
    }

    /**
     * A fixed page address, not a storage name or key like the entries around it.
     */
    public interface FacebookConstants {
        public static final String FACEBOOK_ADCHOICE_URL = "https://m.facebook.com/ads/ad_choices";
    }

    /**
     * Keys used inside the files above; the file a key lives in is chosen by the class that reads
     * it, so the same key string in two files means two separate values.
     */
    public interface PreferenceKeys {

        public static final String KEY_DISGUISER_GUIDE = "key_disguiser_guide";
        public static final String KEY_PROTECTOR_GUIDE = "key_protector_guide";
        /**
         * The stored string lacks the _guide suffix of the field name; storage goes by the string,
         * so the field can be renamed but the value must stay.
         */
        public static final String KEY_CHANGE_LOCK_INTERVAL_GUIDE = "key_change_lock_interval";
        public static final String KEY_LAST_LOCK_PERFORM_AD_TIME = "key_last_lock_perform_ad_time";
        public static final String KEY_HIDETRACK = "key_hidetrack";
        /**
         * LockSettingPreferences stores the lock mode here as an int, 0 for pattern and 1 for
         * password.
         */
        public static final String KEY_LOCKMODE = "key_lockmode";
        public static final String KEY_PATTERNKEY = "key_patternkey";
        public static final String KEY_PASSWORDKEY = "key_passwordkey";
        public static final String KEY_RANDOMNUM = "key_randomnum";

        public static final String KEY_LAST_VERSION = "key_last_version";
        public static final String KEY_VIBRATE = "key_vibrate";
        public static final String KEY_WALLPAPER_UPDATED = "key_wallpaper_updated";
        public static final String KEY_USE_WALLPAPER = "key_use_wallpaper";
        public static final String KEY_INSTALL_TIME = "key_install_time";
        public static final String KEY_THEME_PKGNAME = "key_theme_pkgname";
        public static final String KEY_USE_WALLPAPER_PKGNAME = "key_use_wallpaper_pkgname";
        /**
         * These three keys hold plain strings in the FINDPREFERENCE file through
         * LockSecurePreferences, read back with an empty-string default.
         */
        public static final String KEY_SECURITY_ANSWER = "key_security_answer";
        public static final String KEY_SECURITY_QUESTION = "key_security_question";
        public static final String KEY_SECURITY_MAIL = "key_security_mail";

        public static final String KEY_NEED_BOOST_ROCKET = "key_need_boost_rocket";

        public static final String KEY_AD_CONTROLLER = "key_ad_controller";
        public static final String KEY_BOOST_SWITCH = "key_boost_switch";
        /**
         * The trailing 1 is part of the stored key, so dropping it would read back an absent
         * value.
         */
        public static final String KEY_LAST_CHECK_UPDATE_TIME = "key_last_check_update_time1";

        public static final String KEY_WALLPAPER_INDEX = "key_wallpaper_index";
        public static final String KEY_DISGUISER_TYPE = "key_disguiser_type";
        public static final String KEY_PROTECTOR_SWITCH = "key_protector_switch";
        public static final String KEY_PROTECTOR_TIMES = "key_protector_times";
        /**
         * Holds the lock delay in milliseconds, or -999 for the until-screen-lock choice defined
         * in LockSettingPreferences.
         */
        public static final String KEY_LOCK_INTERVAL = "key_lock_interval";
        public static final String KEY_REMIND_NEW_APP = "key_remind_new_app";
        public static final String KEY_PWD_ERROR_TIME = "key_pwd_error_time";

        public static final String KEY_FIRST_NEED_SHOW_GUIDE = "key_first_need_show_guide";
        public static final String KEY_FIRST_NEED_SHOW_REC_DIALOG = "key_first_need_show_rec_dialog";
        public static final String KEY_NO_LOCK_NOTIFY = "key_no_lock_notify";
        public static final String KEY_FIRST_RUN = "key_first_run";
        public static final String KEY_AB_TEST = "key_ab_test";
        public static final String KEY_AB_CONTROLL = "key_ab_controll";
        public static final String KEY_NEED_SHOW_RATTING_DIALOG = "key_need_show_ratting_dialog";
        public static final String KEY_FIRST_VERSION_CODE = "key_first_version_code";
        public static final String KEY_SHOWN_ACCESS_FLOAT_VIEW = "key_shown_access_float_view";
        public static final String KEY_NEED_SHOW_SECURITY_QUESTION = "key_need_show_security_question";
        public static final String KEY_DATA_UPDATED = "key_data_updated";
        public static final String KEY_SHOWN_LOCKER_SCREEN_DIALOG = "key_shown_locker_screen_dialog";
        public static final String KEY_SHOWN_LOCKER_SCREEN_GUIDE = "key_shown_locker_screen_guide";
        public static final String KEY_GUIDE_REC_PROTECT = "key_guide_rec_protect";
        public static final String KEY_BAD_EGG_UPDATE = "key_bad_egg_update";
        public static final String KEY_BAD_EGG_TIMES = "key_bad_egg_times";
        /**
         * The stored key ends in _ad, without _time; AppMonitorPreferences writes
         * System.currentTimeMillis() under it.
         */
        public static final String KEY_LAST_OFFLINE_AD_TIME = "key_last_offline_ad";
        public static final String KEY_SHOWN_LOCKER_SCREEN = "key_shown_locker_screen";
        public static final String KEY_NEED_GUIDE_MANY_LOCK = "key_need_guide_many_lock";
        /**
         * These values carry no key_ prefix, which matters only for matching data already saved
         * under them.
         */
        public static final String SHOW_LOCK_RED_POINT_NUMBER = "show_lock_red_point_number";
        public static final String KEY_NEED_SHOW_HOME_RED_POT = "key_need_show_home_red_pot";
        public static final String KEY_ENTER_MAIN_COUNT = "key_enter_main_count";

        public static final String KEY_UPDTE_CONFIG_TIME = "key_updte_config_time";
        public static final String KEY_UPDTE_CONFIG_INTERVAL = "key_updte_config_interval";
        public static final String KEY_CLEAN_TIME = "key_clean_time";

        public static final String LUCKY_WHEEL_PROGRESS = "lucky_wheel_progress";
        public static final String LUCKY_WHEEL_COIN_NUM = "lucky_wheel_coin_num";
        public static final String LUCKY_WHEEL_COIN_IS_MUCH = "lucky_wheel_coin_is_much";
        public static final String INTO_LUCKY_WHEEL_TIME = "into_lucky_wheel_time";
    }
}
