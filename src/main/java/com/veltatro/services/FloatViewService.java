package com.veltatro.services;

import static com.veltatro.services.FloatViewConstants.APP_INSTALL_PKGNAME;
import static com.veltatro.services.FloatViewConstants.FLOAT_VIEW_ACCESS_GUIDE;
import static com.veltatro.services.FloatViewConstants.FLOAT_VIEW_CAMERA;
import static com.veltatro.services.FloatViewConstants.FLOAT_VIEW_CLENA_RESULT;
import static com.veltatro.services.FloatViewConstants.FLOAT_VIEW_INSTALL;
import static com.veltatro.services.FloatViewConstants.FLOAT_VIEW_LOCK_INTERVAL;
import static com.veltatro.services.FloatViewConstants.FLOAT_VIEW_LOCK_INTERVAL_SELECT;
import static com.veltatro.services.FloatViewConstants.FLOAT_VIEW_NONE;
import static com.veltatro.services.FloatViewConstants.INTENT_FLOAT_VIEW_SOURCE_SETTING;
import static com.veltatro.services.FloatViewConstants.INTENT_FLOAT_VIEW_TYPE;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.veltatro.disguiser.controller.DisguiserManager;
import com.veltatro.global.AppLockCallBackManager;
import com.veltatro.home.EventCodes;
import com.veltatro.home.data.lock.LockAppManager;
import com.veltatro.lock.HomeWatcherReceiver;
import com.veltatro.lock.LockConstants;
import com.veltatro.services.floatview.FloatView;
import com.veltatro.services.floatview.FloatViewFactory;
import com.veltatro.services.floatview.camera.LockCameraView;
import com.veltatro.services.floatview.dialog.LockIntervalDialogView;
import com.veltatro.services.floatview.dialog.LockIntervalSelectDialogView;
import com.veltatro.services.floatview.install.AppInstallView;
import com.veltatro.setting.data.LockDataManager;
import com.veltatro.setting.data.LockSettingPreferences;
import com.veltatro.utils.VersionFlags;
import com.lorvaria.cleaner.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

/**
 * Shows overlay windows chosen by the type extra of each start intent and tracks them in
 * floatViews. Control messages reach FloatViewHandler through the main callback registered under
 * key 20000.
 */
public class FloatViewService extends Service {
    private Context appContext;

    private WindowManager windowManager;
    private Intent lastIntent;
    private boolean isFloatViewActive = false;

    private ArrayList<FloatView> floatViews = new ArrayList<FloatView>();
    private Handler handler = new FloatViewHandler(this);
    private HomeWatcherReceiver homeWatcherReceiver = null;

