/*
 * Draws a layered sprite animation: first a background sprite with no clip, then, inside clipPath,
 * the point sprites, whatever drawExtras adds, and the main sprite on top. Subclasses create
 * mainAnim and bgAnim, and build the clip and motion in initAnim. dispatchDraw calls initAnim
 * lazily, once the view has a width. Subclasses share started and running, one to mark one-time
 * setup and the other to end their particle loops.
 */
package com.lorvaria.cleaner.shortcut.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.lorvaria.cleaner.anim.AnimSprite;
import com.lorvaria.cleaner.utils.ScreenUtils2;

import java.util.ArrayList;
import java.util.List;

public class BaseShortCutAnimView extends View {

	protected AnimSprite mainAnim;
	protected AnimSprite bgAnim;
	protected Path clipPath = new Path();
	protected Paint paint = new Paint();
	protected List<AnimSprite> pointAnims = new ArrayList<AnimSprite>();
	/**
	 * Subclasses set this in initAnim. While it stays false, dispatchDraw calls initAnim again on
	 * every frame that has a width.
	 */
	protected boolean started = false;
	protected boolean running = true;
	private Handler handler = new Handler();

	public BaseShortCutAnimView(Context context, Rect rect) {
		super(context);
		initLayout(rect);
	}

	public BaseShortCutAnimView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayout(null);
	}

	public BaseShortCutAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initLayout(null);
	}

	/**
	 * A null rect, from inflation, keeps the layout params the XML gives.
	 */
	protected void initLayout(Rect rect) {
		if (rect != null) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(rect.width(), rect.height());
			params.leftMargin = rect.left;
			// Places the view at rect, with the status bar height taken off the top: a rect top of
			// 300 with a 60 px status bar gives topMargin 240.
			params.topMargin = rect.top - ScreenUtils2.getStatusBarHeight(getContext());
			setLayoutParams(params);
		}

		paint.setColor(Color.parseColor("#7f00ff00"));
	}

	protected void initAnim() {

	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);

		// Width is 0 before layout, and the setup places sprites from getWidth(), so setup waits
		// for the first laid-out frame.
		if (!started && getWidth() != 0)
			initAnim();

		// bgAnim and mainAnim are created in initLayout, which every constructor calls.
		bgAnim.draw(canvas);

		// Saving and restoring around the clip limits it to the point sprites, extras and main
		// sprite, leaving the background and later drawing unclipped.
		canvas.save();
		canvas.clipPath(clipPath);

		// sprites that no longer need drawing are dropped from the list
		for (int i = 0; i < pointAnims.size(); i++) {
			AnimSprite pointAnim = pointAnims.get(i);
			if (pointAnim.isNeedDraw()) {
				pointAnim.draw(canvas);
			} else {
				pointAnims.remove(pointAnim);
				// Stepping back after a removal keeps the sprite that slid into index i from being
				// skipped.
				i--;
			}

		}
		drawExtras(canvas);
		mainAnim.draw(canvas);
		canvas.restore();
	}

	protected void drawExtras(Canvas canvas) {

	}

	protected void spawnParticle() {

	}

	/*
	 * 加速清理结束后回调
	 * 
	 * @param listener
	 */
	public void onBoostEnd(final AnimEndListener listener) {

	}

	public static interface AnimEndListener {
		void onAnimEnd();
	}

}
