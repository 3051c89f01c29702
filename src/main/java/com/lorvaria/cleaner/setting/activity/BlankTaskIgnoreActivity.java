/*
 * Shows the currently whitelisted apps, ordered by WhiteListUpdateTimeComparator, with a button
 * that opens AppListActivity to add more. The TASK_LIST_NUM extra picks the first layout before
 * data arrives: the empty layout for zero, otherwise the content layout with a loading view. Each
 * onResume registers the handler and reloads installed apps, and each onStop unregisters it, so
 * coming back from AppListActivity rebuilds the list; both the load-finished and whitelist-changed
 * messages trigger that rebuild.
 */
package com.lorvaria.cleaner.setting.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.appmanager.AppManager;
import com.lorvaria.cleaner.appmanager.consts.AppManagerConstants;
import com.lorvaria.cleaner.appmanager.data.AppInfoBean;
import com.lorvaria.cleaner.setting.adapter.BlankTaskIgnoreAdapter;
import com.lorvaria.cleaner.setting.comparator.WhiteListUpdateTimeComparator;
import com.lorvaria.cleaner.utils.status.StatusBarUtils;
import com.lorvaria.cleaner.view.CommonActionBar;

import java.util.ArrayList;
import java.util.Collections;

public class BlankTaskIgnoreActivity extends SettingsBaseActivity{
	private static final String TAG = "BlankTaskIgnoreActivity";
	
	private ImageView addButton;
	private View emptyView;
	private View contentView;
	private View loadingView;
	private BlankTaskIgnoreAdapter adapter;
	private ListView listView;
	private AppManager appManager;
	private int taskListNum;
	private ArrayList<AppInfoBean> allApps = new ArrayList<>();
	/**
	 * Rebuilt as a new list on every load message and then handed to the adapter.
	 */
	private ArrayList<AppInfoBean> whiteApps;
	
	private CommonActionBar actionBar;
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_blank_task_ignore; 
	}

	@Override
	protected void initView() {
		StatusBarUtils.setStatusBarLightMode(this,  0xffffffff);
		appManager = AppManager.getInstance(this);
		// A missing extra counts as zero and shows the empty layout straight away.
		taskListNum = getIntent().getIntExtra("TASK_LIST_NUM", 0);
		// 添加白名单按钮
		addButton = (ImageView) findViewById(R.id.task_ignore_list_add);
		// 还没有添加白名单布局
		emptyView = findViewById(R.id.none_task_list);
		// 已经添加白名单布局
		contentView = findViewById(R.id.has_task_ignore_list);
		// ListView 视图
		listView = (ListView) findViewById(R.id.task_ignore_list);
		// 加载中的布局
		loadingView = findViewById(R.id.common_loading);
		
		initActionBar();
	}
	
    private void initActionBar() {
        actionBar = (CommonActionBar) findViewById(R.id.task_ignore_list_actionbar);
        actionBar.setTitle(getString(R.string.white_task_ignore_list));
        actionBar.setBackButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

	@Override
	protected void initData() {
		((TextView) emptyView.findViewById(R.id.common_no_data_title)).setText(R.string.blank_white_task_ignore_list);
		adapter = new BlankTaskIgnoreAdapter(this, appManager);
		listView.setAdapter(adapter);
		if(taskListNum == 0){
			changeState(View.VISIBLE, View.GONE);
		}else{
			changeState(View.GONE, View.VISIBLE);
			// The loading view stays up until handleLoadResult hides it.
			loadingView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void initListener() {
		addButton.setOnClickListener(this);
	}
	
	@Override
	protected void onViewClick(View v) {
		if (v.getId() == R.id.task_ignore_list_add) {
			startActivity(new Intent(this, AppListActivity.class));
		}
	}
	
	@Override
	protected void onResume() {
		// Registration comes before loadInstallApp so this load's result can reach the handler.
		appManager.addCallBackHandler(handler);
		appManager.loadInstallApp();
		super.onResume();
	};
	
	/**
	 * 移除系统应用
	 * */
	private void removeSystemApps(ArrayList<AppInfoBean> whiteApps){
		if(whiteApps != null){
			AppInfoBean singleApp;
			for(int index = whiteApps.size() - 1;index>=0;index--){
				singleApp = whiteApps.get(index);
				if(singleApp.isSystemApp()){
					// 排除系统应用
					whiteApps.remove(singleApp);
				}
			}
		}
	}
	
	/**
	 * 处理白名单加载结果
	 * */
	private void handleLoadResult(Message msg){
		if(msg != null && adapter != null){
			// A message without payload changes nothing: the loading view and current rows stay as
			// they are.
			if(msg.obj == null) return;
			copyMessageData(msg);
			this.whiteApps = new ArrayList<>();
			AppInfoBean singleApp;
			for(int index = 0 ;index<allApps.size();index++){
				singleApp = allApps.get(index);
				if(singleApp.isInWhiteList()){
					// Adding at the current size is a plain append, keeping allApps order until
					// the sort.
					this.whiteApps.add(this.whiteApps.size(), singleApp);
				}
			}
			
			Collections.sort(this.whiteApps, new WhiteListUpdateTimeComparator());
			
			// 显示内容并隐藏loading
			loadingView.setVisibility(View.GONE);
			
			// The real count decides the layout again, so an extra that disagrees is overridden
			// here; e.g. an extra of 2 with no flagged apps ends on the empty layout.
			if(whiteApps.size() == 0){
				changeState(View.VISIBLE, View.GONE);
			}else{
				changeState(View.GONE, View.VISIBLE);
			}
			adapter.setData(this.whiteApps);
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
	
	private Handler handler = new Handler(Looper.getMainLooper()){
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
	
	
	/**
	 * The callers in this class pass one VISIBLE and one GONE, so only one of the two layouts
	 * shows.
	 */
	public void changeState(int emptyState , int contentState){
		emptyView.setVisibility(emptyState);
		contentView.setVisibility(contentState);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Pending messages are removed and the handler unregistered while hidden; onResume
		// registers it again.
		handler.removeCallbacksAndMessages(null);
		appManager.cleanCallBackHandler(handler);
	}

	
}
