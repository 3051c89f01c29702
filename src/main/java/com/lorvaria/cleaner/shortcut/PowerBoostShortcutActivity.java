/*
 * Starts a power boost from a shortcut, but only when the app's accessibility service is on;
 * otherwise a PowerBoostDialog asks for access and closes the screen on back. With access, the
 * activity registers one main-looper handler with both BoostManager and BoostResultManager. If the
 * device is already fully boosted, the result view opens at once and the screen finishes.
 * Otherwise a boost is forced and the result view opens empty. Handler messages then stop the
 * loaded apps, send the memory total and package names to the result manager, and finish the
 * screen when stopping ends. onDestroy stops the work and unregisters the handler from both
 * managers.
 */
package com.lorvaria.cleaner.shortcut;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.anim.BoostResultManager;
import com.lorvaria.cleaner.boost.AnimationController;
import com.lorvaria.cleaner.boost.BoostManager;
import com.lorvaria.cleaner.boost.consts.BoostConstants;
import com.lorvaria.cleaner.boost.data.AppInfo;
import com.lorvaria.cleaner.setting.dialog.PowerBoostDialog;
import com.lorvaria.cleaner.shortcut.view.PowerShortCutAnimView;
import com.lorvaria.cleaner.utils.AccessibilityUtils;
import com.lorvaria.cleaner.utils.StatisticsUtils;

import java.util.ArrayList;

public class PowerBoostShortcutActivity extends Activity {
    private PowerShortCutAnimView animView;

    /**
     * Main-looper handler shared by both managers, so all callbacks arrive on the UI thread.
     */
    private PowerBoostHandler callbackHandler = new PowerBoostHandler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        RelativeLayout rootLayout = (RelativeLayout) inflater.inflate(R.layout.activity_phone_boost_shortcut,null);
        setContentView(rootLayout);

        Context context = getApplicationContext();
        if (AccessibilityUtils.isAccessibilitySettingsOn(context)) {
            BoostManager.getInstance(context).addCallBackHandler(callbackHandler);
            BoostResultManager.getInstance(context).addCallBackHandler(callbackHandler);
            // Handlers and animation type 5 are set up before either branch, so both the
            // fully-boosted and the boost path see them.
            AnimationController.getInstance(context).setAnimationType(5);

            if (BoostManager.getInstance(context).shouldEnterFullyBoosted()) {
                //省电界面
                BoostResultManager.openBoostResultView(this, null,
                        -1, false);
                finish();
            } else {
                BoostManager.getInstance(context).forceDoBoost();

                // The result view opens with an empty list and 0 before any apps are known; the
                // real data arrives later through setBoostData on WHAT_STOP_APP_START.
                BoostResultManager.openBoostResultView(context, new ArrayList<String>(),
                        0,AccessibilityUtils.canUsePower(getApplicationContext()));
                StatisticsUtils.statisticsEvent(context, 3);
            }
        }else {
            // In this branch no handler is registered, yet onDestroy still calls the cleanup
            // methods on both managers.
            PowerBoostDialog openAccessDialog = new PowerBoostDialog(this);
            openAccessDialog.show();
            openAccessDialog.setOnBackListener(new PowerBoostDialog.OnBackListener() {
                @Override
                public void onBack() {
                    finish();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        BoostManager.getInstance(getApplicationContext()).stopCurrentWork();
        BoostManager.getInstance(getApplicationContext()).cleanCallBackHandler(callbackHandler);
        BoostResultManager.getInstance(getApplicationContext()).cleanCallBackHandler(callbackHandler);
        super.onDestroy();
    }

    private void finishActivity(){
        this.finish();
    }

    private class PowerBoostHandler extends Handler {
        public PowerBoostHandler(Looper looper){
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case BoostConstants.MessageWhat.WHAT_LOAD_RUNNING_APP_FINISH:
                    ArrayList<AppInfo> appList = msg.obj != null ? (ArrayList<AppInfo>) msg.obj : null;
                    // Accessibility is re-checked when the message arrives rather than reusing the
                    // onCreate result, and a missing payload is passed on as null.
                    BoostManager.getInstance(getApplicationContext()).stopApp(appList,
                            AccessibilityUtils.isAccessibilitySettingsOn(getApplicationContext()));
                    break;
                case BoostConstants.MessageWhat.WHAT_STOP_APP_START: {
                    // Expects a non-null list of the apps about to be stopped.
                    ArrayList<AppInfo> rapport = (ArrayList<AppInfo>) msg.obj;
                    long sumMem = 0;
                    ArrayList<String> stopablePack = new ArrayList<>();
                    for (AppInfo app : rapport) {
                        // For example, two apps of 30 MB and 20 MB give sumMem of 50 MB in bytes
                        // and two package names.
                        sumMem += app.getMemorySize();
                        stopablePack.add(app.getPackageName());
                    }

                    BoostResultManager.setBoostData(getApplicationContext(), stopablePack,sumMem);
                }
                break;
                case BoostConstants.MessageWhat.WHAT_STOP_APP_FINISH: {
                    // The result manager is told the boost ended before the time is recorded and
                    // the screen closes.
                    BoostResultManager.onBoostEnd(getApplicationContext());

                    BoostManager.getInstance(getApplicationContext()).setLastBoostTime();
                    finish();
                }
                break;
                // Message 50103 only closes the screen.
                case 50103: {
                    finish();
                }
                break;
            }
        }
    }
}
