package com.obraren.sceneadsdk.WinningDialog;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.base.BaseActivity;
import com.obraren.sceneadsdk.core.b;

import org.json.JSONObject;

/**
 * Dialog that tells the user the coins won. The extra "configString" holds its config: reward,
 * isShowMoreBtn and moreBtnText for the button that closes it, isShowAd and flowPosition for the
 * banner ad shown under it.
 */
public class GeneralWinningDialog extends BaseActivity {
    private com.obraren.sceneadsdk.core.a adWorker;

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
        TextView rewardText = findViewById(R.id.tv_reward);
        rewardText.setText(getString(R.string.sceneadsdk_winning_reward, config.optInt("reward")));
        TextView moreBtn = findViewById(R.id.tv_more_btn);
        moreBtn.setVisibility(config.optInt("isShowMoreBtn") == 1 ? View.VISIBLE : View.GONE);
        moreBtn.setText(config.optString("moreBtnText"));
        moreBtn.setOnClickListener(v -> finish());
        findViewById(R.id.iv_close).setOnClickListener(v -> finish());
        String flowPosition = config.optString("flowPosition");
        if (config.optInt("isShowAd") == 1 && flowPosition.length() > 0) {
            b params = new b();
            params.setBannerContainer((FrameLayout) findViewById(R.id.fl_ad_container));
            adWorker = new com.obraren.sceneadsdk.core.a(this, flowPosition, params, new com.obraren.sceneadsdk.ad.listener.c() {
                @Override
                public void onAdLoaded() {
                    adWorker.show();
                }
            });
            adWorker.load();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adWorker != null) {
            adWorker.destroy();
        }
    }
}
