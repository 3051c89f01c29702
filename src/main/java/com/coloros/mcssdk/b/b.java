/*
 * Forwards a message to the callback only when its type is 4105, cast to mode.b; a null message,
 * any other type or a null callback does nothing.
 */
package com.coloros.mcssdk.b;

import android.content.Context;

public final class b implements c {
  @Override
  public final void a(Context context, com.coloros.mcssdk.mode.d message, com.coloros.mcssdk.callback.a callback) {
    if (message == null) {
      return ;
    }

    if (message.getType() == 4105) {
      com.coloros.mcssdk.mode.b notificationMessage = (com.coloros.mcssdk.mode.b) message;
      if (callback != null)
        callback.processMessage(context, notificationMessage);
    }
  }
}
