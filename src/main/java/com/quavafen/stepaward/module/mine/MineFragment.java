/*
 * Shows the signed-in user's bean balance and its money value, lets the user pick a withdrawal
 * amount, and drives a guide-withdrawal panel whose layout depends on an A/B/C test group.
 * MinePresenter fetches user info and withdraw config on resume and whenever the page becomes
 * visible, and reports back through the MineView callbacks here, which rebuild the views. The
 * stored userInfo and mWithdrawConfig are read later by click handlers, so a click before the
 * first response sees null and does nothing or shows an error toast. A java.util.Timer ticks a
 * countdown each second, posting to the UI thread, until it reaches zero or the fragment is
 * destroyed. Sign-up config arrives as a sticky EventBus event, and withdraw state is posted back
 * out through EventBus.
 */
package com.quavafen.stepaward.module.mine;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.base.utils.ToastUtils;
import com.quavafen.stepaward.base.view.dialog.CommonDialogBuilder;
import com.quavafen.stepaward.base.view.dialog.OnDialogButtonClickListener;
import com.quavafen.stepaward.business.account.AccountHelper;
import com.quavafen.stepaward.business.consts.H5PageUrls;
import com.quavafen.stepaward.business.event.WithdrawStateEvent;
import com.quavafen.stepaward.business.fragment.BaseSimpleFragment;
import com.quavafen.stepaward.business.net.NetUtils;
import com.quavafen.stepaward.business.net.bean.account.JbbWithdrawAbInfo;
import com.quavafen.stepaward.business.net.bean.account.UserInfo;
import com.quavafen.stepaward.business.net.bean.account.WithdrawConfig;
import com.quavafen.stepaward.business.router.Router;
import com.quavafen.stepaward.business.sensorsAnalytics.SensorsAnalyticsUtil;
import com.quavafen.stepaward.business.test.TestConfig;
import com.quavafen.stepaward.module.dialog.CoinIncreaseDialog;
import com.quavafen.stepaward.module.dialog.guide.GuideRewardUtils;
import com.quavafen.stepaward.module.dialog.sign.SignInBean;
import com.quavafen.stepaward.module.dialog.withdraw.WithdrawLimitDialog;
import com.quavafen.stepaward.module.eyeprotect.EyeProtectStore;
import com.quavafen.stepaward.module.eyeprotect.EyeProtectTipsHelper;
import com.quavafen.stepaward.module.eyeprotect.EyeProtectWraperActivity;
import com.quavafen.stepaward.module.invite.InviteCodeDialog;
import com.quavafen.stepaward.module.mine.dialog.common.WithdrawFailDialog;
import com.quavafen.stepaward.module.mine.presenter.MinePresenter;
import com.quavafen.stepaward.module.mine.view.ActivityEntranceConfigView;
import com.quavafen.stepaward.module.mine.view.MarqueeTextView;
import com.quavafen.stepaward.module.mine.view.MineView;
import com.obraren.sceneadsdk.ad.listener.AdWorkerListener;
import com.obraren.sceneadsdk.jindou_pendant.view.JindouFloatView;
import com.obraren.sceneadsdk.view.ticker.TickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @Description: 我的模块Fragment
 */
public class MineFragment extends BaseSimpleFragment<MinePresenter> implements MineView {
    /**
     * Raised inside getContentViewId and lowered in onDestroy, so setUserVisibleHint only requests
     * data and loads the ad once the layout id has been handed out.
     */
    boolean isViewCreated = false;
    @BindView(R.id.tv_mine_title)
    TextView tvMineTitle;
    @BindView(R.id.iv_red_package)
    ImageView ivRedPackage;
    @BindView(R.id.ll_red_package_box)
    LinearLayout llRedPackageBox;
    @BindView(R.id.activity_entrance_config)
    ActivityEntranceConfigView activityEntranceConfigView;
    @BindView(R.id.iv_gold_pig_award)
    ImageView ivGoldPigAward;
    @BindView(R.id.tv_coin)
    TickerView tvCoin;
    @BindView(R.id.tv_transfer_money)
    TextView tvTransferMoney;
    @BindView(R.id.tv_enter_invite_code)
    TextView tvEnterInviteCode;
    @BindView(R.id.tv_go_sign)
    TextView tvGoSign;

    @BindView(R.id.ll_withdraw_content)
    LinearLayout llWithdrawContent;
    @BindView(R.id.tv_new_user_sign_tips)
    TextView tvNewUserSignTips;
    @BindView(R.id.rl_new_user_withdraw_tips)
    RelativeLayout rlNewUserWithdrawTips;

