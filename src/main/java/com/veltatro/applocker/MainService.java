/*
 * Runs as a bridge between in-process callbacks and the lock service, which it reaches over IPC.
 * onCreate builds an IpcClient, registers one Handler under two callback groups in
 * AppLockCallBackManager and gets the ad-control singleton. onStartCommand binds the client to
 * LockService when it is not yet bound, then routes any intent that has an action. Server messages
 * arrive in handleIPCMessage, which updates LockDataManager and notifies main callbacks; local
 * events travel the other way, turned into IPC messages by the Handler. onDestroy undoes the
 * registrations and destroys the singleton and the IPC client.
 */
package com.veltatro.applocker;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import androidx.annotation.Nullable;

import com.veltatro.disguiser.DisguiserIds;
import com.veltatro.disguiser.NewBadEggActivity;
import com.veltatro.disguiser.controller.DisguiserManager;
import com.veltatro.global.AppLockCallBackManager;
import com.veltatro.home.EventCodes;
import com.veltatro.ipc.IpcClient;
import com.veltatro.ipc.IpcMessageHandler;
import com.veltatro.lock.LockConstants;
import com.veltatro.lock.LockService;
import com.veltatro.setting.data.LockDataManager;
import com.veltatro.setting.data.LockSettingPreferences;
import com.veltatro.utils.LogUtil;
import com.veltatro.utils.NoLockNotifier;

/**
 * LauncherMain Service
 * e.g: IPC Client, Receive callback
 */
