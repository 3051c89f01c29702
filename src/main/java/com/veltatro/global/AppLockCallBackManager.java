/*
 * Process-wide singleton that forwards handler registration, posting and cancelling to
 * HandlerCallbackRegistry under an int callback key, so screens receive notifications as Handler
 * messages. onDestory tears the instance down, and the next getInstance then builds a fresh one.
 */
package com.veltatro.global;

import android.os.Handler;
import android.os.Message;

import com.veltatro.base.callback.HandlerCallbackRegistry;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Description：通知到主线程回调管理者
 */

public class AppLockCallBackManager extends HandlerCallbackRegistry {

    private AppLockCallBackManager() {
    }

    private static volatile AppLockCallBackManager instance = null;

    public static AppLockCallBackManager getInstance() {
        // Double-checked locking: the volatile field makes the fully built instance visible to
        // other threads, and the second check stops two threads that both saw null from creating
        // two instances.
        if (instance == null) {
            synchronized (AppLockCallBackManager.class) {
                if (instance == null) {
                    instance = new AppLockCallBackManager();
                }
            }
        }
        return instance;
    }

    /**
     * Being static synchronized, this locks the class object, the same monitor getInstance uses,
     * so creation and teardown cannot interleave.
     */
    public synchronized static void onDestory() {
        if (instance != null) {
            instance.destory();
            instance = null;
        }
    }

    public void notifyMainCallBack(@CallBackType int callbackId, int resId) {
        notifyCallBack(callbackId, resId);
    }

    public void notifyMainCallBack(@CallBackType int callbackId, Message msg) {
        notifyCallBack(callbackId, msg);
    }

    public void delayNotifyMainCallBack(@CallBackType int callbackId, Message msg, long delayMillis) {
        notifyCallBack(callbackId, msg, delayMillis);
    }

    public void delayNotifyMainCallBack(@CallBackType int callbackId, int resId, long delayMillis) {
        delayNotifyCallBack(callbackId, resId, delayMillis);
    }

    public void addMainCallBack(@CallBackType int callbackId, Handler handler) {
        addCallBack(callbackId, handler);
    }

    /**
     * Wraps resId as the what field of a fresh Message, the form cancleCallBack takes.
     */
    public void cancelMainCallBack(@CallBackType int callbackId, int resId) {
        Message msg = Message.obtain();
        msg.what = resId;
        cancleCallBack(callbackId, msg);
    }

    @Override
    public synchronized void removeCallBack(@CallBackType int callbackId, Handler handler) {
        super.removeCallBack(callbackId, handler);
    }

    /**
     * Source-only marker on callbackId parameters; it is dropped at compile time and enforces no
     * value range.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CallBackType {
    }
}
