/*
 * Abstract base for a result layout that can slide up into place from one of its own heights
 * below, and that reports the slide's progress to subclasses each frame. Subclasses supply the
 * data binding, which setData triggers through updateData, plus an ID, a result type and the
 * per-frame hooks. The slide runs at most once per instance, and only while canFlyUp and
 * resultVisible are set and the forceFlyUp or isFlyUpAllowed check lets it pass. Releasing the
 * back key closes the boost result view through ResultAnimHelper before normal key handling
 * continues.
 */
package com.lorvaria.cleaner.ad;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.anim.ResultAnimHelper;
import com.lorvaria.cleaner.boost.view.BoostResultView;

import java.util.ArrayList;

public abstract class BaseADResultLayout extends RelativeLayout {
    
	public static interface ResultAnimListener {
		void onAnimEnd();
		
		void onStartAnimEnd();
	}
	

	protected long dataTime;
	protected boolean resultVisible;
	
	protected boolean forceFlyUp;
	protected boolean canFlyUp = false;
	/**
	 * Set when the slide starts and never reset in this class, which limits the slide to one run
	 * per instance.
	 */
	private boolean hasFlownUp = false;
	
	private OnClickListener backClickListener;
	
	protected ArrayList<String> dataList;
	Handler handler = new Handler();
	
	/**
	 * Only this constructor calls initLayout, so instances built through the attribute-set
	 * constructors skip the focus setup.
	 */
	public BaseADResultLayout(Context context) {
		super(context);
		initLayout();
	}

	public BaseADResultLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public BaseADResultLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * 具体ad初始化的widget操作写在这里
	 */
	protected abstract void updateData();

	/**
	 * 获取ad ID
	 */
	protected abstract String getADID();
	
	/**
	 * 上滑动画开始时调用
	 */
	public void onADLayoutFlyUpStart() {
	}
	
	/**
	 * 上滑动画播放时调用，在此方法里调用移动逻辑
	 * @param percentage 进度百分比
	 */
	protected abstract void onFlyUpAnimating(float percentage);
	
	/**
	 * 外部调用，清理内存
	 */
	public void cleanUp() {
	}
	
	/**
	 * 设置ad layout所需要的数据
	 */
	public void setData(ArrayList<String> list, long time) {
		dataTime = time;
		dataList = list;
		
		// Both fields are assigned before updateData runs, so the subclass always binds the new
		// list and time.
		updateData();
	}
	
	public void setProgress(final int progress, final long percentDelta, final int intervalPercent){
	}
	
	public abstract void issueEnd();
	
	public void setIsCanFinishActivity(boolean can) {
	}

	protected boolean isFlyUpAllowed() {
    	return true;
    }
	
    public boolean isCanFinishActivity() {
		return true;
	}
    
	protected void initLayout() {
		// Focus in touch mode lets the layout receive key events such as the back release handled
		// in onKeyUp.
		setFocusableInTouchMode(true);
		setFocusable(true);
		
		int marginTop = getResources().getDimensionPixelOffset(R.dimen.base_ad_sticky_margin_top);
		
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp.topMargin = marginTop;
		
		int statusbarHeight = getResources().getDimensionPixelSize(R.dimen.base_ad_sticky_head);
		
		postDelayed(new Runnable() {
			@Override
			public void run() {
			}
		}, 0);
	}
	
	/**
	 * 设置返回键监听
	 */
	public void setBackClickListener(OnClickListener l) {
		backClickListener = l;
	}

	protected void startFlyUpAnimation() {
		if(!canFlyUp || !resultVisible) {
			return;
		}
		
		if(hasFlownUp) {
			return;
		}
		
		// With the default isFlyUpAllowed returning true, the slide runs only when forceFlyUp is
		// set; a subclass that returns false lets it run without forcing.
		if(!forceFlyUp && isFlyUpAllowed()) {
			return;
		}
		
		hasFlownUp = true;
		
		// The Y offset goes from 1.0 of the view's own height, fully below its resting place, to
		// 0, while X stays fixed.
		TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0) {
			@Override
			protected void applyTransformation(float interpolatedTime,
					Transformation t) {
				super.applyTransformation(interpolatedTime, t);
				// The parent applies its translation first; then the subclass gets the
				// interpolated time, from 0 to 1, so it can move other content in step.
				onFlyUpAnimating(interpolatedTime);
			}
		};
		anim.setDuration(1000);
		anim.setAnimationListener(new TranslateAnimation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				onADLayoutFlyUpStart();
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
		startAnimation(anim);
	}
	
	@Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK){
			// Closing the boost result view comes first, and the event still goes to the
			// superclass afterwards.
			ResultAnimHelper.closeBoostResultView(getContext());
			if(this instanceof BoostResultView){
			}
		}
        return super.onKeyUp(keyCode, event);
    }
	
	private void resetState() {
	}
	protected abstract int getResultType();
	
	protected abstract void onFlyUpTick(float percentage);
}
