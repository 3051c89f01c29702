/*
 * Lists installed apps that are not yet whitelisted so the user can pick some to add. initView
 * registers a main-looper handler with AppManager and starts a load. The finish message hides the
 * loading view and splits the delivered apps into whitelisted and non-whitelisted lists; only the
 * latter gets sort letters, is sorted, and is shown in the list and indexed in the sidebar. The
 * confirm button re-partitions the shown list after the adapter's add step, hands the newly
 * whitelisted apps to AppManager and keeps showing the rest.
 */
package com.lorvaria.cleaner.setting.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.appmanager.AppManager;
import com.lorvaria.cleaner.appmanager.consts.AppManagerConstants;
import com.lorvaria.cleaner.appmanager.data.AppInfoBean;
import com.lorvaria.cleaner.setting.LetterSectionIndexer;
import com.lorvaria.cleaner.setting.adapter.AppListAdapter;
import com.lorvaria.cleaner.setting.sort.CharacterParser;
import com.lorvaria.cleaner.setting.sort.SideBar;
import com.lorvaria.cleaner.setting.sort.SortLettersComparator;
import com.veltatro.test.DebugConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 可添加到白名单的应用列表界面
 * */
public class AppListActivity extends SettingsBaseActivity {
	
	private static final String TAG = "AppListActivity";

