/*
 * Wraps a HandlerCallBackNotifier, created in the constructor, through which Handlers are
 * registered, removed and sent Messages keyed by an int what code. Handlers can be registered with
 * or without a what code. The notify overloads either build a Message, route by the message's own
 * what, or route by a separate what. Each method returns early on a null argument, or once
 * destroy() has cleared the notifier, so calls after destroy() do nothing.
 */
package com.lorvaria.cleaner.base.model;

import android.os.Handler;
import android.os.Message;

import com.lorvaria.cleaner.callback.HandlerCallBackNotifier;

public class CallBackModel {
    protected HandlerCallBackNotifier callbacks;

    public CallBackModel() {
        callbacks = new HandlerCallBackNotifier();
    }

    public void addCallBackHandler(Handler handler) {
        if (handler == null || callbacks == null) {
            return;
        }

        callbacks.addCallBack(handler);
    }

    public void addCallBackHandler(int what, Handler handler) {
        if (handler == null || callbacks == null) {
            return;
        }

        callbacks.addCallBack(what, handler);
    }

    public void removeCallBackHandler(int what, Handler callback) {
        if (callback == null || callbacks == null) {
            return;
        }

        callbacks.removeCallBack(what, callback);
    }

    public void cleanCallBackHandler(Handler callback) {
        if (callback == null || callbacks == null) {
            return;
        }

        callbacks.cleanCallBack(callback);
    }

    public void notifyCallBackHandler(int what) {
        if (callbacks == null) {
            return;
        }
        // The built message carries only the what code; arg1, arg2 and obj stay at their defaults.
        Message msg = new Message();
        msg.what = what;
        callbacks.notifyCallBack(what, msg);
    }

    public void notifyCallBackHandler(Message msg) {
        if (msg == null || callbacks == null) {
            return;
        }

        callbacks.notifyCallBack(msg.what, msg);
    }

    public void notifyCallBackHandler(int what, Message msg) {
        if (msg == null || callbacks == null) {
            return;
        }

        callbacks.notifyCallBack(what, msg);
    }

    public void destroy() {
        if (callbacks != null) {
            callbacks.destory();
            callbacks = null;
        }
    }
}
