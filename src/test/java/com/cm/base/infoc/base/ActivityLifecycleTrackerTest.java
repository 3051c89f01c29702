package com.cm.base.infoc.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ActivityLifecycleTrackerTest {

    private static void drainWorker(SessionState session) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        session.execute(done::countDown);
        done.await(5, TimeUnit.SECONDS);
    }

    @Test
    public void pauseRecordsAPacketAndLongAbsenceStartsANewSession() throws Exception {
        EventEncoderTest.initEncoder();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
        SessionState session = SessionState.getInstance();
        int packets = session.packets.size();

        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        String firstSession = session.sessionId;
        assertNotNull(firstSession);

        controller.pause();
        drainWorker(session);
        assertEquals(packets + 1, session.packets.size());
        assertEquals(0, session.pendingEvents.size());

        controller.resume();
        assertEquals(firstSession, session.sessionId);

        controller.pause();
        session.pauseTime -= 31000L;
        controller.resume();
        assertNotEquals(firstSession, session.sessionId);
    }
}
