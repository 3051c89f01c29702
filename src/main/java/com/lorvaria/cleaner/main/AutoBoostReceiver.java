/*
 * Runs an automatic boost each time the screen turns off, and notes when that boost has finished.
 * A screen-off broadcast (when the lock-boost setting is on) asks BoostManager to load the running
 * apps. The handler drops whitelisted apps from that list and stops the rest. The stop-finish
 * message then sets resultReady, which a later screen-on broadcast checks before calling
 * showResult.
 */
package com.lorvaria.cleaner.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.lorvaria.cleaner.boost.AnimationController;
import com.lorvaria.cleaner.boost.BoostManager;
import com.lorvaria.cleaner.boost.consts.BoostConstants;
import com.lorvaria.cleaner.boost.data.AppInfo;
import com.lorvaria.cleaner.utils.SettingsUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class AutoBoostReceiver extends BroadcastReceiver {
	private Handler handler;
	private Context context;

	String screenOnAction = "android.intent.action.SCREEN_ON";
	String screenOffAction = "android.intent.action.SCREEN_OFF";
	// 锁屏后等待扫描结果再加速
	private boolean boostPending = false;
	/**
	 * boostPending is set on screen-off and cleared after the first non-null running-app list is
	 * handled. resultReady is set by the stop-finish message and cleared only on the next
	 * screen-off, so every screen-on in between sees it as true.
	 */
	private boolean resultReady = false;
	private long  lastBoostTime;
	public AutoBoostReceiver(Context context) {
		this.context = context;
		// The no-argument Handler binds to the Looper of the thread running this constructor, so
		// that thread must have one, and all callbacks run on it.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case BoostConstants.MessageWhat.WHAT_LOAD_RUNNING_APP_FINISH:
						// Load results that arrive while no screen-off boost is pending are
						// ignored, so loads started elsewhere do not stop apps.
						if (!boostPending) {
							break;
						}
						// A null list leaves boostPending set, so the next load-finish message is
						// still acted on.
						if (msg.obj != null) {
							ArrayList<AppInfo> runningApps = (ArrayList<AppInfo>) msg.obj;
							// 去除白名单
							Iterator<AppInfo> itRun = runningApps.iterator();
							while (itRun.hasNext()) {
								AppInfo appInfo = itRun.next();
								if (appInfo.isRecWhite()) {
									itRun.remove();
								}
							}
							AnimationController.getInstance(context).setAnimationType(-1);
							BoostManager.getInstance(context).stopApp(runningApps, false);
							boostPending = false;
						}
						break;
					case BoostConstants.MessageWhat.WHAT_STOP_APP_FINISH:
						resultReady = true;
						break;
					case BoostConstants.MessageWhat.WHAT_STOP_APP_PROGRESS:
						if(msg.obj != null){
						lastBoostTime = (Long) msg.obj;
						}
					default:
						break;
				}
			}
		};
		BoostManager.getInstance(context).addCallBackHandler(BoostConstants.MessageWhat.WHAT_LOAD_RUNNING_APP_FINISH, handler);
		BoostManager.getInstance(context).addCallBackHandler(BoostConstants.MessageWhat.WHAT_STOP_APP_FINISH, handler);
		BoostManager.getInstance(context).addCallBackHandler(BoostConstants.MessageWhat.WHAT_STOP_APP_PROGRESS, handler);
	}

	@Override
	public void onReceive(final Context context, Intent intent) {
		String action = intent.getAction();
		if(action.equals(screenOnAction) && SettingsUtils.isShowResultBoost(context) && resultReady){
			showResult();
		}
		if (action.equals(screenOffAction)) {
			if(!SettingsUtils.isBoostScreenLock(context)){
				return;
			}
			boostPending = true;
			resultReady = false;
			BoostManager.getInstance(context).loadRunningAppInfos();
		}
	}

	private void showResult(){
	}
}
