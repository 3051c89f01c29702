/*
 * Shows the locked-app list grouped into categories and keeps it in sync with a shared category
 * manager. Data updates arrive through a handler registered on the callback manager and are
 * applied by setAppLockDatas. Search requests come in through a second handler on a background
 * thread, which filters and then posts the result back. The list, a letter index bar and a
 * draggable bubble drive one another. Scrolling moves the bubble and sets its label, while
 * dragging the bubble or touching a letter scrolls the list. A pair of delayed messages shows and
 * hides the bubble. onResume and onDestroy must be called by the host, since this is a plain
 * RelativeLayout.
 */
package com.veltatro.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veltatro.appmonitor.AppMonitorService;
import com.veltatro.component.SweetAlert.SweetAlertDialog;
import com.veltatro.component.view.stickyheaderlistview.StickyListHeadersListView;
import com.veltatro.global.AppLockCallBackManager;
import com.veltatro.home.controller.AppCategoryManager;
import com.veltatro.home.data.app.AppCategory;
import com.veltatro.home.data.app.AppInfo;
import com.veltatro.home.view.AppLockBubbleIndexView;
import com.veltatro.home.view.AppLockListAdapter;
import com.veltatro.home.view.AppLockRecView;
import com.veltatro.home.view.AppLockerIndexBar;
import com.veltatro.lock.LockService;
import com.veltatro.question.MainProgressSecurityActivity;
import com.veltatro.setting.data.LockDataManager;
import com.veltatro.utils.AppUtils2;
import com.veltatro.utils.VersionFlags;
import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.accessibility.AccessibilityGuide;
import com.lorvaria.cleaner.utils.floatwindow.FloatWindowManager;
import com.lorvaria.cleaner.view.CommonActionBar;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 类描述： 主页面
 */