    @BindView(R.id.ll_withdraw_complaint)
    LinearLayout llWithdrawComplaint;
    @BindView(R.id.tv_marquee)
    MarqueeTextView tvMarquee;

    @BindView(R.id.fl_ad_container)
    FrameLayout flAdContainer;
    private com.obraren.sceneadsdk.core.AdWorkerParams params;
    private com.obraren.sceneadsdk.core.AdWorker mAdWorker;
    @BindView(R.id.fl_jindou)
    JindouFloatView jindouFloatView;

    @BindView(R.id.ll_guide_withdraw_btn)
    LinearLayout llGuideWithdrawBtn;
    @BindView(R.id.tv_guide_withdraw_btn_content)
    TextView tvGuideWithdrawBtnContent;
    @BindView(R.id.tv_guide_withdraw_btn_count_down)
    TextView tvGuideWithdrawBtnCountDown;
    @BindView(R.id.tv_guide_withdraw_title)
    TextView tvGuideWithdrawTitle;
    @BindView(R.id.tv_guide_withdraw_content)
    TextView tvGuideWithdrawContent;
    @BindView(R.id.tv_guide_withdraw_progress_content)
    TextView tvGuideWithdrawProgressContent;
    @BindView(R.id.ll_progress_guide_withdraw)
    LinearLayout llProgressGuideWithdraw;
    @BindView(R.id.progress_guide_withdraw)
    ProgressBar progressBarGuideWithdraw;
    @BindView(R.id.rl_guide_withdraw)
    RelativeLayout rlGuideWithdraw;


    //分组实验，a为原状 b分组显示距离10分钟后可提现 c分组显示距离明天可提现
    public static final String GROUP_A = "a";
    public static final String GROUP_B = "b";
    public static final String GROUP_C = "c";

    @BindView(R.id.tv_guide_withdraw_title_group)
    TextView tvGuideWithdrawTitleGroup;
    @BindView(R.id.tv_guide_withdraw_content_group)
    TextView tvGuideWithdrawContentGroup;
    @BindView(R.id.auto_permission_tips_iv)
    ImageView ivAutoPermissionTips;
    @BindView(R.id.auto_permission_tips)
    TextView tvAutoPermissionTips;
    @BindView(R.id.auto_permission_layout)
    LinearLayout llAutoPermissionLayout;

    /**
     * Last user info received, kept for the withdraw item clicks and the complaint popup; it stays
     * null until the first response arrives.
     */
    private UserInfo userInfo;

    private static final long BASE_TIME = 16 * 60 * 60 * 1000;        //倒计时毫秒数的基准偏移，用于按 HH:mm:ss 格式化
    private Timer mWithdrawWithdrawTimer;
    /**
     * Holds milliseconds, not seconds: BASE_TIME plus the remaining countdown, lowered by 1000 on
     * each tick.
     */
    private long mCountDownSecs;
    /**
     * Stored before the null check in updateWithdrawConfig, so a null response clears it and the
     * guide button then ignores clicks.
     */
    private WithdrawConfig mWithdrawConfig;


    private int oldCoin;//之前的金币数
    /**
     * Starts true so the first balance is shown without the increase dialog; cleared after the
     * first non-null user info.
     */
    private boolean isFirstLoadData;

    /**
     * Created lazily the first time the page becomes visible and reused afterwards.
     */
    private EyeProtectTipsHelper mEyeProtectUtils;

    public static boolean isShowGoldPigDialog = false;

    /**
     * oldCoin starts at zero, and the first-load flag keeps that zero from being treated as a gain
     * worth animating.
     */
    public MineFragment() {
        oldCoin = 0;
        isFirstLoadData = true;
    }


    /**
     * Also marks the view as created, which setUserVisibleHint checks before doing any work.
     */
    @Override
    protected int getContentViewId() {
        isViewCreated = true;
        return R.layout.fragment_mine;
    }

    @Override
    protected MinePresenter getPresenter() {
        return new MinePresenter(getContext(), this);
    }

