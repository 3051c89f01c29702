/*
 * Hosts the app-lock home screen, using an AppLockFragment built with this activity as the whole
 * content view. It talks to the rest of the locker through AppLockCallBackManager: a Handler
 * registered under EventCodes.BASEID reacts to SHOW_LOCK, the top-menu show and hide codes and
 * LOCK_UNLOCK_SUCCESS, and the activity posts codes of its own there, including APP_SEARCH from
 * the search bar. Each time it resumes it asks for the lock screen unless the starting intent
 * carried do_not_show_lock. onPause drops the current intent and that flag, so their extras act on
 * one visit only. onDestroy undoes the registrations made in onCreate.
 */
package com.veltatro.applocker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.veltatro.appmonitor.AppMonitorService;
import com.veltatro.base.activity.BaseActivity;
import com.veltatro.base.activity.BaseFragment;
import com.veltatro.base.callback.weakhandler.WeakHandler;
import com.veltatro.component.SweetAlert.SweetAlertDialog;
import com.veltatro.component.adapter.AnimationEndAdapter;
import com.veltatro.disguiser.DisguiserFragment;
import com.veltatro.global.AppInstallReceiver;
import com.veltatro.global.AppLockCallBackManager;
import com.veltatro.home.AppLockFragment;
import com.veltatro.home.EventCodes;
import com.veltatro.home.controller.AppCategoryManager;
import com.veltatro.home.data.lock.LockAppManager;
import com.veltatro.home.data.lock.LockAppPlaceholder;
import com.veltatro.home.view.AppSearchBar;
import com.veltatro.home.view.UnlockView;
import com.veltatro.lock.LockService;
import com.veltatro.question.MainProgressSecurityActivity;
import com.veltatro.setting.SecurityUtils;
import com.veltatro.setting.data.LockDataManager;
import com.veltatro.utils.AppUtils2;
import com.veltatro.utils.AppVersionTracker;
import com.veltatro.utils.DensityUtil;
import com.veltatro.utils.RevealAnimations;
import com.veltatro.utils.VersionFlags;
import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.recommend.RecommendManager;
import com.lorvaria.cleaner.utils.floatwindow.FloatWindowManager;
import com.lorvaria.cleaner.utils.status.StatusBarUtils;
import com.google.android.material.navigation.NavigationView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Menu item clicks and navigation selections are accepted without any action; searching goes
 * through doSearch and searchBack.
 */
public class AppLockMainActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener, AppSearchBar.SearchCallBack, NavigationView.OnNavigationItemSelectedListener {
    private GestureDetector mDetector;

    private Toolbar mToolbar;
    private NavigationView mNavigationView;
    /**
     * Drawer item id to page; created in initData and filled in initFragment, so initData must run
     * first.
     */
    private SparseArray<BaseFragment> mFragmentList;
    /**
     * Together with the fragment currently in content_layout, lets selectDrawerItem skip
     * reselecting the page already shown.
     */
    private int mCurDrawerItemId;
    /**
     * Registered with AppLockCallBackManager under BASEID in initHandler; onDestroy removes it and
     * sets it to null.
     */
    private Handler mCallBackHandler;
    /**
     * Registered in onCreate and unregistered in onDestroy; both calls must stay paired or the
     * receiver leaks or unregistering throws.
     */
    private AppInstallReceiver mAppInstallReceiver;
    private View mHomeRedPot;
    private UnlockView mUnlockView;
    private View mSearchLayout;
    private AppSearchBar mSearchBar;
    private SweetAlertDialog mSecurityDialog;
    private ImageView mRocket;
    /**
     * Set on the first float-window denial, so a second denial finishes the activity instead of
     * asking again.
     */
    private boolean isRefuseFloatWindow;
    /**
     * Built once in initListener and handed to LockService.showCreate when no passcode exists yet.
     */
    private LockService.PermissionCallback mPermissionListener;
    private AppLockFragment mAppLockView;
    private Integer mSinglePermissionId;
    /**
     * Read from the do_not_show_lock extra in onCreate and onNewIntent and cleared in onPause;
     * while true, onActivityResumed does not post SHOW_LOCK.
     */
    private boolean mNoShowLock = false;
    /**
     * Starts true and is cleared by any LockAppPlaceholder event; onBackPressed passes it to
     * RecommendManager.
     */
    private boolean isUnUsed = true;
    private Context mContext;

