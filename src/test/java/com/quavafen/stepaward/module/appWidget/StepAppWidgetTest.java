package com.quavafen.stepaward.module.appWidget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.view.View;
import android.widget.TextView;

import com.obraren.sceneadsdk.widget.NewAppWidget;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.StepTests;
import com.quavafen.stepaward.business.event.StepEvent;
import com.quavafen.stepaward.module.lauch.LaunchActivity;
import com.quavafen.stepaward.standin.StepStandInServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class StepAppWidgetTest {

    private StepStandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StepTests.startServer();
        server.totalStepDay = 12;
        server.signInfo.put("signCount", 3);
        // A fresh process: the generator the app's start hands to the widget is made for this application.
        Field instance = StepAppWidget.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        NewAppWidget.setGenerator(StepAppWidget.getGenerator(RuntimeEnvironment.getApplication()));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void widgetShowsStepsStepDaysAndSignInsAndOpensTheStepApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(NewAppWidget.class, R.layout.layout_step_app_widget);
        StepTests.waitFor(() -> "12".equals(text(widgets.getViewFor(id), R.id.tv_widget_step_day_txt)));
        assertEquals("0", text(widgets.getViewFor(id), R.id.tv_widget_step_num));

        // the sign-ins, loaded apart from the step days, show at the next redraw: the next step count's
        StepTests.waitFor(() -> {
            EventBus.getDefault().post(new StepEvent(5000));
            return "3".equals(text(widgets.getViewFor(id), R.id.tv_widget_sign_in_txt));
        });
        View view = widgets.getViewFor(id);
        assertEquals("5000", text(view, R.id.tv_widget_step_num));
        assertEquals("12", text(view, R.id.tv_widget_step_day_txt));
        assertEquals("3", text(view, R.id.tv_widget_sign_in_txt));
        // a tap opens the step app as from the home screen
        view.findViewById(R.id.fl_widget_container).performClick();
        assertEquals(LaunchActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    private static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }
}
