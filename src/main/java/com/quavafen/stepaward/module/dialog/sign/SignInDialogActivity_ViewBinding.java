/*
 * Connects the sign-in dialog activity's fields to views in its layout, and sends clicks on four
 * of those views to the activity's single onViewClicked method. The constructor finds each
 * required view by id under the given root and casts it to the field's type. For each clickable
 * view it also keeps a reference here and attaches a debouncing click listener. unbind reverses
 * this work, clearing the activity's fields and detaching the listeners, and it may run only once
 * per binding.
 */
package com.quavafen.stepaward.module.dialog.sign;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.quavafen.stepaward.R;

/**
 * Holds the activity until unbind. The four View fields keep the clickable views so that unbind
 * can remove their listeners later.
 */
public class SignInDialogActivity_ViewBinding implements Unbinder {
    private SignInDialogActivity target;

    private View closeView;
    private View normalSignView;
    private View moreView;
    private View advanceSignView;

    @UiThread
    public SignInDialogActivity_ViewBinding(SignInDialogActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set. Otherwise the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SignInDialogActivity_ViewBinding(final SignInDialogActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or the view is not
        // the given class. The quoted text only names the field in that error message.
        target.mFlAdLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.fl_sign_award_ad_layout, "field 'mFlAdLayout'", FrameLayout.class);
        // Clickable views are first found as plain Views and then cast. The untyped reference is
        // kept so unbind can clear its listener.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_dialog_close_btn, "field 'ivDialogClose' and method 'onViewClicked'");
        target.ivDialogClose = butterknife.internal.Utils.castView(view, R.id.iv_dialog_close_btn, "field 'ivDialogClose'", ImageView.class);
        closeView = view;
        // A debouncing listener ignores clicks that come right after an accepted one, so a quick
        // double tap reaches onViewClicked once. All four buttons share that handler, which tells
        // them apart by the view it is given.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mRlDoubleBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_sign_award_double_btn, "field 'mRlDoubleBtn'", RelativeLayout.class);
        view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_normal_sign, "field 'mTvNormalSignBtn' and method 'onViewClicked'");
        target.mTvNormalSignBtn = butterknife.internal.Utils.castView(view, R.id.tv_normal_sign, "field 'mTvNormalSignBtn'", TextView.class);
        normalSignView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_more_btn, "field 'tvMoreBtn' and method 'onViewClicked'");
        target.tvMoreBtn = butterknife.internal.Utils.castView(view, R.id.tv_more_btn, "field 'tvMoreBtn'", TextView.class);
        moreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTodayRemain = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_today_remain, "field 'tvTodayRemain'", TextView.class);
        view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_advance_sign_btn, "field 'mTvAdvanceSignBtn' and method 'onViewClicked'");
        target.mTvAdvanceSignBtn = butterknife.internal.Utils.castView(view, R.id.tv_advance_sign_btn, "field 'mTvAdvanceSignBtn'", TextView.class);
        advanceSignView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvAdvanceSignTip = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_advance_sign_tip, "field 'mTvAdvanceSignTip'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SignInDialogActivity target = this.target;
        // A second call throws rather than doing nothing, because the first call sets target to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared before the fields, so the binding no longer refers to the activity
        // even while the clearing runs.
        this.target = null;

        target.mFlAdLayout = null;
        target.ivDialogClose = null;
        target.mRlDoubleBtn = null;
        target.mTvNormalSignBtn = null;
        target.tvMoreBtn = null;
        target.tvTodayRemain = null;
        target.mTvAdvanceSignBtn = null;
        target.mTvAdvanceSignTip = null;

        // Removing each listener drops the anonymous class that refers to the activity. Nulling
        // the stored view releases the view itself.
        closeView.setOnClickListener(null);
        closeView = null;
        normalSignView.setOnClickListener(null);
        normalSignView = null;
        moreView.setOnClickListener(null);
        moreView = null;
        advanceSignView.setOnClickListener(null);
        advanceSignView = null;
    }
}
