/*
 * Binds three views of the start dialog to its fields and routes taps on the bottom button to
 * onClose. Every lookup is required, so a layout missing one of these ids fails at construction.
 * The button is stored only here, and unbind uses it to remove the listener after nulling the
 * dialog's fields. unbind may run once.
 */
package com.quavafen.stepaward.module.dialog.guide.start;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavafen.stepaward.R;

public class GuideRewardStartDialog_ViewBinding implements Unbinder {
    private GuideRewardStartDialog target;

    private View bottomButton;

    @UiThread
    public GuideRewardStartDialog_ViewBinding(GuideRewardStartDialog target) {
        // Searching from the window's decor view requires the dialog's content view to be set
        // before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GuideRewardStartDialog_ViewBinding(final GuideRewardStartDialog target, View source) {
        this.target = target;

        View view;
        target.moneyTv = Utils.findRequiredViewAsType(source, R.id.rmb_num, "field 'moneyTv'", TextView.class);
        target.mUserAgreementTv = Utils.findRequiredViewAsType(source, R.id.user_agreement, "field 'mUserAgreementTv'", TextView.class);
        target.llGuideUserReward = Utils.findRequiredViewAsType(source, R.id.ll_guide_user_reward, "field 'llGuideUserReward'", LinearLayout.class);
        // The dialog has no field for bottom_btn, so this binding keeps the only reference it
        // needs for unbinding.
        view = Utils.findRequiredView(source, R.id.bottom_btn, "method 'onClose'");
        bottomButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClose(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GuideRewardStartDialog target = this.target;
        // A cleared target marks a finished unbind, so a repeated call fails here instead of
        // touching nulled state.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.moneyTv = null;
        target.mUserAgreementTv = null;
        target.llGuideUserReward = null;

        bottomButton.setOnClickListener(null);
        bottomButton = null;
    }
}
