/*
 * Connects the sign-in result dialog activity's fields to its layout views, including a TickerView
 * for the reward amount. Three buttons send their clicks to the activity's onViewClicked method
 * through debouncing listeners. The constructor does all lookups and casts at once and fails on
 * the first id that is missing. unbind later clears every field and detaches the three listeners,
 * and it must not be called twice.
 */
package com.quavafen.stepaward.module.dialog.sign;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.quavafen.stepaward.R;
import com.obraren.sceneadsdk.view.ticker.TickerView;

public class SignInResultDialogActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity between construction and unbind. The three View fields exist only so that
   * unbind can detach their click listeners.
   */
  private SignInResultDialogActivity target;

  private View moreView;
  private View giveUpView;
  private View doubleView;

  @UiThread
  public SignInResultDialogActivity_ViewBinding(SignInResultDialogActivity target) {
    // Uses the decor view as the search root, so this overload needs the content view to be set up
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignInResultDialogActivity_ViewBinding(final SignInResultDialogActivity target, View source) {
    this.target = target;

    View view;
    target.mFlAdLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.fl_sign_award_ad_layout, "field 'mFlAdLayout'", FrameLayout.class);
    target.mRlDoubleBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_sign_award_double_btn, "field 'mRlDoubleBtn'", RelativeLayout.class);
    // The view at this id must be a TickerView rather than a plain TextView. Otherwise the type
    // check throws when the binding is built.
    target.tvRewardCoin = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_reward_coin, "field 'tvRewardCoin'", TickerView.class);
    target.tvMultiple = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_multiple, "field 'tvMultiple'", TextView.class);
    // More, give up and double all go to the same onViewClicked method. The activity must branch
    // on the clicked view's id.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_more_btn, "field 'tvMoreBtn' and method 'onViewClicked'");
    target.tvMoreBtn = butterknife.internal.Utils.castView(view, R.id.tv_more_btn, "field 'tvMoreBtn'", TextView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_give_up, "field 'tvGiveUp' and method 'onViewClicked'");
    target.tvGiveUp = butterknife.internal.Utils.castView(view, R.id.tv_give_up, "field 'tvGiveUp'", TextView.class);
    giveUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_double_btn, "field 'mTvSignDoubleBtn' and method 'onViewClicked'");
    target.mTvSignDoubleBtn = butterknife.internal.Utils.castView(view, R.id.tv_double_btn, "field 'mTvSignDoubleBtn'", TextView.class);
    doubleView = view;
    // Debouncing keeps a fast repeat tap on the double button from calling the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInResultDialogActivity target = this.target;
    // Guards against a repeated unbind. Without it, the listener removal below would fail on views
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlAdLayout = null;
    target.mRlDoubleBtn = null;
    target.tvRewardCoin = null;
    target.tvMultiple = null;
    target.tvMoreBtn = null;
    target.tvGiveUp = null;
    target.mTvSignDoubleBtn = null;

    // Detaching the listeners releases their references to the activity, so it is not held by its
    // own views.
    moreView.setOnClickListener(null);
    moreView = null;
    giveUpView.setOnClickListener(null);
    giveUpView = null;
    doubleView.setOnClickListener(null);
    doubleView = null;
  }
}
