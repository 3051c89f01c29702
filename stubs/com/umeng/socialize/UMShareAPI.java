// Stand-in for the Umeng share SDK (not served by any registry). WeChat sign-in through Umeng
// cannot run here: authorization completes with a WeChat user of the stand-in's own, the same one
// each time on one device (made from its ANDROID_ID); removing an authorization completes, since
// nothing is kept.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    public static final int ACTION_AUTHORIZE = 0;
    public static final int ACTION_DELETE = 1;

    private static UMShareAPI sInstance;

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        String device = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        String id = Integer.toHexString(String.valueOf(device).hashCode());
        Map<String, String> user = new HashMap<>();
        user.put("openid", "wx-openid-" + id);
        user.put("uid", "wx-unionid-" + id);
        user.put("accessToken", "wx-token-" + id);
        user.put("refreshToken", "wx-refresh-" + id);
        user.put("expiration", "7200");
        user.put("name", "微信用户" + id);
        user.put("gender", "男");
        listener.onComplete(platform, ACTION_AUTHORIZE, user);
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        listener.onComplete(platform, ACTION_DELETE, new HashMap<String, String>());
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
