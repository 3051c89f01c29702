package com.quavafen.stepaward.module.dialog.guide.show;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obraren.sceneadsdk.view.ticker.TickerView;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.module.dialog.guide.GuideRewardUtils;
import com.quavafen.stepaward.module.dialog.guide.tip.GuideRewardTipDialog;

import butterknife.ButterKnife;

/**
 * Shows the coins of the new-user guide reward; the button counts them toward the guided withdrawal and tells
 * where they went.
 */
public class GuideShowRewardDialogActivity extends AppCompatActivity {

    private static final String KEY_COIN = "coin";
    private static final String KEY_MONEY = "money";

    FrameLayout mFlAdLayout;
    TickerView mTvCoinTitleReward;
    TextView mTvButton;

    private int coin;

    public static void start(Context context, int coin, float money) {
        Intent intent = new Intent(context, GuideShowRewardDialogActivity.class);
        intent.putExtra(KEY_COIN, coin);
        intent.putExtra(KEY_MONEY, money);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_show_reward_dialog);
        ButterKnife.bind(this);
        coin = getIntent().getIntExtra(KEY_COIN, 0);
        mTvCoinTitleReward.setText(String.valueOf(coin));
    }

    void onViewClicked(View view) {
        GuideRewardUtils.setProgress(coin);
        GuideRewardUtils.statisticsWithdraw(this, "领取引导奖励");
        GuideRewardTipDialog tipDialog = new GuideRewardTipDialog(this, coin, getIntent().getFloatExtra(KEY_MONEY, 0f));
        tipDialog.setOnDismissListener(dialog -> finish());
        tipDialog.show();
    }
}
