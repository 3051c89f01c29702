package com.veltatro.base.callback.weakhandler;

import android.os.Handler;
import android.os.Looper;

/**
 * Handler on the main looper for callers that hold it only as long as their owner lives.
 */
public class WeakHandler extends Handler {

    public WeakHandler() {
        super(Looper.getMainLooper());
    }
}
