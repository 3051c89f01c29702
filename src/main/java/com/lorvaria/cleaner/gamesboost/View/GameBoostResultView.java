package com.lorvaria.cleaner.gamesboost.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The game boost animation: the game's icon turns while the other apps are stopped, then grows as
 * the game is entered, and the listener is told when that ends.
 */
public class GameBoostResultView extends FrameLayout {

    public interface ResultViewListener {
        void onAnimationEnd();
    }

    private static final long ENTER_DURATION = 500;

    private final ImageView iconView;
    private ResultViewListener mListener;

    public GameBoostResultView(Context context) {
        this(context, null);
    }

    public GameBoostResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        iconView = new ImageView(context);
        int size = (int) (96 * getResources().getDisplayMetrics().density);
        addView(iconView, new LayoutParams(size, size, android.view.Gravity.CENTER));
    }

    public void setmListener(ResultViewListener listener) {
        mListener = listener;
    }

    public void setIconBitmap(Bitmap bitmap) {
        iconView.setImageBitmap(bitmap);
    }

    public void startAnim() {
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setRepeatCount(Animation.INFINITE);
        iconView.startAnimation(rotate);
    }

    public void enterGamesAnim() {
        ScaleAnimation grow = new ScaleAnimation(1f, 2f, 1f, 2f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        grow.setDuration(ENTER_DURATION);
        iconView.startAnimation(grow);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onAnimationEnd();
                }
            }
        }, ENTER_DURATION);
    }
}
