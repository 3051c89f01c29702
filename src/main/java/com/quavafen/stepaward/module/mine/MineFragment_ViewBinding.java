/*
 * Binds 30 views in a MineFragment layout to the fragment's fields, ButterKnife style, and sends
 * clicks on ten of them to its single onViewClicked. Six of those clickable views also fill
 * fields; four are click-only. The constructor looks up, casts and assigns in order, storing each
 * clickable view in a private field. unbind nulls all 30 fragment fields, then detaches and drops
 * the ten stored views. The binding works once: construct it, unbind it at most one time, and
 * create a new binding to bind again.
 */
package com.quavafen.stepaward.module.mine;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.module.mine.view.ActivityEntranceConfigView;
import com.quavafen.stepaward.module.mine.view.MarqueeTextView;
import com.obraren.sceneadsdk.jindou_pendant.view.JindouFloatView;
import com.obraren.sceneadsdk.view.ticker.TickerView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value is how unbind detects a repeat call.
   */
  private MineFragment target;

  /**
   * Views that were given a listener are kept so unbind can detach it; the last four have no
   * fragment field behind them.
   */
  private View goSignView;
  private View mineTitleView;
  private View enterInviteCodeView;
  private View autoPermissionLayoutView;
  private View guideWithdrawBtnView;
  private View withdrawComplaintView;
  private View newUserSignView;
  private View settingView;
  private View withdrawDetailView;
  private View withdrawProblemView;

  /**
   * Must run on the UI thread. Every id has to exist in source and match its target type, or the
   * lookup throws and the fragment is left partly bound.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    target.llWithdrawContent = Utils.findRequiredViewAsType(source, R.id.ll_withdraw_content, "field 'llWithdrawContent'", LinearLayout.class);
    // Unlike the TextView at the same id in FakeMineFragment_ViewBinding, tv_coin is cast to
    // TickerView here, so this layout must use that view type.
    target.tvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'tvCoin'", TickerView.class);
    target.rlNewUserWithdrawTips = Utils.findRequiredViewAsType(source, R.id.rl_new_user_withdraw_tips, "field 'rlNewUserWithdrawTips'", RelativeLayout.class);
    // One local carries each clickable view through lookup, cast, storage and listener setup.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_go_sign, "field 'tvGoSign' and method 'onViewClicked'");
    target.tvGoSign = Utils.castView(view, R.id.tv_go_sign, "field 'tvGoSign'", TextView.class);
    goSignView = view;
    // All ten listeners forward to the same onViewClicked, which must branch on the View it
    // receives, for example by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTransferMoney = Utils.findRequiredViewAsType(source, R.id.tv_transfer_money, "field 'tvTransferMoney'", TextView.class);
    target.tvNewUserSignTips = Utils.findRequiredViewAsType(source, R.id.tv_new_user_sign_tips, "field 'tvNewUserSignTips'", TextView.class);
    target.ivRedPackage = Utils.findRequiredViewAsType(source, R.id.iv_red_package, "field 'ivRedPackage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_mine_title, "field 'tvMineTitle' and method 'onViewClicked'");
    target.tvMineTitle = Utils.castView(view, R.id.tv_mine_title, "field 'tvMineTitle'", TextView.class);
    mineTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.flAdContainer = Utils.findRequiredViewAsType(source, R.id.fl_ad_container, "field 'flAdContainer'", FrameLayout.class);
    target.ivGoldPigAward = Utils.findRequiredViewAsType(source, R.id.iv_gold_pig_award, "field 'ivGoldPigAward'", ImageView.class);
    target.llRedPackageBox = Utils.findRequiredViewAsType(source, R.id.ll_red_package_box, "field 'llRedPackageBox'", LinearLayout.class);
    // Custom types such as ActivityEntranceConfigView, JindouFloatView and MarqueeTextView are
    // checked by the cast, so a plain view at these ids makes the constructor throw.
    target.activityEntranceConfigView = Utils.findRequiredViewAsType(source, R.id.activity_entrance_config, "field 'activityEntranceConfigView'", ActivityEntranceConfigView.class);
    view = Utils.findRequiredView(source, R.id.tv_enter_invite_code, "field 'tvEnterInviteCode' and method 'onViewClicked'");
    target.tvEnterInviteCode = Utils.castView(view, R.id.tv_enter_invite_code, "field 'tvEnterInviteCode'", TextView.class);
    enterInviteCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The whole auto_permission_layout takes the click; the tips text and icon bound just after it
    // are display-only.
    view = Utils.findRequiredView(source, R.id.auto_permission_layout, "field 'llAutoPermissionLayout' and method 'onViewClicked'");
    target.llAutoPermissionLayout = Utils.castView(view, R.id.auto_permission_layout, "field 'llAutoPermissionLayout'", LinearLayout.class);
    autoPermissionLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAutoPermissionTips = Utils.findRequiredViewAsType(source, R.id.auto_permission_tips, "field 'tvAutoPermissionTips'", TextView.class);
    target.ivAutoPermissionTips = Utils.findRequiredViewAsType(source, R.id.auto_permission_tips_iv, "field 'ivAutoPermissionTips'", ImageView.class);
    target.rlGuideWithdraw = Utils.findRequiredViewAsType(source, R.id.rl_guide_withdraw, "field 'rlGuideWithdraw'", RelativeLayout.class);
    target.tvGuideWithdrawContent = Utils.findRequiredViewAsType(source, R.id.tv_guide_withdraw_content, "field 'tvGuideWithdrawContent'", TextView.class);
    target.tvGuideWithdrawProgressContent = Utils.findRequiredViewAsType(source, R.id.tv_guide_withdraw_progress_content, "field 'tvGuideWithdrawProgressContent'", TextView.class);
    target.progressBarGuideWithdraw = Utils.findRequiredViewAsType(source, R.id.progress_guide_withdraw, "field 'progressBarGuideWithdraw'", ProgressBar.class);
    // Of the guide-withdraw views, only this button container gets a listener; the titles,
    // contents, countdown and progress views around it are display-only.
    view = Utils.findRequiredView(source, R.id.ll_guide_withdraw_btn, "field 'llGuideWithdrawBtn' and method 'onViewClicked'");
    target.llGuideWithdrawBtn = Utils.castView(view, R.id.ll_guide_withdraw_btn, "field 'llGuideWithdrawBtn'", LinearLayout.class);
    guideWithdrawBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvGuideWithdrawBtnContent = Utils.findRequiredViewAsType(source, R.id.tv_guide_withdraw_btn_content, "field 'tvGuideWithdrawBtnContent'", TextView.class);
    target.tvGuideWithdrawBtnCountDown = Utils.findRequiredViewAsType(source, R.id.tv_guide_withdraw_btn_count_down, "field 'tvGuideWithdrawBtnCountDown'", TextView.class);
    target.tvGuideWithdrawTitle = Utils.findRequiredViewAsType(source, R.id.tv_guide_withdraw_title, "field 'tvGuideWithdrawTitle'", TextView.class);
    target.jindouFloatView = Utils.findRequiredViewAsType(source, R.id.fl_jindou, "field 'jindouFloatView'", JindouFloatView.class);
    target.tvGuideWithdrawTitleGroup = Utils.findRequiredViewAsType(source, R.id.tv_guide_withdraw_title_group, "field 'tvGuideWithdrawTitleGroup'", TextView.class);
    target.tvGuideWithdrawContentGroup = Utils.findRequiredViewAsType(source, R.id.tv_guide_withdraw_content_group, "field 'tvGuideWithdrawContentGroup'", TextView.class);
    target.llProgressGuideWithdraw = Utils.findRequiredViewAsType(source, R.id.ll_progress_guide_withdraw, "field 'llProgressGuideWithdraw'", LinearLayout.class);
    target.tvMarquee = Utils.findRequiredViewAsType(source, R.id.tv_marquee, "field 'tvMarquee'", MarqueeTextView.class);
    view = Utils.findRequiredView(source, R.id.ll_withdraw_complaint, "field 'llWithdrawComplaint' and method 'onViewClicked'");
    target.llWithdrawComplaint = Utils.castView(view, R.id.ll_withdraw_complaint, "field 'llWithdrawComplaint'", LinearLayout.class);
    withdrawComplaintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The last four ids are wired for clicks only; the string names just the method and appears
    // only in the exception if the id is absent.
    view = Utils.findRequiredView(source, R.id.tv_new_user_sign, "method 'onViewClicked'");
    newUserSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onViewClicked'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_withdraw_detail, "method 'onViewClicked'");
    withdrawDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_withdraw_problem, "method 'onViewClicked'");
    withdrawProblemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // The first call set target to null, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field and listener cleanup so a repeat call is caught by the check above.
    this.target = null;

    // Fields are nulled in the order they were bound. Each assignment is independent, so the order
    // has no effect.
    target.llWithdrawContent = null;
    target.tvCoin = null;
    target.rlNewUserWithdrawTips = null;
    target.tvGoSign = null;
    target.tvTransferMoney = null;
    target.tvNewUserSignTips = null;
    target.ivRedPackage = null;
    target.tvMineTitle = null;
    target.flAdContainer = null;
    target.ivGoldPigAward = null;
    target.llRedPackageBox = null;
    target.activityEntranceConfigView = null;
    target.tvEnterInviteCode = null;
    target.llAutoPermissionLayout = null;
    target.tvAutoPermissionTips = null;
    target.ivAutoPermissionTips = null;
    target.rlGuideWithdraw = null;
    target.tvGuideWithdrawContent = null;
    target.tvGuideWithdrawProgressContent = null;
    target.progressBarGuideWithdraw = null;
    target.llGuideWithdrawBtn = null;
    target.tvGuideWithdrawBtnContent = null;
    target.tvGuideWithdrawBtnCountDown = null;
    target.tvGuideWithdrawTitle = null;
    target.jindouFloatView = null;
    target.tvGuideWithdrawTitleGroup = null;
    target.tvGuideWithdrawContentGroup = null;
    target.llProgressGuideWithdraw = null;
    target.tvMarquee = null;
    target.llWithdrawComplaint = null;

    // Detaching is needed because each anonymous listener captures target and would keep the
    // fragment reachable from its views.
    goSignView.setOnClickListener(null);
    goSignView = null;
    mineTitleView.setOnClickListener(null);
    mineTitleView = null;
    enterInviteCodeView.setOnClickListener(null);
    enterInviteCodeView = null;
    autoPermissionLayoutView.setOnClickListener(null);
    autoPermissionLayoutView = null;
    guideWithdrawBtnView.setOnClickListener(null);
    guideWithdrawBtnView = null;
    withdrawComplaintView.setOnClickListener(null);
    withdrawComplaintView = null;
    newUserSignView.setOnClickListener(null);
    newUserSignView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    withdrawDetailView.setOnClickListener(null);
    withdrawDetailView = null;
    // After the last pair all ten stored views are detached and cleared, so this instance holds no
    // view or fragment references.
    withdrawProblemView.setOnClickListener(null);
    withdrawProblemView = null;
  }
}
