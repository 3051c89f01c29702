package com.veltatro.ipc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.veltatro.LockerTestSupport;
import com.veltatro.applocker.MainService;
import com.veltatro.disguiser.NewBadEggActivity;
import com.veltatro.disguiser.controller.DisguiserManager;
import com.veltatro.global.AppLockCallBackManager;
import com.veltatro.lock.LockConstants;
import com.veltatro.lock.LockService;
import com.veltatro.setting.data.LockDataManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.util.concurrent.Callable;

/**
 * MainService (IPC client 1) and LockService (IPC server) joined through the Messenger binder the
 * lock service hands out.
 */
@RunWith(RobolectricTestRunner.class)
public class MainServiceIpcTest {
    private Application app;
    private LockDataManager data;
    private LockService lockService;

    @Before
    public void setUp() throws Exception {
        LockerTestSupport.resetSingletons();
        app = RuntimeEnvironment.getApplication();
        data = LockDataManager.getInstance(app);
        ShadowSettings.setCanDrawOverlays(true);
        lockService = Robolectric.buildService(LockService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LockService.class),
                lockService.onBind(new Intent(app, LockService.class)));
    }

    private MainService startMainService() {
        MainService.launch(app);
        Intent start = shadowOf(app).getNextStartedService();
        MainService service = Robolectric.buildService(MainService.class, start).create().get();
        service.onStartCommand(start, 0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }

    /** Client messages arrive on the client's own thread; waits for their effect. */
    private static <T> T await(Callable<T> value, T expected) throws Exception {
        long end = System.currentTimeMillis() + 3000;
        T last = value.call();
        while (!expected.equals(last) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            last = value.call();
        }
        return last;
    }

    @Test
    public void newPinFromTheLockReachesMainServiceEvenBeforeItBinds() throws Exception {
        LockService.showCreate(app, null);
        lockService.onStartCommand(shadowOf(app).getNextStartedService(), 0, 1);
        Message created = Message.obtain();
        created.what = 20006;
        created.arg1 = 1;
        created.obj = "4711";
        AppLockCallBackManager.getInstance().notifyMainCallBack(20000, created);
        shadowOf(Looper.getMainLooper()).idle();

        startMainService();

        assertEquals("4711", await(new Callable<String>() {
            @Override
            public String call() {
                return String.valueOf(data.getPasswordKey());
            }
        }, "4711"));
    }

    @Test
    public void ownUnlockWithNewIntruderPhotoOpensItAndResetsTheCount() throws Exception {
        startMainService();
        data.setPwdErrorTime(3);
        DisguiserManager.getInstance(app).setBadEggPhotoUpdate(true);

        Message unlocked = Message.obtain();
        unlocked.what = 20001;
        unlocked.arg1 = 1;
        LockService.showCompare(app, app.getPackageName(), "me");
        Intent compare = shadowOf(app).getNextStartedService();
        lockService.onStartCommand(compare, 0, 1);
        AppLockCallBackManager.getInstance().notifyMainCallBack(20000, unlocked);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, (int) await(new Callable<Integer>() {
            @Override
            public Integer call() {
                return data.getPwdErrorTime();
            }
        }, 0));
        Intent next;
        String started = null;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            started = next.getComponent().getClassName();
        }
        assertEquals(NewBadEggActivity.class.getName(), started);
    }

    @Test
    public void pinModeWithoutPinSentFromTheMainSideMakesTheLockAskForOne() throws Exception {
        startMainService();
        data.setLockMode(1);
        AppLockCallBackManager.getInstance().notifyMainCallBack(10000, 10008);
        shadowOf(Looper.getMainLooper()).idle();

        String action = null;
        Intent next;
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            if (LockService.class.getName().equals(next.getComponent().getClassName())) {
                action = next.getAction();
            }
        }
        assertEquals(LockConstants.ServiceIntents.ACTION_CREATE, action);
    }
}
