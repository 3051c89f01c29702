/*
 * Runs a forced memory boost as soon as the shortcut screen opens, drawing an animation from the
 * icon that was tapped. A main-looper handler registered with BoostManager drives the rest. When
 * the running-app load finishes, it totals their memory and asks the manager to stop them. When
 * stopping finishes, it records the boost time, plays the end animation, then shows a result card
 * with the freed megabytes. The card closes on its close button or after three seconds. Leaving
 * the screen (onStop) cancels the work, unregisters the handler and finishes.
 */
package com.lorvaria.cleaner.shortcut;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.boost.AnimationController;
import com.lorvaria.cleaner.boost.BoostManager;
import com.lorvaria.cleaner.boost.consts.BoostConstants;
import com.lorvaria.cleaner.boost.data.AppInfo;
import com.lorvaria.cleaner.shortcut.view.BaseShortCutAnimView;
import com.lorvaria.cleaner.shortcut.view.LockScreenAdBoostView;
import com.lorvaria.cleaner.shortcut.view.PhoneShortCutAnimView;
import com.lorvaria.cleaner.utils.ScreenUtils2;
import com.lorvaria.cleaner.utils.StatisticsUtils;

import java.util.ArrayList;

public class PhoneBoostShortcutActivity extends Activity {
    private PhoneShortCutAnimView animView;

    /**
     * Bound to the main looper so manager callbacks run on the UI thread, where they can touch
     * animView and rootLayout.
     */
    private PhoneBoostHandler callbackHandler = new PhoneBoostHandler(Looper.getMainLooper());

    private RelativeLayout rootLayout;

    private LockScreenAdBoostView lockScreenView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Context appContext = this.getApplicationContext();

        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        rootLayout = (RelativeLayout) inflater.inflate(R.layout.activity_phone_boost_shortcut,null);
        setContentView(rootLayout);

        // The launcher sets source bounds when a shortcut is tapped; without them, a 400x800 box
        // centered on the screen is used, e.g. (340,560,740,1360) on a 1080x1920 screen.
        Rect sourceRect = getIntent().getSourceBounds();
        if (sourceRect == null){
            sourceRect = new Rect(ScreenUtils2.getScreenWidth(getApplicationContext())/2-200
                    ,ScreenUtils2.getScreenHeight(getApplicationContext())/2-400
                    , ScreenUtils2.getScreenWidth(getApplicationContext())/2+200
                    ,ScreenUtils2.getScreenHeight(getApplicationContext())/2+400);
        }
        animView = new PhoneShortCutAnimView(getApplicationContext(),sourceRect);
        rootLayout.addView(animView);

        // Animation type 4 is set on the shared controller before the boost is started.
        AnimationController.getInstance(appContext).setAnimationType(4);

        // The handler is registered before forceDoBoost so no early message is missed.
        BoostManager.getInstance(appContext).addCallBackHandler(callbackHandler);
        BoostManager.getInstance(appContext).forceDoBoost();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        // Stopping the screen for any reason cancels the boost, unregisters the handler and closes
        // the activity, so the boost does not continue unseen.
        BoostManager.getInstance(getApplicationContext()).stopCurrentWork();
        BoostManager.getInstance(getApplicationContext()).cleanCallBackHandler(callbackHandler);
        finish();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void finishActivity(){
        this.finish();
    }

    /**
     * Accumulated over the activity's lifetime and never reset, so every load-finish message adds
     * to the shown total.
     */
    long totalBoostedBytes = 0;
    private class PhoneBoostHandler extends Handler {
        public PhoneBoostHandler(Looper looper){
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case BoostConstants.MessageWhat.WHAT_LOAD_RUNNING_APP_START:
                // Start and per-batch progress messages are received but deliberately do nothing.
                case BoostConstants.MessageWhat.WHAT_LOAD_RUNNING_APP_BATCH_FINISH: {
                }
                break;
                case BoostConstants.MessageWhat.WHAT_LOAD_RUNNING_APP_FINISH: {
                    ArrayList<AppInfo> appList = null;
                    // With no payload, appList stays null and that null is passed to stopApp; the
                    // false argument is passed in every case.
                    if (msg.obj != null) {
                        appList = (ArrayList<AppInfo>) msg.obj;
                        for (AppInfo app : appList) {
                            totalBoostedBytes += app.getMemorySize();
                        }
                    }
                    BoostManager.getInstance(getApplicationContext()).stopApp(appList,false);
                    // Records statistics event 2 once per completed load.
                    StatisticsUtils.statisticsEvent(getApplicationContext(), 2);
                }
                break;
                case BoostConstants.MessageWhat.WHAT_STOP_APP_FINISH: {
                    // The boost time is saved before the animation, so it is stored even if the
                    // screen closes mid-animation.
                    BoostManager.getInstance(getApplicationContext()).setLastBoostTime();

                    animView.onBoostEnd(new BaseShortCutAnimView.AnimEndListener() {
                        @Override
                        public void onAnimEnd() {
                            animView.closeAnimView();
                            lockScreenView = new LockScreenAdBoostView(getApplicationContext());
                            // Converts bytes to whole megabytes by integer division, e.g.
                            // 157286400 bytes gives 150 and anything under 1 MB gives 0.
                            lockScreenView.setCleanData((int)(totalBoostedBytes/1024l/1024l));
                            lockScreenView.setOnCloseClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            });

                            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                            rootLayout.addView(lockScreenView,lp);

                            // Posted on the same main-looper handler, so the result card closes
                            // the screen after 3000 ms unless the close button does it first.
                            callbackHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            },3000);
                        }
                    });

                }
                break;
            }
        }
    }
}
