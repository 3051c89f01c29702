package com.obraren.sceneadsdk.guideAdInstalledAppReward.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obraren.sceneadsdk.AdTestEnv;
import com.obraren.sceneadsdk.standin.AdStandInServer;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.WinningDialog.GeneralWinningDialog2;
import com.obraren.sceneadsdk.ad.reward_download.view.RewardDownloadTaskFloatView;
import com.obraren.sceneadsdk.core.AppContextHolder;
import com.obraren.sceneadsdk.core.SdkConfig;
import com.obraren.sceneadsdk.litepal.AdGuideInstallAppDb;
import com.to.tosdk.g;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdInstalledAppRewardDialogTest {

    /** Stands for the app's main activity. */
    public static class MainScreen extends Activity {
    }

    @Test
    public void rewardsEachListedAppAndClosesWhenNoneIsLeft() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdStandInServer server = AdTestEnv.start(app);
        server.guideAppReward = 20;
        AppContextHolder.init(app, SdkConfig.builder().build());
        ArrayList<InstalledApp> apps = new ArrayList<>();
        for (String pkg : new String[]{"com.example.one", "com.example.two"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            shadowOf(app.getPackageManager()).installPackage(info);
            AdGuideInstallAppDb.getInstance().addAdGuideInstallApp(pkg);
            InstalledApp installedApp = new InstalledApp();
            installedApp.setAppName(pkg);
            installedApp.setPackageName(pkg);
            apps.add(installedApp);
        }
        AdInstalledAppRewardDialog.showAdInstalledDialog(app, apps);
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<AdInstalledAppRewardDialog> controller =
                Robolectric.buildActivity(AdInstalledAppRewardDialog.class, intent).setup();
        AdInstalledAppRewardDialog dialog = controller.get();
        RecyclerView list = dialog.findViewById(R.id.app_list_rv);
        assertEquals(2, list.getChildCount());

        list.getChildAt(0).findViewById(R.id.reward_btn).performClick();
        AdTestEnv.waitFor(() -> list.getAdapter().getItemCount() == 1);
        Intent winning = shadowOf(dialog).getNextStartedActivity();
        assertEquals(GeneralWinningDialog2.class.getName(), winning.getComponent().getClassName());
        JSONObject config = new JSONObject(winning.getStringExtra("configString"));
        assertEquals(20, config.getInt("reward"));
        assertEquals("514", config.getString("flowPosition"));
        assertEquals(List.of("com.example.two"), AdGuideInstallAppDb.getInstance().getAdGuideInstallAppDataList(5));
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals("com.example.two", ((TextView) list.getChildAt(0).findViewById(R.id.app_name_tv)).getText().toString());
        assertFalse(dialog.isFinishing());

        list.getChildAt(0).findViewById(R.id.reward_btn).performClick();
        AdTestEnv.waitFor(dialog::isFinishing);
        assertTrue(dialog.isFinishing());
        assertEquals(40, server.user.getInt("coin"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void mainActivityOverlayShowsTongWanDownloads() throws Exception {
        AppContextHolder.init(RuntimeEnvironment.getApplication(),
                SdkConfig.builder().mainActivityClass(MainScreen.class).build());
        ViewGroup decor = (ViewGroup) Robolectric.buildActivity(MainScreen.class).setup().get().getWindow().getDecorView();
        ViewGroup other = (ViewGroup) Robolectric.buildActivity(Activity.class).setup().get().getWindow().getDecorView();
        assertTrue(decor.getChildAt(decor.getChildCount() - 1) instanceof RewardDownloadTaskFloatView);
        assertFalse(other.getChildAt(other.getChildCount() - 1) instanceof RewardDownloadTaskFloatView);

        // the TongWan SDK tells its global listeners of a download
        Field field = g.class.getDeclaredField("globalAdListeners");
        field.setAccessible(true);
        com.to.tosdk.sg_ad.entity.a ad = new com.to.tosdk.sg_ad.entity.a();
        TextView task = decor.findViewById(R.id.tv_download_task);
        for (com.to.tosdk.callback.global.a listener : (List<com.to.tosdk.callback.global.a>) field.get(g.getInstance())) {
            listener.onDownloadStarted(7, ad);
        }
        assertEquals(View.VISIBLE, task.getVisibility());
        assertEquals("7 下载中 0%", task.getText().toString());
        for (com.to.tosdk.callback.global.a listener : (List<com.to.tosdk.callback.global.a>) field.get(g.getInstance())) {
            listener.onDownloadFinished(7, ad, "/sdcard/7.apk");
        }
        assertEquals(View.GONE, task.getVisibility());
    }
}
