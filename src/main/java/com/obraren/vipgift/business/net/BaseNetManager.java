package com.obraren.vipgift.business.net;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;

/**
 * Base of the mall's network classes: one shared Volley queue and the service name the requests
 * go to.
 */
public abstract class BaseNetManager {

    private static RequestQueue sRequestQueue;

    protected Context context;
    protected RequestQueue requestQueue;

    public BaseNetManager(Context context) {
        this.context = context.getApplicationContext();
        this.requestQueue = getRequestQueue();
    }

    /**
     * One queue for the process. The mall's requests are POSTs, which Volley's HTTP cache never
     * answers, so the queue keeps no disk cache and outlives any one context.
     */
    private static synchronized RequestQueue getRequestQueue() {
        if (sRequestQueue == null) {
            sRequestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
            sRequestQueue.start();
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
