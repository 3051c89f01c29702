/*
 * Shows a full-screen overlay window over other apps, holding a LockContainer and, for apps other
 * than this one, an optional disguise page that must be passed first. Static helpers build start
 * intents carrying a compare or create action plus extras. onStartCommand copies these into shared
 * fields (action, packageName, appName, isThemeApply), then builds or refreshes the overlay, and
 * handleStartIntent decides on the reveal animation and the guide flow. The lock views report back
 * through MainHandler messages, which drive handleExit, the hide sequence and IPC replies, while
 * client requests arrive in handleIPCMessage. viewState moves through SHOWING, SHOWN, HIDING and
 * HIDDEN, and it gates exits, hides and the deferred process kill.
 */
package com.veltatro.lock;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.veltatro.applocker.AppLockMainActivity;
import com.veltatro.disguiser.DisguiserFactory;
import com.veltatro.disguiser.NewBadEggActivity;
import com.veltatro.disguiser.controller.DisguiserManager;
import com.veltatro.disguiser.view.DisguiserErrorView;
import com.veltatro.disguiser.view.DisguiserPage;
import com.veltatro.global.AppLockCallBackManager;
import com.veltatro.home.EventCodes;
import com.veltatro.ipc.IpcMessageHandler;
import com.veltatro.imageloader.ImageLoaderInitializer;
import com.veltatro.ipc.IpcServer;
import com.veltatro.lock.LockConstants.ServiceIntents;
import com.veltatro.lock.controller.LockErrorTimesManager;
import com.veltatro.lock.view.LockContainer;
import com.veltatro.question.SecurityConstants;
import com.veltatro.services.FloatViewService;
import com.veltatro.setting.SecurityUtils;
import com.veltatro.setting.data.LockDataManager;
import com.veltatro.setting.data.LockSecurePreferences;
import com.veltatro.setting.data.LockSettingPreferences;
import com.veltatro.utils.AppUtils2;
import com.veltatro.utils.DensityUtil;
import com.veltatro.utils.LogUtil;
import com.veltatro.utils.RevealAnimations;
import com.veltatro.utils.VersionFlags;
import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.utils.LogUtils;
import com.lorvaria.cleaner.utils.floatwindow.FloatWindowManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Field;
import java.util.Locale;

/**
 * Service that shows a fullscreen overlay with the compare and/or setting passcode/pattern/lock screens when switching to a locked application.
 *
 */
public class LockService extends Service implements IpcMessageHandler {

    private static final String TAG = "LockService";
    /**
     * How long after the fade-out starts onViewHidden runs. It matches the 1000 ms fade-out
     * duration set in hideViewAnimated, so the overlay is marked hidden just as the fade ends.
     */
    private static final int HIDE_DELAY_MS = 1000;
    /**
     * Notification id passed to startForeground.
     */
    private static final int FOREGROUND_ID = 0xFFFF;

    /**
     * Marker with SOURCE retention that only tags viewState as holding one of the VIEWSTATE_*
     * values; it has no members and no effect at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewState {
    }

    /**
     * Values for arg1 on MSG_EXIT_LOCK_SERIVE. MainHandler treats arg1 == EXIT_UNLOCK as a
     * successful unlock and any other value as leaving while still locked.
     */
    public static final int EXIT_LOCK = 0;
    public static final int EXIT_UNLOCK = 1;
    /**
     * Overlay lifecycle: createLockViews and refreshLockView go from SHOWING to SHOWN, hideView
     * and hideViewNow set HIDING, and onViewHidden ends at HIDDEN, which is also the starting
     * value.
     */
    public static final int VIEWSTATE_SHOWING = 1;
    public static final int VIEWSTATE_SHOWN = 2;
    public static final int VIEWSTATE_HIDING = 3;
    public static final int VIEWSTATE_HIDDEN = 4;

    private boolean isDestroyed = false;
    /**
     * Last non-null start intent; action is read from it.
     */
    private Intent currentIntent;
    private String action;
    private String packageName;
    /**
     * The lock UI. It is created in createLockViews and set to null by destroyLockContainer, which
     * onConfigurationChanged and onDestroy call.
     */
    private LockContainer lockContainer;
    /**
     * Disguise page laid over lockContainer for other apps. Its successUnlock hides it and shows
     * lockContainer, and its failure exits still locked.
     */
    private DisguiserPage disguiserView;
    /**
     * Root view added to the window manager. Null means the next request must build a new window
     * through createLockViews; non-null means refreshLockView reuses it.
     */
    private ViewGroup containerLayout;
    private WindowManager windowManager;
    private Handler handler;
    private Animation fadeOutAnimation;
    private Animation fadeInAnimation;
    /**
     * Read from the "is_modify" extra and passed on to lockContainer.setModify.
     */
    private boolean isModify = false;
    /**
     * True until the first reveal listener has fired, so repeated create commands don't attach a
     * second reveal.
     */
    private boolean animateOnLayout = true;
    /**
     * Set when a kill is requested while the overlay is visible; onViewHidden carries out the kill
     * once the overlay is hidden.
     */
    private boolean killPending = false;
    private HomeWatcherReceiver homeWatcher = null;
    @ViewState
    private int viewState = VIEWSTATE_HIDDEN;

    /**
     * Last orientation seen by onConfigurationChanged; it is only stored.
     */
    private int orientation;
    /**
     * Compared with each new configuration's locale to detect a language change that requires
     * rebuilding the views.
     */
    private Locale locale;

