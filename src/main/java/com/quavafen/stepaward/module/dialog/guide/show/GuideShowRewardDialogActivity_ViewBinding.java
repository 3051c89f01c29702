/*
 * Binds the reward dialog activity's view fields to views found under a root view and sends taps
 * on the read-now button to the activity's onViewClicked. The constructor looks each view up by id
 * and fails if one is missing or has the wrong type. It keeps the button so that unbind can detach
 * its listener. unbind clears the activity's fields, and a second call throws.
 */
package com.quavafen.stepaward.module.dialog.guide.show;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavafen.stepaward.R;
import com.obraren.sceneadsdk.view.ticker.TickerView;

public class GuideShowRewardDialogActivity_ViewBinding implements Unbinder {
    private GuideShowRewardDialogActivity target;

    private View readNowButton;

    @UiThread
    public GuideShowRewardDialogActivity_ViewBinding(GuideShowRewardDialogActivity target) {
        // The one-argument form searches the window's decor view, so the activity's content view
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GuideShowRewardDialogActivity_ViewBinding(final GuideShowRewardDialogActivity target, View source) {
        this.target = target;

        View view;
        target.mFlAdLayout = Utils.findRequiredViewAsType(source, R.id.fl_guide_reward_layout, "field 'mFlAdLayout'", FrameLayout.class);
        target.mTvCoinTitleReward = Utils.findRequiredViewAsType(source, R.id.tv_guide_reward_dialog_title, "field 'mTvCoinTitleReward'", TickerView.class);
        // The button is fetched once as a plain View and then cast, so the field and the click
        // listener share the same instance.
        view = Utils.findRequiredView(source, R.id.tv_guide_reward_read_now_btn, "field 'mTvButton' and method 'onViewClicked'");
        target.mTvButton = Utils.castView(view, R.id.tv_guide_reward_read_now_btn, "field 'mTvButton'", TextView.class);
        readNowButton = view;
        // DebouncingOnClickListener filters out rapid repeat taps before they reach the activity.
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
        GuideShowRewardDialogActivity target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFlAdLayout = null;
        target.mTvCoinTitleReward = null;
        target.mTvButton = null;

        // Removing the listener drops the anonymous listener's reference to the activity.
        readNowButton.setOnClickListener(null);
        readNowButton = null;
    }
}
