/*
 * Draws a rocket inside a circular background; the rocket shakes, then shoots up and to the right
 * out of the circle, with line streaks drawn between the point sprites and the rocket. While
 * running stays true, a thread posts new LineDrawables to lines, switching between the true and
 * false flag at random gaps of 50 to 150 ms. The end of the shake clears running, so the streaks
 * stop as the rocket leaves. drawExtras draws the lines and drops those that report an end, and
 * dispatchDraw redraws every frame.
 */
package com.lorvaria.cleaner.shortcut.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.anim.AnimSprite;
import com.lorvaria.cleaner.anim.LineDrawable;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PowerShortCutAnimView extends BaseShortCutAnimView {

	/**
	 * Holds the most recent line; each posted runnable writes it before adding the line to lines.
	 */
	private LineDrawable lineDrawable;

	private List<LineDrawable> lines = new ArrayList<LineDrawable>();

	public PowerShortCutAnimView(Context context, Rect rect) {
		super(context, rect);
	}

	public PowerShortCutAnimView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PowerShortCutAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void initLayout(Rect rect) {
		super.initLayout(rect);

		mainAnim = new AnimSprite(getContext(), R.drawable.short_cut_anim_rocket);
		bgAnim = new AnimSprite(getContext(), R.drawable.short_cut_anim_bg1);
	}

	@Override
	protected void initAnim() {
		paint.setColor(Color.BLACK);
		paint.setStrokeWidth(5.0f);
		paint.setAntiAlias(true);

		started = true;

		// Puts the top of the background at 5% of the height, for example 20 px in a 400 px view.
		float baseY = getHeight() * 0.05f;
		bgAnim.setPosition(getWidth() / 2 - bgAnim.getIntrinsicWidth() / 2.0f, baseY);
		clipPath.addCircle(getWidth() / 2, bgAnim.getTransY() + bgAnim.getIntrinsicHeight() / 2.0f, bgAnim.getIntrinsicWidth() / 2.0f,
				Path.Direction.CW);

		float initX = getWidth() / 2 - mainAnim.getIntrinsicWidth() / 2.0f;
		float initY = baseY + bgAnim.getIntrinsicHeight() / 2.0f - mainAnim.getIntrinsicHeight() / 2.0f;

		// the rocket shakes a few times before it flies off
		int len = 5;
		ValueAnimator translateAnim = mainAnim.getTranslateAnim(initX, initX - len, initY, initY - len, 100 * 2);
		// 200 ms per pass and 5 repeats give 6 passes. With REVERSE the sixth pass runs backward,
		// so the shake ends at (initX, initY) after 1200 ms.
		translateAnim.setRepeatCount(5);
		translateAnim.setRepeatMode(ValueAnimator.REVERSE);
		translateAnim.addListener(new AnimatorListenerAdapter() {

			@Override
			public void onAnimationEnd(Animator animation) {
				running = false;
			}

		});

		// Moves right and up by the background width, at 45 degrees, with an easing that speeds up
		// toward the end.
		ValueAnimator translateAnim2 = mainAnim.getTranslateAnim(initX, initX + bgAnim.getIntrinsicWidth(), initY,
				initY - bgAnim.getIntrinsicWidth(), 300);
		translateAnim2.setInterpolator(new FastOutLinearInInterpolator());
		// Sequential play makes the launch start from the spot where the shake ended.
		mainAnim.playSequentially(translateAnim, translateAnim2);

		mainAnim.startAnim();

		new Thread() {
			public void run() {
				Random random = new Random();
				// running is checked only after both posts, so up to two more lines can be queued
				// after it clears.
				while (running) {
					handler3.post(new Runnable() {

						@Override
						public void run() {
							lineDrawable = LineDrawable.prduceLineDrawable(getWidth(), getWidth(), true);
							lines.add(lineDrawable);
						}
					});
					try {
						sleep((long) (random.nextFloat() * 100 + 50));
					} catch (InterruptedException e) {
					}

					handler3.post(new Runnable() {

						@Override
						public void run() {
							lineDrawable = LineDrawable.prduceLineDrawable(getWidth(), getWidth(), false);
							lines.add(lineDrawable);
						}
					});
					try {
						sleep((long) (random.nextFloat() * 100 + 50));
					} catch (InterruptedException e) {
					}
				}
			}

		}.start();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		invalidate();
	}

	protected void drawExtras(Canvas canvas) {
		for (int i = 0; i < lines.size(); i++) {
			LineDrawable lineDrawable = lines.get(i);
			lineDrawable.draw(canvas);
			if (lineDrawable.isEnd()) {
				// An ended line is drawn once more before it is removed; stepping i back keeps the
				// next line from being skipped.
				lines.remove(i);
				i--;
			}
		}
	}

	protected void spawnParticle() {
		handler3.post(new Runnable() {

			@Override
			public void run() {
				final Random random = new Random();
				final AnimSprite pointOfUFO = new AnimSprite(getContext(), R.drawable.short_cut_anim_ufo_point);
				pointAnims.add(pointOfUFO);

				float h = bgAnim.getIntrinsicHeight() + getWidth();

				// startY lies in [-width, background height). With width 400, a background 200
				// high and a draw of 0.5, it is -100, and the sprite ends at (0, 300).
				float startY = -getWidth() + random.nextFloat() * h;

				float startX = getWidth();
				float endX = 0;
				float endY = startY + getWidth();

				// Each sprite crosses from the right edge to x 0 while dropping by the width, over
				// 800 to just under 1300 ms.
				ValueAnimator translateAnim = pointOfUFO.getTranslateAnim(startX, endX, startY, endY, (int) (random.nextFloat() * 500 + 800));
				pointOfUFO.play(translateAnim);

				pointOfUFO.startAnim(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationStart(Animator animation) {
						// The draw flag is on only while the animation runs, so dispatchDraw drops
						// the sprite once the animation ends.
						pointOfUFO.setNeedDraw(true);
					}

					@Override
					public void onAnimationEnd(Animator animation) {
						pointOfUFO.setNeedDraw(false);
					}
				});
			}
		});

	}

	private Handler handler3 = new Handler();

}
