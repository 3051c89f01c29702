package com.obraren.vipgift.main.stepcounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.vipgift.all.application.MallTestSupport;
import com.obraren.vipgift.business.bean.RebateRedpacksBean;
import com.obraren.vipgift.business.consts.BuildConfigConsts;
import com.obraren.vipgift.business.router.RouterManager;
import com.obraren.vipgift.main.R;
import com.obraren.vipgift.main.main.MainActivity;
import com.obraren.vipgift.main.main.MainView;
import com.obraren.vipgift.main.main.WaitDialogManager;
import com.obraren.vipgift.main.main.presener.MainPagePresenter;
import com.obraren.vipgift.main.task.model.TaskManager;
import com.obraren.vipgift.main.vivodeeplink.VivoGoBackManager;
import com.obraren.vipgift.standin.MallStandInServer;
import com.obraren.vipgift.stepcounter.StepManager;
import com.quavafen.stepaward.business.mall.MallService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MallServicesTest {

    private MallStandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = MallTestSupport.startMall();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        MallTestSupport.stopMall(server);
    }

    @Test
    public void stepNotificationFollowsTheStepCounterAndOpensThePedometer() throws Exception {
        Sensor stepSensor = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        sensors.addSensor(stepSensor);
        long now = System.currentTimeMillis();
        server.tabs.put(new JSONObject().put("id", 2021).put("tabType", 1).put("tabName", "计步"));
        server.pedometerNotifyRouter = "/mall_main/main/MainActivity?tabValue=2021";
        server.stepInfo.put("currStep", 100).put("stepToday", now).put("counterStep", 5000);

        new MainPagePresenter(app, new MainView() {
            @Override
            public void updateGetMoneyTipVisible(boolean isGetMoneyTipVisible, int currentVisibleTabId) {
            }

            @Override
            public void updateRedpacketBtn(boolean isShowRedpacketDialog) {
            }

            @Override
            public void showSurpriseRedDialog(List<RebateRedpacksBean> list, int action) {
            }
        }).requestTabData();
        MallTestSupport.waitFor(() -> StepCounterNotificationManagement.getInstance() != null);
        assertEquals(100, StepManager.getInstance().getCurrentStep());

        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(stepSensor, new float[]{5030}).build());
        assertEquals(130, StepManager.getInstance().getCurrentStep());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(
                BuildConfigConsts.StepCounterConsts.STEP_COUNTER_NOTIFICATION_TAG,
                BuildConfigConsts.StepCounterConsts.STEP_COUNTER_NOTIFICATION_ID);
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);

        notification.contentIntent.send();
        MallTestSupport.waitFor(() -> {
            Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && MainActivity.class.getName().equals(next.getComponent().getClassName());
        });
        assertEquals(2021, shadowOf(app).getNextStartedActivity().getIntExtra("tabValue", 0));
    }

    @Test
    public void queuedDialogsWaitWhileAnotherShows() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        WaitDialogManager manager = WaitDialogManager.getInstance();
        manager.reset();
        manager.setMainActivityVisible(true);
        manager.setVisible(true);
        manager.showWelfareDialog(activity, 1);
        assertNull(ShadowDialog.getLatestDialog());

        manager.setVisible(false);
        manager.checkWaitDialog(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("签到领金币", ((TextView) dialog.findViewById(R.id.tv_desc)).getText().toString());
        assertTrue(manager.isVisible());
    }

    @Test
    public void vivoBackPopupFollowsTheResumedActivityUntilUsed() {
        VivoGoBackManager.getInstance().showGoBackView("返回vivo", "vivobrowser://back");
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        TextView button = popup.getContentView().findViewById(R.id.tv_btn_name);
        assertEquals("返回vivo", button.getText().toString());
        button.performClick();
        assertFalse(popup.isShowing());
        assertEquals("vivobrowser://back", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void coinStatusFromTheTaskCenterIsKept() throws Exception {
        server.signCoinTime = 123;
        server.signDate = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        TaskManager.getInstance(app).checkCoinStatus();
        MallTestSupport.waitFor(() -> RouterManager.getInstance().getAccountProvider().getSignCoinStatus());
        assertEquals(123, RouterManager.getInstance().getAccountProvider().getSignCoinTime());
        assertTrue(RouterManager.getInstance().getAccountProvider().isSignToday());
    }

    @Test
    public void stepAppLaunchesOpenTheMallPages() {
        MallService mall = (MallService) ARouter.getInstance().build("/fake_mall/provider/mallProviderService").navigation();
        assertTrue(mall.handlerLaunch("{\"type\":\"mallMain\",\"param\":{\"tabValue\":1002}}"));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1002, next.getIntExtra("tabValue", 0));
        assertFalse(mall.handlerLaunch("{\"type\":\"signInDialog\"}"));
    }
}
