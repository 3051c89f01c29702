package com.obraren.vipgift.business.net;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Base of the mall's network classes: one shared Volley queue and the service name the requests
 * go to.
 */
public abstract class BaseNetManager {

    private static RequestQueue sRequestQueue;
    private static Context sQueueContext;

    protected Context context;
    protected RequestQueue requestQueue;

    public BaseNetManager(Context context) {
        this.context = context.getApplicationContext();
        this.requestQueue = getRequestQueue(this.context);
    }

    /**
     * One queue per application.
     */
    private static synchronized RequestQueue getRequestQueue(Context context) {
        if (sRequestQueue == null || sQueueContext != context) {
            // The queue of an earlier application is left running: managers made for it (the
            // mall's singletons) keep sending through it.
            sRequestQueue = Volley.newRequestQueue(context);
            sQueueContext = context;
        }
        return sRequestQueue;
    }

    protected abstract String getServerName();

    /**
     * The service name of the path-based requests; the same service unless a subclass says
     * otherwise.
     */
    protected String getNewerServerName() {
        return getServerName();
    }

    public void cancelTaskByTag(Object tag) {
        if (requestQueue != null && tag != null) {
            requestQueue.cancelAll(tag);
        }
    }

    public void destroy() {
        cancelTaskByTag(this);
    }
}