    /**
     * IPC endpoint. Its binder is returned from onBind, and it carries every message to and from
     * clients; releaseResources destroys it and sets it to null.
     */
    private IpcServer ipcManager = new IpcServer(this);

    /**
     * Set to null in releaseResources; handleIPCMessage checks it to ignore messages that arrive
     * after onDestroy.
     */
    private Context appContext;

    @Override
    public void onCreate() {
        // The handler is created before it is registered under BASEID, so lock views that post
        // through AppLockCallBackManager reach MainHandler from the start.
        LogUtil.logv(TAG, "Lockservice create");
        super.onCreate();
        appContext = getApplicationContext();
        locale = getResources().getConfiguration().locale;
        handler = new MainHandler();
        AppLockCallBackManager.getInstance().addMainCallBack(LockConstants.BASEID, handler);
        registerHomeWatcher(this);
        initContext(this);
    }

    /**
     * Puts the service in the foreground. On the newer branch it builds a notification that opens
     * AppLockMainActivity and lowers its priority to the minimum through the public priority
     * field.
     */
    private void showForegroundNotification() {
        Notification notification;
        if (VersionFlags.IS_JELLY_BEAN_3) {
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, AppLockMainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), PendingIntent.FLAG_UPDATE_CURRENT);
            Notification.Builder builder = new Notification.Builder(this);
            builder.setContentIntent(pendingIntent);
            builder.setSmallIcon(android.R.drawable.ic_secure);
            builder.setWhen(System.currentTimeMillis());
            builder.setAutoCancel(false);
            builder.setContentTitle(this.getString(android.R.string.emptyPhoneNumber));
            builder.setContentText(this.getString(android.R.string.emptyPhoneNumber));
            notification = builder.getNotification();
            try {
                Field field = notification.getClass().getField("priority");
                // If the reflective write fails, the exception is only printed and the
                // notification keeps its default priority.
                field.setInt(notification, -2); //-2: PRIORITY_MIN
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            notification = new Notification();
        }
        // Assignment rather than OR, so this replaces any flags the builder set.
        notification.flags = Notification.FLAG_FOREGROUND_SERVICE;
        startForeground(FOREGROUND_ID, notification);
    }

    private void hideForegroundNotification() {
        // Passing true also removes the notification.
        stopForeground(true);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Clients bind to exchange Message objects through the IpcServer binder instead of using
        // start intents.
        return ipcManager.getBinder();
    }

    /**
     * A locale change removes the overlay window. When a container existed, it is destroyed and,
     * unless the overlay is hidden, rebuilt so its text loads in the new locale; a hidden overlay
     * is rebuilt by the next request. Otherwise only the new locale is recorded.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        DensityUtil.resetForce(this);
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        Locale loc = newConfig.locale;
        if (!locale.equals(loc)) {
            removeLockViews();
            if (lockContainer != null) {
                destroyLockContainer();
                if (viewState == VIEWSTATE_HIDDEN) {
                    containerLayout = null;
                } else {
                    createLockViews();
                }
            }
            locale = loc;
        }
        // The orientation is only recorded; nothing else in this method reacts to it.
        if (this.orientation == -1 || this.orientation != orientation) {
            this.orientation = orientation;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent returns at once, since there is no action or extras to act on. Every path
        // in this method returns START_NOT_STICKY.
        Log.i("zhiping", "onStartCommand:" + intent);

        if (intent == null) {
            return Service.START_NOT_STICKY;
        }

        startTime = System.currentTimeMillis();
        LogUtil.logi(TAG, "action: " + intent.getAction());
        currentIntent = intent;
        action = currentIntent.getAction();

        // A restart request is ignored while the overlay is showing or shown, because
        // handleStartIntent would otherwise mark it hidden at once and drop a lock screen the user
        // is looking at.
        if (intent.getBooleanExtra(ServiceIntents.ACTION_RESTART_LOCK_SERVICE, false)
                && (viewState == VIEWSTATE_SHOWN || viewState == VIEWSTATE_SHOWING)) {
            return START_NOT_STICKY;
        }
        // Only compare and create rebuild or refresh the overlay; other actions go straight to
        // handleStartIntent.
        if (ServiceIntents.ACTION_COMPARE.equals(action)
                || ServiceIntents.ACTION_CREATE.equals(action)) {
            // Prepare view
            isModify = currentIntent.getBooleanExtra("is_modify", false);
            packageName = currentIntent.getStringExtra(ServiceIntents.EXTRA_PACKAGENAME);
            appName = currentIntent.getStringExtra(ServiceIntents.EXTRA_APPNAME);
            isThemeApply = currentIntent.getBooleanExtra(".extra.theme_applied", false);
            // A missing package falls back to this app's own package. That case gets no disguise
            // page, and a locked exit doesn't trigger boost.
            if (packageName == null) packageName = getPackageName();
            if (appName == null) appName = AppUtils2.getAppName(appContext, packageName);
            // containerLayout is null on the first request, after a failed addView, or after a
            // locale change while hidden. In those cases a new window is built; otherwise the
            // hidden one is reused.
            if (containerLayout == null) {
                createLockViews();
            } else {
                refreshLockView();
            }
            // Cleared so that a boost left pending by an earlier unlock isn't applied when
            // MSG_CLEAN_FINISH arrives for this request.
            boostPendingFlag = false;
            // lockContainer is non-null here even if addView failed, because createLockViews
            // creates it either way.
            lockContainer.setModify(isModify);
            if (ServiceIntents.ACTION_COMPARE.equals(action)
                    && !getPackageName().equals(packageName)) {
                prepareCompareForeignApp();
            }
        }

        handleStartIntent(intent);
        // Each new start command resets the wrong-entry counter, so failed attempts from an
        // earlier lock screen don't count toward this one.
        LockErrorTimesManager.getInstance(appContext).resetErrorTimes();
        LogUtil.logv(TAG, "action start end");
        int result = START_NOT_STICKY;
        return result;
    }

    /**
     * Start-and-hide and restart requests build the window and then mark it hidden at once, so it
     * is ready without being seen. A create request on Lollipop or later instead waits for the
     * first layout to run the reveal.
     */
    private void handleStartIntent(Intent intent) {
        boolean isFromGuide = intent.getBooleanExtra(ServiceIntents.ACTION_START_AND_HIDE, false);
        final boolean openCreateByGuide = intent.getBooleanExtra(ServiceIntents.ACTION_OPEN_CREATE_BY_GUIDE, false);
        boolean restart = intent.getBooleanExtra(ServiceIntents.ACTION_RESTART_LOCK_SERVICE, false);
        boolean startOnReveal = false;
        if (isFromGuide || restart) {
            onViewHidden();
        } else if (ServiceIntents.ACTION_CREATE.equals(action) && VersionFlags.IS_LOLLIPOP) {
            if (animateOnLayout) { // onStartCommand will call multi times, check ensure only perform once
                startOnReveal = true;
                ViewTreeObserver.OnGlobalLayoutListener animationGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        animateOnLayout = false;
                        // The reveal grows from the bottom centre. For example, a 1080x1920
                        // container reveals from (540, 1920) with a radius rising from 0 to 1920
                        // over 600 ms.
                        Animator animator = RevealAnimations.createCircularReveal(lockContainer,
                                lockContainer.getMeasuredWidth() / 2,
                                lockContainer.getMeasuredHeight(), 0,
                                lockContainer.getMeasuredHeight());
                        animator.setDuration(600);
                        animator.setInterpolator(new FastOutSlowInInterpolator());
                        animator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animator) {
                                // On the reveal path, the main activity opens only after the
                                // animation ends, so it doesn't cover the reveal.
                                if (openCreateByGuide) {
                                    AppLockMainActivity.creatLockStartMain(appContext);
                                }
                            }
                        });
                        animator.start();
                        // The listener removes itself after the first layout pass, so later
                        // layouts don't restart the reveal.
                        lockContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                };
                lockContainer.getViewTreeObserver().addOnGlobalLayoutListener(animationGlobalLayoutListener);
            }
        }
        // When the reveal is used, the main activity is started when the reveal ends; otherwise
        // it is started here.
        if (openCreateByGuide && !startOnReveal) {
            AppLockMainActivity.creatLockStartMain(this);
        }
    }

    /**
     * Reuses the existing window for a new request. It pushes the current fields into
     * lockContainer, then chooses the disguise view for other apps or hides it for this app, and
     * ends in SHOWN.
     */
    private void refreshLockView() {
        viewState = VIEWSTATE_SHOWING;
        // onViewHidden leaves the window attached but GONE, so showing it again only needs the
        // visibility flipped back.
        if (containerLayout.getVisibility() == View.GONE) {
            containerLayout.setVisibility(View.VISIBLE);
        }
        lockContainer.setLockMode(LockDataManager.getInstance(this).getLockMode());
        lockContainer.setPackageName(packageName);
        lockContainer.setIsThemeApply(isThemeApply);
        lockContainer.setAppName(appName);
        lockContainer.setActionMode(action);
        lockContainer.reloadWallpaper();
        lockContainer.setVisibility(View.VISIBLE);
        if (!packageName.equals(appContext.getPackageName())) {
            if (disguiserView != null) {
                // If the disguise type configured in DisguiserManager has changed since the page
                // was built, the old page is removed and a new one is made.
                if (disguiserView.getDisguiserType() != DisguiserManager.getInstance(appContext).getDisguiserType()) {
                    containerLayout.removeView(disguiserView.getView());
                    setupDisguiser();
                } else {
                    disguiserView.getView().setVisibility(View.VISIBLE);
                    // lockContainer stays GONE until the disguise page reports successUnlock.
                    lockContainer.setVisibility(View.GONE);
                    if (disguiserView.getView() instanceof DisguiserErrorView) {
                        ((DisguiserErrorView) disguiserView.getView()).setAppName(AppUtils2.getAppName(LockService.this, packageName));
                    }
                }
            } else {
                setupDisguiser();
            }
        } else {
            if (disguiserView != null) {
                disguiserView.getView().setVisibility(View.GONE);
            }
        }
        updateWindowType();
        viewState = VIEWSTATE_SHOWN;
    }

    /**
     * When packageName is the marker value, a window whose type is not TYPE_SYSTEM_ERROR is
     * removed and added again with buildWindowParams. For any other package, a TYPE_SYSTEM_ERROR
     * window is swapped in the same way. Window manager exceptions are ignored and leave the
     * window as it was.
     */
    private void updateWindowType() {
        try {
            WindowManager.LayoutParams lpb = (WindowManager.LayoutParams) containerLayout.getLayoutParams();
            if (packageName.equals("setting_incoming_phone_state")) {
                if (lpb.type != WindowManager.LayoutParams.TYPE_SYSTEM_ERROR) {
                    windowManager.removeView(containerLayout);
                    windowManager.addView(containerLayout, buildWindowParams());
                }
            } else {
                if (lpb.type == WindowManager.LayoutParams.TYPE_SYSTEM_ERROR) {
                    windowManager.removeView(containerLayout);
                    windowManager.addView(containerLayout, buildWindowParams());
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    /**
     * Builds a fresh window. The root is added to the window manager first, then the lock
     * container and, for other apps, the disguise page.
     */
    private void createLockViews() {
        viewState = VIEWSTATE_SHOWING;
        containerLayout = new RelativeLayout(this);
        WindowManager.LayoutParams lp = buildWindowParams();
        windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        boolean added = true;
        // addView can throw, for example when the overlay permission has not been granted. The
        // flag records this so the request can exit after the views are built.
        try {
            windowManager.addView(containerLayout, lp);
        } catch (Exception e) {
            added = false;
        }
        lockContainer = new LockContainer(this);
        lockContainer.setPackageName(packageName);
        lockContainer.setIsThemeApply(isThemeApply);
        lockContainer.setAppName(appName);
        lockContainer.setActionMode(action);
        containerLayout.addView(lockContainer, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (!packageName.equals(appContext.getPackageName())) {
            setupDisguiser();
        }
        // SHOWN is set before the failure check so that handleExit goes through hideView's full
        // hide path. When onViewHidden later runs, containerLayout is already null, and its null
        // check skips the visibility change.
        viewState = VIEWSTATE_SHOWN;
        if (!added) {
            handleExit(false);
            // The next request tries to add the window again.
            containerLayout = null;
        }
    }

    /**
     * Window type depends on the API level: TYPE_APPLICATION_OVERLAY from 26, TYPE_PHONE from 23
     * to 25, and TYPE_TOAST below 23. The window is full screen, locked to portrait, and uses
     * RGBA_8888 with a translucent status bar.
     */
    private WindowManager.LayoutParams buildWindowParams() {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= 26) {
            lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (Build.VERSION.SDK_INT >= 23) {
            lp.type = WindowManager.LayoutParams.TYPE_PHONE;
        } else {
            lp.type = WindowManager.LayoutParams.TYPE_TOAST;
        }
        lp.format = PixelFormat.RGBA_8888;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        lp.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        lp.flags |= WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        return lp;
    }

    private void setupDisguiser() {
        // A null result means no disguise page is configured, so lockContainer stays visible and
        // no listener is set.
        disguiserView = DisguiserFactory.createDisguiserView(appContext);
        if (disguiserView == null) {
            return;
        }
        // The disguise page acts as a first gate: lockContainer is hidden until successUnlock
        // shows it.
        lockContainer.setVisibility(View.GONE);
        containerLayout.addView(disguiserView.getView(), new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        disguiserView.setListener(new DisguiserPage.UnlockListener() {
            @Override
            public void successUnlock() {
                disguiserView.getView().setVisibility(View.GONE);
                lockContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void failedUnlockAndExit() {
                handleExit(false);
            }
        });
        disguiserView.setIsGuideMode(false);
        if (disguiserView.getView() instanceof DisguiserErrorView) {
            ((DisguiserErrorView) disguiserView.getView()).setAppName(AppUtils2.getAppName(LockService.this, packageName));
        }
    }

    /**
     * Safe to call repeatedly: a second call finds null and does nothing.
     */
    private void destroyLockContainer() {
        if (lockContainer != null) {
            lockContainer.onDestroy();
            lockContainer = null;
        }
    }

    /**
     * Acts only when the root is attached and a window manager exists. Children are removed before
     * the window; exceptions are swallowed, and containerLayout is left for the caller to reset.
     */
    private void removeLockViews() {
        try {
            if (containerLayout != null && containerLayout.getParent() != null && windowManager != null) {
                containerLayout.removeAllViews();
                windowManager.removeView(containerLayout);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void handleIPCMessage(Message msg) {
        LogUtils.Logger("LOCK", "handleIPCMessage");
        // appContext is null only after releaseResources, so messages that arrive after
        // destruction are dropped.
        if (appContext == null) {
            return;
        }
        switch (msg.what) {
            case EventCodes.IpcEventCodes.NOTIFY_LOCK_APP_DB_CHANGE:
                // Relays the database change to a client under the monitor's message code.
                Message reReNotifyMessage = Message.obtain(null, LockConstants.IpcMessages.NOTIFY_MONITOR_APP_DB_CHANGE);
                ipcManager.sendMsgToClient(reReNotifyMessage, 3);
                LogUtil.logd("xliang", "IPC notify app db change");
                break;
            case EventCodes.IpcEventCodes.TAKE_PHOTO_SUCCESS:
                LockDataManager.getInstance(appContext).setBadEggUpdate(true);
                break;
            case LockConstants.IpcMessages.IPC_MSG_SHOW_LOCK_VIEW:
                // Forces compare mode and reuses the last packageName, falling back to this app's
                // package when none has been set yet.
                action = ServiceIntents.ACTION_COMPARE;
                if (packageName == null) packageName = getPackageName();
                if (containerLayout == null) {
                    createLockViews();
                } else {
                    refreshLockView();
                }
                break;
            case LockConstants.IpcMessages.IPC_MSG_LOCK_SETTING_CHANEG:
                if (msg.obj instanceof Bundle) {
                    Bundle bundle = (Bundle) msg.obj;
                    // The bundle comes from another process, so the app's class loader must be set
                    // before getParcelable can rebuild LockSettingPreferences.
                    bundle.setClassLoader(getClassLoader());
                    LockSettingPreferences lsp = bundle.getParcelable("lock_settings");
                    LockDataManager.getInstance(appContext).setLockSettingPreferences(lsp);
                    // Lock mode 1 with no saved password key opens the create flow, so the user
                    // can set one.
                    if (LockDataManager.getInstance(appContext).getLockMode() == 1
                            && TextUtils.isEmpty(LockDataManager.getInstance(appContext).getPasswordKey())) {
                        showCreate(appContext, null);
                    }
                    // The incoming message is copied and re-tagged, so the client receives the
                    // same payload as a settings-changed notice.
                    Message settingsDoneMessage = Message.obtain();
                    settingsDoneMessage.copyFrom(msg);
                    settingsDoneMessage.what = LockConstants.IpcMessages.NOTIFY_MONITOR_SETTING_PREFRENCE_CHANGE;
                    ipcManager.sendMsgToClient(settingsDoneMessage, 3);
                }
                break;
            case LockConstants.IpcMessages.IPC_MSG_SECURE_SETTING_CHANEG:
                if (msg.obj instanceof Bundle) {
                    Bundle bundle = (Bundle) msg.obj;
                    bundle.setClassLoader(getClassLoader());
                    LockSecurePreferences lsp = bundle.getParcelable("secure_settings");
                    LockDataManager.getInstance(appContext).setLockSecurePreferences(lsp);
                }
                break;
            case LockConstants.IpcMessages.NOTIFY_LOCK_SERVICE_NEW_BAD_EGG_OPEN:
                // Clears the persisted wrong-entry count that sendUnlockSuccess checks.
                LockDataManager.getInstance(appContext).setPwdErrorTime(0);
                break;
        }
    }

    /**
     * showBoost is true only after a successful unlock. Leaving compare mode while still locked
     * launches the home screen, so the locked app isn't left in front. Every path ends in
     * hideView.
     */
    private void handleExit(boolean showBoost) {
        Log.i("zhiping", "hide view");
        if (!showBoost
                && ServiceIntents.ACTION_COMPARE.equals(action)) {
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.addCategory(Intent.CATEGORY_HOME);
            home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(home);
        }
        if (showBoost) {
            sendUnlockSuccess();
        }

        if (ServiceIntents.ACTION_CREATE.equals(action)) {
            // Sent when a security setup exists or when no passcode has been saved.
            if (SecurityUtils.hasSecurty(this) || !SecurityUtils.hasPasscode(this)) {
                ipcManager.sendMsgToClient(Message.obtain(null, SecurityConstants.IpcCodes.IPC_MSG_RESET_LOCK_PASSCODE), 2);
            }
            // Leaving create with lock mode 1 but no password key reverts to mode 0. The main
            // callback then forwards the new settings to all clients through
            // LOCK_MENU_SETTING_CHANEGE.
            if (LockDataManager.getInstance(this).getLockMode() == 1
                    && TextUtils.isEmpty(LockDataManager.getInstance(this).getPasswordKey())) {
                LockDataManager.getInstance(this).setLockMode(0);
                Message msg = Message.obtain();
                msg.what = LockConstants.LockMessages.LOCK_MENU_SETTING_CHANEGE;
                AppLockCallBackManager.getInstance().notifyMainCallBack(LockConstants.BASEID, msg);
            }
        }
        hideView();
    }

    /**
     * Broadcasts the unlocked package to all clients. For other apps, 2 or more recorded wrong
     * entries plus a flagged photo update open NewBadEggActivity once; both markers are then
     * reset, so the next unlock doesn't show it again.
     */
    private void sendUnlockSuccess() {
        Message startIntentMsg = Message.obtain(null, EventCodes.IpcEventCodes.IPC_LOCK_UNLOCK_SUCCESS);
        Bundle b = new Bundle();
        b.putString("lock_success_pkg", packageName);
        startIntentMsg.obj = b;
        ipcManager.sendMsgToAllClient(startIntentMsg);

        if (!appContext.getPackageName().equals(packageName)) {
            if (LockDataManager.getInstance(appContext).getPwdErrorTime() >= 2
                    && DisguiserManager.getInstance(appContext).isBadEggPhotoUpdate()) {
                Intent intent = new Intent(appContext, NewBadEggActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("do_not_show_lock", true);
                intent.putExtra("last_package", packageName);
                appContext.startActivity(intent);
                LockDataManager.getInstance(appContext).setPwdErrorTime(0);
                DisguiserManager.getInstance(appContext).setBadEggPhotoUpdate(false);
            }
        }
    }

    public static Intent getLockIntent(Context context, String packageName, String appName) {
        Intent intent = new Intent(context, LockService.class);
        intent.setAction(ServiceIntents.ACTION_COMPARE);
        intent.putExtra(ServiceIntents.EXTRA_PACKAGENAME, packageName);
        intent.putExtra(ServiceIntents.EXTRA_APPNAME, appName);
        return intent;
    }

    /**
     * Resolves the app name in the caller's process; the two-argument overload leaves it null, and
     * onStartCommand resolves it instead.
     */
    public static void showCompare(Context context, String packageName, String appName) {
        if (appName == null) {
            appName = AppUtils2.getAppName(context, packageName);
        }
        context.startService(getLockIntent(context, packageName, appName));
    }

    public static void showCompare(Context context, String packageName) {
        context.startService(getLockIntent(context, packageName, null));
    }

    /**
     * Each show helper first checks the float-window permission and reports the result through the
     * callback before starting the service. This one starts compare for a fixed package string
     * with the theme flag set; in that mode, a wrong entry only closes the overlay.
     */
    public static void showThemeApplied(Context context, PermissionCallback callback) {
        boolean applyResult = FloatWindowManager.getInstance().applyFloatWindow(context, false);
        if (applyResult) {
            if (callback != null) {
                callback.hasPermission(true);
            }
            Intent intent = new Intent(context, LockService.class);
            intent.setAction(ServiceIntents.ACTION_COMPARE);
            intent.putExtra(ServiceIntents.EXTRA_PACKAGENAME, "com.lorvaria.cleaner");
            intent.putExtra(".extra.theme_applied", true);
            context.startService(intent);
        } else {
            if (callback != null) {
                callback.hasPermission(false);
            }
        }
    }

    public static void showCreateByGuide(Context context, PermissionCallback callback) {
        boolean applyResult = FloatWindowManager.getInstance().applyFloatWindow(context, false);
        if (applyResult) {
            if (callback != null) {
                callback.hasPermission(true);
            }
            Intent intent = new Intent(context, LockService.class);
            // With a passcode already saved, the guide verifies it against this app; without one,
            // it goes straight to creating a passcode.
            if (SecurityUtils.hasPasscode(context)) {
                intent.setAction(ServiceIntents.ACTION_COMPARE);
                intent.putExtra(ServiceIntents.EXTRA_PACKAGENAME, context.getPackageName());
            } else {
                intent.setAction(ServiceIntents.ACTION_CREATE);
            }
            intent.putExtra(ServiceIntents.ACTION_OPEN_CREATE_BY_GUIDE, true);
            context.startService(intent);
        } else {
            if (callback != null) {
                callback.hasPermission(false);
            }
        }
    }

    public static void showCreate(Context context, PermissionCallback callback) {
        boolean applyResult = FloatWindowManager.getInstance().applyFloatWindow(context, false);
        if (applyResult) {
            if (callback != null) {
                callback.hasPermission(true);
            }
            Intent intent = new Intent(context, LockService.class);
            intent.setAction(ServiceIntents.ACTION_CREATE);
            context.startService(intent);
        } else {
            if (callback != null) {
                callback.hasPermission(false);
            }
        }
    }

    public static void showModifyPasscode(Context context, PermissionCallback callback) {
        boolean applyResult = FloatWindowManager.getInstance().applyFloatWindow(context, false);
        if (applyResult) {
            if (callback != null) {
                callback.hasPermission(true);
            }
            Intent intent = new Intent(context, LockService.class);
            intent.setAction(ServiceIntents.ACTION_CREATE);
            // Create mode with the modify flag, which onStartCommand hands to
            // lockContainer.setModify.
            intent.putExtra("is_modify", true);
            context.startService(intent);
        } else {
            if (callback != null) {
                callback.hasPermission(false);
            }
        }

    }

    public static void showCreateAndHide(Context context, PermissionCallback callback) {
        boolean applyResult = FloatWindowManager.getInstance().applyFloatWindow(context, false);
        if (applyResult) {
            if (callback != null) {
                callback.hasPermission(true);
            }
            Intent intent = new Intent(context, LockService.class);
            intent.setAction(ServiceIntents.ACTION_CREATE);
            // onStartCommand builds the window and handleStartIntent then marks it hidden, so the
            // overlay is prepared without being shown.
            intent.putExtra(ServiceIntents.ACTION_START_AND_HIDE, true);
            context.startService(intent);
        } else {
            if (callback != null) {
                callback.hasPermission(false);
            }
        }
    }

    public static void lockServiceRestart(Context context, PermissionCallback callback) {
        boolean applyResult = FloatWindowManager.getInstance().applyFloatWindow(context, false);
        if (applyResult) {
            if (callback != null) {
                callback.hasPermission(true);
            }
            Intent intent = new Intent(context, LockService.class);
            intent.setAction(ServiceIntents.ACTION_CREATE);
            // onStartCommand ignores this request while the overlay is visible; otherwise the
            // overlay is built and left hidden.
            intent.putExtra(ServiceIntents.ACTION_RESTART_LOCK_SERVICE, true);
            context.startService(intent);
        } else {
            if (callback != null) {
                callback.hasPermission(false);
            }
        }
    }

    /**
     * Bound to the main looper, so view changes happen on the UI thread whichever thread posts the
     * message.
     */
    private class MainHandler extends Handler {
        public MainHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case LockConstants.LockMessages.MSG_EXIT_LOCK_SERIVE:
                    boolean result = msg.arg1 == LockService.EXIT_UNLOCK;
                    handleExit(result);
                    // Boost uses a two-flag handshake with MSG_CLEAN_FINISH, and whichever message
                    // arrives second applies it. If cleaning finished first, boostReadyFlag is set
                    // and the boost runs here; if not, boostPendingFlag makes MSG_CLEAN_FINISH run
                    // it.
                    if (result && LockDataManager.getInstance(appContext).getBoostSwitch()
                            && !packageName.equals(appContext.getPackageName())) {
                        if (boostReadyFlag) {
                            applyBoost(boostValue);
                        } else {
                            boostPendingFlag = true;
                        }
                    }
                    break;
                case LockConstants.LockMessages.MSG_HOME_KEY_PRESSED:
                    // Home key presses are acted on only while the overlay is showing or shown.
                    if (viewState == VIEWSTATE_SHOWING
                            || viewState == VIEWSTATE_SHOWN) {
                        handleExit(false);
                    }
                    break;
                case LockConstants.LockMessages.MSG_KEY_ENTER_ERROR:
                    // In theme preview, a wrong entry just closes the overlay without counting it.
                    if (isThemeApply) {
                        hideView();
                        return;
                    }
                    // When enterErrorPwd returns true and the protector option is on,
                    // FloatViewService is started with view type 2.
                    if (LockErrorTimesManager.getInstance(appContext).enterErrorPwd()
                            && DisguiserManager.getInstance(appContext).isOpenProtector()) {
                        Intent intent = new Intent(appContext, FloatViewService.class);
                        intent.putExtra("intent_float_view_type", 2);
                        appContext.startService(intent);
                    }
                    // An error count of 50000 or more starts the lock container's countdown.
                    if (LockErrorTimesManager.getInstance(appContext).getErrorTimes() >= 50000
                            && lockContainer != null) {
                        lockContainer.beginCountDown();
                    }
                    // Persisted wrong-entry count; sendUnlockSuccess opens the photo screen once
                    // it reaches 2.
                    int pwdErrorTime = LockDataManager.getInstance(appContext).getPwdErrorTime();
                    pwdErrorTime += 1;
                    LockDataManager.getInstance(appContext).setPwdErrorTime(pwdErrorTime);
                    break;
                case LockConstants.LockMessages.MSG_BACK_KEY_PRESSED:
                    // Back is ignored during create while no passcode exists, so the user can't
                    // dismiss the screen before one is set.
                    if (ServiceIntents.ACTION_CREATE.equals(action)
                            && !SecurityUtils.hasPasscode(appContext)) {
                        return;
                    }
                    // In theme preview, hideView sets HIDING first; the hideView inside handleExit
                    // then sees HIDING and calls onViewHidden at once, skipping the fade wait.
                    if (isThemeApply) {
                        hideView();
                    }
                    handleExit(false);
                    break;
                case LockConstants.LockMessages.MSG_PASSCODE_CHANGE:
                    Bundle b = new Bundle();
                    // msg.obj must be non-null here, because its toString is forwarded as the new
                    // passcode.
                    b.putString("passcode", msg.obj.toString());
                    Message messageBack = Message.obtain();
                    messageBack.copyFrom(msg);
                    messageBack.what = LockConstants.IpcMessages.MSG_PASSCODE_CHANGE;
                    messageBack.obj = b;
                    ipcManager.sendMsgToClient(messageBack, 1, true);
                    // Switching to create makes handleExit run the create-mode passcode and
                    // lock-mode checks.
                    action = ServiceIntents.ACTION_CREATE;
                    lockContainer.setupThree();
                    handleExit(false);
                    break;
                case LockConstants.LockMessages.MSG_HIDE_LOCK_VIEW:
                    hideView();
                    break;
                case LockConstants.LockMessages.MSG_HIDE_LOCK_VIEW_IMMEDIATELY:
                    hideViewNow();
                    break;
                case LockConstants.LockMessages.MSG_KILL_SELF:
                    LogUtil.logd("zhiping", "msg_kill_self:" + viewState);
                    // The kill runs at once when hidden; otherwise it is deferred until
                    // onViewHidden.
                    if (viewState == VIEWSTATE_HIDDEN) {
                        killLockProcess();
                    } else {
                        killPending = true;
                    }
                    break;
                case LockConstants.LockMessages.MSG_CLEAN_FINISH:
                    if (boostPendingFlag) {
                        applyBoost(boostValue);
                    } else {
                        boostReadyFlag = true;
                    }
                    break;

                case LockConstants.LockMessages.LOCK_MENU_SETTING_CHANEGE:
                    Message msg1 = Message.obtain(null, LockConstants.IpcMessages.LOCK_MENU_SETTING_CHANEGE);
                    Bundle b1 = new Bundle();
                    b1.putParcelable("lock_settings", LockDataManager.getInstance(appContext).getLockSettingPreferences());
                    msg1.obj = b1;
                    ipcManager.sendMsgToAllClient(msg1);
                    break;
            }
        }
    }

    /**
     * The flag is cleared first so onViewHidden doesn't send again. The client is asked for a
     * delayed restart with this process id, and nothing here kills the process itself.
     */
    private void killLockProcess() {
        killPending = false;
        Message msg = Message.obtain();
        msg.what = LockConstants.IpcMessages.MSG_DELAY_RESTART;
        msg.arg1 = android.os.Process.myPid();
        LogUtil.logd("processs1", "准备杀lockservice进程:" + msg.arg1);
        ipcManager.sendMsgToClient(msg, 3, true);
    }

    private void hideView() {
        LogUtil.logv(TAG, "called hideView (mViewState=" + viewState + ")");
        // A repeat call while hiding or hidden finishes the hide at once instead of starting
        // another fade.
        if (viewState == VIEWSTATE_HIDING || viewState == VIEWSTATE_HIDDEN) {
            LogUtil.logw(TAG, "called hideView not hiding (mViewState=" + viewState + ")");
            onViewHidden();
            return;
        }
        if (viewState == VIEWSTATE_SHOWING) {
            cancelHideAnimation();
        }
        // Callers reach this line only after createLockViews has run, so lockContainer is non-null
        // here.
        lockContainer.hideLock();
        viewState = VIEWSTATE_HIDING;
        hideViewAnimated();
    }

    /**
     * Same state changes as hideView but with no fade, so the window goes GONE at once.
     */
    private void hideViewNow() {
        if (viewState == VIEWSTATE_SHOWING) {
            cancelHideAnimation();
        }

        if (lockContainer != null) {
            lockContainer.hideLock();
        }
        viewState = VIEWSTATE_HIDING;
        onViewHidden();
    }
    // Hiding views and cancelling

    private void hideViewAnimated() {
        LogUtil.logv(TAG, "called hideViewAnimate (mViewState=" + viewState + ")");
        // The animation is loaded lazily and reused; cancelHideAnimation sets it to null, so the
        // next hide loads it again.
        if (fadeOutAnimation == null) {
            fadeOutAnimation = AnimationUtils.loadAnimation(appContext, R.anim.fade_out);
            fadeOutAnimation.setDuration(1000);
        }
        lockContainer.startAnimation(fadeOutAnimation);
        // Runs onViewHidden after HIDE_DELAY_MS if the view is still hiding by then.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // If a new request showed the overlay again within the delay, viewState is no
                // longer HIDING, and this queued run doesn't hide the new lock screen.
                if (viewState == VIEWSTATE_HIDING) {
                    onViewHidden();
                }
            }
        }, HIDE_DELAY_MS);
    }

    /**
     * The window is hidden with GONE rather than removed, so refreshLockView can reuse it. Cleanup
     * and any deferred kill run on every call, even when the view was already hidden.
     */
    private void onViewHidden() {
        LogUtil.logv(TAG, "called onViewHidden (mViewState=" + viewState + ")");
        if (viewState != VIEWSTATE_HIDDEN) {
            viewState = VIEWSTATE_HIDDEN;
            if (containerLayout != null) {
                containerLayout.setVisibility(View.GONE);
            }
        }
        onHiddenCleanup();
        if (killPending) {
            killLockProcess();
        }
    }

    private void cancelHideAnimation() {
        LogUtil.logv(TAG, "called hideViewCancel (mViewState=" + viewState + ")");
        if (viewState == VIEWSTATE_HIDING) {
            // The listener is cleared before cancel, so cancelling fires no callbacks.
            fadeOutAnimation.setAnimationListener(null);
            fadeOutAnimation.cancel();
            fadeOutAnimation = null;
        } else if (viewState == VIEWSTATE_SHOWING) {
            fadeInAnimation.setAnimationListener(null);
            fadeInAnimation.cancel();
            fadeInAnimation = null;
        }
    }

    @Override
    public void onDestroy() {
        LogUtils.Logger("LOCK", "onDestroy");
        // The window and container are torn down before the receiver and resources are released.
        // The process then kills itself, so any later start begins in a fresh process.
        isDestroyed = true;
        try {
            removeLockViews();
            destroyLockContainer();
        } catch (Exception e) {
            e.printStackTrace();
        }
        unregisterHomeWatcher(this);
        releaseContext(this);
        releaseResources();
        super.onDestroy();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * After this, IPC messages are ignored through the appContext check, and ipcManager can't be
     * used again.
     */
    private void releaseResources() {
        if (ipcManager != null) {
            ipcManager.destroy();
            ipcManager = null;
        }
        windowManager = null;
        appContext = null;
        handler = null;
    }

    private void registerHomeWatcher(Context context) {
        homeWatcher = new HomeWatcherReceiver();
        // ACTION_CLOSE_SYSTEM_DIALOGS is broadcast when system dialogs are dismissed, such as when
        // the home or recents key is pressed.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.registerReceiver(homeWatcher, intentFilter);
    }

    private void unregisterHomeWatcher(Context context) {
        // Guarded so that a receiver that was never registered isn't unregistered.
        if (homeWatcher != null) {
            context.unregisterReceiver(homeWatcher);
        }
    }

    private void initContext(Context context) {
        ImageLoaderInitializer.init(context);
    }

    private void releaseContext(Context context) {
    }

    private void prepareCompareForeignApp() {
    }

    private void applyBoost(int sbAutoChkValue) {
    }

    private void onHiddenCleanup() {
    }

    /**
     * Set on each non-null start command.
     */
    private long startTime;
    private String appName;
    private boolean isThemeApply;
    /**
     * Two halves of the boost handshake between MSG_EXIT_LOCK_SERIVE and MSG_CLEAN_FINISH;
     * onStartCommand clears the pending half for each new request.
     */
    private boolean boostReadyFlag;
    private boolean boostPendingFlag;
    private volatile long lastUpdateTime;
    private volatile int boostValue;


    /**
     * Told whether the float-window permission is available, before the service is started.
     */
    public interface PermissionCallback {
        void hasPermission(boolean hasPermission);
    }

}
