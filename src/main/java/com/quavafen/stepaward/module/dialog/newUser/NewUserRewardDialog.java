package com.quavafen.stepaward.module.dialog.newUser;

import android.app.Activity;
import android.app.Dialog;

import com.quavafen.stepaward.base.view.dialog.CommonDialogBuilder;

/**
 * Offers the new user's reward, in yuan.
 */
public class NewUserRewardDialog {

    private final Dialog dialog;

    public NewUserRewardDialog(Activity activity, String reward) {
        dialog = new CommonDialogBuilder(activity).title("新人专享红包").message(reward + "元")
                .setOnClickButton("好的", null).build();
    }

    public void show() {
        dialog.show();
    }
}