    @Override
    public void onCreate() {
        super.onCreate();

        appContext = getApplicationContext();
        // Registered under key 20000; onDestroy removes it with the same key.
        AppLockCallBackManager.getInstance().addMainCallBack(LockConstants.BASEID, handler);

        registerHomeWatcher(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY: the service is not recreated after being killed unless a new start
        // intent arrives.
        if (null != intent) {
            // Kept because the install view reads its package extra from it in showFloatView.
            lastIntent = intent;
            showFloatView(intent.getIntExtra(INTENT_FLOAT_VIEW_TYPE, FLOAT_VIEW_NONE));
        }
        return Service.START_NOT_STICKY;
    }


    //根据类型显示floatview
    private void showFloatView(final int floatViewType) {
        final FloatView floatView = FloatViewFactory.createFloatView(getApplicationContext(), floatViewType);
        // A null view from the factory means nothing is shown for this type.
        if (floatView == null) return;
        switch (floatViewType) {
            case FLOAT_VIEW_ACCESS_GUIDE: {
                // Every touch is consumed; lifting the finger closes the guide.
                floatView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            removeFloatView(floatView);
                        }
                        return true;
                    }
                });
                break;
            }

            case FLOAT_VIEW_LOCK_INTERVAL: {
                final LockIntervalDialogView lockIntervalView =
                        (LockIntervalDialogView) floatView;
                lockIntervalView.setonChangeClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Replaces this dialog with the select dialog by starting the service
                        // again with the select type.
                        Intent mIntent = new Intent(appContext, FloatViewService.class);
                        mIntent.putExtra(INTENT_FLOAT_VIEW_TYPE, FLOAT_VIEW_LOCK_INTERVAL_SELECT);
                        mIntent.putExtra(INTENT_FLOAT_VIEW_SOURCE_SETTING, false);
                        appContext.startService(mIntent);

                        removeFloatView(floatView);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                lockIntervalView.setonCancelClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        removeFloatView(floatView);
                        Toast.makeText(appContext, R.string.lock_interval_dialog_tips, Toast.LENGTH_SHORT).show();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                break;
            }

            case FLOAT_VIEW_LOCK_INTERVAL_SELECT: {
                final LockIntervalSelectDialogView mLockIntervalSelectDialogView =
                        (LockIntervalSelectDialogView) floatView;
                mLockIntervalSelectDialogView.setonChangeClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        Toast.makeText(appContext, R.string.lock_interval_dialog_tips, Toast.LENGTH_SHORT).show();
                        // The selected index must lie within LOCK_INTERVAL_VALUES. The main
                        // callback 10000/10020 is notified only after the new interval is saved.
                        LockDataManager.getInstance(appContext).setLockInterval(LockSettingPreferences.LOCK_INTERVAL_VALUES[((LockIntervalSelectDialogView) floatView).getSelectedIndex()]);
                        removeFloatView(floatView);
                        AppLockCallBackManager.getInstance().notifyMainCallBack(EventCodes.BASEID, EventCodes.AppEventCodes.LOCK_SETTING_REFRESH);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                mLockIntervalSelectDialogView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Records the selection that the confirm button reads back through
                        // getSelectedIndex.
                        mLockIntervalSelectDialogView.clickItem(position);
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }
                });
                mLockIntervalSelectDialogView.setonCancelClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        Toast.makeText(appContext, R.string.lock_interval_dialog_tips, Toast.LENGTH_SHORT).show();
                        removeFloatView(floatView);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                break;
            }

            case FLOAT_VIEW_INSTALL: {
                final AppInstallView appInstallView = (AppInstallView) floatView;
                // lastIntent is the intent being handled now, since onStartCommand sets it just
                // before this call.
                appInstallView.initPkg(lastIntent.getStringExtra(APP_INSTALL_PKGNAME));
                appInstallView.setCancelClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        removeFloatView(floatView);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                appInstallView.setOKClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Adds the installed app to the lock list, then closes the prompt.
                        LockAppManager.getInstance(appContext).addLockApp(
                                ((AppInstallView) floatView).getResolveInfo(), true);
                        removeFloatView(floatView);

                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                break;
            }

            default:
                break;
        }

        // The window manager is fetched on the first show and reused after that.
        if (null == windowManager) windowManager = (WindowManager) appContext.getSystemService(WINDOW_SERVICE);
        // Each instance is added once. An addView failure is swallowed, but the view stays in
        // floatViews; removeFloatView tolerates views that are not attached.
        if (!floatViews.contains(floatView)) {
            floatViews.add(floatView);
            try {
                windowManager.addView(floatView, createLayoutParams(floatViewType));
            } catch (Exception e) {
            }
        }
        // Runs after addView, so the camera view is attached before takePhoto.
        updateFloatViewState(floatView, floatViewType);
    }

    private WindowManager.LayoutParams createLayoutParams(int floatViewType) {
        final WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();
        mParams.format = PixelFormat.TRANSLUCENT;
        // The camera view gets a 1x1, non-focusable overlay window.
        if (floatViewType == FLOAT_VIEW_CAMERA) {
            mParams.type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
            mParams.width = 1;
            mParams.height = 1;
            mParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            mParams.gravity = Gravity.CENTER;
        } else {
            // APPLICATION_OVERLAY from API 26, where the older overlay types are refused; before
            // that TYPE_TOAST on models whose name contains "SM-" or above KitKat, TYPE_SYSTEM_ALERT
            // otherwise.
            if (Build.VERSION.SDK_INT >= 26) {
                mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else if (Build.MODEL.contains("SM-") || VersionFlags.IS_SDK_ABOVE_KITKAT) {
                mParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            } else {
                mParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
            if (floatViewType == FLOAT_VIEW_CLENA_RESULT) {
                mParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                mParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                mParams.gravity = Gravity.BOTTOM;
                // Assigned with =, not OR. It is a bottom strip with no focus, and touches outside
                // it reach the windows underneath.
                mParams.flags =
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            } else {
                // Other types fill the screen and keep focus, because no flags are set for them.
                mParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                mParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                mParams.gravity = Gravity.CENTER;
            }
        }
        mParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        // ORed in last, so it survives the flag assignment above.
        mParams.flags |= WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;

        return mParams;
    }

    /**
     * isFloatViewActive is true only after showing the camera or the clean result. Any other type
     * resets it to false, even while such a view is still shown. The 20002 message removes views
     * only while the flag is true.
     */
    private void updateFloatViewState(FloatView floatView, int floatViewType) {
        switch (floatViewType) {
            case FLOAT_VIEW_ACCESS_GUIDE:
            case FLOAT_VIEW_LOCK_INTERVAL:
            case FLOAT_VIEW_LOCK_INTERVAL_SELECT:
            default: {
                isFloatViewActive = false;
                break;
            }
            case FLOAT_VIEW_CAMERA: {
                ((LockCameraView) floatView).takePhoto();
                isFloatViewActive = true;
                break;
            }
            case FLOAT_VIEW_CLENA_RESULT: {
                isFloatViewActive = true;
                break;
            }
        }
    }

    private void removeFloatView(FloatView floatView) {
        try {
            // removeView throws IllegalArgumentException for a view that is not attached. finally
            // still drops the list entry.
            windowManager.removeView(floatView);
        } catch (IllegalArgumentException e) {
        } finally {
            floatViews.remove(floatView);
        }
    }

    private void removeFloatViewsByType(int floatViewType) {
        for (int i = 0; i < floatViews.size(); i++) {
            if (floatViews.get(i).getID() == floatViewType) {
                windowManager.removeView(floatViews.get(i));
                floatViews.remove(i);
                // Steps back so the element shifted into index i is not skipped.
                i--;
            }
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        unregisterHomeWatcher(this);

        for (int i = 0; i < floatViews.size(); i++) {
            floatViews.get(i).destroy();
        }
        super.onDestroy();

        AppLockCallBackManager.getInstance().removeCallBack(LockConstants.BASEID, handler);
    }

    //注册监听home键
    private void registerHomeWatcher(Context context) {
        homeWatcherReceiver = new HomeWatcherReceiver();
        // The system sends ACTION_CLOSE_SYSTEM_DIALOGS, for example when the home key is pressed.
        final IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.registerReceiver(homeWatcherReceiver, homeFilter);
    }

    private void unregisterHomeWatcher(Context context) {
        if (homeWatcherReceiver != null) context.unregisterReceiver(homeWatcherReceiver);
    }

    /**
     * Runs on the main looper, like onStartCommand, so floatViews is only touched on the main
     * thread. The SoftReference lets the service be collected; later messages are then dropped.
     */
    private static class FloatViewHandler extends Handler {
        private SoftReference<FloatViewService> serviceRef;

        public FloatViewHandler(FloatViewService mFloatViewService) {
            super(Looper.getMainLooper());
            serviceRef = new SoftReference<FloatViewService>(mFloatViewService);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int messageType = msg.what;
            final FloatViewService floatViewService = serviceRef.get();
            if (floatViewService == null) return;

            switch (messageType) {
                case LockConstants.LockMessages.MSG_HIDE_BOOST_CLEAN_RESULT: {
                    // msg.obj must be the FloatView to remove.
                    floatViewService.removeFloatView((FloatView) msg.obj);
                    break;
                }

                // 移除除相机外的所有悬浮窗
                case LockConstants.LockMessages.MSG_HOME_KEY_PRESSED: {
                    // Removes every view except the camera, and only while isFloatViewActive.
                    // removeFloatView always shrinks the list, hence i--.
                    if (floatViewService.isFloatViewActive) {
                        for (int i = 0; i < floatViewService.floatViews.size(); i++) {
                            if (floatViewService.floatViews.get(i).getID() != FLOAT_VIEW_CAMERA) {
                                floatViewService.removeFloatView(
                                        floatViewService.floatViews.get(i));
                                i--;
                            }
                        }
                    }
                    break;
                }

                case LockConstants.LockMessages.MSG_TAKE_PHOTO_FAILED: {
                    // Clears the active flag and removes all camera views.
                    floatViewService.isFloatViewActive = false;
                    floatViewService.removeFloatViewsByType(FLOAT_VIEW_CAMERA);
                    break;
                }

                case LockConstants.LockMessages.MSG_TAKEPHOTO_END: {
                    // Like 20022, but it also updates DisguiserManager first and then notifies the
                    // main callback 10000/10023.
                    DisguiserManager.getInstance(floatViewService).setBadEggPhotoUpdate(true);
                    DisguiserManager.getInstance(floatViewService).addBadEggTimes();
                    floatViewService.isFloatViewActive = false;
                    floatViewService.removeFloatViewsByType(FLOAT_VIEW_CAMERA);
                    AppLockCallBackManager.getInstance().notifyMainCallBack(EventCodes.BASEID, EventCodes.AppEventCodes.TAKE_PHOTO_SUCCESS);
                    break;
                }

                case LockConstants.LockMessages.MSG_UPDATE_BOOST_CLEAN_RESULT_PARAMS: {
                    // Re-lays out the first clean result view as a full-width bottom strip. No
                    // focus or touch-modal flags are set, so after this update the strip takes
                    // focus and touch input.
                    FloatView targetFloatView = null;
                    for (FloatView floatView : floatViewService.floatViews) {
                        if (floatView.getID() == FLOAT_VIEW_CLENA_RESULT) {
                            targetFloatView = floatView;
                            break;
                        }
                    }
                    if (targetFloatView == null) {
                        return;
                    }
                    final WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();
                    mParams.format = PixelFormat.TRANSLUCENT;
                    if (Build.VERSION.SDK_INT >= 26) {
                        mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                    } else if (Build.MODEL.contains("SM-") || VersionFlags.IS_SDK_ABOVE_KITKAT) {
                        mParams.type = WindowManager.LayoutParams.TYPE_TOAST;
                    } else {
                        mParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
                    }
                    mParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                    mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    mParams.gravity = Gravity.BOTTOM;
                    mParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    mParams.flags |= WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
                    // 更新布局
                    floatViewService.windowManager.updateViewLayout(targetFloatView, mParams);
                    break;
                }
                default:
                    break;
            }
        }

    }

}
