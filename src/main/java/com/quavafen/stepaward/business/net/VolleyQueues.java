package com.quavafen.stepaward.business.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.ExecutorDelivery;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;
import java.util.concurrent.Executors;

/**
 * The app's two request queues: one that answers on a background thread, one that answers on the UI thread.
 */
public class VolleyQueues {

    private static final int THREAD_POOL_SIZE = 4;

    private static RequestQueue asyncQueue;
    private static RequestQueue requestQueue;
    /**
     * The application context, kept from the latest caller; NetUtils reads settings through it.
     */
    static Context appContext;

    /**
     * Responses are delivered on a background thread; the caller posts to the UI thread itself.
     */
    public static synchronized RequestQueue getRequeQueueRespondInAsyn(Context context) {
        appContext = context.getApplicationContext();
        if (asyncQueue == null) {
            asyncQueue = new RequestQueue(new DiskBasedCache(new File(appContext.getCacheDir(), "volley_async")),
                    new BasicNetwork(new HurlStack()), THREAD_POOL_SIZE,
                    new ExecutorDelivery(Executors.newSingleThreadExecutor()));
            asyncQueue.start();
        }
        return asyncQueue;
    }

    /**
     * Responses are delivered on the UI thread.
     */
    public static synchronized RequestQueue getRequestQueue(Context context) {
        appContext = context.getApplicationContext();
        if (requestQueue == null) {
            requestQueue = new RequestQueue(new DiskBasedCache(new File(appContext.getCacheDir(), "volley")),
                    new BasicNetwork(new HurlStack()), THREAD_POOL_SIZE,
                    new ExecutorDelivery(new Handler(Looper.getMainLooper())));
            requestQueue.start();
        }
        return requestQueue;
    }
}
