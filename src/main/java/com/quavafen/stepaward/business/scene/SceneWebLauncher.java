/*
 * Opens a web page by building the command
 * {"type":"webview","param":{isFullScreen,title,htmlUrl,showTitle}}, serializing it to a string
 * and passing it to AppContextHolder.launch. launchWeb is the preset form, with full screen on and
 * an empty title.
 */
package com.quavafen.stepaward.business.scene;

import android.content.Context;

import com.quavafen.stepaward.business.net.NetUtils;
import com.obraren.sceneadsdk.core.AppContextHolder;

import org.json.JSONException;
import org.json.JSONObject;

public class SceneWebLauncher {
    private static final String KEY_TYPE = "type";
    private static final String KEY_PARAM = "param";
    private static final String KEY_FULL_SCREEN = "isFullScreen";
    private static final String KEY_TITLE = "title";
    private static final String KEY_HTML_URL = "htmlUrl";
    private static final String KEY_SHOW_TITLE = "showTitle";
    private static final String VALUE_WEBVIEW = "webview";

    /**
     * 跳转web页面
     *
     * @param context {@link Context}
     * @param url     title为空字符串，是否全屏为true
     */
    public static void launchWeb(Context context, String url) {
        try {
            //param
            JSONObject param = new JSONObject();
            param.put(KEY_FULL_SCREEN, true);
            param.put(KEY_TITLE, "");
            // The url goes through NetUtils.getWebUrlWithoutTool before being sent. showTitle is
            // false in both methods, so the title travels in the command while the header flag
            // stays off.
            param.put(KEY_HTML_URL, NetUtils.getWebUrlWithoutTool(url));
            param.put(KEY_SHOW_TITLE, false);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put(KEY_TYPE, VALUE_WEBVIEW);
            jsonObject.put(KEY_PARAM, param);

            AppContextHolder.launch(context, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转web页面
     *
     * @param context    {@link Context}
     * @param url        页面地址
     * @param fullScreen 是否全屏
     * @param title      标题名
     */
    public static void launchWebWithParams(Context context, String url, boolean fullScreen, String title) {
        // Builds the same command as launchWeb, but full screen and title come from the caller.
        // Router.launchSignPage uses it with full screen off.
        try {
            //param
            JSONObject param = new JSONObject();
            param.put(KEY_FULL_SCREEN, fullScreen);
            param.put(KEY_TITLE, title);
            param.put(KEY_HTML_URL, NetUtils.getWebUrlWithoutTool(url));
            param.put(KEY_SHOW_TITLE, false);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put(KEY_TYPE, VALUE_WEBVIEW);
            jsonObject.put(KEY_PARAM, param);

            AppContextHolder.launch(context, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
