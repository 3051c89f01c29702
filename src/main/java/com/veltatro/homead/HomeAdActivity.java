/*
 * Full-screen page that shows a title and a status text chosen by the ad position extra, then
 * after a random delay replaces the text with a result message. onCreate wires the views,
 * registers a receiver that closes the page when the home key dismisses system dialogs, reads the
 * extras and only then calls showTitle, which needs both. The back key does nothing here, and
 * finish and onDestroy share the receiver teardown, guarded so it runs once.
 */
package com.veltatro.homead;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.veltatro.lock.HomeWatcherReceiver;
import com.lorvaria.cleaner.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Random;

public class HomeAdActivity extends AppCompatActivity {

    private static final String TITLE_KEY = "titleKey";
    private static final String AD_POSITION_KEY = "adPositionKey";
    private LinearLayout mContentLayout;
    private LinearLayout mAdLayout;
    private TextView mTitleTv;
    private TextView mTipsTv;
    private LinearLayout mMoreBtn;
    private TextView mSafeTipsTv;

    private String mTitle;
    private String mAdPosition;
    private HomeWatcherReceiver mHomeKeyReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_ad);
        initView();
        initData();

        if (getIntent() != null) {
            mAdPosition = getIntent().getStringExtra(AD_POSITION_KEY);
            mTitle = getIntent().getStringExtra(TITLE_KEY);
        }
        showTitle();

    }

    private void initView() {
        mContentLayout = (LinearLayout) findViewById(R.id.content_layout);
        mAdLayout = (LinearLayout) findViewById(R.id.ad_container);
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mTipsTv = (TextView) findViewById(R.id.tips_tv);
        mMoreBtn = (LinearLayout) findViewById(R.id.more_btn);
        mSafeTipsTv = (TextView) findViewById(R.id.safe_tips_tv);

        findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mMoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (mAdLayout != null) {
                    mAdLayout.getChildCount();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    private void showTitle() {

        mTitleTv.setText(mTitle);
        // Without an ad position only the title is set. Position "121" shows the safety-check
        // background, icon and text; any other shows the optimizing text.
        if (mAdPosition != null) {
            if (mAdPosition.equals("121")) {
                mContentLayout.setBackgroundResource(R.mipmap.home_ad_safe_bg_small);
                mTipsTv.setText("正在安全检测中……");
                ((ImageView)findViewById(R.id.tips_iv)).setImageResource(R.mipmap.safe_icon);
            } else {
                mTipsTv.setText("正在自动优化中……");

            }
            Random random = new Random();
            // nextInt(3)+2 gives 2, 3 or 4 seconds before the result text appears.
            int seconds = random.nextInt(3) + 2;
            mTipsTv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mAdPosition.equals("121")) {
                        mSafeTipsTv.setVisibility(View.VISIBLE);
                        mTipsTv.setText("检测已完毕");
                    } else {
                        // The speed-up figure is random, nextInt(11)+10, so 10 to 20 percent; it
                        // is not computed from any measurement.
                        int per = random.nextInt(11) + 10;
                        mTipsTv.setText("已提速 " + per + "%" );
                    }

                }
            }, seconds * 1000);

        }
    }

    private void initData() {
        mHomeKeyReceiver = new HomeWatcherReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Intents without an action are dropped before the equals call.
                if (TextUtils.isEmpty(intent.getAction())) {
                    return;
                }

                if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                    String reason = intent.getStringExtra("reason");
                    // The system sends ACTION_CLOSE_SYSTEM_DIALOGS with reason "homekey" when the
                    // home key is pressed; other reasons keep the page open.
                    if ("homekey".equals(reason)) {
                        HomeAdActivity.this.finish();
                    }
                }
            }
        };

        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(mHomeKeyReceiver, homeFilter);
    }

    @Override
    public void onBackPressed() {
        // Back key is ignored on this screen
    }

    @Override
    public void finish() {
        super.finish();
        // Unregisters and clears the field so onDestroy does not unregister the same receiver
        // again, which would throw IllegalArgumentException.
        if (mHomeKeyReceiver != null) {
            unregisterReceiver(mHomeKeyReceiver);
            mHomeKeyReceiver = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Covers destruction that did not go through finish.
        if (mHomeKeyReceiver != null) {
            unregisterReceiver(mHomeKeyReceiver);
            mHomeKeyReceiver = null;
        }
    }

    public static void startHomeAdActivity(Context context, String adPosition, String title) {
        // Started from the application context, which has no task of its own, so
        // FLAG_ACTIVITY_NEW_TASK is required.
        Intent intent = new Intent(context.getApplicationContext(), HomeAdActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(AD_POSITION_KEY, adPosition);
        intent.putExtra(TITLE_KEY, title);
        context.getApplicationContext().startActivity(intent);
    }
}
