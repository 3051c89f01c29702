/*
 * Holds the notification id, a half-hour interval, and the intent actions and extras that
 * AppMonitorService's static helpers build and its onStartCommand dispatches on.
 */
package com.veltatro.appmonitor;

public interface MonitorConstants {
    /** 应用监控Service不可与其它Service重复 */
    public static final int NOTIFICATION_ID = 0xabcd32;
    /** 两次缓存周期是半个小时**/
    public static final long OFFLINE_AD_INTERVAL = 3600000 / 2;

    public interface IntentActions {
        /**
         * Every action and extra below is this prefix plus a fixed suffix, so they stay distinct
         * as long as the suffixes differ.
         */
        public static final String PKG_NAME = "com.lorvaria.cleaner";
        public static final String ACTION_START = PKG_NAME + ".intent.action.start_lock_service";
        public static final String ACTION_RESTART = PKG_NAME + ".intent.action.restart_lock_service";
        public static final String EXTRA_FORCE_RESTART = PKG_NAME + ".intent.extra.force_restart";
        public static final String ACTION_STOP = PKG_NAME + ".intent.action.stop_lock_service";
        public static final String ACTION_START_USAGE_LISTEN = PKG_NAME + ".intent.action.start_usage_listen";
        public static final String ACTION_STOP_USAGE_LISTEN = PKG_NAME + ".intent.action.stop_usage_listen";
        public static final String ACTION_PKG_NOT_LOCK = PKG_NAME + ".intent.action.pkg_not_lock";
        public static final String EXTRA_PKG_NOT_LOCK = PKG_NAME + ".extra_pkg_not_lock";
    }

    /** MonitorService Handlers 消息定义 and 锁相关Callback 值定义*/
    public interface ServiceMessages {
        /**
         * Message ids are offsets from this base, giving 30001 and 30002.
         */
        int BASEID = 30000;
        /** 将取消 */
        @Deprecated
        int MSG_LAST_CACHE_TIME_UPDATE = BASEID + 1;
        int MSG_RESTART_LOCK_SERVICE = BASEID + 2;
    }
}
