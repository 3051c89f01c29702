/*
 * Attaches to or detaches from a source through a Context.
 */
package com.obraren.sceneadsdk.offerwallAd.notify;

import android.content.Context;

public interface NotifyRegistrar {
    void registerToSource(Context context);

    void unRegisterFromSource(Context context);
}
