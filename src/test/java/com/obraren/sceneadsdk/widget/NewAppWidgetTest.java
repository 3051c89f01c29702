package com.obraren.sceneadsdk.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.obraren.sceneadsdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class NewAppWidgetTest {

    /** A generator like the app's: it shows a count and opens the app on a tap. */
    private static final class CountGenerator extends BaseWidgetGenerator {
        private final Application app;
        private Object count = 0;

        CountGenerator(Application app) {
            this.app = app;
        }

        @Override
        protected int getLayoutId() {
            return R.layout.sceneadsdk_app_widget_initial;
        }

        @Override
        protected void bindRemoteViews(RemoteViews view) {
            view.setTextViewText(R.id.tv_widget_loading, String.valueOf(count));
            view.setOnClickPendingIntent(R.id.tv_widget_loading, getClickPendingIntent(app));
        }

        @Override
        public void updateWidget(Object data) {
            count = data;
            refreshWidget(app);
        }
    }

    @Test
    public void placedWidgetShowsTheGeneratorsContentAndOpensTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        CountGenerator generator = new CountGenerator(app);
        NewAppWidget.setGenerator(generator);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(NewAppWidget.class, R.layout.sceneadsdk_app_widget_initial);
        assertEquals("0", ((TextView) widgets.getViewFor(id)).getText().toString());

        generator.updateWidget(1200);
        TextView view = (TextView) widgets.getViewFor(id);
        assertEquals("1200", view.getText().toString());
        view.performClick();
        // the tap opens the app's launcher activity
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(),
                shadowOf(app).getNextStartedActivity().getComponent());
    }
}
