/*
 * Settings screen whose rows mostly mirror flags stored through SettingsUtils. initData builds the
 * extra right-hand views (whitelist count, Fahrenheit and Celsius buttons, memory percentage,
 * cleaning frequency) and then reads every stored value into them. Clicks write a row's switch
 * state back, and for the memory and junk reminders also refresh the dependent rows. The whitelist
 * count comes from AppManager: onResume registers the handler and starts a load, the handler
 * counts flagged apps, and onStop unregisters it; tapping the count row passes that count to
 * BlankTaskIgnoreActivity.
 */
package com.lorvaria.cleaner.setting.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.appmanager.AppManager;
import com.lorvaria.cleaner.appmanager.consts.AppManagerConstants;
import com.lorvaria.cleaner.appmanager.data.AppInfoBean;
import com.lorvaria.cleaner.setting.DisplayPresenter;
import com.lorvaria.cleaner.setting.dialog.JunkCleanFrequencyDialog;
import com.lorvaria.cleaner.setting.dialog.MemoryUseDialog;
import com.lorvaria.cleaner.setting.view.CleanerSettingBaseItemView;
import com.lorvaria.cleaner.utils.SettingsUtils;
import com.lorvaria.cleaner.utils.status.StatusBarUtils;
import com.lorvaria.cleaner.view.CommonActionBar;

import java.util.ArrayList;

/**
 * 设置界面
 *
 */
public class CleanerSettingActivity extends SettingsBaseActivity {
    
