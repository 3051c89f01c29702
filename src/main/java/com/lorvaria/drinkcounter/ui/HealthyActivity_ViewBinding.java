/*
 * Binds six views of HealthyActivity into its fields, and unbind releases them. The one-argument
 * constructor searches the window's decor view. It therefore needs the activity's content already
 * set, or the required lookups throw IllegalStateException naming the missing field.
 */
package com.lorvaria.drinkcounter.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvaria.drinkcounter.R;

public class HealthyActivity_ViewBinding implements Unbinder {
  private HealthyActivity target;

  @UiThread
  public HealthyActivity_ViewBinding(HealthyActivity target) {
    // Delegates to the two-argument form, using the whole window as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HealthyActivity_ViewBinding(HealthyActivity target, View source) {
    this.target = target;

    target.backBtn = Utils.findRequiredViewAsType(source, R.id.iv_healthy_back_btn, "field 'backBtn'", ImageView.class);
    target.drinkMlTxt = Utils.findRequiredViewAsType(source, R.id.tv_healthy_ml, "field 'drinkMlTxt'", TextView.class);
    target.drinkTimes = Utils.findRequiredViewAsType(source, R.id.tv_healthy_times, "field 'drinkTimes'", TextView.class);
    target.goodStateView = Utils.findRequiredViewAsType(source, R.id.rl_healthy_good_state, "field 'goodStateView'", RelativeLayout.class);
    target.badStateView = Utils.findRequiredViewAsType(source, R.id.rl_healthy_bad_state, "field 'badStateView'", RelativeLayout.class);
    target.chartView = Utils.findRequiredViewAsType(source, R.id.rv_healthy_week_chart, "field 'chartView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A repeated unbind throws because target is already null, and the fields are then nulled so
    // the activity stops holding its views.
    HealthyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.drinkMlTxt = null;
    target.drinkTimes = null;
    target.goodStateView = null;
    target.badStateView = null;
    target.chartView = null;
  }
}
