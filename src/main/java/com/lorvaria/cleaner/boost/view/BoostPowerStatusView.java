package com.lorvaria.cleaner.boost.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * The power boost status icon of BoostPowerDialog: pulses while the power boost is enabled and
 * stays still while it is off.
 */
public class BoostPowerStatusView extends ImageView {

    private boolean enable;

    public BoostPowerStatusView(Context context) {
        super(context);
    }

    public BoostPowerStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }


    public void startAnimation() {
        clearAnimation();
        if (enable) {
            AlphaAnimation pulse = new AlphaAnimation(1f, 0.4f);
            pulse.setDuration(600);
            pulse.setRepeatMode(Animation.REVERSE);
            pulse.setRepeatCount(Animation.INFINITE);
            startAnimation(pulse);
        }
    }
}
