// Stand-in for the game SDK's signed-in user (com.cmcm.cmgame.user.UserSession), which no registry
// serves: reads the uid, token and restore payload the SDK keeps in its preferences after sign-in.
package com.cmcm.cmgame.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.cmcm.cmgame.utils.AppInfo;

public class UserSession {

    private static UserSession instance;

    public static synchronized UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return AppInfo.getContext().getSharedPreferences("cmgame_user", Context.MODE_PRIVATE);
    }

    public long getUid() {
        return prefs().getLong("uid", 0L);
    }

    public String getToken() {
        return prefs().getString("token", "");
    }

    public String getRestorePayload() {
        return prefs().getString("restore_payload", "");
    }
}
