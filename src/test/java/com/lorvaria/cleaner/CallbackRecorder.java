package com.lorvaria.cleaner;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * Test listener for the cleaner's CallBackModel managers: records their messages on the main
 * looper. The managers hold listeners weakly, so a test keeps this in a field.
 */
public class CallbackRecorder extends Handler {

    private final List<Message> messages = new ArrayList<>();

    public CallbackRecorder() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        Message copy = new Message();
        copy.copyFrom(msg);
        messages.add(copy);
    }

    /** Runs the main looper until a worker thread has sent the message, at most 10 s. */
    public Message await(int what) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            for (Message m : messages) {
                if (m.what == what) {
                    messages.remove(m);
                    return m;
                }
            }
            SystemClock.sleep(20);
        }
        throw new AssertionError("no message " + what);
    }
}
