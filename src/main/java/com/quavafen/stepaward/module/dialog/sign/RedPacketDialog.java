package com.quavafen.stepaward.module.dialog.sign;

import android.content.Context;

import com.obraren.sceneadsdk.launch.SceneLauncher;
import com.quavafen.stepaward.base.view.dialog.CommonDialogBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A sign-in reward on the 7-day strip: a red packet (type 1 holds 2 yuan, type 2 holds 3 yuan) or a gift box (type
 * 3). Opening it shows the reward dialog at the result flow position and tells the caller.
 */
public class RedPacketDialog {

    private final Context context;

    /**
     * Called once the packet or box has been opened.
     */
    public interface OnOpenListener {
        void onOpen(int type);
    }

    public RedPacketDialog(Context context) {
        this.context = context;
    }

    public void show(int type, int value, String resultCode, OnOpenListener listener) {
        String message = type == 3 ? "连续签到7天的礼盒" : value + "元现金红包";
        new CommonDialogBuilder(context).title("恭喜获得").message(message)
                .setOnClickButton("开", dialog -> {
                    launchResult(value, resultCode);
                    if (listener != null) {
                        listener.onOpen(type);
                    }
                }).build().show();
    }

    private void launchResult(int value, String resultCode) {
        try {
            JSONObject config = new JSONObject();
            config.put("flowPosition", resultCode);
            config.put("reward", value);
            config.put("isShowMoreBtn", 1);
            config.put("moreBtnText", "知道了");
            config.put("moreBtnJumpType", -1);
            JSONObject param = new JSONObject();
            param.put("version", 2);
            param.put("config", config);
            JSONObject launch = new JSONObject();
            launch.put("type", "generalDialog");
            launch.put("param", param);
            SceneLauncher.launch(context, launch.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