public class MainService extends Service implements IpcMessageHandler {
    /**
     * Receives events of both the EventCodes and DisguiserIds groups. The same instance must be
     * passed to removeCallBack in onDestroy.
     */
    private Handler callbackHandler;
    private Context appContext;
    private IpcClient ipcClient;
    private AdControlTaskManager adControlManager;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        // The actual bind happens later, in onStartCommand, not here.
        ipcClient = new IpcClient(this,1);
        registerCallbacks();
        adControlManager = AdControlTaskManager.getInstance(getApplicationContext());
    }

    /**
     * start Main Service method
     * 如果Main Service 没有在管理进程中运行， 那么这里可以用来启动管理进程
     *
     * @param context using context
     */
    public static void launch(Context context) {
        // Uses startService rather than bindService, so the service outlives the caller and
        // onStartCommand performs the IPC bind.
        Intent intent = new Intent(context, MainService.class);
        context.startService(intent);
    }

    /**
     * IPC Server Message handle
     */
    @SuppressWarnings("ConstantConditions")
    @Override
    public void handleIPCMessage(Message msg) {
        // Each case reads msg.obj only when it is a Bundle; any other obj is ignored, and unknown
        // what values fall through to default.
        switch (msg.what) {
            // Notify LauncherMain start App Completed
            case EventCodes.IpcEventCodes.IPC_LOCK_UNLOCK_SUCCESS: {
                // The unlock-success callback fires for every package, before the Bundle check.
                // The bad-egg screen below is shown only when the unlocked package is this app
                // itself.
                AppLockCallBackManager.getInstance().notifyMainCallBack(EventCodes.BASEID, EventCodes.AppEventCodes.LOCK_UNLOCK_SUCCESS);
                if (msg.obj instanceof Bundle) {
                    Bundle dataBundle = (Bundle) msg.obj;
                    String pkg = dataBundle.getString("lock_success_pkg");
                    if (getPackageName().equals(pkg)) {
                        if (DisguiserManager.getInstance(getApplicationContext()).isBadEggPhotoUpdate()) {
                            // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a
                            // Service context. The lock service is then told that the screen was
                            // opened.
                            Intent intent = new Intent(this, NewBadEggActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            Message nmg = Message.obtain(null, LockConstants.IpcMessages.NOTIFY_LOCK_SERVICE_NEW_BAD_EGG_OPEN);
                            ipcClient.sendMsgToServer(nmg);
                        }
                    }
                }
                break;
            }
            case LockConstants.IpcMessages.MSG_PASSCODE_CHANGE: {
                if (msg.obj instanceof Bundle) {
                    Bundle data = (Bundle) msg.obj;
                    String value = data.getString("passcode");
                    // arg1 selects the credential kind: 0 stores the value as the pattern key, 1
                    // as the password key. Any other arg1 leaves both keys untouched.
                    if(msg.arg1== 0){
                        //set Pattern
                        LockDataManager.getInstance(this).setPatternKey(value);
                    }else if(msg.arg1==1){
                        //set Password
                        LockDataManager.getInstance(this).setPasswordKey(value);
                    }
                }
                break;
            }
            case LockConstants.IpcMessages.LOCK_MENU_SETTING_CHANEGE:{
                if (msg.obj instanceof Bundle) {
                    Bundle data = (Bundle) msg.obj;
                    // The class loader must be set before getParcelable. Otherwise unmarshalling
                    // LockSettingPreferences from an IPC Bundle cannot find the app class.
                    data.setClassLoader(appContext.getClassLoader());
                    LockSettingPreferences lockSettingPreferences = data.getParcelable("lock_settings");
                    LockDataManager.getInstance(appContext).setLockSettingPreferences(lockSettingPreferences);
                    // The notification is sent after the store is updated, so a listener that
                    // reads LockDataManager on this event gets the new settings.
                    AppLockCallBackManager.getInstance().notifyMainCallBack(EventCodes.BASEID, EventCodes.AppEventCodes.LOCK_SETTING_REFRESH);
                }
                break;
            }
            default:
                break;
        }
    }

    private void registerCallbacks() {
        // Handler() takes the looper of the thread running onCreate, the main thread for a
        // Service, so handleMessage runs there.
        callbackHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case EventCodes.AppEventCodes.LOCK_SETTING_CHANEG: {
                        Message data = Message.obtain(null, LockConstants.IpcMessages.IPC_MSG_LOCK_SETTING_CHANEG);
                        Bundle bundle = new Bundle();
                        // The whole settings object travels under the same lock_settings key that
                        // handleIPCMessage reads in the reverse direction.
                        bundle.putParcelable("lock_settings", LockDataManager.getInstance(appContext).getLockSettingPreferences());
                        data.obj = bundle;
                        ipcClient.sendMsgToServer(data);
                        break;
                    }case EventCodes.AppEventCodes.NOTIFY_LOCK_APP_DB_CHANGE:{
                        Log.i("rroe","Mainservice handle:NOTIFY_LOCK_APP_DB_CHANGE");
                        Message data = Message.obtain(null, EventCodes.IpcEventCodes.NOTIFY_LOCK_APP_DB_CHANGE);
                        ipcClient.sendMsgToServer(data);
                        break;
                    }case EventCodes.AppEventCodes.EXIT_SHOW_NO_LOCK_NOTIFICATION:{
                        NoLockNotifier.sendNoLockNotify(appContext);
                        LockDataManager.getInstance(appContext).setShowNoLockNotify();
                        break;
                    }case EventCodes.AppEventCodes.HIDE_NO_LOCK_NOTIFICATION:{
                        NoLockNotifier.hideNoLockNotify(appContext);
                        break;
                    }case EventCodes.AppEventCodes.TAKE_PHOTO_SUCCESS:
                    {
                        Message data = Message.obtain(null, EventCodes.IpcEventCodes.TAKE_PHOTO_SUCCESS);
                        ipcClient.sendMsgToServer(data);
                        break;
                    }case DisguiserIds.WallpaperIds.WALLPAPER_ADD_CUSTOM:
                    {
                        Message data = Message.obtain(null, DisguiserIds.IpcIds.WALLPAPER_ADD_CUSTOM);
                        ipcClient.sendMsgToServer(data);
                        break;
                    }

                }
            }
        };
        AppLockCallBackManager.getInstance().addMainCallBack(EventCodes.BASEID, callbackHandler);
        AppLockCallBackManager.getInstance().addMainCallBack(DisguiserIds.BASEID,callbackHandler);
    }


    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Binding is attempted on each start request until isBind reports true, so repeated launch
        // calls do not bind twice.
        if(!ipcClient.isBind()){
            ipcClient.doBind(LockService.class,this);
        }
        // intent is null when the system recreates a sticky service. Both handlers run only for a
        // non-null action, which handleAdControlIntent relies on when it calls equals on it.
        if (intent != null) {
            final String action = intent.getAction();
            if (action != null) {
                LogUtil.logd("jdoe","MainService Action: "+intent.getAction());
                handleIntent(intent);
                handleAdControlIntent(intent);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void handleAdControlIntent(Intent intent) {
        final String action = intent.getAction();
        if(action.equals(AdControlTaskManager.AD_CONTROLL_ACTION)){
            adControlManager.receiveAdControlTask();
        }
    }

    private void handleIntent(Intent intent) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The handler is removed from both groups before the IPC client is destroyed, so no
        // callback can still reach sendMsgToServer after it.
        AdControlTaskManager.destroy();
        AppLockCallBackManager.getInstance().removeCallBack(EventCodes.BASEID, callbackHandler);
        AppLockCallBackManager.getInstance().removeCallBack(DisguiserIds.BASEID, callbackHandler);
        ipcClient.destroy();
    }
}