    /**
     * Refreshes both requests each time the fragment resumes, so balances and withdraw options
     * stay current after returning from another screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        requestData();
        onResumeView();
    }

    private boolean isVisibleToUser;
    /**
     * Pager-style visibility: on show it refetches data, reloads the banner ad, rechecks the
     * eye-protect tips and resumes the marquee; on hide or before the view exists it only pauses
     * the marquee.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser  && isViewCreated) {
            requestData();
            loadAd();
            initEyeProtectUtils();
            onResumeView();
        }else {
            onStopView();
        }
    }

    private void onResumeView() {
        if (tvMarquee != null && tvMarquee.getVisibility() == View.VISIBLE) {
            tvMarquee.resumeScroll();
        }
    }

    private void onStopView() {
        if (tvMarquee != null && tvMarquee.getVisibility() == View.VISIBLE) {
            tvMarquee.pauseScroll();
        }
    }

    /**
     * The two requests run independently, and their results arrive through updateUserInfo and
     * updateWithdrawConfig in either order.
     */
    private void requestData() {
        mPresenter.getUserInfo();
        mPresenter.getWithdrawConfig();
    }

    /**
     * The previous worker is destroyed, but its banner views are only collected here and removed
     * once the new ad has loaded, so the container is not left blank while loading.
     */
    private void loadAd() {
        final List<View> views = new ArrayList<>();
        if (mAdWorker != null) {
            mAdWorker.destroy();
            for (int i = 0; i < flAdContainer.getChildCount(); i++) {
                views.add(flAdContainer.getChildAt(i));
            }
        }
        // params must already be set by firstInit, which attaches flAdContainer as the banner
        // container.
        mAdWorker = new com.obraren.sceneadsdk.core.AdWorker(getActivity(), "147", params, new AdWorkerListener() {
            @Override
            public void onAdLoaded() {
                // Removes only the views captured before this load, leaving whatever the new
                // worker added to the container.
                for (int i = 0; i < views.size(); i++) {
                    flAdContainer.removeView(views.get(i));
                }
                mAdWorker.show();
            }

            @Override
            public void onAdFailed(String errorMsg) {
            }

            @Override
            public void onAdShowFailed() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onVideoFinish() {
                super.onVideoFinish();
            }

        });
        mAdWorker.load();
    }

