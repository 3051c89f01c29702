/*
 * Binds sixteen views from the fragment's inflated root into DrinkFragment fields, and unbind
 * later releases them. The fragment passes its own root view because, unlike the activity
 * bindings, no constructor here looks up a window. Each lookup goes through the library's
 * required-view helpers, which throw IllegalStateException when an id is absent or has a different
 * view type. The helpers put the quoted field description into that exception's message, so a
 * layout mismatch points straight at the broken field.
 */
package com.lorvaria.drinkcounter.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvaria.drinkcounter.R;

public class DrinkFragment_ViewBinding implements Unbinder {
  private DrinkFragment target;

  @UiThread
  public DrinkFragment_ViewBinding(DrinkFragment target, View source) {
    // The target is stored so that unbind can reach the same fragment's fields later.
    this.target = target;

    // Every id must exist in the layout that source belongs to. A single missing id aborts the
    // constructor, and the fields assigned before it stay set.
    target.weekRecordEntrance = Utils.findRequiredViewAsType(source, R.id.ll_drink_week_record_entrance, "field 'weekRecordEntrance'", LinearLayout.class);
    target.dayRecordLayout = Utils.findRequiredViewAsType(source, R.id.ll_drink_day_record, "field 'dayRecordLayout'", LinearLayout.class);
    target.dayRecordView = Utils.findRequiredViewAsType(source, R.id.rv_drink_day_record_list, "field 'dayRecordView'", RecyclerView.class);
    target.firstRecordTip = Utils.findRequiredViewAsType(source, R.id.ll_drink_record_first_tip, "field 'firstRecordTip'", LinearLayout.class);
    target.drinkPunchBtn = Utils.findRequiredViewAsType(source, R.id.ll_drink_punch_btn, "field 'drinkPunchBtn'", LinearLayout.class);
    target.mineInfoEdtEntrance = Utils.findRequiredViewAsType(source, R.id.ll_edit_mine_info_entrance, "field 'mineInfoEdtEntrance'", LinearLayout.class);
    target.firstInfoTip = Utils.findRequiredViewAsType(source, R.id.ll_mine_info_first_tip, "field 'firstInfoTip'", LinearLayout.class);
    target.mineInfoLayout = Utils.findRequiredViewAsType(source, R.id.rl_mine_info_container, "field 'mineInfoLayout'", RelativeLayout.class);
    target.mineInfoTable = Utils.findRequiredViewAsType(source, R.id.cl_mine_info, "field 'mineInfoTable'", ConstraintLayout.class);
    target.mineWeightTxt = Utils.findRequiredViewAsType(source, R.id.tv_mine_weight, "field 'mineWeightTxt'", TextView.class);
    target.mineSportAmountTxt = Utils.findRequiredViewAsType(source, R.id.tv_mine_sport_amount, "field 'mineSportAmountTxt'", TextView.class);
    target.minePunchTimeTxt = Utils.findRequiredViewAsType(source, R.id.tv_mine_punch_time, "field 'minePunchTimeTxt'", TextView.class);
    target.targetMlTxt = Utils.findRequiredViewAsType(source, R.id.tv_drink_target_ml, "field 'targetMlTxt'", TextView.class);
    target.currentMlTxt = Utils.findRequiredViewAsType(source, R.id.tv_drink_current_ml, "field 'currentMlTxt'", TextView.class);
    target.topTipsTxt = Utils.findRequiredViewAsType(source, R.id.tv_drink_top_tips, "field 'topTipsTxt'", TextView.class);
    target.navHealthyBtn = Utils.findRequiredViewAsType(source, R.id.ll_nav_health, "field 'navHealthyBtn'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clears the stored target before nulling the fields, so a second unbind throws instead of
    // silently running again.
    DrinkFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to views of a layout that is being torn
    // down. A subclass overriding unbind must call this version, as @CallSuper requires.
    target.weekRecordEntrance = null;
    target.dayRecordLayout = null;
    target.dayRecordView = null;
    target.firstRecordTip = null;
    target.drinkPunchBtn = null;
    target.mineInfoEdtEntrance = null;
    target.firstInfoTip = null;
    target.mineInfoLayout = null;
    target.mineInfoTable = null;
    target.mineWeightTxt = null;
    target.mineSportAmountTxt = null;
    target.minePunchTimeTxt = null;
    target.targetMlTxt = null;
    target.currentMlTxt = null;
    target.topTipsTxt = null;
    target.navHealthyBtn = null;
  }
}
