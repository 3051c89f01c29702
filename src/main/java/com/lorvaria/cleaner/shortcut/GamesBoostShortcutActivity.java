/*
 * Shows the user's boosted games as a four-column grid and lets them launch a boost for one game
 * or open the game picker. The list is loaded asynchronously through GameBoostManager, and results
 * come back as messages to GamesBoostHandler. That handler edits the shared mData list in place,
 * notifies the adapter, and calls GameBoostMonitor.detect(). The monitor is given both the
 * empty-state stub and the grid, and is re-checked after every change.
 */
package com.lorvaria.cleaner.shortcut;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewStub;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.base.activity.BaseActivity;
import com.lorvaria.cleaner.gamesboost.Adapter.GamesBoostShortcutAdapter;
import com.lorvaria.cleaner.gamesboost.AddGameListActivity;
import com.lorvaria.cleaner.gamesboost.GameBoostAnimActivity;
import com.lorvaria.cleaner.gamesboost.GameBoostManager;
import com.lorvaria.cleaner.gamesboost.View.GameBoostMonitor;
import com.lorvaria.cleaner.gamesboost.data.GameBoostAppInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Used as a shortcut entry screen; every data change reaches it only through the handler below, on
 * the thread that created that handler.
 */
public class GamesBoostShortcutActivity extends BaseActivity{
    private RecyclerView mRecyclerView;
    private ViewStub mEmptyLayout;
    /**
     * The same list instance is handed to the adapter, so it is mutated in place and never
     * reassigned; onItemClick positions index into it.
     */
    private ArrayList<GameBoostAppInfo> mData = new ArrayList<>();
    private GamesBoostShortcutAdapter mAdapter;
    private GamesBoostHandler mHandler;
    /**
     * Request code passed with the empty-state launch of AddGameListActivity.
     */
    public final static int GAMEBOOSTSHORTCUT = 3;
    private GameBoostMonitor mMonitor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_games_boost_shortcut);
        initView();
    }

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mEmptyLayout = (ViewStub) findViewById(R.id.empty_layout);
        // The stub is inflated eagerly so that the add button inside it exists and can get its
        // click listener.
        View emptyView = mEmptyLayout.inflate();
        View addGamesButton = emptyView.findViewById(R.id.iv_ad_icon);
        addGamesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GamesBoostShortcutActivity.this.getApplicationContext(), AddGameListActivity.class);
                startActivityForResult(intent, GAMEBOOSTSHORTCUT);
                // The empty-state button closes this screen after opening the picker, while the
                // grid's trailing add button below keeps it open.
                finish();
            }
        });
        mRecyclerView.setLayoutManager(new GridLayoutManager(this.getApplicationContext(),4));
        mAdapter = new GamesBoostShortcutAdapter(mData);
        mAdapter.setListener(new GamesBoostShortcutAdapter.ShortcutListener() {
            @Override
            public void onLastAddButtonClick() {
                Intent intent = new Intent(GamesBoostShortcutActivity.this.getApplicationContext(),AddGameListActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(GamesBoostShortcutActivity.this.getApplicationContext(), GameBoostAnimActivity.class);
                // The entry must implement Parcelable for this cast, and position must be a valid
                // index into mData.
                intent.putExtra("gameboost", (Parcelable) mData.get(position));
                startActivity(intent);
                finish();
            }
        });
        // Created before the load starts so the manager has a target for its result message.
        mHandler = new GamesBoostHandler(this);
        mRecyclerView.setAdapter(mAdapter);
        mMonitor = new GameBoostMonitor(mEmptyLayout, mRecyclerView, 1);
        // The first check runs while mData is still empty; later checks follow each handler
        // update.
        mMonitor.detect();
        loadingGameBoostApp();
        // Registers the same handler for later data-change messages from the manager.
        GameBoostManager.getInstance().addGameBoostDataChangeHandler(mHandler);
    }

    /**
     * 异步加载游戏加速数据
     */
    private void loadingGameBoostApp() {
        // The loaded list comes back to mHandler as a what 1 message holding an ArrayList.
        GameBoostManager.getInstance().AsyncLoadGameBoostAppFromDB(this.getApplicationContext(), mHandler);
    }

    /**
     * Replaces the whole contents; for example, a 5-item result leaves exactly 5 items, whatever
     * was shown before.
     */
    private void setmData(ArrayList<GameBoostAppInfo> list) {
        mData.clear();
        mData.addAll(list);
        mAdapter.notifyDataSetChanged();
        mMonitor.detect();
    }

    /**
     * Appends without clearing or checking duplicates, so entries already shown stay and repeats
     * are kept.
     */
    private void changeData(ArrayList<GameBoostAppInfo> list) {
        mData.addAll(list);
        mAdapter.notifyDataSetChanged();
        mMonitor.detect();

    }

    /**
     * A static class holding only a weak reference, so queued messages do not keep a closed
     * activity alive.
     */
    static class GamesBoostHandler extends Handler {
        WeakReference<GamesBoostShortcutActivity> activityRef;
        public GamesBoostHandler(GamesBoostShortcutActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            GamesBoostShortcutActivity activity = activityRef.get();
            if (activity == null) {
                // Once the activity has been collected, any late message is dropped.
                return;
            }
            switch (msg.what) {
                case 1:
                    ArrayList<GameBoostAppInfo> loadRes = (ArrayList<GameBoostAppInfo>) (msg.obj);
                    if (loadRes != null) {
                        // what 1: a full load result; a null list leaves the current data
                        // untouched.
                        activity.setmData(loadRes);
                    }
                    break;
                case 3:
                    ArrayList<GameBoostAppInfo> addRes = (ArrayList<GameBoostAppInfo>) (msg.obj);
                    if (addRes != null) {
                        // what 3: newly added games, appended to the current list.
                        activity.changeData(addRes);
                    }
                    break;

                case 2:
                    // what 2 carries a boxed position; because res is a primitive int,
                    // ArrayList.remove(int) removes by index (2 removes the third item), and -1
                    // means there is nothing to remove.
                    int res = (int)msg.obj;
                    if (res != -1) {
                        activity.mData.remove(res);
                        activity.mAdapter.notifyDataSetChanged();
                        activity.mMonitor.detect();
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Tells the shared manager singleton to tear down when this screen goes away.
        GameBoostManager.getInstance().destroy();
        super.onDestroy();
    }
}
