package com.quavafen.stepaward.module.dialog.newUser;

import android.app.Activity;
import android.app.Dialog;

import com.quavafen.stepaward.base.view.dialog.CommonDialogBuilder;

/**
 * Tells that the new user's reward was received, in yuan.
 */
public class NewUserGetRewardDialog {

    private final Dialog dialog;

    public NewUserGetRewardDialog(Activity activity, String reward) {
        dialog = new CommonDialogBuilder(activity).title("领取成功").message(reward + "元")
                .setOnClickButton("好的", null).build();
    }

    public void show() {
        dialog.show();
    }
}
