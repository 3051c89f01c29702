/*
 * Binds views in a FakeMineFragment layout to the fragment's fields, ButterKnife style, and sends
 * clicks on ten of those views to its single onViewClicked. The constructor looks up each id in
 * the source view and casts it where a field takes it. It keeps every clickable view in a private
 * field. unbind then nulls the fragment's fields, detaches each listener and drops those
 * references. unbind may run once per binding; a second call throws IllegalStateException.
 */
package com.quavafen.stepaward.module.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavafen.stepaward.R;

public class FakeMineFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, where a null value marks the binding as already
   * used.
   */
  private FakeMineFragment target;

  /**
   * Clickable views are kept only so unbind can detach their listeners; the last four have no
   * fragment field behind them.
   */
  private View nickNameView;
  private View avatarView;
  private View mineTitleView;
  private View logoutView;
  private View debugInfoView;
  private View logoutZxView;
  private View menuItem1View;
  private View menuItem2View;
  private View menuItem3View;
  private View menuItem4View;

  /**
   * Each findRequired lookup throws if its id is missing from source, and the cast throws on a
   * type mismatch. A failure part way leaves the fields assigned so far in place.
   */
  @UiThread
  public FakeMineFragment_ViewBinding(final FakeMineFragment target, View source) {
    this.target = target;

    target.tvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'tvCoin'", TextView.class);
    target.imBg = Utils.findRequiredViewAsType(source, R.id.imageView5, "field 'imBg'", ImageView.class);
    // One local holds each clickable view from lookup through cast, storage and listener setup.
    View view;
    view = Utils.findRequiredView(source, R.id.textView6, "field 'tvNickName' and method 'onViewClicked'");
    target.tvNickName = Utils.castView(view, R.id.textView6, "field 'tvNickName'", TextView.class);
    nickNameView = view;
    // ButterKnife's DebouncingOnClickListener filters out rapid repeat clicks before forwarding.
    // Every listener here calls the same onViewClicked, which must tell views apart by the View it
    // receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView4, "field 'ivAvatar' and method 'onViewClicked'");
    target.ivAvatar = Utils.castView(view, R.id.imageView4, "field 'ivAvatar'", ImageView.class);
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_title, "field 'tvMineTitle' and method 'onViewClicked'");
    target.tvMineTitle = Utils.castView(view, R.id.tv_mine_title, "field 'tvMineTitle'", TextView.class);
    mineTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'onViewClicked'");
    target.tvLogout = Utils.castView(view, R.id.tv_logout, "field 'tvLogout'", TextView.class);
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_setting_debug_info, "field 'mActivitySettingDebugInfo' and method 'onViewClicked'");
    target.mActivitySettingDebugInfo = Utils.castView(view, R.id.activity_setting_debug_info, "field 'mActivitySettingDebugInfo'", RelativeLayout.class);
    debugInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.relativeLayout5, "field 'viLogoutZX' and method 'onViewClicked'");
    target.viLogoutZX = Utils.castView(view, R.id.relativeLayout5, "field 'viLogoutZX'", RelativeLayout.class);
    logoutZxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // beanLayout is bound for display only, so it gets no listener and no stored view.
    target.beanLayout = Utils.findRequiredViewAsType(source, R.id.layout_mine_bean, "field 'beanLayout'", LinearLayout.class);
    // From here the ids are wired only for clicks with no field; the message string names just the
    // method for the exception text.
    view = Utils.findRequiredView(source, R.id.relativeLayout, "method 'onViewClicked'");
    menuItem1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.relativeLayout2, "method 'onViewClicked'");
    menuItem2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.relativeLayout3, "method 'onViewClicked'");
    menuItem3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.relativeLayout4, "method 'onViewClicked'");
    menuItem4View = view;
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
    FakeMineFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so that the check above catches any repeat call.
    this.target = null;

    // Nulling the fields keeps the fragment from holding views after they are released.
    target.tvCoin = null;
    target.imBg = null;
    target.tvNickName = null;
    target.ivAvatar = null;
    target.tvMineTitle = null;
    target.tvLogout = null;
    target.mActivitySettingDebugInfo = null;
    target.viLogoutZX = null;
    target.beanLayout = null;

    // Each anonymous listener captures target, so detaching them stops the views from keeping the
    // fragment reachable.
    nickNameView.setOnClickListener(null);
    nickNameView = null;
    avatarView.setOnClickListener(null);
    avatarView = null;
    mineTitleView.setOnClickListener(null);
    mineTitleView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    debugInfoView.setOnClickListener(null);
    debugInfoView = null;
    logoutZxView.setOnClickListener(null);
    logoutZxView = null;
    menuItem1View.setOnClickListener(null);
    menuItem1View = null;
    menuItem2View.setOnClickListener(null);
    menuItem2View = null;
    menuItem3View.setOnClickListener(null);
    menuItem3View = null;
    menuItem4View.setOnClickListener(null);
    menuItem4View = null;
  }
}
