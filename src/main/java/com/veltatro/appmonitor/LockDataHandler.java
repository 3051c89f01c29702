/*
 * Decides whether the foreground package, or a pseudo package standing for a settings switch, must
 * be locked, and asks LockService to show the unlock screen when it must. It talks to LockService
 * over an IPC binding: unlock success, changes to the locked-app list and settings changes arrive
 * through handleIPCMessage. When LockService asks to be restarted, the handler kills the given
 * process and polls on a background thread until it is gone. A main-looper handler then restarts
 * and rebinds the service, showing any lock prompt that was deferred meanwhile.
 */
package com.veltatro.appmonitor;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.util.Log;

import com.veltatro.global.AppLockCallBackManager;
import com.veltatro.home.EventCodes;
import com.veltatro.home.data.app.AppInfo;
import com.veltatro.home.data.lock.LockAppManager;
import com.veltatro.ipc.IpcClient;
import com.veltatro.ipc.IpcMessageHandler;
import com.veltatro.lock.LockConstants;
import com.veltatro.lock.LockService;
import com.veltatro.setting.data.LockDataManager;
import com.veltatro.setting.data.LockSettingPreferences;
import com.veltatro.utils.AppUtils2;
import com.veltatro.utils.LogUtil;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class LockDataHandler implements IpcMessageHandler {

	private Context context;
	private final String tag = "LockDataHandler";
	private IpcClient serviceBinder;
	private String lastCheckedPkg;
	/**
	 * Consulted only when the lock interval is -999; set true on screen off and false on unlock
	 * success.
	 */
	private boolean needLock = true;
	private Handler restartHandler;
	private boolean serviceRestarting = false;
	private boolean pendingShowCompare = false;
	private String pendingPkg;
	/**
	 * Wall-clock milliseconds from System.currentTimeMillis, compared against the lock interval in
	 * isLockIntervalExpired.
	 */
	private long lastUnLockTime;
	/**
	 * Runs the process-exit polling off the main thread; shutdownNow in releaseResources
	 * interrupts a poll still in progress.
	 */
	private final ExecutorService executor;
	private static volatile LockDataHandler instance;
	private String previousCheckedPkg;

	private LockDataHandler(Context context) {
		this.context = context;
		executor = Executors.newSingleThreadExecutor();
		// Registers this object as the receiver of LockService IPC messages, dispatched to
		// handleIPCMessage.
		serviceBinder = new IpcClient(this, 3);
		serviceBinder.doBind(LockService.class, this.context);
		restartHandler = new RestartHandler();
		// RestartHandler is registered under BASEID so the delayed restart notification posted
		// after the process exits reaches it.
		AppLockCallBackManager.getInstance().addMainCallBack(MonitorConstants.ServiceMessages.BASEID, restartHandler);
	}

	/**
	 * Double-checked locking on a volatile field; the context argument is used only by the call
	 * that creates the instance.
	 */
	public static LockDataHandler getInstance(Context context) {
		if (instance == null) {
			synchronized (LockDataHandler.class) {
				if (instance == null) {
					instance = new LockDataHandler(context);
				}
			}
		}
		return instance;
	}

	public void handleWindowPkgChange(String pkg) {
		if (isLockIntervalExpired()) {
			if (checkIsPkgNeedLock(pkg)) {
				// LockService 正在重启时，先记下待显示的包，重启后再弹出
				if (serviceRestarting) {
					pendingPkg = pkg;
					pendingShowCompare = true;
				} else {
					LockService.showCompare(context, pkg);
				}
				LogUtil.logd("processs1", "已加锁此包：" + pkg);
			}
		}

		//检测是否离线广告
		if (pkg.equals("com.android.vending")) {
			LogUtil.logi("xliang", "Offline ad");
			long lastOfflineTime = LockDataManager.getInstance(context).getLastOfflineTime();
			long currentTime = System.currentTimeMillis();
			long millis = currentTime - lastOfflineTime;
			// 1800000 ms is 30 minutes since the stored offline time; the branch only logs.
			if (millis > 1800000L) {
				LogUtil.logi("xliang", "Offline ad time fit");
			}
		}
	}

	private boolean isLockIntervalExpired() {
		int lockInterval = LockDataManager.getInstance(context).getLockInterval();
		// -999：只在锁屏后重新加锁
		if (-999 == lockInterval) {
			return needLock;
		}

		// Example: unlocked at 10,000 ms with an interval of 5,000 gives false at 14,999 and true
		// from 15,000 on.
		return lastUnLockTime + LockDataManager.getInstance(context)
				.getLockInterval() <= System.currentTimeMillis();
	}

	public void onScreenOff() {
		needLock = true;
	}

	public boolean checkIsPkgNeedLock(String pkg) {
		// Besides answering, each call shifts the previous lastCheckedPkg into previousCheckedPkg.
		previousCheckedPkg = lastCheckedPkg;
		lastCheckedPkg = pkg;

		List<AppInfo> datas = LockAppManager.getInstance(context).getDatas();
		// Linear scan with null entries skipped; an empty list gives false, and the first matching
		// entry returns true.
		for (int i = 0; i < datas.size(); i++) {
			AppInfo appInfo = datas.get(i);
			if (appInfo != null) {
				if (appInfo.getAppPkgName().equals(pkg)) {
					return true;
				}
			}
		}
		return false;
	}

	public void setLastUnLockTime(long time) {
		lastUnLockTime = time;
	}

	private void releaseResources() {
		AppLockCallBackManager.getInstance().removeCallBack(MonitorConstants.ServiceMessages.BASEID, restartHandler);
		serviceBinder.destroy();
		executor.shutdownNow();
		context = null;
		// Clearing instance lets the next getInstance build a fresh object with a new binding.
		instance = null;
	}

	public static void destroy() {
		if (instance != null) {
			instance.releaseResources();
		}
	}

	@Override
	public void handleIPCMessage(Message msg) {
		switch (msg.what) {
			case EventCodes.IpcEventCodes.IPC_LOCK_UNLOCK_SUCCESS: {
				setLastUnLockTime(System.currentTimeMillis());
				// Stops the -999 mode from relocking until the next screen off.
				needLock = false;
				Bundle bundle = (Bundle) msg.obj;
				// Defaults to this app's own package name, which matches none of the setting keys,
				// so unlockSuccess then toggles nothing.
				String pkgName = bundle.getString("lock_success_pkg", context.getPackageName());
				SettingSwitchManager.getInstance(context).unlockSuccess(pkgName);
			}
			break;
			case LockConstants.IpcMessages.NOTIFY_MONITOR_APP_DB_CHANGE: {
				LockAppManager.getInstance(context).reLoadData();
				Log.i("zhiping", "LockDataHandler NOTIFY_MONITOR_APP_DB_CHANGE");
			}
			break;
			case LockConstants.IpcMessages.MSG_DELAY_RESTART: {
				// Set before killing so handleWindowPkgChange defers prompts until RestartHandler
				// clears it.
				serviceRestarting = true;
				serviceBinder.unBind();
				Process.killProcess(msg.arg1);
				int pid = msg.arg1;
				LogUtil.logd("processs1", "开始检测进程:" + pid);
				// 等待 LockService 进程真正退出后再通知重启
				final Context pollContext = context;
				executor.execute(new Runnable() {
					@Override
					public void run() {
						// Checks every 100 ms; an interrupt returns without sending the restart
						// notification, so RestartHandler never sees it.
						while (AppUtils2.isProcessAlive(pollContext, pid)) {
							try {
								Thread.sleep(100);
							} catch (InterruptedException e) {
								e.printStackTrace();
								return;
							}
						}
						LogUtil.logd("processs1", "已经杀lockservice进程:" + pid);
						AppLockCallBackManager.getInstance().delayNotifyMainCallBack(
								MonitorConstants.ServiceMessages.BASEID, MonitorConstants.ServiceMessages.MSG_RESTART_LOCK_SERVICE, 200L);
					}
				});

			}
			break;
			case LockConstants.IpcMessages.LOCK_MENU_SETTING_CHANEGE:
			case LockConstants.IpcMessages.NOTIFY_MONITOR_SETTING_PREFRENCE_CHANGE: {
				if (msg.obj instanceof Bundle) {
					Bundle bundle = (Bundle) msg.obj;
					// The class loader must be set before getParcelable so the
					// LockSettingPreferences class can be found when unparcelling; a non-Bundle
					// obj is ignored.
					bundle.setClassLoader(context.getClassLoader());
					LockSettingPreferences prefs = bundle.getParcelable("lock_settings");
					LockDataManager.getInstance(context).setLockSettingPreferences(prefs);
				}
			}
			break;
		}

	}

	/**
	 * Runs on the main looper, so its field updates happen on the main thread.
	 */
	private class RestartHandler extends Handler {
		public RestartHandler() {
			super(Looper.getMainLooper());
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == MonitorConstants.ServiceMessages.MSG_RESTART_LOCK_SERVICE) {
				LogUtil.logd("processs1", "重启lockservice");
				serviceRestarting = false;
				// A deferred prompt is shown through showCompare instead of a plain restart, and
				// the pending fields are cleared.
				if (pendingShowCompare) {
					LockService.showCompare(context, pendingPkg);
					pendingShowCompare = false;
					pendingPkg = null;
				} else {
					LockService.lockServiceRestart(context, null);
				}
				// Rebinds after the restart because unBind was called when the restart began.
				serviceBinder.doBind(LockService.class, context);
			}
		}
	}
}
