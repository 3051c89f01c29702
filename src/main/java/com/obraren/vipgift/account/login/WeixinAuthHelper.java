/*
 * Wraps the UMeng share SDK for WeChat. One method fetches the user's platform info after
 * authorization, and the other removes the stored authorization. Each builds a UMAuthListener that
 * forwards the SDK's complete, error and cancel events to a WeixinAuthCallback, and skips all
 * forwarding when the callback is null. The SDK's onStart is ignored. Errors reach the caller only
 * as a fixed message, without the Throwable or the action code.
 */
package com.obraren.vipgift.account.login;

import android.app.Activity;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.obraren.vipgift.business.account.weixin.WeixinAuthCallback;
import com.obraren.vipgift.business.account.weixin.WeixinUserInfo;

import java.util.Map;

public class WeixinAuthHelper {

    /**
     * 微信授权
     */
    public static void authorize(Activity activity, WeixinAuthCallback callback) {
        // getPlatformInfo returns nothing useful here; the outcome arrives later through exactly
        // one of the listener methods below, so callers must wait for their callback.
        UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN,new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int action,  Map<String,String> data) {
                if(callback != null) {
                    WeixinUserInfo info = new WeixinUserInfo();
                    // The SDK returns a flat string map and each field is copied by key. A key
                    // missing from the map leaves that field null, so consumers of WeixinUserInfo
                    // must tolerate nulls. Note that the avatar is read from the lowercase key
                    // "iconurl".
                    info.openid = data.get("openid");
                    info.uid = data.get("uid");
                    info.accessToken = data.get("accessToken");
                    info.refreshToken = data.get("refreshToken");
                    info.expiration = data.get("expiration");

                    info.name = data.get("name");
                    info.gender = data.get("gender");
                    info.iconUrl = data.get("iconurl");
                    info.city = data.get("city");
                    info.prvinice = data.get("prvinice");
                    info.country = data.get("country");

                    callback.onComplete(info);
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
                if(callback != null) {
                    callback.onError("授权失败");
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int action) {
                if(callback != null) {
                    callback.onCancel();
                }
            }
        });
    }

    /**
     * 微信解绑
     */
    public static void deleteOauth(Activity activity, WeixinAuthCallback callback) {
        UMShareAPI.get(activity).deleteOauth(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int action,  Map<String,String> map) {
                if(callback != null) {
                    // Unbinding yields no user data, so onComplete receives null; a callback
                    // shared with authorize must not dereference its argument on this path.
                    callback.onComplete(null);
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                if(callback != null) {
                    callback.onError("授权失败");
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                if(callback != null) {
                    callback.onCancel();
                }
            }
        });
    }
}
