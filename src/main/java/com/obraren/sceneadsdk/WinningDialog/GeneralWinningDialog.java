package com.obraren.sceneadsdk.WinningDialog;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.WinningDialog.controller.WinningDialogController;
import com.obraren.sceneadsdk.WinningDialog.event.WinningDialogEvent;
import com.obraren.sceneadsdk.base.BaseActivity;
import com.obraren.sceneadsdk.core.AdWorkerParams;
import com.obraren.sceneadsdk.util.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Dialog that tells the user the coins won. The extra "configString" holds its config: reward,
 * isShowMoreBtn and moreBtnText for the button that closes it, isShowDoubleBtn for the button that
 * asks to double the reward, isShowAd and flowPosition for the banner ad shown under it.
 */
public class GeneralWinningDialog extends BaseActivity {
    private com.obraren.sceneadsdk.core.AdWorker adWorker;
    private TextView rewardText;
    private int reward;
    private boolean doubling;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sceneadsdk_general_winning_dialog);
        JSONObject config;
        try {
            config = new JSONObject(String.valueOf(getIntent().getStringExtra("configString")));
        } catch (Exception e) {
            config = new JSONObject();
        }
        rewardText = findViewById(R.id.tv_reward);
        reward = config.optInt("reward");
        rewardText.setText(getString(R.string.sceneadsdk_winning_reward, reward));
        TextView doubleBtn = findViewById(R.id.tv_double_btn);
        doubleBtn.setVisibility(config.optInt("isShowDoubleBtn") == 1 ? View.VISIBLE : View.GONE);
        String doubleRequest = config.toString();
        doubleBtn.setOnClickListener(v -> {
            doubling = true;
            WinningDialogController.getIns(this).thirdPartyDouble(doubleRequest);
        });
        EventBus.getDefault().register(this);
        TextView moreBtn = findViewById(R.id.tv_more_btn);
        moreBtn.setVisibility(config.optInt("isShowMoreBtn") == 1 ? View.VISIBLE : View.GONE);
        moreBtn.setText(config.optString("moreBtnText"));
        moreBtn.setOnClickListener(v -> finish());
        findViewById(R.id.iv_close).setOnClickListener(v -> finish());
        String flowPosition = config.optString("flowPosition");
        if (config.optInt("isShowAd") == 1 && flowPosition.length() > 0) {
            AdWorkerParams params = new AdWorkerParams();
            params.setBannerContainer((FrameLayout) findViewById(R.id.fl_ad_container));
            adWorker = new com.obraren.sceneadsdk.core.AdWorker(this, flowPosition, params, new com.obraren.sceneadsdk.ad.listener.AdWorkerListener() {
                @Override
                public void onAdLoaded() {
                    adWorker.show();
                }
            });
            adWorker.load();
        }
    }

    /**
     * The answer to this dialog's double request: the doubled reward, or the refusal.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWinningDialogEvent(WinningDialogEvent event) {
        if (!doubling || event.getWhat() == WinningDialogEvent.START) {
            return;
        }
        doubling = false;
        if (event.getWhat() == WinningDialogEvent.SUCCESS) {
            rewardText.setText(getString(R.string.sceneadsdk_winning_reward, reward * 2));
        } else {
            ToastUtils.makeText(this, getString(R.string.sceneadsdk_double_fail), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (adWorker != null) {
            adWorker.destroy();
        }
    }
}
