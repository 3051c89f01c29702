/*
 * Draws a vertical index strip of labels and turns touches on it into label selections. Labels sit
 * in equal slots no taller than itemHeight, centred as a block; two special keys are drawn as
 * icons, other labels as text, white when listed in showIndexes and the bar colour otherwise.
 * dispatchTouchEvent maps the touch y onto a slot using the same block geometry and reports a
 * changed slot to IndexTouchListener for actions other than move and up, raw coordinates on move,
 * and clears the selection on up. setIndex and setShowIndex replace the lists by reference and
 * redraw.
 */
package com.veltatro.home.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lorvaria.cleaner.R;

import java.util.ArrayList;

public class AppLockerIndexBar extends View {
    private ArrayList<String> indexes = new ArrayList<String>();
    private ArrayList<String> showIndexes = new ArrayList<String>();
    private IndexTouchListener listener;
    /**
     * -1 means no slot is selected; it is reset on every ACTION_UP.
     */
    private int selectedIndex = -1;
    private final Paint paint = new Paint();
    private int itemHeight = 0;
    private Drawable recommendDrawable, settingDrawable;

    public AppLockerIndexBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initResources();
    }

    public AppLockerIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initResources();
    }

    public AppLockerIndexBar(Context context) {
        super(context);
        initResources();
    }

    private void initResources() {
        Resources res = getResources();
        paint.setColor(res.getColor(R.color.applock_index_bar_color));
        paint.setAntiAlias(true);
        paint.setTextSize(res.getDimensionPixelSize(R.dimen.applock_index_text_size));
        itemHeight = res.getDimensionPixelSize(R.dimen.applock_index_item_height);
        recommendDrawable = res.getDrawable(R.drawable.applock_indexbar_recommend);
        recommendDrawable.setBounds(0, 0, recommendDrawable.getIntrinsicWidth(), recommendDrawable.getIntrinsicHeight());
        settingDrawable = res.getDrawable(R.drawable.applock_indexbar_setting);
        settingDrawable.setBounds(0, 0, settingDrawable.getIntrinsicWidth(), settingDrawable.getIntrinsicHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(indexes.isEmpty()){
            return;
        }
        super.onDraw(canvas);
        final int height = getHeight();
        final int width = getWidth();
        // Slot height and top margin: a height of 600 with 26 labels and itemHeight 30 gives dy =
        // min(30, 23) = 23 and a margin of (600 - 598) / 2 = 1.
        int dy = Math.min(itemHeight, height/ indexes.size());
        final int margin = (getHeight() - indexes.size() * dy ) / 2;
        for (int i = 0; i < indexes.size(); i++) {
            String tmp = indexes.get(i);
            // A null label ends drawing, so no later labels are drawn.
            if(tmp == null){
               return;
            }
            // Used as the text baseline and the icon center. The offset inside the slot is dy /
            // 2, its middle, e.g. dy 40 gives 20.
            float yPos = i * dy + dy / 2 + margin;
            if("categoty_recommend".equals(tmp)){
            	// Despite the names, ytmp is the horizontal offset and xtmp the vertical one;
            	// translating back afterwards restores the canvas for the next slot.
            	float ytmp = (getWidth() - recommendDrawable.getIntrinsicWidth()) / 2;
            	float xtmp = yPos - recommendDrawable.getIntrinsicHeight() / 2;
            	canvas.translate(ytmp, xtmp);
            	recommendDrawable.draw(canvas);
            	canvas.translate(-ytmp, -xtmp);
			}else if("categoty_setting".equals(tmp)){
				float ytmp = (getWidth() - settingDrawable.getIntrinsicWidth()) / 2;
            	float xtmp = yPos - settingDrawable.getIntrinsicHeight() / 2;
            	canvas.translate(ytmp, xtmp);
            	settingDrawable.draw(canvas);
            	canvas.translate(-ytmp, -xtmp);
			}else{
				if(showIndexes.contains(tmp)){
	                paint.setColor(Color.WHITE);
	            } else {
	                paint.setColor(getResources().getColor(R.color.applock_index_bar_color));
	            }
	            // Centres the text horizontally in the bar.
	            float xPos = width / 2 - paint.measureText(indexes.get(i)) / 2F;
	            canvas.drawText(indexes.get(i), xPos, yPos, paint);
			}
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float py = event.getY();
        int lastIndex = selectedIndex;
        final IndexTouchListener listener = this.listener;
        // Same block geometry as onDraw, so a touch lines up with the drawn slot.
        int realHeight = Math.min(itemHeight * indexes.size(), getHeight());
        final int margin = (getHeight() - realHeight ) / 2;
        
		int index ;
		// Touches above the block select the first slot and below it the last. Example: height
		// 600, itemHeight 20, 10 labels give realHeight 200 and margin 200; y 250 maps to slot 2,
		// y 450 to slot 9, y 100 to slot 0.
		if(py > margin + realHeight){
			index = indexes.size() - 1;
		}else if(py > margin){
			index = (int) ((py - margin) / realHeight * indexes.size());
		}else{
			index = 0;
		}
        
        switch (action) {
            case MotionEvent.ACTION_UP:
                selectedIndex = -1;
                invalidate();
                break;
			// Moves only report raw coordinates; a slot change during a move is not sent to
			// onTouchingLetterChanged here.
			case MotionEvent.ACTION_MOVE:
				if(listener != null){
					listener.onPositionChange(event.getX(), event.getY());
				}
				break;
			// Covers down and cancel; the range check below also guards an empty index list, where
			// the computed index can be -1.
			default:
				if (lastIndex != index) {
					if (index >= 0 && index < indexes.size()) {
						if (listener != null) {
							listener.onTouchingLetterChanged(indexes.get(index));
						}
						selectedIndex = index;
						invalidate();
					}
				}
				break;

        }
        // Every event is consumed, so the bar receives the rest of each gesture.
        return true;
    }
    
    /**
     * Same height formula dispatchTouchEvent uses for the touchable block.
     */
    public int getRealHeight(){
    	return Math.min(itemHeight * indexes.size(), getHeight());
    }

    public void setIndex(ArrayList<String> s) {
        indexes = s;
        invalidate();
    }
    
    public void setShowIndex(ArrayList<String> showIndexes){
        this.showIndexes = showIndexes;
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(IndexTouchListener listener) {
        this.listener = listener;
    }

    public interface IndexTouchListener {
        void onTouchingLetterChanged(String s);
		void onPositionChange(float x, float y);
    }

}
