/*
 * Receives push callbacks through the PushService parent. Each of the three processMessage
 * overloads writes the message to the ad log under TAG, then calls the parent's version, so any
 * handling beyond logging stays with the parent.
 */
package com.obraren.stepaward.push.service;

import android.content.Context;

import com.coloros.mcssdk.PushService;
import com.coloros.mcssdk.mode.b;
import com.coloros.mcssdk.mode.h;
import com.obraren.sceneadsdk.log.AdLog;

/**
 * 描述: 用于接收oppo推送消息的PushService服务
 */
public class OppoPushMessageService extends PushService {

    public static final String TAG = "OppoPushMessageService";


    @Override
    public void processMessage(Context context, b appMessage) {
        AdLog.loge(TAG,appMessage.toString());
        super.processMessage(context, appMessage);
    }

    @Override
    public void processMessage(Context context, com.coloros.mcssdk.mode.a appMessage) {
        String content = appMessage.getContent();
        AdLog.loge(TAG,content);
        super.processMessage(context, appMessage);
    }

    @Override
    public void processMessage(Context context, h spt) {
        String content = spt.getContent();
        AdLog.loge(TAG,content);

        // Only this overload hands the parent the application context instead of the context it
        // was given.
        super.processMessage(context.getApplicationContext(), spt);
    }
}
