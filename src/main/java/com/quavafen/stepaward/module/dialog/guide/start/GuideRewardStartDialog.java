package com.quavafen.stepaward.module.dialog.guide.start;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.net.bean.guide.GuideRewardInfo;
import com.quavafen.stepaward.module.dialog.guide.show.GuideShowRewardDialogActivity;

import butterknife.ButterKnife;

/**
 * Offers a new user the guide reward (the money it is worth); closing it shows the coins awarded.
 */
public class GuideRewardStartDialog extends Dialog {

    TextView moneyTv;
    TextView mUserAgreementTv;
    LinearLayout llGuideUserReward;

    private final GuideRewardInfo rewardInfo;

    public GuideRewardStartDialog(Context context, GuideRewardInfo rewardInfo) {
        super(context, R.style.common_dialog_with_dim);
        this.rewardInfo = rewardInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_guide_reward_start);
        ButterKnife.bind(this);
        moneyTv.setText(String.valueOf(rewardInfo.getMoney()));
    }

    void onClose(View view) {
        dismiss();
        GuideShowRewardDialogActivity.start(getContext(), rewardInfo.getCoin(), rewardInfo.getMoney());
    }
}
