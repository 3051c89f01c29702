package com.quavafen.stepaward.business.scene.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.preference.PreferenceManager;
import android.widget.LinearLayout;

import com.obraren.sceneadsdk.event.BaseEvent;
import com.obraren.sceneadsdk.launch.SceneLauncher;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.StepTests;
import com.quavafen.stepaward.business.event.WebPageHeightEvent;
import com.quavafen.stepaward.business.event.WeixinStepEvent;
import com.quavafen.stepaward.business.sensorsAnalytics.LoadTimeStore;
import com.quavafen.stepaward.module.dialog.sign.SignInDialogActivity;
import com.quavafen.stepaward.module.main.MainActivity;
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
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProtocolLaunchTest {

    private StepStandInServer server;
    private final List<Object> posted = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = StepTests.startServer();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    @Subscribe
    public void onWebMessage(BaseEvent<JSONObject> event) {
        posted.add(event.getData().optString("tag") + ":" + event.getData().optString("message"));
    }

    @Subscribe
    public void onHeight(WebPageHeightEvent event) {
        posted.add("height:" + event.getHeight());
    }

    @Subscribe
    public void onStepType(WeixinStepEvent event) {
        posted.add("weixinStep:" + event.isWeixinStep());
    }

    private static void launch(String json) {
        SceneLauncher.launch(RuntimeEnvironment.getApplication(), json);
    }

    @Test
    public void newSignInDialogOpensTheSignDialog() throws Exception {
        launch("{\"type\":\"NewSignInDialog\",\"param\":{\"enter\":\"h5签到\"}}");
        Intent next = StepTests.nextStartedActivity();
        assertEquals(SignInDialogActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("h5签到", next.getStringExtra("enter"));
    }

    @Test
    public void signInDialogWithoutParamIsHandled() {
        launch("{\"type\":\"signInDialog\",\"version\":2}");
    }

    @Test
    public void ownerJumpProtocolReachesTheRouter() throws Exception {
        // The app side is ready first; each web page's mount notice then gets its answer.
        StepSupportNotifier.notifyWebAfterInit(true, true);
        AutoPermissionNotifier.notifyWebAfterPermission(true);
        posted.clear();
        launch("{\"type\":\"ownerJumpProtocol\",\"param\":{\"type\":\"webPageHeight\",\"param\":{\"height\":0}}}");
        launch("{\"type\":\"ownerJumpProtocol\",\"param\":{\"type\":\"webPageHeight\",\"param\":{\"height\":320}}}");
        launch("{\"type\":\"ownerJumpProtocol\",\"param\":{\"type\":\"stepType\",\"param\":{\"useSystemCount\":true}}}");
        launch("{\"type\":\"ownerJumpProtocol\",\"param\":{\"type\":\"isSupportStepCounter\"}}");
        launch("{\"type\":\"ownerJumpProtocol\",\"param\":{\"type\":\"autoPermissionDidMount\"}}");
        launch("{\"type\":\"ownerJumpProtocol\",\"param\":{\"type\":\"chargeWebDidMount\"}}");
        assertTrue(posted.contains("height:320"));
        assertTrue(!posted.contains("height:0"));
        assertTrue(posted.contains("weixinStep:false"));
        assertTrue(posted.contains("AppIsSupportStepTag:true"));
        assertTrue(posted.contains("AutoPermissionTag:finishAutoPermission"));
    }

    @Test
    public void nativeDialogEyeProtectAndChargingNoticesWaitForTheWebPage() {
        NativeDialogNotifier.clearNotifyWeb();
        NativeDialogNotifier.notifyFinishAwardDidMount(true);
        NativeDialogNotifier.notifyWebAfterLaunch(true);
        EyeProtectPermissionNotifier.clearNotifyWeb();
        EyeProtectPermissionNotifier.notifyWebAfterWebDidMount(true);
        // no main screen follows the battery here (an earlier test's may have)
        ChargingNotifier.setOnInitListener(null);
        ChargingNotifier.notifyWebAfterByWeb(false);
        ChargingNotifier.notifyCharge(true, 80);
        assertTrue(posted.isEmpty());

        NativeDialogNotifier.notifyWebAfterWebDidMount(true);
        EyeProtectPermissionNotifier.notifyWebAfterPermission(true);
        ChargingNotifier.notifyWebAfterByWeb(true);
        ChargingNotifier.notifyAddCoin(5.7f, 60000);
        ChargingNotifier.notifyGetAllCoin(12.9f);
        ChargingNotifier.notifyAddCoin(5.7f, 60000);
        assertEquals(Arrays.asList("AppTag:finishLaunchAd", "EyeProtectTag:finishAutoPermission",
                "AppChargingGetAllCoin:{\"allCoin\":12}", "AppChargingAddCoin:{\"coin\":5,\"time\":60000}"), posted);
    }

    @Test
    public void mountedChargePageHearsTheBatteryTheMainScreenFollows() throws Exception {
        ChargingNotifier.clearNotifyWeb();
        Application app = RuntimeEnvironment.getApplication();
        app.sendStickyBroadcast(battery(BatteryManager.BATTERY_PLUGGED_AC, 80));
        server.addTab(0, 1, 3, "我的", null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        StepTests.waitFor(() -> ((LinearLayout) main.findViewById(R.id.main_tab_bar)).getChildCount() > 0);
        assertTrue(!posted.toString().contains("AppCharging"));

        launch("{\"type\":\"ownerJumpProtocol\",\"param\":{\"type\":\"chargeWebDidMount\"}}");
        assertTrue(posted.contains("AppCharging:{\"isConnectPower\":true,\"level\":80}"));
        app.sendStickyBroadcast(battery(0, 81));
        StepTests.waitFor(() -> posted.contains("AppCharging:{\"isConnectPower\":false,\"level\":81}"));
    }

    private static Intent battery(int plugged, int level) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
                .putExtra(BatteryManager.EXTRA_LEVEL, level);
    }

    private static String routed(String type, String param) {
        return "{\"type\":\"ownerJumpProtocol\",\"param\":{\"type\":\"" + type + "\",\"param\":" + param + "}}";
    }

    @Test
    public void newUserVideoRewardDialogFollowsTheDialogStyleAndVersion() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        String[] versions = {"{\"version\":1}", "{\"version\":2}", "{}"};
        List<String> opened = new ArrayList<>();
        for (boolean newStyle : new boolean[]{false, true}) {
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putBoolean("is_use_new_dialog_ui_style", newStyle).commit();
            for (String version : versions) {
                launch(routed("showNewUserVideoRewardDialog", version));
                Intent next = app.getNextStartedActivity();
                opened.add(next == null ? "-" : next.getComponent().getShortClassName());
            }
        }
        // The new style's version 2 is a routed dialog the first commit has no page for.
        assertEquals(Arrays.asList("com.obraren.sceneadsdk.WinningDialog.GeneralWinningDialog",
                "com.obraren.sceneadsdk.WinningDialog.GeneralWinningDialog2", "-",
                "com.obraren.sceneadsdk.WinningDialog.GeneralWinningDialog", "-", "-"), opened);
    }

    @Test
    public void timedAnalyticsEventsCountSecondsSinceTheLoadStart() throws Exception {
        String timed = routed("SensorsAnalyticsWithTime",
                "{\"event\":\"step_load\",\"properties\":\"{\\\"time_event_load\\\":4500}\"}");
        LoadTimeStore.setTimeEventLoadStart(1000);
        launch(timed);
        assertEquals(3, new JSONObject(StepTests.lastAnalyticsEvent()).getJSONObject("properties").getLong("time_event_load"));
        LoadTimeStore.setTimeEventLoadStart(0);
        launch(timed);
        assertEquals(0, new JSONObject(StepTests.lastAnalyticsEvent()).getJSONObject("properties").getLong("time_event_load"));
    }
}
