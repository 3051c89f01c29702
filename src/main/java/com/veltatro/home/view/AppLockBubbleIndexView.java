/*
 * Shows a draggable bubble that follows the finger vertically and displays the current index
 * label; three special keys are drawn as icons instead of text. A press inside the bubble's
 * vertical span starts a drag, moves keep the bubble inside the view and pass the raw y to a
 * BubbleMoveListener, and lifting or cancelling reports a touch-up. While setAnimating(true) is in
 * effect or the view is GONE, touch events get false back. The nested BubbleTextView draws either
 * an icon or one centred line of text itself.
 */
package com.veltatro.home.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorvaria.cleaner.R;

public class AppLockBubbleIndexView extends FrameLayout {

	private BubbleTextView textView;
	private boolean isDragging;
	private BubbleMoveListener moveListener;
	/**
	 * Bounds are set to each icon's intrinsic size in initViews, which BubbleTextView relies on
	 * when it draws them.
	 */
	private Drawable starDrawable, settingDrawable,signalDrawable;

	private boolean animating;
	
	public AppLockBubbleIndexView(Context context) {
		super(context);
		initViews();
	}

	public AppLockBubbleIndexView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private void initViews() {
		textView = new BubbleTextView(getContext());
		textView.setBackgroundResource(R.drawable.applock_index_bubble);
		addView(textView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		Resources res = getResources();
		starDrawable = res.getDrawable(R.drawable.applock_bubble_index_star);
		starDrawable.setBounds(0, 0, starDrawable.getIntrinsicWidth(), starDrawable.getIntrinsicHeight());
		settingDrawable = res.getDrawable(R.drawable.applock_bubble_index_setting);
		settingDrawable.setBounds(0, 0, settingDrawable.getIntrinsicWidth(), settingDrawable.getIntrinsicHeight());
		signalDrawable = res.getDrawable(R.drawable.applock_bubble_index_signal);
		signalDrawable.setBounds(0, 0, signalDrawable.getIntrinsicWidth(), signalDrawable.getIntrinsicHeight());
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if(animating || getVisibility() == View.GONE){
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(animating || getVisibility() == View.GONE){
			return false;
		}
		
		int action = event.getAction();
		float y = event.getY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// Only the vertical range is checked; a press at any x inside that span starts the
			// drag.
			if(y <= textView.getTranslationY() + textView.getHeight()
					&& y >= textView.getTranslationY()){
				isDragging = true;
				disallowParentIntercept();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			if(isDragging && moveListener != null){
				moveListener.onBubbleTouchUp();
			}
			isDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if(isDragging){
				float tmpy = y;
				// Keeps the bubble inside the view: with height 500 and bubble height 80, a y of
				// 600 becomes 420 and a y of -10 becomes 0.
				if(tmpy < 0){
					tmpy = 0;
				}else if(tmpy > getHeight() - textView.getHeight()){
					tmpy = getHeight() - textView.getHeight();
				}
				disallowParentIntercept();
				textView.setY(tmpy);
				if(moveListener != null){
					// The listener gets the unclamped finger y, not the bubble's clamped position.
					moveListener.onBubbleMove(y);
				}
			}
			break;
		}
		
		// Returning true only while dragging leaves presses outside the bubble unconsumed.
		return isDragging;
	}

	public void setAnimating(boolean animating){
		this.animating = animating;
	}
	
	private void disallowParentIntercept() {
		if(getParent() != null){
			getParent().requestDisallowInterceptTouchEvent(true);//do not allow the parent to intercept our touch events
		}
	}
	
	public void setBubbleY(float y){
		textView.setY(y);
	}
	
	/**
	 * The keys categoty_recommend, categoty_setting and # switch to the star, setting and signal
	 * icons; any other text is drawn as text with the icon cleared.
	 */
	public void setBubbleText(String text){
		if(text.equals("categoty_recommend")){
			textView.setText("");
			textView.setDrawable(starDrawable);
		}else if(text.equals("categoty_setting")){
			textView.setText("");
			textView.setDrawable(settingDrawable);
		}else if(text.equals("#")){
			textView.setText("");
			textView.setDrawable(signalDrawable);
		}else{
			textView.setText(text);
			textView.setDrawable(null);
		}
	}
	
	public void setBubbleMoveListner(BubbleMoveListener listner){
		moveListener = listner;
	}
	
	public static interface BubbleMoveListener{
		public void onBubbleMove(float y);
		public void onBubbleTouchUp();
	}
	
	/**
	 * Stores its own text and drawable and draws them in onDraw without calling TextView's onDraw,
	 * so TextView's own text drawing is not used; the background is still drawn by the view.
	 */
	private static class BubbleTextView extends TextView {

		private TextPaint textPaint;
		private String text;
		private Drawable drawable;
		
		private Paint.FontMetrics fontMetrics;
		
		public BubbleTextView(Context context) {
			super(context);
			initPaint();
		}
		
		public BubbleTextView(Context context, AttributeSet attrs) {
			super(context, attrs);
			initPaint();
		}
		
		private void initPaint(){
			textPaint = new TextPaint();
			textPaint.setAntiAlias(true);
			textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.applock_index_bubble_text_size));
			textPaint.setTextAlign(Paint.Align.CENTER);
			textPaint.setColor(Color.WHITE);
			
			// Font metrics are read once here, after the text size is set, and reused for each
			// baseline calculation.
			fontMetrics = textPaint.getFontMetrics();
		}
		
		public void setText(String text) {
			this.text = text;
			invalidate();
		}
		
		public void setDrawable(Drawable drawable){
			this.drawable = drawable;
			invalidate();
		}
		
		@Override
		public String getText() {
			return text;
		}
		
		@Override
		protected void onDraw(Canvas canvas) {
			
			// An icon wins over text; the text is drawn only when no drawable is set.
			if(drawable != null){
				canvas.save();
				canvas.translate((getWidth() - drawable.getIntrinsicWidth()) / 2,
						(getHeight() - drawable.getIntrinsicHeight()) / 2);
				drawable.draw(canvas);
				canvas.restore();
			}else if(!TextUtils.isEmpty(text)){
				float textHeight = fontMetrics.bottom - fontMetrics.top;
				// Centres the line vertically: with height 100, top -30 and bottom 8, the text
				// height is 38 and the baseline is (100 - 38) / 2 + 38 - 8 = 61.
				float baseLine = (getHeight() - textHeight) / 2f + textHeight 
						- fontMetrics.bottom;
				canvas.drawText(text, getWidth() / 2, baseLine, textPaint);
			}
			
		}
	}
}
