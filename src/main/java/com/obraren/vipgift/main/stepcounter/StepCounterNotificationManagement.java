/*
 * Keeps one ongoing status-bar notification that shows the current step count, distance and
 * calories taken from StepManager. initInstance builds the single instance once: it registers a
 * receiver for a package-limited broadcast, uses that broadcast as the notification's tap action,
 * creates the custom views, fills them and registers the channel. Each notificationNotify call
 * refreshes the text on the shared builder, reposts the notification under a fixed tag and id, and
 * tracks an analytics event saying whether notifications can be shown. getInstance returns null
 * until initInstance has run.
 */
package com.obraren.vipgift.main.stepcounter;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.obraren.vipgift.base.utils.DoubleFormat;
import com.obraren.vipgift.base.utils.SystemUtils;
import com.obraren.vipgift.business.consts.BuildConfigConsts;
import com.obraren.vipgift.business.notification.NotificationChannelInfo;
import com.obraren.vipgift.business.notification.NotificationHelper;
import com.obraren.vipgift.business.utils.BusinessHelper;
import com.obraren.vipgift.business.utils.ContextHolder;
import com.obraren.vipgift.main.R;
import com.obraren.vipgift.stepcounter.StepManager;

import org.json.JSONException;
import org.json.JSONObject;

public class StepCounterNotificationManagement {

	/**
	 * The tap broadcast and the receiver's IntentFilter both use this action, so the two must stay
	 * equal.
	 */
	private static final String ROUTER_ACTION   = "step_counter_router_action";
	private static final String ROUTER_KEY      = "INTENT_ROUTER_KEY";
	private static final String MESSAGE_CHANNEL_ID = "STEP_COUNTER_MESSAGE_NEW";
	private static final String CHANNEL_NAME       = "计步消息";
	private static final String NOTIFICATION_TAG = BuildConfigConsts.StepCounterConsts.STEP_COUNTER_NOTIFICATION_TAG;
	private static final int NOTIFICATION_ID = BuildConfigConsts.StepCounterConsts.STEP_COUNTER_NOTIFICATION_ID;

	private RemoteViews smallRemoteViews,bigRemoteViews;
	private NotificationChannelInfo channelInfo;
	private Notification.Builder builder;
	/**
	 * Counts refreshes since the views were last rebuilt; it is compared against
	 * REFRESH_COUNT_LIMIT.
	 */
	private int notifyCount;

	/**
	 * The count reaches 501 after 501 notify calls, so the 502nd call rebuilds the views and the
	 * count restarts at 1. Each setTextViewText adds an action to a RemoteViews object, and fresh
	 * objects start with none.
	 */
	private static final int REFRESH_COUNT_LIMIT = 500;

	private StepCounterNotificationManagement(){
		channelInfo = new NotificationChannelInfo(MESSAGE_CHANNEL_ID,CHANNEL_NAME);
		RouterBroadcastReceiver routerBroadcastReceiver = new RouterBroadcastReceiver();
		ContextHolder.getApplicationContext().registerReceiver(routerBroadcastReceiver, new IntentFilter(ROUTER_ACTION));
		Intent intent = new Intent(ROUTER_ACTION);
		// setPackage restricts the broadcast to this app's own receiver.
		intent.setPackage(ContextHolder.getApplicationContext().getPackageName());
		// The receiver does not read this extra; it asks BusinessHelper for the route again when
		// the notification is tapped.
		intent.putExtra(ROUTER_KEY, BusinessHelper.getInstance().getPedometerPageArouter());
		// With request code 0 and FLAG_UPDATE_CURRENT, an existing matching PendingIntent gets
		// this intent's extras instead of a new one being created.
		PendingIntent contentIntent = PendingIntent.getBroadcast(ContextHolder.getApplicationContext(),0 , intent, PendingIntent.FLAG_UPDATE_CURRENT);
		// The builder is stored and reused by every notify call; the empty vibration, zero lights
		// and null sound keep updates silent, and setOngoing stops the user from swiping it away.
		builder = new Notification.Builder(ContextHolder.getApplicationContext()).setDefaults(8)
				.setSmallIcon(R.drawable.business_app_icon_small)
				.setWhen(System.currentTimeMillis())
				.setOngoing(true).setShowWhen(true)
				.setVibrate(new long[]{0})
				.setLights(0, 0, 0)
				.setSound(null)
				.setContentIntent(contentIntent);
		// setupRemoteViews must run after the builder exists because it attaches the views to it;
		// the views are filled once before the first post.
		setupRemoteViews();
		updateRemoteViews();
		NotificationHelper.getInstance(ContextHolder.getApplicationContext())
				.addNotificationChannel(notificationChannel(),true,true);
	}