    /**
     * Cancels the countdown timer so its task stops posting updates to views that are going away.
     */
    @Override
    public void onDestroy() {
        isViewCreated = false;
        if (mAdWorker != null) {
            mAdWorker.destroy();
            mAdWorker = null;
        }
        if (mWithdrawWithdrawTimer != null) {
            mWithdrawWithdrawTimer.cancel();
            mWithdrawWithdrawTimer = null;
        }
        super.onDestroy();
        // Pairs with the register call in firstInit.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Registers for EventBus before anything else so the sticky SignInBean is delivered right
     * away.
     */
    @Override
    public void firstInit() {
        EventBus.getDefault().register(this);
        SpannableStringBuilder span = new SpannableStringBuilder("新手连续签到2天即可提现");
        // Colours characters 6 to 8, the "2天" part of the tip, in orange.
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6A16")), 6, 8, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvNewUserSignTips.setText(span);

        // Debug builds show the current host in the title, and tapping it opens the environment
        // switcher in onViewClicked.
        if (TestConfig.isDebug()) {
            tvMineTitle.setText(TestConfig.isTestHost() ? "测试 可切换" : "正式 可切换");
            tvMineTitle.setVisibility(View.VISIBLE);
        }


        // One params object is made here and reused by every ad worker that loadAd creates later.
        params = new com.obraren.sceneadsdk.core.AdWorkerParams();
        params.setBannerContainer(flAdContainer);

        // 加载自定义字体
        try {
            // A font that fails to load is only logged, and the ticker keeps its default typeface.
            Typeface typeface = ResourcesCompat.getFont(getContext(), R.font.din_alternate_bold);
            tvCoin.setTypeface(typeface);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The tips layout and tips dialog both follow EyeProtectStore.isEyeProtectOpen, so the dialog
     * is offered each time the page becomes visible while the feature is on.
     */
    private void initEyeProtectUtils() {
        if (llAutoPermissionLayout != null)
            llAutoPermissionLayout.setVisibility(EyeProtectStore.isEyeProtectOpen(getActivity()) ? View.VISIBLE : View.GONE);

         if (mEyeProtectUtils == null) mEyeProtectUtils = new EyeProtectTipsHelper();
            if (EyeProtectStore.isEyeProtectOpen(getActivity()))
                mEyeProtectUtils.showTipsDialog(getChildFragmentManager(), getActivity());
    }

    /**
     * Sticky, so a SignInBean posted before this fragment registered is still delivered at
     * registration.
     */
    @Subscribe(sticky = true)
    public void onSignConfig(SignInBean bean) {
        // The chosen string text is what onViewClicked later compares against to pick the sign-in
        // dialog route or the sign page route.
        if (bean != null && bean.getUserVersionCode() >= 194) {
            tvGoSign.setText(getString(R.string.mine_sign_tips_new));
        } else {
            tvGoSign.setText(getString(R.string.mine_sign_tips_old));
        }
    }


    @Override
    public void finishRefresh() {

    }

    @Override
    public void finishLoadMore() {

    }

    @Override
    public void showError() {
        ToastUtils.showSingleToast(getContext(), "网络出错，请稍后再试");
    }

    @Override
    public void showEmpty() {

    }

    /**
     * Balance display rules: the first response sets the ticker directly; later ones, while
     * visible, show CoinIncreaseDialog for any gain and update the ticker in its callback.
     */
    @Override
    public void updateUserInfo(final UserInfo userInfo) {
        if (tvCoin == null || userInfo == null) {
            return;
        }
        // The invite-code entry appears only when the server flag allows it, and its dialog
        // refetches data once dismissed.
        tvEnterInviteCode.setVisibility(userInfo.isShowInvitedCodeButton() ? View.VISIBLE : View.GONE);

        // Example: oldCoin 500 and a new balance of 800 show a dialog with "300". oldCoin moves at
        // once, while the ticker waits for the dialog callback.
        if (!isFirstLoadData && isVisibleToUser && userInfo != null && userInfo.getCoin() > oldCoin) { // 有新增的金豆
            CoinIncreaseDialog dialog = new CoinIncreaseDialog(getContext(), "" + (userInfo.getCoin() - oldCoin), tvCoin, () -> {
                if (tvCoin != null) {
                    tvCoin.setText("" + userInfo.getCoin());
                }
            });
            dialog.show();
            oldCoin = userInfo.getCoin();
        } else if (isVisibleToUser) {  // 没有新增的金豆或者金豆数量相等
            tvCoin.setText("" + userInfo.getCoin());
            oldCoin = userInfo.getCoin();
        }
        // Runs after the branches above, so on the first call the dialog branch was skipped and
        // oldCoin now starts from the real balance.
        if (isFirstLoadData && // 第一次进入这个方法，直接显示用户的金豆，不用dialog展示
                userInfo != null) {
            oldCoin = userInfo.getCoin();
            isFirstLoadData = false;
            tvCoin.setText("" + userInfo.getCoin());
        }
        this.userInfo = userInfo;
        // 10000 beans make one yuan: 12345 beans give 1.2345, shown as "约1.23元".
        float money = (float) userInfo.getCoin() * 1.0f / 10000;
        tvTransferMoney.setText("约" + String.format("%.2f", money) + "元");
        // A null list hides the red-package box; a non-null list, even an empty one, shows it.
        if (userInfo.getMyViewConfigList() != null) {
            llRedPackageBox.setVisibility(View.VISIBLE);
            activityEntranceConfigView.setData(userInfo.getMyViewConfigList());
        } else {
            llRedPackageBox.setVisibility(View.GONE);
        }

        // Hidden first so it stays hidden when there is no failure message; the marquee is paused
        // in that case.
        llWithdrawComplaint.setVisibility(View.GONE);

        String content = userInfo.getWithdrawFailureContent();
        if (!TextUtils.isEmpty(content)) {
            llWithdrawComplaint.setVisibility(View.VISIBLE);
            tvMarquee.setText(content);
            tvMarquee.resumeScroll();
        } else {
            tvMarquee.pauseScroll();
        }

    }

    /**
     * Both the config store and the layout rebuild run on the UI thread, since the callback may
     * arrive on another one.
     */
    @Override
    public void updateWithdrawConfig(final WithdrawConfig withdrawConfig) {
        runInUIThread(() -> {
            mWithdrawConfig = withdrawConfig;
            if (withdrawConfig == null || llWithdrawContent == null) {
                return;
            }
            // The guide panel is set up before the amount list, and either can return early
            // without affecting the other.
            initJbbWithdrawAb(withdrawConfig);
            initWithdrawLayout(withdrawConfig);
        });
    }

    /**
     * Rebuilds the amount list from scratch each time; an empty or null list returns early and
     * leaves the old items shown.
     */
    private void initWithdrawLayout(final WithdrawConfig withdrawConfig) {
        final List<WithdrawConfig.WithdrawListBean> withdrawList = withdrawConfig.getWithdrawList();
        if (withdrawList == null || withdrawList.size() == 0) {
            return;
        }
        if (llWithdrawContent == null || rlNewUserWithdrawTips == null) {
            return;
        }
        llWithdrawContent.removeAllViews();
        for (int i = 0; i < withdrawList.size(); i++) {
            WithdrawConfig.WithdrawListBean bean = withdrawList.get(i);
            final View view = LayoutInflater.from(getContext()).inflate(R.layout.item_withdraw_money, llWithdrawContent, false);
            // Clears the margins of the first item only, so the row starts flush while the later
            // items keep their layout margins.
            if (i == 0) {
                ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(0, 0, 0, 0);
            }
            // INVISIBLE rather than GONE keeps every item the same size whether or not the
            // new-user badge is shown.
            view.findViewById(R.id.iv_subscript).setVisibility(bean.isShow() ? View.VISIBLE : View.INVISIBLE);
            final int finalI = i;
            // Click flow: ask for login, toggle the new-user tip, mark this item as the only
            // selected one, then request a withdrawal only when the sign-in rule and the balance
            // allow it.
            view.setOnClickListener(v -> {
                if (!AccountHelper.isLogin(getContext())) {
                    ToastUtils.showSingleToast(getContext(), "请先登陆");
                    ARouter.getInstance().build("/account/login").navigation();
                    return;
                }
                // The tip appears only on the first tap of an unselected new-user item; tapping it
                // again while selected leaves the tip as it is.
                if (bean.isShow() && userInfo != null && userInfo.getSignCount() < 2) {
                    if (!v.isSelected()) {
                        rlNewUserWithdrawTips.setVisibility(View.VISIBLE);
                    }
                } else {
                    rlNewUserWithdrawTips.setVisibility(View.GONE);
                }
                // Clears every item's selection so only the tapped one stays highlighted.
                for (int j = 0; j < llWithdrawContent.getChildCount(); j++) {
                    View child = llWithdrawContent.getChildAt(j);
                    child.setSelected(false);
                }
                v.setSelected(true);

                if (userInfo != null) {
                    // Example: a signCount of 1 on a new-user item sends no request at all; the
                    // tip shown above is the only feedback.
                    if (!bean.isShow() || userInfo.getSignCount() >= 2) {
                        // Compares the balance against the bean cost of this item; the presenter
                        // gets the money amount, not the bean count.
                        if (userInfo.getCoin() >= withdrawList.get(finalI).getCoin()) { // 金豆够
                            mPresenter.withdraw(withdrawList.get(finalI).getMoney());
                        } else {
                            balanceNotEnough("余额不足", "去首页赚取更多金豆");
                        }
                    }
                } else {
                    ToastUtils.showSingleToast(getContext(), "获取数据失败，请稍后重试");
                }
                // Logged for every tap, including the ones stopped by the checks above.
                SensorsAnalyticsUtil.trackAPPClicked("我的", bean.getMoney() + "元提现");
            });
            ((TextView) view.findViewById(R.id.tv_withdraw_money)).setText(bean.getMoney() + "");
            ((TextView) view.findViewById(R.id.tv_paid_coin)).setText(bean.getCoin() + "现金豆");
            llWithdrawContent.addView(view);
        }
    }

    /**
     * Called with null when the countdown ends, which hides the panel and posts state 2, the same
     * as when the config has no A/B info.
     */
    private void initJbbWithdrawAb(final WithdrawConfig withdrawConfig) {
        if (rlGuideWithdraw == null) return;
        if (withdrawConfig == null || withdrawConfig.getJbbWithdrawAb() == null) {
            rlGuideWithdraw.setVisibility(View.GONE);
            EventBus.getDefault().post(new WithdrawStateEvent(2));
            return;
        }
        rlGuideWithdraw.setVisibility(View.VISIBLE);

        // Without these views the panel stays visible but is left unchanged, and no state event is
        // posted.
        if (tvGuideWithdrawBtnCountDown == null || tvGuideWithdrawTitle == null
                || tvGuideWithdrawContent == null || tvGuideWithdrawProgressContent == null
                || llProgressGuideWithdraw == null
                || tvGuideWithdrawTitleGroup == null || tvGuideWithdrawContentGroup == null) return;
        //初始化都设置为不可见，下面按分组逻辑来设置显示
        tvGuideWithdrawBtnCountDown.setVisibility(View.GONE);
        tvGuideWithdrawTitle.setVisibility(View.GONE);
        tvGuideWithdrawContent.setVisibility(View.GONE);
        tvGuideWithdrawProgressContent.setVisibility(View.GONE);
        llProgressGuideWithdraw.setVisibility(View.GONE);
        tvGuideWithdrawTitleGroup.setVisibility(View.GONE);
        tvGuideWithdrawContentGroup.setVisibility(View.GONE);


        JbbWithdrawAbInfo infos = withdrawConfig.getJbbWithdrawAb();
        // Negative counts and money are clamped to zero before use.
        int currentNum = infos.getNum() > 0 ? infos.getNum() : 0;
        int needNum = infos.getTotal();
        float withdrawMoney = infos.getMoney() > 0 ? infos.getMoney() : 0;
        // Example: 3 of 10 gives 30; 1 of 20 gives 5, which handleGuideProgress raises to 7.
        int progress = (int) (((float) currentNum / (float) needNum) * 100);
        String group = infos.getGroup();
        // An empty or missing group falls back to group A's progress layout.
        if (GROUP_A.equals(group) || TextUtils.isEmpty(group)) {
            tvGuideWithdrawTitle.setVisibility(View.VISIBLE);
            tvGuideWithdrawContent.setVisibility(View.VISIBLE);
            llProgressGuideWithdraw.setVisibility(View.VISIBLE);
            tvGuideWithdrawProgressContent.setVisibility(View.VISIBLE);
            // GuideRewardUtils receives the count capped at the target, so 12 of 10 is passed as
            // 10.
            GuideRewardUtils.setProgress((currentNum > needNum ? needNum : currentNum));
            tvGuideWithdrawContent.setText(String.format("赚%d金豆可以提现%.2f元", needNum, withdrawMoney));
            // Capped again for the text, so "(已赚10/10)" is shown rather than 12/10.
            currentNum = currentNum > needNum ? needNum : currentNum;
            tvGuideWithdrawProgressContent.setText(String.format("(已赚%d/%d)", currentNum, needNum));
            // Set only for group A here; the cannot-withdraw branch below forces it to 100.
            progressBarGuideWithdraw.setProgress(handleGuideProgress(progress));
        }

        if (GROUP_B.equals(group)) {
            tvGuideWithdrawTitleGroup.setVisibility(View.VISIBLE);
            tvGuideWithdrawContentGroup.setVisibility(View.VISIBLE);
            tvGuideWithdrawContentGroup.setText(String.format("10分钟后可提现%.2f元", withdrawMoney));
        }

        if (GROUP_C.equals(group)) {
            tvGuideWithdrawTitleGroup.setVisibility(View.VISIBLE);
            tvGuideWithdrawContentGroup.setVisibility(View.VISIBLE);
            tvGuideWithdrawContentGroup.setText(String.format("明天可提现%.2f元", withdrawMoney));
        }


        // Button text comes from the server for every group.
        tvGuideWithdrawBtnContent.setText(infos.getButtonText());
        JbbWithdrawAbInfo infos1 = withdrawConfig.getJbbWithdrawAb();
        // A zero countdown means no waiting: canWithdraw then chooses between the greyed button
        // with state 2 and state 1 with the config attached.
        if (infos1.getCountDownSecs() == 0) {
            tvGuideWithdrawBtnCountDown.setVisibility(View.GONE);
            // The button is only faded here; its click handler checks isCanWithdraw again before
            // withdrawing.
            if (!infos1.isCanWithdraw()) {
                progressBarGuideWithdraw.setProgress(100);
                llGuideWithdrawBtn.setAlpha(0.5f); //按钮置灰
                tvGuideWithdrawBtnCountDown.setVisibility(View.GONE);
                EventBus.getDefault().post(new WithdrawStateEvent(2));
            } else {
                EventBus.getDefault().post(new WithdrawStateEvent(1, withdrawConfig));
            }
        } else {
            // A countdown still running posts state 1 with the config, shows the countdown label
            // and starts the timer.
            GuideRewardUtils.statisticsWithdraw(getContext(), "提现按钮展示");
            EventBus.getDefault().post(new WithdrawStateEvent(1, withdrawConfig));
            tvGuideWithdrawBtnCountDown.setVisibility(View.VISIBLE);
            //处理倒计时
            long second = infos1.getCountDownSecs();
            startWithdrawCountDown(second);
        }
    }

    /**
     * Restarting cancels any running timer first, so one countdown at most updates the label.
     */
    private void startWithdrawCountDown(long second) {
        if (mWithdrawWithdrawTimer != null) {
            mWithdrawWithdrawTimer.cancel();
            mWithdrawWithdrawTimer = null;
        }
        // In a UTC+8 default time zone BASE_TIME alone formats as 00:00:00, so 90 seconds left
        // shows as 00:01:30.
        mCountDownSecs = BASE_TIME + second * 1000;
        // The formatter and the Date are created once and reused by every tick; the Date is moved
        // to the new value each second.
        final SimpleDateFormat cmdFormat = new SimpleDateFormat("HH:mm:ss");
        final Date resultDate = new Date(mCountDownSecs);
        // The first run is immediate, so the label is filled at once and then moves down one
        // second per second.
        mWithdrawWithdrawTimer = new Timer();
        mWithdrawWithdrawTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                // Timer threads cannot touch views, so each tick only posts the update to the UI
                // thread.
                runInUIThread(() -> updateCountDownText(resultDate, cmdFormat));
            }

            // Checks the timer field first, so a tick already queued when the timer was cancelled
            // does nothing.
            private void updateCountDownText(Date resultDate, SimpleDateFormat cmdFormat) {
                if (mWithdrawWithdrawTimer != null) {
                    resultDate.setTime(mCountDownSecs);
                    String text = cmdFormat.format(resultDate);
                    // Once the remaining time reaches zero the guide panel is hidden through
                    // initJbbWithdrawAb(null) and the timer is stopped.
                    if (mCountDownSecs - BASE_TIME <= 0) {
                        initJbbWithdrawAb(null);
                        if (mWithdrawWithdrawTimer != null) {
                            mWithdrawWithdrawTimer.cancel();
                            mWithdrawWithdrawTimer = null;
                        }
                    } else {
                        if (tvGuideWithdrawBtnCountDown != null) {
                            tvGuideWithdrawBtnCountDown.setText(text);
                        }
                        // Lowered after the text is shown, so the label for a countdown of 3 reads
                        // 3, 2 and 1 seconds, and the next tick ends it.
                        mCountDownSecs -= 1000;
                    }
                }
            }
        }, 0, 1000);
    }

