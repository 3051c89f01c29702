package com.lorvaria.cleaner.anim;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvaria.cleaner.R;

/**
 * Base of the result texts (number, unit and label) that zoom in when a clean ends and then move
 * as the result layout flies up. It keeps the views' start margins and text sizes, read after
 * inflation, so subclasses can animate from them to their targets.
 */
public abstract class BaseResultTextAnimView extends RelativeLayout {

    /**
     * A range that an animation runs through; getCurrentX gives the value at a progress from 0 to
     * 1.
     */
    public static class TranslateRange {
        public float startX;
        public float endX;

        public float getCurrentX(float progress) {
            return startX + (endX - startX) * progress;
        }
    }

    protected TextView numberText;
    protected TextView unitText;
    protected TextView cleanText;
    protected TextView boostText;
    protected View numberLayout;

    protected int cleanMarginTop;

    protected int startCleanMarginTop;
    protected int startNumberMarginTop;
    protected int startNumberMarginLeft;
    protected int startCleanMarginLeft;
    protected float startNumberTextSize;
    protected float startCleanTextSize;
    protected float startUnitTextSize;

    public BaseResultTextAnimView(Context context) {
        super(context);
    }

    public BaseResultTextAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseResultTextAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        numberText = (TextView) findViewById(R.id.number_text);
        unitText = (TextView) findViewById(R.id.number_text2);
        cleanText = (TextView) findViewById(R.id.clean_text);
        boostText = (TextView) findViewById(R.id.boost_text);
        numberLayout = findViewById(R.id.number_layout);
        if (numberLayout != null) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) numberLayout.getLayoutParams();
            startNumberMarginTop = lp.topMargin;
            startNumberMarginLeft = lp.leftMargin;
        }
        if (cleanText != null) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) cleanText.getLayoutParams();
            startCleanMarginTop = lp.topMargin;
            startCleanMarginLeft = lp.leftMargin;
            startCleanTextSize = cleanText.getTextSize();
        }
        if (numberText != null) {
            startNumberTextSize = numberText.getTextSize();
        }
        if (unitText != null) {
            startUnitTextSize = unitText.getTextSize();
        }
        initViews();
    }

    protected void initViews() {
    }

    protected void resetText() {
    }

    /**
     * Shows the texts when the clean has ended.
     */
    public abstract void showTextAnim();

    public void textFlyUpStart() {
    }

    /**
     * Called while the result layout flies up, progress from 0 to 1.
     */
    public abstract void textFlyUpAnim(float progress);

    /**
     * Called while the result layout scrolls up, progress from 0 to 1.
     */
    public abstract void textScrollUpAnim(float progress);
}
