package com.obraren.vipgift.main.main.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.obraren.vipgift.business.utils.BusinessHelper;
import com.obraren.vipgift.business.utils.ContextHolder;

/**
 * The ad form of the authorization overlay for new users: the authorization picture as a tap
 * target. A tap hands over to the home page; closing it by hand hides only the overlay.
 */
public class MainAuthoAdDialog extends androidx.appcompat.widget.AppCompatImageView {

    public interface AdDialogCallback {
        void hide(boolean isHome);
    }

    private AdDialogCallback callback;

    public MainAuthoAdDialog(Context context) {
        this(context, null);
    }

    public MainAuthoAdDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ImageView.ScaleType.FIT_CENTER);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
                if (callback != null) {
                    callback.hide(true);
                }
            }
        });
    }

    public void setDialogCallBack(AdDialogCallback callback) {
        this.callback = callback;
    }

    /**
     * The picture set by the server for users with or without Taobao.
     */
    public void updateImg() {
        String url = ContextHolder.isTaobaoInstall() ? BusinessHelper.getInstance().getAuthoImgWithTaobao()
                : BusinessHelper.getInstance().getAuthoImgNoTaobao();
        if (!TextUtils.isEmpty(url)) {
            Glide.with(getContext()).load(url).into(this);
        }
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void handCloseDialog() {
        hide();
        if (callback != null) {
            callback.hide(false);
        }
    }

    /**
     * While the app is under review the picture takes no taps.
     */
    public void updateCheckingSwitch() {
        setClickable(!BusinessHelper.getInstance().isCloseGameModule());
    }
}
