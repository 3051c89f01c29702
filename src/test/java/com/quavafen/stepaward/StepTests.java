package com.quavafen.stepaward;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.stepaward.business.net.model.EnvironmentSwitcher;
import com.quavafen.stepaward.business.net.model.ReviewNetModel;
import com.quavafen.stepaward.business.test.TestConfig;
import com.quavafen.stepaward.standin.StepStandInServer;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Test support for the step-reward tests: the stand-in server the app is pointed at, and waiting for its answers.
 */
public final class StepTests {

    private StepTests() {
    }

    /**
     * Starts the stand-in server and points the app's debug API server setting at it. ARouter keeps the first
     * application it was started with, so it is started again for this test's application, with the routes the
     * app's start registered.
     */
    public static StepStandInServer startServer() throws Exception {
        resetClickDebounce();
        unregisterEarlierActivities();
        StepStandInServer server = StepStandInServer.start();
        resetReviewModel();
        TestConfig.setDebug(true);
        EnvironmentSwitcher.setAPIServerEnvironment(RuntimeEnvironment.getApplication(), server.getBaseUrl());
        restartRouter();
        return server;
    }

    /** The review mode is asked once per process: the next test's server answers it afresh. */
    public static void resetReviewModel() throws Exception {
        Field review = ReviewNetModel.class.getDeclaredField("instance");
        review.setAccessible(true);
        review.set(null, null);
    }

    /** Starts ARouter again for this test's application, keeping the routes the app's start registered. */
    @SuppressWarnings("unchecked")
    public static void restartRouter() throws Exception {
        ARouter.openDebug();
        Field routes = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("routes");
        routes.setAccessible(true);
        Map<String, RouteMeta> started = new HashMap<>((Map<String, RouteMeta>) routes.get(null));
        ARouter.getInstance().destroy();
        ((Map<String, RouteMeta>) routes.get(null)).putAll(started);
        ARouter.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Activities of earlier tests are never destroyed, so they stay registered on the default EventBus and would
     * answer this test's events.
     */
    @SuppressWarnings("unchecked")
    private static void unregisterEarlierActivities() throws Exception {
        Field field = EventBus.class.getDeclaredField("typesBySubscriber");
        field.setAccessible(true);
        Map<Object, ?> subscribers = (Map<Object, ?>) field.get(EventBus.getDefault());
        for (Object subscriber : new ArrayList<>(subscribers.keySet())) {
            if (subscriber instanceof Activity) {
                EventBus.getDefault().unregister(subscriber);
            }
        }
    }

    /**
     * ButterKnife's click debounce is turned back on by a message to the main looper; a test that ended before that
     * message ran leaves it off for the next one.
     */
    public static void resetClickDebounce() throws Exception {
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
    }

    /** Waits for the next activity the app starts by class (permission requests are passed over). */
    public static Intent nextStartedActivity() throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> {
            next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next[0] != null && next[0].getComponent() != null;
        });
        return next[0];
    }

    /** Runs the main looper until the condition holds (at most 20 s). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 400 && !met; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
            met = condition.getAsBoolean();
        }
        assertTrue("timed out", met);
    }

    /** The last event the analytics SDK stand-in kept. */
    @SuppressWarnings("unchecked")
    public static String lastAnalyticsEvent() {
        try {
            Field events = SensorsDataAPI.class.getDeclaredField("events");
            events.setAccessible(true);
            List<String> kept = (List<String>) events.get(SensorsDataAPI.sharedInstance());
            return kept.get(kept.size() - 1);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