	/**
	 * Shows whiteCount on the ignore-list row; null until initData creates it, which
	 * handleLoadResult checks.
	 */
	private TextView whiteCountText;
	/**
	 * Number of whitelisted apps from the latest load; 0 until a load message arrives.
	 */
	private int whiteCount;
	private TextView killCountText;
	private int killCount;
	private AppManager appManager;
	/**
	 * Buffer for the latest app list; cleared and refilled on each load message.
	 */
	private ArrayList<AppInfoBean> allApps = new ArrayList<>();
	private CleanerSettingBaseItemView ignoreListItem;
	private CleanerSettingBaseItemView createShortcutsItem;
	private CleanerSettingBaseItemView temperatureItem;
	private CleanerSettingBaseItemView boostScreenLockItem;
	private CleanerSettingBaseItemView showAutoBoostItem;
	private CleanerSettingBaseItemView scanJunkItem;
	private CleanerSettingBaseItemView lockScreenItem;
	private CleanerSettingBaseItemView experienceProgramItem;
	private CleanerSettingBaseItemView memoryReminderItem;
	private CleanerSettingBaseItemView memoryReminderOverItem;
	private CleanerSettingBaseItemView junkCleanReminderItem;
	private CleanerSettingBaseItemView junkCleanReminderFrequencyItem;
	private CleanerSettingBaseItemView autoCleanApkItem;
	private CleanerSettingBaseItemView autoCleanResidualItem;
	private TextView fahrenheitText;
	private TextView celsiusText;
	/**
	 * Told the chosen unit each time the temperature buttons are refreshed.
	 */
	private DisplayPresenter temperatureReporter;
	private TextView memoryPercentText;
	private TextView frequencyText;
	private CommonActionBar actionBar;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_cleaner_setting;
	}

	@Override
	protected void initView() {
		StatusBarUtils.setStatusBarLightMode(this,  0xffffffff);
		appManager = AppManager.getInstance(this);
		createShortcutsItem = (CleanerSettingBaseItemView) findViewById(R.id.setting_create_shortcuts);
		ignoreListItem = (CleanerSettingBaseItemView) findViewById(R.id.setting_ignore_list);
		temperatureItem = (CleanerSettingBaseItemView) findViewById(R.id.setting_temperature);
		boostScreenLockItem = (CleanerSettingBaseItemView) findViewById(R.id.setting_boost_screen_lock);
		showAutoBoostItem = (CleanerSettingBaseItemView) findViewById(R.id.setting_show_auto_boost);
		scanJunkItem = (CleanerSettingBaseItemView) findViewById(R.id.setting_scan_junk);
		lockScreenItem = (CleanerSettingBaseItemView) findViewById(R.id.setting_lockscreen);
		experienceProgramItem = (CleanerSettingBaseItemView) findViewById(R.id.setting_experience_program);
		memoryReminderItem = (CleanerSettingBaseItemView) findViewById(R.id.setting_memory_reminder);
		memoryReminderOverItem = (CleanerSettingBaseItemView) findViewById(R.id.setting_memory_reminder_over);
		junkCleanReminderItem = (CleanerSettingBaseItemView) findViewById(R.id.setting_junk_clean_reminder);
		junkCleanReminderFrequencyItem = (CleanerSettingBaseItemView) findViewById(R.id.setting_junk_clean_reminder_frequency);
		autoCleanApkItem = (CleanerSettingBaseItemView) findViewById(R.id.setting_auto_clean_apk_package);
		autoCleanResidualItem = (CleanerSettingBaseItemView) findViewById(R.id.setting_auto_clean_residual_files);
	}

	
	@Override
	protected void initListener() {
		// All rows share this activity as click listener; onViewClick dispatches on the view id.
		ignoreListItem.setOnClickListener(CleanerSettingActivity.this);
		createShortcutsItem.setOnClickListener(CleanerSettingActivity.this);
		temperatureItem.setOnClickListener(CleanerSettingActivity.this);
		boostScreenLockItem.setOnClickListener(CleanerSettingActivity.this);
		showAutoBoostItem.setOnClickListener(CleanerSettingActivity.this);
		experienceProgramItem.setOnClickListener(CleanerSettingActivity.this);
		lockScreenItem.setOnClickListener(CleanerSettingActivity.this);
		scanJunkItem.setOnClickListener(CleanerSettingActivity.this);
		memoryReminderItem.setOnClickListener(CleanerSettingActivity.this);
		memoryReminderOverItem.setOnClickListener(CleanerSettingActivity.this);
		junkCleanReminderItem.setOnClickListener(CleanerSettingActivity.this);
		junkCleanReminderFrequencyItem.setOnClickListener(CleanerSettingActivity.this);
		autoCleanResidualItem.setOnClickListener(CleanerSettingActivity.this);
		autoCleanApkItem.setOnClickListener(CleanerSettingActivity.this);
	}
	
	@Override
	protected void initData() {
		temperatureReporter = new DisplayPresenter();
		// Starts at whiteCount, which is 0 here unless a load message has already arrived;
		// handleLoadResult updates it later.
		whiteCountText = createValueTextView();
		whiteCountText.setText(String.valueOf(String.valueOf(whiteCount)));
		whiteCountText.setTextColor(getResources().getColor(android.R.color.white));
		// Wrap width and full height; this one params object is used for the count text, both unit
		// buttons and their container.
		FrameLayout.LayoutParams layoutParams = new 
				FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
		ignoreListItem.setRightCustomView(whiteCountText, layoutParams);
		// 温度后面要加的布局
		LinearLayout temperatureLayout = new LinearLayout(getApplicationContext());
		temperatureLayout.setOrientation(LinearLayout.HORIZONTAL);
		temperatureLayout.setClipChildren(true);
		// 添加华氏按钮
		fahrenheitText = createValueTextView();
		fahrenheitText.setText(getResources().getString(R.string.main_activity_side_setting_temperature_text_f));
		temperatureLayout.addView(fahrenheitText, layoutParams);
		// 添加摄氏按钮
		celsiusText = createValueTextView();
		celsiusText.setText(getResources().getString(R.string.main_activity_side_setting_temperature_text_c));
		temperatureLayout.addView(celsiusText, layoutParams);
		temperatureItem.setRightCustomView(temperatureLayout, layoutParams);
		// Right-aligned value views without a background for the percentage and frequency rows.
		memoryPercentText = createRightValueTextView();
		memoryReminderOverItem.setRightCustomView(memoryPercentText, new
				FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT));
		refreshMemoryText();
		frequencyText = createRightValueTextView();
		junkCleanReminderFrequencyItem.setRightCustomView(frequencyText, new 
				FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT));
		refreshJunkFrequencyText();
		// Styles the unit buttons and sends the stored unit once while the screen is built.
		refreshTemperatureButtons();
		initActionBar();
		// Runs last because it sets the colors of memoryPercentText and frequencyText, which must
		// already exist.
		refreshSwitches();
	}
	
	/**
	 * 刷新垃圾清理周期显示
	 * */
	private void refreshJunkFrequencyText(){
		// A frequency above 1 uses the plural format with the number, e.g. 3 fills the days string
		// with 3; 1 or less uses the fixed single-day string.
		int frequency = SettingsUtils.getJunkCleanFrequency(getApplicationContext());
		String frequencyShowText;
		if(frequency > 1){
			frequencyShowText = String.format(getResources().getString(R.string.setting_junk_clean_frequency_days), frequency);
		}else{
			frequencyShowText = getResources().getString(R.string.setting_junk_clean_frequency_day);
		}
		frequencyText.setText(frequencyShowText);
	}
	
	/**
	 * 刷新内存提醒显示
	 * */
	private void refreshMemoryText(){
		// Stored as a fraction; multiplied by 100 and truncated to int for the percent format, so
		// 0.75 shows 75.
		float reminderSize = SettingsUtils.getRamOverSize(getApplicationContext());
		String sizeShowText = String.format(getResources().getString(R.string.setting_clean_memory_size), 
				(int)(100 * reminderSize));
		memoryPercentText.setText(sizeShowText);
	}
	
	/**
	 * 刷新所有按钮的显示
	 * */
	private void refreshSwitches(){
		// Rows are set from stored values; the two dependent rows copy their parent's flag into
		// both setSwitch and setViewStatus, and their value text takes the unable color when that
		// flag is off.
		Context context = getApplicationContext();
		// 图标温度单位
		temperatureItem.setSwitch(SettingsUtils.isTemperatureF(context));
		// 锁屏是否自动加速
		boostScreenLockItem.setSwitch(SettingsUtils.isBoostScreenLock(context));
		// 是否显示锁屏加速结果
		showAutoBoostItem.setSwitch(SettingsUtils.isShowResultBoost(context));
		// 是否自动扫描垃圾文件
		scanJunkItem.setSwitch(SettingsUtils.isScanJunk(context));
		// 是否开启电量锁屏
		lockScreenItem.setSwitch(SettingsUtils.isChargeScreen(context));
		// 是否开启体验改善计划
		experienceProgramItem.setSwitch(SettingsUtils.isExperienceProgram(context));
		// 是否显示清理安装包和残留文件的弹窗
		autoCleanApkItem.setSwitch(SettingsUtils.isShowCleanApkDialog(context));
		autoCleanResidualItem.setSwitch(SettingsUtils.isShowCleanResidualFilesDialog(context));
		// 内存提醒
		boolean memoryReminder = SettingsUtils.isShowMemoryReminder(context);
		memoryReminderItem.setSwitch(memoryReminder);
		memoryReminderOverItem.setSwitch(memoryReminder);
		memoryReminderOverItem.setViewStatus(memoryReminder);
		// 垃圾清理提醒
		boolean junkCleanReminder = SettingsUtils.isShowJunkCleanReminder(context);
		junkCleanReminderItem.setSwitch(junkCleanReminder);
		junkCleanReminderFrequencyItem.setSwitch(junkCleanReminder);
		junkCleanReminderFrequencyItem.setViewStatus(junkCleanReminder);
		// 设置颜色
		if(memoryReminder){
			memoryPercentText.setTextColor(getResources().getColor(R.color.setting_button_background_color));
		}else{
			memoryPercentText.setTextColor(getResources().getColor(R.color.setting_unable_text_color));
		}
		if(junkCleanReminder){
			frequencyText.setTextColor(getResources().getColor(R.color.setting_button_background_color));
		}else{
			frequencyText.setTextColor(getResources().getColor(R.color.setting_unable_text_color));
		}
	}
	
	/**
	 * 刷新温度按钮显示
	 * */
	private void refreshTemperatureButtons(){
		final boolean isF = SettingsUtils.isTemperatureF(getApplicationContext());
		// Each branch gives the selected side the blue drawable and white text and the other side
		// the gray drawable and unchecked color, then tells temperatureReporter which unit is
		// active.
		if(!isF){
			// 摄氏状态被选中
			fahrenheitText.setBackgroundResource(R.drawable.settings_temperature_button_left_gray);
			fahrenheitText.setTextColor(getResources().getColor(R.color.setting_switch_temp_unchecked_text_color));
			celsiusText.setBackgroundResource(R.drawable.settings_temperature_button_right_blue);
			celsiusText.setTextColor(getResources().getColor(android.R.color.white));
			// 发送数据
			temperatureReporter.sendDisPlayByC();
		}else{
			celsiusText.setBackgroundResource(R.drawable.settings_temperature_button_right_gray);
			celsiusText.setTextColor(getResources().getColor(R.color.setting_switch_temp_unchecked_text_color));
			fahrenheitText.setBackgroundResource(R.drawable.settings_temperature_button_left_blue);
			fahrenheitText.setTextColor(getResources().getColor(android.R.color.white));
			// 发送数据
			temperatureReporter.sendDisPlayByF();
		}
	}

	@Override
	protected void onResume() {
		// Registered on every resume and removed in onStop, so the count is reloaded each time the
		// screen comes back to the front, e.g. after whitelisting apps on the other screens.
		appManager.addCallBackHandler(handler);
		appManager.loadInstallApp();
		super.onResume();
	}
	
	/**
	 * Centered, padded text on the button background; the size is applied in pixels because
	 * getDimensionPixelSize already returns pixels.
	 */
	private TextView createValueTextView(){
		TextView textView = new TextView(getApplicationContext());
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R
				.dimen.setting_ignore_list_number_text_size));
		textView.setGravity(Gravity.CENTER);
		textView.setPadding(
				getResources().getDimensionPixelOffset(R.dimen.setting_ignore_list_number_text_padding_left), 
				getResources().getDimensionPixelOffset(R.dimen.size_null), 
				getResources().getDimensionPixelOffset(R.dimen.setting_ignore_list_number_text_padding_right), 
				getResources().getDimensionPixelOffset(R.dimen.size_null));
		textView.setBackgroundResource(R.drawable.settings_task_lgnore_list_button);
		return textView;
	}
	
	/**
	 * Right-aligned with only left padding and the enabled text color; refreshSwitches may change
	 * that color afterwards.
	 */
	private TextView createRightValueTextView(){
		TextView textView = new TextView(getApplicationContext());
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R
				.dimen.setting_ignore_list_number_text_size));
		textView.setGravity(Gravity.RIGHT);
		textView.setPadding(
				getResources().getDimensionPixelOffset(R.dimen.setting_ignore_list_number_text_padding_left), 
				0, 
				0, 
				0);
		textView.setTextColor(getResources().getColor(R.color.setting_button_background_color));
		return textView;
	}
	
    private void initActionBar() {
        actionBar = (CommonActionBar) findViewById(R.id.setting_actionbar);
        actionBar.setTitle(getString(R.string.main_activity_side_setting_actionbar));
        actionBar.setBackButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
	
	@Override
	protected void onStop() {
		// Pending load messages are dropped and the handler unregistered while the screen is
		// hidden; onResume adds it back.
		super.onStop();
		handler.removeCallbacksAndMessages(null);
		appManager.cleanCallBackHandler(handler);
	}
	
	private void handleLoadResult(Message msg){
		// Without a payload the shown count stays unchanged.
		if(msg == null) return;
		if(msg.obj == null) return;
		copyMessageData(msg);
		ArrayList<AppInfoBean> whiteApps = new ArrayList<>();
		AppInfoBean singleApp;
		for(int index = 0 ;index<allApps.size();index++){
			singleApp = allApps.get(index);
			if(singleApp.isInWhiteList()){
				// Adding at the current size is a plain append.
				whiteApps.add(whiteApps.size(), singleApp);
			}
		}
		// 白名单数目
		whiteCount = whiteApps.size();
		// 阻挡数目
		killCount = 0;
		// These checks cover messages that arrive before initData has created the views.
		if(whiteCountText != null){
			whiteCountText.setText(String.valueOf(whiteCount));
		}
		if(killCountText != null){
			killCountText.setText(String.valueOf(killCount));
		}
	}
	
	private void copyMessageData(Message msg){
		if(allApps != null){
			allApps.clear();
		}
		@SuppressWarnings("unchecked")
		ArrayList<AppInfoBean> appInfoBeans = (ArrayList<AppInfoBean>) msg.obj;
		for(AppInfoBean singleApp : appInfoBeans){
			allApps.add(singleApp);
		}
	}
	
	/**
	 * Main-looper handler; both the load-finished and the whitelist-changed messages recount the
	 * whitelist.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case AppManagerConstants.MessageWhat.WHAT_LOAD_INSTALLAPPS_FINISH:
			case AppManagerConstants.MessageWhat.WHAT_APP_WHITELIST_CHANGE:
				handleLoadResult(msg);
				break;
			default:
				break;
			}
		};
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// In the normal lifecycle onStop has already unregistered the handler before this runs.
		handler = null;
	}

	@Override
	protected void onViewClick(View v) {
		Context context = getApplicationContext();
		// Each switch row stores whatever its getSwitch reports at click time; rows with extra
		// effects are noted below.
		switch (v.getId()) {
		case R.id.setting_ignore_list:
			// The last loaded count lets the whitelist screen choose its empty or loading layout
			// before its own load finishes.
			startActivity(new Intent(this, BlankTaskIgnoreActivity.class).putExtra("TASK_LIST_NUM", whiteCount));
			break;
		case R.id.setting_create_shortcuts:
			// The shortcut intent names its target activity by a class name string.
			Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
			shortcutIntent.setClassName(this, "com.lorvaria.cleaner.shortcut.PhoneBoostShortcutActivity");
			// The id names the shortcut, the label and launcher icon are shown to the user, and
			// the null callback means no confirmation intent is sent back.
			ShortcutManagerCompat.requestPinShortcut(this, new ShortcutInfoCompat.Builder(this, "phone_boost")
					.setShortLabel("一键加速")
					.setIcon(IconCompat.createWithResource(this, R.mipmap.ic_launcher))
					.setIntent(shortcutIntent)
					.build(), null);
			break;
		case R.id.setting_temperature:
			// The flag is flipped from its stored value rather than read from the row's switch,
			// then the buttons are restyled and the new unit is sent.
			SettingsUtils.setTemperatureF(context, !SettingsUtils.isTemperatureF(context));
			refreshTemperatureButtons();
			break;
		case R.id.setting_boost_screen_lock:
			SettingsUtils.setBoostScreenLock(context, boostScreenLockItem.getSwitch());
			break;
		case R.id.setting_show_auto_boost:
			SettingsUtils.setShowResultBoost(context, showAutoBoostItem.getSwitch());
			break;
		case R.id.setting_scan_junk:
			SettingsUtils.setScanJunk(context, scanJunkItem.getSwitch());
			break;
		case R.id.setting_lockscreen:
			SettingsUtils.setChargeScreen(context, lockScreenItem.getSwitch());
			break;
		case R.id.setting_experience_program:
			SettingsUtils.setExperienceProgram(context, experienceProgramItem.getSwitch());
			break;
		case R.id.setting_memory_reminder:
			SettingsUtils.setShowMemoryReminder(context, memoryReminderItem.getSwitch());
			// Refreshing afterwards makes the threshold row's switch, enabled state and text color
			// follow the new flag.
			refreshSwitches();
			break;
		case R.id.setting_memory_reminder_over:
			MemoryUseDialog memoryUseDialog = new MemoryUseDialog(this);
			memoryUseDialog.setUpdateRamOverListener(new MemoryUseDialog.UpdateRamOverListener() {
				@Override
				public void updateRamOver() {
					// Called back by the dialog, after which the percentage is reread from
					// SettingsUtils.
					refreshMemoryText();
				}
			});
			memoryUseDialog.show();
			break;
		case R.id.setting_junk_clean_reminder:
			SettingsUtils.setShowJunkCleanReminder(context, junkCleanReminderItem.getSwitch());
			// Same as the memory reminder: the flag is stored, then the frequency row follows it.
			refreshSwitches();
			break;
		case R.id.setting_junk_clean_reminder_frequency:
			JunkCleanFrequencyDialog frequencyDialog = new JunkCleanFrequencyDialog(this);
			frequencyDialog.setUpdateFrequencyListener(new JunkCleanFrequencyDialog.UpdateFrequencyListener() {
				@Override
				public void updateFrequency() {
					// Called back by the dialog, after which the frequency text is reread from
					// SettingsUtils.
					refreshJunkFrequencyText();
				}
			});
			frequencyDialog.show();
			break;
		case R.id.setting_auto_clean_apk_package:
			SettingsUtils.setShowCleanApkDialog(context, autoCleanApkItem.getSwitch());
			break;
		case R.id.setting_auto_clean_residual_files:
			SettingsUtils.setShowCleanResidualFilesDialog(context, autoCleanResidualItem.getSwitch());
			break;
		default:
			break;
		}
	}

}
