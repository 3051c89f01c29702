/*
 * Binds twenty views of MineInfoActivity into its fields and wires click handling for six of them.
 * The gender and sport-level buttons all forward to the activity's onClickItem with the clicked
 * view, so that method has to tell the buttons apart by the view it receives. Those six views are
 * also kept in this object's own fields, because unbind must detach their listeners after it has
 * cleared the activity's fields. The one-argument constructor searches the window's decor view. It
 * works only once the activity's content has been set.
 */
package com.lorvaria.drinkcounter.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvaria.drinkcounter.R;
import com.lorvaria.drinkcounter.ui.custom.RulerView;

public class MineInfoActivity_ViewBinding implements Unbinder {
  private MineInfoActivity target;

  /**
   * Kept only so unbind can remove the listeners; the activity's own fields are nulled first and
   * can't be used for that.
   */
  private View maleBtnView;
  private View femaleBtnView;
  private View neverBtnView;
  private View lowBtnView;
  private View mediumBtnView;
  private View highBtnView;

  @UiThread
  public MineInfoActivity_ViewBinding(MineInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineInfoActivity_ViewBinding(final MineInfoActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up, cast into the matching field, stored, and
    // given a listener.
    View view;
    target.infoBackBtn = Utils.findRequiredViewAsType(source, R.id.iv_info_back_btn, "field 'infoBackBtn'", ImageView.class);
    target.infoNextBtn = Utils.findRequiredViewAsType(source, R.id.tv_info_next_btn, "field 'infoNextBtn'", TextView.class);
    target.infoSettingContainer = Utils.findRequiredViewAsType(source, R.id.fl_mine_info_container, "field 'infoSettingContainer'", FrameLayout.class);
    target.genderPage = Utils.findRequiredViewAsType(source, R.id.cl_info_gender_setting, "field 'genderPage'", ConstraintLayout.class);
    target.weightPage = Utils.findRequiredViewAsType(source, R.id.ll_info_weight_setting, "field 'weightPage'", LinearLayout.class);
    target.sportPage = Utils.findRequiredViewAsType(source, R.id.cl_info_sport_setting, "field 'sportPage'", ConstraintLayout.class);
    target.finishPage = Utils.findRequiredViewAsType(source, R.id.ll_info_finish_setting, "field 'finishPage'", LinearLayout.class);
    // The description names both the field and onClickItem, so a missing id reports both in the
    // IllegalStateException.
    view = Utils.findRequiredView(source, R.id.iv_info_setting_male, "field 'maleBtn' and method 'onClickItem'");
    // castView throws IllegalStateException if the view found under this id is not an ImageView.
    target.maleBtn = Utils.castView(view, R.id.iv_info_setting_male, "field 'maleBtn'", ImageView.class);
    maleBtnView = view;
    // The debouncing listener drops further clicks that come in before it re-enables, so a quick
    // double tap reaches onClickItem once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickItem(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_info_setting_female, "field 'femaleBtn' and method 'onClickItem'");
    target.femaleBtn = Utils.castView(view, R.id.iv_info_setting_female, "field 'femaleBtn'", ImageView.class);
    femaleBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickItem(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_info_setting_sport_never, "field 'neverBtn' and method 'onClickItem'");
    // The four sport-level buttons are TextViews, while the two gender buttons are ImageViews;
    // each cast must match the layout.
    target.neverBtn = Utils.castView(view, R.id.tv_info_setting_sport_never, "field 'neverBtn'", TextView.class);
    neverBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickItem(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_info_setting_sport_low, "field 'lowBtn' and method 'onClickItem'");
    target.lowBtn = Utils.castView(view, R.id.tv_info_setting_sport_low, "field 'lowBtn'", TextView.class);
    lowBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickItem(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_info_setting_sport_medium, "field 'mediumBtn' and method 'onClickItem'");
    target.mediumBtn = Utils.castView(view, R.id.tv_info_setting_sport_medium, "field 'mediumBtn'", TextView.class);
    mediumBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickItem(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_info_setting_sport_high, "field 'highBtn' and method 'onClickItem'");
    target.highBtn = Utils.castView(view, R.id.tv_info_setting_sport_high, "field 'highBtn'", TextView.class);
    highBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickItem(clicked);
      }
    });
    // These remaining views receive no click handling and are bound plainly.
    target.maleCkd = Utils.findRequiredViewAsType(source, R.id.iv_info_setting_male_ckd, "field 'maleCkd'", ImageView.class);
    target.femaleCkd = Utils.findRequiredViewAsType(source, R.id.iv_info_setting_female_ckd, "field 'femaleCkd'", ImageView.class);
    target.finishImg = Utils.findRequiredViewAsType(source, R.id.iv_info_setting_finish_container, "field 'finishImg'", ImageView.class);
    target.welcomePage = Utils.findRequiredViewAsType(source, R.id.fl_info_welcome_container, "field 'welcomePage'", FrameLayout.class);
    target.curSportTv = Utils.findRequiredViewAsType(source, R.id.tv_info_setting_sport, "field 'curSportTv'", TextView.class);
    target.rulerView = Utils.findRequiredViewAsType(source, R.id.custom_weight_ruler, "field 'rulerView'", RulerView.class);
    target.curWeightTv = Utils.findRequiredViewAsType(source, R.id.tv_info_setting_weight, "field 'curWeightTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineInfoActivity target = this.target;
    // The null check runs before any listener is touched, so a second unbind throws here rather
    // than failing later on a cleared view field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.infoBackBtn = null;
    target.infoNextBtn = null;
    target.infoSettingContainer = null;
    target.genderPage = null;
    target.weightPage = null;
    target.sportPage = null;
    target.finishPage = null;
    target.maleBtn = null;
    target.femaleBtn = null;
    target.neverBtn = null;
    target.lowBtn = null;
    target.mediumBtn = null;
    target.highBtn = null;
    target.maleCkd = null;
    target.femaleCkd = null;
    target.finishImg = null;
    target.welcomePage = null;
    target.curSportTv = null;
    target.rulerView = null;
    target.curWeightTv = null;

    // Removing each listener releases the listener's hold on the activity, and clicks stop
    // reaching onClickItem once unbind has run.
    maleBtnView.setOnClickListener(null);
    maleBtnView = null;
    femaleBtnView.setOnClickListener(null);
    femaleBtnView = null;
    neverBtnView.setOnClickListener(null);
    neverBtnView = null;
    lowBtnView.setOnClickListener(null);
    lowBtnView = null;
    mediumBtnView.setOnClickListener(null);
    mediumBtnView = null;
    highBtnView.setOnClickListener(null);
    highBtnView = null;
  }
}
