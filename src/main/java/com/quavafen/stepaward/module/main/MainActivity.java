package com.quavafen.stepaward.module.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.base.utils.AppUtils2;
import com.quavafen.stepaward.business.event.NewUserRewardDialogEvent;
import com.quavafen.stepaward.business.event.ShowAutoPermissionEvent;
import com.quavafen.stepaward.business.event.ShowEyeProtectEvent;
import com.quavafen.stepaward.business.event.TabSwitchEvent;
import com.quavafen.stepaward.business.fragment.BaseFragment;
import com.quavafen.stepaward.business.net.bean.guide.GuideRewardInfo;
import com.quavafen.stepaward.module.autopermission.AutoPermissionManager;
import com.quavafen.stepaward.module.dialog.guide.start.GuideRewardStartDialog;
import com.quavafen.stepaward.module.eyeprotect.EyeProtectStore;
import com.quavafen.stepaward.module.eyeprotect.EyeProtectWraperActivity;
import com.quavafen.stepaward.module.main.bean.MainTabBean;
import com.quavafen.stepaward.module.main.bean.UpgradeApp;
import com.quavafen.stepaward.module.main.presenter.MainPresenter;
import com.quavafen.stepaward.module.main.presenter.MainTabPresenter;
import com.quavafen.stepaward.module.main.view.MainView;
import com.quavafen.stepaward.module.main.view.MainView2;
import com.quavafen.stepaward.module.permission.PermissionHelper;

import com.test.rommatch.util.PermissionUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: the tabs the server lists (or the cached list), shown as pages above a bottom tab bar.
 * Before the tabs load, the protocol dialog is shown when the server asks for it; the launch view covers the
 * screen until the tabs show or the review check ends.
 */
@Route(path = "/main/MainPage")
public class MainActivity extends AppCompatActivity implements MainView, MainView2 {

    /**
     * Intent extra: the id of the tab to show.
     */
    public static final String EXTRA_TAB_ID = "tabId";

    private MainTabPresenter mainTabPresenter;
    private MainPresenter mainPresenter;
    private AutoPermissionManager autoPermissionManager;

    private LinearLayout tabBar;
    private View launchView;
    private TextView floatMoneyButton;

