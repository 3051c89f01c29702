package com.obraren.vipgift.main.temp;

import android.app.Activity;
import android.app.AlertDialog;

import com.obraren.vipgift.business.channel.ChannelUtils;
import com.obraren.vipgift.main.main.view.TestHostSwitchDialog;

/**
 * Debug builds only: a page with the values a tester asks for (server and channel).
 */
public class TestPageHelper {

    public static void newInstance(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("测试页")
                .setMessage("host: " + TestHostSwitchDialog.getCurrentHost()
                        + "\nchannel: " + ChannelUtils.getChannelFromApk(activity))
                .setPositiveButton("关闭", null)
                .show();
    }
}
