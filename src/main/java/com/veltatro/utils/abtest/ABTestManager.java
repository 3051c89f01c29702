/*
 * Keeps one process-wide A/B test controller. On first use it loads the control JSON from the
 * saved copy, or else from the abctrl.txt asset, and keeps the entry whose test_user matches the
 * group from UserAB. updateControllBean replaces the controller from new JSON and saves the text
 * only when an entry matched. getControllBean returns null until a match is parsed.
 */
package com.veltatro.utils.abtest;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.veltatro.setting.data.LockDataManager;
import com.veltatro.test.DebugConfig;
import com.veltatro.utils.FileUtils;
import com.veltatro.utils.LogUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class ABTestManager {
    private final static boolean DEBUG = DebugConfig.isDebug();
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance.
     */
    private static volatile ABTestManager instance;
    private ABControl controllBean;

    private final Context appContext;

    // 本地缓存优先于assert文件
    private ABTestManager(Context s) {
        appContext = s.getApplicationContext();
        final String loadABControllCache = LockDataManager.getInstance(appContext).loadABControll();
        String initJsonStr = loadABControllCache != null
                ? loadABControllCache : FileUtils.readTextFromAssert(appContext, "abctrl.txt");
        if (initJsonStr != null) {
            // Saving at once copies the asset text into storage, so later starts read the saved
            // copy. A saved empty string is non-null, so the asset is skipped and parsing fails.
            LockDataManager.getInstance(appContext).saveABControll(initJsonStr);
        }
        parseControllBean(initJsonStr);
    }

    public static ABTestManager getInstance(Context appContext) {
        if (instance == null) {
            synchronized (ABTestManager.class) {
                if (instance == null) {
                    instance = new ABTestManager(appContext);
                }
            }
        }
        return instance;
    }

    public void updateControllBean(String controllBeanStr) {
        // On failure the old controller stays, unless an entry had already matched before an
        // exception.
        if (parseControllBean(controllBeanStr)) {
            LogUtil.logi("ctrl", "update abcontrollbean success:" + controllBeanStr);
            if (DEBUG) Toast.makeText(appContext, "已成功获取abtest控制", Toast.LENGTH_SHORT).show();
            LockDataManager.getInstance(appContext).saveABControll(controllBeanStr);
        } else {
            if (DEBUG) Toast.makeText(appContext, "获取abtest控制错误，当前用户:" + UserAB.getUserAB(), Toast.LENGTH_SHORT).show();
            LogUtil.logi("ctrl", "update abcontrollbean fail");
        }
    }

    public ABControl getControllBean() {
        return controllBean;
    }

    private boolean parseControllBean(String controllBeanStr) {
        if (TextUtils.isEmpty(controllBeanStr)) return false;
        LogUtil.logi("jdoe", "initControllBean:" + controllBeanStr);
        boolean isManagerInit = false;
        try {
            final JSONArray abControllJsonArray = new JSONArray(controllBeanStr);
            boolean matched = false;
            for (int i = 0; i < abControllJsonArray.length(); i++) {
                final JSONObject jo = abControllJsonArray.getJSONObject(i);
                // Matching ignores case, and when several entries match, the last one wins. A null
                // bean from a bad functions array still counts as a match. An entry with no
                // test_user throws and makes the whole parse return false.
                if (UserAB.getUserAB().equalsIgnoreCase(jo.getString("test_user"))) {
                    controllBean = ABControl.createABControllBean(jo.getJSONArray("functions"));
                    matched = true;
                }
            }
            // 仅在整个数组解析完成后才算成功
            isManagerInit = matched;
        } catch (Exception e) {
            LogUtil.logi("jdoe", "e:" + e.toString());
        }
        return isManagerInit;
    }
}
