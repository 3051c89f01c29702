/*
 * Draws the centre text of the CPU result screen and animates it. The number block grows and moves
 * to one margin, then moves to a second margin while the detail line fades in, and later it
 * follows scroll offsets. The base class calls showTextAnim, textFlyUpStart and textScrollUpAnim,
 * and the order matters because textScrollUpAnim reads the range that textFlyUpStart builds.
 * setText and setCount fill the number, unit and detail views that onFinishInflate looks up.
 */
package com.lorvaria.cleaner.junkclean.cpu;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.anim.BaseResultTextAnimView;

/**
 * 清理结束时中间的文字动画View
 *
 */
public class CPUResultTextAnimView2 extends BaseResultTextAnimView {

    /*
   * 外层View
   */
    RelativeLayout numberLayout;

    /**
     * 杀去文字
     */
    TextView detailText;

    /**
     * 动画当前状态
     */
    private BaseResultTextAnimView.TranslateRange animState;

    /**
     * Holds the last value passed to setCount; it is only stored here.
     */
    private int count;

    public CPUResultTextAnimView2(Context context) {
        super(context);
    }

    public CPUResultTextAnimView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CPUResultTextAnimView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Factor applied to all child drawing in dispatchDraw; at 1 the drawing is unchanged.
     */
    private float scale = 1f;

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Scales the canvas about the view's centre before the children draw, and restore undoes
        // it so later drawing on this canvas is unaffected.
        canvas.save();
        canvas.scale(scale, scale, getWidth() / 2, getHeight() / 2);
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    @Override
    protected void onFinishInflate() {
        // Views are looked up once after inflation; later methods use these fields without null
        // checks, so the layout must contain every id read here.
        boostText = (TextView) findViewById(R.id.boost_text);
        detailText = (TextView) findViewById(R.id.boost_detail);
        numberText = (TextView) findViewById(R.id.number_text);
        numberLayout = (RelativeLayout) findViewById(R.id.number_layout);
        unitText = (TextView) findViewById(R.id.number_text2);
        cleanMarginTop = getResources().getDimensionPixelSize(R.dimen.boost_anim_text_clean_margin_top1);
    }

    @Override
    public void showTextAnim() {
        // Grows the number block to 125% about its own centre, and setFillAfter keeps it at that
        // size after the 500 ms ends, which is why the later offsets are divided by 1.25.
        ScaleAnimation sa = new ScaleAnimation(
                1f, 1.25f, 1f, 1.25f,
                numberLayout.getWidth() / 2, numberLayout.getHeight() / 2);
        long sDur = 500;
        sa.setDuration(sDur);
        sa.setFillAfter(true);


        AnimationSet am = new AnimationSet(false);
        am.addAnimation(sa);
        am.setFillAfter(true);

        numberLayout.startAnimation(am);

        int bigTop = getResources().getDimensionPixelSize(R.dimen.boost_anim_text_number_margin_top1);

        // Moves the block so its top reaches the first margin: the gap from its current top is
        // divided by the 1.25 scale, e.g. a 200 px margin and a 100 px top give a translationY of
        // 80 px. It runs alongside the scale for the same 500 ms.
        ObjectAnimator mover = ObjectAnimator.ofFloat(numberLayout, "translationY",
                (bigTop - numberLayout.getTop()) / 1.25f);
        mover.setDuration(sDur);
        mover.start();
    }

    @Override
    public void textFlyUpStart() {
        int targetMarginTopSmall = getResources().getDimensionPixelSize(R.dimen.boost_anim_text_number_margin_top2);
        // The second target uses the same formula with the second margin, so the block animates
        // from its current translation to this value.
        float targetY = (targetMarginTopSmall - numberLayout.getTop()) / 1.25f;

        ObjectAnimator mover = ObjectAnimator.ofFloat(numberLayout, "translationY", targetY);
        long fDur = 500;
        mover.setDuration(fDur);
        mover.start();

        // Stores the scroll range for textScrollUpAnim: it starts where this fly-up ends and ends
        // at the third margin, converted the same way.
        animState = new BaseResultTextAnimView.TranslateRange();
        animState.startX = targetY;
        animState.endX = (getResources().getDimensionPixelSize(R.dimen.boost_anim_text_number_margin_top3) - numberLayout.getTop()) / 1.25f;

        // The detail text fades in over the same 500 ms and is made visible in onAnimationStart,
        // so it shows up together with the fade.
        AlphaAnimation am = new AlphaAnimation(0, 1);
        am.setDuration(fDur);
        am.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                detailText.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        detailText.startAnimation(am);
    }

    @Override
    public void textFlyUpAnim(float r) {
        //nothing
    }

    @Override
    public void textScrollUpAnim(float offset) {
        // Sets translationY directly to the value getCurrentX returns for this offset; animState
        // is null until textFlyUpStart runs, so this must come after it.
        numberLayout.setTranslationY(animState.getCurrentX(offset));
    }

    /**
     * A null unit selects the good-state display: the count string goes to the number view, the
     * detail line gets the good-state text, and the unit becomes ℃. Otherwise both strings are
     * shown as given.
     */
    public void setText(String count, String unit) {
        if (unit == null) {
            showGoodState(count);
            unitText.setText("℃");
        } else {
            numberText.setText(count);
            unitText.setText(unit);
        }

    }

    public void setCount(int count) {
        this.count = count;
        // Formats the freed-apps string resource with the count, using the default locale.
        detailText.setText(String.format(
                getResources().getString(R.string.boost_apps_was_fress), count)
        );
    }

    @Override
    protected void resetText() {
    }

    /*
    *  显示运行良好状态
    */
    private void showGoodState(String showText) {
        // Hides the boost label so only the number and the good-state message remain.
        boostText.setVisibility(GONE);
        detailText.setText(getContext().getResources().getString(R.string.cpu_boost_good_state));
        numberText.setText(showText);
    }


}
