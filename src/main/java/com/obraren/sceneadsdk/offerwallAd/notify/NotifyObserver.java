/*
 * Registers or unregisters an observer with a source through a Context.
 */
package com.obraren.sceneadsdk.offerwallAd.notify;

import android.content.Context;

public interface NotifyObserver {
    void registerToSource(Context context);
    void unRegisterFromSource(Context context);
}
