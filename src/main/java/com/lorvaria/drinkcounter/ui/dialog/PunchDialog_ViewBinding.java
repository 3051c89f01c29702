/*
 * Looks up the views of the punch dialog's layout and stores them in fields of a PunchDialog, then
 * later clears them again. The constructor resolves each id against a root view and fails at once
 * when a required view is absent or has the wrong type. For four volume text views it also
 * installs a debouncing click listener that forwards to the dialog's onClick. Those four views are
 * kept in this object's own fields so that unbind, which must run once after binding, can detach
 * their listeners and drop every reference.
 */
package com.lorvaria.drinkcounter.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvaria.drinkcounter.R;
import com.lorvaria.drinkcounter.ui.custom.RulerView;

public class PunchDialog_ViewBinding implements Unbinder {
  /**
   * The dialog being bound; set by the constructor and cleared by unbind, so null here means
   * unbind has already run.
   */
  private PunchDialog target;

  /**
   * Kept only so unbind can remove the click listener set on this view; the next three fields
   * serve the same purpose for the other volume options.
   */
  private View lowMLView;

  private View mediumMLView;

  private View highMLView;

  private View xHighMLView;

  @UiThread
  public PunchDialog_ViewBinding(PunchDialog target) {
    // Uses the dialog window's decor view as the search root, so the dialog's content must already
    // be set and getWindow() must return a window when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PunchDialog_ViewBinding(final PunchDialog target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws when the id is not found under source or the view is
    // not of the given class; the quoted text names the field in that error message.
    target.waterBtn = Utils.findRequiredViewAsType(source, R.id.ll_dialog_punch_water, "field 'waterBtn'", LinearLayout.class);
    target.milkBtn = Utils.findRequiredViewAsType(source, R.id.ll_dialog_punch_milk, "field 'milkBtn'", LinearLayout.class);
    target.juiceBtn = Utils.findRequiredViewAsType(source, R.id.ll_dialog_punch_juice, "field 'juiceBtn'", LinearLayout.class);
    target.soyMilkBtn = Utils.findRequiredViewAsType(source, R.id.ll_dialog_punch_soy_milk, "field 'soyMilkBtn'", LinearLayout.class);
    target.coffeeBtn = Utils.findRequiredViewAsType(source, R.id.ll_dialog_punch_coffee, "field 'coffeeBtn'", LinearLayout.class);
    target.teaBtn = Utils.findRequiredViewAsType(source, R.id.ll_dialog_punch_tea, "field 'teaBtn'", LinearLayout.class);
    target.cokeBtn = Utils.findRequiredViewAsType(source, R.id.ll_dialog_punch_coke, "field 'cokeBtn'", LinearLayout.class);
    target.milkTeaBtn = Utils.findRequiredViewAsType(source, R.id.ll_dialog_punch_milk_tea, "field 'milkTeaBtn'", LinearLayout.class);
    target.confirmBtn = Utils.findRequiredViewAsType(source, R.id.tv_punch_confirm_btn, "field 'confirmBtn'", TextView.class);
    target.closeBtn = Utils.findRequiredViewAsType(source, R.id.iv_dialog_punch_close, "field 'closeBtn'", ImageView.class);
    // The lookup and the cast are split here because the same view is needed both as a typed field
    // and as the listener owner saved in lowMLView.
    view = Utils.findRequiredView(source, R.id.tv_dialog_punch_100_ml, "field 'lowMLTv' and method 'onClick'");
    target.lowMLTv = Utils.castView(view, R.id.tv_dialog_punch_100_ml, "field 'lowMLTv'", TextView.class);
    lowMLView = view;
    // The debouncing listener filters out repeated rapid taps and calls doClick only for accepted
    // ones; all four volume views share one onClick, which receives the tapped view to tell them
    // apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dialog_punch_200_ml, "field 'mediumMLTv' and method 'onClick'");
    target.mediumMLTv = Utils.castView(view, R.id.tv_dialog_punch_200_ml, "field 'mediumMLTv'", TextView.class);
    mediumMLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dialog_punch_250_ml, "field 'highMLTv' and method 'onClick'");
    target.highMLTv = Utils.castView(view, R.id.tv_dialog_punch_250_ml, "field 'highMLTv'", TextView.class);
    highMLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dialog_punch_330_ml, "field 'xHighMLTv' and method 'onClick'");
    target.xHighMLTv = Utils.castView(view, R.id.tv_dialog_punch_330_ml, "field 'xHighMLTv'", TextView.class);
    xHighMLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The remaining lookups only fill fields; no listener is attached to these views here.
    target.actualMLTv = Utils.findRequiredViewAsType(source, R.id.tv_dialog_punch_act_ml, "field 'actualMLTv'", TextView.class);
    target.iptMLTv = Utils.findRequiredViewAsType(source, R.id.tv_dialog_punch_ipt_ml, "field 'iptMLTv'", TextView.class);
    target.titleTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_dialog_punch_time, "field 'titleTimeTv'", TextView.class);
    target.waterTv = Utils.findRequiredViewAsType(source, R.id.tv_dialog_punch_water, "field 'waterTv'", TextView.class);
    target.milkTv = Utils.findRequiredViewAsType(source, R.id.tv_dialog_punch_milk, "field 'milkTv'", TextView.class);
    target.soyMilkTv = Utils.findRequiredViewAsType(source, R.id.tv_dialog_punch_soy_milk, "field 'soyMilkTv'", TextView.class);
    target.juiceTv = Utils.findRequiredViewAsType(source, R.id.tv_dialog_punch_juice, "field 'juiceTv'", TextView.class);
    target.coffeeTv = Utils.findRequiredViewAsType(source, R.id.tv_dialog_punch_coffee, "field 'coffeeTv'", TextView.class);
    target.teaTv = Utils.findRequiredViewAsType(source, R.id.tv_dialog_punch_tea, "field 'teaTv'", TextView.class);
    target.cokeTv = Utils.findRequiredViewAsType(source, R.id.tv_dialog_punch_coke, "field 'cokeTv'", TextView.class);
    target.milkTeaTv = Utils.findRequiredViewAsType(source, R.id.tv_dialog_punch_milk_tea, "field 'milkTeaTv'", TextView.class);
    target.rulerView = Utils.findRequiredViewAsType(source, R.id.custom_punch_ruler, "field 'rulerView'", RulerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PunchDialog target = this.target;
    // A second unbind finds target already null and throws, which is why target is cleared before
    // any other step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.waterBtn = null;
    target.milkBtn = null;
    target.juiceBtn = null;
    target.soyMilkBtn = null;
    target.coffeeBtn = null;
    target.teaBtn = null;
    target.cokeBtn = null;
    target.milkTeaBtn = null;
    target.confirmBtn = null;
    target.closeBtn = null;
    target.lowMLTv = null;
    target.mediumMLTv = null;
    target.highMLTv = null;
    target.xHighMLTv = null;
    target.actualMLTv = null;
    target.iptMLTv = null;
    target.titleTimeTv = null;
    target.waterTv = null;
    target.milkTv = null;
    target.soyMilkTv = null;
    target.juiceTv = null;
    target.coffeeTv = null;
    target.teaTv = null;
    target.cokeTv = null;
    target.milkTeaTv = null;
    target.rulerView = null;

    // Each listener captures the dialog, so listeners are removed before the saved views are
    // dropped; otherwise the views would keep the dialog reachable after unbind.
    lowMLView.setOnClickListener(null);
    lowMLView = null;
    mediumMLView.setOnClickListener(null);
    mediumMLView = null;
    highMLView.setOnClickListener(null);
    highMLView = null;
    xHighMLView.setOnClickListener(null);
    xHighMLView = null;
  }
}
