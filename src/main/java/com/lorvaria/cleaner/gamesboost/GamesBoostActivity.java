/*
 * Shows the whitelisted games in a four-column grid, with an empty layout that GameBoostMonitor
 * switches against the list. The list loads on a background thread through GameBoostManager into
 * WeakActivityHandler, which appends the rows to mData and refreshes the adapter and monitor.
 * Tapping a game outside edit mode starts GameBoostAnimActivity with that item and closes this
 * screen. Deleting a game removes it from the list and the database and broadcasts a removal
 * message through the manager. The add buttons open AddGameListActivity. Items arriving in
 * GAME_BOOST_CHANGE messages are appended and may trigger a one-time desktop shortcut.
 */
package com.lorvaria.cleaner.gamesboost;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.base.activity.BaseActivity;
import com.lorvaria.cleaner.gamesboost.Adapter.GamesBoostAdapter;
import com.lorvaria.cleaner.gamesboost.View.GameBoostMonitor;
import com.lorvaria.cleaner.gamesboost.data.GameBoostAppInfo;
import com.lorvaria.cleaner.setting.activity.AppListActivity;
import com.lorvaria.cleaner.utils.ShortcutUtils;
import com.lorvaria.cleaner.utils.SettingsUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class GamesBoostActivity extends BaseActivity implements View.OnClickListener {

  /**
   * The adapter is given this same list, so every change here must be followed by
   * notifyDataSetChanged.
   */
  private ArrayList<GameBoostAppInfo> mData = new ArrayList<>();
  private RecyclerView mRecycleView;
  private ViewStub mEmptyLayout;
  private GamesBoostAdapter mAdapter;
  private ImageView mIvBack;
  private TextView mTvCreateFolder;
  private ImageView mIgnoreList;
  private GameBoostMonitor mMonitor;
  public static final String GAME_BOOST_DATA_CHANGE = "game boost data change";
  private WeakActivityHandler mDataBaseHandler;
  /**
   * Used both as the request code for AddGameListActivity and as the message what for additions; 3
   * does not clash with the manager's 1 and 2.
   */
  public static final int GAME_BOOST_CHANGE = 3;
  private Integer mSinglePermissionId;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_games_boost);
    initView();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

  }

  private void initView() {
    mRecycleView = findViewById(R.id.recycler_view);
    mEmptyLayout = findViewById(R.id.empty_layout);
    mIvBack = findViewById(R.id.iv_back);
    mTvCreateFolder = findViewById(R.id.tv_create_folder);
    mIgnoreList = findViewById(R.id.iv_ignore);
    // The stub is inflated at once so its add button can get a click listener here.
    View inflate = mEmptyLayout.inflate();
    View addContactButton = inflate.findViewById(R.id.iv_add);
    addContactButton.setOnClickListener(this);

    mIgnoreList.setOnClickListener(this);
    mIvBack.setOnClickListener(this);
    mTvCreateFolder.setOnClickListener(this);
    mRecycleView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));
    mRecycleView.setHasFixedSize(true);
    mAdapter = new GamesBoostAdapter(mData);
    mAdapter.setOnClickListener(new GamesBoostAdapter.OnItemActionListener() {
      @Override
      public void onItemClick(int position) {

        // In edit state a tap does nothing, so only delete actions apply.
        if (mAdapter.isEditState()) {
          return;
        } else {
          Intent intent1 = new Intent(getApplicationContext(), GameBoostAnimActivity.class);
          // The cast picks the Parcelable overload of putExtra; GameBoostAnimActivity reads it
          // back under the same "gameboost" key.
          intent1.putExtra("gameboost", (Parcelable) mData.get(position));
          startActivity(intent1);
          finish();
        }
      }

      @Override
      public void onDeleteButtonClick(int position) {

        removeGameBoostApp(position);
      }

      @Override
      public void onLastAddButtonClick() {
        Intent intent = new Intent(getApplicationContext(), AddGameListActivity.class);
        // onActivityResult only calls super, so the grid grows only through GAME_BOOST_CHANGE
        // messages on mDataBaseHandler.
        startActivityForResult(intent, GAME_BOOST_CHANGE);
      }

      @Override
      public void onLastDeleteButtonClick() {
      }
    });

    // Created before loadingGameBoostApp, which hands it to the background load; the no-argument
    // Handler binds to the current looper, here the main thread's.
    mDataBaseHandler = new WeakActivityHandler(this);
    mRecycleView.setAdapter(mAdapter);
    mMonitor = new GameBoostMonitor(mEmptyLayout, mRecycleView, 2);
    mMonitor.detect();

    //加载游戏应用白名单应用列表数据
    loadingGameBoostApp();
    // Registered so manager broadcasts reach this screen; REMOVE_GAME_BOOST_FINISH falls into the
    // default case and is ignored here.
    GameBoostManager.getInstance().addGameBoostDataChangeHandler(mDataBaseHandler);
  }

  private void createShortcutDesktopOrNot() {

    //判断是不是第一次添加应用到白名单
    if (!SettingsUtils.isFirstAddGamesBoost(getApplicationContext())) {
      return;
    }
    // An empty list leaves the flag set, so a later change can still create the shortcut.
    if (mData.size() <= 0) {
      return;
    }

    //创建桌面快捷方式
    ShortcutUtils.createGamesBoostShortcut(getApplicationContext(), mData);
    SettingsUtils.setKeyGameBoosterFirstAdd(getApplicationContext(), false);
  }

  //加载游戏应用白名单应用列表数据
  private void loadingGameBoostApp() {
    //获取数据库应用列表数据
    GameBoostManager.getInstance()
        .AsyncLoadGameBoostAppFromDB(getApplicationContext(), mDataBaseHandler);
  }

  //删除一条游戏应用列表数据
  private void removeGameBoostApp(int position) {

    //从集合顺序删除一条数据
    GameBoostAppInfo gameBoostAppInfo = mData.get(position);
    // remove(Object) drops the first equal element; for example, deleting position 1 of [A, B, C]
    // leaves [A, C] and broadcasts obj 1.
    mData.remove(gameBoostAppInfo);

    //从数据库删除一条数据
    GameBoostManager.getInstance().AsyncRemoveBoostAppFromDB(getApplicationContext(), gameBoostAppInfo);

    //更新ui和按钮状态
    mAdapter.notifyDataSetChanged();
    mMonitor.detect();

    // obj carries the removed position as a boxed Integer.
    Message msg = Message.obtain();
    msg.obj = position;
    msg.what = GameBoostManager.REMOVE_GAME_BOOST_FINISH;
    //发送一条游戏应用白名单数据减1的消息
    GameBoostManager.getInstance().notifyDataChange(msg);
  }

  @SensorsDataInstrumented
  @Override
  public void onClick(View v) {

    final int id = v.getId();
    if (id == R.id.tv_create_folder) {

      ShortcutUtils.createGamesBoostShortcut(getApplicationContext(), mData);
    } else if (id == R.id.iv_back) {

      finish();
    } else if (id == R.id.iv_ignore) {

      startActivity(new Intent(getApplicationContext(), AppListActivity.class));
    } else if (id == R.id.iv_add) {

      startActivityForResult(new Intent(getApplicationContext(), AddGameListActivity.class),
          GAME_BOOST_CHANGE);
      // Edit state is reset without notifyDataSetChanged, unlike onBackPressed.
      mAdapter.setEditState(false);
    }
    // Runs for every click after its branch, including finish.
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  @Override
  public void onBackPressed() {
    // Back first leaves edit mode, and only a second back closes the screen.
    if (mAdapter.isEditState()) {
      mAdapter.setEditState(false);
      mAdapter.notifyDataSetChanged();
      return;
    } else {
      finish();
    }
  }

  /**
   * Static with a weak reference so queued messages do not keep the activity alive; once it is
   * collected, messages are dropped.
   */
  static class WeakActivityHandler extends Handler {

    WeakReference<GamesBoostActivity> activityRef;


    public WeakActivityHandler(GamesBoostActivity activity) {
      activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
      GamesBoostActivity theActivity = activityRef.get();
      if (theActivity == null) {
        return;
      }
      switch (msg.what) {
        case GameBoostManager.LOAD_GAME_BOOST_FINISH:
          // Unchecked cast of the query result; a null result is skipped and the list stays as it
          // was.
          ArrayList<GameBoostAppInfo> gameBoostAppInfos = (ArrayList<GameBoostAppInfo>) msg.obj;
          if (gameBoostAppInfos != null) {
            theActivity.loadingData(gameBoostAppInfos);
          }
          break;
        case GAME_BOOST_CHANGE:
          ArrayList<GameBoostAppInfo> gameBoostChange = (ArrayList<GameBoostAppInfo>) msg.obj;
          if (gameBoostChange != null) {
            theActivity.changeData(gameBoostChange);
          }
          break;
        default:
          break;
      }
    }
  }

  private void loadingData(ArrayList<GameBoostAppInfo> gameBoostAppInfos) {
    // Appends without clearing, so a second load would duplicate every row.
    mData.addAll(gameBoostAppInfos);
    mAdapter.notifyDataSetChanged();
    mMonitor.detect();
  }

  private void changeData(ArrayList<GameBoostAppInfo> gameBoostChange) {
    mData.addAll(gameBoostChange);
    mAdapter.notifyDataSetChanged();
    mMonitor.detect();
    createShortcutDesktopOrNot();
  }

  @Override
  protected void onDestroy() {

    // Calls the inherited destroy() on the shared manager rather than its onDestroy, so
    // handlerData is not cleared here.
    GameBoostManager.getInstance().destroy();
    super.onDestroy();
  }
}
