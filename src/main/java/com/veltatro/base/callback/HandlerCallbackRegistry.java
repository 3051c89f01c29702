/*
 * Delivers registry notifications to Handlers. A notification posts a copy of the message to each
 * registered Handler after the given delay. A cancel removes that Handler's pending messages whose
 * what matches.
 */
package com.veltatro.base.callback;

import android.os.Handler;
import android.os.Message;

/**
 * 通过handler传信的回调
 *
 */
public class HandlerCallbackRegistry extends CallbackRegistry<Handler, Message>{

    /**
     * 延迟发送消息
     * @param call handler
     * @param msg 消息
     * @param delayMillis 延迟时间
     */
    @Override
    protected void dispatchCallBackDelayed(final Handler call, Message msg,
            long delayMillis) {
        if (call == null || msg == null) {
            return;
        }
        // Each handler gets its own pooled copy, because one Message instance cannot be queued
        // twice. The caller's message itself is never sent.
        final Message message = Message.obtain();
        message.copyFrom(msg);
        call.sendMessageDelayed(message, delayMillis);
    }

    /**
     * 移除消息
     * @param call handler
     * @param msg 消息
     */
	@Override
	protected void dispatchCallBack(Handler call,
			Message msg) {
        call.removeMessages(msg.what);
	}

    public synchronized void delayNotifyCallBack(int msgType, int what,
            long delayMillis) {
        // Only what is filled in. The Message is copied per handler during dispatch.
        Message msg = Message.obtain();
        msg.what = what;
        notifyCallBack(msgType, msg, delayMillis);
    }

    public synchronized void notifyCallBack(int msgType, int what) {
        Message msg = Message.obtain();
        msg.what = what;
        notifyCallBack(msgType, msg);
    }
}
