package com.quavafen.stepaward.module.appWidget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.obraren.sceneadsdk.widget.NewAppWidget;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AppWidgetPinHelperTest {

    private Application app;
    private WidgetConfigStore store;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Field instance = WidgetConfigStore.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        store = WidgetConfigStore.getInstance(app);
        shadowOf(AppWidgetManager.getInstance(app)).setRequestPinAppWidgetSupported(true);
    }

    @Test
    public void pinIsAskedOnceADayAndAtMostThreeTimes() throws Exception {
        AppWidgetPinHelper.addAppWidgetShortCuts(app, NewAppWidget.class);
        AppWidgetPinHelper.addAppWidgetShortCuts(app, NewAppWidget.class);
        assertEquals(1, store.getDialogShowTimes());

        // Other days: the fourth ask is not made.
        for (int i = 0; i < 3; i++) {
            app.getSharedPreferences("scenesdkother", Context.MODE_PRIVATE).edit().putInt("key_widget_dialog_show_data", -1).commit();
            AppWidgetPinHelper.addAppWidgetShortCuts(app, NewAppWidget.class);
        }
        assertEquals(3, store.getDialogShowTimes());
    }

    @Test
    public void noPinOnceAddedOrWithTheGuideOff() {
        store.markAddSuccess();
        AppWidgetPinHelper.addAppWidgetShortCuts(app, NewAppWidget.class);
        store.clearAddSuccess();
        store.setGuideDialogEnabled(false);
        AppWidgetPinHelper.addAppWidgetShortCuts(app, NewAppWidget.class);
        assertEquals(0, store.getDialogShowTimes());
    }
}
