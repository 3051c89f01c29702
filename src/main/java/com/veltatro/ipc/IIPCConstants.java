/*
 * Shared constants for the Messenger-based IPC: client ids, string keys, and the message codes
 * that IpcClient and IpcServer handle themselves.
 */
package com.veltatro.ipc;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 常量定义
 */
public interface IIPCConstants {

    /**
     * Messenger ID值 添加时请注意值唯一性
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface IPCClientId {
    }

    interface ActivityIds {
        /**
         * Ids are sent as arg1 when a client registers, so each client needs a distinct value.
         */
        int MAIN_ACTIVITY_ID = 1;
        int SECURETY_ACTIVITY_ID = 2;
        int LOCK_HANDLER_ID = 3;
    }

    /**
     * String key
     */
    interface StringKeys {
        String LOCK_SUCCESS_PKG = "lock_success_pkg";
        String PASSCODE = "passcode";
        String BAD_EGG_TIMES = "bad_egg_times";
        //广告控制
        String AD_CTRL = "ad_ctrl";
        String UPDATE_LOCK = "update_lock";
        String SECURE_SETTINGS = "secure_settings";
        String LOCK_SETTINGS = "lock_settings";
    }


    interface MessageCodes {
        /**
         * The control codes are 50001 to 50003, so other messages must avoid these what values.
         */
        int BASE = 50000;
        int REGISTER_CLENT = BASE + 1;
        int UNREGISTER_CLENT = BASE + 2;
        int SERVER_STOP = BASE + 3;
    }

}
