/*
 * Runs the junk scan screen: it starts a scan through JunkScanManager, shows the results grouped
 * by junk type in an expandable list, and then either stops the scan or cleans the chosen items
 * and opens a result view. Scan results reach the activity as messages on mUIHandler. The handler
 * fills three shared collections in place: mGroupList (one entry per junk type), mItemList (group
 * to its items) and mSecondItemList (item to its child entries). After each change it refreshes
 * the adapter and the total-size view. onCreate must build the views, the data and the handler
 * before the scan starts. releaseRes then tears everything down once, from finish, back or
 * destroy.
 */
package com.lorvaria.cleaner.junkclean;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.transition.Transition;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.lorvaria.cleaner.AppContextHolder;
import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.anim.ResultAnimHelper;
import com.lorvaria.cleaner.base.activity.BaseActivity;
import com.lorvaria.cleaner.bean.AppSizeInfo;
import com.lorvaria.cleaner.boost.AnimationController;
import com.lorvaria.cleaner.junkclean.bean.JunkCleanInfo;
import com.lorvaria.cleaner.junkclean.business.JunkScanManager;
import com.lorvaria.cleaner.junkclean.view.NewJunkSizeView;
import com.lorvaria.cleaner.recommend.RecommendManager;
import com.lorvaria.cleaner.transition.CircleTransform;
import com.lorvaria.cleaner.utils.AppCacheLoader;
import com.lorvaria.cleaner.utils.SettingsUtils;
import com.lorvaria.cleaner.utils.StatisticsUtils;
import com.lorvaria.cleaner.utils.status.StatusBarUtils;
import com.lorvaria.cleaner.utils.TransitionUtils;
import com.lorvaria.cleaner.view.CommonActionBar;
import com.lorvaria.cleaner.view.HeaderExpandableListView;
import com.lorvaria.cleaner.view.StickyLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 垃圾清理的主界面
 */
public class JunkCleanActivity extends BaseActivity implements StickyLayout.StickyLayoutListener
{

    private static final int REQUEST_USAGE_PERMISIION_CODE = 100;
    /**
     * Package names queued by the adapter's onReloadSystemCache callback, then drained and cleared
     * in onResume. The list is static, so it is shared by every instance of this activity and
     * outlives any one of them.
     */
    private static List<String> mReloadSystemCacheList = new ArrayList<String>();

    /**
     * Message code for the scanning-path text. The background loop in handleScanFilePath sends it
     * through mUIHandler, and the handler writes it into tvScanFile.
     */
    private final int SCAN_FILE_PATH_TYPE = 100086;
    /**
     * 标题
     */
    private TextView tvTitle;
    /**
     * 底部按钮
     */
    private TextView tvBottomBtn;
    /**
     * Created in initHandler on the main thread. It is passed to the scan manager as the target
     * for results and is also used for delayed runnables; releaseRes removes every pending message
     * and callback from it.
     */
    private Handler mUIHandler;
    private HeaderExpandableListView mCleanFolderListView;
    private NewJunkSizeView mCleanSizeInfoView;
    /**
     * Group info to its item list. Each value stays null until that junk type reports.
     * cleanAllItemsInfo sets the whole map to null, after which the handler and the cache-reload
     * callback drop their work.
     */
    private HashMap<JunkCleanInfo, ArrayList<JunkCleanInfo>> mItemList;
    /**
     * Groups in the order JunkTypeProvider returns them. A group's index here is its group
     * position in the expandable list, which getGroupIndexByType relies on.
     */
    private List<JunkCleanInfo> mGroupList;
    /**
     * First-level item to its child entries, for example the per-app entries under the system
     * cache item. cleanItemsInfoByType empties these lists, and cleanAllItemsInfo then sets the
     * map to null.
     */
    private HashMap<JunkCleanInfo, ArrayList<JunkCleanInfo>> mSecondItemList;
    private JunkCleanAdapter mAdapter;
    /**
     * Becomes true on the scan-finished message or on a stop click. While it is false,
     * dispatchTouchEvent blocks touches outside the bottom button, the button acts as "stop", and
     * the fake path loop keeps running.
     */
    private boolean mIsScanFinish;
    private Integer mSinglePermissionId;
    private long mTime;
    private String mFrom;
    private int mSizeInfoHeight;
    private int mListViewHeaderHeight;
    private CommonActionBar mActionBar;
    private ImageView ivBack;
    private View mListHeaderView;
    private TextView tvScanFile;
    private ViewGroup mCleanGroup;
    /**
     * Makes releaseRes run once. It also ends the background path loop when the page is released
     * before the scan finishes.
     */
    private boolean mIsReleaseRes = false;
    /**
     * Set by the first startScanTask call, so a second trigger on the animation path does not
     * start another scan.
     */
    private boolean mIsScanStarted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // This flag is reset on every create before anything can call releaseRes.
        mIsReleaseRes = false;

