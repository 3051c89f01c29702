/*
 * Previews one disguise screen, either a fake error view or a fingerprint screen, and lets the
 * user choose it. The type arrives as an intent extra and the factory builds the matching page.
 * The action bar title follows the type, and the page is placed below the action bar. When the
 * preview page reports a successful unlock, the type is saved through DisguiserManager and
 * RESULT_OK goes back to the caller.
 */
package com.veltatro.disguiser;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.veltatro.base.activity.BaseActivity;
import com.veltatro.component.view.CompActionBar;
import com.veltatro.component.view.GuideDialog;
import com.veltatro.disguiser.controller.DisguiserManager;
import com.veltatro.disguiser.view.DisguiserErrorView;
import com.veltatro.disguiser.view.DisguiserPage;
import com.veltatro.utils.AppUtils2;
import com.lorvaria.cleaner.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DisguiserActivity extends BaseActivity {

	public static final String DISGUISER_TYPE = "disguiser_type";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_error_view);
		RelativeLayout rlContainer = (RelativeLayout) findViewById(R.id.disguiser_detail_container);
		RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// Keeps the page under the action bar instead of overlapping it.
		rllp.addRule(RelativeLayout.BELOW, R.id.action_bar);

		// 1 = error view, 2 = fingerprint
		final int disguiserType = getIntent().getIntExtra(DISGUISER_TYPE, 1);
		DisguiserPage disguiserPage = DisguiserFactory.createDisguiserView(getApplicationContext(), disguiserType);
		disguiserPage.setIsGuideMode(true);
		
		final CompActionBar actionBar = ((CompActionBar) findViewById(R.id.action_bar));
		actionBar.setUpToHomeClickOnListener(new View.OnClickListener(){

			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
			
		});
		// The cast in case 1 holds because the factory builds a DisguiserErrorView for type 1; the
		// fingerprint page needs only a title.
		switch (disguiserType) {
		case 1:
			((DisguiserErrorView) disguiserPage).setAppName(AppUtils2.getAppName(getApplicationContext(),
					getApplicationContext().getPackageName()));
			actionBar.setTitle(getApplicationContext().getResources().getString(
					R.string.disguiser_type_error_view));
			break;
		case 2:
			actionBar.setTitle(getApplicationContext()
					.getResources().getString(R.string.disguiser_type_fingerprint));
			break;
		}
		disguiserPage.setListener(new DisguiserPage.UnlockListener() {

			@Override
			public void successUnlock() {
				// The type is saved only after the user unlocks the preview, so backing out leaves
				// the stored choice unchanged.
				DisguiserManager.getInstance(getApplicationContext()).setDisguiserType(disguiserType);
				switch (disguiserType) {
				case 1:
					break;
				case 2:
					break;
				}
				setResult(RESULT_OK);
				finish();
			}

			@Override
			public void failedUnlockAndExit() {

			}
		});
		rlContainer.addView(disguiserPage.getView(), rllp);
		// The menu item opens a guide dialog that neither back nor an outside touch can close;
		// only its OK button dismisses it.
		actionBar.setMenuItemClickListener(new View.OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(View arg0) {
				final GuideDialog guideDialog = new GuideDialog(DisguiserActivity.this,
						R.style.customDialog, R.layout.dialog_layout_disguider_guide);
				guideDialog.setCanceledOnTouchOutside(false);
				guideDialog.setCancelable(false);
				guideDialog.show();
				guideDialog.setOnBtnOkClickListener(new View.OnClickListener(){

					@Override
					@SensorsDataInstrumented
					public void onClick(View v) {
						guideDialog.dismiss();
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
					
				});
				SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
			}
			
		});
	}


}