	private ListView appListView;
	private TextView addToTaskIgnoreButton;
	private View loadingView;
	private View emptyView;
	private AppListAdapter adapter;
	private AppManager appManager;
	/**
	 * Copy of the latest list delivered by AppManager; cleared and refilled on every load message.
	 */
	private ArrayList<AppInfoBean> allApps = new ArrayList<>();
	/**
	 * Apps flagged as whitelisted; after a confirm click it holds only the apps added by that
	 * click.
	 */
	private ArrayList<AppInfoBean> whiteApps = new ArrayList<>();
	/**
	 * Apps still offered for selection, in sort-letter order; the same list backs the adapter and
	 * the sidebar letters, so both are refreshed together.
	 */
	private ArrayList<AppInfoBean> nonWhiteApps = new ArrayList<>();
	private SideBar sideBar;
    private TextView dialogText;
    private CharacterParser characterParser;
	private SortLettersComparator pinyinComparator;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_app_list;
	}

	@Override
	protected void initView() {
		// The handler is registered before loadInstallApp is called, so the load started here has
		// a receiver for its finish message.
		appManager = AppManager.getInstance(this);
		appManager.addCallBackHandler(handler);
		appManager.loadInstallApp();
		appListView = (ListView) findViewById(R.id.app_list);
		
		addToTaskIgnoreButton = (TextView) findViewById(R.id.add_to_task_ignore_list);
		loadingView = findViewById(R.id.task_ignore_list_commom_loading);
		emptyView = findViewById(R.id.none_task_list);

		sideBar = (SideBar) findViewById(R.id.sidebar);
		dialogText = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialogText);

		// 设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = adapter.getPositionForSection(s.charAt(0));
				// -1 means the letter has no row in the current adapter data, so the list is left
				// where it is.
				if (position != -1) {
					appListView.setSelection(position);
				}

			}
		});
	}

	@Override
	protected void initData() {
		// handleLoadResult ignores messages while adapter is null, so a load result arriving
		// before this point is dropped rather than shown.
		adapter = new AppListAdapter(this);
		appListView.setAdapter(adapter);

		// 根据a-z进行排序源数据
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new SortLettersComparator();
	}


	@Override
	protected void initListener() {
		findViewById(R.id.back).setOnClickListener(AppListActivity.this);
		addToTaskIgnoreButton.setOnClickListener(this);
	}

	@Override
	protected void onViewClick(View v) {
		if (v.getId() == R.id.back) {
			finish();
		} else if (v.getId() == R.id.add_to_task_ignore_list) {
			updateWhiteList();
		}
	}

	/**
	 * 更新白名单
	 * */
	private void updateWhiteList() {
		// The adapter's add step runs first; the loop below reads isInWhiteList on each shown app
		// to see which ones are now flagged.
		adapter.add2WhiteList();
		ArrayList<AppInfoBean> newSuccess2WhiteApps = new ArrayList<>();
		ArrayList<AppInfoBean> newRemovedFromWhiteApps = new ArrayList<>();
		AppInfoBean appInfoBean;
		// The split keeps the existing order, so the remaining apps stay sorted and keep their
		// sort letters without another sort. Example: 5 shown apps with 2 now flagged leave 3
		// shown.
		for(int index=0;index<nonWhiteApps.size();index++){
			appInfoBean = nonWhiteApps.get(index);
			if(appInfoBean.isInWhiteList()){
				newSuccess2WhiteApps.add(appInfoBean);
			}else{
				newRemovedFromWhiteApps.add(appInfoBean);
			}
		}
		// The empty view appears only once loading has finished and no unflagged app is left.
		if(loadingView.getVisibility() != View.VISIBLE && newRemovedFromWhiteApps.isEmpty()){
			emptyView.setVisibility(View.VISIBLE);
		}else{
			emptyView.setVisibility(View.GONE);
		}
		// A confirm after loading that flags nothing new only prompts the user to pick an app.
		if(loadingView.getVisibility() != View.VISIBLE 
				&& newSuccess2WhiteApps.isEmpty()){
			showAddWhiteListToast();
		}
		if(DebugConfig.isDebug()){
			Log.i(TAG, "new 添加的 白名单数目:" + newSuccess2WhiteApps.size());
			Log.i(TAG, "new 减少的 非白名单数目:" + newRemovedFromWhiteApps.size());
		}
		// One added app is named in the toast; more than one is reported by count, e.g. "3"
		// followed by the plural message; zero gives no count toast.
		if(newSuccess2WhiteApps.size() == 1){
			// 添加成功多少个白名单
			Toast.makeText(this, newSuccess2WhiteApps.get(0).getAppName() + getResources().getString(R.string.one_app_add_to_white_task_ignore_list), Toast.LENGTH_SHORT).show();
		}else if(newSuccess2WhiteApps.size() > 1){
			Toast.makeText(this, newSuccess2WhiteApps.size() + getResources().getString(R.string.many_apps_add_to_white_task_ignore_list), Toast.LENGTH_SHORT).show();
		}
		// whiteApps is replaced by just this click's additions, and that list is what AppManager
		// receives.
		this.whiteApps = newSuccess2WhiteApps;
		appManager.addAppsInWhiteList(whiteApps);
		nonWhiteApps = newRemovedFromWhiteApps;
		adapter.setData(nonWhiteApps);
		// Passing null resets the button label and color, clears the adapter's selection text list
		// and redraws the rows.
		refreshAddToTaskIgnoreList(null);
		updateSideBarLetters();
	}
	
	private void removeSelfAndSystemApps(ArrayList<AppInfoBean> nonWhiteApps){
		if(nonWhiteApps != null){
			AppInfoBean singleApp;
			for(int index = nonWhiteApps.size() - 1;index>=0;index--){
				singleApp = nonWhiteApps.get(index);
				if(singleApp.isSystemApp() ||
						singleApp.getPackageName().equals(getApplicationContext().getPackageName())){
					// 排除系统应用和自身应用
					nonWhiteApps.remove(singleApp);
				}
			}
		}
	}
	
	/**
	 * 处理白名单加载结果
	 * */
	private void handleLoadResult(Message msg){
		// Messages without a payload, or arriving before the adapter exists, are ignored and leave
		// the previous lists in place.
		if(msg != null && adapter != null){
			if(msg.obj == null) return;
			copyMessageData(msg);
			this.whiteApps = new ArrayList<>();
			this.nonWhiteApps = new ArrayList<>();
			AppInfoBean singleApp;
			for(int index = 0 ;index<allApps.size();index++){
				singleApp = allApps.get(index);
				if(singleApp.isInWhiteList()){
					this.whiteApps.add(singleApp);
				}else{
					this.nonWhiteApps.add(singleApp);
				}
			}
			
			if(DebugConfig.isDebug()){
				Log.i(TAG, "白名单数目" + this.whiteApps.size());
				Log.i(TAG, "非白名单数目" + this.nonWhiteApps.size());
			}
			// 给这个数据赋值上拼音
	        fillSortLetters(this.nonWhiteApps);
	        // 根据a-z进行排序
            Collections.sort(this.nonWhiteApps, pinyinComparator);
            
			adapter.setData(this.nonWhiteApps);
			// 如果没有数据显示空布局
			if(this.nonWhiteApps.isEmpty()){
				emptyView.setVisibility(View.VISIBLE);
			}else{
				emptyView.setVisibility(View.GONE);
			}
			
			updateSideBarLetters();
		}
	}
	
	private void copyMessageData(Message msg){
		if(allApps != null){
			allApps.clear();
		}
		// The payload must be an ArrayList of AppInfoBean or the cast throws; entries are copied
		// into allApps, sharing the same bean objects.
		ArrayList<AppInfoBean> appInfoBeans = (ArrayList<AppInfoBean>) msg.obj;
		for(AppInfoBean singleApp : appInfoBeans){
			allApps.add(singleApp);
		}
	}
	
	
	/**
	 * Bound to the main looper, so the view changes in handleMessage run on the UI thread; only
	 * the install-finished message is handled.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case AppManagerConstants.MessageWhat.WHAT_LOAD_INSTALLAPPS_FINISH:
				// 加载白名单完成
				loadingView.setVisibility(View.GONE);
				handleLoadResult(msg);
				break;
			default:
				break;
			}
		};

	};
	
	
    private void updateSideBarLetters(){
    	
    	LetterSectionIndexer indexer = new LetterSectionIndexer(nonWhiteApps);
    	
    	List<String> letters = new ArrayList<>();
    	
    	// An index is kept only when the indexer reports it as the first row of its section, so
    	// each letter is added once, in list order; if the indexer maps each letter to its first
    	// row, sort letters A, A, B, # give the sidebar A, B, #.
    	for(int index = 0 ;index<nonWhiteApps.size();index++){
    		final AppInfoBean saleGroupsBean = nonWhiteApps.get(index);
    		int section = indexer.getSectionForPosition(index);
    		if ((index == indexer.getPositionForSection(section))){
                String name = saleGroupsBean.getSortLetters();
                letters.add(name);
                
            }
    	}
    	
    	//把集合转化成String[] letters
        String[] str = new String[letters.size()];
        letters.toArray(str);
    	
        sideBar.setChars(str);
        
    }
    
    
    /**
	 * 为数据填充排序字母
	 * 
	 * @param date
	 */
	private void fillSortLetters(List<AppInfoBean> date) {
		// Each app gets the uppercase first character of its spelling from CharacterParser when
		// that is A to Z, otherwise "#". A spelling starting with "w" yields "W"; an empty or null
		// spelling, or one starting with a digit, yields "#".
		for (int i = 0; i < date.size(); i++) {
			AppInfoBean appInfoBean = date.get(i);
			// 汉字转换成拼音
			 String pinyin = characterParser.getSelling(date.get(i).getAppName());
			String sortString = pinyin;
			
			// TextUtils.isEmpty also covers null, so substring is reached only with at least one
			// character.
			if(TextUtils.isEmpty(sortString)){
				sortString = "";
			}else{
				sortString = pinyin.substring(0, 1).toUpperCase();
			}

			if(sortString.matches("[A-Z]")){
					appInfoBean.setSortLetters(sortString.toUpperCase());
			}else{
					appInfoBean.setSortLetters("#");
			}
		}
	}
	
	/**
	 * 按钮文字刷新方法
	 * */
	public void refreshAddToTaskIgnoreList(List<AppInfoBean> checkedArray){
		// 点击了多少个应用
		if(checkedArray != null && !checkedArray.isEmpty()){
			// A non-empty selection shows its count on the button, e.g. three checked apps give
			// "好的(3)"; null or empty restores the default label and clears the adapter's selection
			// text list.
			addToTaskIgnoreButton.setText("好的(" + checkedArray.size() + ")");
			addToTaskIgnoreButton.setTextColor(getResources().getColor(R.color.blank_task_ignore_list_actionbar_select_text_color));
		}else{
			addToTaskIgnoreButton.setText(getResources().getString(R.string.add_to_task_ignore_list_button));
			addToTaskIgnoreButton.setTextColor(getResources().getColor(R.color.blank_task_ignore_list_actionbar_nodata_text_color));
			adapter.clearOkViewTextList();
		}
		// Runs in both branches so the rows redraw after any label change.
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * 提示添加白名单
	 * */
	private void showAddWhiteListToast(){
		Toast.makeText(this, getResources().getString(R.string.add_White_List_Toast), Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The adapter is reset, pending messages are dropped and the handler is unregistered
		// before it is nulled, so no queued load result reaches this destroyed screen.
		adapter.resetAppInfo();
		handler.removeCallbacksAndMessages(null);
		appManager.cleanCallBackHandler(handler);
		handler = null;
	}

}
