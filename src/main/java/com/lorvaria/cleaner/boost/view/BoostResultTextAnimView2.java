/*
 * Animates the result text block of the boost result screen: a number, a unit and a line of text.
 * Their sizes and margins move between the start values kept by BaseResultTextAnimView and target
 * dimensions read at inflate time. showTextAnim scales the whole block up from nothing.
 * textFlyUpAnim moves the number and text vertically to their fly-up margins, and textScrollUpAnim
 * then resizes them and slides them into a row, starting from where the fly-up ended. Each step
 * takes a 0..1 progress and interpolates linearly, so callers control the timing; setText fills
 * the number and unit and centres them once they have been measured.
 */
package com.lorvaria.cleaner.boost.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.anim.BaseResultTextAnimView;
import com.lorvaria.cleaner.utils.ScreenUtils2;

public class BoostResultTextAnimView2 extends BaseResultTextAnimView {

    protected int cleanMarginTop;

    protected int baseTopMargin;

    protected int numberMarginTop;

    protected int numberMarginTopFinal;

    protected int cleanMarginLeft;

    protected int cleanMarginLeftExtra;

    protected float numberTextSize;

    protected float cleanTextSize;

    protected float mbTextSize;
    /**
     * Starts at 0, so dispatchDraw scales the children to nothing and the block stays invisible
     * until showTextAnim runs.
     */
    private float animScale = 0f;

    public BoostResultTextAnimView2(Context context) {
        super(context);
    }

    public BoostResultTextAnimView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BoostResultTextAnimView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        // Scales all children around the view centre; at 0.5 they are drawn at half size about the
        // middle.
        canvas.scale(animScale, animScale, getWidth() / 2, getHeight() / 2);
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        cleanMarginTop = getResources().getDimensionPixelSize(R.dimen.junk_clean_anim_clean_margin_top2);
        numberMarginTop = getResources().getDimensionPixelSize(R.dimen.junk_clean_anim_number_margin_top2);
        numberTextSize = getResources().getDimensionPixelSize(R.dimen.junk_clean_anim_number_text_size2);
        cleanTextSize = getResources().getDimensionPixelSize(R.dimen.junk_clean_anim_clean_text_size2);
        mbTextSize = getResources().getDimensionPixelSize(R.dimen.junk_clean_anim_mb_text_size2);
        cleanMarginLeft = getResources().getDimensionPixelSize(R.dimen.junk_clean_anim_clean_margin_left2);
        numberMarginTopFinal = getResources().getDimensionPixelSize(R.dimen.junk_clean_anim_number_margin_top3);
        // Derived from the base class's start left margin as it stands at inflate time, plus 40
        // px.
        baseTopMargin = startCleanMarginLeft + 40;
        cleanMarginLeftExtra = getResources().getDimensionPixelSize(R.dimen.junk_clean_anim_clean_margin_left4);
    }

    @Override
    protected void initViews() {
    }

    @Override
    public void showTextAnim() {
        // Drives animScale from 0 to 1 over 500 ms and invalidates on each frame, so dispatchDraw
        // picks up the new scale.
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animScale = (float) animation.getAnimatedValue();
                BoostResultTextAnimView2.this.invalidate();
            }
        });
        animator.setDuration(500);
        animator.start();
    }

    @Override
    public void textFlyUpAnim(float progress) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) cleanText.getLayoutParams();
        // Linear interpolation: a start margin of 100, a target of 40 and progress 0.5 give 100 +
        // (40 - 100) * 0.5 = 70.
        lp.topMargin = (int) (startCleanMarginTop + (cleanMarginTop - startCleanMarginTop) * progress);
        cleanText.setLayoutParams(lp);

        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) numberLayout.getLayoutParams();
        lp2.topMargin = (int) (startNumberMarginTop + (numberMarginTop - startNumberMarginTop) * progress);
        numberLayout.setLayoutParams(lp2);
    }

    @Override
    public void textScrollUpAnim(float progress) {
        // Sizes are set in pixels because the target dimensions were read as pixel sizes.
        numberText.setTextSize(TypedValue.COMPLEX_UNIT_PX, startNumberTextSize + (numberTextSize - startNumberTextSize) * progress);
        cleanText.setTextSize(TypedValue.COMPLEX_UNIT_PX, startCleanTextSize + (cleanTextSize - startCleanTextSize) * progress);
        unitText.setTextSize(TypedValue.COMPLEX_UNIT_PX, startUnitTextSize + (mbTextSize - startUnitTextSize) * progress);


        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) numberLayout.getLayoutParams();
        lp2.leftMargin = (int) (startNumberMarginLeft + (cleanMarginLeft - startNumberMarginLeft) * progress);
        // Starts from numberMarginTop, the end value of textFlyUpAnim, so this step continues from
        // where the fly-up left the number.
        lp2.topMargin = (int) (numberMarginTop + (numberMarginTopFinal - numberMarginTop) * progress);
        numberLayout.setLayoutParams(lp2);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) cleanText.getLayoutParams();
        // The target puts the clean text to the right of the number block plus an extra gap. The
        // number's width is read on each call, so the target follows the width as the text size
        // changes.
        lp.leftMargin = (int) (startCleanMarginLeft + (cleanMarginLeft + numberLayout.getWidth() + cleanMarginLeftExtra - startCleanMarginLeft) * progress);
        cleanText.setLayoutParams(lp);
    }

    public void setText(String text1, String text2) {
        numberText.setText(text1);
        unitText.setText(text2);

        // Posted so it runs after the new text is laid out and numberLayout's width has been
        // measured.
        numberLayout.post(new Runnable() {
            @Override
            public void run() {
                int screenWidth = ScreenUtils2.getScreenWidth(getContext());
                // Centres the number on screen: a 1080 px screen and a 300 px block give 540 - 150
                // = 390.
                int left = screenWidth / 2 - numberLayout.getWidth() / 2;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) numberLayout.getLayoutParams();
                layoutParams.leftMargin = left;
                numberLayout.setLayoutParams(layoutParams);
                numberLayout.requestLayout();

                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) cleanText.getLayoutParams();
                // The clean text gets the same left margin, so both start on the same left edge.
                layoutParams1.leftMargin = left;
                cleanText.setLayoutParams(layoutParams1);
                cleanText.requestLayout();
            }
        });
    }

    public void hideNumber() {
        // GONE rather than INVISIBLE, so the number and unit give up their space.
        numberText.setVisibility(GONE);
        unitText.setVisibility(GONE);
    }

    public void setText1(int textStringId) {
        cleanText.setText(textStringId);
    }
}
