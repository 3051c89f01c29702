/*
 * Shows a 30-second countdown as a white ring whose grey sweep grows with elapsed wall-clock time,
 * with the remaining seconds and an "s" unit inside it. An info line and a forget-password button
 * are added in code below the ring. startCountDown restarts a reused CountDownTimer whose ticks
 * update the seconds text and whose finish calls the listener. dispatchDraw repaints every 50 ms
 * from the start time and that text. Ring, text and tick code share one Paint, so each drawing
 * step sets its own style, color and size.
 */
package com.veltatro.lock.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltatro.global.AppLockCallBackManager;
import com.veltatro.lock.LockConstants;
import com.veltatro.question.SecurityActivity;
import com.lorvaria.cleaner.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CountDownView extends RelativeLayout {
    public interface CountDownListener {

        /**
         * 计时结束
         */
        void countDownEnd();
    }

    private final Context context;
    private final Paint paint;
    private CountDownTimer timer;

    /**
     * This is half the configured dimension, so that dimension is the ring's diameter.
     */
    private final int circleRadius;
    private RectF arcBounds;

    // 剩余秒数
    private int secondsLeft = 30;
    private final int textSize;
    private final int unitTextSize;
    private static final String unitLabel = "s";
    private final int unitWidth;
    private final int circleMarginBottom;
    private final int strokeWidth = 6;
    private String secondsText = "30";

    private int textWidth;
    private float startAngle;
    private long startTime;
    private CountDownListener listener;

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);

        circleRadius = getResources().getDimensionPixelSize(R.dimen.lock_count_down_circle_radius) / 2;

        textSize = getResources().getDimensionPixelSize(R.dimen.lock_count_down_text_size);
        unitTextSize = getResources().getDimensionPixelSize(R.dimen.lock_count_down_s_text_size);

        circleMarginBottom = getResources().getDimensionPixelSize(R.dimen.lock_count_down_circle_margin_bottom);

        paint.setTextSize(unitTextSize);
        // Measured once at the unit text size, and used only to centre the number and unit
        // together.
        unitWidth = (int) paint.measureText(unitLabel, 0, unitLabel.length());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // 忘记密码
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setText(R.string.lock_count_down_forget_password);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.lock_count_down_forget_text_size));
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundResource(R.drawable.lock_create_reset_bg);
        LayoutParams lp = new LayoutParams(getResources().getDimensionPixelSize(R.dimen.lock_count_down_forget_width), getResources().getDimensionPixelSize(R.dimen.lock_count_down_forget_height));
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        lp.bottomMargin = getResources().getDimensionPixelSize(R.dimen.lock_count_down_forget_margin_bottom);
        addView(textView, lp);
        // Hides the lock view through the callback manager, then opens SecurityActivity with mode
        // extra 2. NEW_TASK is needed because the view's context need not be an Activity. The
        // click is also reported to the Sensors Data auto-track helper.
        textView.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                AppLockCallBackManager.getInstance().notifyMainCallBack(LockConstants.BASEID, LockConstants.LockMessages.MSG_HIDE_LOCK_VIEW);
                Intent intent = new Intent(getContext(), SecurityActivity.class);
                intent.putExtra("intent_mode_extra", 2);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        TextView infoView = new TextView(context);
        infoView.setText(R.string.lock_count_down_info);
        infoView.setTextColor(Color.WHITE);
        infoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.lock_count_down_forget_text_size));
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        lp.bottomMargin = getResources().getDimensionPixelSize(R.dimen.lock_count_down_info_margin_bottom);
        addView(infoView, lp);
    }

    /**
     * Resets to 30 and takes the start time used for the ring angle before starting the timer, so
     * the ring and the text begin together.
     */
    public void startCountDown() {
        setVisibility(View.VISIBLE);
        startTime = System.currentTimeMillis();

        secondsLeft = 30;
        startAngle = 0;
        secondsText = "" + secondsLeft;
        startTimer();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        // Computed on the first draw from the measured size and kept afterwards. The ring is
        // centred horizontally, its bottom edge sits circleMarginBottom above the view bottom, and
        // its height is twice circleRadius.
        if (arcBounds == null) {
            arcBounds = new RectF(getMeasuredWidth() / 2 - circleRadius,
                    getMeasuredHeight() - circleMarginBottom - circleRadius * 2,
                    getMeasuredWidth() / 2 + circleRadius,
                    getMeasuredHeight() - circleMarginBottom);
        }

        // 画全圈
        canvas.save();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(Color.WHITE);
        canvas.drawArc(arcBounds, 0, 360, false, paint);

        // 画已用时长
        paint.setColor(0xffcccccc);
        // Sweeps clockwise from the 12 o'clock position (-90 degrees).
        canvas.drawArc(arcBounds, -90, getCurrentAngle(), false, paint);
        canvas.restore();

        canvas.save();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(textSize);
        // Number and unit are centred as one block. With a centre of 200, textWidth 40 and
        // unitWidth 10, the number starts at 175 and the unit at 215, spanning 175 to 225. The
        // baseline is half a text size below the ring's centre, lifted 12 px.
        canvas.drawText(secondsText,
                getMeasuredWidth() / 2 - textWidth / 2 - unitWidth / 2,
                arcBounds.top + circleRadius + textSize / 2 - 12, paint);
        canvas.restore();

        canvas.save();
        paint.setTextSize(unitTextSize);
        canvas.drawText(unitLabel,
                getMeasuredWidth() / 2 + textWidth / 2 - unitWidth / 2,
                arcBounds.top + circleRadius + textSize / 2 - 12, paint);
        canvas.restore();

        // Schedules the next frame, so the view keeps redrawing every 50 ms whenever it is drawn.
        postInvalidateDelayed(50);
    }

    private void startTimer() {
        // The timer is created once and reused, and cancelling before start restarts it from the
        // full 30 seconds.
        if (timer == null) {
            timer = new CountDownTimer(30 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division floors the value, so a tick at 29,987 ms left shows 29.
                    secondsLeft = (int) (millisUntilFinished / 1000);
                    secondsText = "" + millisUntilFinished / 1000;
                    paint.setTextSize(textSize);
                    // textWidth stays 0 until the first tick measures it at the number's text
                    // size.
                    textWidth = (int) paint.measureText(secondsText, 0, secondsText.length());
                }

                @Override
                public void onFinish() {
                    secondsText = "0";
                    secondsLeft = 0;
                    if (listener != null) {
                        listener.countDownEnd();
                    }
                }
            };
        }

        timer.cancel();
        timer.start();
    }

    /**
     * 当前角度
     * @return
     */
    private float getCurrentAngle() {
        long current = System.currentTimeMillis();
        // Elapsed time as a fraction of 30 seconds, times 360 degrees. For example, 7.5 s elapsed
        // gives 90 degrees, and after 30 s the value exceeds 360.
        return (current - startTime) / (30f * 1000) * 360 + startAngle;
    }

    /**
     * 停止计时
     */
    public void stopCountDown() {
        // Only cancels the timer. The text, start time and ring are left as they are, while
        // secondsLeft goes back to 30.
        if (timer != null) {
            timer.cancel();
        }
        secondsLeft = 30;
    }

    public void setListener(CountDownListener listener) {
        this.listener = listener;
    }

    /**
     * 是否显示初始倒计时界面，或者刚刚倒计时结束
     *
     * @return
     */
    public boolean isCountDownEnd() {
        // A value of 30 means reset and not yet ticked, and 0 means finished. Any value in between
        // means a countdown is running.
        return secondsLeft == 0 || secondsLeft == 30;
    }

}