public class AppLockFragment extends RelativeLayout
        implements StickyListHeadersListView.OnStickyHeaderChangedListener,
        StickyListHeadersListView.OnStickyHeaderOffsetChangedListener {

    /**
     * Milliseconds the bubble stays visible after scrolling goes idle before the hide message
     * fires.
     */
    private static final int SCROLL_IDLE_DELAY = 600;
    /**
     * Base delay after the user lifts off the bubble; it is doubled to 500 ms before the idle
     * handling is simulated.
     */
    private static final int BUBBLE_DISMISS_DELAY = 250;
    private StickyListHeadersListView listView;
    private AppLockListAdapter adapter;
    private AppLockerIndexBar indexBar;
    private AppLockBubbleIndexView bubbleIndexView;
    private AbsListView.OnScrollListener scrollListener;
    /**
     * True while the bubble position should follow the list scroll; cleared while the user drags
     * the bubble and set again when scrolling goes idle.
     */
    private boolean bubbleFollowing = true;
    private MainHandler handler;
    private Handler threadHandler;
    private AppCategoryManager controller;
    private AppLockRecView recView;
    private CommonActionBar actionBar;
    private LockService.PermissionCallback permissionListener;
    /**
     * Same first-refusal rule as the onboarding screen: the first overlay refusal opens the
     * request, later ones only toast.
     */
    private boolean floatWindowRefused;
    /**
     * Set by onDestroy so late data events and onResume do not touch dialogs or refresh after
     * teardown.
     */
    private boolean destroyed;
    private SweetAlertDialog loadingDialog;
    /**
     * Estimated full pixel height of the list content from computeListHeight; zero until data is
     * set, which onScroll uses as its guard.
     */
    private int listHeight;
    private View accessLayout;

    /**
     * Handles category-update and bubble show/hide messages. It holds the fragment only through a
     * SoftReference, so a queued message does not keep the view alive, and it drops the message if
     * the reference is cleared.
     */
    private static class MainHandler extends Handler {
        final SoftReference<AppLockFragment> fragmentRef;

        MainHandler(AppLockFragment fragment) {
            fragmentRef = new SoftReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            AppLockFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            switch (msg.what) {
                // app categories updated
                case EventCodes.AppEventCodes.APP_DATA_CHANGE: {
                    // An empty or null result keeps whatever list is already shown rather than
                    // blanking it.
                    List<AppCategory> appcategories = fragment.controller.getAppcategories();
                    if (appcategories != null && !appcategories.isEmpty()) {
                        fragment.setAppLockDatas(appcategories);
                    }
                    if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
                        // The loading dialog from loadData is dismissed only when the view has not
                        // been destroyed; onDestroy dismisses it itself.
                        if (!fragment.destroyed) {
                            fragment.loadingDialog.dismiss();
                        }
                    }
                    if (AppUtils2.haveRequestPermission(fragment.getContext())) {
                        fragment.refreshOnPermission();
                    }
                    break;
                }
                // bubble dismiss
                case EventCodes.AppEventCodes.APP_LOCK_HIDE_BUBBLE_INDEX:
                    // Returning early skips the redundant visibility change when the bubble is
                    // already hidden.
                    if (fragment.bubbleIndexView.getVisibility() == View.GONE) {
                        return;
                    }
                    fragment.bubbleIndexView.setVisibility(View.GONE);
                    break;
                // bubble visible
                case EventCodes.AppEventCodes.APP_LOCK_SHOW_BUBBLE_INDEX:
                    if (fragment.bubbleIndexView.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    fragment.bubbleIndexView.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    public AppLockFragment(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        initPermissionListener(context);
        initViews();
        loadData();
    }

    private void initPermissionListener(final Context context) {
        if (permissionListener == null) {
            permissionListener = new LockService.PermissionCallback() {
                @Override
                public void hasPermission(boolean hasPermission) {
                    if (!hasPermission) {
                        if (floatWindowRefused) {
                            Toast.makeText(context, "该功能需要悬浮窗权限", Toast.LENGTH_SHORT).show();
                        } else {
                            floatWindowRefused = true;
                            FloatWindowManager.getInstance().applyFloatWindow(context, true);
                        }
                    }
                }
            };
        }
    }

    protected void initViews() {
        listView = (StickyListHeadersListView) findViewById(R.id.applocker_list);
        adapter = new AppLockListAdapter(getContext());
        listView.setAdapter(adapter);
        listView.setDrawingListUnderStickyHeader(true);
        listView.setAreHeadersSticky(false);
        listView.setOnStickyHeaderChangedListener(this);
        listView.setOnStickyHeaderOffsetChangedListener(this);
        listView.setDividerHeight(0);
        listView.getWrappedList().setDividerHeight(0);
        listView.getWrappedList().setVerticalScrollBarEnabled(false);
        listView.setOnItemClickListener(adapter);
        scrollListener = new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int state) {
                // Any active scroll cancels both pending bubble messages and shows the bubble at
                // once; going idle re-enables following and queues the hide 600 ms later, so a new
                // scroll before then keeps it visible.
                if (state != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    handler.removeMessages(EventCodes.AppEventCodes.APP_LOCK_SHOW_BUBBLE_INDEX);
                    handler.removeMessages(EventCodes.AppEventCodes.APP_LOCK_HIDE_BUBBLE_INDEX);
                    handler.sendEmptyMessage(EventCodes.AppEventCodes.APP_LOCK_SHOW_BUBBLE_INDEX);
                } else {
                    bubbleFollowing = true;
                    handler.removeMessages(EventCodes.AppEventCodes.APP_LOCK_HIDE_BUBBLE_INDEX);
                    handler.removeMessages(EventCodes.AppEventCodes.APP_LOCK_SHOW_BUBBLE_INDEX);
                    handler.sendEmptyMessageDelayed(EventCodes.AppEventCodes.APP_LOCK_HIDE_BUBBLE_INDEX, SCROLL_IDLE_DELAY);
                }
            }

            @Override
            public void onScroll(AbsListView view,
                                 int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // Until data has set listHeight the ratio below would divide by zero.
                if (listHeight == 0) {
                    return;
                }

                if (bubbleFollowing) {
                    // Maps the scroll fraction onto this view's height: with listHeight 730 px,
                    // 365 px scrolled and a 1000 px view, the bubble goes to y = 500.
                    float sh = (float) getListScrollHeight() / (float) (listHeight);
                    float dy = (float) (getHeight()) * sh;
                    bubbleIndexView.setBubbleY(dy);
                }

                // Converts the first visible row into a category index so the bubble shows the
                // name of the category currently at the top.
                int fvp = adapter.getCategoryPostion(firstVisibleItem);
                if (!adapter.getDatas().isEmpty()) {
                    AppCategory item = adapter.getDatas().get(fvp);
                    bubbleIndexView.setBubbleText(item.getCategory());
                }
            }
        };
        // The scroll listener is wrapped so the image loader pauses while scrolling or flinging
        // and still forwards events to scrollListener.
        listView.setOnScrollListener(
                new PauseOnScrollListener(ImageLoader.getInstance(), true, true, scrollListener));

        indexBar = (AppLockerIndexBar) findViewById(R.id.applocker_indexbar);
        indexBar.setOnTouchingLetterChangedListener(new AppLockerIndexBar.IndexTouchListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // The loop only checks that the touched letter names an existing category; the
                // jump uses the adapter's category position, and -1 is ignored.
                List<AppCategory> datas = adapter.getDatas();
                bubbleIndexView.setBubbleText(s);
                for (int i = 0; i < datas.size(); i++) {
                    if (s.equals(datas.get(i).getCategory())) {
                        int position = adapter.getPositionForCategory(s);
                        if (position != -1) {
                            listView.getWrappedList().setSelection(position);
                        }
                        break;
                    }
                }
            }

            @Override
            public void onPositionChange(float positionX, float positionY) {
                bubbleIndexView.setBubbleY(positionY);
            }
        });

        bubbleIndexView = (AppLockBubbleIndexView) findViewById(R.id.applock_bubble_index);
        bubbleIndexView.setBubbleMoveListner(new AppLockBubbleIndexView.BubbleMoveListener() {
            @Override
            public void onBubbleMove(float dy) {
                // Dragging takes control away from scroll-following and cancels any pending hide
                // so the bubble stays while held.
                bubbleFollowing = false;
                handler.removeMessages(EventCodes.AppEventCodes.APP_LOCK_HIDE_BUBBLE_INDEX);
                // The drag fraction picks a row by proportion: dy 250 in a 1000 px view with 40
                // rows selects row 10 at the top.
                float percent = dy / getHeight();
                int postion = (int) (adapter.getCount() * percent);
                listView.getWrappedList().setSelectionFromTop(postion, 0);

                int listScrollY = listView.getListScrollY();
            }

            @Override
            public void onBubbleTouchUp() {
                // After 500 ms it replays an idle scroll state, which re-enables following and
                // schedules the hide, so the bubble disappears about 1.1 s after release.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollListener.onScrollStateChanged(listView.getWrappedList(),
                                AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
                    }
                }, BUBBLE_DISMISS_DELAY * 2);
            }
        });

        actionBar = (CommonActionBar) findViewById(R.id.main_actionbar);
        actionBar.setTitle(getContext().getString(R.string.app_lock_main_actionbar_title));
        actionBar.setBackButtonOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                ((Activity) getContext()).onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        actionBar.setActionItemBg(R.drawable.applock_menu_icon);
        actionBar.setActionItemOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Toggles the menu; clearAnimation first cancels a fade still pending from a
                // previous open so its end callback does not hide the menu again.
                boolean menuVisible = findViewById(R.id.lock_menu_layout).getVisibility() == VISIBLE;
                findViewById(R.id.lock_menu_layout).clearAnimation();
                if (menuVisible) {
                    findViewById(R.id.lock_menu_layout).setVisibility(GONE);
                } else {
                    findViewById(R.id.lock_menu_layout).setVisibility(VISIBLE);
                    // When shown, the menu waits 4 s, then fades from opaque to clear over 700 ms,
                    // and the end listener sets it to GONE.
                    AlphaAnimation anim = new AlphaAnimation(1.0f, 0f);
                    anim.setStartOffset(4000);
                    anim.setDuration(700);
                    anim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            findViewById(R.id.lock_menu_layout).setVisibility(GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    findViewById(R.id.lock_menu_layout).startAnimation(anim);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        findViewById(R.id.lock_menu_password).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Each menu action hides the menu immediately before acting, cancelling any
                // pending fade.
                findViewById(R.id.lock_menu_layout).clearAnimation();
                findViewById(R.id.lock_menu_layout).setVisibility(GONE);
                // The fragment's permission callback handles an overlay refusal during the
                // passcode change.
                LockService.showModifyPasscode(getContext(), permissionListener);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        findViewById(R.id.lock_menu_security).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                findViewById(R.id.lock_menu_layout).clearAnimation();
                findViewById(R.id.lock_menu_layout).setVisibility(GONE);
                Intent intent = new Intent(getContext(), MainProgressSecurityActivity.class);
                // NEW_TASK lets the activity start from the view's Context without relying on it
                // being an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Estimates total content height: every category adds a header, every row a base height, and
     * rows with a tip add the extra tip height. For example, 3 headers of 30 px, 10 rows of 60 px
     * and 2 tipped rows of 80 px give 90 + 600 + 40 = 730.
     */
    private void computeListHeight() {
        int withTipsCnt = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            // Only AppInfo rows count toward tipped rows; other items returned by the adapter are
            // skipped.
            if (item == null || !(item instanceof AppInfo)) {
                continue;
            }
            AppInfo info = (AppInfo) item;
            if (!TextUtils.isEmpty(info.getAppTip())) {
                withTipsCnt++;
            }
        }

        int categories = adapter.getDatas().size();

        int categoryHeight = getResources().getDimensionPixelSize(R.dimen.applock_list_category_height);
        int lockItemHeight = getResources().getDimensionPixelSize(R.dimen.applock_list_item_with_tip_height);
        int lockItemHeight2 = getResources().getDimensionPixelSize(R.dimen.applock_list_item_height);

        listHeight = categories * categoryHeight + adapter.getCount() * lockItemHeight2 + withTipsCnt * (lockItemHeight - lockItemHeight2);
    }

    /**
     * Sums the heights of all rows before the first visible position, adding a category header
     * height at each category's first row and the taller height for rows with a tip. It then adds
     * how far the first child is scrolled off the top. It returns 0 when the list has no children
     * yet.
     */
    private int getListScrollHeight() {
        int fvp = listView.getFirstVisiblePosition();
        List<AppCategory> datas = adapter.getDatas();

        int categoryHeight = getResources().getDimensionPixelSize(R.dimen.applock_list_category_height);
        int lockItemHeight = getResources().getDimensionPixelSize(R.dimen.applock_list_item_with_tip_height);
        int lockItemHeight2 = getResources().getDimensionPixelSize(R.dimen.applock_list_item_height);

        int heightPixels = 0;
        int base = 0;
        for (AppCategory appCategory : datas) {
            boolean found = false;
            for (int j = 0; j < appCategory.getItemCount(); j++) {
                // Row indices run across categories, so base holds how many rows the earlier
                // categories used.
                int index = base + j;
                if (fvp == index) {
                    found = true;
                    break;
                }
                AppInfo dataItem = appCategory.getDataItem(j);
                if (j == 0) {
                    heightPixels += categoryHeight;
                }
                if (TextUtils.isEmpty(dataItem.getAppTip())) {
                    heightPixels += lockItemHeight2;
                } else {
                    heightPixels += lockItemHeight;
                }
            }
            if (found) {
                break;
            }
            base += appCategory.getItemCount();
        }
        View v0 = (View) listView.getWrappedList().getChildAt(0);
        if (v0 == null) {
            return 0;
        }
        // The first child's top is zero or negative while partly scrolled off, so negating it adds
        // the hidden part.
        return heightPixels + (-v0.getTop());
    }

    protected int getLayoutId() {
        return R.layout.fragment_applocker;
    }

    @Override
    public void onStickyHeaderChanged(StickyListHeadersListView l, View header, int itemPosition, long headerId) {

    }

    @Override
    public void onStickyHeaderOffsetChanged(StickyListHeadersListView l, View header, int offset) {

    }

    /**
     * The handlers are registered before the state is read so a data-change event sent after the
     * check still reaches this view.
     */
    private void loadData() {
        controller = AppCategoryManager.getInstance(getContext());
        registerCallbacks();
        // state 1: still loading, state 0: data ready
        if (controller.getState() == 1) {
            // While loading, a non-cancelable dialog blocks the list until APP_DATA_CHANGE arrives
            // and MainHandler dismisses it; with ready data the list fills at once.
            loadingDialog = new SweetAlertDialog(getContext(), 5);
            loadingDialog.setTitleText(getContext().getString(R.string.loading));
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        } else if (controller.getState() == 0) {
            List<AppCategory> appcategories = controller.getAppcategories();
            if (appcategories != null && !appcategories.isEmpty()) {
                setAppLockDatas(appcategories);
            }
        }
    }

    private void registerCallbacks() {
        //main
        handler = new MainHandler(this);
        AppLockCallBackManager.getInstance().addMainCallBack(EventCodes.BASEID, handler);

        //child thread
        HandlerThread thread = new HandlerThread(getClass().getName());
        thread.start();
        threadHandler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // search apps by name
                    case EventCodes.AppEventCodes.APP_SEARCH:
                        // The search text arrives in msg.obj and is filtered on this thread; the
                        // result is posted back through handler.
                        final String text = msg.obj.toString();
                        searchApps(text);
                        break;
                    default:
                        break;
                }
            }
        };
        AppLockCallBackManager.getInstance().addMainCallBack(EventCodes.BASEID, threadHandler);
    }

    /**
     * Builds new filtered categories instead of changing the manager's lists. A category appears
     * only if at least one app name matches, and a null key or no data leaves the list unchanged.
     */
    private void searchApps(String key) {
        if (key == null) {
            return;
        }

        List<AppCategory> appcategories = controller.getAppcategories();
        if (appcategories == null || appcategories.isEmpty()) {
            return;
        }

        final List<AppCategory> filtered = new ArrayList<AppCategory>();

        for (AppCategory appCategory : appcategories) {
            AppCategory category = null;
            for (AppInfo info : appCategory.getDatas()) {
                if (info.getAppName() != null && isFuzzyMatch(info.getAppName(), key)) {
                    if (category == null) {
                        category = new AppCategory();
                        category.setCategory(appCategory.getCategory());
                    }
                    category.addItem(info);
                }
            }
            if (category != null) {
                filtered.add(category);
            }
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                setAppLockDatas(filtered);
            }
        });
    }

    /**
     * Case-insensitive in-order subsequence test. Each key character must appear after the
     * previous match. For example "WeChat" with key "wct" finds w at 0, then c in "echat", then t
     * in "hat", so it matches; key "tw" fails because nothing follows t. An empty key matches
     * every name.
     */
    private boolean isFuzzyMatch(String source, String key) {
        source = source.toLowerCase();
        boolean result = false;
        int index = -1;
        for (Character c : key.toLowerCase().toCharArray()) {
            if (index != -1) {
                source = source.substring(index + 1, source.length());
            }

            index = source.indexOf(c.toString());

            if (index == -1) {
                return result;
            }
        }
        result = true;
        return result;
    }

    /**
     * Order matters: the index bar and computeListHeight both read the adapter's new data, so
     * setDatas must come first.
     */
    private void setAppLockDatas(List<AppCategory> appcategories) {
        adapter.setDatas(appcategories);
        adapter.notifyDataSetChanged();
        updateIndexBar();
        computeListHeight();
    }

    private void refreshOnPermission() {
    }

    /**
     * Marks the view destroyed first so late MainHandler events skip the dialog, then unregisters
     * both handlers before stopping the search looper.
     */
    public void onDestroy() {
        destroyed = true;
        if (adapter != null) {
            adapter.destroy();
        }
        AppLockCallBackManager.getInstance().removeCallBack(EventCodes.BASEID, handler);
        AppLockCallBackManager.getInstance().removeCallBack(EventCodes.BASEID, threadHandler);
        threadHandler.getLooper().quit();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void onResume() {
        // Without the usage permission the access prompt is shown and the missing state recorded;
        // once granted the prompt is hidden and that record cleared.
        if (!AppUtils2.haveRequestPermission(getContext())) {
            showAccessLayout();
            LockDataManager.getInstance(getContext()).setOriginalNoUsagePermission(true);
        } else {
            if (controller.getState() == 0) {
                // A destroyed view returns here, which also skips hiding the prompt and clearing
                // the flag.
                if (destroyed) {
                    return;
                }
                refreshOnPermission();
            }
            if (accessLayout != null) {
                accessLayout.setVisibility(View.GONE);
            }

            if (VersionFlags.IS_LOLLIPOP) {
            }
            if (LockDataManager.getInstance(getContext()).isOriginalNoUsagePermission()) {
                LockDataManager.getInstance(getContext()).setOriginalNoUsagePermission(false);
            }
        }
    }

    private void showAccessLayout() {
        // The prompt's listeners are attached only on first use; later calls just make it visible
        // again.
        if (accessLayout == null) {
            accessLayout = findViewById(R.id.access_layout);
            // The click listener makes the overlay clickable, so taps on it do not reach the list
            // underneath.
            accessLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            TextView tipsView = (TextView) accessLayout.findViewById(R.id.applock_request_goto_button);
            tipsView.setText(R.string.applock_request_usage_button_text2);
            tipsView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    AppUtils2.gotoUsageSetting(getContext());
                    // Opens usage-access settings each time, shows the accessibility guide only
                    // the first time, and starts listening for the permission change.
                    if (!LockDataManager.getInstance(getContext()).shownAccessFloatView()) {
                        AccessibilityGuide.getInstance(getContext()).showGuideAddPermissonPager();
                        LockDataManager.getInstance(getContext()).setShownAccessFloatView(true);
                    }
                    AppMonitorService.startUsageListen(getContext());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        accessLayout.setVisibility(View.VISIBLE);
    }

    private void updateIndexBar() {
        // A hidden index bar is not refreshed; otherwise its letters are the category names in
        // list order, matching the lookup in onTouchingLetterChanged.
        if (indexBar.getVisibility() == View.GONE) {
            return;
        }
        final ArrayList<String> sectionList = new ArrayList<String>();
        final List<AppCategory> datas = adapter.getDatas();
        for (AppCategory category : datas) {
            sectionList.add(category.getCategory());
        }
        indexBar.setIndex(sectionList);
    }
}
