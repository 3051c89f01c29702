/*
 * Delivers each notification to a registered Handler by sending that Handler its own copy of the
 * message.
 */
package com.lorvaria.cleaner.callback;

import android.os.Handler;
import android.os.Message;

/**
 * <pre>
 *     自定义callback
 * </pre>
 */
public class HandlerCallBackNotifier extends CallBackNotifier<Handler, Message> {

    /**
     * A Message can be queued only once, so each Handler gets a fresh copy of the shared message.
     */
    @Override
    protected void deliverCallBack(Handler callBack, Message message) {
        if (callBack != null && message != null) {
            Message msg = new Message();
            msg.copyFrom(message);
            callBack.sendMessage(msg);
        }
    }

}