	public static class RouterBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Ignores intents that do not carry the tap action.
			if(intent == null || !ROUTER_ACTION.equals(intent.getAction())){
				return;
			}
			try {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("bar_content", "走路赚钱状态栏");
				SensorsDataAPI.sharedInstance().track("notice_bar_click", jsonObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			String router = BusinessHelper.getInstance().getPedometerPageArouter();
			//跳转到计步页面
			ARouter.getInstance().build(Uri.parse(router)).navigation();
			// Collapses the status bar after navigation so the opened page is visible.
			SystemUtils.collapseStatusBar(ContextHolder.getApplicationContext());
		}
	}

	private static volatile StepCounterNotificationManagement instance;
	public static StepCounterNotificationManagement getInstance(){
		return instance;
	}

	/**
	 * Double-checked locking on the volatile field makes sure only one instance is created, and so
	 * only one receiver is registered, even with concurrent callers.
	 */
	public static void initInstance(){
		if(instance == null)
		synchronized (StepCounterNotificationManagement.class){
			if(instance == null){
				instance = new StepCounterNotificationManagement();
			}
		}
	}

	public NotificationChannelInfo notificationChannel() {
		return channelInfo;
	}

	private void setupRemoteViews() {

		smallRemoteViews = new RemoteViews(ContextHolder.getApplicationContext().getPackageName(),
				R.layout.step_counter_notification_alway);
		// Lock-screen visibility is set only on API levels that support it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			builder.setVisibility(Notification.VISIBILITY_PRIVATE);
		}
		builder.setContent(smallRemoteViews);
		// The expanded layout is used only from Android N on; below that, bigRemoteViews stays
		// null and only the collapsed layout is shown.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			bigRemoteViews = new RemoteViews(ContextHolder.getApplicationContext().getPackageName(),
					R.layout.step_counter_notification_alway_big);
			builder.setCustomBigContentView(bigRemoteViews);
		}
	}

	public void notificationNotify() {
		// Drops the old views and attaches new ones to the builder before refilling them.
		if(notifyCount > REFRESH_COUNT_LIMIT){
			smallRemoteViews = null;
			bigRemoteViews   = null;
			notifyCount      = 0;
			setupRemoteViews();
		}
		// Fills the text before posting, so the posted notification shows the latest counts.
		updateRemoteViews();
		notifyCount++;
		NotificationHelper.getInstance(ContextHolder.getApplicationContext())
				.notify(NOTIFICATION_TAG, NOTIFICATION_ID,
						notificationChannel(), builder, false, true);
		try {
			JSONObject jsonObject = new JSONObject();
			//通知栏通知开关
			boolean b = SystemUtils.isNotificationEnabled(ContextHolder.getApplicationContext())
			//判断用户是否关闭了app通知渠道总开关或单个推送通道开关
					&& SystemUtils.isNotificationChannelImportance(ContextHolder.getApplicationContext(), MESSAGE_CHANNEL_ID);
			jsonObject.put("show_content", b);
			SensorsDataAPI.sharedInstance().track("notice_bar_show", jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The collapsed view gets steps and kilometres, and the expanded view also gets calories;
	 * views that are null are skipped.
	 */
	private void updateRemoteViews() {
		if(smallRemoteViews!=null){
			smallRemoteViews.setTextViewText(R.id.tv_current_step, String.valueOf(StepManager.getInstance().getCurrentStep()));
			smallRemoteViews.setTextViewText(R.id.tv_current_kilometers, DoubleFormat.keepTwoDecimalsAdjustmentByIgnore0(StepManager.getInstance().getCurrentStepConvertKilometers()) + "公里");
		}
		if(bigRemoteViews!=null){
			bigRemoteViews.setTextViewText(R.id.tv_current_step, String.valueOf(StepManager.getInstance().getCurrentStep()));
			bigRemoteViews.setTextViewText(R.id.tv_current_kilometers, DoubleFormat.keepTwoDecimalsAdjustmentByIgnore0(StepManager.getInstance().getCurrentStepConvertKilometers()) + "公里");
			bigRemoteViews.setTextViewText(R.id.tv_current_calories,DoubleFormat.keepTwoDecimalsAdjustmentByIgnore0(StepManager.getInstance().getCurrentStepConvertCalories())+"千卡");
		}
	}
}
