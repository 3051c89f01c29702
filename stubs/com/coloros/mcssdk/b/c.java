// Stand-in for the OPPO push SDK's message processor interface (com.coloros.mcssdk.b.c), which no
// registry serves: hands a message of its own type to the callback.
package com.coloros.mcssdk.b;

import android.content.Context;

public interface c {
    void a(Context context, com.coloros.mcssdk.mode.d message, com.coloros.mcssdk.callback.a callback);
}
