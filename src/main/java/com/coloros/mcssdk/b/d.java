/*
 * Forwards a message to the callback only when its type is 4103, cast to mode.h; a null message,
 * any other type or a null callback does nothing.
 */
package com.coloros.mcssdk.b;

import android.content.Context;

import com.coloros.mcssdk.mode.h;

public final class d implements c {
  @Override
  public final void a(Context context, com.coloros.mcssdk.mode.d message, com.coloros.mcssdk.callback.a callback) {
    if (message == null) {
      return ;
    }

    if (message.getType() == 4103) {
      h statusMessage = (h) message;
      if (callback != null)
        callback.processMessage(context, statusMessage);
    }
  }
}
