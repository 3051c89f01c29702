/*
 * Binds the tip dialog's two text views to its fields. There are no click handlers, so unbind only
 * nulls the fields and rejects a second call.
 */
package com.quavafen.stepaward.module.dialog.guide.tip;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavafen.stepaward.R;

public class GuideRewardTipDialog_ViewBinding implements Unbinder {
    private GuideRewardTipDialog target;

    @UiThread
    public GuideRewardTipDialog_ViewBinding(GuideRewardTipDialog target) {
        // The dialog's window must already hold its content view, because the lookup starts from
        // the decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GuideRewardTipDialog_ViewBinding(GuideRewardTipDialog target, View source) {
        this.target = target;

        target.mTvRmbContent = Utils.findRequiredViewAsType(source, R.id.tv_rmb_content, "field 'mTvRmbContent'", TextView.class);
        target.mTvRewardContent = Utils.findRequiredViewAsType(source, R.id.tv_reward_content, "field 'mTvRewardContent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GuideRewardTipDialog target = this.target;
        // A null target means the bindings were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvRmbContent = null;
        target.mTvRewardContent = null;
    }
}
