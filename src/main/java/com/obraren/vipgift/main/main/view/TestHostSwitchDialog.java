package com.obraren.vipgift.main.main.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.quavafen.stepaward.business.net.model.EnvironmentSwitcher;
import com.obraren.vipgift.business.consts.BuildConfigConsts;
import com.obraren.vipgift.business.utils.ContextHolder;

/**
 * Debug builds only: chooses the API server the mall talks to (the environment switcher's setting).
 */
public class TestHostSwitchDialog {

    private static final String TEST_HOST = "http://test.api.example/";

    private final Context context;

    public TestHostSwitchDialog(Context context) {
        this.context = context;
    }

    public static String getCurrentHost() {
        return EnvironmentSwitcher.getAPIServerDebugEnvironment(ContextHolder.getApplicationContext());
    }

    public void show() {
        final String[] hosts = {TEST_HOST, BuildConfigConsts.NORMAL_DATA_SERVER_ADDRESS};
        new AlertDialog.Builder(context)
                .setTitle(getCurrentHost())
                .setItems(hosts, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EnvironmentSwitcher.setAPIServerEnvironment(context, hosts[which]);
                    }
                })
                .show();
    }
}
