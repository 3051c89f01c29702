/*
 * Draws a UFO hovering inside a circular background and then flying off. On the first laid-out
 * frame, initAnim centers the background, clips to its circle, lifts the UFO 20 px and sends six
 * point sprites outward. When the UFO animation ends, it starts a thread that calls spawnParticle
 * every 50 to 150 ms while running stays true. onBoostEnd ends that loop and flies the UFO out
 * before calling the listener. dispatchDraw scales the whole canvas by scale, which closeAnimView
 * shrinks, and redraws every frame.
 */
package com.lorvaria.cleaner.shortcut.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.anim.AnimSprite;

import java.util.Random;

public class PhoneShortCutAnimView extends BaseShortCutAnimView {

	private float targetX;

	private float targetY;

	private float baseY;

	public PhoneShortCutAnimView(Context context, Rect rect) {
		super(context, rect);
	}

	public PhoneShortCutAnimView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PhoneShortCutAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void initLayout(Rect rect) {
		super.initLayout(rect);

		// The sprites are made here because every constructor reaches this override through super.
		mainAnim = new AnimSprite(getContext(), R.drawable.short_cut_anim_ufo);
		bgAnim = new AnimSprite(getContext(), R.drawable.short_cut_anim_bg3);

	}

	protected void initAnim() {

		started = true;

		baseY = 10;

		// getWidth() / 2 is integer division: a width of 401 and a 200 px background give x = 200
		// - 100 = 100.
		bgAnim.setPosition(getWidth() / 2 - bgAnim.getIntrinsicWidth() / 2.0f, baseY);
		clipPath.addCircle(getWidth() / 2, bgAnim.getTransY() + bgAnim.getIntrinsicHeight() / 2.0f, bgAnim.getIntrinsicWidth() / 2.0f,
				Path.Direction.CW);

		targetX = getWidth() / 2 - mainAnim.getIntrinsicWidth() / 2.0f;
		// Centers the UFO on the background: baseY 10, a background 200 high and a UFO 60 high
		// give targetY 80.
		targetY = baseY + bgAnim.getIntrinsicHeight() / 2.0f - mainAnim.getIntrinsicHeight() / 2.0f;

		mainAnim.setPosition(targetX, targetY);
		// The UFO waits 300 ms, then rises 20 px over 300 ms.
		ValueAnimator translateAnim2 = mainAnim.getTranslateAnim(targetX, targetX, targetY, targetY - 20, 300);
		translateAnim2.setStartDelay(300);
		mainAnim.play(translateAnim2);

		addPointSprites();

		mainAnim.startAnim(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				new Thread() {
					public void run() {
						Random random = new Random();
						while (running) {
							spawnParticle();
							// nextFloat() is in [0, 1), so each pause runs from 50 to just under
							// 150 ms; an interrupt only cuts one pause short.
							try {
								sleep((long) (random.nextFloat() * 100 + 50));
							} catch (InterruptedException e) {
							}
						}
					}
				}.start();
			}
		});
	}

	@Override
	public void onBoostEnd(final AnimEndListener listener) {

		// Timeline: 1500 ms after the call, running goes false. 400 ms later the UFO rises over
		// 200 ms from targetY - 20 until its bottom sits at baseY. Then the listener runs, and a
		// null one is skipped.
		handler2.postDelayed(new Runnable() {

			@Override
			public void run() {
				running = false;

				handler2.postDelayed(new Runnable() {

					@Override
					public void run() {

						mainAnim.cleanAnim();
						ValueAnimator translateAnim2 = mainAnim.getTranslateAnim(targetX, targetX, targetY - 20,
								baseY - mainAnim.getIntrinsicHeight(), 200);
						mainAnim.play(translateAnim2);

						mainAnim.startAnim(new AnimatorListenerAdapter() {
							@Override
							public void onAnimationEnd(Animator animation) {
								if (listener != null)
									listener.onAnimEnd();
							}
						});
					}
				}, 400);
			}
		}, 1500);

	}

	private void addPointSprites() {
		// Positions are fractions of the view size. For a 400 by 300 view, the first sprite goes
		// from (120, 39) to (40, 180) at scale 0.9.
		addPointSprite(getWidth() * 0.3f, getHeight() * 0.13f, 0.9f, getWidth() * 0.1f, getHeight() * 0.6f);
		addPointSprite(getWidth() * 0.63f, getHeight() * 0.13f, 0.4f, getWidth() * 0.9f, getHeight() * 0.6f);
		addPointSprite(getWidth() * 0.25f, getHeight() * 0.44f, 0.35f, getWidth() * 0.1f, getHeight() * 0.8f);
		addPointSprite(getWidth() * 0.65f, getHeight() * 0.44f, 0.7f, getWidth(), getHeight() * 0.8f);
		addPointSprite(getWidth() * 0.4f, getHeight() * 0.55f, 0.9f, getWidth() * 0.2f, getHeight());
		addPointSprite(getWidth() * 0.55f, getHeight() * 0.5f, 0.3f, getWidth() * 0.8f, getHeight());
	}

	private void addPointSprite(final float startX, final float startY, final float scale, final float endX, float endY) {
		final AnimSprite pointOfUFO = new AnimSprite(getContext(), R.drawable.short_cut_anim_ufo_point);

		pointOfUFO.setPosition(startX, startY);
		pointOfUFO.setNeedDraw(true);
		pointOfUFO.setScale(scale);
		pointAnims.add(pointOfUFO);
		// Each sprite waits 300 ms and moves for 600 ms, then clears its draw flag so dispatchDraw
		// drops it from pointAnims.
		ValueAnimator translateAnim = pointOfUFO.getTranslateAnim(startX, endX, startY, endY, 600);
		translateAnim.setStartDelay(300);
		pointOfUFO.play(translateAnim);
		pointOfUFO.startAnim(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				pointOfUFO.setNeedDraw(false);
			}
		});
	}

	public void closeAnimView() {
		// Scale falls linearly from 1 to 0 over 500 ms. The listener only stores it, because
		// dispatchDraw already redraws each frame. Scaling is about the canvas origin, so the view
		// shrinks toward its top-left corner.
		ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				scale = (Float) animation.getAnimatedValue();
			}
		});
		valueAnimator.setDuration(500);
		valueAnimator.setRepeatCount(0);
		valueAnimator.setInterpolator(new LinearInterpolator());
		valueAnimator.start();
	}

	private float scale = 1.0f;

	@Override
	protected void dispatchDraw(Canvas canvas) {
		canvas.save();
		canvas.scale(scale, scale);
		super.dispatchDraw(canvas);
		canvas.restore();
		// Asking for a redraw on every draw keeps frames coming while the sprites and the scale
		// change.
		invalidate();
	}

	protected void spawnParticle() {
		// Posting runs the work on handler2's looper, so the spawn thread never touches pointAnims
		// itself.
		handler2.post(new Runnable() {

			@Override
			public void run() {

				final Random random = new Random();

				final AnimSprite pointOfUFO = new AnimSprite(getContext(), R.drawable.short_cut_anim_ufo_point);

				pointAnims.add(pointOfUFO);

				// The scale falls in [0.5, 1.5).
				pointOfUFO.setScale(random.nextFloat() * 1 + 0.5f);

				float h = bgAnim.getIntrinsicHeight() + pointOfUFO.getIntrinsicHeight();
				float startY = -getWidth() + random.nextFloat() * h;
			}
		});

	}

	private Handler handler2 = new Handler();

}
