package com.obraren.sceneadsdk.keeplive;

/**
 * The ad layer's resident notification.
 */
public class KeepLiveNotification {

    public interface OnNotificationEventListener {
        void onClick(String id, String channel);

        void onShow(String id, String channel);

        void onJump(String uriPath);
    }
}
