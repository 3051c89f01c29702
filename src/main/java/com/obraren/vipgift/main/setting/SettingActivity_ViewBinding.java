package com.obraren.vipgift.main.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obraren.vipgift.main.R;

/**
 * Binds the rows, texts and arrows of SettingActivity; every clickable row goes to onClick.
 */
public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;
    private View viewRlSettingSex;
    private View viewRlSettingProfile;
    private View viewLogoutLayout;
    private View viewIvBackClose;
    private View viewRlSettingTaobaoAuthorize;
    private View viewRlSettingGiveGood;
    private View viewRlSettingContact;
    private View viewRlSettingClearCache;
    private View viewCurrentVersionItem;
    private View viewRlSettingPhone;
    private View viewRlSettingLockScreen;
    private View viewRlSettingAboutUs;
    private View viewRlSettingSignOut;
    private View viewRlMessage;
    private View viewRlFeedback;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        target.mSignOutLayout = Utils.findRequiredViewAsType(source, R.id.rl_setting_signOut, "field 'mSignOutLayout'", RelativeLayout.class);
        target.mLogoutTv = Utils.findRequiredViewAsType(source, R.id.logout_tv, "field 'mLogoutTv'", TextView.class);
        target.mRlSettingProfile = Utils.findRequiredViewAsType(source, R.id.rl_setting_profile, "field 'mRlSettingProfile'", RelativeLayout.class);
        target.mTvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'mTvSex'", TextView.class);
        target.mRlSettingGiveGood = Utils.findRequiredViewAsType(source, R.id.rl_setting_give_good, "field 'mRlSettingGiveGood'", RelativeLayout.class);
        target.mRlSettingContact = Utils.findRequiredViewAsType(source, R.id.rl_setting_contact, "field 'mRlSettingContact'", RelativeLayout.class);
        target.mRlSettingClearCache = Utils.findRequiredViewAsType(source, R.id.rl_setting_clear_cache, "field 'mRlSettingClearCache'", RelativeLayout.class);
        target.mCacheSizeTv = Utils.findRequiredViewAsType(source, R.id.cache_size_tv, "field 'mCacheSizeTv'", TextView.class);
        target.mCurrentVersionItem = Utils.findRequiredViewAsType(source, R.id.current_version_item, "field 'mCurrentVersionItem'", RelativeLayout.class);
        target.mCurrentVersionText = Utils.findRequiredViewAsType(source, R.id.current_version_text, "field 'mCurrentVersionText'", TextView.class);
        target.mSettingPhoneItem = Utils.findRequiredViewAsType(source, R.id.rl_setting_phone, "field 'mSettingPhoneItem'", RelativeLayout.class);
        target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'mPhoneTv'", TextView.class);
        target.mTaobaoName = Utils.findRequiredViewAsType(source, R.id.taobao_name, "field 'mTaobaoName'", TextView.class);
        target.mTaobaoItem = Utils.findRequiredViewAsType(source, R.id.rl_setting_taobao_authorize, "field 'mTaobaoItem'", RelativeLayout.class);
        target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
        target.mArrowPhone = Utils.findRequiredViewAsType(source, R.id.arrow_phone, "field 'mArrowPhone'", ImageView.class);
        target.mArrowTaobao = Utils.findRequiredViewAsType(source, R.id.arrow_taobao, "field 'mArrowTaobao'", ImageView.class);
        target.mIvBackClose = Utils.findRequiredViewAsType(source, R.id.iv_back_close, "field 'mIvBackClose'", ImageView.class);
        target.mLockScreenLayout = Utils.findRequiredViewAsType(source, R.id.rl_setting_lock_screen, "field 'mLockScreenLayout'", RelativeLayout.class);
        target.mLoginOutLayout = Utils.findRequiredViewAsType(source, R.id.logout_layout, "field 'mLoginOutLayout'", RelativeLayout.class);
        target.mLockScreenLineView = Utils.findRequiredViewAsType(source, R.id.lock_screen_line_view, "field 'mLockScreenLineView'", View.class);
        view = Utils.findRequiredView(source, R.id.rl_setting_sex, "method 'onClick'");
        viewRlSettingSex = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_setting_profile, "method 'onClick'");
        viewRlSettingProfile = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.logout_layout, "method 'onClick'");
        viewLogoutLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back_close, "method 'onClick'");
        viewIvBackClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_setting_taobao_authorize, "method 'onClick'");
        viewRlSettingTaobaoAuthorize = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_setting_give_good, "method 'onClick'");
        viewRlSettingGiveGood = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_setting_contact, "method 'onClick'");
        viewRlSettingContact = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_setting_clear_cache, "method 'onClick'");
        viewRlSettingClearCache = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.current_version_item, "method 'onClick'");
        viewCurrentVersionItem = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_setting_phone, "method 'onClick'");
        viewRlSettingPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_setting_lock_screen, "method 'onClick'");
        viewRlSettingLockScreen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_setting_about_us, "method 'onClick'");
        viewRlSettingAboutUs = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_setting_signOut, "method 'onClick'");
        viewRlSettingSignOut = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_message, "method 'onClick'");
        viewRlMessage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_feedback, "method 'onClick'");
        viewRlFeedback = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSignOutLayout = null;
        target.mLogoutTv = null;
        target.mRlSettingProfile = null;
        target.mTvSex = null;
        target.mRlSettingGiveGood = null;
        target.mRlSettingContact = null;
        target.mRlSettingClearCache = null;
        target.mCacheSizeTv = null;
        target.mCurrentVersionItem = null;
        target.mCurrentVersionText = null;
        target.mSettingPhoneItem = null;
        target.mPhoneTv = null;
        target.mTaobaoName = null;
        target.mTaobaoItem = null;
        target.mRlTitle = null;
        target.mArrowPhone = null;
        target.mArrowTaobao = null;
        target.mIvBackClose = null;
        target.mLockScreenLayout = null;
        target.mLoginOutLayout = null;
        target.mLockScreenLineView = null;

        viewRlSettingSex.setOnClickListener(null);
        viewRlSettingSex = null;
        viewRlSettingProfile.setOnClickListener(null);
        viewRlSettingProfile = null;
        viewLogoutLayout.setOnClickListener(null);
        viewLogoutLayout = null;
        viewIvBackClose.setOnClickListener(null);
        viewIvBackClose = null;
        viewRlSettingTaobaoAuthorize.setOnClickListener(null);
        viewRlSettingTaobaoAuthorize = null;
        viewRlSettingGiveGood.setOnClickListener(null);
        viewRlSettingGiveGood = null;
        viewRlSettingContact.setOnClickListener(null);
        viewRlSettingContact = null;
        viewRlSettingClearCache.setOnClickListener(null);
        viewRlSettingClearCache = null;
        viewCurrentVersionItem.setOnClickListener(null);
        viewCurrentVersionItem = null;
        viewRlSettingPhone.setOnClickListener(null);
        viewRlSettingPhone = null;
        viewRlSettingLockScreen.setOnClickListener(null);
        viewRlSettingLockScreen = null;
        viewRlSettingAboutUs.setOnClickListener(null);
        viewRlSettingAboutUs = null;
        viewRlSettingSignOut.setOnClickListener(null);
        viewRlSettingSignOut = null;
        viewRlMessage.setOnClickListener(null);
        viewRlMessage = null;
        viewRlFeedback.setOnClickListener(null);
        viewRlFeedback = null;
    }
}
