package com.obraren.vipgift.business.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.vipgift.base.utils.StatusBarUtils;

/**
 * Base of the mall's pages: fills the @Autowired extras and draws under a transparent status bar
 * unless the page says otherwise.
 */
public class BaseActivity extends AppCompatActivity {

    /** true once the page is destroyed, for answers that arrive late. */
    protected boolean isDestroy;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        if (isNeedTranslateBar()) {
            StatusBarUtils.setTranslate(this, true);
        }
    }

    protected boolean isNeedTranslateBar() {
        return true;
    }

    @Override
    protected void onDestroy() {
        isDestroy = true;
        super.onDestroy();
    }
}