    /**
     * 金豆余额不足弹窗
     */
    @Override
    public void balanceNotEnough(String title, String msg) {
        // The only button closes the dialog and opens the main page on tab 0.
        new CommonDialogBuilder(getContext()).title(title).message(msg)
                .setOnClickButton("更多赚钱任务", new OnDialogButtonClickListener() {

                    @Override
                    public void onClick(Dialog dialog) {
                        dialog.dismiss();
                        ARouter.getInstance().build("/main/MainPage").withInt("tabId", 0).navigation();
                        SensorsAnalyticsUtil.trackAPPClicked("余额不足", "更多赚钱任务");
                    }
                })
                .build().show();
    }


    @Override
    public void commonNetworkFail(String message) {
        ToastUtils.showSingleToast(getContext(), message);
    }

    /**
     * 提现额度上限弹窗
     *
     * @param remainMoney 今日剩余提现额度
     */
    @Override
    public void withdrawExceedLimit(float remainMoney,int remainingCount, int totalCount) {
        String one;
        String two;
        // Example: a remainingCount of 1 out of a totalCount of 3 shows the not-enough-quota text
        // and 2 of 3 used; 0 remaining shows the used-up text.
        if (remainingCount > 0) {
            one = "剩余提现额度不满" + remainMoney + "元";
            two = "如需提现，请选择其他额度";
        } else {
            one = "今日提现额度已使用完";
            two = "如需提现，请明日再来";
        }
        // The used count is passed as totalCount minus remainingCount, so 3 and 3 give 0 used.
        new WithdrawLimitDialog(getContext(), one, two, totalCount - remainingCount, totalCount, "我知道了", null).show();
    }


