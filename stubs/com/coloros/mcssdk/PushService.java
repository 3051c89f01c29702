// Stand-in for the OPPO push SDK's receiving service (com.coloros.mcssdk.PushService), which no
// registry serves. A start intent carries the message as extras "type" (4098 command, 4103 SPT
// data, 4105 app message) and "content"; the SDK's processors hand it to processMessage. The
// default handlers do nothing; subclasses override them.
package com.coloros.mcssdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.coloros.mcssdk.mode.d;

public class PushService extends Service implements com.coloros.mcssdk.callback.a {

    private final com.coloros.mcssdk.b.c[] processors = {
            new com.coloros.mcssdk.b.a(), new com.coloros.mcssdk.b.b(), new com.coloros.mcssdk.b.d()};

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        d message = intent == null ? null : parse(intent);
        for (com.coloros.mcssdk.b.c processor : processors) {
            processor.a(this, message, this);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private static d parse(Intent intent) {
        String content = intent.getStringExtra("content");
        switch (intent.getIntExtra("type", 0)) {
            case 4098:
                return new com.coloros.mcssdk.mode.a(content);
            case 4103:
                return new com.coloros.mcssdk.mode.h(content);
            case 4105:
                return new com.coloros.mcssdk.mode.b(content);
            default:
                return null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void processMessage(Context context, com.coloros.mcssdk.mode.a commandMessage) {
    }

    @Override
    public void processMessage(Context context, com.coloros.mcssdk.mode.b appMessage) {
    }

    @Override
    public void processMessage(Context context, com.coloros.mcssdk.mode.h sptDataMessage) {
    }
}
