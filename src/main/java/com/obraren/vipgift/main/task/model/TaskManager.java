/*
 * Singleton wrapper over TaskApi that checks sign-in coin status and treasure-box state.
 * checkCoinStatus compares the server's answer with the state stored in the account provider,
 * saves any difference and posts a TaskEvent for each part that changed, so subscribers only
 * refresh when something differs.
 */
package com.obraren.vipgift.main.task.model;

import android.content.Context;

import com.android.volley.Response;
import com.obraren.vipgift.business.account.AccountService;
import com.obraren.vipgift.business.router.RouterManager;
import com.obraren.vipgift.business.test.DebugConfig;
import com.obraren.vipgift.main.task.event.TaskEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 任务SDK 管理类
 */

public class TaskManager {

	private TaskApi taskApi;
	private static volatile TaskManager instance;
	private TaskManager(Context context){
		taskApi = new TaskApi(context);
	}

	/**
	 * Only the first caller's context is used to build TaskApi; contexts passed later are ignored.
	 */
	public static TaskManager getInstance(Context context){
		if(instance == null){
			synchronized (TaskManager.class){
				if(instance == null){
					instance = new TaskManager(context);
				}
			}
		}
		return instance;
	}


	//检测金币状态
	public void checkCoinStatus(){
		try {
		// Passes no error listener, so a failed request changes nothing and posts no event.
		taskApi.getSigninGoinStatus(new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				// The opt getters fall back to 0, 0L and false, so a response without these fields
				// counts as coin off, time 0 and not signed.
				int coinState = response.optInt("coinState");
				long specificCoinTimeMillis = response.optLong("specificCoinTimeMillis");
				boolean isSignToday = response.optBoolean("isSignToday");
				AccountService accountProvider = RouterManager.getInstance().getAccountProvider();
				boolean currentState = accountProvider.getSignCoinStatus();
				//金币状态不一致，需要重新更新
				if(currentState != (coinState == 1) || accountProvider.getSignCoinTime() != specificCoinTimeMillis){
					accountProvider.saveSignCoinStatus(coinState == 1, specificCoinTimeMillis);
					//推送金币状态有更新
					EventBus.getDefault().post(new TaskEvent(TaskEvent.WHAT_SIGNIN_COIN_STATUS_UPDATE));
				}
				//签到状态不一致需要更新
				if(accountProvider.isSignToday() != isSignToday){
					accountProvider.saveIsSignToday(isSignToday);
					//推送签到状态有更新
					EventBus.getDefault().post(new TaskEvent(TaskEvent.WHAT_SIGNIN_TODAY_STATUS_UPDATE));
				}
			}
		}, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void checkTreasureBox(Response.Listener<JSONObject> listener){
		try {
			// Errors are not reported; the caller's listener is called only when the request
			// succeeds.
			taskApi.getTreasureBoxState(listener, null, DebugConfig.isDebug());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
