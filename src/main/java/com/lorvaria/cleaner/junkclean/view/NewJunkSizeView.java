package com.lorvaria.cleaner.junkclean.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.utils.FileSizeUtils;

/**
 * The junk size at the top of the junk clean screen. Its colour goes from green to orange to red
 * as the found junk grows, and it pulses while the scan runs (stage 1 and 2) until the scan ends
 * (stage 3).
 */
public class NewJunkSizeView extends TextView {

    public interface OnColorChangeListener {
        void onColorChanged(int startColor, int endColor);
    }

    /** Junk from 100 MB up is shown orange, from 500 MB up red. */
    private static final long LEVEL_TWO_SIZE = 100L * 1024 * 1024;
    private static final long LEVEL_THREE_SIZE = 500L * 1024 * 1024;

    private OnColorChangeListener onColorChangeListener;
    private int currentColor;

    public NewJunkSizeView(Context context) {
        this(context, null);
    }

    public NewJunkSizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        currentColor = ContextCompat.getColor(context, R.color.common_level_one_color);
        setBackgroundColor(currentColor);
        updateJunkFileSize(0);
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        onColorChangeListener = listener;
    }

    /**
     * @param stage 1 when the scan starts, 2 while it goes on, 3 when it has ended
     */
    public void startAnimation(int stage) {
        clearAnimation();
        if (stage < 3) {
            AlphaAnimation pulse = new AlphaAnimation(1f, 0.6f);
            pulse.setDuration(stage == 1 ? 500 : 800);
            pulse.setRepeatMode(Animation.REVERSE);
            pulse.setRepeatCount(Animation.INFINITE);
            startAnimation(pulse);
        }
    }

    public void stopAnimation() {
        clearAnimation();
    }


    public void updateJunkFileSize(long size) {
        String[] sizeAndUnit = FileSizeUtils.computeFileSizeAndUnit(size);
        setText(sizeAndUnit[0] + sizeAndUnit[1]);
        int color = ContextCompat.getColor(getContext(), size >= LEVEL_THREE_SIZE ? R.color.common_level_three_color
                : size >= LEVEL_TWO_SIZE ? R.color.common_level_two_color : R.color.common_level_one_color);
        if (color != currentColor) {
            int startColor = currentColor;
            currentColor = color;
            setBackgroundColor(color);
            if (onColorChangeListener != null) {
                onColorChangeListener.onColorChanged(startColor, color);
            }
        }
    }
}
