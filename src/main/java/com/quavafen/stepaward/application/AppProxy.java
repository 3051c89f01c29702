/*
 * Base for per-process startup: it holds the Application, and each subclass supplies its own
 * onCreate setup.
 */
package com.quavafen.stepaward.application;

import android.app.Application;

public abstract class AppProxy {

    protected Application application;

    public AppProxy(Application application) {
        this.application = application;
    }

    public abstract void onCreate();
}
