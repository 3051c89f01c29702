/*
 * Integer event codes passed to the main callback: app-level codes are offsets from BASEID (10000)
 * and IPC codes are offsets from IPC_BASEID (15000), so the two groups use separate ranges.
 */
package com.veltatro.home;

public interface EventCodes {
    int BASEID = 10000;

    interface IpcEventCodes{
        /**
         * IPC codes fall between 15006 and 15022; NOTIFY_LOCK_APP_DB_CHANGE is 15000 + 6 + 15 =
         * 15021.
         */
        int IPC_BASEID = 15000;

        //获取拍照成功
        int TAKE_PHOTO_SUCCESS = IPC_BASEID + 22;
        int IPC_LOCK_UNLOCK_SUCCESS = IPC_BASEID + 6;

        //通知主应用应用列表被修改
        int NOTIFY_LOCK_APP_DB_CHANGE = IPC_BASEID + 6 + 15;
    }

    interface AppEventCodes{
        /** 通知主界面应用列表数据变化*/
        int APP_DATA_CHANGE = BASEID + 1;
        int LOCK_APP_DATA_CHANGE = BASEID + 2;
        /** 通知显示App锁窗口*/
        int SHOW_LOCK = BASEID + 5;
        int APP_SEARCH = BASEID + 4;
        int WINDOW_APP_CHANGED = BASEID + 3;
        int LOCK_SHOW_PAGEPROTECT = BASEID + 7;
        int LOCK_SETTING_CHANEG = BASEID + 8;
        int MSG_SHOW_ACESS_DIALOG = BASEID + 16;
        int IPC_LOCK_UNLOCK_FAILED = BASEID + 17;
        int APP_LOCK_HIDE_BUBBLE_INDEX = BASEID + 18;
        int APP_LOCK_SHOW_BUBBLE_INDEX = BASEID + 19;
        //锁应用设置刷新
        int LOCK_SETTING_REFRESH = BASEID + 20;
        // 通知主界面应用被上锁改变了
        int NOTIFY_LOCK_APP_DB_CHANGE = BASEID + 21;

        //获取拍照成功
        int TAKE_PHOTO_SUCCESS = BASEID + 23;

        int EXIT_SHOW_NO_LOCK_NOTIFICATION = BASEID + 24;
        int HIDE_NO_LOCK_NOTIFICATION = BASEID + 25;

        /**
         * Values are not declared in numeric order: this one is 10022, between
         * NOTIFY_LOCK_APP_DB_CHANGE (10021) and TAKE_PHOTO_SUCCESS (10023), so check the whole
         * list before choosing a new offset.
         */
        int LOCK_UNLOCK_SUCCESS = BASEID + 22;

    //隐藏右上角菜单
        int HIDE_RIGHT_TOP_MENU = BASEID + 32;

    //显示右上角菜单
        int SHOW_RIGHT_TOP_MENU = BASEID + 33;

    }
}