        // is has recently scan file result
        Map<String, Long> cleanResult = JunkScanManager.getInstance(getApplicationContext()).getRecentCleanResult();
        // When the manager holds a recent clean result, the page shows that result view and closes
        // before any layout, handler or scan is set up. The map values are Longs unboxed into the
        // call.
        if (!cleanResult.isEmpty())
        {
            ResultAnimHelper.openRecentlyCleanResultView(this, new ArrayList<String>(), cleanResult.get("fileSize"),
                    cleanResult.get("lastCleanTime"));
            finish();
            return;
        }

        setContentView(R.layout.junk_clean_content);

        StatusBarUtils.setTranslate(this, true);

        // Order matters here. initView must run before initData, because initData sets the adapter
        // on the list view that initView finds. initHandler must run before
        // startEnterTransitionAnimation and handleScanFilePath, because both post to mUIHandler,
        // and startScanTask hands it to the scan manager.
        initView();

        initData();

        initHandler();

        startEnterTransitionAnimation();

        SettingsUtils.setFunctionOpenCount(AppContextHolder.getContext(), false);

        handleScanFilePath();

        // The bottom button starts in "stop scan" mode; it switches to clean mode only after the
        // scan ends.
        updateBottomBtnStatus(false);
    }

    private void startEnterTransitionAnimation()
    {

        // The circle reveal and the delayed scan start only when the caller asks for an animation
        // and the device runs Lollipop or later. The scan starts when the shared-element enter
        // transition ends, or after 500 ms, as the transition runs only when the caller started
        // this page with a scene transition.
        boolean hasAnimation = getIntent().getBooleanExtra("activity_animation", false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && hasAnimation)
        {
            CircleTransform.setup(this, mCleanGroup);
            if (getWindow().getSharedElementEnterTransition() != null)
            {
                getWindow().getSharedElementEnterTransition().addListener(new TransitionUtils.TransitionEndListener()
                {
                    @Override
                    public void onTransitionEnd(Transition transition)
                    {
                        getWindow().getSharedElementEnterTransition().removeListener(this);
                        // The listener removes itself, so it fires a single time.
                        startScanTask();
                    }
                });
            }
            mUIHandler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    startScanTask();
                }
            }, 500);
        }
        else
        {
            startScanTask();
        }
    }

    private void initView()
    {
        mSizeInfoHeight = getResources().getDimensionPixelSize(R.dimen.junk_clean_size_info_height);
        mListViewHeaderHeight = getResources().getDimensionPixelSize(R.dimen.junk_clean_head_size);

        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);

        // The same screen serves both entry points; only the title changes, based on the boolean
        // extra "is_onekey_clean".
        boolean isOneKeyClean = getIntent().getBooleanExtra("is_onekey_clean", false);
        tvTitle.setText(isOneKeyClean ? "一键清理" : "垃圾清理");
        ivBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Runs the same recommendation check as the hardware back key in onKeyDown. The
                // page then closes with the reverse shared-element transition on Lollipop and
                // later. Both branches end in the overridden finish, which calls releaseRes.
                RecommendManager.getInstance().goToRecommendIfNecessary(7, true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                {
                    finishAfterTransition();
                }
                else
                {
                    finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mCleanGroup = (ViewGroup) findViewById(R.id.junk_clean_content_view);

        tvScanFile = (TextView) findViewById(R.id.tv_scan_file);

        mCleanFolderListView = (HeaderExpandableListView) findViewById(R.id.junk_clean_folder_list);
        // The footer is added here, before initData calls setAdapter. Before Android 4.4, ListView
        // accepted footer views only before an adapter was set. The footer's height comes from a
        // dimension resource.
        View footerView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.junk_clean_footer_view, null);
        footerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getApplicationContext().getResources()
                        .getDimensionPixelSize(R.dimen.junk_clean_list_footer_height)));
        mCleanFolderListView.getExpandableListView().addFooterView(footerView);

        mCleanSizeInfoView = (NewJunkSizeView) findViewById(R.id.junk_clean_size_info);

        tvBottomBtn = (TextView) findViewById(R.id.tv_bottom_btn);
        tvBottomBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The button has two modes keyed on mIsScanFinish: while scanning, a click stops
                // the scan; afterwards, it starts cleaning.
                if (!mIsScanFinish)
                {
                    // stop scan files
                    mIsScanFinish = true;
                    stopScanFileByClick();
                    mCleanSizeInfoView.stopAnimation();

                    tvScanFile.setVisibility(View.GONE);
                }
                else
                {
                    // is has clean items
                    boolean isCanNotifyDataSetChanged = false;
                    // The clean goes ahead only if at least one group's own chosen flag is set;
                    // item flags are not checked here.
                    for (JunkCleanInfo info : mGroupList)
                    {
                        if (info.isChoosed())
                        {
                            isCanNotifyDataSetChanged = true;
                            break;
                        }
                    }

                    if (!isCanNotifyDataSetChanged)
                    {
                        Toast.makeText(getApplicationContext(), R.string.junk_clean_file_no_select_item_tips,
                                Toast.LENGTH_SHORT).show();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }

                    // Disabled so a second tap cannot start another clean; onResume makes it
                    // clickable again.
                    tvBottomBtn.setClickable(false);

                    ArrayList<String> cleanAppPackageList =
                            JunkScanManager.getInstance(getApplicationContext()).getCleanAppPackageList();
                    // The chosen size is read from the adapter before the clean task starts. The
                    // same value is shown in the result view and saved as the last clean data.
                    final long totalSize = mAdapter.getAllChoosedFileSize();
                    ResultAnimHelper.openCleanResultView(JunkCleanActivity.this, cleanAppPackageList, totalSize);

                    // The clean-memory flag is set to false while this clean runs; releaseRes sets
                    // it back to true.
                    JunkScanManager.getInstance(getApplicationContext()).setIsCleanMemory(false);
                    JunkScanManager.getInstance(getApplicationContext()).cleanJunkFileTask();
                    JunkScanManager.getInstance(getApplicationContext()).saveLastCleanData(totalSize);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        // When the size view changes color, the group icons take the end color of the gradient.
        mCleanSizeInfoView.setOnColorChangeListener(new NewJunkSizeView.OnColorChangeListener()
        {
            @Override
            public void onColorChanged(int startColor, int endColor)
            {
                updateViewColor(startColor, endColor);
            }
        });


    }


    private void initData()
    {
        mGroupList = new ArrayList<JunkCleanInfo>();
        mItemList = new HashMap<JunkCleanInfo, ArrayList<JunkCleanInfo>>();
        // Every group starts with a null item list, which calAllFilesSize and the handler treat as
        // "not yet reported".
        for (JunkCleanInfo info : JunkTypeProvider.getJunkTypeInfos(getApplicationContext()))
        {
            mGroupList.add(info);
            mItemList.put(info, null);
        }

        mSecondItemList = new HashMap<JunkCleanInfo, ArrayList<JunkCleanInfo>>();
        // The handler later updates these collections in place and then calls notifyDataSetChanged
        // on the adapter.
        mAdapter = new JunkCleanAdapter(this, mGroupList, mItemList, mSecondItemList);
        mAdapter.setGroupIconColor(getResources().getColor(R.color.common_level_one_color));

        mAdapter.setListener(new JunkCleanAdapter.OnJunkCleanListener()
        {
            @Override
            public void onFileSizeChange(long totalSize)
            {
                // Size changes during the scan are ignored. After it ends, any change puts the
                // bottom button into clean mode.
                if (mIsScanFinish)
                {
                    if (mAdapter != null)
                    {
                        mAdapter.getAllChoosedFileSize();
                    }

                    updateBottomBtnStatus(true);
                }
            }

            @Override
            public void onReloadSystemCache(String packageName)
            {
                // The package is queued and its cache is reloaded on the next onResume, not right
                // away.
                mReloadSystemCacheList.add(packageName);
            }

            @Override
            public void onDataChanged()
            {
                // Keeps the pinned group header in step with the list data.
                mCleanFolderListView.updateHeaderView();
            }
        });
        mCleanFolderListView.getExpandableListView().setAdapter(mAdapter);


    }


    private void initHandler()
    {
        // The no-argument constructor binds to the looper of the creating thread. Since this runs
        // from onCreate, handleMessage always runs on the main thread, even for messages sent by
        // the background path loop.
        mUIHandler = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                // Once releaseRes has set the maps or the adapter to null, messages still in the
                // queue are dropped here.
                if (mItemList == null || mSecondItemList == null)
                {
                    return;
                }

                if (mIsDestroy)
                {
                    return;
                }

                if (mAdapter == null)
                {
                    return;
                }

                if (msg.what == 10004)
                {
                    // a single scanned item
                    Bundle bundle = msg.getData();
                    IJunkType type = (IJunkType) bundle.getSerializable("fileType");
                    JunkCleanInfo info = (JunkCleanInfo) bundle.getSerializable("result_ItemInfo");
                    // The group is found by type. A type that is not in mGroupList gives a null
                    // key, so its items would be stored under null.
                    JunkCleanInfo muskItemInfo = getGroupInfoByType(type);
                    ArrayList<JunkCleanInfo> itemList = mItemList.get(muskItemInfo);
                    if (itemList == null)
                    {
                        itemList = new ArrayList<JunkCleanInfo>();
                        mItemList.put(muskItemInfo, itemList);
                    }

                    // Duplicate reports are filtered using JunkCleanInfo equality, so the same
                    // item reported twice appears once.
                    if (!itemList.contains(info))
                    {
                        itemList.add(info);
                    }

                    // For a system cache item, child entries arrive one per message and are
                    // appended. For any other item, the bundle carries a whole list that replaces
                    // the item's entry. For example, three system-cache reports with one app each
                    // build a list of three.
                    if (type == IJunkType.CACHE && info.isSystem())
                    {
                        JunkCleanInfo secondItem = (JunkCleanInfo) bundle.getSerializable("result_secondItemInfo");
                        if (secondItem != null)
                        {
                            ArrayList<JunkCleanInfo> secondItemList = mSecondItemList.get(info);
                            if (secondItemList == null)
                            {
                                secondItemList = new ArrayList<JunkCleanInfo>();
                                mSecondItemList.put(info, secondItemList);
                            }

                            secondItemList.add(secondItem);
                        }
                    }
                    else
                    {
                        ArrayList<JunkCleanInfo> secondItem = (ArrayList<JunkCleanInfo>) bundle.
                                getSerializable("result_secondItemInfo");
                        if (secondItem != null && secondItem.size() > 0)
                        {
                            ArrayList<JunkCleanInfo> secondItemList = new ArrayList<JunkCleanInfo>(secondItem);
                            mSecondItemList.put(info, secondItemList);
                        }
                    }

                    // The group size is recalculated for this type only; the header total is then
                    // summed again from all groups.
                    mAdapter.calculateGroupFileSize(type);
                    mAdapter.notifyDataSetChanged();
                    mCleanSizeInfoView.updateJunkFileSize(calAllFilesSize());
                }
                else if (msg.what == 10001)
                {
                    // scan of one junk type finished
                    Bundle bundle = msg.getData();
                    IJunkType type = (IJunkType) bundle.getSerializable("fileType");
                    // When a type finishes, the full result list arrives. cleanItemsInfoByType
                    // first empties the list built from single-item messages, and the new list
                    // then replaces the map entry.
                    ArrayList<JunkCleanInfo> itemList = (ArrayList<JunkCleanInfo>) bundle.getSerializable("itemList");
                    HashMap<JunkCleanInfo, ArrayList<JunkCleanInfo>> secondItemList =
                            (HashMap<JunkCleanInfo, ArrayList<JunkCleanInfo>>) bundle.
                                    getSerializable("secondItemList");

                    cleanItemsInfoByType(type);

                    JunkCleanInfo muskItemInfo = getGroupInfoByType(type);

                    mItemList.put(muskItemInfo, itemList);

                    boolean isChoosed = false;
                    // A type that reports a null list is still marked chosen.
                    if (itemList == null)
                    {
                        isChoosed = true;
                    }
                    else
                    {
                        // Memory items are split so that user items come first and system items
                        // after, each sorted by size, largest first. For example, user sizes 5 and
                        // 9 with system size 20 become 9, 5, 20.
                        if (type == IJunkType.MEMORY)
                        {
                            ArrayList<JunkCleanInfo> systemList = new ArrayList<JunkCleanInfo>();
                            ArrayList<JunkCleanInfo> userPresentList = new ArrayList<JunkCleanInfo>();
                            for (JunkCleanInfo info : itemList)
                            {
                                if (info.isSystem())
                                {
                                    systemList.add(info);
                                }
                                else
                                {
                                    userPresentList.add(info);
                                }
                            }

                            sortItemList(systemList);
                            sortItemList(userPresentList);
                            itemList.clear();
                            itemList.addAll(userPresentList);
                            itemList.addAll(systemList);
                        }
                        else
                        {
                            sortItemList(itemList);
                        }
                        // the group is choosed only if all of its items are choosed
                        isChoosed = true;
                        // A group counts as chosen only if every item is chosen; an empty list
                        // leaves it chosen.
                        for (JunkCleanInfo info : itemList)
                        {
                            if (!info.isChoosed())
                            {
                                isChoosed = false;
                                break;
                            }
                        }
                    }

                    if (secondItemList != null)
                    {
                        Collection<ArrayList<JunkCleanInfo>> values = secondItemList.values();
                        for (ArrayList<JunkCleanInfo> list : values)
                        {
                            // Lists with a single entry need no sort.
                            if (list != null && list.size() > 1)
                            {
                                sortItemList(list);
                            }
                        }

                        // putAll replaces the child list for each key it carries and keeps the
                        // entries for all other items.
                        mSecondItemList.putAll(secondItemList);
                    }

                    // Marking the group finished is what lets toggleGroupChoose change its choice
                    // later.
                    muskItemInfo.setIsScanFinish(true);
                    muskItemInfo.setIsChoosed(isChoosed);

                    mAdapter.calculateGroupFileSize(type);
                    mAdapter.notifyDataSetChanged();
                    mCleanSizeInfoView.updateJunkFileSize(calAllFilesSize());
                }
                else if (msg.what == 10002)
                {
                    // scan finish
                    mCleanSizeInfoView.startAnimation(3);

                    mAdapter.getAllChoosedFileSize();
                    updateBottomBtnStatus(true);

                    mAdapter.setIsScanFinish(true);

                    // The cache and big-file groups are expanded when present; getGroupIndexByType
                    // returns -1 for a missing type, which skips the expand.
                    int cacheGroupIndex = getGroupIndexByType(IJunkType.CACHE);
                    if (cacheGroupIndex >= 0)
                    {
                        mCleanFolderListView.getExpandableListView().expandGroup(cacheGroupIndex);
                    }

                    int bigFileGroupIndex = getGroupIndexByType(IJunkType.BIG_FILE);
                    if (bigFileGroupIndex >= 0)
                    {
                        mCleanFolderListView.getExpandableListView().expandGroup(bigFileGroupIndex);
                    }

                    mAdapter.notifyDataSetChanged();

                    // The pinned header and its tap-to-choose listener exist only once the scan
                    // has ended.
                    mCleanFolderListView.getHeaderView().setVisibility(View.VISIBLE);
                    initHeaderExpandableListViewListener();

                    // This is set last. Touches outside the bottom button stay blocked until here,
                    // and the background path loop stops on its next pass.
                    mIsScanFinish = true;

                    tvScanFile.setVisibility(View.GONE);
                }
                else if (msg.what == 10003)
                {
                    // clean finish

                    ResultAnimHelper.onCleanEnd(JunkCleanActivity.this);

                    // Once the clean ends, the result-view hook runs, a statistics event is sent
                    // and the page closes.
                    StatisticsUtils.statisticsEvent(getApplicationContext(), 4);

                    finish();
                }
                else if (msg.what == 30506)
                {
                    finish();
                }
                else if (msg.what == SCAN_FILE_PATH_TYPE)
                {
                    // Only the tail of this path is random; the prefix is a fixed string.
                    tvScanFile.setText("扫描中：/storage/emulated/0/.../.../" + msg.obj);
                }
            }
        };

    }

    private void initHeaderExpandableListViewListener()
    {
        mCleanFolderListView.setHeaderUpdateListener(new HeaderExpandableListView.HeaderUpdateListener()
        {
            @Override
            public void updateHeaderView(View headerView, int position)
            {
                // Nothing is drawn for a hidden header or a negative position.
                if (mAdapter == null || headerView.getVisibility() != View.VISIBLE || position < 0)
                {
                    return;
                }

                // Any exception while binding leaves the header as it was.
                try
                {
                    JunkCleanInfo groupInfo = (JunkCleanInfo) mAdapter.getGroup(position);

                    JunkCleanAdapter.ViewHolder viewHolder = (JunkCleanAdapter.ViewHolder) headerView.getTag();
                    // The holder is built once per header view and cached in its tag, so the click
                    // listener is attached only once. The size view is captured for that listener.
                    if (viewHolder == null)
                    {
                        viewHolder = mAdapter.getViewHolder();
                        viewHolder.mNameView = (TextView) headerView.findViewById(R.id.junk_clean_group_name);
                        viewHolder.mExpandView = (ImageView) headerView.findViewById(R.id.junk_clean_group_expand);
                        viewHolder.mSizeView = (TextView) headerView.findViewById(R.id.junk_clean_group_size);
                        viewHolder.mLoadContetnView = headerView.findViewById(R.id.junk_clean_group_load);
                        viewHolder.mFinishView = (ImageView) headerView.findViewById(R.id.junk_clean_group_finish);
                        viewHolder.mContentView = headerView.findViewById(R.id.junk_clean_group_content);

                        headerView.findViewById(R.id.junk_clean_group_loading).setVisibility(View.GONE);
                        headerView.setTag(viewHolder);

                        final TextView mSizeView = viewHolder.mSizeView;
                        viewHolder.mFinishView.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                toggleGroupChoose(mSizeView, v);
                            }
                        });
                    }

                    // The tag is refreshed on every update, so a tap on the icon always acts on
                    // the group currently pinned in the header.
                    viewHolder.mFinishView.setTag(groupInfo);

                    viewHolder.mNameView.setText(groupInfo.getName());

                    int choosedItemsCount = mAdapter.choosedItemsCount(position);

                    viewHolder.mFinishView.setTag(groupInfo);
                    // The choose icon is chosen from the number of chosen items in this group.
                    mAdapter.updateGroupViewChooseIcon(viewHolder.mFinishView, choosedItemsCount);
                    mAdapter.loadFileSize(groupInfo, viewHolder.mSizeView);

                    int childCount = mAdapter.getChildrenCount(position);
                    // Big-file groups never show the load view.
                    if (groupInfo.getType() == IJunkType.BIG_FILE)
                    {
                        viewHolder.mLoadContetnView.setVisibility(View.GONE);
                    }
                    else
                    {
                        viewHolder.mLoadContetnView.setVisibility(View.VISIBLE);
                    }

                    // A group with children shows an arrow that matches its expanded state. An
                    // empty group hides the arrow and the load view and shows the "cleaned" text
                    // instead of a size.
                    if (childCount > 0)
                    {
                        viewHolder.mExpandView.setVisibility(View.VISIBLE);

                        if (mCleanFolderListView.getExpandableListView().isGroupExpanded(position))
                        {
                            viewHolder.mExpandView.setBackgroundResource(R.drawable.common_group_up);
                        }
                        else
                        {
                            viewHolder.mExpandView.setBackgroundResource(R.drawable.common_group_down);
                        }
                    }
                    else
                    {
                        viewHolder.mExpandView.setVisibility(View.INVISIBLE);

                        String noCleanedItemName = getResources().getString(R.string.junk_clean_file_cleaned);
                        viewHolder.mSizeView.setText(noCleanedItemName);
                        viewHolder.mLoadContetnView.setVisibility(View.GONE);
                    }
                }
                catch (Exception e)
                {

                }
            }

            @Override
            public void onExpandableScroll(View headerView, int position, boolean isExpand)
            {

            }


            // change check/uncheck group view selected status
            private void toggleGroupChoose(TextView mSizeView, View view)
            {
                JunkCleanInfo groupInfo = (JunkCleanInfo) view.getTag();
                // Ignored until this group's scan has finished.
                if (groupInfo == null || !groupInfo.isScanFinish())
                {
                    return;
                }

                boolean isChoosed = groupInfo.isChoosed();
                List<JunkCleanInfo> itemList = mItemList.get(groupInfo);
                // Each item with a size above zero is set to the opposite of the group's current
                // flag, and zero-size items are left alone. For example, a chosen group with sizes
                // 10, 0 and 5 unchooses 10 and 5 and itself. With no items, only the size text is
                // reloaded.
                if (itemList != null && itemList.size() > 0)
                {
                    // if item size > 0, reset/choosed all items.
                    for (JunkCleanInfo itemInfo : itemList)
                    {
                        if (itemInfo.getFileSize() > 0)
                        {
                            itemInfo.setIsChoosed(!isChoosed);
                        }
                    }

                    mAdapter.calculateGroupFileSize(groupInfo.getType());

                    groupInfo.setIsChoosed(!isChoosed);

                    mAdapter.notifyDataSetChanged();
                }

                mAdapter.loadFileSize(groupInfo, mSizeView);
            }
        });

    }

    private void startScanTask()
    {
        // On the animation path both the transition end and the 500 ms timer call this, so only
        // the first call starts the scan.
        if (mIsScanStarted)
        {
            return;
        }
        mIsScanStarted = true;

        // Types are scanned in group order.
        List<IJunkType> junkTypeList = new ArrayList<IJunkType>();
        for (JunkCleanInfo info : mGroupList)
        {
            junkTypeList.add(info.getType());
        }

        // Animation stage 1 starts now. If the scan is still running after 1000 ms, stage 2
        // follows.
        mCleanSizeInfoView.startAnimation(1);

        JunkScanManager.getInstance(getApplicationContext()).startScanFileTask(mUIHandler, junkTypeList);

        mUIHandler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                if (!mIsScanFinish)
                {
                    mCleanSizeInfoView.startAnimation(2);
                }
            }
        }, 1000);

        updateBottomBtnStatus(false);

        // A new scan always starts in scanning mode, whatever earlier state this flag held.
        mIsScanFinish = false;
    }

    /**
     * True shows the clean label, white text and the confirm background; false shows the stop
     * label and its colors.
     */
    private void updateBottomBtnStatus(boolean isCleanMode)
    {
        tvBottomBtn.setText(isCleanMode ? "一键清理" : "停止扫描");
        tvBottomBtn.setTextColor(ContextCompat.getColor(this, isCleanMode ? R.color.white : R.color
                .junk_clean_stop_text_color));
        tvBottomBtn.setBackgroundResource(isCleanMode ? R.mipmap.bg_junk_clean_confirm_btn : R.mipmap
                .bg_junk_clean_stop_btn);
    }

    private void updateViewColor(int startColor, int endColor)
    {

        if (mAdapter == null)
            return;

        // change group icon color
        mAdapter.setGroupIconColor(endColor);
        mAdapter.notifyDataSetChanged();

    }

    /**
     * Estimates how far the list has scrolled by assuming every row is as tall as the first
     * visible child. For example, position 3, a child height of 100 and a top of -40 give 40 +
     * 300, plus the list header height once the first row has scrolled past.
     */
    public int getScrollY()
    {
        View c = mCleanFolderListView.getChildAt(0);
        if (c == null)
        {
            return 0;
        }

        int firstVisiblePosition = mCleanFolderListView.getExpandableListView().getFirstVisiblePosition();
        int top = c.getTop();
        int headerHeight = 0;
        if (firstVisiblePosition >= 1)
        {
            headerHeight = mListHeaderView.getHeight();
        }

        return -top + firstVisiblePosition * c.getHeight() + headerHeight;
    }


    /**
     * get junk type group info by type
     */
    private JunkCleanInfo getGroupInfoByType(IJunkType type)
    {
        // Linear search that returns the first group of this type, or null if none matches.
        for (JunkCleanInfo info : mGroupList)
        {
            if (info.getType() == type)
            {
                return info;
            }
        }

        return null;
    }


    /**
     * get group index by type
     */
    private int getGroupIndexByType(IJunkType type)
    {
        for (int i = 0; i < mGroupList.size(); i++)
        {
            JunkCleanInfo groupInfo = mGroupList.get(i);
            if (groupInfo.getType() == type)
            {
                return i;
            }
        }

        return -1;
    }

    /**
     * sort list item by file size
     */
    private void sortItemList(List<JunkCleanInfo> itemList)
    {
        // Sorts by size, largest first, using comparisons rather than subtraction so the long
        // sizes cannot overflow an int result. For example, 3, 10 and 7 become 10, 7, 3. The list
        // is sorted in place.
        Collections.sort(itemList, new Comparator<JunkCleanInfo>()
        {
            @Override
            public int compare(JunkCleanInfo infoA, JunkCleanInfo infoB)
            {
                long sizeA = infoA.getFileSize();
                long sizeB = infoB.getFileSize();
                return sizeA > sizeB ? -1 : (sizeA < sizeB ? 1 : 0);
            }
        });
    }

    /**
     * remove item by type
     */
    private void cleanItemsInfoByType(IJunkType type)
    {
        // The lists are cleared in place and the map keys stay, so anything still holding these
        // lists sees them empty.
        JunkCleanInfo info = getGroupInfoByType(type);
        ArrayList<JunkCleanInfo> itemList = mItemList.get(info);
        if (itemList != null)
        {
            for (JunkCleanInfo fileInfo : itemList)
            {
                ArrayList<JunkCleanInfo> secondList = mSecondItemList.get(fileInfo);
                if (secondList != null && secondList.size() > 0)
                {
                    secondList.clear();
                }

            }

            itemList.clear();
        }
    }

    /**
     * remove all items info
     */
    private void cleanAllItemsInfo()
    {
        for (JunkCleanInfo info : mGroupList)
        {
            cleanItemsInfoByType(info.getType());
        }

        // With the maps set to null, the handler's null check and the cache-reload callback ignore
        // any later results.
        mItemList = null;
        mSecondItemList.clear();
        mSecondItemList = null;
    }

    /**
     * calculate all files size
     */
    private long calAllFilesSize()
    {
        // Sums the first-level item sizes across all groups and skips groups with null or empty
        // lists. Child entries in mSecondItemList are not added.
        long totalSize = 0;

        if (mItemList != null)
        {
            Collection<ArrayList<JunkCleanInfo>> values = mItemList.values();
            for (List<JunkCleanInfo> childList : values)
            {
                if (childList != null && childList.size() > 0)
                {
                    for (JunkCleanInfo finfo : childList)
                    {
                        totalSize += finfo.getFileSize();
                    }
                }
            }
        }

        return totalSize;
    }

    @Override
    protected void onResume()
    {
        mTime = System.currentTimeMillis();
        super.onResume();

        // On return to the page, the list is laid out again and the total size is recomputed from
        // the current maps.
        mCleanFolderListView.requestLayout();
        mCleanSizeInfoView.updateJunkFileSize(calAllFilesSize());

        // Re-enables the bottom button after the clean path disabled it.
        tvBottomBtn.setClickable(true);

        AnimationController.getInstance(getApplicationContext()).setAnimationType(0);

        // reload some system cache app
        if (mReloadSystemCacheList != null && mReloadSystemCacheList.size() > 0)
        {
            // Each queued package is requested asynchronously, and its name is captured for the
            // callback. The queue is cleared right after the requests are sent, so each package is
            // reloaded once.
            for (final String packageName : mReloadSystemCacheList)
            {
                AppCacheLoader.getAppCacheByPackageName(getApplicationContext(), packageName, new AppCacheLoader
                        .AppCacheCallback()
                {
                    @Override
                    public void onGetAppCacheCompleted(AppSizeInfo appSizeInfo, boolean isForce)
                    {
                        // Like the scan handler, this drops the reload once the maps or the
                        // adapter are released, or while the scan has not yet filled the cache
                        // group or the system cache list.
                        if (mItemList == null || mSecondItemList == null || mAdapter == null)
                        {
                            return;
                        }

                        JunkCleanInfo info = getGroupInfoByType(IJunkType.CACHE);
                        List<JunkCleanInfo> itemList = mItemList.get(info);
                        if (itemList == null)
                        {
                            return;
                        }

                        // Only the first system item in the cache group is updated.
                        JunkCleanInfo systemItem = null;
                        for (JunkCleanInfo item : itemList)
                        {
                            if (item.isSystem())
                            {
                                systemItem = item;
                                break;
                            }
                        }

                        if (systemItem != null && mSecondItemList.get(systemItem) != null)
                        {
                            List<JunkCleanInfo> secondItemList = mSecondItemList.get(systemItem);

                            Iterator<JunkCleanInfo> iterator = secondItemList.iterator();
                            while (iterator.hasNext())
                            {
                                JunkCleanInfo item = iterator.next();
                                // A matching entry gets the new cache size, or is removed through
                                // the iterator when the size is zero or less. The loop stops after
                                // a removal, and the list is sorted by size again afterwards.
                                if (item.getPackageName().equals(packageName))
                                {
                                    if (appSizeInfo.cacheSize <= 0)
                                    {
                                        iterator.remove();
                                        break;
                                    }
                                    else
                                    {
                                        item.setFileSize(appSizeInfo.cacheSize);
                                    }
                                }
                            }

                            sortItemList(secondItemList);
                        }

                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onCleanAppCacheCompleted()
                    {
                    }
                });
            }

            mReloadSystemCacheList.clear();
        }

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // onDestroy, onBackPressed and finish all call releaseRes; its flag makes only the first
        // call do the work.
        releaseRes();
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();

        releaseRes();
    }

    @Override
    public void finish()
    {
        super.finish();

        releaseRes();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // A touch inside the bottom button always passes, so the scan can be stopped. Anywhere
        // else, touches are swallowed until the scan finishes.
        if (inRangeOfView(tvBottomBtn, ev))
        {
            return super.dispatchTouchEvent(ev);
        }

        if (!mIsScanFinish)
        {
            return true;
        }

        return super.dispatchTouchEvent(ev);
    }

    private boolean inRangeOfView(View view, MotionEvent ev)
    {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        // The event's coordinates are tested against the view's on-screen bounds, edges included.
        if (ev.getX() < x || ev.getX() > (x + view.getWidth()) || ev.getY() < y || ev.getY() > (y + view.getHeight()))
        {
            return false;
        }

        return true;
    }

    @Override
    public boolean giveUpTouchEvent(MotionEvent event)
    {
        // Returns true only when the list is at its very top: the first position is visible and
        // its first child is not scrolled up.
        if (mCleanFolderListView.getExpandableListView().getFirstVisiblePosition() == 0)
        {
            View view = mCleanFolderListView.getChildAt(0);
            if (view != null)
            {
                int top = view.getTop();
                if (top >= 0)
                {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only the first back press, not auto-repeats, runs the recommendation check; default
        // handling follows either way.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {
            RecommendManager.getInstance().goToRecommendIfNecessary(7, true);
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * release all resource
     */
    private void releaseRes()
    {
        if (mIsReleaseRes)
            return;

        mIsReleaseRes = true;

        if (mUIHandler != null)
        {
            // Pending results and delayed runnables are removed before the scan is stopped, so
            // nothing queued runs against released state.
            mUIHandler.removeCallbacksAndMessages(null);
        }

        // stop scan file when view exit.
        JunkScanManager.getInstance(getApplicationContext()).stopScanFileTask(mUIHandler);

        if (mCleanSizeInfoView != null)
        {
            mCleanSizeInfoView.stopAnimation();
        }

        if (mAdapter != null)
        {
            // After the adapter is set to null, the handler's null checks drop any messages that
            // are still queued.
            mAdapter.destory();
            mAdapter = null;
        }

        if (mItemList != null && mSecondItemList != null)
        {
            cleanAllItemsInfo();
        }

        // Restores the clean-memory flag that the clean path set to false.
        JunkScanManager.getInstance(getApplicationContext()).setIsCleanMemory(true);

        if (mIsScanFinish)
        {

        }
        else
        {

        }
    }

    private void stopScanFileByClick()
    {
        // The scan is paused, not stopped, using the same handler.
        JunkScanManager.getInstance(JunkCleanActivity.this).pauseScanFileTask(mUIHandler);

        // update groupview scan finish status
        if (mGroupList != null)
        {
            for (JunkCleanInfo info : mGroupList)
            {
                // Every group is marked finished, so tap-to-choose works on the partial results.
                info.setIsScanFinish(true);
            }

            if (mAdapter != null)
            {
                mAdapter.notifyDataSetChanged();
            }
        }

    }

    // show a random fake scanning path until the scan is finished
    private void handleScanFilePath()
    {
        // Every 100 ms a single background thread sends a random tail for the scanning text, until
        // the scan ends or the page is released. The tail is taken from a UUID with its dashes
        // removed (32 hex characters). patterns is 2, 3 or 4, and the kept length is length /
        // patterns * (patterns - 1): 16, 20 or 24 characters. An interrupt during the sleep is
        // printed and the loop goes on.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                while (!mIsScanFinish && !mIsReleaseRes)
                {

                    final int patterns = (int) (Math.random() * 3 + 2);

                    final String originalPath = UUID.randomUUID().toString().replaceAll("-", "");
                    final String resultPath = originalPath.substring(0, originalPath.length() / patterns * (patterns
                            - 1));

                    if (mUIHandler != null)
                    {
                        Message message = mUIHandler.obtainMessage();
                        message.what = SCAN_FILE_PATH_TYPE;
                        message.obj = resultPath;
                        mUIHandler.sendMessage(message);
                    }
                    try
                    {
                        Thread.sleep(100);
                    }
                    catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

}
