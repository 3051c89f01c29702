/*
 * Lets the user pick installed apps to add to the game boost list. AppManager loads installed apps
 * and delivers them through mHandler; handleLoadDataFinish drops apps already stored in the boost
 * list and apps with no launcher activity, gives each remaining app a sort letter, sorts them and
 * hands them to AppListAdapter, while the side bar gets one letter per section. The done button
 * runs differentiate, which takes the apps marked as white-listed, stores them through
 * GameBoostManager, announces the change, and keeps the rest in the list. mNormalList is shared by
 * loading, the side bar and differentiate.
 */
package com.lorvaria.cleaner.gamesboost;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.appmanager.AppManager;
import com.lorvaria.cleaner.appmanager.data.AppInfoBean;
import com.lorvaria.cleaner.base.activity.BaseActivity;
import com.lorvaria.cleaner.gamesboost.Adapter.AppListAdapter;
import com.lorvaria.cleaner.gamesboost.data.GameBoostAppInfo;
import com.lorvaria.cleaner.setting.LetterSectionIndexer;
import com.lorvaria.cleaner.setting.sort.CharacterParser;
import com.lorvaria.cleaner.setting.sort.SideBar;
import com.lorvaria.cleaner.setting.sort.SortLettersComparator;
import com.veltatro.test.DebugConfig;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class AddGameListActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "AddGameActivity";
    private TextView mTvDone;
    private ListView mListView;
    private SideBar mSideBar;
    private View mCommomLoading;
    private View noDataView;
    /**
     * Boost apps read from the database once in initView; isGameBoostApp matches installed apps
     * against this list.
     */
    private ArrayList<GameBoostAppInfo> mHasAddGameList;
    /**
     * Reused buffer: cleared and refilled on each add, and the same list instance is sent as the
     * message object by notifyDataChange.
     */
    private ArrayList<GameBoostAppInfo> mGameBoostAppInfoArrayList;

    private CharacterParser characterParser;
    private SortLettersComparator pinyinComparator;

    /**
     * Copy of the most recent app list delivered by AppManager.
     */
    private ArrayList<AppInfoBean> mData = new ArrayList<>();
    private ArrayList<AppInfoBean> mGamesList = new ArrayList<>();
    /**
     * Apps currently shown and offered for adding; replaced by the unselected remainder after each
     * add.
     */
    private ArrayList<AppInfoBean> mNormalList = new ArrayList<>();

    private AppListAdapter mGamesListAdapter;

    /**
     * Bound to the main looper, so results from AppManager touch views on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            //应用列表加载完成
            if (msg.what == 20101) {
                // The loading view is hidden before handling, and differentiate uses its
                // visibility to know whether loading has finished.
                mCommomLoading.setVisibility(View.GONE);
                handleLoadDataFinish(msg);
            }
        }
    };

    private AppManager mAppManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_game_list);
        initView();
        initData();
    }

    private void initView() {
        ImageView button = findViewById(R.id.back);
        TextView title = findViewById(R.id.tv_title);
        mTvDone = findViewById(R.id.add_to_task_ignore_list);
        mListView = findViewById(R.id.app_list);
        mSideBar = findViewById(R.id.sidebar);
        mCommomLoading = findViewById(R.id.task_ignore_list_commom_loading);
        noDataView = findViewById(R.id.none_task_list);

        button.setOnClickListener(this);
        mTvDone.setOnClickListener(this);
        title.setText(getResources().getText(R.string.games_boost_add_game));

        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = mGamesListAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    mListView.setSelection(position);
                }
            }
        });

        // The handler is registered before the load starts so the result message can reach it.
        mAppManager = AppManager.getInstance(this);
        //在activity中设置应用管理的Handler，便于在Appmanager类中向Activity发送消息
        mAppManager.addCallBackHandler(mHandler);
        mAppManager.loadInstallApp();
        mHasAddGameList = GameBoostManager.getInstance().loadGameBoostAppFromDB(this);
        mGameBoostAppInfoArrayList = new ArrayList<>();

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.back) {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        } else if (viewId == R.id.add_to_task_ignore_list) {
            differentiate();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        } else {

            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        }
    }

    public void initData() {
        mGamesListAdapter = new AppListAdapter(this);
        mListView.setAdapter(mGamesListAdapter);
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new SortLettersComparator();

    }

    /**
     * 获取到列表的数据加载。
     */
    private void handleLoadDataFinish(Message msg) {
        // Results arriving before the adapter exists, or with no app list, are ignored; the
        // loading view stays hidden in that case.
        if (msg != null && mGamesListAdapter != null) {
            if (msg.obj == null) {
                return;
            }
            addAppInfoBean(msg);
            mGamesList = new ArrayList<>();
            mNormalList = new ArrayList<>();

            // Each app goes to one of two lists: apps already in the boost list go to mGamesList,
            // apps with a launcher entry go to mNormalList, and apps with neither are dropped.
            for (int i = 0; i < mData.size(); i++) {
                AppInfoBean appInfoTemp = mData.get(i);
                if (isGameBoostApp(appInfoTemp.getPackageName(),appInfoTemp.getAppName())) {
                    mGamesList.add(appInfoTemp);
                } else if (ishasMainEntryApp(appInfoTemp.getPackageName())) {
                    mNormalList.add(appInfoTemp);
                }
            }
            if (DebugConfig.isDebug()) {
                Log.i(TAG, "GamesBoost数目" + mHasAddGameList.size());
                Log.i(TAG, "非GamesBoost数目" + mNormalList.size());
            }
            // Sort letters are assigned before sorting and before refreshSideBar, which reads
            // them.
            filledData(mNormalList);
            //拼音排序
            Collections.sort(mNormalList, pinyinComparator);
            mGamesListAdapter.setData(mNormalList);
            if (mNormalList.isEmpty()) {
                noDataView.setVisibility(View.VISIBLE);
            } else {
                noDataView.setVisibility(View.GONE);
            }

            refreshSideBar();
        }
    }


    /**
     * 添加 appInfoBean 信息。
     */
    private void addAppInfoBean(Message msg) {
        if (mData != null) {
            mData.clear();
        }
        // msg.obj must be an ArrayList of AppInfoBean, otherwise this cast throws
        // ClassCastException; the items are copied so mData does not share the sender's list.
        for (AppInfoBean appInfo : (ArrayList<AppInfoBean>) msg.obj) {
            mData.add(appInfo);
        }
    }


    /**
     * 为ListView填充数据
     */
    private void filledData(ArrayList<AppInfoBean> data) {
        for (int i = 0; i < data.size(); i++) {
            AppInfoBean sortModel = data.get(i);
            //汉字转换成拼音
            String pinyin = characterParser.getSelling(data.get(i).getAppName());
            // Only the first letter of the converted name counts: A to Z is kept as the section
            // letter, and anything else, such as a digit, falls into "#".
            String sortString = pinyin.substring(0, 1).toUpperCase();
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }
        }
    }

    /**
     * Builds the side bar letters from mNormalList, so it must run after every change to that
     * list.
     */
    private void refreshSideBar() {
        LetterSectionIndexer sectionIndexer = new LetterSectionIndexer(mNormalList);
        List<String> list = new ArrayList<>();

        for (int i = 0; i < mNormalList.size(); i++) {
            AppInfoBean app = mNormalList.get(i);
            int position = sectionIndexer.getPositionForSection(sectionIndexer.getSectionForPosition(i));
            // A letter is added only at the index the indexer reports as its section's first
            // position, so each section appears once, e.g. letters A, A, B, D give A, B, D.
            if (i == position) {
                list.add(app.getSortLetters());
            }
        }

        String[] secName = new String[list.size()];
        list.toArray(secName);
        mSideBar.setChars(secName);
    }

    /**
     * A non-empty list sets the done button to "OK(n)" with the selected color; null or empty
     * restores the default label and color and clears the adapter's OK list.
     */
    public void refreshAddToTaskIgnoreList(List<AppInfoBean> whiteList) {
        if (whiteList != null && !whiteList.isEmpty()) {
            mTvDone.setText("OK(" + whiteList.size() + ")");
            mTvDone.setTextColor(getResources().getColor(R.color.blank_task_ignore_list_actionbar_select_text_color));
        } else {
            mTvDone.setText(getResources().getString(R.string.add_to_task_ignore_list_button));
            mTvDone.setTextColor(getResources().getColor(R.color.blank_task_ignore_list_actionbar_nodata_text_color));
            mGamesListAdapter.clearOkViewTextList();
        }
        mGamesListAdapter.notifyDataSetChanged();
    }

    private void differentiate() {
        // Runs before the loop, which reads each app's isInWhiteList flag.
        mGamesListAdapter.add2WhiteList();

        ArrayList<AppInfoBean> whiteLists = new ArrayList<>();
        ArrayList<AppInfoBean> nwhiteLists = new ArrayList<>();
        for (int i = 0; i < mNormalList.size(); i++) {
            AppInfoBean appInfoTemp = mNormalList.get(i);
            //不是gboost的应用
            if (!isGameBoostApp(appInfoTemp.getPackageName(),appInfoTemp.getAppName()) && appInfoTemp.isInWhiteList()) {
                whiteLists.add(appInfoTemp);
            }
            //是gboost的应用
            //不是gboost的应用且不在白名单中，剩余的就均在这个队列中
            else {
                nwhiteLists.add(appInfoTemp);
            }
        }

        // The empty view appears only once loading has finished and no app is left to offer.
        if (mCommomLoading.getVisibility() != View.VISIBLE && nwhiteLists.isEmpty()) {
            noDataView.setVisibility(View.VISIBLE);
        } else {
            noDataView.setVisibility(View.GONE);
        }
        // Pressing done after loading with nothing selected shows a hint instead of adding
        // anything.
        if(mCommomLoading.getVisibility() != View.VISIBLE && whiteLists.isEmpty()) {
            addWhiteListToast();
        }
        if (DebugConfig.isDebug()) {
            Log.i(TAG, "new 添加的 白名单数目:" + whiteLists.size());
            Log.i(TAG, "new 减少的 非白名单数目:" + nwhiteLists.size());
        }
        // One app is named in the toast, e.g. its name followed by the single-game text; more than
        // one shows the count followed by the plural text.
        if (whiteLists.size() == 1) {
            String string = whiteLists.get(0).getAppName();
            String msg = string + getResources().getString(R.string.games_boost_add_single_game);
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        } else if (whiteLists.size() > 1) {
            String string = whiteLists.size() + getResources().getString(R.string.games_boost_add_games);
            Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
        }
        //将白名单游戏添加进gameBoost表
        addAppInGameBoostList(whiteLists);
        //将白名单带走剩余的数据重新赋值给适配器
        mNormalList = nwhiteLists;
        // The adapter shows only the remaining apps, and passing null resets the done button.
        mGamesListAdapter.setData(mNormalList);
        refreshAddToTaskIgnoreList(null);

        //也需要刷新SideBarView
        refreshSideBar();
    }

    /**
     * 这个包名和应用名是否是GamesBoost
     *
     * @return true代表不用再显示，false代表可显示
     */
    private boolean isGameBoostApp(String packageName, String appName) {
        // Linear scan that stops at the first entry whose package name and app name both match;
        // the same package under a different label is not a match.
        boolean flag = false;
        for (Iterator itr = mHasAddGameList.iterator(); itr.hasNext(); ) {
            GameBoostAppInfo index = (GameBoostAppInfo) itr.next();
            if (index.getPackageName().equals(packageName) && index.getAppName().equals(appName)) {
                flag = true;
            } else {
                flag = false;
            }
            if (flag) {
                break;
            }
        }
        return flag;
    }

    /**
     * 把选中的应用加入GameBoost列表
     */
    private void addAppInGameBoostList(ArrayList<AppInfoBean> appInfoBeans) {
        // Cleared so the change message carries only the entries added by this call.
        mGameBoostAppInfoArrayList.clear();
        GameBoostManager gameBoostManager = GameBoostManager.getInstance();
        for (AppInfoBean bean : appInfoBeans) {
            GameBoostAppInfo gameBoostAppInfo = new GameBoostAppInfo();
            gameBoostAppInfo.setAppName(bean.getAppName());
            gameBoostAppInfo.setPackageName(bean.getPackageName());
            // New entries start with an open time of zero.
            gameBoostAppInfo.setOpenTime(0);

            // Each entry is handed to GameBoostManager for storage one at a time, and the change
            // notice follows once every entry has been handed over.
            gameBoostManager.AsyncAddGameBoostApp2DB(getApplicationContext(),gameBoostAppInfo);

            mGameBoostAppInfoArrayList.add(gameBoostAppInfo);
        }
        //通知GamesBoost列表更新数据
        notifyDataChange();

    }

    private void notifyDataChange() {
        Message msg = Message.obtain();
        // GameBoostManager.notifyDataChange receives the buffer of newly added entries as the
        // message object.
        msg.what = 3;
        msg.obj = mGameBoostAppInfoArrayList;
        GameBoostManager.getInstance().notifyDataChange(msg);
    }

    /**
     * 添加应用的提示
     */
    private void addWhiteListToast() {
        String strToast = getResources().getString(R.string.add_White_List_Toast);
        Toast.makeText(this, strToast, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns true only when the package is installed and has at least one ACTION_MAIN activity in
     * CATEGORY_LAUNCHER; an unknown package is logged and gives false.
     */
    private boolean ishasMainEntryApp(String pkgName) {
        PackageInfo pi = null;
        try {
            pi = getPackageManager().getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (pi != null) {
            //找到入口activity
            Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
            resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            resolveIntent.setPackage(pi.packageName);
            List<ResolveInfo> resolveinfoList = getPackageManager()
                    .queryIntentActivities(resolveIntent, 0);
            Iterator<ResolveInfo> it = resolveinfoList.iterator();
            if (it.hasNext()) {
                return true;
            }
        }

        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending messages are removed and the handler is unregistered before AppManager is
        // released, so a late load result is not handled after destroy.
        mGamesListAdapter.resetAppInfo();
        mHandler.removeCallbacksAndMessages(null);
        mAppManager.cleanCallBackHandler(mHandler);
        AppManager.release();
        mHandler = null;
    }
}
