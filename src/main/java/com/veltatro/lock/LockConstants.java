/*
 * Holds the shared integer message codes and intent strings that the lock components exchange.
 * In-process lock messages are offsets from BASEID (20000) and IPC messages are offsets from
 * IPC_BASEID (25000), so the two sets stay distinct while lock offsets remain under 5000. For
 * example, MSG_HOME_KEY_PRESSED is 20002.
 */
package com.veltatro.lock;

public interface LockConstants {
    int BASEID = 20000;

    interface LockMessages {
        int MSG_EXIT_LOCK_SERIVE = BASEID + 1;
        int MSG_HOME_KEY_PRESSED = BASEID + 2;
        int MSG_KEY_ENTER_ERROR = BASEID + 3;
        int MSG_TAKEPHOTO = BASEID + 4;
        int MSG_TAKEPHOTO_END = BASEID + 5;
        int MSG_PASSCODE_CHANGE = BASEID + 6;
        int MSG_HIDE_LOCK_VIEW = BASEID + 7;
        @Deprecated
        int MSG_APP_LOCK_SUCCESS = BASEID + 16;
        int MSG_SHOW_LUCKY = BASEID + 19;
        int MSG_BACK_KEY_PRESSED = BASEID + 20;

        int MSG_CAMERA_FOCUS_END = BASEID + 21;
        int MSG_TAKE_PHOTO_FAILED = BASEID + 22;
        int MSG_HIDE_LOCK_VIEW_IMMEDIATELY = BASEID + 24;
        int LOCK_MENU_SETTING_CHANEGE = BASEID + 25;
        int MSG_KILL_SELF = BASEID + 33;
        int MSG_CLEAN_FINISH = BASEID + 34;
        int MSG_HIDE_BOOST_CLEAN_RESULT = BASEID + 35;
        int MSG_UPDATE_BOOST_CLEAN_RESULT_PARAMS = BASEID + 36;
    }

    interface IpcMessages {
        int IPC_BASEID = 25000;
        /**
         * This has the same name as the lock message but a different code, 25006 here versus
         * 20006, so sender and receiver must use the same interface.
         */
        int MSG_PASSCODE_CHANGE = IPC_BASEID + 6;
        int IPC_MSG_SHOW_LOCK_VIEW = IPC_BASEID + 8;
        int IPC_MSG_LOCK_SETTING_CHANEG = IPC_BASEID + 17;
        int IPC_MSG_SECURE_SETTING_CHANEG = IPC_BASEID + 18;
        int LOCK_MENU_SETTING_CHANEGE = IPC_BASEID + 25;
        int NOTIFY_MONITOR_APP_DB_CHANGE = IPC_BASEID + 32;
        int NOTIFY_MONITOR_SETTING_PREFRENCE_CHANGE = IPC_BASEID + 33;
        int NOTIFY_LOCK_SERVICE_NEW_BAD_EGG_OPEN = IPC_BASEID + 34;
        int MSG_DELAY_RESTART = IPC_BASEID + 35;
        int MSG_RESTART_SUCCESS = IPC_BASEID + 36;
    }
    interface ServiceIntents {
        /**
         * Action and extra strings are built by appending suffixes to the fully qualified
         * LockService class name. EXTRA_THEME_APPLIED is the one value without that prefix.
         */
        String LOCKSERVICE = LockService.class.getName();
        String ACTION_COMPARE = LOCKSERVICE + ".action.compare";
        String EXTRA_THEME_APPLIED = ".extra.theme_applied";
        String EXTRA_PACKAGENAME = LOCKSERVICE + ".extra.target_packagename";
        String EXTRA_APPNAME = LOCKSERVICE + ".extra.target_appname";
        String ACTION_CREATE = LOCKSERVICE + ".action.create";
        String ACTION_OPEN_CREATE_BY_GUIDE = LOCKSERVICE + ".action.action_open_create_by_guide";
        String ACTION_START_AND_HIDE = LOCKSERVICE + ".action.action_start_and_hide";
        String ACTION_RESTART_LOCK_SERVICE = LOCKSERVICE + ".action.action_restart_lock_service";
    }

    /**
     * Eighteen hours in milliseconds is 64,800,000, which fits in an int.
     */
    int PERFORM_AD_INTERVAL = 18 * 60 * 60 * 1000;
}
