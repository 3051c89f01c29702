/*
 * Forwards a message to the callback only when its type is 4098, cast to mode.a; a null message,
 * another type or a null callback does nothing.
 */
package com.coloros.mcssdk.b;

import android.content.Context;

public final class a implements c {
  @Override
  public final void a(Context context, com.coloros.mcssdk.mode.d message, com.coloros.mcssdk.callback.a callback) {
    if (message == null) return;

    if (message.getType() == 4098) {
      com.coloros.mcssdk.mode.a commandMessage = (com.coloros.mcssdk.mode.a) message;

      if (callback != null) callback.processMessage(context, commandMessage);
    }
  }
}
