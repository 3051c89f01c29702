package com.quavafen.stepaward.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvaria.drinkcounter.ui.DrinkFragmentTest;
import com.lorvaria.drinkcounter.ui.MineInfoActivity;
import com.obraren.sceneadsdk.event.BaseEvent;
import com.obraren.sceneadsdk.web.SceneWebActivity;
import com.obraren.sceneadsdk.web.SceneWebFragment;
import com.obraren.sceneadsdk.widget.NewAppWidget;
import com.obraren.vipgift.business.cache.CacheStore;
import com.obraren.vipgift.business.layer.LayerManager;
import com.obraren.vipgift.business.view.CommonGuideView;
import com.obraren.vipgift.main.main.WaitDialogManager;
import com.obraren.vipgift.standin.MallStandInServer;
import com.obraren.vipgift.stepcounter.StepManager;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.StepTests;
import com.quavafen.stepaward.business.router.Router;
import com.quavafen.stepaward.business.scene.launch.ChargingNotifier;
import com.quavafen.stepaward.business.scene.launch.StepSupportNotifier;
import com.quavafen.stepaward.module.appWidget.StepAppWidget;
import com.quavafen.stepaward.module.lauch.LaunchActivity;
import com.quavafen.stepaward.standin.StepStandInServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * The main screen's tab pages, reached from the launcher with the stand-in server's tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class TabPagesTest {

    private StepStandInServer server;
    private Application app;
    private final List<String> webMessages = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = StepTests.startServer();
        app = RuntimeEnvironment.getApplication();
        // A fresh process: the step counter, the web notifier and the drink counter's stores start empty.
        Field counter = StepManager.class.getDeclaredField("instance");
        counter.setAccessible(true);
        counter.set(null, null);
        StepSupportNotifier.clearNotifyWeb();
        ChargingNotifier.clearNotifyWeb();
        DrinkFragmentTest.restartProcess();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    @Subscribe
    public void onWebMessage(BaseEvent<JSONObject> event) {
        webMessages.add(event.getData().optString("tag") + ":" + event.getData().optString("message"));
    }

    private MainActivity launchMain() throws Exception {
        Robolectric.buildActivity(LaunchActivity.class).setup();
        Intent next = shadowOf(app).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        LinearLayout tabBar = main.findViewById(R.id.main_tab_bar);
        StepTests.waitFor(() -> tabBar.getChildCount() > 0);
        return main;
    }

    private static void clickTab(MainActivity main, int position) {
        ((LinearLayout) main.findViewById(R.id.main_tab_bar)).getChildAt(position).performClick();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void stepTabCountsTodaysStepsForTheWidgetAndTellsThePageTheSensorIsThere() throws Exception {
        Sensor stepCounter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        sensors.addSensor(stepCounter);
        // The widget generator of this process, as the app's start hands it over.
        Field widget = StepAppWidget.class.getDeclaredField("instance");
        widget.setAccessible(true);
        widget.set(null, null);
        NewAppWidget.setGenerator(StepAppWidget.getGenerator(app));
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int widgetId = widgets.createWidget(NewAppWidget.class, R.layout.layout_step_app_widget);
        server.addTab(0, 1, 7, "步数", "step.html");
        MainActivity main = launchMain();

        for (float total : new float[]{1200, 1850}) {
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(stepCounter)
                    .setValues(new float[]{total}).setTimestamp(System.nanoTime()).build());
        }
        StepTests.waitFor(() -> "今日步数 650".equals(text(main.getWindow().getDecorView(), R.id.tv_step_num)));
        assertEquals("650", text(widgets.getViewFor(widgetId), R.id.tv_widget_step_num));
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.fl_step_web)).getChildCount());

        Router.launch(main, new JSONObject("{\"type\":\"isSupportStepCounter\"}"));
        assertTrue(webMessages.contains("AppIsSupportStepTag:true"));
        Router.launch(main, new JSONObject("{\"type\":\"stepType\",\"param\":{\"useSystemCount\":false}}"));
        StepTests.waitFor(() -> main.findViewById(R.id.tv_step_num).getVisibility() == View.GONE);
    }

    @Test
    public void welfareTabShowsTheServersSignCountAboveItsPage() throws Exception {
        server.signInfo.put("signCount", 2);
        server.addTab(0, 1, 0, "福利", "sign.html").addTab(1, 1, 20, "我的", null);
        MainActivity main = launchMain();
        StepTests.waitFor(() -> "再签到1天可以获得2元现金红包".equals(text(main.getWindow().getDecorView(), R.id.tv_sign_title)));
        assertEquals(7, ((ViewGroup) main.findViewById(R.id.ll_first_line)).getChildCount());

        server.signInfo.put("signCount", 5);
        clickTab(main, 1);
        clickTab(main, 0);
        StepTests.waitFor(() -> "再签到2天可以获得3元现金红包".equals(text(main.getWindow().getDecorView(), R.id.tv_sign_title)));

        Router.launch(main, new JSONObject("{\"type\":\"webPageHeight\",\"param\":{\"height\":900}}"));
        assertEquals(900, main.findViewById(R.id.fl_fuli_web).getLayoutParams().height);
    }

    private static boolean shows(MainActivity main, String text) {
        ArrayList<View> found = new ArrayList<>();
        main.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty() && found.get(0).isShown();
    }

    @Test
    public void webTabsPageOpensTheSignPageAndHearsThePluggedBatterysLevel() throws Exception {
        server.addTab(0, 2, 30, "充电", "scenead_frontend_service/charge");
        MainActivity main = launchMain();
        WebView web = (WebView) ((ViewGroup) main.findViewById(R.id.fl_tab_web)).getChildAt(0);
        SceneWebFragment page = (SceneWebFragment) shadowOf(web).getJavascriptInterface("native");
        shadowOf(app).clearNextStartedActivities();

        page.launch("{\"type\":\"ownerJumpProtocol\",\"param\":{\"type\":\"SignPage\",\"param\":{\"entry\":\"h5\"}}}");
        Intent sign = StepTests.nextStartedActivity();
        assertEquals(SceneWebActivity.class.getName(), sign.getComponent().getClassName());
        assertTrue(sign.getStringExtra(SceneWebActivity.EXTRA_HTML_URL).contains("funid=54"));

        page.launch("{\"type\":\"ownerJumpProtocol\",\"param\":{\"type\":\"chargeWebDidMount\"}}");
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC)
                .putExtra(BatteryManager.EXTRA_LEVEL, 64));
        StepTests.waitFor(() -> ("onNativeMessage({\"tag\":\"AppCharging\",\"message\":"
                + "\"{\\\"isConnectPower\\\":true,\\\"level\\\":64}\"})").equals(shadowOf(web).getLastEvaluatedJavascript()));
    }

    @Test
    public void classifyTabShowsTheMallsCategoriesWhenShown() throws Exception {
        server.addTab(0, 1, 20, "我的", null).addTab(1, 1, 22, "分类", null);
        // The mall's services answer at the same API host as the step services; no page is cached yet.
        MallStandInServer mall = server.mall;
        mall.addCategory(1, 0, "女装");
        CacheStore.clear();
        MainActivity main = launchMain();
        assertFalse(mall.getRequestLog().contains("quMall/api/allCategory"));

        clickTab(main, 1);
        StepTests.waitFor(() -> shows(main, "女装"));
        assertEquals("分类", text(main.getWindow().getDecorView(), com.obraren.vipgift.main.R.id.tv_title));

        // Another category set, once the cached page has gone, gives another page.
        mall.categories.remove(0);
        mall.addCategory(2, 0, "数码").addCategory(21, 2, "手机");
        CacheStore.clear();
        MainActivity again = launchMain();
        clickTab(again, 1);
        StepTests.waitFor(() -> shows(again, "手机"));
        assertTrue(shows(again, "数码"));
        assertFalse(shows(again, "女装"));
    }

    @Test
    public void classifyTabShowsItsCoverLayerOnceAndItsTitlePicture() throws Exception {
        server.addTab(0, 1, 20, "我的", null).addTab(1, 1, 22, "分类", null);
        server.ads.files.put("title.png", Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8"
                + "z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="));
        server.mall.commonConfigs.put(1024, server.getBaseUrl() + "title.png");
        server.mall.commonConfigs.put(22, new JSONObject().put("img", server.getBaseUrl() + "title.png").toString());
        // A fresh process: no cover layer shown yet, and no mall screen in the background.
        for (Class<?> manager : new Class<?>[]{LayerManager.class, WaitDialogManager.class}) {
            Field instance = manager.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        MainActivity main = launchMain();
        clickTab(main, 1);
        View page = main.getWindow().getDecorView();
        StepTests.waitFor(() -> page.findViewWithTag(CommonGuideView.class.getName()) != null);
        ImageView title = page.findViewById(com.obraren.vipgift.main.R.id.iv_title_bg);
        StepTests.waitFor(() -> title.getDrawable() != null);

        page.findViewWithTag(CommonGuideView.class.getName()).performClick();
        MainActivity again = launchMain();
        clickTab(again, 1);
        View pageAgain = again.getWindow().getDecorView();
        ImageView titleAgain = pageAgain.findViewById(com.obraren.vipgift.main.R.id.iv_title_bg);
        StepTests.waitFor(() -> titleAgain.getDrawable() != null);
        assertNull(pageAgain.findViewWithTag(CommonGuideView.class.getName()));
    }

    @Test
    public void drinkTabsFirstShowingOpensTheProfileOnce() throws Exception {
        server.addTab(0, 1, 20, "我的", null).addTab(1, 1, 21, "喝水", null);
        MainActivity main = launchMain();
        assertFalse(startedActivities().contains(MineInfoActivity.class.getName()));

        clickTab(main, 1);
        assertTrue(startedActivities().contains(MineInfoActivity.class.getName()));
        clickTab(main, 0);
        clickTab(main, 1);
        assertFalse(startedActivities().contains(MineInfoActivity.class.getName()));
    }

    private List<String> startedActivities() {
        List<String> started = new ArrayList<>();
        for (Intent next = shadowOf(app).getNextStartedActivity(); next != null;
             next = shadowOf(app).getNextStartedActivity()) {
            if (next.getComponent() != null) {
                started.add(next.getComponent().getClassName());
            }
        }
        return started;
    }
}
