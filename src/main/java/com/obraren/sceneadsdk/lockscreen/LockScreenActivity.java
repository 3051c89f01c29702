package com.obraren.sceneadsdk.lockscreen;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import com.obraren.sceneadsdk.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The lock screen shown over the keyguard when the screen goes off (see
 * {@link com.obraren.sceneadsdk.core.AppContextHolder#setNeedLockerScreen}): the time and date, and
 * an unlock button that closes it.
 */
public class LockScreenActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
        setContentView(R.layout.sceneadsdk_activity_lock_screen);
        Date now = new Date();
        ((TextView) findViewById(R.id.tv_time)).setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(now));
        ((TextView) findViewById(R.id.tv_date)).setText(new SimpleDateFormat("MM-dd EEEE", Locale.getDefault()).format(now));
        findViewById(R.id.tv_unlock).setOnClickListener(v -> finish());
    }
}