    @Override
    public void withdrawFail(String title, String message) {
        // Shows the failure title and message given by the presenter in a dialog.
        new WithdrawFailDialog(getContext()).title(title).message(message).build().show();
    }

    @Override
    public void showFloatJinDouView() {
        // Starts the floating bean view's listener when the presenter asks for it.
        jindouFloatView.startListener();
    }

    @OnClick({R.id.tv_withdraw_detail, R.id.tv_new_user_sign, R.id.ll_guide_withdraw_btn,
            R.id.ll_withdraw_complaint, R.id.tv_go_sign, R.id.iv_setting, R.id.iv_withdraw_problem, R.id.auto_permission_layout,
            R.id.tv_enter_invite_code, R.id.tv_mine_title})
    public void onViewClicked(View view) {
        // One handler for every bound click; it branches on the view id.
        int i = view.getId();
        if (i == R.id.tv_withdraw_detail) {
            ARouter.getInstance().build("/withdraw/detail").navigation();
            SensorsAnalyticsUtil.trackAPPClicked("我的", "提现明细");

        } else if (i == R.id.tv_go_sign) {
            // Compares against the label that onSignConfig set: the new-style label opens the
            // sign-in dialog route, anything else opens the sign page.
            if (TextUtils.equals(tvGoSign.getText().toString(), getString(R.string.mine_sign_tips_new))) {
                ARouter.getInstance().build("/main/Dialog/SignInDialog").withString("enter", "我的连续7天签到").navigation();
            } else {
                Router.launchSignPage(getContext(), "我的连续7天签到");
            }
            SensorsAnalyticsUtil.trackAPPClicked("我的", "去签到赚钱");

        } else if (i == R.id.iv_withdraw_problem) {
            ARouter.getInstance().build("/web/CommonWebViewPage")
                    .withString("title", "提现规则")
                    .withString("html", NetUtils.getWebUrl(H5PageUrls.WITHDRAW_RULE))
                    .navigation();

        } else if (i == R.id.iv_setting) {
            ARouter.getInstance().build("/main/SettingPage").navigation();
            SensorsAnalyticsUtil.trackAPPClicked("我的", "设置");

        } else if (i == R.id.tv_new_user_sign) {
            // Same routing as the sign button above, with a different entry label for tracking.
            if (TextUtils.equals(tvGoSign.getText().toString(), getString(R.string.mine_sign_tips_new))) {
                ARouter.getInstance().build("/main/Dialog/SignInDialog").withString("enter", "我的去签到").navigation();
            } else {
                Router.launchSignPage(getContext(), "我的去签到");
            }
            SensorsAnalyticsUtil.trackAPPClicked("我的", "去签到赚钱");

        } else if (i == R.id.tv_enter_invite_code) {
            if (!AccountHelper.isLogin(getContext())) {
                ARouter.getInstance().build("/account/login").navigation();
                return;
            }
            InviteCodeDialog dialog = new InviteCodeDialog(getContext());
            // Refetches user info and config when the dialog closes, so a new invite code is shown
            // without leaving the page.
            dialog.setDialogDismissListener(() -> MineFragment.this.requestData());
            dialog.show();

        } else if (i == R.id.ll_guide_withdraw_btn) {
            GuideRewardUtils.statisticsWithdraw(getContext(), "提现按钮点击");
            // Nothing happens until a config with A/B info has arrived.
            if (mWithdrawConfig != null && mWithdrawConfig.getJbbWithdrawAb() != null) {
                JbbWithdrawAbInfo abInfo = mWithdrawConfig.getJbbWithdrawAb();
                // Reads the countdown from the stored config, not from the ticking timer. While it
                // is non-zero, groups B and C get a toast, and every group is sent to main tab 0.
                if (abInfo.getCountDownSecs() != 0) {
                    if (!GROUP_A.equals(abInfo.getGroup()) && !TextUtils.isEmpty(abInfo.getGroup())) {
                        Toast.makeText(getContext(), "提现时间未到，玩玩其他", Toast.LENGTH_SHORT).show();
                    }
                    ARouter.getInstance().build("/main/MainPage").withInt("tabId", 0).navigation();
                }else{
                    // With no countdown, a withdrawal is requested only when canWithdraw is set,
                    // after a login check; otherwise the tap does nothing beyond the statistic.
                    if (abInfo.isCanWithdraw()) {
                        if (!AccountHelper.isLogin(getContext())) {
                            ToastUtils.showSingleToast(getContext(), "请先登陆");
                            ARouter.getInstance().build("/account/login").navigation();
                            return;
                        }
                        if (mPresenter != null) {
                            mPresenter.withdraw(abInfo.getMoney());
                        }
                    }
                }
            }

        } else if (i == R.id.ll_withdraw_complaint) {
            // Opens the complaint popup with the title and content from the last user info;
            // nothing happens before that arrives.
            if (userInfo != null) {
                new WithdrawFailDialog(getContext()).title(userInfo.getPopUpTitle()).message(userInfo.getPopUpContent()).build().show();
            }
        } else if (i == R.id.auto_permission_layout) {
            // Opens the eye-protect screen, passing whether its guide should be shown.
            EyeProtectWraperActivity.startActivity(getActivity(),EyeProtectStore.isEyeProtectGuide(getActivity()));
        } else if (i == R.id.tv_mine_title) {
            ARouter.getInstance().build("/debug/switchEnvironment").navigation();
        }
    }

    /**
     * Shows a small visible bar for any small progress: 1 to 6 become 7, values over 100 become
     * 100, and 0 stays 0.
     */
    private int handleGuideProgress(int progress) {
        if (progress > 0 && progress < 7) {
            return 7;
        } else if (progress > 100) {
            return 100;
        }
        return progress;
    }

}
