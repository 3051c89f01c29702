/*
 * Draws a numeric lock keypad with ten digit keys, a delete key and a row of progress dots, placed
 * by hand as a three-column grid beneath the dots. Each key press goes to PasswordListener, and
 * onStart is sent before the first press is handled. Digit presses also extend the password string
 * held here. The owner drives the dots with setIndicatorState, clearInput and setWrongMode, and
 * can shuffle or restore the digit order. Sizes come from the screen dimensions in DensityUtil,
 * read once in the constructor, and onMeasure and onLayout both work from those same values.
 */
package com.veltatro.lock.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltatro.utils.DensityUtil;
import com.lorvaria.cleaner.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Random;

/**
 * 密码锁布局
 */

public class PasswordView extends LinearLayout
        implements View.OnClickListener, View.OnLongClickListener {
    /**
     * 按键数量
     */
    private static final int BUTTON_COUNT = 10;

    /**********
     * 布局参数
     **********/
    private ArrayList<PassNumTextView> numButtons;
    private ImageView deleteButton;
    private ViewGroup indicatorLayout;

    /**
     * Pixel sizes fixed once in initSizes and shared by onMeasure and onLayout. The children are
     * never measured for these; they are placed with them directly.
     */
    private int buttonSize;
    private int horizontalSpacing;
    private int verticalSpacing;

    /**
     * Set by the first click or long click and never cleared in this class, so onStart fires at
     * most once per view instance.
     */
    private boolean started;
    private PasswordListener listener;
    /**
     * Never null: setPassword maps null to the empty string.
     */
    private String password = "";
    private boolean hapticEnabled = false;

    public PasswordView(Context context) {
        super(context);
        initSizes();
    }

    public void setListener(PasswordListener listener){
        this.listener = listener;
    }

    private void initSizes() {
        // With a 1600 px tall, 720 px wide screen this gives a 135 px key, a 32 px row gap (32.2
        // truncated) and an 84 px column gap.
        buttonSize = (int) (DensityUtil.sHeightPixels * 0.084375);
        verticalSpacing = (int) (DensityUtil.sHeightPixels * 0.020125);
        horizontalSpacing = (int) (DensityUtil.sWidthPixels * 0.1167);
        buildKeys();
    }

    private void buildKeys() {
        // Index 0 to 8 get labels 1 to 9 and index 9 gets 0. onLayout puts index 9 alone in the
        // middle of the fourth row.
        numButtons = new ArrayList<PassNumTextView>();
        for (int i = 0; i < BUTTON_COUNT; i++) {
            PassNumTextView numButton = createNumButton();
            if (i < 9) {
                numButton.setText(String.valueOf(i + 1));
            } else {
                numButton.setText(String.valueOf(0));
            }
            numButton.setOnClickListener(this);
            numButtons.add(numButton);
            addView(numButton);
        }
        deleteButton = new ImageView(getContext());
        deleteButton.setBackgroundResource(R.drawable.lock_password_num_selector);
        deleteButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        deleteButton.setImageResource(R.drawable.lock_num_action_cancel);
        // Uses the same square size as the digit keys so onLayout can place it in the same grid.
        deleteButton.setLayoutParams(new ViewGroup.LayoutParams(buttonSize, buttonSize));
        addView(deleteButton);
        deleteButton.setOnClickListener(this);
        deleteButton.setOnLongClickListener(this);

        // 密码指示view
        indicatorLayout = (ViewGroup) inflate(getContext(),
                R.layout.view_lock_number_indicator, null);
        // The indicator is added last but placed at the top by onLayout, so child order does not
        // decide position.
        addView(indicatorLayout);

        // Starts with every dot unfilled and an empty password.
        clearInput();
    }

    private PassNumTextView createNumButton() {
        PassNumTextView button = new PassNumTextView(getContext());
        button.setTextColor(Color.WHITE);
        button.setBackgroundResource(R.drawable.lock_password_num_selector);
        button.setLayoutParams(new ViewGroup.LayoutParams(buttonSize, buttonSize));
        return button;
    }

    /**
     * 设置随机九宫格
     */
    public void setRandomNumKeyBoard() {
        ArrayList<Integer> numList = new ArrayList<Integer>() {
            {
                // 赋值
                add(0);
                add(1);
                add(2);
                add(3);
                add(4);
                add(5);
                add(6);
                add(7);
                add(8);
                add(9);
            }
        };
        ArrayList<Integer> tmpNumList = new ArrayList<Integer>();
        do {
            // Draws a random index from the digits still unused and removes it, so after ten
            // passes tmpNumList is a permutation of 0 to 9 with no repeats.
            int index = new Random().nextInt(numList.size());
            int number = numList.get(index);
            numList.remove(index);
            tmpNumList.add(number);
        } while (numList.size() > 0);

        // Button i gets the i-th shuffled digit, so the bottom-middle key (index 9) can show any
        // digit. Only the labels change; the keys stay in place.
        for (int i = 0; i < numButtons.size(); i++) {
            PassNumTextView button = numButtons.get(i);
            button.setText(String.valueOf(tmpNumList.get(i)));
        }
    }

    /**
     * 设置顺序九宫格
     */
    public void setSeqNumKeyBoard(){
        for (int i = 0; i < numButtons.size(); i++) {
            PassNumTextView numButton = numButtons.get(i);
            if (i < 9) {
                numButton.setText(String.valueOf(i + 1));
            } else {
                numButton.setText(String.valueOf(0));
            }
        }
    }

    /**
     * 设置九宫格的背景色
     * @param resId 背景色资源ID
     */
    public void setButtonBackgrounds(int resId) {
        for (PassNumTextView button : numButtons) {
            button.setBackgroundResource(resId);
        }
    }

    public void applyTheme() {
        // Resets the delete key and every digit key to the default selector, undoing any
        // setButtonBackgrounds call. setButtonBackgrounds never touches the delete key.
        deleteButton.setBackgroundResource(R.drawable.lock_password_num_selector);
        deleteButton.setImageResource(R.drawable.lock_num_action_cancel);
        for (int i = 0; i < numButtons.size(); i++) {
            PassNumTextView button = numButtons.get(i);
            button.setBackgroundResource(R.drawable.lock_password_num_selector);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Runs before the key is handled, so the listener sees onStart ahead of the first
        // onBackButton or onNumberButton.
        if (!started) {
            listener.onStart();
            started = true;
        }
        if (v == deleteButton) {
            handleBack();
        } else {
            appendNumber(v);
        }

        // The flags make the feedback play whenever hapticEnabled is true, even if the view or the
        // system has haptics turned off.
        if (hapticEnabled)
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
                    HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING
                            | HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);

        // Reports the click to the analytics tracker after the key has been handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean onLongClick(View v) {
        if (!started) {
            listener.onStart();
            started = true;
        }
        if (v == deleteButton) {
            handleBackLong();
        }

        if (hapticEnabled)
            performHapticFeedback(HapticFeedbackConstants.LONG_PRESS,
                    HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING
                            | HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
        // Returning true consumes the long press, so a long press on delete does not also fire
        // onClick. Only the delete key has a long-click listener.
        return true;
    }

    private void handleBackLong() {
        if (listener != null) {
            listener.onBackButtonLong();
        }
    }

    private void handleBack() {
        if (listener != null) {
            listener.onBackButton();
        }
    }

    private void appendNumber(View v) {
        TextView b = (TextView) v;
        // b.getText() dispatches to PassNumTextView.getText, which returns the label set through
        // its own setText. With the password "12", pressing the key labelled 7 gives "127".
        final String newPass = password + b.getText();
        setPassword(newPass);
        // The password is updated at once, but the listener call is posted to the message queue
        // and runs after the current click dispatch finishes. It passes the captured newPass even
        // if the password changes before it runs.
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNumberButton(newPass);
                }
            }
        });

    }

    public String getCurrentNumbers() {
        return password;
    }

    public void setPassword(String newPass) {
        // No length limit is applied here; the owner decides when input is complete.
        password = newPass == null ? "" : newPass;
    }

    public void clearPassword() {
        setPassword(null);
    }

    public String getPassword() {
        return password;
    }

    public interface PasswordListener {
        void onBackButton();

        void onBackButtonLong();

        void onNumberButton(String pass);

        void onStart();
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
        hapticEnabled = enabled;
    }

    /**
     * 设置密码框
     * @param count 长度
     */
    public void setIndicatorState(int count) {
        // Fills the first count dots. getChildAt returns null past the last child, and null fails
        // instanceof, so a count above the dot count just fills every dot.
        for (int i = 0; i < count; i++) {
            View view = indicatorLayout.getChildAt(i);
            if (view instanceof ImageView) {
                ((ImageView) view).setImageResource(R.drawable.lock_num_guider_dot_complete);
            }
        }
        // Empties the remaining dots. With count 0 every dot is emptied; children that are not
        // ImageViews are skipped in both loops.
        for (int i = count; i < indicatorLayout.getChildCount(); i++) {
            View view = indicatorLayout.getChildAt(i);
            if (view instanceof ImageView) {
                ((ImageView) view).setImageResource(R.drawable.lock_num_guider_dot_uncomplete);
            }
        }
    }

    /**
     * 清除之前输入的
     */
    public void clearInput() {
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            View view = indicatorLayout.getChildAt(i);
            if (view instanceof ImageView) {
                ((ImageView) view).setImageResource(R.drawable.lock_num_guider_dot_uncomplete);
            }
        }
        clearPassword();
    }

    /**
     * 密码错误显示动画
     */
    public void setWrongMode() {
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
        indicatorLayout.startAnimation(anim);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The indicator is centred across the full width, while the keys start at x = 0 and span
        // only the width onMeasure asked for.
        int width = r - l;
        // 密码指示view
        int indicatorLayoutMeasureWidth = indicatorLayout.getMeasuredWidth();
        int indicatorLayoutMeasureHeight = indicatorLayout.getMeasuredHeight();
        indicatorLayout.layout((width - indicatorLayoutMeasureWidth) / 2, 0, (width - indicatorLayoutMeasureWidth) / 2
                        + indicatorLayoutMeasureWidth, indicatorLayoutMeasureHeight);

        // The first nine keys form a 3×3 grid. For i = 4, col = 2 and row = 2, so left =
        // buttonSize + horizontalSpacing and top = indicator height + buttonSize +
        // verticalSpacing.
        int numButtonCount = numButtons.size();
        for (int i = 0; i < numButtonCount - 1; i++) {
            final View button = numButtons.get(i);
            int col = i % 3 + 1;
            int row = i / 3 + 1;
            int left = 0 + ((col - 1) * (buttonSize + horizontalSpacing));
            int top = indicatorLayoutMeasureHeight + ((row - 1) * (buttonSize + verticalSpacing));
            int r2 = left + buttonSize;
            int b2 = top + buttonSize;
            button.layout(left, top, r2, b2);
        }
        // The last digit key goes in column 2 of row 4, leaving column 1 of that row empty.
        View lastNumButton = numButtons.get(numButtons.size() - 1);
        int left = 0 + (buttonSize + horizontalSpacing);
        int top = indicatorLayoutMeasureHeight + ((buttonSize + verticalSpacing) * 3);
        int r2 = left + buttonSize;
        int b2 = top + buttonSize;
        lastNumButton.layout(left, top, r2, b2);

        // The delete key takes column 3 of row 4, beside the last digit key.
        View deleteButton = this.deleteButton;
        left = 0 + ((buttonSize + horizontalSpacing) * 2);
        top = indicatorLayoutMeasureHeight + ((buttonSize + verticalSpacing) * 3);
        r2 = left + buttonSize;
        b2 = top + buttonSize;
        deleteButton.layout(left, top, r2, b2);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Three keys and two gaps. With 135 px keys and 84 px gaps that is 573 px.
        int allowTotalWidth = buttonSize * 3 + horizontalSpacing * 2;

        indicatorLayout.measure(widthMeasureSpec, heightMeasureSpec);
        int indicatorLayoutMeasureHeight = indicatorLayout.getMeasuredHeight();
        // The indicator height is counted once, as onLayout places the indicator only once, at
        // the top.
        int allowTotalHeight = buttonSize * 4 + verticalSpacing * 3 + indicatorLayoutMeasureHeight;

        // Under an EXACTLY spec the result is the given size; under AT_MOST it is clamped to the
        // limit and flagged too small if the wanted size does not fit.
        int measuredWidth = resolveSizeAndState(allowTotalWidth, widthMeasureSpec, 0);
        int measuredHeight = resolveSizeAndState(allowTotalHeight, heightMeasureSpec, 0);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /**
     * Draws its label itself with textPaint instead of through TextView. setText(String) stores
     * the label without calling super, and onDraw does not call super either.
     */
    private class PassNumTextView extends TextView {
        private TextPaint textPaint;
        private Paint.FontMetrics fontMetrics;
        private String text;

        public PassNumTextView(Context context) {
            super(context);
            initPaint();
        }

        public PassNumTextView(Context context, AttributeSet attrs) {
            super(context, attrs);
            initPaint();
        }

        private void initPaint() {
            textPaint = new TextPaint();
            textPaint.setAntiAlias(true);
            textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.locker_num_button_text_size));
            textPaint.setTextAlign(Paint.Align.CENTER);
            fontMetrics = textPaint.getFontMetrics();
        }

        @Override
        public void setTextColor(int color) {
            textPaint.setColor(color);
            invalidate();
        }

        /**
         * An overload, not an override: TextView's own text stays unset, and only this field is
         * drawn and returned by getText.
         */
        public void setText(String text) {
            this.text = text;
            invalidate();
        }

        @Override
        public String getText() {
            return text;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Centres the font's top-to-bottom box vertically. For height 135, top −40 and bottom
            // 10: box = 50, (135 − 50) / 2 = 42.5, and the baseline is 135 − 42.5 − 10 = 82.5.
            final float baseline = getHeight() - (getHeight() - (fontMetrics.bottom - fontMetrics.top)) / 2 - fontMetrics.bottom;
            // The CENTER alignment set in initPaint makes the x coordinate the middle of the text,
            // so the label is centred horizontally.
            canvas.drawText(text, getWidth() / 2, baseline, textPaint);
        }
    }
}
