package com.obraren.sceneadsdk.launch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.obraren.sceneadsdk.WinningDialog.GeneralWinningDialog;
import com.obraren.sceneadsdk.WinningDialog.GeneralWinningDialog2;
import com.obraren.sceneadsdk.launch.strategy.LaunchStrategy;
import com.obraren.sceneadsdk.web.SceneWebActivity;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Opens what a launch request {type, param} names. The ad layer handles "generalDialog" (the
 * winning dialog, style 2 when param.version is 2) and "webview" (the web page at param.htmlUrl, titled unless
 * param.showTitle is false);
 * other types go to the app's strategies.
 */
public class SceneLauncher {
    private static final List<LaunchStrategy> sStrategies = new CopyOnWriteArrayList<>();

    public static void addStrategy(LaunchStrategy strategy) {
        sStrategies.add(strategy);
    }

    public static void launch(Context context, String launchParams) {
        try {
            JSONObject json = new JSONObject(launchParams);
            JSONObject param = json.optJSONObject("param");
            Intent intent = null;
            if ("generalDialog".equals(json.optString("type"))) {
                JSONObject config = param != null ? param.optJSONObject("config") : null;
                boolean version2 = param != null && param.optInt("version") == 2;
                intent = new Intent(context, version2 ? GeneralWinningDialog2.class : GeneralWinningDialog.class);
                intent.putExtra("configString", config != null ? config.toString() : "{}");
            } else if ("webview".equals(json.optString("type")) && param != null) {
                intent = new Intent(context, SceneWebActivity.class);
                intent.putExtra(SceneWebActivity.EXTRA_HTML_URL, param.optString("htmlUrl"));
                intent.putExtra(SceneWebActivity.EXTRA_FULL_SCREEN, param.optBoolean("isFullScreen"));
                intent.putExtra(SceneWebActivity.EXTRA_TITLE, param.optString("title"));
                intent.putExtra(SceneWebActivity.EXTRA_SHOW_TITLE, param.optBoolean("showTitle", true));
            }
            if (intent != null) {
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return;
            }
        } catch (Exception e) {
            Log.w("SceneLauncher", "launch failed: " + launchParams, e);
        }
        for (LaunchStrategy strategy : sStrategies) {
            if (strategy.doLaunchSelf(context, launchParams)) {
                return;
            }
        }
    }
}
