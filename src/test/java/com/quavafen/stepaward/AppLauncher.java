package com.quavafen.stepaward;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavafen.stepaward.business.net.model.EnvironmentSwitcher;
import com.quavafen.stepaward.business.test.TestConfig;
import com.quavafen.stepaward.module.lauch.LaunchActivity;
import com.quavafen.stepaward.module.main.MainActivity;
import com.quavafen.stepaward.standin.StepStandInServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: runs the app as Android would (application, then the launcher activity), with the stand-in server
 * holding four tabs and the mine tab's banner, follows the launcher to the main screen, prints its view tree and
 * writes a PNG of it to target/start-main.png. Run with {@code mvn -q test -Dtest=AppLauncher}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void start() throws Exception {
        StepStandInServer server = StepStandInServer.start();
        server.addTab(0, 1, 0, "福利", null)
                .addTab(1, 1, 7, "步数", null)
                .addTab(2, 1, 21, "喝水", null)
                .addTab(3, 1, 3, "我的", null)
                .addTab(4, 1, 22, "分类", null);
        // The mine tab's banner (ad position 147), from the ad layer's stand-in at the same address.
        server.ads.positions.put("147", new JSONArray("[{\"sourceType\":\"GDT\",\"adType\":1,\"adId\":\"g147\"}]"));
        // The mall's content, from the mall's stand-in at the same address: the classify tab's categories, and the
        // mall's tabs with a page of one module and a product flow.
        server.mall.addCategory(1, 0, "女装").addCategory(11, 1, "裙子").addCategory(2, 0, "数码").addCategory(21, 2, "手机");
        server.mall.tabs.put(new JSONObject().put("id", 1001).put("tabType", 1).put("tabName", "超神券")
                .put("tabDefaultSelected", true)).put(new JSONObject().put("id", 1002).put("tabType", 1).put("tabName", "我的"));
        server.mall.modules.put(new JSONObject().put("tabId", 1001).put("type", 0).put("showPosition", 1)
                .put("items", new JSONArray().put(new JSONObject().put("title", "今日好券"))));
        // The mall's mine page (tab 1002): its rows, the settings among them.
        server.mall.modules.put(new JSONObject().put("tabId", 1002).put("type", 0).put("items", new JSONArray()
                .put(new JSONObject().put("title", "邀请好友").put("action", "/mall_account/InputInviteCodeActivity"))
                .put(new JSONObject().put("title", "设置").put("action", "/mall_main/setting/SettingActivity"))));
        for (int i = 1; i <= 6; i++) {
            server.mall.products.put(new JSONObject().put("id", i).put("sourceId", "p" + i).put("title", "好物" + i)
                    .put("couponFinalPrice", 9.9).put("categoryId", 1001));
        }
        Application app = RuntimeEnvironment.getApplication();
        TestConfig.setDebug(true);
        EnvironmentSwitcher.setAPIServerEnvironment(app, server.getBaseUrl());

        Robolectric.buildActivity(LaunchActivity.class).setup();
        Intent next = shadowOf(app).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        LinearLayout tabBar = main.findViewById(R.id.main_tab_bar);
        for (int i = 0; i < 200 && tabBar.getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();

        View decor = main.getWindow().getDecorView();
        System.out.println("Started " + main.getClass().getName() + " from " + next.getComponent());
        print(decor, "");
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/start-main.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote " + png.getAbsolutePath());
        server.stop();
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Exception ignored) {
                // an id without a name
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
