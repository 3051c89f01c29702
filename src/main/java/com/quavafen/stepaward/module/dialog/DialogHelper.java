package com.quavafen.stepaward.module.dialog;

/**
 * Whether launch dialogs wait: checking is on while the launch view shows, off once launching finished.
 */
public class DialogHelper {

    private static boolean check = true;

    public static void setCheck(boolean isCheck) {
        check = isCheck;
    }
}
