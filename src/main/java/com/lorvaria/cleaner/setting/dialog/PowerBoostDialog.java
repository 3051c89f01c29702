/*
 * Shows the power boost layout through GuideDialog and sends the user on to the accessibility
 * settings. onCreate lets the parent set up first, then finds the enable button and bolds the
 * title. The dialog itself handles the button's click. The optional back listener is reached from
 * two paths: a touch outside the content and the back key.
 */
package com.lorvaria.cleaner.setting.dialog;

import android.content.Context;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.veltatro.component.view.GuideDialog;
import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.accessibility.AccessibilityGuide;
import com.lorvaria.cleaner.utils.AccessibilityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Guide dialog that reports back or outside-touch dismissal through OnBackListener. The button
 * leads to the accessibility settings.
 */
public class PowerBoostDialog extends GuideDialog implements View.OnClickListener{
	
	private Button enableButton;
	private TextView titleView;
	private OnBackListener backListener;	
	/**
	 * Reused on every down event to hold the content view's bounds.
	 */
	private RectF contentRect = new RectF();
	
	public PowerBoostDialog(Context context) {
		super(context, R.layout.layout_power_boost_dialog);
	}

	public void setOnBackListener(OnBackListener backListener) {
		this.backListener = backListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}
	
	private void initViews() {
		enableButton = (Button) findViewById(R.id.enable_now);
		enableButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.power_boost_dialog_title);
		titleView.getPaint().setFakeBoldText(true);			
	}	

	/**
	 * Opens the accessibility settings with the guide over them.
	 */
	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		// Shows the guide before leaving for the settings screen, then closes this dialog.
		AccessibilityGuide.getInstance(getContext()).showGuideAddPermissonPager();
		AccessibilityUtils.gotoAccessibilitySettings(getContext());
		dismiss();
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only the down event is checked, so one gesture outside calls the listener at most once;
		// the event still goes to the parent afterwards.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			View view = getContentView();
			contentRect.set(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
			if (!contentRect.contains(event.getX(), event.getY())) {
				if (backListener != null) {
					backListener.onBack();
				}
			}
		}
		return super.onTouchEvent(event);
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
	}
	
	@Override
	public void onBackPressed() {
		// The parent handles the key first, then the listener is told.
		super.onBackPressed();
		if (backListener != null) {
			backListener.onBack();
		}		
	}
	
	public static interface OnBackListener {
		public void onBack();
	}
}
