// Stand-in for the OPPO push SDK's message callback (com.coloros.mcssdk.callback.a), which no
// registry serves.
package com.coloros.mcssdk.callback;

import android.content.Context;

public interface a {
    void processMessage(Context context, com.coloros.mcssdk.mode.a commandMessage);

    void processMessage(Context context, com.coloros.mcssdk.mode.b appMessage);

    void processMessage(Context context, com.coloros.mcssdk.mode.h sptDataMessage);
}
