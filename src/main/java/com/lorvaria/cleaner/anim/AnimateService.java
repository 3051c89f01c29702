package com.lorvaria.cleaner.anim;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Hides the result float views when started with ACTION_HIDEFLOATVIEW.
 */
public class AnimateService extends Service {

    public static final String ACTION_HIDEFLOATVIEW = "com.lorvaria.cleaner.main.CleanerMainService.ACTION_HIDEFLOATVIEW";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_HIDEFLOATVIEW.equals(intent.getAction())) {
            ResultAnimHelper.closeAll(this);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
