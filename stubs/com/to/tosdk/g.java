package com.to.tosdk;

import com.to.tosdk.callback.global.a;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the TongWan ad SDK's entry class, whose obfuscated name the code uses; no registry
 * serves it. It keeps the global ad listeners; with no ads served, no events reach them.
 */
public class g {
    private static final g INSTANCE = new g();

    private final List<a> globalAdListeners = new CopyOnWriteArrayList<>();

    public static g getInstance() {
        return INSTANCE;
    }

    public void addGlobalAdListener(a listener) {
        if (listener != null && !globalAdListeners.contains(listener)) {
            globalAdListeners.add(listener);
        }
    }

    public void removeGlobalAdListener(a listener) {
        globalAdListeners.remove(listener);
    }
}
