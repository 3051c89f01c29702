/*
 * Float view for a lock-screen boost result with an ad area. It keeps handles to the result texts,
 * close button, ad container and content layout, and routes the back key to dismissResult.
 * setCleanData stores the freed memory, then runs the clean step and then the result animation
 * step. When adView is set, animateContentHeight reshapes bottomView through one shared
 * LayoutParams object driven by two overlapping animators.
 */
package com.lorvaria.cleaner.shortcut.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnKeyListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltatro.services.floatview.FloatView;
import com.veltatro.utils.DensityUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class LockScreenAdBoostView extends FloatView implements OnKeyListener {

	/**
	 * Starts true; it gates the height animation and is what getIsAdView reports.
	 */
	private boolean adView = true;
	private TextView cleanText;
	private TextView memoryText;
	private TextView percentText;
	private TextView resultText;
	private ImageView closeButton;

	private DisplayImageOptions cacheOptions = new DisplayImageOptions.Builder().cacheOnDisk(true).build();
	/**
	 * Rounds bitmap corners with a 3 dp radius converted to pixels; both option sets cache on
	 * disk.
	 */
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().displayer(new RoundedBitmapDisplayer(DensityUtil.dip2px(3.0f))).cacheOnDisk(true).build();
	private int cleanData;

	/**
	 * Timings are in ms. The first animator runs 800, and the second starts 500 in and runs 800,
	 * so they overlap from 500 to 800 and both end by 1300.
	 */
	private long durationFirst = 800;
	private long durationSecond = 800;
	private long startDelay = 500;

	private View topView, bottomView;
	private RelativeLayout adContainer;
	private View contentLayout;

	private Context context;

	public LockScreenAdBoostView(Context context) {
		this(context, null);
	}

	private void resetViews() {
		startCleanAnim();
		startResultAnim();
	}

	public LockScreenAdBoostView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public void setCleanData(int memory) {
		cleanData = memory;
		resetViews();
	}

	public boolean getIsAdView() {
		return adView;
	}

	/**
	 * A memory of 150 shows as 150MB.
	 */
	private void setCleanMem(int memory) {
		cleanText.setText(memory + "MB");
	}

	private void startCleanAnim() {

	}

	private void startResultAnim() {

	}

	public void setOnCloseClick(final OnClickListener listener) {
		// With no close button, or with a null listener, the call does nothing and any earlier
		// listener stays in place.
		if(closeButton == null ) return ;
		if(listener != null){
			closeButton.setOnClickListener(listener);
		}
	}

	public void hideResultView() {
		dismissResult();
	}

	public View getContentLayout() {
		return contentLayout;
	}

	public RelativeLayout getAdMobContainer() {
		return adContainer;
	}
	
	private void animateContentHeight() {
		// Measured heights are read here, so the views must already be measured. Example: top 200
		// and bottom 500 give offset 300, so bottomView first becomes 200 high at topMargin 300,
		// keeping its bottom edge at 500.
		final int topHeight = topView.getMeasuredHeight();
		final int bottomHeight = bottomView.getMeasuredHeight();
		final int offset = bottomHeight - topHeight;
		final RelativeLayout.LayoutParams params;
		if (adView) {
			params = (RelativeLayout.LayoutParams) bottomView.getLayoutParams();
			params.height = topHeight;
			params.topMargin = offset;
			bottomView.setLayoutParams(params);

			ValueAnimator animator = ValueAnimator.ofInt(offset, 0);
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					float raw = animation.getAnimatedFraction();
					// The margin is rebuilt from the fraction; in the example it goes from 300 to
					// 0 as the view slides up.
					params.topMargin = (int) ((1 - raw) * offset);
					bottomView.setLayoutParams(params);
				}
				
			});
			animator.setDuration(durationFirst);
			
			final ValueAnimator animator2 = ValueAnimator.ofInt(topHeight, bottomHeight);
			animator2.setDuration(durationSecond);
			animator2.setStartDelay(startDelay);
			animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					float raw = animation.getAnimatedFraction();
					// From 500 ms on, the height grows from 200 to 500 in the example, so the view
					// ends at its measured height with no margin.
					params.height = (int) (topHeight + raw * (bottomHeight - topHeight));
					bottomView.setLayoutParams(params);
				}
				
			});
			
			animator.start();
			// Both start at once; only the start delay holds back the growth.
			animator2.start();
		}

	}

	private void setFaster(final int memory) {

	}

	private void dismissResult() {

	}

	@Override
	public void destroy() {
		clearAnimation();
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Back is consumed after the result is dismissed; other keys pass on.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			dismissResult();
			return true;
		default:
			return false;
		}

	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		int keyCode = event.getKeyCode();
		// There is no action check, so both the down and the up event of back call dismissResult,
		// and the event still goes on to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dismissResult();
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public int getID() {
		return 5;
	}

	public void hideAdView() {

	}

	public void showAdView() {

	}

}
