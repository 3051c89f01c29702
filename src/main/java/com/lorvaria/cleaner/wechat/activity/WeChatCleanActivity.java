package com.lorvaria.cleaner.wechat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.utils.FileSizeUtils;
import com.lorvaria.cleaner.wechat.WeChatFileManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * WeChat clean main screen: the size of each chat file type; a row opens its CleanDetailActivity.
 */
public class WeChatCleanActivity extends AppCompatActivity {
    private static final String[] KEYS = {WeChatFileManager.KEY_CHAT_PHOTO, WeChatFileManager.KEY_CHAT_VIDEO,
            WeChatFileManager.KEY_CHAT_FILE, WeChatFileManager.KEY_CHAT_EMOJI, WeChatFileManager.KEY_CHAT_VOICE};
    private static final int[] ROW_IDS = {R.id.wechat_clean_photo, R.id.wechat_clean_video,
            R.id.wechat_clean_file, R.id.wechat_clean_emoji, R.id.wechat_clean_voice};
    private static final int[] TITLES = {R.string.wechat_clean_photo, R.string.wechat_clean_video,
            R.string.wechat_clean_file, R.string.wechat_clean_emoji, R.string.wechat_clean_voice};
    private Disposable scanDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wechat_clean_main);
        for (int i = 0; i < ROW_IDS.length; i++) {
            // The row order follows CleanDetailActivity's types 1 to 5.
            final int type = i + 1;
            findViewById(ROW_IDS[i]).setOnClickListener(v -> startActivity(new Intent(this, CleanDetailActivity.class)
                    .putExtra(CleanDetailActivity.TYPE_KEY, type)));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        scanDisposable = Observable.fromCallable(() -> {
            WeChatFileManager.getInstance().scan();
            long[] sizes = new long[KEYS.length];
            for (int i = 0; i < KEYS.length; i++) {
                for (Long size : WeChatFileManager.getInstance().getScanResultWithKey(KEYS[i]).values()) {
                    sizes[i] += size;
                }
            }
            return sizes;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sizes -> {
                    for (int i = 0; i < ROW_IDS.length; i++) {
                        ((TextView) findViewById(ROW_IDS[i])).setText(getString(TITLES[i]) + "  " + FileSizeUtils.computeFileSize(sizes[i]));
                    }
                }, throwable -> { });
    }

    @Override
    protected void onPause() {
        if (scanDisposable != null) {
            scanDisposable.dispose();
            scanDisposable = null;
        }
        super.onPause();
    }
}
