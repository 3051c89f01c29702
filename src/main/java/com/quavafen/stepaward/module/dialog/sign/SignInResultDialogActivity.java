package com.quavafen.stepaward.module.dialog.sign;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.obraren.sceneadsdk.WinningDialog.controller.WinningDialogController;
import com.obraren.sceneadsdk.WinningDialog.event.WinningDialogEvent;
import com.obraren.sceneadsdk.view.ticker.TickerView;
import com.quavafen.stepaward.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import butterknife.ButterKnife;

/**
 * The sign-in result: the coins awarded, and an offer to multiply them (shown when the multiple is above 1); the
 * multiplied coins or the refusal show when the answer arrives.
 */
public class SignInResultDialogActivity extends AppCompatActivity {

    public static final String KEY_COIN = "coin";
    public static final String KEY_MULTIPLE = "multiple";

    FrameLayout mFlAdLayout;
    RelativeLayout mRlDoubleBtn;
    TickerView tvRewardCoin;
    TextView tvMultiple;
    TextView tvMoreBtn;
    TextView tvGiveUp;
    TextView mTvSignDoubleBtn;

    private int coin;
    private int multiple;
    private boolean doubling;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in_result_dialog);
        ButterKnife.bind(this);
        coin = getIntent().getIntExtra(KEY_COIN, 0);
        multiple = getIntent().getIntExtra(KEY_MULTIPLE, 1);
        tvRewardCoin.setText(String.valueOf(coin));
        tvMultiple.setText("x" + multiple);
        mRlDoubleBtn.setVisibility(multiple > 1 ? View.VISIBLE : View.GONE);
        EventBus.getDefault().register(this);
    }

    void onViewClicked(View view) {
        if (view.getId() == R.id.tv_double_btn) {
            JSONObject request = new JSONObject();
            try {
                request.put("coin", coin);
                request.put("multiple", multiple);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            doubling = true;
            WinningDialogController.getIns(this).thirdPartyDouble(request.toString());
            return;
        }
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWinningDialogEvent(WinningDialogEvent event) {
        if (!doubling || event.getWhat() == WinningDialogEvent.START) {
            return;
        }
        doubling = false;
        if (event.getWhat() == WinningDialogEvent.SUCCESS) {
            tvRewardCoin.setText(String.valueOf(coin * multiple));
        } else {
            Toast.makeText(this, R.string.sceneadsdk_double_fail, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