    private boolean mCanExit = false;
    /**
     * Taken from INTENT_FIRST_CREATE_LOCK; while true, showLock shows neither the lock screen nor
     * the security question, then clears it, so the skip lasts one showLock call.
     */
    private boolean mIsFirstCreateLock;

    private WeakHandler weakHandler = new WeakHandler();
    /**
     * Set to true by creatLockStartMain.
     */
    public static final String INTENT_FIRST_CREATE_LOCK = "intent_first_create_lock";
    /**
     * When true in the starting or new intent, the disguiser page is selected at once.
     */
    public static final String INTENT_OPEN_PROTECTOR = "intent_open_protector";
    /**
     * Read only when LOCK_UNLOCK_SUCCESS arrives and no package extra is present; it then opens
     * the disguiser page.
     */
    public static final String INTENT_LOCK_MORE_SETTING = "intent_lock_more_setting";
    /**
     * Package name to unlock after a successful unlock; the LOCK_UNLOCK_SUCCESS case removes it
     * from the locked apps and shows a toast.
     */
    public static final String INTENT_UNLOCK_PKGNAME = "intent_unlock_pkgname";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // AppLockFragment is used as a View here, and onResume and onDestroy forward to it.
        mAppLockView = new AppLockFragment(this);
        setContentView(mAppLockView);
        StatusBarUtils.setStatusBarLightMode(this, Color.WHITE);
        // Needed for the LockAppPlaceholder subscription; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // initData must come before initFragment because it creates mFragmentList; initHandler
        // registers the handler before anything below posts to BASEID.
        initListener();
        initData();
        initFragment();
        initHandler();
        // The update check is skipped while the security question still has to be shown.
        if (!LockDataManager.getInstance(this).needShowSecurityQuestion()) {
            AppUtils2.autoCheckUpdate(this);
        }
        AppVersionTracker.isFirstRun();
        AppVersionTracker.isNewUser();
        registerInstallReceiver();
        // initFragment has already run, so the disguiser page exists when it is selected here.
        if (getIntent() != null) {
            boolean isOpenProtector = getIntent().getBooleanExtra(INTENT_OPEN_PROTECTOR, false);
            if (isOpenProtector) {
                selectDrawerItem(R.id.nav_disguiser);
            }
            mNoShowLock = getIntent().getBooleanExtra("do_not_show_lock", false);
        } else {
            mNoShowLock = false;
        }
        long localInstallTime = (System.currentTimeMillis() - LockDataManager.getInstance(mContext).getInstallTime()) / 1000 / 60 / 60;
        int entermain = LockDataManager.getInstance(mContext).getEnterMainCount();
        // MainService answers 10025 and the main-side callbacks; the monitor does the locking.
        MainService.launch(this);
        AppMonitorService.launch(this);
        // Counterpart of EXIT_SHOW_NO_LOCK_NOTIFICATION from onDestroy; this activity's own
        // handler has no case for it, so only other callbacks registered under BASEID can act on
        // it.
        AppLockCallBackManager.getInstance().notifyMainCallBack(EventCodes.BASEID, EventCodes.AppEventCodes.HIDE_NO_LOCK_NOTIFICATION);

    }

    /**
     * Hands the result to whichever BaseFragment currently fills content_layout; if no fragment is
     * there, the result is dropped.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
            final BaseFragment baseFragment = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.content_layout);
            if (baseFragment != null) {
                baseFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The callback only acts on a denial: the first shows a toast and asks FloatWindowManager to
     * request the permission, and the second shows the same toast and finishes the activity.
     */
    private void initListener() {
        // The null check keeps a single listener, so isRefuseFloatWindow carries over between
        // calls.
        if (mPermissionListener == null) {
            mPermissionListener = new LockService.PermissionCallback() {
                @Override
                public void hasPermission(boolean hasPermission) {
                    if (!hasPermission) {
                        if (isRefuseFloatWindow) {
                            Toast.makeText(AppLockMainActivity.this, "该功能需要悬浮窗权限", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            isRefuseFloatWindow = true;
                            Toast.makeText(AppLockMainActivity.this, "该功能需要悬浮窗权限", Toast.LENGTH_SHORT).show();
                            FloatWindowManager.getInstance().applyFloatWindow(AppLockMainActivity.this, true);
                        }
                    }
                }
            };
        }
    }

    /**
     * setIntent is required because the LOCK_UNLOCK_SUCCESS case and onPause read getIntent(),
     * which would otherwise still return the first intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (getIntent() != null) {
            boolean isOpenProtector = getIntent().getBooleanExtra(INTENT_OPEN_PROTECTOR, false);
            if (isOpenProtector) {
                selectDrawerItem(R.id.nav_disguiser);
            }
            mNoShowLock = getIntent().getBooleanExtra("do_not_show_lock", false);
        } else {
            mNoShowLock = false;
        }
    }

    /**
     * Only mIsFirstCreateLock comes from the intent here; the other extras are read in onCreate
     * and onNewIntent.
     */
    private void initData() {
        mFragmentList = new SparseArray<>();
        Intent intent = getIntent();
        if (intent != null) {
            mIsFirstCreateLock = intent.getBooleanExtra(INTENT_FIRST_CREATE_LOCK, false);
        }
    }

    public void setRedPotVisible(boolean flag) {
        mHomeRedPot.setVisibility(flag ? View.VISIBLE : View.INVISIBLE);
    }

    private void initHandler() {
        // A Handler made without a Looper binds to the creating thread, here the main thread from
        // onCreate, so every case below runs on the UI thread.
        mCallBackHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case EventCodes.AppEventCodes.SHOW_LOCK:
                        showLock();
                        break;
                    case EventCodes.AppEventCodes.HIDE_RIGHT_TOP_MENU:
                        // fade out the unlock view and the search action, and close the search bar
                        final View searchView = findViewById(R.id.action_search);
                        // The view is hidden only when the fade ends, so it stays visible while
                        // the fade runs.
                        if (mUnlockView != null && mUnlockView.getVisibility() == View.VISIBLE) {
                            Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.fade_out);
                            anim.setAnimationListener(new AnimationEndAdapter() {
                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    // Checked again at the end because a SHOW_RIGHT_TOP_MENU
                                    // message may have changed the view while the fade was
                                    // running.
                                    if (mUnlockView.getVisibility() != View.GONE) {
                                        mUnlockView.setVisibility(View.GONE);
                                    }
                                }
                            });
                            mUnlockView.startAnimation(anim);
                        }
                        if (searchView != null && searchView.getVisibility() != View.GONE) {
                            Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.fade_out);
                            anim.setAnimationListener(new AnimationEndAdapter() {
                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    if (searchView != null && searchView.getVisibility() != View.GONE) {
                                        searchView.setVisibility(View.GONE);
                                    }
                                }
                            });
                            searchView.startAnimation(anim);
                        }
                        if (mSearchLayout != null && mSearchLayout.getVisibility() != View.GONE) {
                            hideSearchBar();
                        }
                        break;
                    case EventCodes.AppEventCodes.SHOW_RIGHT_TOP_MENU:
                        // fade the search action back in and show the unlock view if boosting applies
                        final View tmpView = findViewById(R.id.action_search);
                        // One fade-in animation is shared by the search action and the unlock
                        // view.
                        Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.fade_in);
                        if (tmpView != null && tmpView.getVisibility() != View.VISIBLE) {
                            tmpView.setVisibility(View.VISIBLE);
                            tmpView.startAnimation(anim);
                        }

                        // Same condition hideSearchBar uses: boost switch off, rocket still wanted
                        // and permission granted; otherwise the view is hidden.
                        if (mUnlockView != null && !LockDataManager.getInstance(mContext).getBoostSwitch() && LockDataManager.getInstance(mContext).needShowBoostRocket() && AppUtils2.haveRequestPermission(mContext)) {
                            mUnlockView.setVisibility(View.VISIBLE);
                            mUnlockView.startAnimation(anim);
                        } else {
                            if (mUnlockView != null && mUnlockView.getVisibility() != View.GONE) {
                                mUnlockView.setVisibility(View.GONE);
                            }
                        }
                        break;
                    case EventCodes.AppEventCodes.LOCK_UNLOCK_SUCCESS:
                        // Uses the intent that opened or last reached the activity; onPause sets
                        // it to null, so a later unlock finds no extras.
                        if (getIntent() != null) {
                            String fromNotificationLock = getIntent().getStringExtra(INTENT_UNLOCK_PKGNAME);
                            if (fromNotificationLock != null) {
                                LockAppManager.getInstance(AppLockMainActivity.this).delLockApp(fromNotificationLock, true);
                                // Toast building is posted with runOnUiThread after delLockApp has
                                // been called.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        String format = mContext.getResources().getString(R.string.lock_menu_cancel_success);
                                        // The index of % marks where the app name begins after
                                        // formatting; for example, with % at index 4 and a
                                        // 6-character name the span covers indexes 4 to 10, which
                                        // holds only if nothing before % changes length.
                                        int prefixIndex = format.indexOf("%");
                                        String appName = AppUtils2.getAppName(mContext, fromNotificationLock);
                                        format = String.format(format, appName);
                                        SpannableString msp = new SpannableString(format);
                                        msp.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.lock_screen_time_color)), prefixIndex, prefixIndex + appName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                        Toast.makeText(mContext, msp, Toast.LENGTH_SHORT).show();
                                    }
                                });
                                // Clearing the intent keeps a second unlock success from removing
                                // the package or showing the toast again.
                                setIntent(null);
                            } else if (getIntent().getBooleanExtra(INTENT_LOCK_MORE_SETTING, false)) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        selectDrawerItem(R.id.nav_disguiser);
                                    }
                                });
                                // Cleared for the same reason, so the disguiser page is not opened
                                // again on the next unlock.
                                setIntent(null);
                            }
                        }
                        break;
                }
            }
        };

        // From here on, every notifyMainCallBack with BASEID reaches this handler until onDestroy
        // removes it.
        AppLockCallBackManager.getInstance().addMainCallBack(EventCodes.BASEID, mCallBackHandler);
    }

    private void showLock() {
        // With a passcode, the compare screen checks this app's own package; without one, the
        // create screen gets mPermissionListener for the float-window check.
        if (!mIsFirstCreateLock) {
            if (SecurityUtils.hasPasscode(this)) {
                LockService.showCompare(this, getPackageName());
            } else {
                LockService.showCreate(this, mPermissionListener);
            }
        }
        // The security question is offered only after the first-create launch, when none is set
        // yet and neither the recommend dialog nor the recommended-app view is pending, and then
        // only with permission granted and needShowSecurityQuestion true.
        if (!mIsFirstCreateLock && !SecurityUtils.hasSecurty(AppLockMainActivity.this) &&
                !LockDataManager.getInstance(AppLockMainActivity.this).needShowRecDialog() && !LockDataManager.getInstance(AppLockMainActivity.this).isRecomandAppShowin()) {
            if (AppUtils2.haveRequestPermission(AppLockMainActivity.this)) {
                if (LockDataManager.getInstance(AppLockMainActivity.this).needShowSecurityQuestion()) {
                    // The dialog is built once and reused on later SHOW_LOCK messages.
                    if (mSecurityDialog == null) {
                        final String sureTitle = getResources()
                                .getString(R.string.security_question_dialog_title);
                        String sureTip = getResources().getString(
                                R.string.security_question_dialog_tip);
                        mSecurityDialog = new SweetAlertDialog(AppLockMainActivity.this,
                                3);
                        mSecurityDialog.setTitleText(sureTitle).setContentText(sureTip)
                                .showCancelButton(true)
                                .setCancelText(getResources().getString(R.string.protector_dialog_cancel)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                Intent inte = new Intent(mContext, MainProgressSecurityActivity.class);
                                inte.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(inte);
                                mSecurityDialog.dismiss();
                            }

                        }).setCancelClickListener(
                                new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        Toast.makeText(mContext, R.string.security_question_dialog_cancle_tip, Toast.LENGTH_LONG).show();
                                        mSecurityDialog.dismiss();
                                    }
                                });
                        // Runs on every dismissal, whether by confirm, by cancel or otherwise, so
                        // donotSecurityQuestion is called on each path.
                        mSecurityDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                LockDataManager.getInstance(mContext).donotSecurityQuestion();
                            }
                        });
                    }

                    // Guards against showing twice and against showing on an activity that is
                    // being destroyed.
                    if (!mSecurityDialog.isShowing() && !isDestory()) {
                        mSecurityDialog.show();
                    }
                }
            }
        }
        // Cleared even when nothing above ran.
        mIsFirstCreateLock = false;
    }

    @Subscribe
    public void onLockAppUsedEvent(LockAppPlaceholder event) {
        isUnUsed = false;
    }

    @Override
    protected void onActivityResumed() {
        // The locker locks itself whenever it comes back, unless the start asked it not to.
        if (!mNoShowLock) {
            AppLockCallBackManager.getInstance().notifyMainCallBack(EventCodes.BASEID, EventCodes.AppEventCodes.SHOW_LOCK);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        DensityUtil.resetIfCache(this);
        super.onConfigurationChanged(newConfig);
    }

    /**
     * The rating dialog waits until the security question is no longer needed, and
     * donotShowRatting is called right after it is shown.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (!LockDataManager.getInstance(this).needShowSecurityQuestion() && LockDataManager.getInstance(this).needShowRatting()) {
            AppUtils2.showRattingDialog(this);
            LockDataManager.getInstance(this).donotShowRatting();
        }
        if (mAppLockView != null) {
            mAppLockView.onResume();
        }
    }

    @Override
    protected void onPause() {
        // Clearing the intent drops one-off extras such as the package to unlock and the
        // open-protector flag; resetting mNoShowLock makes the next resume lock again.
        super.onPause();
        setIntent(null);
        mNoShowLock = false;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            default:
                return true;
        }
    }

    /**
     * Returns early only when the id matches and its fragment is already in content_layout, so a
     * page that was popped off can be selected again.
     */
    private void selectDrawerItem(int id) {
        if (id == mCurDrawerItemId
                && getSupportFragmentManager().findFragmentById(R.id.content_layout) == mFragmentList.get(id)) {
            return;
        }
        setCurDrawerItemId(id);
        BaseFragment fragment = mFragmentList.get(id);
        if (fragment == null) {
            mFragmentList.put(id, fragment);
        }
        // addToBackStack lets back return to the previous content; commitAllowingStateLoss allows
        // the commit even after state is saved, for example from onNewIntent.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_layout, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
        // Highlight the selected item; the page has no drawer where no navigation view is set
        if (mNavigationView != null) {
            MenuItem menuItem = mNavigationView.getMenu().findItem(mCurDrawerItemId);
            menuItem.setChecked(true);
            // Set action bar title
            setTitle(menuItem.getTitle());
        }
    }

    /**
     * Also refreshes the toolbar menu for the new item when a toolbar exists.
     */
    private void setCurDrawerItemId(int id) {
        mCurDrawerItemId = id;
        if (mToolbar != null) {
            setMenuGroup(mToolbar.getMenu());
        }
    }

    private void setMenuGroup(Menu menu) {
    }


    @Override
    public void onBackPressed() {

        // Called before super, while the activity is still open, with isUnUsed telling whether any
        // LockAppPlaceholder event came during this visit.
        RecommendManager.getInstance().goToRecommendIfNecessary(6, isUnUsed);
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu items for use in the action bar
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main, menu);
        setMenuGroup(menu);
        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        setMenuGroup(menu);
        return super.onPrepareOptionsMenu(menu);
    }


    @Override
    protected void onDestroy() {

        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The no-lock notification is posted only when permission is granted, no app is locked and
        // LockDataManager still wants it shown.
        boolean needLockSwitchOn = AppUtils2.haveRequestPermission(this);
        int lockCount = LockAppManager.getInstance(mContext).getDatas().size();
        boolean notified = false;
        if (needLockSwitchOn && lockCount == 0 && LockDataManager.getInstance(mContext).needShowNoLockNotify()) {
            AppLockCallBackManager.getInstance().notifyMainCallBack(EventCodes.BASEID, EventCodes.AppEventCodes.EXIT_SHOW_NO_LOCK_NOTIFICATION);
            notified = true;
        }
        if (mSecurityDialog != null && mSecurityDialog.isShowing()) {
            mSecurityDialog.dismiss();
        }

        // Removed before nulling so AppLockCallBackManager no longer posts to this handler.
        AppLockCallBackManager.getInstance().removeCallBack(EventCodes.BASEID, mCallBackHandler);
        mCallBackHandler = null;

        // AppCategoryManager is destroyed only when no no-lock notification was posted above.
        if (!notified) {
            AppCategoryManager.destroy();
        }

        unregisterReceiver(mAppInstallReceiver);
        if (mAppLockView != null) {
            mAppLockView.onDestroy();
        }
    }

    @Override
    public void searchBack() {
        hideSearchBar();
    }

    /**
     * The reveal is centered on the search action, at its horizontal middle and top edge, and
     * grows from radius 0 to the layout width; for example, an action at x=900 and 96 wide gives a
     * center x of 948.
     */
    private void showSearchBar() {

        mSearchLayout.setVisibility(View.VISIBLE);
        mSearchBar.setVisibility(View.VISIBLE);

        View view = findViewById(R.id.action_search);
        if (view != null) {
            int[] location = new int[2];
            view.getLocationInWindow(location);
            Animator anim = RevealAnimations.createCircularReveal(mSearchLayout,
                    location[0] + view.getWidth() / 2, location[1], 0, mSearchLayout.getWidth());
            anim.setInterpolator(new AccelerateDecelerateInterpolator());
            anim.setDuration(300);
            anim.start();

        }

        {
            // The unlock view is hidden while the search bar is open.
            if (mUnlockView.getVisibility() == View.VISIBLE) {
                mUnlockView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Shrinks the reveal from the layout width to 0 around the same point and hides both views
     * when it ends; without a search action they are hidden at once.
     */
    private void hideSearchBar() {

        View view = this.findViewById(R.id.action_search);
        int[] location = new int[2];
        if (view != null) {
            view.getLocationInWindow(location);
            Animator anim = RevealAnimations.createCircularReveal(mSearchLayout,
                    location[0] + view.getWidth() / 2, location[1], mSearchLayout.getWidth(), 0);
            anim.setInterpolator(new LinearInterpolator());
            anim.setDuration(300);
            anim.start();
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mSearchLayout.setVisibility(View.GONE);
                    mSearchBar.setVisibility(View.GONE);
                }
            });
        } else {
            mSearchLayout.setVisibility(View.GONE);
            mSearchBar.setVisibility(View.GONE);
        }

        // clear the search filter
        Message msg = Message.obtain();
        msg.what = EventCodes.AppEventCodes.APP_SEARCH;
        msg.obj = "";
        AppLockCallBackManager.getInstance().notifyMainCallBack(EventCodes.BASEID, msg);
        // Hides the soft keyboard left open by the search field.
        VersionFlags.hideInput(AppLockMainActivity.this);
        {
            // Brings the unlock view back under the same condition as SHOW_RIGHT_TOP_MENU.
            if (mUnlockView != null && !LockDataManager.getInstance(mContext).getBoostSwitch() && LockDataManager.getInstance(mContext).needShowBoostRocket() && AppUtils2.haveRequestPermission(mContext)) {
                mUnlockView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void doSearch(String s) {
        Message msg = Message.obtain();
        msg.what = EventCodes.AppEventCodes.APP_SEARCH;
        msg.obj = s;
        AppLockCallBackManager.getInstance().notifyMainCallBack(EventCodes.BASEID, msg);
    }

    /**
     * Package add and remove broadcasts carry package: data URIs, so without the data scheme the
     * filter matches neither action.
     */
    private void registerInstallReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        filter.setPriority(1000);
        mAppInstallReceiver = new AppInstallReceiver();
        registerReceiver(mAppInstallReceiver, filter);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start this; the first-create extra keeps
     * the first showLock from showing the lock screen or the security question.
     */
    public static void creatLockStartMain(Context context) {
        Intent intent = new Intent(context, AppLockMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(INTENT_FIRST_CREATE_LOCK, true);
        context.startActivity(intent);
    }

    private void initFragment() {
        // The protector and disguiser settings, shown in content_layout over the app list.
        mFragmentList.put(R.id.nav_disguiser, DisguiserFragment.newInstance());
    }

    private int getFragmentId(BaseFragment fragment) {
        if (mFragmentList == null) {
            return 0;
        } else {
            int position = mFragmentList.indexOfValue(fragment);
            if (position < 0) {
                return -1;
            }
            return mFragmentList.keyAt(position);
        }
    }
}
