package com.obraren.vipgift.business.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.obraren.vipgift.business.bean.CommonGuideBean;
import com.obraren.vipgift.business.utils.NavigationUtils;

/**
 * A full-screen guide picture laid over the activity's content (found there by the tag of its
 * class name). A tap on the picture confirms and opens its action; a tap beside it dismisses.
 */
public class CommonGuideView extends FrameLayout {

    public interface OnDismissListener {
        void onDismiss(boolean isConfirm);
    }

    private OnDismissListener onDismissListener;
    private final ImageView imageView;

    public CommonGuideView(Context context) {
        super(context);
        setTag(CommonGuideView.class.getName());
        setBackgroundColor(0x99000000);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide(false);
            }
        });
    }

    public void setOnDismissListener(OnDismissListener listener) {
        this.onDismissListener = listener;
    }

    public void show(Activity activity, final CommonGuideBean bean) {
        if (activity == null || bean == null) {
            return;
        }
        Glide.with(activity).load(bean.getImg()).into(imageView);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide(true);
                NavigationUtils.navigation(bean.getAction(), v.getContext());
            }
        });
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void hide(boolean isConfirm) {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (onDismissListener != null) {
            onDismissListener.onDismiss(isConfirm);
        }
    }
}
