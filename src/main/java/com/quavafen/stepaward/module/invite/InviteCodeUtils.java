package com.quavafen.stepaward.module.invite;

import android.app.Application;
import android.content.Context;

/**
 * The invite code this install was given, kept in preferences.
 */
public class InviteCodeUtils {

    private static final String PREFS_NAME = "invite_code_prefs";
    private static final String KEY_INVITE_CODE = "invite_code";

    private static String inviteCode = "";

    /**
     * Reads the stored invite code at start.
     */
    public static void initInviteCode(Application application) {
        inviteCode = application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString(KEY_INVITE_CODE, "");
    }
}
