/*
 * Draws a vertical column of index labels and turns touches on it into label selections. onDraw
 * stores letterStartY and letterHeight, and dispatchTouchEvent uses them to map a touch's y to an
 * index, so touches map correctly only after a draw. Moving onto a new valid index highlights that
 * label, reports it and shows it in the optional overlay. Lifting the finger clears the highlight
 * and hides the overlay.
 */
package com.lorvaria.cleaner.setting.sort;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lorvaria.cleaner.R;

public class SideBar extends View {
    private OnTouchingLetterChangedListener touchListener;
    /**
     * onDraw and dispatchTouchEvent read its length, so it must not be null. When it is empty,
     * nothing is drawn.
     */
    public String[] mChars = new String[]{};
    private int selectedIndex = -1;
    private Paint paint = new Paint();
    private TextView overlayText;
    private int topPadding;
    private float letterStartY;
    private int letterHeight;

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTextView(TextView mTextDialog) {
        this.overlayText = mTextDialog;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Set only here, so a SideBar built in code without inflation keeps a top padding of 0.
        topPadding = getResources().getDimensionPixelSize(R.dimen.blank_task_lgnore_list_sidebar_top);
    }

    public void setChars(String[] chars) {
        mChars = chars;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mChars.length == 0) {
            return;
        }

        int h = getHeight() - topPadding * 2;
        int w = getWidth();
        // The usable height is split into 27 slots with integer division. A 1000 px view with 50
        // px top padding gives 900 / 27 = 33 px per label.
        letterHeight = h / 27;
        float h2 = getResources().getDimension(R.dimen.blank_task_ignore_list_sidebar_words_gap);
        float tempStartY = (getHeight() -  mChars.length * letterHeight)*0.5f;
        float listHead = topPadding > tempStartY ? topPadding : tempStartY;
        // Continuing with 10 labels: tempStartY is (1000 - 330) * 0.5 = 335, and the offset is 17
        // * 33 / 2 = 280. The first baseline is therefore 615 minus three gaps.
        letterStartY = listHead + ((27 - mChars.length) * letterHeight / 2) - h2 * 3;
        for (int i = 0; i < mChars.length; i++) {
            paint.setColor(getResources().getColor(R.color.white_task_ignore_list_side_bar_word_text_color));
            paint.setAntiAlias(true);
            paint.setTextSize(getResources().getDimension(R.dimen.blank_task_ignore_list_item_sidebar_text_size));

            if (i == selectedIndex) {
                paint.setColor(Color.parseColor("#707070"));
            }

            float xPos = w / 2 - paint.measureText(mChars[i]) / 2;
            if (i == 0) {
                canvas.drawText(mChars[i], xPos, letterStartY, paint);
            } else {
                float currentYPos = letterStartY + (i * letterHeight);
                canvas.drawText(mChars[i], xPos, currentYPos, paint);
            }
            // reset clears the color and the size, which is why both are set again at the start of
            // each pass.
            paint.reset();
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        final int action = event.getAction();
        final float y = event.getY();
        final int oldSelectedIndex = selectedIndex;
        final OnTouchingLetterChangedListener listener = touchListener;

        float currentTotalHeight = letterHeight * mChars.length;
        float startHeight = letterStartY;
        float deltaHeight = y - startHeight;
        float deltaHeightRatio = deltaHeight / currentTotalHeight;

        // This reduces to (y - letterStartY) / letterHeight, truncated toward zero. With a start
        // of 100 and a height of 20, y = 150 gives index 2, and y = 90 gives -0.5, which truncates
        // to 0.
        int currentIndex = (int) (deltaHeightRatio * mChars.length);

        switch (action) {
            case MotionEvent.ACTION_UP:
                setBackgroundDrawable(new ColorDrawable(0x00000000));
                selectedIndex = -1;
                invalidate();
                if (overlayText != null) {
                    overlayText.setVisibility(View.GONE);
                }
                break;

            default:
                // The listener fires only when the index changes and lies within the labels, so
                // dragging inside one label reports it once.
                if (oldSelectedIndex != currentIndex) {
                    if (currentIndex >= 0 && currentIndex < mChars.length) {
                        if (listener != null) {
                            listener.onTouchingLetterChanged(mChars[currentIndex]);
                        }
                        if (overlayText != null) {
                            overlayText.setText(mChars[currentIndex]);
                            overlayText.setVisibility(View.VISIBLE);
                        }

                        selectedIndex = currentIndex;
                        invalidate();
                    }
                }
                break;
        }
        // Returning true consumes every touch, so the view receives the rest of the gesture.
        return true;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.touchListener = onTouchingLetterChangedListener;
    }

    public interface OnTouchingLetterChangedListener {
        public void onTouchingLetterChanged(String s);
    }
}
