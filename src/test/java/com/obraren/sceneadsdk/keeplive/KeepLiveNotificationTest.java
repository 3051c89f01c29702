package com.obraren.sceneadsdk.keeplive;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.obraren.sceneadsdk.core.AppContextHolder;
import com.obraren.sceneadsdk.core.SdkConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KeepLiveNotificationTest {

    /** Stands for the app's main activity. */
    public static class MainScreen extends Activity {
    }

    @Test
    public void notificationShowsTheConfiguredTextAndItsTapReachesTheListener() {
        List<String> events = new ArrayList<>();
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app, SdkConfig.builder().mainActivityClass(MainScreen.class).canShowNotification(true)
                .notificationContent("earn coins").onNotificationEventListener(new KeepLiveNotification.OnNotificationEventListener() {
                    @Override
                    public void onClick(String id, String channel) {
                        events.add("click");
                    }

                    @Override
                    public void onShow(String id, String channel) {
                        events.add("show");
                    }

                    @Override
                    public void onJump(String uriPath) {
                    }
                }).build());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(KeepLiveNotification.NOTIFICATION_ID);
        assertEquals("earn coins", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(List.of("show"), events);

        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainScreen.class.getName(), tap.getComponent().getClassName());
        Robolectric.buildActivity(MainScreen.class, tap).setup();
        Robolectric.buildActivity(MainScreen.class).setup();
        assertEquals(List.of("show", "click"), events);
    }
}
