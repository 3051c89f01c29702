package com.obraren.stepaward.push.service;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OppoPushMessageServiceTest {

    private static List<String> deliver(int type, String content) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OppoPushMessageService.class)
                .putExtra("type", type).putExtra("content", content);
        Robolectric.buildService(OppoPushMessageService.class, intent).create().startCommand(0, 1);
        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(OppoPushMessageService.TAG)) {
            logged.add(item.msg);
        }
        ShadowLog.clear();
        return logged;
    }

    @Test
    public void eachMessageTypeReachesItsHandlerOnce() {
        assertEquals(List.of("register ok"), deliver(4098, "register ok"));
        assertEquals(List.of("spt"), deliver(4103, "spt"));
        assertEquals(List.of("AppMessage{content=hello}"), deliver(4105, "hello"));
        assertEquals(List.of(), deliver(1, "other"));
    }
}
