// Stand-in for the game SDK's app information (com.cmcm.cmgame.utils.AppInfo), which no registry
// serves: the context and app id given at SDK start, an install id kept in the SDK's preferences,
// and the signed-in user's id.
package com.cmcm.cmgame.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.cmcm.cmgame.user.UserSession;

import java.util.UUID;

public class AppInfo {

    private static Context context;

    private static String appId;

    public static void init(Context ctx, String id) {
        context = ctx.getApplicationContext();
        appId = id;
    }

    public static Context getContext() {
        return context;
    }

    public static String getAppId() {
        return appId;
    }

    /** A random id made on first use and kept for the install. */
    public static String getClientIid() {
        SharedPreferences prefs = context.getSharedPreferences("cmgame_sdk", Context.MODE_PRIVATE);
        String iid = prefs.getString("client_iid", null);
        if (iid == null) {
            iid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("client_iid", iid).apply();
        }
        return iid;
    }

    public static long getUid() {
        return UserSession.getInstance().getUid();
    }
}
