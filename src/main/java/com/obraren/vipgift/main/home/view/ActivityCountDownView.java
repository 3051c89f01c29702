package com.obraren.vipgift.main.home.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.obraren.vipgift.base.utils.DateUtils;

import java.util.Date;
import java.util.Locale;

/**
 * Counts down to an activity's start time ("yyyy-MM-dd HH:mm:ss") as HH:mm:ss and tells its
 * listener when the time is reached.
 */
public class ActivityCountDownView extends AppCompatTextView {

    public interface CountDownFinishListener {
        void finished();
    }

    private CountDownFinishListener finishListener;
    private CountDownTimer timer;

    public ActivityCountDownView(Context context) {
        super(context);
    }

    public ActivityCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFinishListener(CountDownFinishListener listener) {
        this.finishListener = listener;
    }

    /**
     * The height of the digits' boxes; the text is sized to fit them.
     */
    public void setSize(int width, int height) {
        setMinHeight(height);
        setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, height * 0.7f);
    }

    public void show(String startTime) {
        cancel();
        Date date = DateUtils.strToDate(startTime);
        long remain = date == null ? 0 : date.getTime() - System.currentTimeMillis();
        setVisibility(View.VISIBLE);
        if (remain <= 0) {
            hide();
            if (finishListener != null) {
                finishListener.finished();
            }
            return;
        }
        setText(format(remain));
        timer = new CountDownTimer(remain, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText(format(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                timer = null;
                if (finishListener != null) {
                    finishListener.finished();
                }
            }
        }.start();
    }

    public void hide() {
        cancel();
        setVisibility(View.GONE);
    }

    private void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private static String format(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancel();
    }
}