    private final List<MainTabBean> tabs = new ArrayList<>();
    private final List<BaseFragment> fragments = new ArrayList<>();
    private int currentTab = -1;
    private boolean upgradeChecked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_step_main);
        tabBar = findViewById(R.id.main_tab_bar);
        launchView = findViewById(R.id.main_launch_view);
        floatMoneyButton = findViewById(R.id.main_float_money_btn);
        floatMoneyButton.setOnClickListener(v -> onFloatMoneyClicked());

        EventBus.getDefault().register(this);
        mainTabPresenter = new MainTabPresenter(this, this);
        mainPresenter = new MainPresenter(this, this);
        mainPresenter.loadReviewInfo();
        mainTabPresenter.getProtocolConfig();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        selectTabById(intent.getIntExtra(EXTRA_TAB_ID, -1));
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        mainTabPresenter.releaseCharge();
        mainTabPresenter.destroy();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults, null);
        mainTabPresenter.loadTabAfterUpdateImei(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabSwitch(TabSwitchEvent event) {
        showTab(event.getTabIndex());
    }

    /**
     * A web page asked for the auto-permission flow.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowAutoPermission(ShowAutoPermissionEvent event) {
        autoPermissionManager = new AutoPermissionManager(this);
        autoPermissionManager.startPermission(this);
    }

    /**
     * A web page asked for a new-user reward dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewUserRewardDialog(NewUserRewardDialogEvent event) {
        mainTabPresenter.showDialog(this, event.getDialogType(), event.getData());
    }

    /**
     * A web page asked for the eye-protection page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowEyeProtect(ShowEyeProtectEvent event) {
        EyeProtectWraperActivity.startActivity(this, EyeProtectStore.isEyeProtectGuide(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AutoPermissionManager.REQUEST_CODE_PERMISSION_LIST_ACTIVITY && autoPermissionManager != null
                && PermissionUtils.isAllPermissionAllow()) {
            autoPermissionManager.autoPermissionSuccess(this);
        }
    }

    // MainView

    @Override
    public void dealWithAfterProtocolDialog() {
        runOnUiThread(() -> {
            PermissionHelper.requestMainPermission(this);
            mainTabPresenter.loadTabAfterUpdateImei(false);
            mainTabPresenter.getLaunchAdShowDtTime();
            mainTabPresenter.getDistinctId();
            mainTabPresenter.requestEyeProtectConfig(this);
        });
    }

    @Override
    public void onProtocolConfig(boolean openBox, String protocolContent) {
        runOnUiThread(() -> mainTabPresenter.showProtocolDialog(this, protocolContent, false));
    }

    @Override
    public void onProtocolDialog(boolean agree) {
        if (agree) {
            dealWithAfterProtocolDialog();
        } else {
            finish();
        }
    }

    @Override
    public void updateTabView(List<MainTabBean> tabList, boolean hasCache) {
        if (tabList == null || isFinishing()) {
            return;
        }
        List<MainTabBean> sortedTabs = new ArrayList<>(tabList);
        ArrayList<BaseFragment> newFragments = mainTabPresenter.initFragment(sortedTabs);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            transaction.remove(fragment);
        }
        tabs.clear();
        fragments.clear();
        tabBar.removeAllViews();
        int next = 0;
        for (BaseFragment fragment : newFragments) {
            // initFragment skips the tabs that have no page, so each page is matched to its tab by id and title.
            Bundle args = fragment.getArguments();
            while (next < sortedTabs.size() && !isTabOf(sortedTabs.get(next), args)) {
                next++;
            }
            MainTabBean tab = next < sortedTabs.size() ? sortedTabs.get(next++) : null;
            tabs.add(tab);
            fragments.add(fragment);
            transaction.add(R.id.main_fragment_container, fragment).hide(fragment);
            addTabButton(tabs.size() - 1, args.getString(BaseFragment.KEY_TAB_NAME));
        }
        transaction.commitNowAllowingStateLoss();
        currentTab = -1;
        if (!fragments.isEmpty()) {
            launchView.setVisibility(View.GONE);
            showTab(0);
            selectTabById(getIntent().getIntExtra(EXTRA_TAB_ID, -1));
        }
        if (!upgradeChecked) {
            upgradeChecked = true;
            mainTabPresenter.upgradeApp();
            // The A/B test decides whether the widget guide shows or the widget is pinned.
            mainTabPresenter.showWidgetDialog(getSupportFragmentManager());
        }
    }

    private static boolean isTabOf(MainTabBean tab, Bundle args) {
        return tab.getId() == args.getInt(BaseFragment.KEY_TAB_ID)
                && String.valueOf(tab.getTitle()).equals(String.valueOf(args.getString(BaseFragment.KEY_TAB_NAME)));
    }

    private void addTabButton(int position, String title) {
        TextView button = new TextView(this);
        button.setGravity(Gravity.CENTER);
        button.setText(title);
        button.setTextSize(14);
        button.setOnClickListener(v -> onTabClicked(position));
        tabBar.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
    }

    private void onTabClicked(int position) {
        MainTabBean tab = tabs.get(position);
        if (tab != null) {
            if (mainTabPresenter.isGoToOtherPageByTabId(tab.getId())) {
                mainTabPresenter.goToOtherPageByTabId(this, tab.getId());
                return;
            }
            if (mainTabPresenter.gotoSdkJumpProtocol(tab, this)) {
                return;
            }
        }
        showTab(position);
    }

    private void selectTabById(int tabId) {
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i) != null && tabs.get(i).getId() == tabId) {
                showTab(i);
                return;
            }
        }
    }

    private void showTab(int position) {
        if (position < 0 || position >= fragments.size() || position == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0) {
            transaction.hide(fragments.get(currentTab));
            fragments.get(currentTab).setUserVisibleHint(false);
        }
        transaction.show(fragments.get(position)).commitNowAllowingStateLoss();
        fragments.get(position).setUserVisibleHint(true);
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            ((TextView) tabBar.getChildAt(i)).setTextColor(i == position ? 0xFFFF6A16 : 0xFF666666);
        }
        currentTab = position;
        mainTabPresenter.setSignTab(position);
    }

    @Override
    public void hideFloatBtnAB() {
        runOnUiThread(() -> floatMoneyButton.setVisibility(View.GONE));
    }

    @Override
    public void showFloatBtnAB(int times) {
        if (mainTabPresenter.getFloatMoneyShowCount() < times) {
            floatMoneyButton.setVisibility(View.VISIBLE);
        }
    }

    private void onFloatMoneyClicked() {
        mainTabPresenter.setFloatMoneyShowCount();
        floatMoneyButton.setVisibility(View.GONE);
        showTab(mainTabPresenter.getSignIndex());
    }

    /**
     * The new-user guide's reward dialogs belong to the guide pages; the main screen has nothing to show for it.
     */
    @Override
    public void onGuideRewardDialog(GuideRewardInfo guideRewardInfo) {
        if (guideRewardInfo != null) {
            runOnUiThread(() -> {
                if (!isFinishing()) {
                    new GuideRewardStartDialog(this, guideRewardInfo).show();
                }
            });
        }
    }

    @Override
    public void onUpgradeApp(UpgradeApp upgradeApp) {
        int versionCode = AppUtils2.getAppVersionCode(this, getPackageName());
        if (upgradeApp != null && upgradeApp.getAppVersionCode() > versionCode) {
            runOnUiThread(() -> {
                if (!isFinishing()) {
                    mainTabPresenter.showUpgradeDialog(upgradeApp, getSupportFragmentManager());
                }
            });
        }
    }

    /**
     * Nothing waits on the upgrade dialog: the tabs are already shown when it opens.
     */
    @Override
    public void onUpgradeDialogDismiss() {
    }

    // MainView2

    @Override
    public void showReviewView() {
        runOnUiThread(() -> launchView.setVisibility(View.GONE));
    }

    @Override
    public void hideLaunchView() {
        runOnUiThread(() -> launchView.setVisibility(View.GONE));
    }
}
