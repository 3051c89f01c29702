package com.quavafen.stepaward.module.dialog.guide.tip;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.quavafen.stepaward.R;

import butterknife.ButterKnife;

/**
 * Tells where the guide reward went: the money it is worth and the coins added to the account.
 */
public class GuideRewardTipDialog extends Dialog {

    TextView mTvRmbContent;
    TextView mTvRewardContent;

    private final int coin;
    private final float money;

    public GuideRewardTipDialog(Context context, int coin, float money) {
        super(context, R.style.common_dialog_with_dim);
        this.coin = coin;
        this.money = money;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_guide_reward_tip);
        ButterKnife.bind(this);
        mTvRmbContent.setText(getContext().getString(R.string.steps_guide_rmb, money));
        mTvRewardContent.setText(getContext().getString(R.string.steps_guide_reward, coin));
    }
}
