package com.quavafen.stepaward.module.dialog.sign;

import android.content.Context;

/**
 * Knows whether the sign tab is the one shown, for the sign dialogs.
 */
public class SignTabDialogManager {

    private static SignTabDialogManager sInstance;

    private boolean signTabVisible;

    public static synchronized SignTabDialogManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SignTabDialogManager();
        }
        return sInstance;
    }

    public void setSignTabVisible(boolean visible) {
        signTabVisible = visible;
    }
}
